/*
 * Opens a page given by "title" and "url" extras in the platform WebView with JavaScript and DOM
 * storage enabled. A chrome client hides the loading layout when progress reaches 100, and a view
 * client logs page events and blocks "intent" and "youku" links. Back presses step back through
 * WebView history before leaving, and pause, resume and destroy are passed on to the WebView.
 */
package com.cyrato.newline.xibenstock.activity.viewFiles;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.util.Logger;

public class CommWebViewActivity extends BaseActivity {
    @BindView(R.id.webview) WebView webView;
    @BindView(R.id.layout_loading_content) LinearLayout layoutLoadingContent;
    private String title = "";
    private String url = "";

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, CommWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        setNavTitle(title);
        showNavLeft();

        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebPageClient());
        webView.setWebChromeClient(new WebChromeProgressClient());
        // Renames the "attname" query parameter: "...?a=1&attname=x.pdf" becomes
        // "...?a=1&jjjj=x.pdf". Only an occurrence preceded by "&" changes, so a leading
        // "?attname=" stays as it is.
        url = url.replace("&attname=", "&jjjj=");
        webView.loadUrl(url);
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_comm_web_view);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and its field cleared before the superclass teardown runs.
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

    /*
* 按回退键时候不是立即退出而是后退网页
* */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the key when there is history to go back to; otherwise the event goes to the
        // superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        // pauseTimers pauses JavaScript timers, layout and parsing for every WebView in the
        // process, so onResume has to call resumeTimers to undo it.
        webView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.resumeTimers();
        webView.onResume();
    }

    class WebChromeProgressClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // Only the final value 100 hides the loading layout, and this code never shows it
            // again for later navigations.
            if (newProgress == 100) {
                layoutLoadingContent.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

    }

    class WebPageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.logDebug(simpleClassName, "onPageFinished: " + url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.logDebug(simpleClassName, "shouldOverrideUrlLoading: " + url);

            boolean flag = false;
            if (url.startsWith("intent") || url.startsWith("youku")) {
                flag = true;
            }
            return flag ? true : super.shouldOverrideUrlLoading(view, url);
        }
    }
}
