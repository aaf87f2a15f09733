package com.cyrato.newline.xibenstock.activity.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.esb.EsbStandIn;

/** A3: log in with an SMS or voice code (a picture's code first when codes come too often). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();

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
        type(R.id.etPhone, "13800000003");
        TestEsb.click(activity.findViewById(R.id.tvCheckNum));
        TestEsb.await(() -> esb.store.smsCodes.containsKey("13800000003"));
        TestEsb.await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(R.id.etCheckNum, esb.store.smsCodes.get("13800000003"));
        TestEsb.click(activity.findViewById(R.id.ll_license));
        TestEsb.click(activity.findViewById(R.id.llSubmit));

        TestEsb.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity1.class.getName(), next.getComponent().getClassName());
        assertFalse(EsbClient.getAccessToken(activity).isEmpty());
        assertNull("the code is used up", esb.store.smsCodes.get("13800000003"));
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
        TestEsb.click(activity.findViewById(R.id.llSubmit)); // a code that was never sent
        TestEsb.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
    /** The code on the picture the stand-in drew for phone (a person reads it off the picture). */
    private static String pictureCode(String phone) throws Exception {
        java.lang.reflect.Field f = standin.esb.SessionServices.class.getDeclaredField("imageCodes");
        f.setAccessible(true);
        synchronized (esb.store) {
            return ((java.util.Map<?, ?>) f.get(null)).get(phone).toString();
        }
    }

    /** Logs in with the code the stand-in sent last, and checks Home opens. */
    private void logInWithSentCode(String phone) throws Exception {
        type(R.id.etCheckNum, esb.store.smsCodes.get(phone));
        TestEsb.click(activity.findViewById(R.id.ll_license));
        TestEsb.click(activity.findViewById(R.id.llSubmit));
        TestEsb.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity1.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void A3_pictureCodeBeforeASecondSmsCode() throws Exception {
        String phone = "13800000001";
        type(R.id.etPhone, phone);
        TextView send = activity.findViewById(R.id.tvCheckNum);
        TestEsb.click(send);
        TestEsb.await(() -> send.getText().toString().startsWith("剩余"));
        String first = esb.store.smsCodes.get(phone);

        // the minute over on the phone, a second code within the stand-in's minute: a picture first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", send.getText().toString());
        TestEsb.click(send);
        TestEsb.await(() -> ShadowDialog.getLatestDialog() instanceof ImageCodeDialog && ShadowDialog.getLatestDialog().isShowing());
        ImageCodeDialog picture = (ImageCodeDialog) ShadowDialog.getLatestDialog();
        assertEquals(first, esb.store.smsCodes.get(phone)); // no new code yet
        assertTrue(((ImageView) picture.findViewById(R.id.iv_code)).getDrawable() != null);
        ((EditText) ((ViewGroup) picture.findViewById(R.id.verify_code_view)).getChildAt(1)).setText(pictureCode(phone));
        assertFalse(picture.isShowing());
        TestEsb.await(() -> !first.equals(esb.store.smsCodes.get(phone)) && send.getText().toString().startsWith("剩余"));
        logInWithSentCode(phone);
    }

    @Test
    public void A3_voiceCode() throws Exception {
        String phone = "13800000002";
        type(R.id.etPhone, phone);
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
        assertTrue(printed.toString(), printed.toString().contains("[SMS voice] to " + phone + ": code " + esb.store.smsCodes.get(phone)));
        logInWithSentCode(phone);
    }
}
