/*
 * Covers filing a travel reimbursement from the apply-type list. The publish screen needs at least
 * one fee line, and each line is added on FeeDetailActivity through addFee. The test checks the
 * fee list, the total, the stored instance and who it waits on. Two further tests open
 * FeeDetailActivity on its own. One checks the order of its field checks, and the other checks how
 * the amount field filters typing.
 */
package com.cyrato.newline.xibenstock.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.flow.FeeDetailActivity;
import com.cyrato.newline.xibenstock.activity.flow.ReimbursementPublishActivity;
import com.cyrato.newline.xibenstock.activity.iterate.ChooseApplyTypeActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.qqtheme.framework.widget.WheelView;

/** F5: claim a reimbursement (ChooseApplyTypeActivity → ReimbursementPublishActivity → FeeDetailActivity). */
@RunWith(RobolectricTestRunner.class)
public class ReimbursementTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();
    @Rule
    public final TestRule screens = FlowKit.closing();

    @BeforeClass
    public static void server() throws Exception {
        FlowKit.esb();
    }

    /** Adds a fee line through FeeDetailActivity. */
    static void addFee(ReimbursementPublishActivity publish, int type, String money, String invoices) throws Exception {
        // The add row opens FeeDetailActivity, which is followed from publish.
        TestEsb.click(publish.findViewById(R.id.rl_add));
        FeeDetailActivity fee = FlowKit.follow(publish, FeeDetailActivity.class);
        // the category picker opens once the fee types have come
        Dialog before = ShadowDialog.getLatestDialog();
        TestEsb.await(() -> {
            TestEsb.click(fee.findViewById(R.id.rl_fee_cate));
            Dialog d = ShadowDialog.getLatestDialog();
            return d != before && d != null && d.isShowing() && FlowKit.find(FlowKit.dialogRoot(), WheelView.class) != null;
        });
        // type is a wheel index, not a stored fee type id.
        FlowKit.pick(type);
        ((EditText) fee.findViewById(R.id.t_money)).setText(money);
        ((EditText) fee.findViewById(R.id.t_invoice)).setText(invoices);
        TestEsb.click(fee.findViewById(R.id.tv_ok));
        // A valid line finishes the screen. The latest toast is the failure message, so a refusal
        // shows its reason.
        assertTrue(ShadowToast.getTextOfLatestToast(), fee.isFinishing());
    }

    @Test
    public void F5_claimReimbursement() throws Exception {
        FlowKit.login("13800000004");
        ChooseApplyTypeActivity choose = FlowKit.open(ChooseApplyTypeActivity.class, new Intent());
        ListView types = choose.findViewById(R.id.list);
        TestEsb.await(() -> FlowKit.rows(types).contains("差旅报销"));
        // Tapping the type's row opens ReimbursementPublishActivity, which is then followed from
        // this screen.
        FlowKit.clickRow(types, "差旅报销");
        ReimbursementPublishActivity publish = FlowKit.follow(choose, ReimbursementPublishActivity.class);
        assertEquals("出差费用凭发票报销。", ((TextView) publish.findViewById(R.id.tv_mark)).getText().toString());
        assertEquals("1 财务审核 2 总经理审批 ", FlowKit.texts(publish.findViewById(R.id.ll_flow_node)));

        ((EditText) publish.findViewById(R.id.et_flow_name)).setText("F5 北京出差");
        ((EditText) publish.findViewById(R.id.et_content)).setText("F5 拜访客户");
        TestEsb.click(publish.findViewById(R.id.tv_ok));
        // With a name and reason but no fee lines, submit is refused.
        assertEquals("请添加明细", ShadowToast.getTextOfLatestToast());

        addFee(publish, 1, "300", "2");
        addFee(publish, 0, "45.5", "1");
        ListView fees = publish.findViewById(R.id.lv_fee);
        // Lines are listed in the order added, and the amounts are shown with one decimal: "300"
        // reads as 300.0.
        assertEquals("住宿费 300.0 发票2张 \n交通费 45.5 发票1张 \n", FlowKit.rows(fees));
        // The total is the sum of the lines, 300.0 + 45.5 = 345.50, shown with two decimals.
        assertEquals("345.50", ((TextView) publish.findViewById(R.id.tv_total_money)).getText().toString());

        TestEsb.click(publish.findViewById(R.id.tv_ok));
        TestEsb.await(() -> ShadowToast.showedToast("发起成功"));
        JsonObject ins;
        synchronized (FlowKit.esb.store) {
            ins = FlowKit.esb.store.find("flowinstances", "title", "F5 北京出差").deepCopy();
        }
        // The instance is stored with type 6 and keeps both fee lines.
        assertEquals(6, ins.get("type").getAsInt());
        assertEquals(2, ins.getAsJsonArray("ext_expenses").size());
        assertEquals("13800000002", FlowKit.waitingFor(ins.get("insid").getAsInt()));
    }

    @Test
    public void F5_feeLineChecksItsFields() throws Exception {
        FlowKit.login("13800000004");
        // The screen is opened directly, with pos -1 as its only extra.
        FeeDetailActivity fee = FlowKit.open(FeeDetailActivity.class, new Intent().putExtra("pos", -1));
        TestEsb.click(fee.findViewById(R.id.tv_ok));
        // Checks run in order: category, then invoice count, then amount. Each step fixes one
        // field to reach the next refusal.
        assertEquals("请选择报销类别", ShadowToast.getTextOfLatestToast());
        TestEsb.await(() -> {
            TestEsb.click(fee.findViewById(R.id.rl_fee_cate));
            return ShadowDialog.getLatestDialog() != null && FlowKit.find(FlowKit.dialogRoot(), WheelView.class) != null;
        });
        FlowKit.pick(2);
        assertEquals("餐费", ((TextView) fee.findViewById(R.id.tv_fee_category)).getText().toString());
        ((EditText) fee.findViewById(R.id.t_invoice)).setText("0");
        TestEsb.click(fee.findViewById(R.id.tv_ok));
        // An invoice count of 0 is refused, and so is an amount of 0 afterwards.
        assertEquals("请输入有效发票张数", ShadowToast.getTextOfLatestToast());
        ((EditText) fee.findViewById(R.id.t_invoice)).setText("1");
        ((EditText) fee.findViewById(R.id.t_money)).setText("0");
        TestEsb.click(fee.findViewById(R.id.tv_ok));
        assertEquals("请输入有效金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void F5_moneyTakesTwoDecimalsAndStaysEditable() throws Exception {
        FlowKit.login("13800000004");
        FeeDetailActivity fee = FlowKit.open(FeeDetailActivity.class, new Intent().putExtra("pos", -1));
        EditText money = fee.findViewById(R.id.t_money);
        // Each key goes through the field's input filter separately, so after "12.34" the third
        // decimal "5" is dropped.
        for (char key : "12.345".toCharArray()) { // typed key by key, each edit through the field's filter
            money.append(String.valueOf(key));
        }
        assertEquals("12.34", money.getText().toString());
        money.selectAll(); // the amount retyped over the selection
        // Replacing the whole selection must still be allowed, even though the old text already
        // had two decimals.
        money.getText().replace(money.getSelectionStart(), money.getSelectionEnd(), "8");
        assertEquals("8", money.getText().toString());
    }
}
