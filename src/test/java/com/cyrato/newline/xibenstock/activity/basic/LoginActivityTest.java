package com.cyrato.newline.xibenstock.activity.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;

import app.http.EsbClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.esb.EsbStandIn;

/** A3: log in with an SMS code. */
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
}
