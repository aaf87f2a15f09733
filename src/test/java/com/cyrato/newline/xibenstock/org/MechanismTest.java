package com.cyrato.newline.xibenstock.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.MechanismActivity;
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

import java.util.ArrayList;
import java.util.List;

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
        TestEsb.click(Org.dialog().findViewById(R.id.photo_tv));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertTrue(pick.getAction(), pick.getAction().endsWith("PICK") || pick.getAction().endsWith("GET_CONTENT"));

        // the picked, cropped file as the upload hands it back
        synchronized (esb.store) {
            esb.store.files.put("logo-o2.jpg", new byte[]{1, 2, 3});
        }
        AttachsEntity logo = new AttachsEntity();
        logo.setFk("logo-o2.jpg");
        logo.setFt("Image");
        int from = esb.calls.size();
        a.uploadCompanyLogo(logo);
        TestEsb.await(() -> { // the logo is stored, then the page loads again
            List<String> calls = new ArrayList<>(esb.calls).subList(from, esb.calls.size());
            int at = calls.indexOf("pm_md_uploadcompanylogo");
            return at >= 0 && calls.subList(at, calls.size()).contains("pm_md_getcompanydetail");
        });
        assertEquals(esb.fileUrl("logo-o2.jpg"), Org.row("companies", "companyid", 1).get("logo").getAsString());
        synchronized (esb.store) { // the seeded company as other modules' tests know it
            esb.store.find("companies", "companyid", 1).addProperty("logo", "");
        }

        MechanismActivity executor = open("13800000003"); // only administrators change the logo
        TestEsb.click(executor.findViewById(R.id.iv_head));
        assertEquals("你不是公司管理员，不能修改头像", ShadowToast.getTextOfLatestToast());
    }
}
