// Stand-in for the holiday bean of the app's modified CalendarView copy (com.haibin.calendarview, not
// served; obfuscated there as f_2): one date of the work calendar and whether it is a rest day.
package com.haibin.calendarview;

public class WorkHoliday {

    private int year;
    private int month;
    private int day;
    private boolean rest;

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

    public boolean isRest() {
        return rest;
    }

    public void setRest(boolean rest) {
        this.rest = rest;
    }
}
