// Stand-in for CalendarView's WeekBar (com.haibin:calendarview, the app's modified copy, not served):
// the row of weekday names above the days. The base class shows seven names itself; a subclass adds
// its own children. onWeekStartChange is called once the bar is placed, onDateSelected whenever the
// selected day changes.
package com.haibin.calendarview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WeekBar extends LinearLayout {

    private static final String[] NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        if (getClass() == WeekBar.class) {
            for (int i = 0; i < 7; i++) {
                TextView name = new TextView(context);
                name.setGravity(Gravity.CENTER);
                addView(name, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
        }
    }

    /** Called when the selected day changes; isClick tells a tap from a scroll. */
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
    }

    /** Called with the first weekday of the rows: 1 Sunday, 2 Monday, 7 Saturday. */
    protected void onWeekStartChange(int weekStart) {
        if (getClass() != WeekBar.class) {
            return;
        }
        int first = CalendarUtil.firstColumnWeekday(weekStart);
        for (int i = 0; i < getChildCount() && i < 7; i++) {
            ((TextView) getChildAt(i)).setText(NAMES[(first + i) % 7]);
        }
    }

    /** The column (0-6) of the day's weekday for the given week start. */
    protected int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        return (calendar.getWeek() - CalendarUtil.firstColumnWeekday(weekStart) + 7) % 7;
    }
}
