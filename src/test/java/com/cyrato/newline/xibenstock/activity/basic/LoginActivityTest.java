/*
 * Drives the code login screen against the shared ESB server. It covers a full SMS-code login, the
 * last account shown again after a log-out and a restart, and field and agreement checks. It also
 * covers a picture code demanded for a second SMS code within the server's minute, and a voice
 * code. open() gives each test a new LoginActivity. logIn types a phone and asks for a code, then
 * waits until the server's store holds it and the success toast shows. It then types that code,
 * ticks the agreement and submits. Answers come from OkHttp's threads, so every wait goes through
 * TestEsb.await, which also moves the main looper's clock.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.dialog.ImageCodeDialog;

import app.http.EsbClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.esb.EsbStandIn;

/**
 * A3: log in with an SMS or voice code (a picture's code first when codes come too often); the
 * login screen remembers the last account.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    /**
     * Started once per class; tests read its store's smsCodes to learn the code the user would
     * receive.
     */
    static EsbStandIn esb;
    LoginActivity activity;

    @BeforeClass
    public static void server() throws Exception {
        esb = TestEsb.get();
    }

    @Before
    public void open() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void A3_logInWithSmsCode() throws Exception {
        Intent next = logIn("13800000003");
        assertEquals(MainActivity1.class.getName(), next.getComponent().getClassName());
        // A non-empty access token shows the tokens were saved, not only that the next screen
        // opened.
        assertFalse(EsbClient.getAccessToken(activity).isEmpty());
        assertNull("the code is used up", esb.store.smsCodes.get("13800000003"));
    }

    /** After a log-in, a log-out and a new start of the app, the login screen shows that account. */
    @Test
    public void A3_remembersTheLastAccount() throws Exception {
        // Starts the home screen with the intent the login produced.
        ActivityController<MainActivity1> home = Robolectric.buildActivity(MainActivity1.class, logIn("13800000001")).setup();
        ListView ranking = home.get().findViewById(R.id.sort_list);
        // More than one ranking row marks home as loaded before its menu is used.
        TestEsb.await(() -> ranking.getAdapter().getCount() > 1); // Home has loaded
        TestEsb.click(home.get().findViewById(R.id.ll_to_choose));
        // The menu opens as a popup window, so the logout item is found in the latest popup's
        // content; the log-out is then confirmed in a dialog.
        TestEsb.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_logout));
        TestEsb.click(TestEsb.inDialog(R.id.ll_ok));
        // Removes the intent of the login screen the log-out opened, so the wait on the splash
        // screen below can only see what the splash starts.
        shadowOf(home.get()).getNextStartedActivity(); // the login screen the log-out opens
        home.destroy();

        // A new start of the app: singletons are reset but the data the app saved stays, and the
        // login screen must read the account from it.
        TestEsb.freshProcess();
        ActivityController<StartActivity> splash = Robolectric.buildActivity(StartActivity.class).setup();
        // The splash opens its next screen later, not during setup, hence the wait.
        TestEsb.await(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(splash.get()).getNextStartedActivity()).setup().get();
        splash.destroy();
        assertEquals("13800000001", ((EditText) login.findViewById(R.id.etPhone)).getText().toString());
    }

    /** Logs in through the screen with the code the stand-in sent; returns the screen it opens. */
    private Intent logIn(String phone) throws Exception {
        type(R.id.etPhone, phone);
        TestEsb.click(activity.findViewById(R.id.tvCheckNum));
        // The server records the code when it sends it, so waiting on the store first means the
        // code typed below exists.
        TestEsb.await(() -> esb.store.smsCodes.containsKey(phone));
        // The success toast shows the client has handled the answer too.
        TestEsb.await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(R.id.etCheckNum, esb.store.smsCodes.get(phone));
        TestEsb.click(activity.findViewById(R.id.ll_license));
        TestEsb.click(activity.findViewById(R.id.llSubmit));

        TestEsb.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void A3_checksFieldsAndAgreementBeforeSending() throws Exception {
        TestEsb.click(activity.findViewById(R.id.tvCheckNum));
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

        type(R.id.etPhone, "13800000002");
        type(R.id.etCheckNum, "000000");
        TestEsb.click(activity.findViewById(R.id.llSubmit)); // agreement not ticked
        assertEquals("请同意用户协议", ShadowToast.getTextOfLatestToast());

        TestEsb.click(activity.findViewById(R.id.ll_license));
        // Code 000000 was never sent, so the server refuses it; the refusal arrives
        // asynchronously, hence the await instead of a direct assertion.
        TestEsb.click(activity.findViewById(R.id.llSubmit)); // a code that was never sent
        TestEsb.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
    /** The code on the picture the stand-in drew for phone (a person reads it off the picture). */
    private static String pictureCode(String phone) throws Exception {
        // Reads the static imageCodes map of SessionServices by reflection, under the store's
        // lock; it throws if no picture was drawn for the phone.
        java.lang.reflect.Field f = standin.esb.SessionServices.class.getDeclaredField("imageCodes");
        f.setAccessible(true);
        synchronized (esb.store) {
            return ((java.util.Map<?, ?>) f.get(null)).get(phone).toString();
        }
    }

    @Test
    public void A3_pictureCodeBeforeASecondSmsCode() throws Exception {
        String phone = "13800000099"; // a phone no other test asks codes for (the stand-in's minute is per phone)
        type(R.id.etPhone, phone);
        TextView send = activity.findViewById(R.id.tvCheckNum);
        TestEsb.click(send);
        // The countdown text shows that the first code was sent and the screen's own count began.
        TestEsb.await(() -> send.getText().toString().startsWith("剩余"));
        String first = esb.store.smsCodes.get(phone);

        // the minute over on the phone, a second code within the stand-in's minute: a picture first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", send.getText().toString());
        TestEsb.click(send);
        // The wait needs ImageCodeDialog to be both the latest dialog and showing.
        TestEsb.await(() -> ShadowDialog.getLatestDialog() instanceof ImageCodeDialog && ShadowDialog.getLatestDialog().isShowing());
        ImageCodeDialog picture = (ImageCodeDialog) ShadowDialog.getLatestDialog();
        assertEquals(first, esb.store.smsCodes.get(phone)); // no new code yet
        assertTrue(((ImageView) picture.findViewById(R.id.iv_code)).getDrawable() != null);
        ((EditText) ((ViewGroup) picture.findViewById(R.id.verify_code_view)).getChildAt(1)).setText(pictureCode(phone));
        assertFalse(picture.isShowing());
        // A new code differs from the first, and the countdown runs again.
        TestEsb.await(() -> !first.equals(esb.store.smsCodes.get(phone)) && send.getText().toString().startsWith("剩余"));
    }

    @Test
    public void A3_voiceCode() throws Exception {
        String phone = "13800000002";
        type(R.id.etPhone, phone);
        // The voice code shows up only as printed output, so System.out is captured and restored
        // in finally even when the wait fails.
        java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        java.io.PrintStream out = System.out;
        System.setOut(new java.io.PrintStream(printed, true));
        try {
            TestEsb.click(activity.findViewById(R.id.tvVoice));
            TextView countdown = activity.findViewById(R.id.tv_time_countdown);
            TestEsb.await(() -> countdown.isShown() && countdown.getText().toString().startsWith("剩余"));
        } finally {
            System.setOut(out);
        }
        assertEquals(View.GONE, activity.findViewById(R.id.tvVoice).getVisibility());
        // The printed line must carry the code now in the store; the whole output becomes the
        // failure message.
        assertTrue(printed.toString(), printed.toString().contains("[SMS voice] to " + phone + ": code " + esb.store.smsCodes.get(phone)));
        type(R.id.etCheckNum, esb.store.smsCodes.get(phone));
        TestEsb.click(activity.findViewById(R.id.ll_license));
        TestEsb.click(activity.findViewById(R.id.llSubmit));
        TestEsb.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity1.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
