/*
 * Receives push token refreshes and messages from the HMS push service. Both onNewToken overloads
 * log the token and pass any non-empty one to sendTokenToServer, which writes a log line.
 * onMessageReceived logs and returns on a null message. Otherwise it logs every message field,
 * calls logProcessing and then defers to the superclass.
 */
package com.cyrato.newline.xibenstock.jpush;

import android.os.Bundle;
import android.text.TextUtils;

import app.net.log.DebugLog;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class HmsPushService extends HmsMessageService {
    @Override
    public void onNewToken(String token) {
        DebugLog.info("received refresh token:" + token);

        // TextUtils.isEmpty treats null and "" alike, so neither reaches sendTokenToServer.
        if (!TextUtils.isEmpty(token)) {
            sendTokenToServer(token);
        }
    }

    /**
     * This overload ignores the bundle and applies the same empty-token check as the one-argument
     * form.
     */
    @Override
    public void onNewToken(String token, Bundle bundle) {
        DebugLog.info("have received refresh token " + token);

        if (!TextUtils.isEmpty(token)) {
            sendTokenToServer(token);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        DebugLog.info("onMessageReceived is called");
        if (message == null) {

            DebugLog.info("Received message entity is null!");
            return;
        }

        // Log every field of the incoming message.
        DebugLog.info("get Data: " + message.getData() + "\n getFrom: " + message.getFrom()
                + "\n getTo: " + message.getTo() + "\n getMessageId: " + message.getMessageId() + "\n getSendTime: " + message.getSentTime()
                + "\n getDataMap: " + message.getDataOfMap()
                + "\n getMessageType: " + message.getMessageType() + "\n getTtl: " + message.getTtl() + "\n getToken: "
                + message.getToken());

        logProcessing(message);

        // The superclass is called only after the local logging, and only for a non-null message.
        super.onMessageReceived(message);
    }

    private void logProcessing(RemoteMessage message) {
        DebugLog.info("Processing now.");
    }

    private void sendTokenToServer(String token) {
        DebugLog.info("sending token to server. token:" + token);
    }
}
