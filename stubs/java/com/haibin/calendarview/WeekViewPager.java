// Stand-in for CalendarView's WeekViewPager (com.haibin:calendarview, the app's modified copy, not
// served): one page per week row from 1971 to 2055. Each page is a WeekView of the class named by the
// CalendarView's week_view attribute, tagged with its position (Integer).
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public final class WeekViewPager extends ViewPager {

    private CalendarViewDelegate mDelegate;
    private final SparseArray<List<Calendar>> mItems = new SparseArray<>();

    public WeekViewPager(Context context) {
        this(context, null);
    }

    public WeekViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setup(CalendarViewDelegate delegate) {
        mDelegate = delegate;
        setAdapter(new WeekAdapter());
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (!mDelegate.syncing) {
                    mDelegate.calendarView.onWeekPageSelected(position);
                }
            }
        });
    }

    private long firstRowStart() {
        return CalendarUtil.rowStart(CalendarViewDelegate.minDay(), mDelegate.weekStart);
    }

    /** Epoch day of the first cell of the page. */
    long rowStartAt(int position) {
        return firstRowStart() + position * 7L;
    }

    int positionOf(long epochDay) {
        return (int) ((CalendarUtil.rowStart(epochDay, mDelegate.weekStart) - firstRowStart()) / 7);
    }

    List<Calendar> itemsAt(int position) {
        List<Calendar> items = mItems.get(position);
        if (items == null) {
            items = mDelegate.createWeekItems(rowStartAt(position));
            mItems.put(position, items);
        }
        return items;
    }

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
        int height = mDelegate == null ? 0 : mDelegate.calendarItemHeight;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private final class WeekAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return positionOf(CalendarViewDelegate.maxDay()) + 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            WeekView view = (WeekView) CalendarView.newView(getContext(), mDelegate.weekViewClass, DefaultWeekView.class);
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
