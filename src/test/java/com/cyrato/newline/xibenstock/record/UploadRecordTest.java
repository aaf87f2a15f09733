/*
 * A single Robolectric test (H3) uploads an archive through UploadRecordActivity as the boss,
 * visiting two picker screens along the way. The first is the catalogue screen in pick mode, where
 * a new catalogue is added and chosen. The second is the archive selection list, where an older
 * archive is picked for replacement. Each picker is built from the intent the upload screen
 * starts, and its result is handed back by hand with receiveResult or read from the views. The
 * test ends by checking the stored archive, its uploaded bytes, and the replaced archive's status
 * and replacedby link.
 */
package com.cyrato.newline.xibenstock.record;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.record.CatalogueManageActivity;
import com.cyrato.newline.xibenstock.activity.record.SelectRecordListActivity;
import com.cyrato.newline.xibenstock.activity.record.UploadRecordActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** H3: upload an archive into a new catalogue, replacing an older one. */
@RunWith(RobolectricTestRunner.class)
public class UploadRecordTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    @BeforeClass
    public static void server() throws Exception {
        Arc.esb();
    }

    /**
     * Sends a real down then up touch at (5, 5), 50 ms apart, for a view that reacts to touch
     * events rather than to performClick.
     */
    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void H3_uploadArchiveIntoNewCatalogue() throws Exception {
        Arc.login(Arc.BOSS);
        String old = Arc.unique("H3旧合同");
        int oldId = Arc.archive(Arc.catalog(Arc.unique("H3旧目录")), old, 1, 1, 1, 0, 1).get("archiveid").getAsInt();

        UploadRecordActivity up = Robolectric.buildActivity(UploadRecordActivity.class).setup().get();
        // Waits until the user's department name has loaded into the form.
        TestEsb.await(() -> "总经办".contentEquals(((TextView) up.findViewById(R.id.tv_dept)).getText()));

        // the catalogue: a new one, added and picked on the catalogue screen
        TestEsb.click(up.findViewById(R.id.ll_catalogue));
        Intent pickCatalogue = shadowOf(up).getNextStartedActivity();
        // The upload screen opens the catalogue screen in pick mode (isChoose true).
        assertTrue(pickCatalogue.getBooleanExtra("isChoose", false));
        CatalogueManageActivity cm = Robolectric.buildActivity(CatalogueManageActivity.class, pickCatalogue).setup().get();
        String catalogue = Arc.unique("H3新目录");
        TestEsb.click(cm.findViewById(R.id.nav_right_iv));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_content)).setText(catalogue);
        TestEsb.click(input.findViewById(R.id.layout_confirm));
        ListView catalogues = cm.findViewById(R.id.list);
        TestEsb.await(() -> Arc.position(catalogues, catalogue) >= 0);
        int pos = Arc.position(catalogues, catalogue);
        // In pick mode, choosing a row finishes the catalogue screen at once, and its result
        // intent is fed back to the upload screen.
        catalogues.performItemClick(Arc.rowView(catalogues, pos), pos, pos);
        assertTrue(cm.isFinishing());
        shadowOf(up).receiveResult(pickCatalogue, Activity.RESULT_OK, shadowOf(cm).getResultIntent());
        assertEquals(catalogue, ((TextView) up.findViewById(R.id.tv_catalog)).getText().toString());

        String name = Arc.unique("H3新合同");
        ((EditText) up.findViewById(R.id.et_name)).setText(name);
        ((EditText) up.findViewById(R.id.et_remark)).setText("续签三年");
        // This radio button is the choice behind the secretgrade of 3 asserted at the end.
        TestEsb.click(up.findViewById(R.id.rb_power_right));
        TestEsb.click(up.findViewById(R.id.tv_commit));
        // With no attachment picked, commit is refused before anything is sent.
        assertEquals("请上传附件", ShadowToast.getTextOfLatestToast());

        // it replaces the older contract, picked from the archive list
        tap(up.findViewById(R.id.wiper));
        assertEquals(View.VISIBLE, up.findViewById(R.id.ll_document_replace).getVisibility());
        TestEsb.click(up.findViewById(R.id.ll_document_replace));
        Intent pickOld = shadowOf(up).getNextStartedActivity();
        SelectRecordListActivity sel = Robolectric.buildActivity(SelectRecordListActivity.class, pickOld).setup().get();
        ListView archives = sel.findViewById(R.id.lv_content);
        // its first page (unfiltered) is in before the keyword goes: answers are shown as they come
        TestEsb.await(() -> archives.getAdapter().getCount() > 1);
        ((EditText) sel.findViewById(R.id.et_search)).setText(old);
        TestEsb.await(() -> archives.getAdapter().getCount() == 1 && Arc.position(archives, old) == 0);
        TestEsb.click(Arc.rowView(archives, 0).findViewById(R.id.ll_content_root));
        // Tapping a row and then confirming returns the chosen archive to the form, which shows
        // its name as the document to replace.
        TestEsb.click(sel.findViewById(R.id.tv_confirm));
        assertEquals(old, ((TextView) up.findViewById(R.id.tv_document)).getText().toString());

        // the contract's file, picked and sent up with the archive
        java.io.File file = Arc.pickFile(up, "合同.pdf");
        TestEsb.click(up.findViewById(R.id.tv_commit));
        // The upload screen finishes only after the commit succeeds.
        TestEsb.await(up::isFinishing);

        JsonObject a = Arc.row("archives", "arcname", name);
        // The new archive is linked to the catalogue added in this test, compared by catalogid.
        assertEquals(Arc.row("archivecatalogs", "catalogname", catalogue).get("catalogid"), a.get("catalogid"));
        assertEquals(3, a.get("secretgrade").getAsInt());
        assertEquals(1, a.get("deptid").getAsInt());
        assertEquals("合同.pdf", a.getAsJsonArray("attachs").get(0).getAsJsonObject().get("fn").getAsString());
        assertArrayEquals(java.nio.file.Files.readAllBytes(file.toPath()), Arc.firstFile(a));
        JsonObject replaced = Arc.row("archives", "archiveid", oldId);
        // The older contract is marked with status 3, and its replacedby field holds the new
        // archive's id.
        assertEquals(3, replaced.get("status").getAsInt());
        assertEquals(a.get("archiveid"), replaced.get("replacedby"));
    }
}
