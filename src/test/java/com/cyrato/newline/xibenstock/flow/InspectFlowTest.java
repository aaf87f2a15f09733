/*
 * Checks what a flow's starter sees when inspecting it, and that an unrelated user is refused. The
 * first test seeds a flow with two fee items and one answered node. It then follows the detail
 * screen to the node info screen and on to the node description. Assertions join the rows' texts
 * into one string and pass it as the failure message, so a failure prints the whole screen. The
 * second test starts a flow as one user and opens it as another user who has no part in it.
 */
package com.cyrato.newline.xibenstock.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.basic.DescDetailActivity;
import com.cyrato.newline.xibenstock.activity.flow.FlowDetailActivity;
import com.cyrato.newline.xibenstock.activity.flow.FlowDetailInfoActivity;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** F6: inspect a flow (detail with fee items, nodes and approvals; node info; node description). */
@RunWith(RobolectricTestRunner.class)
public class InspectFlowTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();
    @Rule
    public final TestRule screens = FlowKit.closing();

    @BeforeClass
    public static void server() throws Exception {
        FlowKit.esb();
    }

    @Test
    public void F6_inspectFlow() throws Exception {
        // The ext JSON carries two expense lines, so the detail must show both and sum them: 120.0
        // + 300.5 = 420.50, formatted to two decimals.
        int id = FlowKit.start("13800000004", 4, 3, "F6 上海出差", "F6 参加展会",
                "{\"ext_expenses\":[{\"feetypeid\":1,\"feetypename\":\"交通费\",\"amount\":\"120.0\",\"invcnt\":2},"
                        + "{\"feetypeid\":2,\"feetypename\":\"住宿费\",\"amount\":\"300.5\",\"invcnt\":1}]}");
        // Answering the first node with a comment makes node 1 read as agreed with that comment,
        // and leaves node 2 pending.
        FlowKit.answer("13800000002", id, 1, "票据齐全");

        FlowKit.login("13800000004");
        FlowDetailActivity detail = FlowKit.detail(id);
        ListView nodes = detail.findViewById(R.id.lv_content);
        // The list fills asynchronously, so the test waits for the template's name before taking
        // one snapshot of all rows.
        TestEsb.await(() -> FlowKit.rows(nodes).contains("差旅报销"));
        String shown = FlowKit.rows(nodes);
        assertTrue(shown, shown.contains("发起人：技术部-13800000004") && shown.contains("F6 上海出差")
                && shown.contains("交通费 120.0 发票2张") && shown.contains("住宿费 300.5 发票1张")
                && shown.contains("报销金额：420.50"));
        assertTrue(shown, shown.contains("1 已同意 财务部-李会计 财务审核") && shown.contains("李会计：票据齐全"));
        assertTrue(shown, shown.contains("2 审批中 总经办-王总 总经理审批"));
        // the starter may stop it; approving is for the approvers
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_action).getVisibility());
        assertEquals("终止流程", ((TextView) detail.findViewById(R.id.tv_stop)).getText().toString());
        // The starter gets the stop action, but the agree button stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_agree).getVisibility());

        TestEsb.click(FlowKit.row(nodes, 1).findViewById(R.id.ll_node_title_content));
        FlowDetailInfoActivity info = FlowKit.follow(detail, FlowDetailInfoActivity.class);
        ListView approvals = info.findViewById(R.id.lv_content);
        // The node's approvals load after the info screen opens, so the test waits for the
        // approver's comment first.
        TestEsb.await(() -> FlowKit.rows(approvals).contains("票据齐全"));
        assertTrue(FlowKit.rows(approvals), FlowKit.rows(approvals).contains("财务部 同意 李会计"));

        TestEsb.click(info.findViewById(R.id.nav_right_tv)); // 描述
        DescDetailActivity desc = FlowKit.follow(info, DescDetailActivity.class);
        TextView text = desc.findViewById(R.id.tv_desc);
        // The description arrives asynchronously, so the test polls the text rather than reading
        // it once.
        TestEsb.await(() -> "核对发票与金额".equals(text.getText().toString()));
    }

    @Test
    public void F6_othersCannotOpenIt() throws Exception {
        int id = FlowKit.start("13800000004", 4, 3, "F6 私事", "F6 不相干的人看不到", null);
        FlowKit.login("13800000003"); // neither starter, approver nor admin
        FlowDetailActivity detail = FlowKit.detail(id);
        // The refusal comes as a toast after the load, so the test waits for it.
        TestEsb.await(() -> ShadowToast.showedToast("流程不存在或无权查看"));
        // The content block must stay hidden, and the flow's title must appear in no row.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_content).getVisibility());
        assertFalse(FlowKit.rows(detail.findViewById(R.id.lv_content)).contains("F6 私事"));
    }
}
