// Stand-in helper for CalendarView (com.haibin:calendarview, the app's modified copy, not served): day
// arithmetic on epoch days (days since 1970-01-01, no time zone involved) and reading of the view's
// XML attributes, which are looked up by name in the app's resources.
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

final class CalendarUtil {

    private CalendarUtil() {
    }

    static long toEpochDay(int year, int month, int day) {
        int y = month <= 2 ? year - 1 : year;
        long era = (y >= 0 ? y : y - 399) / 400;
        long yoe = y - era * 400;
        long doy = (153 * (month + (month > 2 ? -3 : 9)) + 2) / 5 + day - 1;
        long doe = yoe * 365 + yoe / 4 - yoe / 100 + doy;
        return era * 146097 + doe - 719468;
    }

    /** {year, month (1-12), day}. */
    static int[] fromEpochDay(long epochDay) {
        long z = epochDay + 719468;
        long era = (z >= 0 ? z : z - 146096) / 146097;
        long doe = z - era * 146097;
        long yoe = (doe - doe / 1460 + doe / 36524 - doe / 146096) / 365;
        long doy = doe - (365 * yoe + yoe / 4 - yoe / 100);
        long mp = (5 * doy + 2) / 153;
        int day = (int) (doy - (153 * mp + 2) / 5 + 1);
        int month = (int) (mp < 10 ? mp + 3 : mp - 9);
        int year = (int) (yoe + era * 400 + (month <= 2 ? 1 : 0));
        return new int[]{year, month, day};
    }

    static long toEpochDay(Calendar calendar) {
        return toEpochDay(calendar.getYear(), calendar.getMonth(), calendar.getDay());
    }

    /** 0 = Sunday ... 6 = Saturday (1970-01-01 was a Thursday). */
    static int weekday(long epochDay) {
        return (int) (((epochDay + 4) % 7 + 7) % 7);
    }

    static int daysInMonth(int year, int month) {
        if (month == 2) {
            boolean leap = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
            return leap ? 29 : 28;
        }
        return month == 4 || month == 6 || month == 9 || month == 11 ? 30 : 31;
    }

    static boolean isValid(int year, int month, int day) {
        return month >= 1 && month <= 12 && day >= 1 && day <= daysInMonth(year, month);
    }

    /** Weekday shown in the first column: week start 1 = Sunday, 2 = Monday, 7 = Saturday. */
    static int firstColumnWeekday(int weekStart) {
        return weekStart == CalendarViewDelegate.WEEK_START_WITH_MON ? 1
                : weekStart == CalendarViewDelegate.WEEK_START_WITH_SAT ? 6 : 0;
    }

    /** The first day of the row that contains epochDay. */
    static long rowStart(long epochDay, int weekStart) {
        return epochDay - (weekday(epochDay) - firstColumnWeekday(weekStart) + 7) % 7;
    }

    static long today() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        return toEpochDay(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
    }

    static int dipToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The attribute as set in the XML, or null when the app declares no such attribute or it is unset. */
    private static TypedArray attribute(Context context, AttributeSet attrs, String name) {
        if (attrs == null) {
            return null;
        }
        // The attribute's id is found by name in the app's resources while the app runs; the
        // library's delegate instead reads all its attributes through its own
        // R.styleable.CalendarView array.
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (id == 0) {
            return null;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{id});
        if (!array.hasValue(0)) {
            array.recycle();
            return null;
        }
        return array;
    }

    static String getString(Context context, AttributeSet attrs, String name) {
        TypedArray array = attribute(context, attrs, name);
        if (array == null) {
            return null;
        }
        String value = array.getString(0);
        array.recycle();
        return value;
    }

    static int getColor(Context context, AttributeSet attrs, String name, int defValue) {
        TypedArray array = attribute(context, attrs, name);
        if (array == null) {
            return defValue;
        }
        int value = array.getColor(0, defValue);
        array.recycle();
        return value;
    }

    static int getDimension(Context context, AttributeSet attrs, String name, int defValue) {
        TypedArray array = attribute(context, attrs, name);
        if (array == null) {
            return defValue;
        }
        int value = array.getDimensionPixelSize(0, defValue);
        array.recycle();
        return value;
    }

    static int getInt(Context context, AttributeSet attrs, String name, int defValue) {
        TypedArray array = attribute(context, attrs, name);
        if (array == null) {
            return defValue;
        }
        int value = array.getInt(0, defValue);
        array.recycle();
        return value;
    }

    static int getResourceId(Context context, AttributeSet attrs, String name) {
        TypedArray array = attribute(context, attrs, name);
        if (array == null) {
            return 0;
        }
        int value = array.getResourceId(0, 0);
        array.recycle();
        return value;
    }
}
