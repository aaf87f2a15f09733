// Plain stand-in for MiPush's PushMessageReceiver (vendor jar MiPush_SDK_Client, not served): the
// app's receiver of push intents. An intent carries its MiPushMessage or MiPushCommandMessage as the
// Serializable extra PushMessageHelper.KEY_MESSAGE:
//  - action ACTION_MESSAGE_ARRIVED with a MiPushMessage -> onNotificationMessageArrived;
//  - action ACTION_RECEIVE_MESSAGE with a MiPushMessage -> onNotificationMessageClicked when the
//    message isNotified(), else onReceivePassThroughMessage;
//  - a MiPushCommandMessage (ACTION_RECEIVE_MESSAGE or ACTION_ERROR) -> for "register"
//    onReceiveRegisterResult first (a successful one keeps its first argument as the regId),
//    then onCommandResult.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    public static final String ACTION_ERROR = "com.xiaomi.mipush.ERROR";

    @Override
    public void onReceive(Context context, Intent intent) {
        Serializable payload = intent.getSerializableExtra(PushMessageHelper.KEY_MESSAGE);
        if (payload instanceof MiPushCommandMessage) {
            MiPushCommandMessage command = (MiPushCommandMessage) payload;
            if (MiPushClient.COMMAND_REGISTER.equals(command.getCommand())) {
                List<String> arguments = command.getCommandArguments();
                if (command.getResultCode() == ErrorCode.SUCCESS && arguments != null
                        && !arguments.isEmpty()) {
                    MiPushClient.setRegId(context, arguments.get(0));
                }
                onReceiveRegisterResult(context, command);
            }
            onCommandResult(context, command);
        } else if (payload instanceof MiPushMessage) {
            MiPushMessage message = (MiPushMessage) payload;
            if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
                onNotificationMessageArrived(context, message);
            } else if (message.isNotified()) {
                onNotificationMessageClicked(context, message);
            } else {
                onReceivePassThroughMessage(context, message);
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
