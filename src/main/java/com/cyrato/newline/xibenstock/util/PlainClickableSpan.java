/*
 * A ClickableSpan that draws its text in a fixed colour with no underline and no shadow, and does
 * nothing when clicked.
 */
package com.cyrato.newline.xibenstock.util;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class PlainClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        // The super call applies the default link styling first; the lines after it override the
        // colour and underline.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#3c3c3c"));
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }

    @Override
    public void onClick(View widget) {

    }
}
