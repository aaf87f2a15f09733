/*
 * Displays a web page in a WebView. bindViews reads the target url and the page title from the
 * launching intent's url and name extras. initData then applies the title, enables JavaScript with
 * a single-column layout and loads the url.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;

public class WebViewActivity extends BaseActivity {

  @BindView(R.id.webView)
  WebView webView;
  private String url;
  private String title;
    @Override
    public void initViews() {
      setNavTitle("用户协议");
      showNavLeft();
    }

    @Override
    public void bindViews() {
      setContentView(R.layout.activity_web_view);
      ButterKnife.bind(this);
      // Either value is null if the caller did not put that extra; VersionActivity supplies both.
      url = getIntent().getStringExtra("url");
      title = getIntent().getStringExtra("name");
    }

    @Override
    public void initData() {
      setNavTitle(title);
      webView.getSettings().setJavaScriptEnabled(true);
      WebSettings webSettings = webView.getSettings();
      webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
      webSettings.setJavaScriptEnabled(true);
      webView.requestFocus();
      webView.loadUrl(url);
      webView.setWebViewClient(new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
          super.onPageFinished(view, url);
          webView.getContentHeight();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
          // Returning false keeps link navigation inside this WebView instead of handing the url
          // to another app.
          return false;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
          // Cancelling the handler stops loading any page whose certificate fails validation, so
          // such a page is not shown.
          sslErrorHandler.cancel();
        }

      });
      webView.setWebChromeClient(new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
          super.onProgressChanged(view, newProgress);
        }
      });
    }
}
