/*
 * A ViewPager whose touch handling is reduced to a flag: both touch methods return scrollable
 * without calling ViewPager's own handlers.
 */
package com.cyrato.newline.xibenstock.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoSlidingViewPager extends ViewPager {

    private boolean scrollable;

    public NoSlidingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollable = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // False by default, so the pager never intercepts and touches go on to the pages.
        return scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
