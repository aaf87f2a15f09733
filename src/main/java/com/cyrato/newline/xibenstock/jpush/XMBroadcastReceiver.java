package com.cyrato.newline.xibenstock.jpush;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import app.net.log.DebugLog;

import java.util.List;

public class XMBroadcastReceiver extends PushMessageReceiver {
    /**
     * Holds only the value from the latest message callback. All three message callbacks overwrite
     * it, and the click and pass-through callbacks log it.
     */
    private String lastMessage;

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        lastMessage = message.c();
        if (!TextUtils.isEmpty(message.h())) {
            message.h();
        } else if (!TextUtils.isEmpty(message.a())) {
            message.a();
        } else {
            if (TextUtils.isEmpty(message.i())) {
                if (!TextUtils.isEmpty(message.i())) {
                    message.i();
                }
            }
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        lastMessage = message.c();
        if (!TextUtils.isEmpty(message.h())) {
            message.h();
        } else if (!TextUtils.isEmpty(message.a())) {
            message.a();
        } else {
            if (!TextUtils.isEmpty(message.i())) {
                message.i();
            }
        }

        DebugLog.info("通知栏消息onNotificationMessageClicked" + lastMessage);
    }


    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        lastMessage = message.c();
        if (!TextUtils.isEmpty(message.h())) {
            message.h();
        } else if (!TextUtils.isEmpty(message.a())) {
            message.a();
        } else {
            if (!TextUtils.isEmpty(message.i())) {
                message.i();
            }
        }
        DebugLog.info("透传消息" + lastMessage);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.b();
        List<String> arguments = message.c();
        // A missing or short argument list yields null rather than an index error. For example,
        // one argument gives cmdArg1 a value and cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Stays -1 for any command not listed, so only a listed command can reach the result == 0
        // branch.
        long result = -1;
        if ("register".equals(command)) {
            result = message.e();
        } else if ("set-alias".equals(command)) {
            result = message.e();
        } else if ("unset-alias".equals(command)) {
            result = message.e();
        } else if ("subscribe-topic".equals(command)) {
            result = message.e();
        } else if ("unsubscibe-topic".equals(command)) {
            result = message.e();
        } else if ("accept-time".equals(command)) {
            result = message.e();
        }
        if (result == 0) {

        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.b();
        List<String> arguments = message.c();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // The result code is read only for the register command; other commands pass through
        // untouched.
        if ("register".equals(command)) {
            long resultCode = message.e();
            if (resultCode == 0) {

            }
        }

    }
}
