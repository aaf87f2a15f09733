/*
 * Looks up the required webView id in the source hierarchy, casts it to WebView and stores it in
 * the target. A missing view throws.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {}
}
