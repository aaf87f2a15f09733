/*
 * An EditText for use inside a scrolling parent: it blocks the parent from intercepting while its
 * own text can scroll, and lets it intercept again once the text reaches either end or a drag
 * moves the finger without scrolling the text. Per-gesture flags are reset on each touch-down in
 * dispatchTouchEvent, set by onScrollChanged and read by onTouchEvent.
 */
package com.cyrato.newline.xibenstock.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextWithScrollView extends AppCompatEditText {

    private boolean atScrollEdge = false;
    private boolean scrolled = false;
    private int scrollRange;
    private float downRawY = 0;

    public EditTextWithScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            atScrollEdge = false;
            scrolled = false;
            downRawY = 0;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
        }
        // Returning false lets the back key continue its normal handling after focus is cleared.
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // How far the text can scroll: 500 px of content plus 20 px of padding in a 300 px view
        // gives 220; text shorter than the view gives a negative range.
        scrollRange = getLayout().getHeight() + getTotalPaddingTop() + getTotalPaddingBottom() - getMeasuredHeight();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        scrolled = true;
        if (t == scrollRange || t == 0) {
            getParent().requestDisallowInterceptTouchEvent(false);
            atScrollEdge = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        if (!atScrollEdge) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Zero marks an unset start, so the first move of each gesture records it.
            if (downRawY == 0) {
                downRawY = event.getRawY();
            }
            if (Math.abs(downRawY - event.getRawY()) > 10 && !scrolled) { // 移动超过 10 像素且文本未发生滚动
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return result;
    }
}
