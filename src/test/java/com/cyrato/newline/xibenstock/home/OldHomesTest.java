/*
 * Walks the older home screens through multi-screen flows. Each step starts the activity the
 * previous screen asked for by using follow. Password and company changes go through the real
 * screens, are checked in the store, and are undone in finally blocks. That way the store gets its
 * starting data back even when an assertion fails.
 */
package com.cyrato.newline.xibenstock.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.MyApplication;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.HelpActivity;
import com.cyrato.newline.xibenstock.activity.RegisterMerchantActivity;
import com.cyrato.newline.xibenstock.activity.basic.MainActivity;
import com.cyrato.newline.xibenstock.activity.basic.MerchantDetailActivity;
import com.cyrato.newline.xibenstock.activity.basic.PwdSettingActivity;
import com.cyrato.newline.xibenstock.activity.basic.ResetPwdActivity;
import com.cyrato.newline.xibenstock.activity.basic.SettingActivity;
import com.cyrato.newline.xibenstock.activity.iterate.MainIterateActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import javax.imageio.ImageIO;

import standin.esb.EsbStandIn;

/** The older homes joined to the host: A8 change password, A14 register a company, V4 help. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldHomesTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    /**
     * The server object, fetched once for the class.
     */
    static EsbStandIn esb;

    @BeforeClass
    public static void server() throws Exception {
        esb = TestEsb.get();
    }

    /** Starts the screen the last one asked for, as the host does. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Consumes the next started intent, so each follow moves exactly one step.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Builds the activity from the very intent sent, so its extras arrive as the app set them.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /**
     * Sets the text directly, without key events.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Reads the stored password under the store lock.
     */
    static String password(int userid) {
        synchronized (esb.store) {
            return esb.store.user(userid).info.get("password").getAsString();
        }
    }

    @Test
    public void A8_changePasswordFromSettings() throws Exception {
        TestEsb.login(RuntimeEnvironment.getApplication(), "13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The header shows the company name once home's data has loaded.
        TestEsb.await(() -> "示例机构".equals(((TextView) main.findViewById(R.id.tv_name)).getText().toString()));
        TestEsb.click(main.findViewById(R.id.nav_left_one)); // the one-company header's 设置
        SettingActivity settings = follow(main, SettingActivity.class);
        TestEsb.click(settings.findViewById(R.id.ll_pwd_manage));
        PwdSettingActivity menu = follow(settings, PwdSettingActivity.class);
        TestEsb.click(menu.findViewById(R.id.llResetPassword));
        ResetPwdActivity reset = follow(menu, ResetPwdActivity.class);

        type(reset, R.id.et_pwd, "fin123");
        type(reset, R.id.et_new_pwd, "fin456");
        // The confirmation differs from the new password. The toast is asserted with no wait, so
        // the check happens before any request, and the new-password field is cleared.
        type(reset, R.id.et_new_pwd_again, "fin457");
        TestEsb.click(reset.findViewById(R.id.llSubmit));
        assertEquals("两次密码输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) reset.findViewById(R.id.et_new_pwd)).getText().toString());

        // A wrong old password is refused by the server: the toast is awaited and the stored
        // password stays "fin123".
        type(reset, R.id.et_pwd, "wrong1");
        type(reset, R.id.et_new_pwd, "fin456");
        type(reset, R.id.et_new_pwd_again, "fin456");
        TestEsb.click(reset.findViewById(R.id.llSubmit));
        TestEsb.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("fin123", password(2));

        // Only the old password is retyped; both new fields still hold "fin456".
        type(reset, R.id.et_pwd, "fin123");
        TestEsb.click(reset.findViewById(R.id.llSubmit));
        try {
            TestEsb.await(reset::isFinishing);
            assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
            assertEquals("fin456", password(2));
        } finally {
            // Puts the starting password back even if a wait or assertion failed.
            synchronized (esb.store) {
                esb.store.user(2).info.addProperty("password", "fin123");
            }
        }
    }

    @Test
    public void A14_registerCompanyFromOldHome() throws Exception {
        TestEsb.login(RuntimeEnvironment.getApplication(), "13800000003");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestEsb.await(() -> "示例机构".equals(((TextView) main.findViewById(R.id.tv_name)).getText().toString()));
        // ll_company opens the company detail, whose title is the company name.
        TestEsb.click(main.findViewById(R.id.ll_company));
        MerchantDetailActivity detail = follow(main, MerchantDetailActivity.class);
        assertEquals("示例机构", ((TextView) detail.findViewById(R.id.nav_title)).getText().toString());

        TestEsb.click(main.findViewById(R.id.iv_right_one)); // the one-company header's add
        RegisterMerchantActivity register = follow(main, RegisterMerchantActivity.class);
        type(register, R.id.et_fullname, "新星科技有限公司");
        type(register, R.id.et_shortname, "新星科技");
        TestEsb.click(register.findViewById(R.id.tv_submit));
        // Submitting without a logo is refused locally, with a toast.
        assertEquals("请上传企业头像", ShadowToast.getTextOfLatestToast());

        // Grants the permissions first, so the photo choice goes on to start the picker.
        shadowOf(register.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestEsb.click(register.findViewById(R.id.iv_choose_photo));
        TestEsb.click(ShadowDialog.getLatestDialog().findViewById(R.id.photo_tv));
        // The picker request, which is answered below with a file Uri.
        ShadowActivity.IntentForResult pick = shadowOf(register).getNextStartedActivityForResult();
        File picture = new File(register.getCacheDir(), "logo.png");
        // A 40x40 image, all black since the pixels start at zero, written as the picked picture.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(register).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The screen's attachments field is read by reflection. It fills once the upload has come
        // back, which no view shows.
        Field attachments = RegisterMerchantActivity.class.getDeclaredField("attachments");
        attachments.setAccessible(true);
        TestEsb.await(() -> {
            try {
                return !((List<?>) attachments.get(register)).isEmpty(); // the upload has come back
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        TestEsb.click(register.findViewById(R.id.tv_submit));
        // Stays null unless the company was found, so finally only removes what was created.
        JsonObject company = null;
        try {
            TestEsb.await(register::isFinishing);
            synchronized (esb.store) {
                company = esb.store.find("companies", "fullname", "新星科技有限公司");
            }
            String logo = company.get("logo").getAsString();
            // The logo is a file URL. Stripping the fileUrl("") prefix leaves the key the upload
            // is stored under in esb.store.files.
            assertNotNull(esb.store.files.get(logo.substring(esb.fileUrl("").length())));
            // the old home hears of it and shows both companies in its gallery
            TestEsb.await(() -> ((androidx.recyclerview.widget.RecyclerView) main.findViewById(R.id.main_recycle))
                    .getAdapter().getItemCount() == 2);
        } finally {
            synchronized (esb.store) {
                if (company != null) {
                    int id = company.get("companyid").getAsInt();
                    // Removes the company and every member row of its id.
                    esb.store.table("companies").remove(company);
                    esb.store.table("members").removeIf(m -> m.get("companyid").getAsInt() == id);
                }
            }
        }
    }

    @Test
    public void V4_helpPageFromIterateHome() throws Exception {
        TestEsb.login(RuntimeEnvironment.getApplication(), "13800000001");
        // The URL the help screen must load.
        MyApplication.appTag = esb.baseUrl() + "/pages/help"; // StartActivity keeps getversion's helpurl here
        MainIterateActivity home = Robolectric.buildActivity(MainIterateActivity.class).setup().get();
        TestEsb.await(() -> "示例机构".equals(((TextView) home.findViewById(R.id.tv_merchant_name)).getText().toString()));
        TestEsb.click(home.findViewById(R.id.ll_help));
        HelpActivity help = follow(home, HelpActivity.class);
        WebView web = help.findViewById(R.id.web);
        // The WebView must have loaded exactly the URL put in appTag.
        assertEquals(esb.baseUrl() + "/pages/help", shadowOf(web).getLastLoadedUrl());
        assertEquals("帮助", ((TextView) help.findViewById(R.id.nav_title)).getText().toString());
    }
}
