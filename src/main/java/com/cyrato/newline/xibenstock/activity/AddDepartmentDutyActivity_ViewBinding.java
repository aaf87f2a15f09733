/*
 * Binds the seven view fields of AddDepartmentDutyActivity and sends taps on ll_check, ll_parent
 * and tv_finish to its OnClick method through ButterKnife's debouncing listener, which drops rapid
 * repeat taps.
 */
package com.cyrato.newline.xibenstock.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;

public class AddDepartmentDutyActivity_ViewBinding implements Unbinder {
  public AddDepartmentDutyActivity_ViewBinding(final AddDepartmentDutyActivity target, View source
  ) {
    // Each required lookup throws if the id is missing or the view has a different type.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etDuty = Utils.findRequiredViewAsType(source, R.id.et_duty, "field 'etDuty'", EditText.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // ll_check is found once and used for both the llCheck field (after a type cast check) and its
    // click listener.
    View view = Utils.findRequiredView(source, R.id.ll_check, "field 'llCheck' and method 'OnClick'");
    target.llCheck = Utils.castView(view, R.id.ll_check, "field 'llCheck'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvDefaultTips = Utils.findRequiredViewAsType(source, R.id.tv_default_tips, "field 'tvDefaultTips'", TextView.class);
    // ll_parent gets a click listener but is not stored in any field.
    View view2 = Utils.findRequiredView(source, R.id.ll_parent, "method 'OnClick'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    View view3 = Utils.findRequiredView(source, R.id.tv_finish, "method 'OnClick'");
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Does nothing, so the bound fields and listeners stay in place after unbind.
   */
  @Override
  public void unbind() {
  }
}
