/*
 * Creates two flows from one user on template 5, one agreed and one rejected by the same approver.
 * As that approver, it opens the history screen from FlowActivity and checks the rows and their
 * status labels. It checks that the 已终止 filter drops the agreed flow. After the final agree, the
 * 已完成 and 我审批 filter keeps only that flow. Tapping its row must start FlowDetailActivity with its
 * insid.
 */
package com.cyrato.newline.xibenstock.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.flow.FlowActivity;
import com.cyrato.newline.xibenstock.activity.flow.FlowDetailActivity;
import com.cyrato.newline.xibenstock.activity.flow.FlowHistoryActivity;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** F2: browse finished flows (FlowActivity 历史 → FlowHistoryActivity, 已完成 / 已终止 filter). */
@RunWith(RobolectricTestRunner.class)
public class FinishedFlowsTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();
    @Rule
    public final TestRule screens = FlowKit.closing();

    @BeforeClass
    public static void server() throws Exception {
        FlowKit.esb();
    }

    @Test
    public void F2_browseFinishedFlows() throws Exception {
        int done = FlowKit.start("13800000003", 5, 3, "F2 A", "F2 用印已批", null);
        FlowKit.agree("13800000002", done);
        int rejected = FlowKit.start("13800000003", 5, 3, "F2 B", "F2 用印被拒", null);
        // optype 2 rejects, which ends this flow at once.
        FlowKit.answer("13800000002", rejected, 2);

        FlowKit.login("13800000002");
        FlowActivity open = FlowKit.open(FlowActivity.class, new Intent());
        TestEsb.click(open.findViewById(R.id.tv_history));
        FlowHistoryActivity history = FlowKit.follow(open, FlowHistoryActivity.class);
        ListView list = history.findViewById(R.id.lv_content);
        // Waits on the second flow because rows load asynchronously.
        TestEsb.await(() -> FlowKit.rows(list).contains("F2 用印被拒"));
        String rows = FlowKit.rows(list);
        // what I approved is still on its way to the boss; the rejected one has ended
        assertTrue(rows, rows.contains("审批中 用印申请") && rows.contains("F2 用印已批 发起部门：技术部 发起人：张工"));
        assertTrue(rows, rows.contains("已终止 用印申请") && rows.contains("F2 用印被拒"));

        TestEsb.click(history.findViewById(R.id.tv_flow_filter));
        FlowKit.pick(2, 0); // 已终止, 全部
        // Waits for the filtered reload to drop the agreed flow.
        TestEsb.await(() -> !FlowKit.rows(list).contains("F2 用印已批"));
        assertTrue(FlowKit.rows(list).contains("F2 用印被拒"));

        FlowKit.agree("13800000001", done); // the last agree finishes it
        TestEsb.click(history.findViewById(R.id.tv_flow_filter));
        FlowKit.pick(1, 2); // 已完成, 我审批
        TestEsb.await(() -> FlowKit.rows(list).contains("F2 用印已批"));
        assertTrue(!FlowKit.rows(list).contains("F2 用印被拒"));

        // clickRow idles the main looper, so the started intent is already queued.
        FlowKit.clickRow(list, "F2 用印已批");
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(FlowDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(done, detail.getIntExtra("insid", 0));
    }
}
