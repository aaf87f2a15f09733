/*
 * Binds the phone field of AddMemberActivity and sends taps on the confirm view to its click
 * method through ButterKnife's debouncing listener, which drops rapid repeat taps.
 */
package com.cyrato.newline.xibenstock.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;

public class AddMemberActivity_ViewBinding implements Unbinder {
  public AddMemberActivity_ViewBinding(final AddMemberActivity target, View source) {
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Does nothing, so the binding is left in place.
   */
  @Override
  public void unbind() {
  }
}
