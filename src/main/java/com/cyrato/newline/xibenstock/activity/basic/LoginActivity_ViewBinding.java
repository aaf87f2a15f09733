/*
 * Wires the annotated fields and the click handler of LoginActivity to the views under source.
 * Each lookup goes through ButterKnife's Utils, which throws when a required id is absent or of
 * the wrong type, so each of these ids must exist in the layout. Six ids get a
 * DebouncingOnClickListener that forwards to target.onClick; tvLogin and ll_license get only the
 * listener and no field.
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

public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    target.tvAreaCode = Utils.findRequiredViewAsType(source, R.id.tvAreaCode, "field 'tvAreaCode'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    // One local is reused for each view that needs both a field and a listener, so each listener
    // is set right after its lookup.
    View view;
    view = Utils.findRequiredView(source, R.id.llClear, "field 'llClear' and method 'onClick'");
    target.llClear = Utils.castView(view, R.id.llClear, "field 'llClear'", LinearLayout.class);
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick, which
    // guards the submit and code buttons against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etCheckNum = Utils.findRequiredViewAsType(source, R.id.etCheckNum, "field 'etCheckNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvCheckNum, "field 'tvCheckNum' and method 'onClick'");
    target.tvCheckNum = Utils.castView(view, R.id.tvCheckNum, "field 'tvCheckNum'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvVoice, "field 'tvVoice' and method 'onClick'");
    target.tvVoice = Utils.castView(view, R.id.tvVoice, "field 'tvVoice'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSubmit, "field 'llSubmit' and method 'onClick'");
    target.llSubmit = Utils.castView(view, R.id.llSubmit, "field 'llSubmit'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTimeCountdown = Utils.findRequiredViewAsType(source, R.id.tv_time_countdown, "field 'tvTimeCountdown'", TextView.class);
    target.tvLicenseTips = Utils.findRequiredViewAsType(source, R.id.tv_license_tips, "field 'tvLicenseTips'", TextView.class);
    target.cbLicense = Utils.findRequiredViewAsType(source, R.id.cb_license, "field 'cbLicense'", CheckBox.class);
    // tvLogin has no bound field, so only its listener is kept.
    view = Utils.findRequiredView(source, R.id.tvLogin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_license, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases nothing: the fields and listeners stay set after unbind.
   */
  @Override
  public void unbind() {
  }
}
