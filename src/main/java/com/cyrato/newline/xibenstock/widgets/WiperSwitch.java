/*
 * The state is the checked flag; onDraw derives the thumb position and track colour from it, or
 * from the finger position while a drag is under way. A touch goes down, then possibly into a drag
 * once it passes the touch slop, and ends on release with a decision that goes through changeTo,
 * which alone notifies the listener. A cancel drops the drag and leaves the state as it was.
 * setChecked writes the flag directly and ends any drag without a callback.
 */
package com.cyrato.newline.xibenstock.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * An on/off slide switch: a rounded track with a round thumb. A tap toggles it, and a drag moves
 * the thumb, the side it is released on deciding the state. The listener hears only changes made
 * by the user; setChecked changes the state quietly.
 */
public class WiperSwitch extends View {

    private static final int COLOR_ON = Color.parseColor("#2F6BE0");
    private static final int COLOR_OFF = Color.parseColor("#E5E5E5");

    private boolean checked = false;
    private OnChangedListener listener;

    private Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF trackRect = new RectF();

    private float downX;
    private float thumbOffset;   // thumb centre while dragging, relative to the left edge
    /**
     * True only between a move past the touch slop and the end of that gesture; onDraw uses it to
     * follow the finger.
     */
    private boolean dragging;
    private int touchSlop;

    public WiperSwitch(Context context) {
        this(context, null);
    }

    public WiperSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(dp(1), 0, dp(0.5f), Color.parseColor("#33000000"));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Software layer so the thumb's shadow is drawn; on hardware-accelerated canvases before
        // API 28, shadow layers work only on text.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Not rounded; callers cast the result to int where they need pixels.
     */
    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 50 x 30 dp unless the layout gives a size.
        int width = resolveSize((int) dp(50) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) dp(30) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        dragging = false;
        invalidate();
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The thumb sits 2 dp inside the track's round end: a 60 px tall track gives a radius of 28
     * px.
     */
    private float thumbRadius() {
        return trackRect.height() / 2 - dp(2);
    }

    /**
     * The thumb centre moves between the centres of the two round ends: a 100 x 60 px track gives
     * 30 to 70.
     */
    private float minThumbX() {
        return trackRect.left + trackRect.height() / 2;
    }

    private float maxThumbX() {
        return trackRect.right - trackRect.height() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track rect is only set here, so the thumb limits and the release test in
        // onTouchEvent use the size from the last draw.
        trackRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        float thumbX;
        if (dragging) {
            // Clamped so a finger past either end keeps the thumb inside the track.
            thumbX = Math.max(minThumbX(), Math.min(maxThumbX(), thumbOffset));
        } else {
            thumbX = checked ? maxThumbX() : minThumbX();
        }
        // While dragging, the colour follows the side of the centre the thumb is on, the same rule
        // applied on release.
        boolean onSide = dragging ? thumbX > trackRect.centerX() : checked;
        trackPaint.setColor(onSide ? COLOR_ON : COLOR_OFF);
        float corner = trackRect.height() / 2;
        canvas.drawRoundRect(trackRect, corner, corner, trackPaint);
        canvas.drawCircle(thumbX, trackRect.centerY(), thumbRadius(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                dragging = false;
                // Keeps a scrolling parent from taking over a horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Movement within the touch slop still counts as a tap.
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    thumbOffset = event.getX();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                boolean newState;
                if (dragging) {
                    // The side of the track centre the finger leaves from decides the state; a
                    // drag that ends on the starting side changes nothing and notifies no one.
                    newState = event.getX() > trackRect.centerX();
                } else {
                    newState = !checked;
                    // A tap also runs performClick, so click listeners and accessibility hear it.
                    performClick();
                }
                dragging = false;
                changeTo(newState);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // The thumb returns to the side of the current state; no change is made.
                dragging = false;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void changeTo(boolean newState) {
        // The listener hears only real changes, never a release that keeps the same state.
        boolean changed = newState != checked;
        checked = newState;
        invalidate();
        if (changed && listener != null) {
            listener.onChanged(this, checked);
        }
    }

    public interface OnChangedListener {
        void onChanged(WiperSwitch wiperSwitch, boolean checkState);
    }
}
