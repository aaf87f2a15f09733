/*
 * Each method passes msg through String.valueOf, so a null message is logged as the text "null"
 * instead of failing. The first four take the caller's tag; logMessage and v use the fixed TAG.
 */
package com.cyrato.newline.xibenstock.util;

import android.util.Log;

/**
 * The app's log calls, written to Android's log.
 */
public class Logger {
    private static final String TAG = "xibenstock";

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Writes exactly what logDebug writes, at debug level.
     */
    public static void logDebugCompat(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logWarning(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logMessage(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }
}
