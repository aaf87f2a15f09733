// Plain stand-in for MiPush's MiPushClient (vendor jar MiPush_SDK_Client, not served; there is no
// Xiaomi push service here). registerPush keeps the app's id and key; the registration id is the
// one a successful "register" command result brought to the app's PushMessageReceiver, or null
// before that.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.channel.commonutils.logger.MyLog;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";

    private static final String PREFS = "mipush";
    private static final String KEY_APP_ID = "appId";
    private static final String KEY_APP_KEY = "appKey";
    private static final String KEY_REG_ID = "regId";

    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        if (!appId.equals(prefs.getString(KEY_APP_ID, appId))) {
            // A registration id belongs to one app id.
            editor.remove(KEY_REG_ID);
        }
        editor.putString(KEY_APP_ID, appId).putString(KEY_APP_KEY, appKey).apply();
        MyLog.e("registerPush: no Xiaomi push service on this device; the registration result"
                + " comes only as a \"register\" command intent to the PushMessageReceiver");
    }

    public static String getRegId(Context context) {
        return prefs(context).getString(KEY_REG_ID, null);
    }

    static void setRegId(Context context, String regId) {
        prefs(context).edit().putString(KEY_REG_ID, regId).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
