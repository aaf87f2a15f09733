/*
 * Exercises MechanismActivity, the organisation page, and two older company pages, logging in as
 * the boss or as 技术部's executor. O1 checks which departments each role sees. O2 drives a logo
 * change from the gallery pick to the upload and compares the cropped file with the bytes the
 * server stored. The third test shows that taps made before the company detail arrives start
 * nothing. open logs in, starts the page and waits for the company name, so callers can use the
 * page at once.
 */
package com.cyrato.newline.xibenstock.org;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.MechanismActivity;
import com.cyrato.newline.xibenstock.activity.basic.DepartmentManageActivity;
import com.cyrato.newline.xibenstock.activity.iterate.BossMerchantManageActivity;
import com.cyrato.newline.xibenstock.activity.iterate.ManagerMerchantManageActivity;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import standin.esb.EsbStandIn;

/** O1 view the organisation, O2 change the company logo (MechanismActivity and its fragments). */
@RunWith(RobolectricTestRunner.class)
public class MechanismTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    static EsbStandIn esb;

    @BeforeClass
    public static void server() throws Exception {
        esb = TestEsb.get();
    }

    private MechanismActivity open(String phone) throws Exception {
        Org.login(phone);
        MechanismActivity a = Org.start(MechanismActivity.class, new Intent());
        // The company name showing means the detail has loaded, which the page needs before taps
        // act.
        Org.await(a, "示例机构有限公司");
        return a;
    }

    @Test
    public void O1_viewOrganisation() throws Exception {
        MechanismActivity boss = open("13800000001");
        Org.await(boss, "总经办");
        assertNotNull(Org.withText(boss, "财务部"));
        assertNotNull(Org.withText(boss, "技术部"));

        MechanismActivity executor = open("13800000003"); // ManagerMerchantManageFragment: own department only
        Org.await(executor, "技术部");
        assertNull(Org.withText(executor, "财务部"));

        // the older company pages, started as MainIterateActivity would
        Org.await(Org.start(ManagerMerchantManageActivity.class, new Intent()), "技术部");
        Org.login("13800000001");
        Org.await(Org.start(BossMerchantManageActivity.class, new Intent()), "财务部");
    }

    @Test
    public void O2_changeCompanyLogo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MechanismActivity a = open("13800000001");
        TestEsb.click(a.findViewById(R.id.iv_head));
        // The logo tap opens a choice dialog, and its photo option starts a gallery pick for a
        // result, which is matched by its action suffix.
        TestEsb.click(Org.dialog().findViewById(R.id.photo_tv));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertTrue(pick.getAction(), pick.getAction().endsWith("PICK") || pick.getAction().endsWith("GET_CONTENT"));

        // a picture picked in the gallery: cropped square by the form, uploaded, set as the logo
        File picture = new File(a.getCacheDir(), "logo.png");
        // A 60 by 40 picture, so the crop has to change its shape.
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Upload and save finish asynchronously; a non-empty logo on company 1 marks the end.
        TestEsb.await(() -> !Org.row("companies", "companyid", 1).get("logo").getAsString().isEmpty());
        String logo = Org.row("companies", "companyid", 1).get("logo").getAsString();
        // The cropped file is kept in MechanismActivity's private logoFile field, read by
        // reflection.
        Field cropped = MechanismActivity.class.getDeclaredField("logoFile");
        cropped.setAccessible(true);
        synchronized (esb.store) {
            // Cutting the prefix that fileUrl("") returns off the logo leaves the key under which
            // the server kept the uploaded bytes, and those bytes must equal the cropped file's.
            assertArrayEquals(Files.readAllBytes(((File) cropped.get(a)).toPath()),
                    esb.store.files.get(logo.substring(esb.fileUrl("").length())));
        }
        synchronized (esb.store) { // the seeded company as other modules' tests know it
            esb.store.find("companies", "companyid", 1).addProperty("logo", "");
        }

        MechanismActivity executor = open("13800000003"); // only administrators change the logo
        TestEsb.click(executor.findViewById(R.id.iv_head));
        // The refusal is checked without waiting, so it comes before any request.
        assertEquals("你不是公司管理员，不能修改头像", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void O1_tapsBeforeTheCompanyDetailIsIn() throws Exception {
        Org.login("13800000001");
        MechanismActivity a;
        synchronized (esb.store) { // the stand-in answers pm_md_getcompanydetail only after these taps
            // Both pages are started while the lock is held, so neither one has its company detail
            // yet.
            a = Org.start(MechanismActivity.class, new Intent());
            TestEsb.click(a.findViewById(R.id.ll_department_manage));
            TestEsb.click(a.findViewById(R.id.iv_head));
            // Neither the department tap nor the logo tap starts an activity while the detail is
            // missing.
            assertNull(shadowOf(a).getNextStartedActivity());
            BossMerchantManageActivity older = Org.start(BossMerchantManageActivity.class, new Intent());
            TestEsb.click(older.findViewById(R.id.ll_department_manage));
            TestEsb.click(older.findViewById(R.id.iv_head));
            assertNull(shadowOf(older).getNextStartedActivity());
        }
        // Leaving the block releases the lock, and 总经办 showing then means the detail has arrived.
        Org.await(a, "总经办");
        TestEsb.click(a.findViewById(R.id.ll_department_manage)); // once the detail is in, the tap opens the departments
        assertEquals(DepartmentManageActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
