package com.cyrato.newline.xibenstock.util;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

/**
 * Short vibrations as touch feedback.
 */
public class VibrationUtil {

    /**
     * Vibrates once for the given number of milliseconds.
     */
    public static void vibrate2(Activity activity, long milliseconds) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }
}
