/*
 * Shows the owning DeView's clear icon when the field gains focus with text in it, and hides the
 * icon otherwise, including on every loss of focus.
 */
package com.cyrato.newline.xibenstock.widgets.deleteedittext.deview;

import android.view.View;

public class DeViewFocusListener implements View.OnFocusChangeListener {

    private DeView deView;

    public DeViewFocusListener(DeView et) {
        deView = et;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (!deView.getText().toString().isEmpty()) deView.showClearIcon();
            else
                deView.hideClearIcon();
        } else {
            deView.hideClearIcon();
        }
    }
}
