/*
 * Connects HelpActivity's webView field to the WebView with id web in the activity_help layout,
 * and fails with the field description if that view is missing.
 */
package com.cyrato.newline.xibenstock.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;

public class HelpActivity_ViewBinding implements Unbinder {
    public HelpActivity_ViewBinding(HelpActivity target, View source) {
        target.webView = Utils.findRequiredViewAsType(source, R.id.web, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
    }
}
