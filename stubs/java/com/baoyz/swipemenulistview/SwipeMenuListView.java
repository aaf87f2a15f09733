// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview, not served): a ListView whose rows
// swipe left to show the buttons its SwipeMenuCreator makes for each row. A tap on a button calls
// the OnMenuItemClickListener (row position, menu, button index); when it returns false the row
// closes. Only one row is open at a time; other taps and item clicks work as in a ListView.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {
    private static final int TOUCH_NONE = 0, TOUCH_X = 1, TOUCH_Y = 2, TOUCH_SWALLOW = 3;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private final int mTouchSlop;
    private float mDownX, mDownY, mStartOffset;
    private int mTouchState = TOUCH_NONE;
    private SwipeMenuLayout mTouchView;
    private SwipeMenuLayout mOpenView;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mOpenView = null;
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(getContext(), adapter, this));
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    SwipeMenuCreator getMenuCreator() {
        return mMenuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    void onMenuItemClick(SwipeMenuLayout row, int position, SwipeMenu menu, int index) {
        boolean keepOpen = mOnMenuItemClickListener != null
                && mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
        if (!keepOpen) {
            // The row snaps shut here, while the library closes it with an animation.
            row.closeMenu();
            if (mOpenView == row) {
                mOpenView = null;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (onDown(ev)) {
                return true;
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mTouchState == TOUCH_NONE) {
            if (checkSwipe(ev)) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mTouchState == TOUCH_SWALLOW) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchState == TOUCH_SWALLOW) {
                    return true;
                }
                if (mTouchState == TOUCH_NONE && checkSwipe(ev)) {
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mTouchState == TOUCH_X) {
                    mTouchView.swipe(mStartOffset + mDownX - ev.getX());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouchState == TOUCH_X) {
                    // On release the row opens or closes at once, judged only by half the menu
                    // width, while the library animates it with a scroller and also opens it on a
                    // fling.
                    if (mTouchView.getSwipeOffset() > mTouchView.getMenuWidth() / 2f) {
                        mTouchView.openMenu();
                        mOpenView = mTouchView;
                    } else {
                        mTouchView.closeMenu();
                    }
                    mTouchState = TOUCH_NONE;
                    return true;
                }
                boolean swallowed = mTouchState == TOUCH_SWALLOW;
                mTouchState = TOUCH_NONE;
                if (swallowed) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Returns true when the touch only closes the open row and so must not reach the rows. */
    private boolean onDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mTouchState = TOUCH_NONE;
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        View row = getChildAt(position - getFirstVisiblePosition());
        mTouchView = row instanceof SwipeMenuLayout ? (SwipeMenuLayout) row : null;
        mStartOffset = mTouchView == null ? 0 : mTouchView.getSwipeOffset();
        if (mOpenView != null && mOpenView.getSwipeOffset() > 0) {
            boolean onOpenMenu = mOpenView == mTouchView
                    && ev.getX() >= getWidth() - mOpenView.getSwipeOffset();
            if (!onOpenMenu) {
                mOpenView.closeMenu();
                mOpenView = null;
                mTouchState = TOUCH_SWALLOW;
                return true;
            }
        }
        return false;
    }

    private boolean checkSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX), dy = Math.abs(ev.getY() - mDownY);
        if (dy > mTouchSlop && dy > dx) {
            mTouchState = TOUCH_Y;
        } else if (dx > mTouchSlop && mTouchView != null && mTouchView.getMenuWidth() > 0) {
            mTouchState = TOUCH_X;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return false;
    }
}
