/*
 * Keeps a DeView's clear icon in step with its content on each text change: empty text hides it
 * and any other text shows it, whether or not the field has focus.
 */
package com.cyrato.newline.xibenstock.widgets.deleteedittext.deview;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * de view 的输入监听器
 */

public class DeViewTextWatcher implements TextWatcher {
    private DeView deView;

    public DeViewTextWatcher(DeView et) {
        deView = et;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (deView.getText().toString().isEmpty()) {
            deView.hideClearIcon();
        } else {
            deView.showClearIcon();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
