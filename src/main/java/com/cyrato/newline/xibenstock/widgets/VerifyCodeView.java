/*
 * Builds four framed boxes in a centred row, then lays an invisible edit text of the same height
 * over them, so a touch on any box focuses the one real input. Each edit passes through
 * afterTextChanged, which redraws every box from the whole text and then tells the listener. The
 * boxes keep no state of their own: the edit text's content is the only record of the code, and
 * getEditContent reads it back.
 */
package com.cyrato.newline.xibenstock.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Entry for a short verification code, one character per box. A transparent edit text over the
 * boxes takes the typing; each character shows in its own box, and backspace clears the last one.
 * The listener hears every change and, once all boxes are filled, that the input is complete.
 */
public class VerifyCodeView extends RelativeLayout {

    /**
     * Sets the size of the box array, the loop that builds the boxes, the length filter and the
     * completion check, so changing it changes all four together.
     */
    private static final int CODE_LENGTH = 4;

    private EditText editText;
    private TextView[] boxes = new TextView[CODE_LENGTH];
    private InputCompleteListener inputCompleteListener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LinearLayout boxRow = new LinearLayout(context);
        boxRow.setOrientation(LinearLayout.HORIZONTAL);
        int boxSize = dp(44);
        int gap = dp(12);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.parseColor("#333333"));
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            GradientDrawable frame = new GradientDrawable();
            frame.setColor(Color.WHITE);
            frame.setCornerRadius(dp(4));
            frame.setStroke(dp(1), Color.parseColor("#CCCCCC"));
            box.setBackground(frame);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(boxSize, boxSize);
            // Only boxes after the first get the gap, so four 44 dp boxes with three 12 dp gaps
            // make a row 212 dp wide.
            if (i > 0) {
                params.leftMargin = gap;
            }
            boxRow.addView(box, params);
            boxes[i] = box;
        }
        LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rowParams.addRule(CENTER_IN_PARENT);
        addView(boxRow, rowParams);

        // Added after the row, so it lies on top of the boxes and receives the touches;
        // transparent text and background and no cursor leave only the boxes visible.
        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setLongClickable(false);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // Input stops at CODE_LENGTH characters, so a pasted longer code keeps its first four and
        // the text never outgrows the boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        // as high as the boxes: a MATCH_PARENT height in this WRAP_CONTENT layout would take the
        // whole dialog
        LayoutParams editParams = new LayoutParams(LayoutParams.MATCH_PARENT, boxSize);
        editParams.addRule(CENTER_IN_PARENT);
        addView(editText, editParams);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The boxes are redrawn before the listener runs, so they already show the new
                // text; onInputComplete fires on each change that ends with all four characters,
                // not just the first one.
                showCode(s.toString());
                if (inputCompleteListener != null) {
                    inputCompleteListener.onContentChanged();
                    if (s.length() == CODE_LENGTH) {
                        inputCompleteListener.onInputComplete();
                    }
                }
            }
        });
    }

    /**
     * Rounds to the nearest pixel: 4 dp at density 2.625 is 10.5, plus 0.5 gives 11.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Box i shows character i, or nothing when the text is shorter, so "12" fills the first two
     * boxes and blanks the other two.
     */
    private void showCode(String code) {
        for (int i = 0; i < CODE_LENGTH; i++) {
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
    }

    /**
     * The characters typed so far, from the first box on.
     */
    public String getEditContent() {
        return editText.getText().toString();
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    /**
     * onContentChanged is called on every edit, deletions included; onInputComplete follows it
     * when the text is full.
     */
    public interface InputCompleteListener {
        void onInputComplete();

        void onContentChanged();
    }
}
