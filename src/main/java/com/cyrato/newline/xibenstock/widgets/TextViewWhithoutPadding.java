package com.cyrato.newline.xibenstock.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Holds one TextView whose glyphs sit flush with the top and bottom of this view: the font
 * padding is turned off, and the space the font keeps above the glyphs and below the baseline is
 * cut away, so the text lines up with neighbouring views by its visible edges. getTextView gives
 * the inner view for setting text, colour and size.
 */
public class TextViewWhithoutPadding extends FrameLayout {

    private TextView textView;
    private int topGap;

    public TextViewWhithoutPadding(Context context) {
        this(context, null);
    }

    public TextViewWhithoutPadding(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setIncludeFontPadding(false);
        textView.setPadding(0, 0, 0, 0);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getTextView() {
        return textView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The gap above is what the font's ascent leaves over a full-height glyph; the gap below
        // is the descent.
        Paint.FontMetricsInt metrics = textView.getPaint().getFontMetricsInt();
        Rect bounds = new Rect();
        textView.getPaint().getTextBounds("日", 0, 1, bounds);
        topGap = Math.max(0, -metrics.ascent + bounds.top);
        int bottomGap = Math.max(0, metrics.descent);
        int height = Math.max(0, textView.getMeasuredHeight() - topGap - bottomGap)
                + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The text view is moved up by the top gap; the part below the baseline is clipped by
        // this view's bounds.
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop() - topGap;
        textView.layout(childLeft, childTop, childLeft + textView.getMeasuredWidth(),
                childTop + textView.getMeasuredHeight());
    }
}
