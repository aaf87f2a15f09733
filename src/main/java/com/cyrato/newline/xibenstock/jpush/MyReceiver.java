/*
 * Handles JPush broadcasts by comparing the intent action against fixed action strings. A
 * registration logs the ID. A custom message is logged, passed to handleMessageExtras, and its
 * EXTRA JSON is parsed into an ExtraMessage whose unread count sets the launcher badge. A received
 * notification posts a PushMessageEvent on the default EventBus, but only for a logged-in user.
 * Tapping a notification opens MessageListActivity for a logged-in user and StartActivity
 * otherwise, and the push extras are carried into the new activity. Connection changes and unknown
 * actions are only logged. The whole body sits in one try, so any exception becomes a warning log
 * and the receiver itself never throws.
 */
package com.cyrato.newline.xibenstock.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyrato.newline.xibenstock.activity.basic.MessageListActivity;
import com.cyrato.newline.xibenstock.activity.basic.StartActivity;
import com.cyrato.newline.xibenstock.bean.ExtraMessage;
import com.cyrato.newline.xibenstock.event.PushMessageEvent;
import com.cyrato.newline.xibenstock.util.GsonUtil;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.UserSession;

import me.leolin.shortcutbadger.ShortcutBadgeException;
import me.leolin.shortcutbadger.ShortcutBadger;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            Logger.logDebug("jpush MyReceiver", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + describeExtras(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.logDebug("jpush MyReceiver", "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.logDebug("jpush MyReceiver", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                handleMessageExtras(context, bundle);

                String extra = bundle.getString("cn.jpush.android.EXTRA");
                // Without an EXTRA string the badge is left unchanged.
                if (!TextUtils.isEmpty(extra)) {
                    ExtraMessage extraMessage = (ExtraMessage) GsonUtil.fromJson(extra, ExtraMessage.class);
                    try {
                        // applyCountOrThrow throws ShortcutBadgeException where the launcher has
                        // no badge support. It is caught here, so a badge failure only prints a
                        // stack trace and does not reach the outer catch. The application context
                        // is used rather than the receiver's short-lived one.
                        ShortcutBadger.applyCountOrThrow(context.getApplicationContext(), extraMessage.getUnreadnotice());
                    } catch (ShortcutBadgeException e) {
                        e.printStackTrace();
                    }
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.logDebug("jpush MyReceiver", "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.logDebug("jpush MyReceiver", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

                // The event is posted only while UserSession reports a login, so subscribers never
                // react to a notification while logged out.
                if (UserSession.getInstance().isLoggedIn()) {
                    EventBus.getDefault().post(new PushMessageEvent());
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.logDebug("jpush MyReceiver", "[MyReceiver] 用户点击打开了通知");

                if (UserSession.getInstance().isLoggedIn()) {
                    Intent intent1 = new Intent(context, MessageListActivity.class);
                    // Copying the whole bundle hands the push payload, including EXTRA, to
                    // whichever activity opens.
                    intent1.putExtras(bundle);
                    // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
                    // activity. FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of the target
                    // activity and finishes any activities above it.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(context, StartActivity.class);
                    intent1.putExtras(bundle);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent1);
                }

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.logDebug("jpush MyReceiver", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // A missing extra reads as false, so the log then reports a disconnected state.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.logWarning("jpush MyReceiver", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.logDebug("jpush MyReceiver", "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            Logger.logWarning("jpush MyReceiver", "[MyReceiver] onReceive failed: " + e);
        }

    }

    /**
     * Builds the extras log text with one line per key. The notification ID and connection flag
     * are read with getInt and getBoolean, because getString returns null for non-string values.
     * EXTRA is expanded into one line per JSON key: an EXTRA of {"a":"1","b":"2"} yields
     * "key:cn.jpush.android.EXTRA, value: [a - 1]" and then "[b - 2]", in the order
     * JSONObject.keys returns them.
     */
    private static String describeExtras(Bundle bundle) {
        StringBuilder sb = new StringBuilder();

        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty EXTRA adds no line at all, only a separate info log.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.logInfo("jpush MyReceiver", "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // The JSONObject constructor throws before anything is appended, so malformed
                    // JSON leaves no EXTRA line in the result.
                    Logger.logDebugCompat("jpush MyReceiver", "Get message extra JSON error!");
                }

            } else {
                // Any other key is read as a string, so a non-string value shows up as null.
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void handleMessageExtras(Context context, Bundle bundle) {
    }

}
