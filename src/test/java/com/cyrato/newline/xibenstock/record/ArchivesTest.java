/*
 * Robolectric tests drive the archive screens (catalogue list, archive search, archive detail) as
 * different logged-in roles, against the service that Arc.esb prepares once for the class. Each
 * test seeds catalogues and archives through Arc and builds an activity with setup(). Because
 * answers arrive asynchronously, it then waits with TestEsb.await until adapters or views show the
 * expected state. Navigation is followed by taking the next started intent from the shadow
 * activity and building the target activity from that same intent, so its extras reach the screen
 * as the app sets them. Results are checked both on screen and in store rows read back through
 * Arc.row, Arc.rows and Arc.calls.
 */
package com.cyrato.newline.xibenstock.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.RecordSearchActivity;
import com.cyrato.newline.xibenstock.activity.record.RecordActivity;
import com.cyrato.newline.xibenstock.activity.record.RecordDetailActivity;
import com.cyrato.newline.xibenstock.widgets.swipe_lib.SwipeLayout;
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

/** H1 browse, H2 search, H4 open, H5 ask to read, H6 delete archives. */
@RunWith(RobolectricTestRunner.class)
public class ArchivesTest {
    /**
     * JUnit applies this rule around every test method in the class.
     */
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Runs once before any test, so all tests share the setup made by Arc.esb.
     */
    @BeforeClass
    public static void server() throws Exception {
        Arc.esb();
    }

    /**
     * Builds the search screen with the catalogue id and name extras that RecordActivity's item
     * click also sets (see H1), then blocks until at least one row has loaded; callers must
     * therefore first seed an archive that the logged-in user can see.
     */
    static RecordSearchActivity search(int catalogid, String name) throws InterruptedException {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), RecordSearchActivity.class)
                .putExtra("catalogname", name).putExtra("catalogid", catalogid);
        RecordSearchActivity s = Robolectric.buildActivity(RecordSearchActivity.class, in).setup().get();
        // its first page in, so that a keyword typed next is not overtaken by it
        ListView list = s.findViewById(R.id.lv_content);
        TestEsb.await(() -> list.getAdapter().getCount() > 0);
        return s;
    }

    @Test
    public void H1_browseArchivesByCatalogue() throws Exception {
        Arc.login(Arc.BOSS);
        String name = Arc.unique("H1目录");
        int cat = Arc.catalog(name);
        Arc.archive(cat, Arc.unique("H1档案"), 1, 1, 1, 0, 1);
        Arc.archive(cat, Arc.unique("H1档案"), 2, 1, 1, 0, 2);
        String empty = Arc.unique("H1空目录");
        Arc.catalog(empty);

        RecordActivity a = Robolectric.buildActivity(RecordActivity.class).setup().get();
        ListView catalogues = a.findViewById(R.id.lv_content_catelogue);
        // The empty catalogue is awaited; once it is listed, the filled catalogue's position is
        // read with no second wait.
        TestEsb.await(() -> Arc.position(catalogues, empty) >= 0);
        int pos = Arc.position(catalogues, name);
        // The filled catalogue's row shows its archive count, 2, followed by a space.
        assertTrue(Arc.text(Arc.rowView(catalogues, pos)).contains("2 "));
        assertTrue(Arc.text(Arc.rowView(catalogues, Arc.position(catalogues, empty))).contains("暂无文档"));

        // Position and id are both passed as pos; the started intent must carry the same catalogid
        // and catalogname extras that search() builds.
        catalogues.performItemClick(Arc.rowView(catalogues, pos), pos, pos);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RecordSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(cat, next.getIntExtra("catalogid", 0));
        assertEquals(name, next.getStringExtra("catalogname"));

        // a flow participant (userright 5) is shown no catalogues and asks for none
        Arc.login(Arc.PARTICIPANT);
        // The call log is measured first, so that only calls made by the participant's screen are
        // checked below.
        int before = Arc.calls().size();
        RecordActivity p = Robolectric.buildActivity(RecordActivity.class).setup().get();
        assertEquals(View.GONE, p.findViewById(R.id.layout_content).getVisibility());
        assertEquals(View.VISIBLE, p.findViewById(R.id.ll_empty).getVisibility());
        assertFalse(Arc.calls().subList(before, Arc.calls().size()).contains("pm_archive_getcataloglist"));
    }

    @Test
    public void H2_searchArchivesPagedAndByKeyword() throws Exception {
        Arc.login(Arc.BOSS);
        String name = Arc.unique("H2目录");
        int cat = Arc.catalog(name);
        // Eleven archives named H2周报0 to H2周报10, plus the odd one below, give this catalogue
        // twelve archives.
        for (int i = 0; i < 11; i++) {
            Arc.archive(cat, "H2周报" + i, 1, 1, 1, 0, 1);
        }
        String odd = Arc.unique("H2年度审计");
        Arc.archive(cat, odd, 1, 1, 1, 0, 1);
        // An archive with the same keyword in another catalogue shows that the search stays inside
        // the catalogue.
        Arc.archive(Arc.catalog(Arc.unique("H2别的")), odd + "副本", 1, 1, 1, 0, 1);

        RecordSearchActivity s = search(cat, name);
        ListView list = s.findViewById(R.id.lv_content);
        // With twelve archives, exactly 10 rows arriving shows that the list is paged.
        TestEsb.await(() -> list.getAdapter().getCount() == 10);
        // The odd archive was created last, so newest-first order puts it in row 0.
        assertTrue("newest first", Arc.text(Arc.rowView(list, 0)).contains(odd));

        ((EditText) s.findViewById(R.id.et_search)).setText("周报");
        // The wait ends only once the odd archive has dropped out, so the keyword results have
        // replaced the first page.
        TestEsb.await(() -> list.getAdapter().getCount() > 0 && Arc.position(list, odd) < 0);
        // H2周报10 is the newest weekly report, so it falls on the first page of the eleven matches.
        assertTrue(Arc.listText(list).contains("H2周报10"));
        ((EditText) s.findViewById(R.id.et_search)).setText("审计");
        // Only the odd archive in this catalogue matches 审计; its copy in the other catalogue must
        // not be counted.
        TestEsb.await(() -> list.getAdapter().getCount() == 1);
        assertTrue(Arc.listText(list).contains(odd));

        // a keyword no archive of the catalogue has shows the no-result view
        ((EditText) s.findViewById(R.id.et_search)).setText("没有这个");
        TestEsb.await(() -> s.findViewById(R.id.ll_search_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void H4_openArchiveWithItsFiles() throws Exception {
        Arc.login(Arc.MANAGER);
        String name = Arc.unique("H4档案");
        JsonObject a = Arc.archive(Arc.catalog(Arc.unique("H4目录")), name, 2, 1, 1, 0, 2);
        int id = a.get("archiveid").getAsInt();

        // The catalogue name passed here only feeds the screen's extras; the search filters by the
        // catalogue id.
        RecordSearchActivity s = search(a.get("catalogid").getAsInt(), "H4");
        ListView list = s.findViewById(R.id.lv_content);
        TestEsb.await(() -> Arc.position(list, name) >= 0);
        // The new catalogue holds just this archive, so row 0 is the one awaited above.
        TestEsb.click(Arc.rowView(list, 0).findViewById(R.id.ll_content_root));
        Intent open = shadowOf(s).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), open.getComponent().getClassName());
        // The detail screen receives the archive id as a string, not as an int.
        assertEquals(String.valueOf(id), open.getStringExtra("archiveid"));

        RecordDetailActivity d = Robolectric.buildActivity(RecordDetailActivity.class, open).setup().get();
        TestEsb.await(() -> d.findViewById(R.id.sv_content).getVisibility() == View.VISIBLE);
        assertEquals(name, ((TextView) d.findViewById(R.id.tv_record_title)).getText().toString());
        // The detail shows the id with a T prefix, for example T42 for archive 42.
        assertEquals("档案编号：T" + id, ((TextView) d.findViewById(R.id.tv_record_id)).getText().toString());
        assertTrue(((TextView) d.findViewById(R.id.tv_record_upload)).getText().toString().startsWith("财务部-王总 于"));
        assertTrue(Arc.listText(d.findViewById(R.id.lv_record)).contains(name + ".pdf"));
        // Opening the detail is expected to change the archive's readers array; the check is a
        // substring match on its JSON text.
        assertTrue(Arc.row("archives", "archiveid", id).getAsJsonArray("readers").toString().contains("2"));

        // grade 2 of the finance department: the technical executor may not open it
        Arc.login(Arc.EXECUTOR);
        // The same intent is reused, so only the logged-in user differs from the successful open
        // above.
        RecordDetailActivity no = Robolectric.buildActivity(RecordDetailActivity.class, open).setup().get();
        TestEsb.await(() -> "您没有查看权限，请先申请".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, no.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(View.GONE, no.findViewById(R.id.sv_content).getVisibility());
    }

    /** Done when: found by search, a second user asks to read it, the approver grants it, the user opens it. */
    @Test
    public void H5_askToReadThenOpenOnceApproved() throws Exception {
        Arc.login(Arc.EXECUTOR);
        String name = Arc.unique("H5机密档案");
        JsonObject a = Arc.archive(Arc.catalog(Arc.unique("H5目录")), name, 3, 1, 1, 0, 1);
        int id = a.get("archiveid").getAsInt();

        // Catalogue id 0 with an empty name opens the search with no catalogue chosen, and the
        // keyword set next narrows it to this archive.
        RecordSearchActivity s = search(0, "");
        ((EditText) s.findViewById(R.id.et_search)).setText(name);
        ListView list = s.findViewById(R.id.lv_content);
        TestEsb.await(() -> Arc.position(list, name) == 0 && list.getAdapter().getCount() == 1);
        View row = Arc.rowView(list, 0);
        SwipeLayout swipe = row.findViewById(R.id.swipelayout);
        // The request and delete actions both live in the swipe layout's hidden delete view; for a
        // user who may not read the archive, only the request action is visible.
        TextView apply = swipe.getDeleteView().findViewById(R.id.tv_request_power);
        assertEquals(View.VISIBLE, apply.getVisibility());
        assertEquals(View.GONE, swipe.getDeleteView().findViewById(R.id.tv_delete_arcive).getVisibility());

        TestEsb.click(apply);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_sub_title)).getText().toString().contains("王总"));
        // Confirming with an empty reason must be refused with a toast and must leave the dialog
        // open.
        TestEsb.click(dialog.findViewById(R.id.layout_confirm));
        assertEquals("请输入有效内容", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_content)).setText("核对预算");
        TestEsb.click(dialog.findViewById(R.id.layout_confirm));
        TestEsb.await(() -> !dialog.isShowing());

        // The request row must name the asker (userid 3), start with status 0, and record the
        // approver who must then be notified.
        JsonObject request = Arc.rows("archivereadrequests", "archiveid", id).get(0);
        assertEquals(3, request.get("userid").getAsInt());
        assertEquals(0, request.get("status").getAsInt());
        int approver = request.get("approverid").getAsInt();
        JsonObject message = null;
        // If several messages match, the loop keeps the last one with biztype 1 that is addressed
        // to the approver.
        for (JsonObject m : Arc.rows("messages", "bizid", request.get("id").getAsInt())) {
            if (m.get("biztype").getAsInt() == 1 && m.get("userid").getAsInt() == approver) {
                message = m;
            }
        }
        assertNotNull("the approver is told", message);
        assertTrue(message.get("msgcontent").getAsString().contains(name));

        // the approver grants it from the message (C3's pm_archive_approvearchiveread)
        synchronized (Arc.esb.store) {
            request.addProperty("status", 1);
        }
        // A fresh search screen is built, so the row state reflects the approved request rather
        // than the earlier list.
        RecordSearchActivity again = search(0, "");
        ((EditText) again.findViewById(R.id.et_search)).setText(name);
        ListView list2 = again.findViewById(R.id.lv_content);
        TestEsb.await(() -> list2.getAdapter().getCount() == 1 && Arc.position(list2, name) == 0);
        TestEsb.click(Arc.rowView(list2, 0).findViewById(R.id.ll_content_root));
        Intent open = shadowOf(again).getNextStartedActivity();
        RecordDetailActivity d = Robolectric.buildActivity(RecordDetailActivity.class, open).setup().get();
        // The wait passes only if the detail loads the title, which the executor was refused in H4
        // when lacking permission.
        TestEsb.await(() -> name.contentEquals(((TextView) d.findViewById(R.id.tv_record_title)).getText()));
    }

    @Test
    public void H6_deleteOwnArchive() throws Exception {
        Arc.login(Arc.BOSS);
        String name = Arc.unique("H6旧档案");
        JsonObject a = Arc.archive(Arc.catalog(Arc.unique("H6目录")), name, 1, 1, 1, 0, 1);
        RecordSearchActivity s = search(a.get("catalogid").getAsInt(), "H6");
        ListView list = s.findViewById(R.id.lv_content);
        TestEsb.await(() -> Arc.position(list, name) == 0);
        SwipeLayout swipe = Arc.rowView(list, 0).findViewById(R.id.swipelayout);
        // For the archive's owner, the swipe view offers delete and hides the read request.
        assertEquals(View.GONE, swipe.getDeleteView().findViewById(R.id.tv_request_power).getVisibility());
        TestEsb.click(swipe.getDeleteView().findViewById(R.id.tv_delete_arcive));
        // The delete only runs after the confirmation that Arc.confirmTips accepts.
        Arc.confirmTips();
        TestEsb.await(() -> list.getAdapter().getCount() == 0);
        // After the delete, the archive row is gone from the store, not just from the list.
        assertEquals(null, Arc.row("archives", "archiveid", a.get("archiveid").getAsInt()));
    }
}
