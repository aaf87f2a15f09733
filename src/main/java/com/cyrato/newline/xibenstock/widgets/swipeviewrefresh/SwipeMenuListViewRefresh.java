package com.cyrato.newline.xibenstock.widgets.swipeviewrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * A SwipeMenuListView for use inside a pull-to-refresh layout. Once a drag turns mostly
 * horizontal, the parents are asked not to intercept the rest of the gesture, so sliding a row's
 * menu open is not taken over by the refresh layout; vertical drags are left to the parents as
 * usual.
 */
public class SwipeMenuListViewRefresh extends SwipeMenuListView {

    private float downX;
    private float downY;
    private int touchSlop;

    public SwipeMenuListViewRefresh(Context context) {
        this(context, null);
    }

    public SwipeMenuListViewRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                if (dx > touchSlop && dx > dy) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
