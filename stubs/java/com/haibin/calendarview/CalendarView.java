// Stand-in for CalendarView (com.haibin:calendarview, the app's modified copy, not served): a week
// bar over a month pager (6-row month pages) and a week pager (one row); CalendarLayout switches
// between the two. Tapping a day selects it, swiping or scrollToNext/Pre moves month (or week) and
// selects today or the month's first day (in a week: the same weekday), scrollToCalendar jumps to a
// day. Listeners: OnCalendarSelectListener, the fork's 3-argument OnMonthChangeListener (year, month,
// selected day), OnViewChangeListener. XML attributes (read by name from the app's attrs):
// month_view, week_view, week_bar_view (class names), week_start_with (1 sun, 2 mon, 7 sat),
// calendar_height, week_bar_height, day_text_size, current_month_text_color, other_month_text_color,
// current_day_text_color, scheme_text_color, selected_text_color, selected_theme_color,
// scheme_theme_color, scheme_text.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CalendarView extends FrameLayout {

    private final CalendarViewDelegate mDelegate;
    private final WeekBar mWeekBar;
    private final MonthViewPager mMonthPager;
    private final WeekViewPager mWeekPager;
    private boolean mWeekMode;
    private int mNotifiedYear;
    private int mNotifiedMonth;

    private OnCalendarSelectListener mCalendarSelectListener;
    private OnMonthChangeListener mMonthChangeListener;
    private OnViewChangeListener mViewChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDelegate = new CalendarViewDelegate(this, context, attrs);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mWeekBar = (WeekBar) newView(context, mDelegate.weekBarClass, WeekBar.class);
        content.addView(mWeekBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mDelegate.weekBarHeight));

        FrameLayout pagers = new FrameLayout(context);
        content.addView(pagers, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mMonthPager = new MonthViewPager(context);
        mWeekPager = new WeekViewPager(context);
        pagers.addView(mMonthPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pagers.addView(mWeekPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mWeekPager.setVisibility(View.GONE);
        mMonthPager.setup(mDelegate);
        mWeekPager.setup(mDelegate);

        Calendar selected = mDelegate.selected;
        mNotifiedYear = selected.getYear();
        mNotifiedMonth = selected.getMonth();
        syncPagers();
        mWeekBar.onWeekStartChange(mDelegate.weekStart);
        mWeekBar.onDateSelected(selected, mDelegate.weekStart, false);
    }

    /** Makes a view of the named class (constructor (Context)), or of the fallback when none is named. */
    static View newView(Context context, String className, Class<? extends View> fallback) {
        try {
            Class<?> type = className == null || className.isEmpty() ? fallback : Class.forName(className);
            return (View) type.getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create calendar view " + className, e);
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mCalendarSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        mViewChangeListener = listener;
    }

    public int getCurYear() {
        return CalendarUtil.fromEpochDay(CalendarUtil.today())[0];
    }

    public int getCurMonth() {
        return CalendarUtil.fromEpochDay(CalendarUtil.today())[1];
    }

    public int getCurDay() {
        return CalendarUtil.fromEpochDay(CalendarUtil.today())[2];
    }

    public MonthViewPager getMonthViewPager() {
        return mMonthPager;
    }

    public WeekViewPager getWeekViewPager() {
        return mWeekPager;
    }

    /** The cells (42, neighbour months' days included) of the month page shown; changes to them show after update(). */
    public List<Calendar> getCurrentMonthCalendars() {
        return mMonthPager.itemsAt(mMonthPager.getCurrentItem());
    }

    /** The 7 cells of the week page shown; changes to them show after update(). */
    public List<Calendar> getCurrentWeekCalendars() {
        return mWeekPager.itemsAt(mWeekPager.getCurrentItem());
    }

    /** Replaces the scheme entries (keyed by Calendar.toString()) and redraws. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        mDelegate.schemes.clear();
        if (schemeDates != null) {
            mDelegate.schemes.putAll(schemeDates);
        }
        update();
    }

    /** Replaces the work calendar: each listed day shows as rest day or working day, on every page. */
    public void setWorkHolidays(List<WorkHoliday> holidays) {
        mDelegate.setWorkHolidays(holidays);
        for (Calendar calendar : allItems()) {
            mDelegate.applyWorkHoliday(calendar);
        }
        mDelegate.applyWorkHoliday(mDelegate.selected);
        invalidatePages();
    }

    /** Applies the scheme entries again to the cells shown and redraws them. */
    public void update() {
        for (Calendar calendar : allItems()) {
            mDelegate.applyScheme(calendar);
        }
        mDelegate.applyScheme(mDelegate.selected);
        invalidatePages();
    }

    /** Selects the day and shows its month (or week); the select listener gets it with isClick false. */
    public void scrollToCalendar(int year, int month, int day) {
        if (!CalendarUtil.isValid(year, month, day)) {
            return;
        }
        long epochDay = CalendarUtil.toEpochDay(year, month, day);
        if (!CalendarViewDelegate.isInRange(epochDay)) {
            return;
        }
        select(mDelegate.createCalendar(epochDay, true), false);
    }

    public void scrollToNext() {
        scrollToNext(false);
    }

    public void scrollToNext(boolean smoothScroll) {
        movePage(1, smoothScroll);
    }

    public void scrollToPre() {
        scrollToPre(false);
    }

    public void scrollToPre(boolean smoothScroll) {
        movePage(-1, smoothScroll);
    }

    private void movePage(int step, boolean smoothScroll) {
        androidx.viewpager.widget.ViewPager pager = mWeekMode ? mWeekPager : mMonthPager;
        int target = pager.getCurrentItem() + step;
        if (target >= 0 && target < pager.getAdapter().getCount()) {
            pager.setCurrentItem(target, smoothScroll);
        }
    }

    boolean isWeekMode() {
        return mWeekMode;
    }

    /** Shows the week row (true) or the month pages (false); the view-change listener hears of it when notify. */
    void setWeekMode(boolean weekMode, boolean notify) {
        if (mWeekMode == weekMode) {
            return;
        }
        mWeekMode = weekMode;
        syncPagers();
        mMonthPager.setVisibility(weekMode ? View.GONE : View.VISIBLE);
        mWeekPager.setVisibility(weekMode ? View.VISIBLE : View.GONE);
        invalidatePages();
        if (notify && mViewChangeListener != null) {
            mViewChangeListener.onViewChange(!weekMode);
        }
    }

    void onCalendarClicked(Calendar calendar) {
        if (!CalendarViewDelegate.isInRange(CalendarUtil.toEpochDay(calendar))) {
            if (mCalendarSelectListener != null) {
                mCalendarSelectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        select(calendar, true);
    }

    void onMonthPageSelected(int position) {
        int year = MonthViewPager.yearAt(position);
        int month = MonthViewPager.monthAt(position);
        Calendar selected = mDelegate.selected;
        if (selected.getYear() != year || selected.getMonth() != month) {
            long today = CalendarUtil.today();
            int[] now = CalendarUtil.fromEpochDay(today);
            long day = now[0] == year && now[1] == month ? today : CalendarUtil.toEpochDay(year, month, 1);
            select(mDelegate.createCalendar(day, true), false);
        }
    }

    void onWeekPageSelected(int position) {
        long rowStart = mWeekPager.rowStartAt(position);
        long selectedDay = CalendarUtil.toEpochDay(mDelegate.selected);
        if (selectedDay < rowStart || selectedDay >= rowStart + 7) {
            long today = CalendarUtil.today();
            long day = today >= rowStart && today < rowStart + 7 ? today
                    : rowStart + (selectedDay - CalendarUtil.rowStart(selectedDay, mDelegate.weekStart));
            select(mDelegate.createCalendar(day, true), false);
        }
    }

    private void select(Calendar calendar, boolean isClick) {
        mDelegate.selected = calendar;
        syncPagers();
        mWeekBar.onDateSelected(calendar, mDelegate.weekStart, isClick);
        invalidatePages();
        if (mCalendarSelectListener != null) {
            mCalendarSelectListener.onCalendarSelect(calendar, isClick);
        }
        if (calendar.getYear() != mNotifiedYear || calendar.getMonth() != mNotifiedMonth) {
            mNotifiedYear = calendar.getYear();
            mNotifiedMonth = calendar.getMonth();
            if (mMonthChangeListener != null) {
                mMonthChangeListener.onMonthChange(calendar.getYear(), calendar.getMonth(), calendar.getDay());
            }
        }
    }

    /** Moves both pagers to the selected day without taking it as a page change. */
    private void syncPagers() {
        Calendar selected = mDelegate.selected;
        int monthPosition = MonthViewPager.positionOf(selected.getYear(), selected.getMonth());
        int weekPosition = mWeekPager.positionOf(CalendarUtil.toEpochDay(selected));
        mDelegate.syncing = true;
        try {
            if (mMonthPager.getCurrentItem() != monthPosition) {
                mMonthPager.setCurrentItem(monthPosition, false);
            }
            if (mWeekPager.getCurrentItem() != weekPosition) {
                mWeekPager.setCurrentItem(weekPosition, false);
            }
        } finally {
            mDelegate.syncing = false;
        }
    }

    private List<Calendar> allItems() {
        List<Calendar> items = new ArrayList<>();
        mMonthPager.collectItems(items);
        mWeekPager.collectItems(items);
        return items;
    }

    private void invalidatePages() {
        mMonthPager.invalidatePages();
        mWeekPager.invalidatePages();
    }

    public interface OnCalendarSelectListener {

        /** A tapped day outside 1971-2055. */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    /** The fork's form: the new month and the day selected in it. */
    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month, int day);
    }

    public interface OnViewChangeListener {
        /** true when the month pages show, false when the week row shows. */
        void onViewChange(boolean isMonthView);
    }
}
