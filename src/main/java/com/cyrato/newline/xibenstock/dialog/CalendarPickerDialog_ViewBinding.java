/*
 * Fills CalendarPickerDialog's three view fields from source by id. It attaches no click
 * listeners, because the target declares no click handlers. unbind clears nothing.
 */
package com.cyrato.newline.xibenstock.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.cyrato.newline.oa.R;

public class CalendarPickerDialog_ViewBinding implements Unbinder {
  public CalendarPickerDialog_ViewBinding(CalendarPickerDialog target, View source) {

    // Each lookup throws if the view is absent or not the expected type, so the layout must
    // contain all three ids.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.timepicker = Utils.findRequiredViewAsType(source, R.id.timepicker, "field 'timepicker'", SingleDateAndTimePicker.class);
  }

  @Override
  public void unbind() {
  }
}
