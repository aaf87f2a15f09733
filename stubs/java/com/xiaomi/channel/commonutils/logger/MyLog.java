// Plain stand-in for MiPush's internal logger (vendor jar MiPush_SDK_Client, not served; obfuscated
// there): writes to the LoggerInterface set through com.xiaomi.mipush.sdk.Logger.setLogger, or to
// the Android log while none is set.
package com.xiaomi.channel.commonutils.logger;

import android.util.Log;

public class MyLog {
    private static final String TAG = "MiPush";
    private static volatile LoggerInterface logger;

    public static void setLogger(LoggerInterface newLogger) {
        logger = newLogger;
    }

    public static void e(String msg) {
        LoggerInterface current = logger;
        if (current != null) {
            current.log(msg);
        } else {
            Log.e(TAG, msg);
        }
    }
}
