/*
 * EditText whose right compound drawable acts as a clear icon. The icon, taken from the layout or
 * loaded from ic_clear, is kept in clearIcon while that slot is emptied or refilled.
 * DeViewTextWatcher shows it for non-empty text and hides it for empty text, DeViewFocusListener
 * hides it when focus is lost, and onTouchEvent() clears the text when a touch ends on it.
 */
package com.cyrato.newline.xibenstock.widgets.deleteedittext.deview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.cyrato.newline.oa.R;

/**
 * 在 EditText中添加一个叉叉,可以点击删除 EditText中的输入内容
 */

public class DeView extends AppCompatEditText {
    private boolean clearIconShown = false;
    private Drawable clearIcon;

    public DeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // DrawableLeft,DrawableTop,DrawableRight,DrawableBottom
        clearIcon = getCompoundDrawables()[2];
        setupListeners();
        // Starts hidden; clearIcon still holds the layout's drawable, so showClearIcon() can put
        // it back.
        hideClearIcon();
    }

    private void setupListeners() {
        setOnFocusChangeListener(new DeViewFocusListener(this));
        addTextChangedListener(new DeViewTextWatcher(this));
    }

    /**
     * 隐藏清空叉
     */
    public void hideClearIcon() {
        Drawable drawables[] = getCompoundDrawables();
        drawables[2] = null;
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        clearIconShown = false;
    }

    /**
     * 显示清空叉
     */
    public void showClearIcon() {
        if (clearIcon == null)
            clearIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_clear);
        Drawable drawables[] = getCompoundDrawables();
        drawables[2] = clearIcon;
        // Bounds are set because setCompoundDrawables() draws each drawable with its existing
        // bounds, which a freshly loaded drawable does not have.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        clearIconShown = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // With the right slot empty, touches go straight to normal EditText handling.
        if (getCompoundDrawables()[2] == null) return super.onTouchEvent(event);
        setError(null);
        if (!getText().toString().isEmpty()) {
            showClearIcon();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (!clearIconShown)
                    return super.onTouchEvent(event);
                //点击清空叉
                if (x >= (getWidth() - getTotalPaddingRight()) && x <= (getWidth() - getPaddingRight())
                        && y >= getPaddingTop() && y <= (getHeight() - getPaddingBottom())) {
                    // Clearing the text fires DeViewTextWatcher, which hides the icon again.
                    setText("");
                    return super.onTouchEvent(event);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
