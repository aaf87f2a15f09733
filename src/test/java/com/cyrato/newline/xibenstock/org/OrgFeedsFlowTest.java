/*
 * Runs one end-to-end pass through the organisation and flow screens against the shared in-process
 * service. The boss adds a department with an executor and a second duty, then adds a member to
 * it. The boss designs a template that this department starts and approves, and makes the member
 * the approver of its node. The executor then starts a flow, and the test checks the instance that
 * was stored. Each screen is started by hand from the intent the previous screen sent, and results
 * are handed back through Org.deliver. The steps therefore have to stay in this order. Users 910
 * and 911 are created once for the class.
 */
package com.cyrato.newline.xibenstock.org;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.SeekBar;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.AddAuthorizerActivity;
import com.cyrato.newline.xibenstock.activity.AddDepartmentDutyActivity;
import com.cyrato.newline.xibenstock.activity.AddMemberActivity;
import com.cyrato.newline.xibenstock.activity.ModifyDepartmentActivity;
import com.cyrato.newline.xibenstock.activity.flow.DepartmentFlowManagerActivity;
import com.cyrato.newline.xibenstock.activity.flow.DepartmentFlowManagerAddAuthorizerActivity;
import com.cyrato.newline.xibenstock.activity.flow.FlowAddActivity;
import com.cyrato.newline.xibenstock.activity.flow.FlowPublishActivity;
import com.cyrato.newline.xibenstock.activity.flow.MerchantFlowAddActivity;
import com.cyrato.newline.xibenstock.activity.flow.MerchantFlowAddStartDepartmentActivity;
import com.cyrato.newline.xibenstock.activity.flow.MerchantFlowNodeAddActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.esb.EsbStandIn;

/**
 * A department added here with its duties and a member, and a template designed here with an
 * approver for it, carry a flow started from the flow screens (F3).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class OrgFeedsFlowTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    static EsbStandIn esb;

    @BeforeClass
    public static void server() throws Exception {
        esb = TestEsb.get();
        // Org.user only adds a user whose id is not already in the store, so running the test
        // again in the same process does not duplicate them.
        Org.user(910, "13900000910", "何经理");
        Org.user(911, "13900000911", "罗质检");
    }

    @Test
    public void O3_O5_O8_O9_organisationCarriesAFlow() throws Exception {
        Org.login("13800000001");
        // The extras are those the add action of the department list sends. The screen reads its
        // title, company and default duty from them.
        ModifyDepartmentActivity add = Org.start(ModifyDepartmentActivity.class, new Intent() // 部门管理's add
                .putExtra("opertype", 0).putExtra("title", "添加部门").putExtra("companyId", 1)
                .putExtra("defaultdutyratio", 20).putExtra("defaultduty", "部门管理与其他任务"));
        Org.type(add, R.id.et_deptname, "品控部");
        TestEsb.click(add.findViewById(R.id.tv_certigier));
        // nextForResult only peeks at the pending request, so Org.deliver can later take that same
        // request and send the picker's result back to `add`.
        AddAuthorizerActivity pick = Org.nextForResult(add, AddAuthorizerActivity.class);
        Org.type(pick, R.id.et_phone, "13900000910");
        TestEsb.click(pick.findViewById(R.id.tv_submit));
        // The confirm dialog is found by the phone number it shows, so the step waits until the
        // lookup has filled it in.
        TestEsb.click(Org.dialog("13900000910").findViewById(R.id.tv_confirm));
        // deliver first asserts that the picker has finished, then passes its result code and
        // intent to `add`, and idles the main looper so the result is applied.
        Org.deliver(add, pick);
        TestEsb.click(add.findViewById(R.id.ll_add_department_duty));
        AddDepartmentDutyActivity duty = Org.nextForResult(add, AddDepartmentDutyActivity.class);
        Org.type(duty, R.id.et_name, "来料检验");
        Org.type(duty, R.id.et_duty, "检验到货物料");
        ((SeekBar) duty.findViewById(R.id.seek_bar)).setProgress(80);
        TestEsb.click(duty.findViewById(R.id.tv_finish));
        Org.deliver(add, duty);
        TestEsb.click(add.findViewById(R.id.tv_finish));
        // The add screen finishing is the sign that the save went through. Only after that can the
        // new department's id be read back by its name.
        TestEsb.await(add::isFinishing);
        // Org.row returns the first match, so this relies on no other row in the store using the
        // same department name.
        int dept = Org.row("departments", "deptname", "品控部").get("deptid").getAsInt();

        AddMemberActivity member = Org.start(AddMemberActivity.class, new Intent() // 部门成员's add
                .putExtra("deptid", dept).putExtra("list", new java.util.ArrayList<>()));
        Org.type(member, R.id.et_phone, "13900000911");
        TestEsb.click(member.findViewById(R.id.tv_confirm));
        TestEsb.click(Org.dialog("13900000911").findViewById(R.id.tv_confirm));
        TestEsb.await(member::isFinishing);

        MerchantFlowAddActivity design = Org.start(MerchantFlowAddActivity.class, new Intent()); // 流程 → +
        Org.type(design, R.id.et_flow_name, "来料异常处理");
        Org.type(design, R.id.et_content, "来料异常由品控部确认");
        TestEsb.click(design.findViewById(R.id.tv_start));
        // next fails with the name of the class that actually started if it is not the expected
        // screen.
        MerchantFlowAddStartDepartmentActivity starts = Org.next(design, MerchantFlowAddStartDepartmentActivity.class);
        // clickItem waits for the row, idles 100 ms so the list lays out, climbs to the list's
        // direct child and clicks at that child's position.
        Org.clickItem(starts.findViewById(R.id.lv_content), "品控部");
        TestEsb.click(starts.findViewById(R.id.layout_confirm));
        TestEsb.click(design.findViewById(R.id.rl_add));
        MerchantFlowNodeAddActivity node = Org.next(design, MerchantFlowNodeAddActivity.class);
        Org.type(node, R.id.et_node_name, "品控确认");
        Org.clickItem(node.findViewById(R.id.lv_content), "品控部");
        TestEsb.click(node.findViewById(R.id.layout_confirm));
        TestEsb.click(design.findViewById(R.id.tv_done));
        TestEsb.await(design::isFinishing);

        // type 99 is the same value that TemplateTest asserts on templates saved by the design
        // screen.
        DepartmentFlowManagerActivity nodes = Org.start(DepartmentFlowManagerActivity.class, // 操作授权 → 流程
                new Intent().putExtra("deptid", dept).putExtra("type", 99));
        // inRow climbs from the executor's label up through its parents until one holds the add
        // icon, so it takes that row's own icon.
        TestEsb.click(Org.inRow(nodes, "何经理（执行人）", R.id.iv_empty_auth_add));
        DepartmentFlowManagerAddAuthorizerActivity approver = Org.next(nodes, DepartmentFlowManagerAddAuthorizerActivity.class);
        TestEsb.click(Org.inRow(approver, "罗质检", R.id.tv_add));
        Org.await(approver, "已添加");

        // The phone is user 910's, who was set as the department's executor through the authoriser
        // picker.
        Org.login("13900000910"); // the executor starts it from the flow screens
        FlowAddActivity flows = Org.start(FlowAddActivity.class, new Intent());
        Org.clickItem(flows.findViewById(R.id.lv_content), "来料异常处理");
        FlowPublishActivity publish = Org.next(flows, FlowPublishActivity.class);
        ((EditText) publish.findViewById(R.id.et_flow_name)).setText("一批来料尺寸超差");
        ((EditText) publish.findViewById(R.id.et_content)).setText("请确认是否退货");
        TestEsb.click(publish.findViewById(R.id.tv_ok));
        // The start request is answered asynchronously, so the toast is polled rather than read
        // once.
        TestEsb.await(() -> "发起成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject ins = Org.row("flowinstances", "title", "一批来料尺寸超差");
        assertEquals(dept, ins.get("deptid").getAsInt());
        // `current` indexes the `nodes` array, so this picks the node the flow is waiting on. That
        // node should be the designed one, with user 911 as its first participant.
        JsonObject at = ins.getAsJsonArray("nodes").get(ins.get("current").getAsInt()).getAsJsonObject();
        assertEquals("品控确认", at.get("nodename").getAsString());
        assertEquals(911, at.getAsJsonArray("parts").get(0).getAsJsonObject().get("userid").getAsInt());
    }
}
