/*
 * Robolectric tests cover two administrator screens against the service that Arc.esb prepares: the
 * catalogue manager (H7) and the archive authorizer list with its add screen (H8). Each test logs
 * in as the boss, drives dialogs and buttons, and waits with TestEsb.await for asynchronous
 * answers. It then checks toasts, list rows and store rows. Results passed between activities are
 * handed back by hand with receiveResult, as the system would do on finish.
 */
package com.cyrato.newline.xibenstock.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.AddAuthorizationRecordActivity;
import com.cyrato.newline.xibenstock.activity.basic.AuthorizationRecordActivity;
import com.cyrato.newline.xibenstock.activity.record.CatalogueManageActivity;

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

/** H7 manage archive catalogues, H8 manage archive authorizers. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueAuthorizerTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    @BeforeClass
    public static void server() throws Exception {
        Arc.esb();
    }

    /**
     * Fills the most recent dialog's text field and confirms it, so it must be called right after
     * the tap that opens the dialog.
     */
    static void input(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_content)).setText(text);
        TestEsb.click(d.findViewById(R.id.layout_confirm));
    }

    @Test
    public void H7_addAndDeleteCatalogues() throws Exception {
        Arc.login(Arc.BOSS);
        String full = Arc.unique("H7有档案");
        Arc.archive(Arc.catalog(full), Arc.unique("H7档案"), 1, 1, 1, 0, 1);
        // isChoose false opens the catalogue screen for management; UploadRecordTest opens it with
        // true to pick one.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), CatalogueManageActivity.class).putExtra("isChoose", false);
        CatalogueManageActivity cm = Robolectric.buildActivity(CatalogueManageActivity.class, in).setup().get();
        ListView list = cm.findViewById(R.id.list);
        TestEsb.await(() -> Arc.position(list, full) >= 0);

        TestEsb.click(cm.findViewById(R.id.nav_right_iv));
        // An empty name is refused before any request, so the toast can be checked with no wait.
        input("");
        assertEquals("请输入目录名称", ShadowToast.getTextOfLatestToast());
        String name = Arc.unique("H7新目录");
        TestEsb.click(cm.findViewById(R.id.nav_right_iv));
        input(name);
        TestEsb.await(() -> Arc.position(list, name) >= 0);
        TestEsb.click(cm.findViewById(R.id.nav_right_iv));
        // Adding the same name a second time must be refused by the server, which the awaited
        // toast shows.
        input(name);
        TestEsb.await(() -> "目录已存在".equals(ShadowToast.getTextOfLatestToast()));

        // only an empty catalogue offers 删除
        assertNull(Arc.findText(Arc.rowView(list, Arc.position(list, full)), "删除"));
        // The new catalogue has no archives, so its row offers 删除, unlike the filled one.
        TestEsb.click(Arc.findText(Arc.rowView(list, Arc.position(list, name)), "删除"));
        Arc.confirmTips();
        TestEsb.await(() -> Arc.position(list, name) < 0);
        // The catalogue row is removed from the store, and the filled catalogue stays listed.
        assertNull(Arc.row("archivecatalogs", "catalogname", name));
        assertTrue(Arc.position(list, full) >= 0);
    }

    @Test
    public void H8_addAndRemoveArchiveAuthorizer() throws Exception {
        Arc.login(Arc.BOSS);
        AuthorizationRecordActivity ar = Robolectric.buildActivity(AuthorizationRecordActivity.class).setup().get();
        // Waits until the list request has been made, so the screen is loaded before the add
        // button is used.
        TestEsb.await(() -> Arc.calls().contains("pm_archive_getauthorizerlist"));
        ListView list = ar.findViewById(R.id.list);

        TestEsb.click(ar.findViewById(R.id.nav_right));
        Intent add = shadowOf(ar).getNextStartedActivity();
        AddAuthorizationRecordActivity aa = Robolectric.buildActivity(AddAuthorizationRecordActivity.class, add).setup().get();
        // Submitting with no phone number is refused at once with a toast.
        TestEsb.click(aa.findViewById(R.id.tv_submit));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) aa.findViewById(R.id.et_phone)).setText(Arc.EXECUTOR);
        TestEsb.click(aa.findViewById(R.id.tv_submit));
        // A confirmation dialog follows the phone lookup; the wait requires its confirm button to
        // exist and be enabled before it is tapped.
        TestEsb.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).isEnabled());
        TestEsb.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        TestEsb.await(aa::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(aa).getResultCode());
        // The add screen's result is delivered back to the list screen, which should then reload
        // and show the new authorizer.
        shadowOf(ar).receiveResult(add, Activity.RESULT_OK, shadowOf(aa).getResultIntent());
        TestEsb.await(() -> Arc.position(list, "张工") >= 0);
        // The executor's row, found by the name 张工, also shows the phone number entered.
        assertTrue(Arc.text(Arc.rowView(list, Arc.position(list, "张工"))).contains(Arc.EXECUTOR));

        // the add screen knows who is one already
        TestEsb.click(ar.findViewById(R.id.nav_right));
        AddAuthorizationRecordActivity again = Robolectric.buildActivity(AddAuthorizationRecordActivity.class,
                shadowOf(ar).getNextStartedActivity()).setup().get();
        ((EditText) again.findViewById(R.id.et_phone)).setText(Arc.EXECUTOR);
        TestEsb.click(again.findViewById(R.id.tv_submit));
        // showedToast checks every toast shown, not only the latest, so a later toast does not
        // hide this one.
        assertTrue(ShadowToast.showedToast("该用户已在档案授权人列表中"));

        TestEsb.click(Arc.rowView(list, Arc.position(list, "张工")).findViewById(R.id.tv_delete));
        Arc.confirmTips();
        TestEsb.await(() -> Arc.position(list, "张工") < 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After the delete, no authorizer row for userid 3 remains in the store.
        assertTrue(Arc.rows("archiveauthorizers", "userid", 3).isEmpty());
    }
}
