/*
 * Drives remark writing and deletion on flow nodes through the real screens under Robolectric. The
 * test starts a flow and opens its detail as an approver. It adds a remark on the start node from
 * the detail list and another on the second node from that node's info screen, then deletes the
 * second one there. It then checks the stored instance and how the starter's screen shows the
 * remaining remark. The static remark helper is also called from OlderFlowScreensTest, so it takes
 * any Activity that has just opened a RemarkDialog.
 */
package com.cyrato.newline.xibenstock.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.flow.FlowDetailActivity;
import com.cyrato.newline.xibenstock.activity.flow.FlowDetailInfoActivity;
import com.cyrato.newline.xibenstock.dialog.RemarkDialog;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** F9: comment on a flow node and delete the comment (RemarkDialog type 124, RemarkAdapter). */
@RunWith(RobolectricTestRunner.class)
public class FlowRemarkTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();
    @Rule
    public final TestRule screens = FlowKit.closing();

    /**
     * FlowKit.esb runs once for the whole class, before the per-test rules, so every test in the
     * class works against the same server store.
     */
    @BeforeClass
    public static void server() throws Exception {
        FlowKit.esb();
    }

    /** Writes a remark in the RemarkDialog the screen opened and hands its result back. */
    static void remark(Activity from, String text) {
        // The caller must already have tapped the control that opens the dialog, because this only
        // picks up the dialog that from started.
        RemarkDialog dialog = FlowKit.follow(from, RemarkDialog.class);
        ((EditText) dialog.findViewById(R.id.et_content)).setText(text);
        TestEsb.click(dialog.findViewById(R.id.tv_send));
        try {
            // Sending is asynchronous, so this waits for the dialog to finish; an interrupt
            // becomes an AssertionError so callers need no extra throws clause.
            TestEsb.await(dialog::isFinishing);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // A failed send stops the test here, before any result is handed back.
        assertTrue(ShadowToast.showedToast("成功"));
        // Robolectric does not route the dialog's result to its opener on its own, so the result
        // code is passed to from by hand; callers then wait for the new remark to show on from's
        // screen.
        shadowOf(from).receiveResult(dialog.getIntent(), shadowOf(dialog).getResultCode(), null);
    }

    @Test
    public void F9_commentOnNodesAndDelete() throws Exception {
        // The returned instance id is used both to open the detail screen and to read the stored
        // instance back later.
        int id = FlowKit.start("13800000003", 5, 3, "F9 用印", "F9 合同盖章", null);
        FlowKit.login("13800000002");
        FlowDetailActivity detail = FlowKit.detail(id);
        ListView nodes = detail.findViewById(R.id.lv_content);
        // Rows are filled only after the detail loads, so row clicks must wait until the content
        // block is visible.
        TestEsb.await(() -> detail.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);

        // on the flow itself (its start node)
        TestEsb.click(FlowKit.row(nodes, 0).findViewById(R.id.iv_remark));
        RemarkDialog empty = FlowKit.follow(detail, RemarkDialog.class);
        // With nothing typed, send is refused with the toast checked on the next line.
        TestEsb.click(empty.findViewById(R.id.tv_send));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        TestEsb.click(FlowKit.row(nodes, 0).findViewById(R.id.iv_remark));
        remark(detail, "请附上合同扫描件");
        // The start-node row updates its remark counter to one only after the result reaches the
        // detail screen.
        TestEsb.await(() -> FlowKit.rows(nodes).contains("备注（1）"));
        assertTrue(FlowKit.rows(nodes).contains("李会计 请附上合同扫描件"));

        // on a node, from its info screen; then deleted there
        TestEsb.click(FlowKit.row(nodes, 1).findViewById(R.id.ll_node_title_content));
        FlowDetailInfoActivity info = FlowKit.follow(detail, FlowDetailInfoActivity.class);
        TestEsb.click(info.findViewById(R.id.layout_remark));
        remark(info, "已收到，今天处理");
        ListView remarks = info.findViewById(R.id.lv_content_remark);
        TestEsb.await(() -> FlowKit.rows(remarks).contains("已收到，今天处理"));
        View row = FlowKit.row(remarks, 0);
        // The remark was written by the logged-in user, so its close control is visible.
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_close).getVisibility());
        TestEsb.click(row.findViewById(R.id.rl_close));
        // Confirms the deletion prompt, and only then is the remark removed.
        TestEsb.click(FlowKit.dialogRoot().findViewById(R.id.ll_ok)); // 是否删除备注？
        TestEsb.await(() -> remarks.getAdapter().getCount() == 0);
        JsonObject ins = FlowKit.ins(id);
        // Remarks are stored under each node's "guides" array. Node 1 is now empty, while node 0
        // still keeps the remark written on the flow itself.
        assertEquals(0, ins.getAsJsonArray("nodes").get(1).getAsJsonObject().getAsJsonArray("guides").size());
        assertEquals(1, ins.getAsJsonArray("nodes").get(0).getAsJsonObject().getAsJsonArray("guides").size());

        // the starter reads it but cannot delete another's remark
        FlowKit.login("13800000003");
        FlowDetailActivity mine = FlowKit.detail(id);
        ListView mineNodes = mine.findViewById(R.id.lv_content);
        TestEsb.await(() -> FlowKit.rows(mineNodes).contains("请附上合同扫描件"));
        ListView headRemarks = FlowKit.row(mineNodes, 0).findViewById(R.id.lv_content_remark);
        // The remark is listed under the start node, but its close control is GONE because the
        // starter did not write it.
        assertEquals(View.GONE, FlowKit.row(headRemarks, 0).findViewById(R.id.rl_close).getVisibility());
    }
}
