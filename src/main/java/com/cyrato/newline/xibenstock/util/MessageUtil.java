/*
 * Shows message as a short Toast, created with the application context rather than the context
 * passed in.
 */
package com.cyrato.newline.xibenstock.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user.
 */
public class MessageUtil {

    public static void showMessage(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
