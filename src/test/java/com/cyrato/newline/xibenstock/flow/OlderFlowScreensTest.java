/*
 * Exercises two older flow screens opened with the extras a host screen would pass. One test opens
 * the history detail of a flow whose first node is answered. It checks the group headers and the
 * approval child, adds a remark through FlowRemarkTest.remark, then swipes it away. The other test
 * starts a flow from JournalPublishActivity, given a template as JSON. It checks the refusal of
 * empty content and then the stored instance.
 */
package com.cyrato.newline.xibenstock.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.flow.FlowHistoryDetailActivity;
import com.cyrato.newline.xibenstock.activity.journal.JournalPublishActivity;
import com.cyrato.newline.xibenstock.widgets.swipe_lib.SwipeLayout;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** F10: the older flow screens, started as the host would (FlowHistoryDetailActivity with RemarkHelper, JournalPublishActivity). */
@RunWith(RobolectricTestRunner.class)
public class OlderFlowScreensTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();
    @Rule
    public final TestRule screens = FlowKit.closing();

    @BeforeClass
    public static void server() throws Exception {
        FlowKit.esb();
    }

    /**
     * Builds group g's header from the adapter, with no view to reuse and in expanded state, and
     * joins its texts. It reads the adapter, not the visible rows.
     */
    static String group(ExpandableListView list, int g) {
        return FlowKit.texts(list.getExpandableListAdapter().getGroupView(g, true, null, list));
    }

    @Test
    public void F10_historyDetailWithRemarks() throws Exception {
        int id = FlowKit.start("13800000003", 5, 3, "F10 用印", "F10 合同盖章", null);
        FlowKit.answer("13800000002", id, 1, "同意用印");
        FlowKit.login("13800000002");
        // The screen takes the instance id and a display name as extras.
        Intent intent = new Intent().putExtra("insid", id).putExtra("name", "用印申请");
        FlowHistoryDetailActivity history = FlowKit.open(FlowHistoryDetailActivity.class, intent);
        ExpandableListView list = history.findViewById(R.id.lv_content);
        TestEsb.await(() -> list.getExpandableListAdapter().getGroupCount() == 3); // 发起 and both nodes
        // Group 0 must carry the instance number, which is read back from the store for
        // comparison.
        assertTrue(group(list, 0), group(list, 0).contains("发起 " + FlowKit.ins(id).get("insno").getAsString()));
        assertTrue(group(list, 1), group(list, 1).contains("财务部审批 已同意 财务部-李会计"));
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Child 0 of group 1 is the answered node's approval, built directly from the adapter.
        String approval = FlowKit.texts(adapter.getChildView(1, 0, true, null, list));
        assertTrue(approval, approval.contains("财务部-李会计") && approval.contains("同意 同意用印"));

        // Rows in an ExpandableListView mix group headers and children, so group 1's header is
        // found by its flat position, not by index 1.
        int node = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1));
        TestEsb.click(FlowKit.row(list, node).findViewById(R.id.iv_remark));
        FlowRemarkTest.remark(history, "盖章后归档");
        // The row just after the node's header, its first child, carries the remark counter.
        TestEsb.await(() -> FlowKit.texts(FlowKit.row(list, node + 1)).contains("备注（1）"));
        TestEsb.click(FlowKit.row(list, node + 1).findViewById(R.id.ll_mark)); // folded until 备注 is tapped
        ListView remarks = FlowKit.row(list, node + 1).findViewById(R.id.lv_content_remark);
        assertTrue(FlowKit.rows(remarks), FlowKit.rows(remarks).contains("盖章后归档"));
        SwipeLayout swipe = FlowKit.row(remarks, 0).findViewById(R.id.swipelayout);
        // The delete control only shows once the row's SwipeLayout is open.
        TestEsb.swipeOpen(swipe);
        TestEsb.click(swipe.getDeleteView()); // RemarkHelper deletes a flow remark at once
        // The deletion shows in the store as node 1's "guides" array becoming empty.
        TestEsb.await(() -> FlowKit.ins(id).getAsJsonArray("nodes").get(1).getAsJsonObject()
                .getAsJsonArray("guides").size() == 0);
    }

    @Test
    public void F10_startFlowFromJournalPublish() throws Exception {
        FlowKit.login("13800000003");
        // The template names its id, one department allowed to start it, and two middle nodes.
        // JournalPublishActivity needs nothing more in "data" to submit.
        String template = "{\"templateid\":5,\"templatename\":\"用印申请\",\"type\":99,\"status\":2,"
                + "\"startrightdeptlist\":[{\"deptid\":3,\"deptname\":\"技术部\"}],"
                + "\"midnodelist\":[{\"nodename\":\"财务部审批\"},{\"nodename\":\"总经理审批\"}]}";
        JournalPublishActivity publish = FlowKit.open(JournalPublishActivity.class, new Intent().putExtra("data", template));
        TestEsb.click(publish.findViewById(R.id.tv_ok));
        // Submitting with no text is refused before anything is sent.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.et_content)).setText("F10 语音说明的用印");
        TestEsb.click(publish.findViewById(R.id.tv_ok));
        TestEsb.await(() -> ShadowToast.showedToast("发起成功"));
        JsonObject ins;
        synchronized (FlowKit.esb.store) {
            ins = FlowKit.esb.store.find("flowinstances", "remark", "F10 语音说明的用印").deepCopy();
        }
        // The stored title is the template's name, not the typed text, which is stored as the
        // remark.
        assertEquals("用印申请", ins.get("title").getAsString());
        // The started flow waits first on the finance approver's account.
        assertEquals("13800000002", FlowKit.waitingFor(ins.get("insid").getAsInt()));
        // The submit button is still visible after a successful start.
        assertEquals(View.VISIBLE, publish.findViewById(R.id.tv_ok).getVisibility());
    }
}
