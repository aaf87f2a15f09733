/*
 * Binds the phone field and list view of AddCompanyManagerActivity and sends taps on the submit
 * view to its click method through ButterKnife's debouncing listener, which drops rapid repeat
 * taps.
 */
package com.cyrato.newline.xibenstock.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;

public class AddCompanyManagerActivity_ViewBinding implements Unbinder {
  public AddCompanyManagerActivity_ViewBinding(final AddCompanyManagerActivity target, View source) {
    // Throws if the layout lacks this id or the view has a different type.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", NoScrollListView.class);
    View view = Utils.findRequiredView(source, R.id.tv_submit, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Does nothing, so the bound fields and listener stay in place after unbind.
   */
  @Override
  public void unbind() {
  }
}
