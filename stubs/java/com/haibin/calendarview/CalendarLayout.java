// Stand-in for CalendarView's CalendarLayout (com.haibin:calendarview, the app's modified copy, not
// served): a vertical container holding a CalendarView and the content below it. expand() shows the
// month pages, shrink() the week row (the CalendarView's OnViewChangeListener hears of each change);
// a vertical drag does the same: up shrinks, down expands once the content is scrolled to its top.
// XML attributes (read by name from the app's attrs): default_status (0 expand, 1 shrink),
// calendar_show_mode (0 both, 1 only week view, 2 only month view), calendar_content_view_id.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    private static final int STATUS_SHRINK = 1;
    private static final int MODE_ONLY_WEEK = 1;
    private static final int MODE_ONLY_MONTH = 2;

    private final int mDefaultStatus;
    private final int mShowMode;
    private final int mContentViewId;
    private final int mTouchSlop;
    private CalendarView mCalendarView;
    private View mContentView;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mDefaultStatus = CalendarUtil.getInt(context, attrs, "default_status", 0);
        mShowMode = CalendarUtil.getInt(context, attrs, "calendar_show_mode", 0);
        mContentViewId = CalendarUtil.getResourceId(context, attrs, "calendar_content_view_id");
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (findCalendarView()) {
            boolean week = mShowMode == MODE_ONLY_WEEK || (mShowMode != MODE_ONLY_MONTH && mDefaultStatus == STATUS_SHRINK);
            mCalendarView.setWeekMode(week, false);
        }
    }

    /** Finds the CalendarView child and the content view (by id, else the child after the calendar). */
    private boolean findCalendarView() {
        if (mCalendarView != null) {
            return true;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CalendarView) {
                mCalendarView = (CalendarView) child;
                mContentView = mContentViewId != 0 ? findViewById(mContentViewId)
                        : i + 1 < getChildCount() ? getChildAt(i + 1) : null;
                return true;
            }
        }
        return false;
    }

    public boolean isExpand() {
        return findCalendarView() && !mCalendarView.isWeekMode();
    }

    /** Shows the month pages; false when they already show or the mode forbids it. */
    public boolean expand() {
        if (!findCalendarView() || !mCalendarView.isWeekMode() || mShowMode == MODE_ONLY_WEEK) {
            return false;
        }
        mCalendarView.setWeekMode(false, true);
        return true;
    }

    /** Shows the week row of the selected day; false when it already shows or the mode forbids it. */
    public boolean shrink() {
        if (!findCalendarView() || mCalendarView.isWeekMode() || mShowMode == MODE_ONLY_MONTH) {
            return false;
        }
        mCalendarView.setWeekMode(true, true);
        return true;
    }

    private boolean startsDrag(float dx, float dy) {
        if (!findCalendarView() || mShowMode != 0 || Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        if (dy < 0) {
            return isExpand();
        }
        return !isExpand() && (mContentView == null || !mContentView.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startsDrag(ev.getX() - mDownX, ev.getY() - mDownY)) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mDragging = false;
                return mShowMode == 0;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && startsDrag(event.getX() - mDownX, event.getY() - mDownY)) {
                    mDragging = true;
                }
                return mDragging;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mDragging = false;
                    if (event.getY() < mDownY) {
                        shrink();
                    } else {
                        expand();
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return false;
            default:
                return super.onTouchEvent(event);
        }
    }
}
