/*
 * Week-day header row that inflates week_bar into itself on a white background. It relabels each
 * child TextView from chinese_week_string_array when the week start changes, and it marks the
 * child for the selected date while clearing the previous one.
 */
package com.cyrato.newline.xibenstock.widgets.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.cyrato.newline.oa.R;

public class WeekBar extends com.haibin.calendarview.WeekBar {

    public WeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.week_bar, this, true);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * 根据 weekStart 获取星期的名称
     *
     * @param i         需要调换的 index
     * @param weekStart 一周的开始
     */
    private String getWeekName(int i, int weekStart) {
        String[] weekArr = getContext().getResources().getStringArray(R.array.chinese_week_string_array);
        if (weekStart == 1) {
            return weekArr[i];
        } else if (weekStart == 2) {
            // With weekStart 2 the labels shift by one place: i = 0 shows weekArr[1], and i = 6
            // wraps to weekArr[0].
            return i == 6 ? weekArr[0] : weekArr[1 + i];
        }
        // Any other weekStart shifts the other way, so i = 0 shows weekArr[6].
        return i == 0 ? weekArr[6] : weekArr[i - 1];
    }

    // week bar 上次选中的 index
    private int selectedIndex;

    @Override
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
        // selectedIndex starts at 0, so the first call clears child 0.
        getChildAt(selectedIndex).setSelected(false);
        int index = getViewIndexByCalendar(calendar, weekStart);
        getChildAt(index).setSelected(true);
        selectedIndex = index;
    }

    @Override
    protected void onWeekStartChange(int weekStart) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            tv.setText(getWeekName(i, weekStart));
        }
    }
}
