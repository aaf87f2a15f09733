/*
 * onMeasure and onLayout walk the children with the same wrapping test, the first to add up the
 * rows into a size and the second to place each child. The two walks must agree, or children land
 * outside the measured height. onMeasure wraps at the width from the measure spec, while onLayout
 * wraps at the width the view was actually given.
 */
package com.cyrato.newline.xibenstock.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cyrato.newline.oa.R;

/**
 * Lays its children out left to right and starts a new row whenever the next child would pass
 * the right edge, like words wrapping in a paragraph. warpHorizontalSpace is the gap between
 * children in a row, warpVerticalSpace the gap between rows; gone children take no room.
 */
public class WarpLinearLayout extends ViewGroup {

    /**
     * Gaps in pixels, read from the attributes and 10 dp by default.
     */
    private int horizontalSpace;
    private int verticalSpace;

    public WarpLinearLayout(Context context) {
        this(context, null);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WarpLinearLayout);
        horizontalSpace = ta.getDimensionPixelSize(R.styleable.WarpLinearLayout_warpHorizontalSpace, (int) (10 * density));
        verticalSpace = ta.getDimensionPixelSize(R.styleable.WarpLinearLayout_warpVerticalSpace, (int) (10 * density));
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit everything goes in one row.
        int maxRowWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int rowWidth = 0;
        int rowHeight = 0;
        int widestRow = 0;
        int totalHeight = 0;
        boolean rowEmpty = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are measured against this view's own specs less its padding, so a child can
            // be as wide as the whole row.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // A child opens a new row only when the current one already holds something, so a
            // child wider than the row still gets a row to itself. Example: row limit 300, gap 10,
            // row already 200 wide, child 100: 200 + 10 + 100 = 310 > 300, so it wraps.
            if (!rowEmpty && rowWidth + horizontalSpace + childWidth > maxRowWidth) {
                widestRow = Math.max(widestRow, rowWidth);
                totalHeight += rowHeight + verticalSpace;
                rowWidth = 0;
                rowHeight = 0;
                rowEmpty = true;
            }
            // The gap goes only between children, never before the first in a row.
            rowWidth += (rowEmpty ? 0 : horizontalSpace) + childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
            rowEmpty = false;
        }
        // Closes the last row; with no visible children both sums stay 0 and only the padding is
        // left.
        widestRow = Math.max(widestRow, rowWidth);
        totalHeight += rowHeight;

        // An exact width is taken as given; otherwise the widest row plus padding, cut down to the
        // limit under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : widestRow + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wraps at the width actually assigned, which can differ from the measured one.
        int maxRowWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        boolean rowEmpty = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Same test as in onMeasure: x less the left padding is the width of the row so far.
            if (!rowEmpty && x - getPaddingLeft() + horizontalSpace + childWidth > maxRowWidth) {
                x = getPaddingLeft();
                y += rowHeight + verticalSpace;
                rowHeight = 0;
                rowEmpty = true;
            }
            if (!rowEmpty) {
                x += horizontalSpace;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
            rowEmpty = false;
        }
    }
}
