/*
 * Holds one CheckBox and one TextView together. The setters store the view references and the
 * getters return them; both are null until set.
 */
package com.cyrato.newline.xibenstock.widget;

import android.widget.CheckBox;
import android.widget.TextView;

public class WidgetHolder {
    private CheckBox checkBox;
    private TextView textView;

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public void setCheckBox(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }
}
