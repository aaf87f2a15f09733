// Stand-in for SingleDateAndTimePicker's WheelPicker (com.github.florent37:singledateandtimepicker,
// not served): a vertical wheel of text items. Five rows show; the centre row is the selection and is
// drawn in the selected colour. Drag and fling scroll it, it settles on a row and then tells its
// listener. Curved: rows shrink and fade away from the centre.
package com.github.florent37.singledateandtimepicker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text rows whose whole position is one pixel offset, from which onDraw picks
 * the centre row and the rows around it; in curved mode each row is squashed and faded by its
 * distance from the centre. A drag past the touch slop moves the offset directly. On release, a
 * fast fling runs the OverScroller with its end rounded to a whole row, a slow release settles on
 * the nearest row, and a tap with no drag scrolls to the tapped row. computeScroll moves the
 * offset each frame and snaps any leftover to a row. Only when the offset rests on a row does it
 * update the selection and call the listener; setSelectedItemPosition and setData move the wheel
 * without notifying.
 */
public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, int position);
    }

    private static final int VISIBLE_ROWS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final int itemHeight;
    private final int itemPadding;
    private List<String> items = new ArrayList<>();
    private int textColor = Color.GRAY;
    private int selectedTextColor = Color.BLACK;
    private boolean curved;
    /** Scroll offset in pixels; row i is centred when it equals i * itemHeight. */
    private int scrollOffset;
    private int selectedPosition;
    private VelocityTracker velocityTracker;
    private float lastY;
    private float downY;
    private boolean dragging;
    private OnItemSelectedListener listener;

    public WheelPicker(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
        itemHeight = (int) (40 * density);
        itemPadding = (int) (8 * density);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setData(List<String> data) {
        items = new ArrayList<>(data);
        scroller.forceFinished(true);
        setSelectedItemPosition(Math.min(selectedPosition, Math.max(0, items.size() - 1)));
        requestLayout();
    }

    /** Moves to the row without telling the listener. */
    public void setSelectedItemPosition(int position) {
        selectedPosition = Math.max(0, Math.min(position, items.size() - 1));
        scrollOffset = selectedPosition * itemHeight;
        invalidate();
    }

    public int getCurrentItemPosition() {
        return selectedPosition;
    }

    public void setItemTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedTextColor = color;
        invalidate();
    }

    public void setCurved(boolean curved) {
        this.curved = curved;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (String item : items) {
            widest = Math.max(widest, paint.measureText(item));
        }
        int width = (int) widest + 2 * itemPadding + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * VISIBLE_ROWS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float half = itemHeight * VISIBLE_ROWS / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float textOffset = -(metrics.ascent + metrics.descent) / 2;
        int centerRow = Math.round(scrollOffset / (float) itemHeight);
        for (int row = centerRow - VISIBLE_ROWS / 2 - 1; row <= centerRow + VISIBLE_ROWS / 2 + 1; row++) {
            if (row < 0 || row >= items.size()) {
                continue;
            }
            float rowCenter = centerY + row * itemHeight - scrollOffset;
            float distance = Math.min(1f, Math.abs(rowCenter - centerY) / half);
            paint.setColor(row == centerRow ? selectedTextColor : textColor);
            canvas.save();
            if (curved) {
                float scale = (float) Math.cos(distance * Math.PI / 2) * 0.5f + 0.5f;
                canvas.scale(1f, scale, centerX, rowCenter);
                paint.setAlpha((int) (Color.alpha(paint.getColor()) * (1f - distance * 0.6f)));
            }
            canvas.drawText(items.get(row), centerX, rowCenter + textOffset, paint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                getParent().requestDisallowInterceptTouchEvent(true);
                lastY = event.getY();
                downY = lastY;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    scrollOffset = clamp(scrollOffset - (int) (event.getY() - lastY));
                    lastY = event.getY();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        scroller.fling(0, scrollOffset, 0, -velocity, 0, 0, 0, maxOffset());
                        scroller.setFinalY(Math.round(scroller.getFinalY() / (float) itemHeight) * itemHeight);
                    } else {
                        settle();
                    }
                } else {
                    // A tap on a row above or below the centre moves to that row.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    int rows = Math.round((event.getY() - centerY) / itemHeight);
                    scroller.startScroll(0, scrollOffset, 0, clamp((selectedPosition + rows) * itemHeight) - scrollOffset);
                }
                performClick();
                releaseTracker();
                postInvalidateOnAnimation();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle();
                releaseTracker();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void releaseTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        dragging = false;
    }

    private void settle() {
        int target = clamp(Math.round(scrollOffset / (float) itemHeight) * itemHeight);
        scroller.startScroll(0, scrollOffset, 0, target - scrollOffset);
        postInvalidateOnAnimation();
    }

    private int maxOffset() {
        return Math.max(0, (items.size() - 1) * itemHeight);
    }

    private int clamp(int offset) {
        return Math.max(0, Math.min(offset, maxOffset()));
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollOffset = clamp(scroller.getCurrY());
            postInvalidateOnAnimation();
            return;
        }
        if (dragging) {
            return;
        }
        if (scrollOffset % itemHeight != 0) {
            settle();
            return;
        }
        int position = scrollOffset / itemHeight;
        if (position != selectedPosition) {
            selectedPosition = position;
            if (listener != null) {
                listener.onItemSelected(this, position);
            }
        }
    }
}
