/*
 * Feeds push deliveries into the app as broadcasts and direct service calls, then checks what they
 * did. A JPush message updates the launcher badge, and a JPush tap opens the message list, or the
 * splash screen once the session is cleared. The MiPush and HMS deliveries are checked through the
 * lines they log under the esb tag. The launcher is registered before anything is sent. Each
 * broadcast is followed by idling the main looper so its receiver has run before the checks.
 */
package com.cyrato.newline.xibenstock.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.basic.MessageListActivity;
import com.cyrato.newline.xibenstock.activity.basic.StartActivity;
import com.cyrato.newline.xibenstock.jpush.HmsPushService;
import com.cyrato.newline.xibenstock.util.UserSession;
import com.huawei.hms.push.RemoteMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageHelper;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

/** C4: push notifications from JPush (MyReceiver), MiPush and HMS, as their services deliver them. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    /**
     * Prefix of the JPush intent actions used below.
     */
    static final String JPUSH = "cn.jpush.android.intent.";

    @BeforeClass
    public static void server() throws Exception {
        // Only the server is needed here; no handle is kept.
        TestEsb.get();
    }

    /** A launcher that shows badges (ShortcutBadger's default kind: it hears BADGE_COUNT_UPDATE). */
    static void installLauncher(Application app) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName home = new ComponentName("org.example.launcher", "org.example.launcher.Home");
        // Registers a home activity for the launcher package so it resolves as the HOME screen.
        pm.addActivityIfNotPresent(home);
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_MAIN);
        homeFilter.addCategory(Intent.CATEGORY_HOME);
        homeFilter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(home, homeFilter);
        ComponentName badges = new ComponentName("org.example.launcher", "org.example.launcher.Badges");
        // Adds a receiver that answers both badge actions.
        pm.addReceiverIfNotPresent(badges);
        IntentFilter badgeFilter = new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE");
        badgeFilter.addAction("me.leolin.shortcutbadger.BADGE_COUNT_UPDATE");
        pm.addIntentFilterForReceiver(badges, badgeFilter);
    }

    static Intent jpush(String action, Bundle extras) {
        // Builds a JPush broadcast under the app's category with the given extras.
        return new Intent(JPUSH + action).addCategory("com.cyrato.newline.oa").putExtras(extras);
    }

    @Test
    public void C4_pushUpdatesBadgeAndTapOpensMessages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installLauncher(app);
        TestEsb.login(app, "13800000001");

        Bundle message = new Bundle();
        message.putString("cn.jpush.android.MESSAGE", "您有新的消息");
        // unreadnotice 5 in the extra is the count the badge must show.
        message.putString("cn.jpush.android.EXTRA", "{\"noticeid\":7,\"biztype\":7,\"bizid\":1,\"unreadnotice\":5}");
        app.sendBroadcast(jpush("MESSAGE_RECEIVED", message));
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The badge update is the last broadcast the app sent.
        Intent badge = sent.get(sent.size() - 1);
        assertTrue(badge.getAction().endsWith("BADGE_COUNT_UPDATE"));
        // -1 is the default, so a missing extra fails the check.
        assertEquals(5, badge.getIntExtra("badge_count", -1));

        Bundle tap = new Bundle();
        // The notification id must be passed on to the opened screen.
        tap.putInt("cn.jpush.android.NOTIFICATION_ID", 12);
        tap.putString("cn.jpush.android.EXTRA", "{\"noticeid\":7}");
        app.sendBroadcast(jpush("NOTIFICATION_OPENED", tap));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(12, opened.getIntExtra("cn.jpush.android.NOTIFICATION_ID", 0));
        // NEW_TASK must be set, since the start comes from outside any activity.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // logged out, the tap starts the app from its splash instead
        UserSession.getInstance().clearUserInfo(app);
        app.sendBroadcast(jpush("NOTIFICATION_OPENED", tap));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // MiPush and HMS only log what they deliver
        MiPushMessage mi = new MiPushMessage();
        mi.setContent("小米推送内容");
        mi.setNotified(true);
        // MiPush delivers through its receiver action, with the message under KEY_MESSAGE.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).putExtra(PushMessageHelper.KEY_MESSAGE, mi));
        shadowOf(Looper.getMainLooper()).idle();
        Bundle hms = new Bundle();
        hms.putString(RemoteMessage.KEY_DATA, "{\"noticeid\":8}");
        hms.putString(RemoteMessage.KEY_FROM, "hms");
        // The HMS service is created and called directly with a message built from a bundle.
        Robolectric.buildService(HmsPushService.class).create().get().onMessageReceived(new RemoteMessage(hms));
        StringBuilder log = new StringBuilder();
        // Joins every esb log line so the failure message shows all of them.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("esb")) {
            log.append(item.msg).append('\n');
        }
        assertTrue(log.toString(), log.toString().contains("通知栏消息onNotificationMessageClicked小米推送内容"));
        assertTrue(log.toString(), log.toString().contains("get Data: {\"noticeid\":8}"));
    }
}
