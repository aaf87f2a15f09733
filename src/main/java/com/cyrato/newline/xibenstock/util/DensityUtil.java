package com.cyrato.newline.xibenstock.util;

import android.content.Context;

/**
 * dp to pixel conversion with the screen density.
 */
public class DensityUtil {

    /**
     * Rounds to the nearest pixel, e.g. 10dp at density 2.75 gives 28.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
