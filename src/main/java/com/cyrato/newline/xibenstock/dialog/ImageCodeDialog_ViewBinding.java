/*
 * Binds ImageCodeDialog's views: the constructor assigns the code image and input view, and routes
 * clicks on the cancel area and the change link to click, which tells them apart by id. unbind
 * does nothing.
 */
package com.cyrato.newline.xibenstock.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.VerifyCodeView;

public class ImageCodeDialog_ViewBinding implements Unbinder {
  public ImageCodeDialog_ViewBinding(final ImageCodeDialog target, View source) {

    target.iv_code = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'iv_code'", ImageView.class);
    target.verify_code_view = Utils.findRequiredViewAsType(source, R.id.verify_code_view, "field 'verify_code_view'", VerifyCodeView.class);
    View view;
    // llCancal and tv_change have no fields and are looked up only to attach listeners; each
    // throws if missing.
    view = Utils.findRequiredView(source, R.id.llCancal, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
