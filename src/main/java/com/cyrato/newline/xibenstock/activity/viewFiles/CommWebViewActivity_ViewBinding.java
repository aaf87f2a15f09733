/*
 * Assigns the WebView and loading layout fields of CommWebViewActivity from the root view by id,
 * failing if either is absent or of a different type; unbind releases nothing.
 */
package com.cyrato.newline.xibenstock.activity.viewFiles;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;

public class CommWebViewActivity_ViewBinding implements Unbinder {
    public CommWebViewActivity_ViewBinding(CommWebViewActivity target, View source) {
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        target.layoutLoadingContent = Utils.findRequiredViewAsType(source, R.id.layout_loading_content, "field 'layoutLoadingContent'",
                LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
