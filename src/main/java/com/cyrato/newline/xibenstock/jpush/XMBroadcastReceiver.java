/*
 * Receives Xiaomi MiPush callbacks. Each of the three message callbacks first copies the message
 * content into lastMessage, then checks the target in a fixed order: topic, then alias, then user
 * account. The clicked and pass-through callbacks also log the stored content. Both command
 * callbacks take up to two arguments from the command's argument list and read the result code
 * only for command names they recognise.
 */
package com.cyrato.newline.xibenstock.jpush;

import com.xiaomi.mipush.sdk.ErrorCode;
import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import app.net.log.DebugLog;

import java.util.List;

public class XMBroadcastReceiver extends PushMessageReceiver {
    /**
     * Each message callback overwrites this field, so it holds the content of the most recent
     * message this instance handled.
     */
    private String lastMessage;

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // The content is stored before the branching, so it is set whichever of topic, alias or
        // account the message carries.
        lastMessage = message.getContent();
        // The checks are exclusive: a message with both a topic and an alias only reaches the
        // topic branch.
        if (!TextUtils.isEmpty(message.getTopic())) {
            message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            message.getAlias();
        } else {
            if (TextUtils.isEmpty(message.getUserAccount())) {
                if (!TextUtils.isEmpty(message.getUserAccount())) {
                    message.getUserAccount();
                }
            }
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        lastMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            message.getAlias();
        } else {
            if (!TextUtils.isEmpty(message.getUserAccount())) {
                message.getUserAccount();
            }
        }

        DebugLog.info("通知栏消息onNotificationMessageClicked" + lastMessage);
    }


    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        lastMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            message.getAlias();
        } else {
            if (!TextUtils.isEmpty(message.getUserAccount())) {
                message.getUserAccount();
            }
        }
        DebugLog.info("透传消息" + lastMessage);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // A null or short argument list gives null instead of an exception. For example, a
        // one-element list sets cmdArg1 to that element and cmdArg2 to null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // The -1 default stays for any command not listed, so the result == 0 check can only pass
        // for a recognised command whose code is 0.
        long result = -1;
        // Calling equals on the literal keeps a null command from throwing.
        if ("register".equals(command)) {
            result = message.getResultCode();
        } else if ("set-alias".equals(command)) {
            result = message.getResultCode();
        } else if ("unset-alias".equals(command)) {
            result = message.getResultCode();
        } else if ("subscribe-topic".equals(command)) {
            result = message.getResultCode();
        } else if ("unsubscibe-topic".equals(command)) {
            result = message.getResultCode();
        } else if ("accept-time".equals(command)) {
            result = message.getResultCode();
        }
        if (result == 0) {

        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            long resultCode = message.getResultCode();
            // The result code is compared with the SDK's ErrorCode.SUCCESS constant, and only for
            // the register command.
            if (resultCode == ErrorCode.SUCCESS) {

            }
        }

    }
}
