/*
 * Shows a bottom sheet with a day, hour and minute wheel and reports the chosen date when the
 * right title is tapped. showTimePicker builds a new dialog, binds the annotated fields with
 * ButterKnife and sets the picker to the given date. The picker's change listener keeps
 * selectedDate in step with the wheel. Tapping outside or pressing back closes the sheet without a
 * callback.
 */
package com.cyrato.newline.xibenstock.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.cyrato.newline.oa.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间选择对话框
 *
 */
public class TimePickerDialog {

    private Dialog dialog;
    /**
     * Seeded from the picker before the dialog is shown, so confirming without scrolling returns
     * the picker's current date.
     */
    private Date selectedDate;

    @BindView(R.id.timepicker)
    SingleDateAndTimePicker timepicker;

    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;

    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;

    public void showTimePicker(final Activity activity, String title, Date currentValue, final
    OnDateConfirmListener listener) {
        dialog = new Dialog(activity, R.style.dialog_content);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim); //添加动画
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(R.layout.dialog_time_picker);
        // Must come after setContentView, because the bound views are looked up in the dialog's
        // content.
        ButterKnife.bind(this, dialog);
        tvLeftTitle.setText(title);

        // The pattern uses the device's default locale, giving an abbreviated month, a two-digit
        // day and an abbreviated weekday.
        timepicker.setDayFormatter(new SimpleDateFormat("MMMdd EEE"));
        // False gives a 24-hour wheel with no AM/PM column.
        timepicker.setIsAmPm(false);
        timepicker.setCurved(true);
        timepicker.setTextColor(0xFF999999);
        timepicker.setSelectedTextColor(activity.getResources().getColor(R.color.cyrato_red));
        timepicker.setDefaultDate(currentValue);
        timepicker.setDisplayDays(true);
        timepicker.setDisplayHours(true);
        timepicker.setDisplayMinutes(true);
        timepicker.addOnDateChangedListener(new SingleDateAndTimePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(String displayed, Date date) {
                selectedDate = date;
            }
        });
        tvRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener or a null date, the tap still dismisses the dialog.
                if (listener != null && selectedDate != null) {
                    listener.onConfirm(selectedDate);
                }
                dialog.dismiss();
            }
        });
        selectedDate = timepicker.getDate();
        dialog.show();
    }

    public interface OnDateConfirmListener {
        void onConfirm(Date date);
    }
}
