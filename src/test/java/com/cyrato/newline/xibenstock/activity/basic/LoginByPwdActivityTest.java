/*
 * Tests password login against the shared ESB server: success, a wrong password and an
 * unregistered phone. It also tests the agreement link and the reset of a forgotten password.
 * logIn builds a new LoginByPwdActivity, types phone and password, ticks the agreement and
 * submits. The tests then wait for a started activity, a toast or a dialog, since answers arrive
 * from OkHttp's threads. The reset test checks the mismatch message first, then the new password
 * in the server's store.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.esb.EsbStandIn;

/** A4 log in with a password, A5 the agreement page, A7 reset a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginByPwdActivityTest {
    /**
     * Resets client singletons before each test and lets running calls finish after it.
     */
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    static EsbStandIn esb;

    @BeforeClass
    public static void server() throws Exception {
        esb = TestEsb.get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns right after submitting; callers wait for the outcome themselves, as the answer is
     * asynchronous.
     */
    private static LoginByPwdActivity logIn(String phone, String password) {
        LoginByPwdActivity activity = Robolectric.buildActivity(LoginByPwdActivity.class).setup().get();
        type(activity, R.id.etPhone, phone);
        type(activity, R.id.etCheckNum, password);
        TestEsb.click(activity.findViewById(R.id.ll_license));
        TestEsb.click(activity.findViewById(R.id.llSubmit));
        return activity;
    }

    @Test
    public void A4_logInWithPassword() throws Exception {
        LoginByPwdActivity activity = logIn("13800000001", "boss123");
        TestEsb.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity1.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void A4_wrongPasswordAndUnknownPhoneAreRefused() throws Exception {
        LoginByPwdActivity activity = logIn("13800000001", "nope");
        TestEsb.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // A refused password starts no screen.
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // a phone nobody registered (1007): the login dialog says so and leads to the manager app
        LoginByPwdActivity other = logIn("13900000000", "secret1");
        // The refusal dialog is told from other dialogs, such as a loading one, by holding
        // tv_goto; all three conditions must hold in one check.
        TestEsb.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_goto) != null);
        android.app.Dialog refusal = ShadowDialog.getLatestDialog();
        assertEquals("该手机号未注册", ((TextView) refusal.findViewById(R.id.tv_content1)).getText().toString());
        assertEquals("请至示例应用APP注册", ((TextView) refusal.findViewById(R.id.tv_content2)).getText().toString());
        assertNull(shadowOf(other).peekNextStartedActivity());
        // Tapping it closes the dialog and starts a VIEW intent.
        TestEsb.click(refusal.findViewById(R.id.tv_goto));
        assertFalse(refusal.isShowing());
        assertEquals(Intent.ACTION_VIEW, shadowOf(other).getNextStartedActivity().getAction());
    }

    @Test
    public void A5_agreementLinkOpensTheAgreementPage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView tips = login.findViewById(R.id.tv_license_tips);
        Spanned text = (Spanned) tips.getText();
        // Runs the first clickable span of the agreement tips as a tap on it would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(tips);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The page must load the bundled asset, and the asset must exist with some content.
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("file:///android_asset/user_agreement.html", url);
        assertTrue(page.getAssets().open("user_agreement.html").available() > 0);
    }

    @Test
    public void A7_resetForgottenPasswordWithSmsCode() throws Exception {
        // Logs the user in first, then opens the reset screen.
        TestEsb.login(RuntimeEnvironment.getApplication(), "13800000004");
        ForgetPwdActivity activity = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        // Drops any code left from earlier in the run, so the code read below is the one this send
        // produced.
        synchronized (esb.store) {
            esb.store.smsCodes.remove("13800000004");
        }
        TestEsb.click(activity.findViewById(R.id.tv_code));
        TestEsb.await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(activity, R.id.et_code, esb.store.smsCodes.get("13800000004"));
        type(activity, R.id.et_new_pwd, "newpass1");
        type(activity, R.id.et_new_pwd_again, "newpass2");
        TestEsb.click(activity.findViewById(R.id.llSubmit));
        // The mismatch is caught on the screen at once, before any request.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_new_pwd_again, "newpass1");
        TestEsb.click(activity.findViewById(R.id.llSubmit));
        // The screen finishes once the server accepts the reset.
        TestEsb.await(activity::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // The store now holds the new password.
        assertEquals("newpass1", esb.store.userByPhone("13800000004").info.get("password").getAsString());
    }
}
