// Stand-in for CalendarView's WeekView (com.haibin:calendarview, the app's modified copy, not served):
// one row of 7 days. Each draw calls onPreviewHook once, then per cell onLoopStart and either
// onDrawScheme (cell not selected) or onDrawSelected (selected cell; when it returns true onDrawScheme
// follows with isSelected true), and last onDrawText.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    /** Hook called before each cell is drawn; x is the cell's left edge. */
    protected void onLoopStart(int x) {
    }

    /**
     * Draws the selected cell's background.
     *
     * @return true to have onDrawScheme draw on the cell as well
     */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    /** Draws a cell's background; mSchemePaint holds the day's scheme colour (or the theme's). */
    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, boolean isSelected);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = mItemHeight + getPaddingTop() + getPaddingBottom();
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItems.isEmpty() || mDelegate == null) {
            return;
        }
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = i * mItemWidth + getPaddingLeft();
            onLoopStart(x);
            boolean isSelected = isSelected(calendar);
            boolean hasScheme = calendar.hasScheme();
            if (isSelected) {
                if (onDrawSelected(canvas, calendar, x, hasScheme)) {
                    prepareSchemePaint(calendar);
                    onDrawScheme(canvas, calendar, x, true);
                }
            } else {
                prepareSchemePaint(calendar);
                onDrawScheme(canvas, calendar, x, false);
            }
            onDrawText(canvas, calendar, x, hasScheme, isSelected);
        }
    }

    @Override
    Calendar calendarAt(float x, float y) {
        if (mItemWidth <= 0) {
            return null;
        }
        int index = (int) ((x - getPaddingLeft()) / mItemWidth);
        if (x < getPaddingLeft() || index < 0 || index >= mItems.size()) {
            return null;
        }
        return mItems.get(index);
    }
}
