package com.cyrato.newline.xibenstock.util;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Starts the push SDK that MyReceiver listens to.
 */
public class SdkInitializer {
    public static void initSdks(Context context, boolean debug) {
        JPushInterface.setDebugMode(debug);
        JPushInterface.init(context);
    }
}
