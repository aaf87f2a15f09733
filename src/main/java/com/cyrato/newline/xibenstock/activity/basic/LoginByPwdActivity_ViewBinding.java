/*
 * Binds the login screen's views to LoginByPwdActivity's fields and routes its clicks. The
 * constructor finds each view by id in source and casts it to the field's type. For the six
 * clickable ids it attaches a debouncing listener that passes the clicked view to target.onClick,
 * where the activity's switch decides the action.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;

public class LoginByPwdActivity_ViewBinding implements Unbinder {
  /**
   * Every lookup uses the required variants, so a missing or mistyped view in the layout fails
   * here with the quoted field description instead of leaving a null field.
   */
  public LoginByPwdActivity_ViewBinding(final LoginByPwdActivity target, View source) {

    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);

    // llClear is both a field and a click target, so the view is fetched once, cast for the field,
    // and then given its listener.
    View view = Utils.findRequiredView(source, R.id.llClear, "field 'llClear' and method 'onClick'");
    target.llClear = Utils.castView(view, R.id.llClear, "field 'llClear'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });


    target.etCheckNum = Utils.findRequiredViewAsType(source, R.id.etCheckNum, "field 'etCheckNum'", EditText.class);

    View view2 = Utils.findRequiredView(source, R.id.llSeePassw, "field 'llSeePassw' and method 'onClick'");
    target.llSeePassw = Utils.castView(view2, R.id.llSeePassw, "field 'llSeePassw'", LinearLayout.class);
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    View view3 = Utils.findRequiredView(source, R.id.tvVoice, "field 'tvVoice' and method 'onClick'");
    target.tvVoice = Utils.castView(view3, R.id.tvVoice, "field 'tvVoice'", TextView.class);
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    View view4 = Utils.findRequiredView(source, R.id.llSubmit, "field 'llSubmit' and method 'onClick'");
    target.llSubmit = Utils.castView(view4, R.id.llSubmit, "field 'llSubmit'", LinearLayout.class);
    // The debouncing listener ignores further clicks until the first has been handled, so a fast
    // double tap on submit runs onClick only once.
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });


    target.ivSeePassw = Utils.findRequiredViewAsType(source, R.id.ivSeePassw, "field 'ivSeePassw'", ImageView.class);
    target.tvLicenseTips = Utils.findRequiredViewAsType(source, R.id.tv_license_tips, "field 'tvLicenseTips'", TextView.class);
    target.cbLicense = Utils.findRequiredViewAsType(source, R.id.cb_license, "field 'cbLicense'", CheckBox.class);
    // tvLogin and ll_license have no field in the activity; only their listeners are attached.
    View view5 = Utils.findRequiredView(source, R.id.tvLogin, "method 'onClick'");
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    View view6 = Utils.findRequiredView(source, R.id.ll_license, "method 'onClick'");
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

  }

  @Override
  public void unbind() {
  }
}
