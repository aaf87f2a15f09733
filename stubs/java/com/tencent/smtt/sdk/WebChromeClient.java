// Plain stand-in for the X5 browser SDK's WebChromeClient (com.tencent.tbs, not served): the
// loading progress of an X5 WebView (forwarded from the system WebView inside it).
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }
}
