package com.cyrato.newline.xibenstock.widgets;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.cyrato.newline.xibenstock.AppManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A year / month / day picker built on Android-PickerView's TimePickerView with the given
 * PickerOptions. initPickerView must run while the calling activity is the current one (for
 * example in initViews): without a context in the options the picker is attached to that activity.
 * The chosen date reaches onDateSelectListener as the wheel texts joined by hyphens, for example
 * "2024年-05月-06日".
 */
public class DatePickerView {

    public OnDateSelectListener onDateSelectListener;

    private PickerOptions pickerOptions;
    private TimePickerView pickerView;

    public DatePickerView(PickerOptions pickerOptions) {
        this.pickerOptions = pickerOptions;
    }

    public void initPickerView() {
        if (pickerOptions.context == null) {
            pickerOptions.context = AppManager.getInstance().currentActivity();
        }
        // Year, month and day wheels only.
        pickerOptions.type = new boolean[]{true, true, true, false, false, false};
        pickerOptions.timeSelectListener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (onDateSelectListener != null) {
                    String text = new SimpleDateFormat("yyyy年-MM月-dd日", Locale.CHINA).format(date);
                    onDateSelectListener.onDateSelected(text);
                }
            }
        };
        pickerView = new TimePickerView(pickerOptions);
    }

    /**
     * Turns the wheels to the date given as year, month (1 to 12) and day texts, for example
     * "2024", "05", "06". Only the leading digits of each text are read, so a day of "06 18:00"
     * gives the 6th.
     */
    public void setSelectedDate(String year, String month, String day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(leadingNumber(year), leadingNumber(month) - 1, leadingNumber(day));
        pickerView.setDate(calendar);
    }

    private static int leadingNumber(String text) {
        String trimmed = text.trim();
        int end = 0;
        while (end < trimmed.length() && Character.isDigit(trimmed.charAt(end))) {
            end++;
        }
        return Integer.parseInt(trimmed.substring(0, end));
    }

    public void show() {
        pickerView.show();
    }

    public interface OnDateSelectListener {
        void onDateSelected(String selectDateStr);
    }
}
