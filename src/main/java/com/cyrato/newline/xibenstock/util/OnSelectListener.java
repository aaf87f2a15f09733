package com.cyrato.newline.xibenstock.util;

/**
 * Reports the value the user picked, e.g. the score of a rating label.
 */
public interface OnSelectListener {
    void onSelect(int value);
}
