/*
 * Reports a touch-down on the right compound drawable to a DrawableClickListener. Hits are tested
 * against a strip at the view's right edge as wide as the drawable's bounds, ignoring padding: a
 * 300 px view with a 40 px drawable counts from x 260.
 */
package com.cyrato.newline.xibenstock.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class DrawableTextView extends AppCompatTextView {

    public DrawableClickListener drawableClickListener;

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableClickListener getDrawableRightClick() {
        return drawableClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && drawableClickListener != null) {
            // The compound drawables is returned in order: Left, Top, Right,
            // Bottom
            Drawable rightDrawble = getCompoundDrawables()[2];
            if (rightDrawble != null) {
                float x = event.getX();
                float width = rightDrawble.getBounds().width();
                float drawableRight = getWidth() - width;
                if (x >= drawableRight) {
                    drawableClickListener.onDrawableClick(this);
                }
            }
            // While a listener is set, every down returns false without reaching super, so the
            // view gets no further events of that gesture and no touch click handling.
            return false;
        }
        return super.onTouchEvent(event);
    }

    public void setDrawableRightClick(DrawableClickListener drawableClickListener) {
        this.drawableClickListener = drawableClickListener;
    }

    public interface DrawableClickListener {
        void onDrawableClick(View drawRightView);
    }
}
