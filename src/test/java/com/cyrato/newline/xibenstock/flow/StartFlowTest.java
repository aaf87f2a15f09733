/*
 * Drives the flow-start screens end to end under Robolectric, then checks what reached the
 * server's store. The single test goes from the flow list to the template list and on to the
 * publish form. There it submits without a title, switches the starting department through a
 * dialog, links the first archive from the picker and submits again. It then snapshots the stored
 * instance under the store's lock and checks its department, archive list, remark, status and
 * first pending node. Last, it checks that the flow list, still open underneath, shows the new
 * flow. The two rules run around each test, while the server object is fetched once for the class.
 */
package com.cyrato.newline.xibenstock.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.flow.FlowActivity;
import com.cyrato.newline.xibenstock.activity.flow.FlowAddActivity;
import com.cyrato.newline.xibenstock.activity.flow.FlowPublishActivity;
import com.cyrato.newline.xibenstock.activity.record.SelectRecordListActivity;
import com.cyrato.newline.xibenstock.net.bean.ArchiveBean;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.esb.EsbStandIn;

/** F3: start a generic flow from a template. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();
    @Rule
    public final TestRule screens = FlowKit.closing();

    static EsbStandIn esb;

    @BeforeClass
    public static void server() throws Exception {
        esb = FlowKit.esb();
    }

    @Test
    public void F3_startGenericFlow() throws Exception {
        FlowKit.login("13800000001");
        FlowActivity list = FlowKit.open(FlowActivity.class, new Intent());
        TestEsb.click(list.findViewById(R.id.nav_right_iv));
        FlowAddActivity add = FlowKit.follow(list, FlowAddActivity.class);
        ListView templates = add.findViewById(R.id.lv_content);
        // The template adapter fills after a load, so the test waits for rows before comparing
        // them; the expected text shows exactly one offered template, listed as its name, a space
        // and a newline.
        TestEsb.await(() -> templates.getAdapter().getCount() > 0);
        // only the generic templates the boss may start are offered
        assertEquals("用印申请 \n", FlowKit.rows(templates));
        FlowKit.clickRow(templates, "用印申请");

        FlowPublishActivity publish = FlowKit.follow(add, FlowPublishActivity.class);
        String form = FlowKit.texts(publish.getWindow().getDecorView());
        // The form is checked as the concatenated text of the whole window, so the template's
        // description and both numbered approval steps must appear somewhere on screen.
        assertTrue(form, form.contains("使用公章、合同章前申请。") && form.contains("1 财务部审批") && form.contains("2 总经理审批"));
        assertEquals("总经办", ((android.widget.TextView) publish.findViewById(R.id.tv_depart_name)).getText().toString());

        ((EditText) publish.findViewById(R.id.et_content)).setText("合同盖章");
        TestEsb.click(publish.findViewById(R.id.tv_ok)); // no title yet
        // The content is filled but the title is still empty, so this submit must be refused with
        // this toast rather than reaching the server.
        assertEquals("请输入流程标题", ShadowToast.getTextOfLatestToast());

        // the boss may start it for any department: pick 技术部
        TestEsb.click(publish.findViewById(R.id.rl_start_depart_content));
        ListView depts = FlowKit.dialogRoot().findViewById(R.id.lv_content);
        FlowKit.clickRow(depts, "技术部");
        TestEsb.click(FlowKit.dialogRoot().findViewById(R.id.rl_ok));
        assertEquals("技术部", ((android.widget.TextView) publish.findViewById(R.id.tv_depart_name)).getText().toString());

        // an archive linked to it, picked from the archives
        TestEsb.click(publish.findViewById(R.id.rl_manage_record));
        SelectRecordListActivity pick = FlowKit.follow(publish, SelectRecordListActivity.class);
        ListView archives = pick.findViewById(R.id.lv_content);
        TestEsb.await(() -> archives.getAdapter().getCount() > 0);
        // The first archive's bean is captured before the click so its name and id can be compared
        // with the form label and the stored instance.
        ArchiveBean archive = (ArchiveBean) archives.getAdapter().getItem(0);
        TestEsb.click(FlowKit.row(archives, 0).findViewById(R.id.ll_content_root));
        TestEsb.click(pick.findViewById(R.id.tv_confirm));
        // The label is expected to hold the archive name followed by exactly one trailing space.
        assertEquals(archive.getArcname() + " ", ((android.widget.TextView) publish.findViewById(R.id.tv_manage_record)).getText().toString());

        ((EditText) publish.findViewById(R.id.et_flow_name)).setText("F3 采购合同用印");
        TestEsb.click(publish.findViewById(R.id.tv_ok));
        // Success is awaited by its toast; both the publish form and the template list must then
        // be finishing, so submitting closes two screens.
        TestEsb.await(() -> ShadowToast.showedToast("发起成功"));
        assertTrue(publish.isFinishing());
        assertTrue("the template list closes too", add.isFinishing());

        // deepCopy is taken while holding the lock, so the assertions below read a snapshot that
        // later server-side changes to the stored row cannot alter.
        JsonObject ins = null;
        synchronized (esb.store) {
            ins = esb.store.find("flowinstances", "title", "F3 采购合同用印").deepCopy();
        }
        // Department id 3 is expected because 技术部 was picked in the dialog, replacing the 总经办
        // shown at first.
        assertEquals(3, ins.get("deptid").getAsInt());
        // The archive list must be a JSON array holding just the picked archive's id, for example
        // [7] if that id were 7.
        assertEquals("[" + archive.getArchiveid() + "]", ins.get("arvhivelist").toString());
        assertEquals("合同盖章", ins.get("remark").getAsString());
        assertEquals(1, ins.get("status").getAsInt());
        // at the first node, waiting for the finance manager
        int insid = ins.get("insid").getAsInt();
        assertEquals("财务部审批", FlowKit.currentNode(insid).get("nodename").getAsString());
        assertEquals("13800000002", FlowKit.waitingFor(insid));
        // the open list reloads with it
        ListView flows = list.findViewById(R.id.lv_content);
        // The list activity was never rebuilt, so the new row can only appear if that screen
        // reloads by itself; the wait polls until the remark shows.
        TestEsb.await(() -> FlowKit.rows(flows).contains("合同盖章"));
    }
}
