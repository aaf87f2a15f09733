/*
 * Assigns TimePickerDialog's two title views and its picker by id from the given view. Each lookup
 * throws when the id is missing or the view has another type, and unbind leaves the fields as they
 * are.
 */
package com.cyrato.newline.xibenstock.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.cyrato.newline.oa.R;

public class TimePickerDialog_ViewBinding implements Unbinder {

  public TimePickerDialog_ViewBinding(TimePickerDialog timePickerDialog, View view) {
    timePickerDialog.tvLeftTitle = Utils.findRequiredViewAsType(view, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    timePickerDialog.tvRightTitle = Utils.findRequiredViewAsType(view, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    timePickerDialog.timepicker = Utils.findRequiredViewAsType(view, R.id.timepicker, "field 'timepicker'", SingleDateAndTimePicker.class);
  }

  @Override
  public void unbind() {
  }
}
