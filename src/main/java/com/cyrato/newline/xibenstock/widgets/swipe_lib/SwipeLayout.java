package com.cyrato.newline.xibenstock.widgets.swipe_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A list row that slides left to uncover a delete area. The first child is the content, the
 * second the delete view laid out just right of it. Dragging left past half the delete width (or
 * flinging left) opens it; anything else springs back. Only one row in the process is open at a
 * time (SwipeLayoutManager): touching another row while one is open just closes the open one.
 * A tap on the content of a closed row goes to the SwipeItemClickListener; on an open row it
 * closes the row.
 */
public class SwipeLayout extends FrameLayout {

    private View contentView;
    private View deleteView;
    private int deleteWidth;
    private ViewDragHelper dragHelper;
    private boolean open = false;
    private SwipeItemClickListener itemClickListener;

    private float downX;
    private float downY;
    private int touchSlop;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = getChildAt(0);
        deleteView = getChildAt(1);
    }

    public View getContentView() {
        return contentView;
    }

    public View getDeleteView() {
        return deleteView;
    }

    public void setOnItemClickListener(SwipeItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        deleteWidth = deleteView.getMeasuredWidth();
        int offset = open ? -deleteWidth : 0;
        contentView.layout(offset, 0, offset + width, height);
        deleteView.layout(offset + width, 0, offset + width + deleteWidth, height);
    }

    /**
     * Slides the row shut.
     */
    public void close() {
        if (contentView == null) {
            return;
        }
        if (dragHelper.smoothSlideViewTo(contentView, 0, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void open() {
        if (dragHelper.smoothSlideViewTo(contentView, -deleteWidth, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!SwipeLayoutManager.getInstance().canOpen(this)) {
            // Another row is open: this gesture only closes it.
            return true;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        SwipeLayoutManager manager = SwipeLayoutManager.getInstance();
        if (!manager.canOpen(this)) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                manager.close();
            }
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A mostly horizontal move keeps the list from scrolling while the row slides.
                if (Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                    if (open) {
                        close();
                    } else if (itemClickListener != null) {
                        itemClickListener.onItemClick();
                    }
                }
                break;
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == contentView || child == deleteView;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return deleteWidth;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (child == contentView) {
                return Math.max(-deleteWidth, Math.min(0, left));
            }
            int width = getMeasuredWidth();
            return Math.max(width - deleteWidth, Math.min(width, left));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // The two views move together.
            if (changedView == contentView) {
                deleteView.offsetLeftAndRight(dx);
            } else {
                contentView.offsetLeftAndRight(dx);
            }
            SwipeLayoutManager manager = SwipeLayoutManager.getInstance();
            int contentLeft = contentView.getLeft();
            if (contentLeft == 0 && open) {
                open = false;
                if (manager.isCurrent(SwipeLayout.this)) {
                    manager.setCurrent(null);
                }
            } else if (contentLeft == -deleteWidth && !open) {
                open = true;
                manager.setCurrent(SwipeLayout.this);
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            if (xvel < -dragHelper.getMinVelocity() || (xvel <= 0 && contentView.getLeft() < -deleteWidth / 2)) {
                open();
            } else {
                close();
            }
        }
    }

    public interface SwipeItemClickListener {
        void onItemClick();
    }
}
