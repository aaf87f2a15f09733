/*
 * Declares ButterKnife-bound cancel and confirm text views and a SingleDateAndTimePicker, with no
 * behavior of its own.
 */
package com.cyrato.newline.xibenstock.dialog;

import android.widget.TextView;

import butterknife.BindView;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.cyrato.newline.oa.R;

public class CalendarPickerDialog {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.timepicker)
    SingleDateAndTimePicker timepicker;

}
