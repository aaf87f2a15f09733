/*
 * Shows the help page in a WebView. initData configures the view with zoom, images, JavaScript and
 * a cleared cache, then loads the address held in MyApplication.appTag. Links open inside the same
 * view, and the back key steps back through the page history before it closes the screen.
 */
package com.cyrato.newline.xibenstock.activity;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.MyApplication;
import com.cyrato.newline.xibenstock.base.BaseActivity;

/**
 * 帮助
 */
public class HelpActivity extends BaseActivity {
    @BindView(R.id.web)
    WebView webView;

    @Override
    public void initViews() {
        setNavTitle("帮助");
        showNavLeft();
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        initWebView();
        // initWebView must run before loading so the settings and the WebViewClient apply to the
        // first page.
        webView.loadUrl(MyApplication.appTag);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        //设置自动加载图片：开启
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        //支持JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //取消缓存
        webView.clearCache(true);
        //开启JavaScript支持
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(webViewClient);
        webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Only the key-down of back is consumed, and only while there is history to go
                    // back to; otherwise the event falls through and the activity handles back as
                    // usual.
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Loads every requested URL in this same view and returns true, so links never leave the app
     * for an outside browser.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    };
}
