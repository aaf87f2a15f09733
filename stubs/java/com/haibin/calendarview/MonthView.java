// Stand-in for CalendarView's MonthView (com.haibin:calendarview, the app's modified copy, not served):
// a month page of 6 rows x 7 days. Each draw calls onPreviewHook once, then per cell onLoopStart and
// either onDrawScheme (cell not selected) or onDrawSelected (selected cell; when it returns true
// onDrawScheme follows with isSelected true), and last onDrawText.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public abstract class MonthView extends BaseView {

    private static final int ROWS = 6;

    public MonthView(Context context) {
        super(context);
    }

    /** Hook called before each cell is drawn; x, y is the cell's top left. */
    protected void onLoopStart(int x, int y) {
    }

    /**
     * Draws the selected cell's background.
     *
     * @return true to have onDrawScheme draw on the cell as well
     */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    /** Draws a cell's background; mSchemePaint holds the day's scheme colour (or the theme's). */
    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = mItemHeight * ROWS + getPaddingTop() + getPaddingBottom();
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItems.isEmpty() || mDelegate == null) {
            return;
        }
        onPreviewHook();
        int rows = mItems.size() / 7;
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < 7; j++) {
                Calendar calendar = mItems.get(i * 7 + j);
                int x = j * mItemWidth + getPaddingLeft();
                int y = i * mItemHeight + getPaddingTop();
                onLoopStart(x, y);
                boolean isSelected = isSelected(calendar);
                boolean hasScheme = calendar.hasScheme();
                if (isSelected) {
                    if (onDrawSelected(canvas, calendar, x, y, hasScheme)) {
                        prepareSchemePaint(calendar);
                        onDrawScheme(canvas, calendar, x, y, true);
                    }
                } else {
                    prepareSchemePaint(calendar);
                    onDrawScheme(canvas, calendar, x, y, false);
                }
                onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
            }
        }
    }

    @Override
    Calendar calendarAt(float x, float y) {
        if (mItemWidth <= 0 || mItemHeight <= 0) {
            return null;
        }
        int column = (int) ((x - getPaddingLeft()) / mItemWidth);
        int row = (int) ((y - getPaddingTop()) / mItemHeight);
        int index = row * 7 + column;
        if (x < getPaddingLeft() || y < getPaddingTop() || column > 6 || index < 0 || index >= mItems.size()) {
            return null;
        }
        return mItems.get(index);
    }
}
