/*
 * A FrameLayout whose height is capped at maxHeight, which is fixed in the constructor from its
 * two attributes and the screen height and not recomputed afterwards. onMeasure rewrites the
 * incoming height spec so neither the frame nor its children exceed the cap.
 */
package com.cyrato.newline.xibenstock.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.cyrato.newline.xibenstock.Styleables;

public class MaxHeightView extends FrameLayout {

    private float heightRatio = .6f;
    private float maxHeight = 0.0f;

    public MaxHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        computeMaxHeight();
    }

    private int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    /**
     * With ratio 0.6 on a 2000 px screen the limit is 1200: an unset maxHeight becomes 1200, 1500
     * becomes 1200, and 800 stays 800.
     */
    private void computeMaxHeight() {
        if (maxHeight <= 0) {
            maxHeight = heightRatio * getScreenHeight(getContext());
        } else {
            maxHeight = Math.min(maxHeight,
                    heightRatio * getScreenHeight(getContext()));
        }
    }

    /**
     * Only attributes actually set are visited, so an absent one keeps its default of 0 or 0.6.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray ta = context.obtainStyledAttributes(attrs,
                Styleables.MaxHeightView);

        final int N = ta.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = ta.getIndex(i);
            switch (attr) {
                case 0: // 最大高度
                    maxHeight = ta.getDimension(attr, 0);
                    break;
                case 1: // 最大高度占屏幕高度的比例
                    heightRatio = ta.getFloat(attr, .6f);
                    break;
            }
        }

        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Every mode caps the size at maxHeight, truncated to int. EXACTLY and AT_MOST keep the
        // incoming mode; UNSPECIFIED becomes AT_MOST maxHeight.
        // For example, EXACTLY 1500 with a cap of 1200 becomes EXACTLY 1200.
        if (heightMode == MeasureSpec.EXACTLY) {
            height = (height <= maxHeight) ? height : (int) maxHeight;
        }

        if (heightMode == MeasureSpec.UNSPECIFIED) {
            // UNSPECIFIED carries no size of its own, so the cap becomes the whole allowance.
            height = (int) maxHeight;
            heightMode = MeasureSpec.AT_MOST;
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            height = (height <= maxHeight) ? height : (int) maxHeight;
        }

        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(height, heightMode));
    }
}
