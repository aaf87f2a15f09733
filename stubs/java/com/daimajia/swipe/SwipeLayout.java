// Stand-in for AndroidSwipeLayout's SwipeLayout (com.daimajia.swipe:library, not served). The last
// child is the surface; the child before it is the bottom view, laid under the surface at the edge
// its layout_gravity names (right when none). Dragging the surface sideways reveals the bottom
// view; past half its width the layout stays open, and close() slides the surface back.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    public enum Status {
        Middle, Open, Close
    }

    /** Told when the surface has been opened (the adapter uses it to close the other rows). */
    public interface SwipeListener {
        /**
         * Here the listener has only onOpen, while the library's SwipeListener also reports the
         * start of opening and closing, closing, each drag update and the release of the hand.
         */
        void onOpen(SwipeLayout layout);
    }

    private final int touchSlop;
    private boolean swipeEnabled = true;
    private boolean rightSwipeEnabled = true;
    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private float downX, downY, startOffset;
    private boolean dragging;
    private boolean moved;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public View getCurrentBottomView() {
        return getChildCount() < 2 ? null : getChildAt(getChildCount() - 2);
    }

    private boolean bottomOnLeft() {
        View bottom = getCurrentBottomView();
        if (bottom == null) {
            return false;
        }
        int gravity = ((LayoutParams) bottom.getLayoutParams()).gravity;
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return horizontal == Gravity.LEFT;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View bottomView = getCurrentBottomView();
        if (bottomView != null) {
            int w = bottomView.getMeasuredWidth();
            int l = bottomOnLeft() ? getPaddingLeft() : getWidth() - getPaddingRight() - w;
            bottomView.layout(l, bottomView.getTop(), l + w, bottomView.getBottom());
        }
    }

    private int openOffset() {
        View bottom = getCurrentBottomView();
        if (bottom == null) {
            return 0;
        }
        return bottomOnLeft() ? bottom.getWidth() : -bottom.getWidth();
    }

    private boolean canSwipe() {
        if (!swipeEnabled || getCurrentBottomView() == null) {
            return false;
        }
        return bottomOnLeft() || rightSwipeEnabled;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public void setRightSwipeEnabled(boolean enabled) {
        rightSwipeEnabled = enabled;
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public Status getOpenStatus() {
        View surface = getSurfaceView();
        if (surface == null || surface.getTranslationX() == 0) {
            return Status.Close;
        }
        return surface.getTranslationX() == openOffset() ? Status.Open : Status.Middle;
    }

    public void open() {
        moveSurface(openOffset());
        // Listeners are told straight from open() here, and so also when a drag is released past
        // half the bottom view's width; in the library, onOpen comes once the surface has come to
        // rest in the open position.
        for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
            listener.onOpen(this);
        }
    }

    public void close() {
        moveSurface(0);
    }

    /**
     * Opening and closing set the surface's translation at once here, with no slide, while the
     * library's open() and close() animate the surface by default.
     */
    private void moveSurface(float offset) {
        View surface = getSurfaceView();
        if (surface != null) {
            surface.setTranslationX(offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                return checkDrag(ev);
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                return canSwipe() || getOpenStatus() != Status.Close || super.onTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                if (checkDrag(ev)) {
                    float offset = startOffset + ev.getX() - downX;
                    float open = openOffset();
                    moveSurface(open < 0 ? Math.max(open, Math.min(0, offset)) : Math.min(open, Math.max(0, offset)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    View surface = getSurfaceView();
                    if (Math.abs(surface.getTranslationX()) > Math.abs(openOffset()) / 2f) {
                        open();
                    } else {
                        close();
                    }
                } else if (!moved) {
                    if (getOpenStatus() != Status.Close) {
                        close();
                    } else {
                        performItemClick();
                    }
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    close();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void startDrag(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        startOffset = getSurfaceView() == null ? 0 : getSurfaceView().getTranslationX();
        dragging = false;
        moved = false;
    }

    private boolean checkDrag(MotionEvent ev) {
        float dx = ev.getX() - downX, dy = ev.getY() - downY;
        if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
            moved = true;
        }
        if (!dragging && canSwipe() && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    /** A tap on a closed row that no child took counts as a click on that row of its list. */
    private void performItemClick() {
        View row = this;
        ViewParent parent = getParent();
        while (parent instanceof View && !(parent instanceof AdapterView)) {
            row = (View) parent;
            parent = parent.getParent();
        }
        if (parent instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) parent;
            int position = list.getPositionForView(row);
            if (position != AdapterView.INVALID_POSITION) {
                list.performItemClick(row, position, list.getAdapter().getItemId(position));
            }
        } else {
            performClick();
        }
    }
}
