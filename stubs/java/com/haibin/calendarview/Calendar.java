// Stand-in for CalendarView's Calendar (com.haibin:calendarview, the app's modified copy, not served):
// one day cell with its scheme (mark text + colour) and the fork's rest-day flags.
package com.haibin.calendarview;

import android.text.TextUtils;

import java.io.Serializable;

public final class Calendar implements Serializable, Comparable<Calendar> {

    private int year;
    private int month;
    private int day;
    /** 0 = Sunday ... 6 = Saturday. */
    private int week;
    private boolean currentMonth;
    private boolean currentDay;
    /** Shown as a rest day; starts true on Saturday and Sunday. */
    private boolean weekend;
    /** The fork's extra flag: the day was declared a rest day (holiday) by the work calendar. */
    private boolean workHoliday;
    /** The fork's extra flag carried by scheme entries (view-only mode of the screen). */
    private boolean onlyView;
    private String scheme;
    private int schemeColor;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    public boolean isWeekend() {
        return weekend;
    }

    public void setWeekend(boolean weekend) {
        this.weekend = weekend;
    }

    public boolean isWorkHoliday() {
        return workHoliday;
    }

    public void setWorkHoliday(boolean workHoliday) {
        this.workHoliday = workHoliday;
    }

    public boolean isOnlyView() {
        return onlyView;
    }

    public void setOnlyView(boolean onlyView) {
        this.onlyView = onlyView;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public boolean hasScheme() {
        return !TextUtils.isEmpty(scheme);
    }

    /** Takes the scheme of a map entry; an empty mark text becomes defaultText, as the view keys on hasScheme(). */
    void mergeScheme(Calendar entry, String defaultText) {
        setScheme(TextUtils.isEmpty(entry.getScheme()) ? defaultText : entry.getScheme());
        setSchemeColor(entry.getSchemeColor());
        setOnlyView(entry.isOnlyView());
    }

    void clearScheme() {
        setScheme(null);
        setSchemeColor(0);
        setOnlyView(false);
    }

    boolean isSameDay(int y, int m, int d) {
        return year == y && month == m && day == d;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Calendar)) {
            return false;
        }
        Calendar other = (Calendar) o;
        return other.year == year && other.month == month && other.day == day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public int compareTo(Calendar other) {
        return Integer.compare(hashCode(), other.hashCode());
    }

    /** yyyyMMdd, the key of the scheme map. */
    @Override
    public String toString() {
        return year + "" + (month < 10 ? "0" + month : month) + "" + (day < 10 ? "0" + day : day);
    }
}
