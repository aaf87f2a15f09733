// Stand-in for CalendarView's MonthViewPager (com.haibin:calendarview, the app's modified copy, not
// served): one page per month from 1971-01 to 2055-12. Each page is a MonthView of the class named by
// the CalendarView's month_view attribute, tagged with its position (Integer).
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public final class MonthViewPager extends ViewPager {

    private static final int ROWS = 6;

    private CalendarViewDelegate mDelegate;
    /** Cells of the pages alive now (or asked for before their page was made), by position. */
    private final SparseArray<List<Calendar>> mItems = new SparseArray<>();

    public MonthViewPager(Context context) {
        this(context, null);
    }

    public MonthViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setup(CalendarViewDelegate delegate) {
        mDelegate = delegate;
        setAdapter(new MonthAdapter());
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (!mDelegate.syncing) {
                    mDelegate.calendarView.onMonthPageSelected(position);
                }
            }
        });
    }

    static int positionOf(int year, int month) {
        return (year - CalendarViewDelegate.MIN_YEAR) * 12 + month - 1;
    }

    static int yearAt(int position) {
        return CalendarViewDelegate.MIN_YEAR + position / 12;
    }

    static int monthAt(int position) {
        return position % 12 + 1;
    }

    List<Calendar> itemsAt(int position) {
        List<Calendar> items = mItems.get(position);
        if (items == null) {
            items = mDelegate.createMonthItems(yearAt(position), monthAt(position));
            mItems.put(position, items);
        }
        return items;
    }

    /** Every cell of the pages alive now. */
    void collectItems(List<Calendar> out) {
        for (int i = 0; i < mItems.size(); i++) {
            out.addAll(mItems.valueAt(i));
        }
    }

    void invalidatePages() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = mDelegate == null ? 0 : mDelegate.calendarItemHeight * ROWS;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private final class MonthAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return (CalendarViewDelegate.MAX_YEAR - CalendarViewDelegate.MIN_YEAR + 1) * 12;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MonthView view = (MonthView) CalendarView.newView(getContext(), mDelegate.monthViewClass, DefaultMonthView.class);
            view.setup(mDelegate);
            view.setItems(itemsAt(position));
            view.setTag(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            mItems.remove(position);
        }
    }
}
