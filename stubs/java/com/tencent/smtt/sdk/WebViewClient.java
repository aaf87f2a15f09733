// Plain stand-in for the X5 browser SDK's WebViewClient (com.tencent.tbs, not served): the page
// events of an X5 WebView (forwarded from the system WebView inside it). By default the WebView
// itself loads the links and nothing else happens.
package com.tencent.smtt.sdk;

public class WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }
}
