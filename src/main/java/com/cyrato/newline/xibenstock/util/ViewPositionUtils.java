package com.cyrato.newline.xibenstock.util;

import android.view.View;

/**
 * A view's visual position inside its parent: its left/top plus any translation.
 */
public class ViewPositionUtils {

    public static float getViewX(View view) {
        return view.getX();
    }

    public static float getViewY(View view) {
        return view.getY();
    }
}
