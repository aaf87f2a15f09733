/*
 * Binds AddManagerActivity's views: the constructor looks up the phone field and list view by id
 * and assigns them to the target. It then routes submit-button taps to click through a debouncing
 * listener that drops rapid repeat taps. The required-view lookups fail if the layout lacks any of
 * these ids, and unbind clears nothing.
 */
package com.cyrato.newline.xibenstock.activity.viewFiles;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;

public class AddManagerActivity_ViewBinding implements Unbinder {
  public AddManagerActivity_ViewBinding(final AddManagerActivity target, View source) {
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", NoScrollListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'click'");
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
