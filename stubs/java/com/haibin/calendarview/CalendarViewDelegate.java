// Stand-in for CalendarView's CalendarViewDelegate (com.haibin:calendarview, the app's modified copy,
// not served): the settings read from the CalendarView's XML attributes and the state that the month
// view, the week view and the pagers share (selected day, scheme map, work holidays).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CalendarViewDelegate {

    static final int WEEK_START_WITH_SUN = 1;
    static final int WEEK_START_WITH_MON = 2;
    static final int WEEK_START_WITH_SAT = 7;

    /**
     * The range is fixed at these years in this stub; the library reads it from the min_year and
     * max_year attributes, with 1971 and 2055 as their defaults.
     */
    static final int MIN_YEAR = 1971;
    static final int MAX_YEAR = 2055;

    final String monthViewClass;
    final String weekViewClass;
    final String weekBarClass;
    final int weekStart;
    final int calendarItemHeight;
    final int weekBarHeight;
    final int dayTextSize;
    final int curMonthTextColor;
    final int otherMonthTextColor;
    final int curDayTextColor;
    final int schemeTextColor;
    final int selectedTextColor;
    final int selectedThemeColor;
    final int schemeThemeColor;
    final String schemeText;

    final CalendarView calendarView;

    /** The selected day; always set. */
    Calendar selected;
    final Map<String, Calendar> schemes = new HashMap<>();
    private final Map<Long, WorkHoliday> workHolidays = new HashMap<>();
    /** True while a pager is moved to follow the selection, so its page event is not taken as a user's move. */
    boolean syncing;

    CalendarViewDelegate(CalendarView calendarView, Context context, AttributeSet attrs) {
        this.calendarView = calendarView;
        monthViewClass = CalendarUtil.getString(context, attrs, "month_view");
        weekViewClass = CalendarUtil.getString(context, attrs, "week_view");
        weekBarClass = CalendarUtil.getString(context, attrs, "week_bar_view");
        int start = CalendarUtil.getInt(context, attrs, "week_start_with", WEEK_START_WITH_SUN);
        weekStart = start == WEEK_START_WITH_MON || start == WEEK_START_WITH_SAT ? start : WEEK_START_WITH_SUN;
        calendarItemHeight = CalendarUtil.getDimension(context, attrs, "calendar_height", CalendarUtil.dipToPx(context, 56));
        weekBarHeight = CalendarUtil.getDimension(context, attrs, "week_bar_height", CalendarUtil.dipToPx(context, 40));
        dayTextSize = CalendarUtil.getDimension(context, attrs, "day_text_size", CalendarUtil.dipToPx(context, 16));
        curMonthTextColor = CalendarUtil.getColor(context, attrs, "current_month_text_color", 0xFF111111);
        otherMonthTextColor = CalendarUtil.getColor(context, attrs, "other_month_text_color", 0xFFE1E1E1);
        curDayTextColor = CalendarUtil.getColor(context, attrs, "current_day_text_color", Color.RED);
        schemeTextColor = CalendarUtil.getColor(context, attrs, "scheme_text_color", Color.WHITE);
        selectedTextColor = CalendarUtil.getColor(context, attrs, "selected_text_color", 0xFF111111);
        selectedThemeColor = CalendarUtil.getColor(context, attrs, "selected_theme_color", 0x50CFCFCF);
        schemeThemeColor = CalendarUtil.getColor(context, attrs, "scheme_theme_color", 0xFF3F51B5);
        String text = CalendarUtil.getString(context, attrs, "scheme_text");
        schemeText = text == null || text.isEmpty() ? "记" : text;
        selected = createCalendar(CalendarUtil.today(), true);
    }

    static long minDay() {
        return CalendarUtil.toEpochDay(MIN_YEAR, 1, 1);
    }

    static long maxDay() {
        return CalendarUtil.toEpochDay(MAX_YEAR, 12, 31);
    }

    static boolean isInRange(long epochDay) {
        return epochDay >= minDay() && epochDay <= maxDay();
    }

    /** A cell for the day, with today, weekend, work-holiday and scheme state filled in. */
    Calendar createCalendar(long epochDay, boolean currentMonth) {
        int[] date = CalendarUtil.fromEpochDay(epochDay);
        Calendar calendar = new Calendar();
        calendar.setYear(date[0]);
        calendar.setMonth(date[1]);
        calendar.setDay(date[2]);
        int week = CalendarUtil.weekday(epochDay);
        calendar.setWeek(week);
        calendar.setWeekend(week == 0 || week == 6);
        calendar.setCurrentMonth(currentMonth);
        calendar.setCurrentDay(epochDay == CalendarUtil.today());
        applyWorkHoliday(calendar, epochDay);
        applyScheme(calendar);
        return calendar;
    }

    /** The 42 cells (6 rows) of a month page; days of the neighbour months fill the first and last row. */
    List<Calendar> createMonthItems(int year, int month) {
        long first = CalendarUtil.toEpochDay(year, month, 1);
        long start = CalendarUtil.rowStart(first, weekStart);
        List<Calendar> items = new ArrayList<>(42);
        for (int i = 0; i < 42; i++) {
            Calendar calendar = createCalendar(start + i, false);
            calendar.setCurrentMonth(calendar.getYear() == year && calendar.getMonth() == month);
            items.add(calendar);
        }
        return items;
    }

    /** The 7 cells of the row starting at rowStart. */
    List<Calendar> createWeekItems(long rowStart) {
        List<Calendar> items = new ArrayList<>(7);
        for (int i = 0; i < 7; i++) {
            items.add(createCalendar(rowStart + i, true));
        }
        return items;
    }

    void applyScheme(Calendar calendar) {
        Calendar entry = schemes.get(calendar.toString());
        if (entry != null) {
            calendar.mergeScheme(entry, schemeText);
        } else {
            calendar.clearScheme();
        }
    }

    private void applyWorkHoliday(Calendar calendar, long epochDay) {
        WorkHoliday holiday = workHolidays.get(epochDay);
        if (holiday != null) {
            calendar.setWeekend(holiday.isRest());
            calendar.setWorkHoliday(holiday.isRest());
        }
    }

    void applyWorkHoliday(Calendar calendar) {
        applyWorkHoliday(calendar, CalendarUtil.toEpochDay(calendar));
    }

    void setWorkHolidays(List<WorkHoliday> list) {
        workHolidays.clear();
        if (list != null) {
            for (WorkHoliday holiday : list) {
                if (CalendarUtil.isValid(holiday.getYear(), holiday.getMonth(), holiday.getDay())) {
                    workHolidays.put(CalendarUtil.toEpochDay(holiday.getYear(), holiday.getMonth(), holiday.getDay()), holiday);
                }
            }
        }
    }
}
