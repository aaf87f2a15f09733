/*
 * An EditText that keeps the cursor at the end of the text and ignores a touch-down arriving
 * within 500 ms of the previous one.
 */
package com.cyrato.newline.xibenstock.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class MyEditText extends AppCompatEditText {

    private long lastClickTime = 0;

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // Any selection, from touch or code, collapses to the end.
        super.onSelectionChanged(selStart, selEnd);
        // 将光标始终放到文本末尾
        setSelection(getText().length());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 屏蔽双击
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long clickTime = System.currentTimeMillis();
            if ((clickTime - lastClickTime) < 500) {
                // The time is updated even for an ignored down, so downs at 0, 400 and 800 ms are
                // all ignored after the first.
                lastClickTime = clickTime;
                return true;
            } else {
                lastClickTime = clickTime;
            }
        }
        return super.onTouchEvent(event);
    }
}
