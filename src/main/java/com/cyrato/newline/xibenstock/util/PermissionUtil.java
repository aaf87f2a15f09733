package com.cyrato.newline.xibenstock.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Checks of what the user has allowed the app outside the runtime permissions.
 */
public class PermissionUtil {

    /**
     * False when the user has turned off this app's notifications in the system settings.
     */
    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
