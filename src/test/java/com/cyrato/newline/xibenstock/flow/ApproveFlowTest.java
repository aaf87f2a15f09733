/*
 * Covers answering flow steps on screen. answerOnScreen logs in, opens FlowDetailActivity, taps
 * agree or reject, and follows to FlowReviewActivity. It then submits a reason and waits until the
 * review finishes and the detail's action bar hides. The first test walks a leave flow through two
 * approvers and checks that resending an answer from an old intent is refused. It then rejects an
 * expense claim, checks the stored statuses 2 and 3, and checks what the starter's detail screens
 * show. The second test rates a rule flow on RulesReviewActivity and checks the scored part stored
 * on the instance.
 */
package com.cyrato.newline.xibenstock.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.RulesReviewActivity;
import com.cyrato.newline.xibenstock.activity.flow.FlowDetailActivity;
import com.cyrato.newline.xibenstock.activity.flow.FlowReviewActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** F7: approve or reject one's step (FlowReviewActivity; RulesReviewActivity for a rule flow). */
@RunWith(RobolectricTestRunner.class)
public class ApproveFlowTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();
    /**
     * Destroys the activities opened through FlowKit.open after each test, so no stale screen
     * reacts to later events.
     */
    @Rule
    public final TestRule screens = FlowKit.closing();

    /**
     * Extra fields merged into the start request; days "1" shows up later as "病假：1天" in the detail
     * rows.
     */
    static final String LEAVE = "{\"ext_leave\":{\"type\":\"病假\",\"startdt\":\"2026-01-05 09:00:00\","
            + "\"enddt\":\"2026-01-06 09:00:00\",\"days\":\"1\",\"hours\":\"8\",\"remark\":\"感冒\"}}";

    @BeforeClass
    public static void server() throws Exception {
        // Sets FlowKit's static server, which every FlowKit helper used here reads.
        FlowKit.esb();
    }

    /** As the approver: opens the flow, taps 同意 or 拒绝 and sends the reason. */
    static FlowReviewActivity answerOnScreen(String phone, int insid, int button, String reason) throws Exception {
        FlowKit.login(phone);
        FlowDetailActivity detail = FlowKit.detail(insid);
        // A visible ll_content marks the detail as loaded. Asserting the button is visible makes
        // the test fail if this user has nothing to answer.
        TestEsb.await(() -> detail.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE); // loaded
        assertEquals(View.VISIBLE, detail.findViewById(button).getVisibility());
        TestEsb.click(detail.findViewById(button));
        // follow() asserts that the started screen is FlowReviewActivity before opening it with
        // the sent intent.
        FlowReviewActivity review = FlowKit.follow(detail, FlowReviewActivity.class);
        ((EditText) review.findViewById(R.id.et_content)).setText(reason);
        TestEsb.click(review.findViewById(R.id.tv_ok));
        TestEsb.await(review::isFinishing);
        // the detail reloads: nothing is left for me to do on it
        TestEsb.await(() -> detail.findViewById(R.id.ll_action).getVisibility() == View.GONE);
        // Returned so callers can reopen its intent or read its title.
        return review;
    }

    @Test
    public void F7_approveLeaveStepByStepAndRejectClaim() throws Exception {
        int leave = FlowKit.start("13800000004", 3, 3, null, "F7 感冒请假", LEAVE);
        // Template 4 with one ext_expenses line. Its start happens before the leave flow's
        // approvals, and it waits for its own approver.
        int claim = FlowKit.start("13800000004", 4, 3, "F7 打车", "F7 打车费",
                "{\"ext_expenses\":[{\"feetypeid\":1,\"feetypename\":\"交通费\",\"amount\":\"36.0\",\"invcnt\":1}]}");
        // waitingFor concatenates the phones of parts with status 1, so a single pending approver
        // yields exactly one number.
        assertEquals("13800000003", FlowKit.waitingFor(leave));

        FlowReviewActivity first = answerOnScreen("13800000003", leave, R.id.tv_agree, "工作已交接");
        // After the first agree, the current node moves on to the next step.
        assertEquals("总经理审批", FlowKit.currentNode(leave).get("nodename").getAsString());
        assertEquals("13800000001", FlowKit.waitingFor(leave));

        // the same step answered again from a stale screen is refused
        FlowReviewActivity again = FlowKit.open(FlowReviewActivity.class, new Intent(first.getIntent()));
        TestEsb.click(again.findViewById(R.id.tv_ok));
        TestEsb.await(() -> ShadowToast.showedToast("该审批已处理或不属于您"));

        // An empty reason is accepted for an agree.
        answerOnScreen("13800000001", leave, R.id.tv_agree, "");
        assertEquals("the last agree finishes it", 2, FlowKit.ins(leave).get("status").getAsInt());

        // The returned screen shows the reject title; the stored instance then has status 3.
        FlowReviewActivity reject = answerOnScreen("13800000002", claim, R.id.tv_reject, "发票抬头不对");
        assertEquals("拒绝理由", ((TextView) reject.findViewById(R.id.nav_title)).getText().toString());
        JsonObject ended = FlowKit.ins(claim);
        assertEquals(3, ended.get("status").getAsInt());

        // the starter sees each result
        FlowKit.login("13800000004");
        FlowDetailActivity mine = FlowKit.detail(claim);
        TextView banner = mine.findViewById(R.id.tv_status);
        // The banner is filled after loading, so the test waits on its text; the date part is
        // matched loosely with ".*".
        TestEsb.await(() -> banner.getText().toString().matches("该流程于 .* 已终止"));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_reject).getVisibility());
        ListView nodes = mine.findViewById(R.id.lv_content);
        // The message argument prints all rows if the expected one is missing.
        assertTrue(FlowKit.rows(nodes), FlowKit.rows(nodes).contains("1 已拒绝 财务部-李会计 财务审核"));
        FlowDetailActivity done = FlowKit.detail(leave);
        ListView leaveNodes = done.findViewById(R.id.lv_content);
        TestEsb.await(() -> FlowKit.rows(leaveNodes).contains("2 已同意 总经办-王总 总经理审批"));
        assertTrue(FlowKit.rows(leaveNodes).contains("病假：1天") && FlowKit.rows(leaveNodes).contains("张工：工作已交接"));
        assertEquals(View.GONE, done.findViewById(R.id.ll_action).getVisibility());
    }

    @Test
    public void F7_ruleFlowScoredByTheAdmin() throws Exception {
        // Template 1, dept 2; scope and ext_rule are sent as extra request fields, and the rule
        // name appears in the detail rows.
        int rule = FlowKit.start("13800000002", 1, 2, null, "差旅住宿不超过每晚四百元",
                "{\"scope\":2,\"ext_rule\":{\"dutyid\":22,\"rulename\":\"F7 差旅标准\"}}");
        FlowKit.login("13800000001");
        FlowDetailActivity detail = FlowKit.detail(rule);
        ListView nodes = detail.findViewById(R.id.lv_content);
        TestEsb.await(() -> FlowKit.rows(nodes).contains("F7 差旅标准"));
        assertTrue(FlowKit.rows(nodes), FlowKit.rows(nodes).contains("使用范围：财务部全体执行授权人 关联职责：费用报销"));
        TestEsb.click(detail.findViewById(R.id.tv_agree));
        RulesReviewActivity review = FlowKit.follow(detail, RulesReviewActivity.class);
        ((com.suke.widget.SwitchButton) review.findViewById(R.id.cb_enable_rating)).setChecked(true); // 评分 on
        // withText finds the "好" option among the wrap_ll children.
        TestEsb.click(FlowKit.withText(review.findViewById(R.id.wrap_ll), "好"));
        ((EditText) review.findViewById(R.id.et_content)).setText("条款清楚");
        TestEsb.click(review.findViewById(R.id.tv_ok));
        TestEsb.await(review::isFinishing);

        JsonObject ins = FlowKit.ins(rule);
        assertEquals(2, ins.get("status").getAsInt());
        // The part that the admin answered, at node index 1 and first part.
        JsonObject part = ins.getAsJsonArray("nodes").get(1).getAsJsonObject().getAsJsonArray("parts").get(0).getAsJsonObject();
        assertEquals(1, part.get("isScore").getAsInt());
        // Only a positive score is required, not a specific value.
        assertTrue(part.get("score").getAsInt() > 0);
        assertEquals("条款清楚", part.get("remark").getAsString());
    }
}
