// Plain stand-in for MiPush's Logger (vendor jar MiPush_SDK_Client, not served): installs the app's
// LoggerInterface for the SDK's log.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.channel.commonutils.logger.MyLog;

public class Logger {
    public static void setLogger(Context context, LoggerInterface logger) {
        MyLog.setLogger(logger);
    }
}
