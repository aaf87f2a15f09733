/*
 * Tests four organisation-settings features against the shared in-process service: per-node
 * approvers of a department (O8), designing and deleting workflow templates (O9), editing the
 * department-rule template (O10) and fee categories (O11). Each test signs in and starts screens
 * by hand from the intents the earlier screens sent. It then checks both what the screens show and
 * the rows left in the service's store. Private helpers open the boss's settings screen,
 * long-press a template row and fetch a node's row on a department's flow screen. approvers reads
 * a node's approver list straight from the store. Users 907 and 908 are seeded once for the class.
 */
package com.cyrato.newline.xibenstock.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.MechanismActivity;
import com.cyrato.newline.xibenstock.activity.PluginActivity;
import com.cyrato.newline.xibenstock.activity.basic.DescDetailActivity;
import com.cyrato.newline.xibenstock.activity.flow.DepartmentControlManagerActivity;
import com.cyrato.newline.xibenstock.activity.flow.DepartmentFlowManagerActivity;
import com.cyrato.newline.xibenstock.activity.flow.DepartmentFlowManagerAddAuthorizerActivity;
import com.cyrato.newline.xibenstock.activity.flow.MerchantFlowAddActivity;
import com.cyrato.newline.xibenstock.activity.flow.MerchantFlowAddStartDepartmentActivity;
import com.cyrato.newline.xibenstock.activity.flow.MerchantFlowManagerActivity;
import com.cyrato.newline.xibenstock.activity.flow.MerchantFlowNodeAddActivity;
import com.cyrato.newline.xibenstock.activity.iterate.CostTypeActivity;
import com.cyrato.newline.xibenstock.net.FlowTemplate;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.widgets.swipe_lib.SwipeLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.http.ApiCallbackAdapter;


import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.esb.EsbStandIn;

/** O8 approvers per department and flow kind, O9 design templates, O10 rule and leave templates, O11 fee categories. */
@RunWith(RobolectricTestRunner.class)
public class TemplateTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    static EsbStandIn esb;

    @BeforeClass
    public static void server() throws Exception {
        esb = TestEsb.get();
        Org.user(907, "13900000907", "郑主管");
        Org.user(908, "13900000908", "冯专员");
    }

    /** Organisation settings as the boss, once the company detail has loaded. */
    private MechanismActivity settings() throws Exception {
        // Waiting for the fixed department name shows that the company detail has loaded before
        // any row of the screen is tapped.
        Org.login("13800000001");
        MechanismActivity a = Org.start(MechanismActivity.class, new Intent());
        Org.await(a, "总经办");
        return a;
    }

    /** Long-presses a template's row once the list has it, as to delete it. */
    private static void longClick(ExpandableListView list, String template) throws InterruptedException {
        // A one-element array lets the waiting lambda record the index it found.
        int[] at = {-1};
        TestEsb.await(() -> {
            // Every position is scanned and the last match is kept. Entries that are not
            // FlowTemplate objects are skipped.
            for (int i = 0; i < list.getCount(); i++) {
                Object item = list.getItemAtPosition(i);
                if (item instanceof FlowTemplate && ((FlowTemplate) item).getTemplatename().equals(template)) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        // The listener is called directly with a null view, and the position is also passed as the
        // id. No laid-out row is needed for this.
        list.getOnItemLongClickListener().onItemLongClick(list, null, at[0], at[0]);
    }


    /** A node's row on the department's flow screen (its one template's child), as the list shows it. */
    private static View node(DepartmentFlowManagerActivity a, int node) throws InterruptedException {
        ExpandableListView list = a.findViewById(R.id.lv_content);
        // The node index is a child of group 0, so this waits for exactly one template group,
        // expanded. A department with more templates makes the wait fail.
        TestEsb.await(() -> list.getExpandableListAdapter().getGroupCount() == 1 && list.isGroupExpanded(0));
        // The packed child position becomes a flat position. For example, node 1 of expanded group
        // 0, with no header views, is flat position 2: the group row is 0 and child 0 is 1.
        return TestEsb.row(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, node)));
    }

    @Test
    public void O8_approversPerDepartment() throws Exception {
        // dept creates a company 1 department with user 907 as executor and one duty whose id is
        // the department id times 100.
        int dept = Org.dept("仓储部", 907, false);
        Org.join(907, dept, 3);
        // join writes the role both as `userright` and as a one-element `userrole` array.
        Org.join(908, dept, 4);
        // a template whose two nodes the department approves, saved as the design screen (O9) saves it
        Org.login("13800000001");
        boolean[] saved = {false};
        // A bare Activity is built only to host the request. Both mid nodes name the new
        // department, so its flow screen lists two nodes under one template.
        ResponseHandler.sendRequest("pm_workflow_addtemplate", Robolectric.buildActivity(Activity.class).setup().get(), "{\"reqdata\": {\"compid\": 1, \"templateid\": 0,"
                + " \"templatename\": \"出库申请\", \"templateremark\": \"出库前由仓储部确认\", \"workflowtype\": 0,"
                + " \"status\": 2, \"startdeptidlist\": [2], \"midnodelist\": [{\"nodename\": \"仓储确认\", \"approvetype\": 1,"
                + " \"deptidlist\": [" + dept + "]}, {\"nodename\": \"仓储复核\", \"approvetype\": 1, \"deptidlist\": [" + dept + "]}]}}",
                new ApiCallbackAdapter() {
                    @Override
                    public void onSuccess(String answer) {
                        saved[0] = true;
                    }
                });
        // Settings are opened only after the save is answered, so that the flow screen finds the
        // template.
        TestEsb.await(() -> saved[0]);
        MechanismActivity settings = settings();
        TestEsb.click(Org.inRow(settings, "仓储部", R.id.ll_flow));
        DepartmentControlManagerActivity menu = Org.next(settings, DepartmentControlManagerActivity.class);
        TestEsb.click(menu.findViewById(R.id.ll_flow_setting));
        DepartmentFlowManagerActivity nodes = Org.next(menu, DepartmentFlowManagerActivity.class);
        // Each node row shows the node name and the department name joined by a space.
        assertTrue(Org.texts(node(nodes, 0)).contains("仓储确认 仓储部"));
        View second = node(nodes, 1);
        assertTrue(Org.texts(second).contains("仓储复核 仓储部"));
        TestEsb.click(second.findViewById(R.id.iv_empty_auth_add)); // no approvers yet

        DepartmentFlowManagerAddAuthorizerActivity add = Org.next(nodes, DepartmentFlowManagerAddAuthorizerActivity.class);
        // A ten-digit number is refused with a toast before any lookup happens.
        Org.type(add, R.id.et_phone, "1390000090");
        TestEsb.click(add.findViewById(R.id.tv_ok));
        assertEquals("请输入有效手机号码", ShadowToast.getTextOfLatestToast());
        TestEsb.click(Org.inRow(add, "冯专员", R.id.tv_add)); // a member of the department
        Org.await(add, "已添加");
        // The approver is stored only on node 1, the node whose add icon was tapped, and node 0
        // keeps an empty list.
        assertEquals("[]", approvers("出库申请", 0));
        assertTrue(approvers("出库申请", 1).contains("\"userid\":908"));

        // The flow screen is started again so that it reloads the nodes and their approvers from
        // the store.
        nodes = Org.start(DepartmentFlowManagerActivity.class, new Intent().putExtra("deptid", dept).putExtra("type", 99));
        second = node(nodes, 1);
        Org.shows(second, "冯专员"); // the approver shows on the node it was added to
        assertFalse(Org.texts(node(nodes, 0)).contains("冯专员"));
        View row = Org.withText(node(nodes, 1), "冯专员");
        // The loop climbs from the approver's label to the SwipeLayout wrapping its row, which has
        // to be opened before its delete view can be clicked.
        while (!(row instanceof SwipeLayout)) {
            row = (View) row.getParent();
        }
        TestEsb.swipeOpen((SwipeLayout) row);
        TestEsb.click(((SwipeLayout) row).getDeleteView());
        Org.confirmTips();
        TestEsb.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Deleting the only approver leaves the node's list empty again.
        assertEquals("[]", approvers("出库申请", 1));

        // the template's description, as its name's arrow opens it
        Intent desc = new Intent().putExtra("title", "流程描述").putExtra("isNode", false)
                .putExtra("insid", Org.row("flowtemplates", "templatename", "出库申请").get("templateid").getAsInt());
        Org.await(Org.start(DescDetailActivity.class, desc), "出库前由仓储部确认");
    }

    private static String approvers(String template, int node) {
        // Returns the node's approver list as JSON text, which is "[]" when the list is empty.
        return Org.row("flowtemplates", "templatename", template).getAsJsonArray("midnodelist").get(node)
                .getAsJsonObject().get("approveuserlist").toString();
    }

    @Test
    @Config(qualifiers = "h1200dp") // the form and its nodes on one screen
    public void O9_designWorkflowTemplate() throws Exception {
        MechanismActivity settings = settings();
        TestEsb.click(settings.findViewById(R.id.ll_flow_manage));
        MerchantFlowManagerActivity templates = Org.next(settings, MerchantFlowManagerActivity.class);
        Org.await(templates, "用印申请");
        // Deleting a built-in template is refused with a toast after confirming, and its row stays
        // in the store.
        longClick(templates.findViewById(R.id.lv_content), "请假");
        Org.confirmTips();
        assertEquals("系统内置流程不能删除", ShadowToast.getTextOfLatestToast());

        TestEsb.click(templates.findViewById(R.id.nav_right_iv));
        MerchantFlowAddActivity add = Org.next(templates, MerchantFlowAddActivity.class);
        // Saving checks the name first and the start department second, each with its own toast.
        TestEsb.click(add.findViewById(R.id.tv_done));
        assertEquals("请输入流程名称", ShadowToast.getTextOfLatestToast());
        Org.type(add, R.id.et_flow_name, "外出申请");
        Org.type(add, R.id.et_content, "外出办事前申请");
        TestEsb.click(add.findViewById(R.id.tv_done));
        assertEquals("请选择发起方", ShadowToast.getTextOfLatestToast());

        TestEsb.click(add.findViewById(R.id.tv_start));
        MerchantFlowAddStartDepartmentActivity starts = Org.next(add, MerchantFlowAddStartDepartmentActivity.class);
        Org.clickItem(starts.findViewById(R.id.lv_content), "财务部");
        TestEsb.click(starts.findViewById(R.id.layout_confirm));
        Org.await(add, "财务部");

        TestEsb.click(add.findViewById(R.id.rl_add));
        MerchantFlowNodeAddActivity node = Org.next(add, MerchantFlowNodeAddActivity.class);
        Org.type(node, R.id.et_node_name, "总经办审批");
        Org.clickItem(node.findViewById(R.id.lv_content), "总经办");
        TestEsb.click(node.findViewById(R.id.layout_confirm));
        Org.await(add, "总经办审批");

        TestEsb.click(add.findViewById(R.id.tv_done));
        TestEsb.await(add::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = Org.row("flowtemplates", "templatename", "外出申请");
        // Picking one department to start and one to approve was stored as ids 2 and 1, along with
        // type 99.
        assertEquals(99, saved.get("type").getAsInt());
        assertEquals("[2]", saved.get("startdeptidlist").toString());
        JsonObject n = saved.getAsJsonArray("midnodelist").get(0).getAsJsonObject();
        assertEquals("[1]", n.get("deptidlist").toString());
        assertEquals(1, n.get("approvetype").getAsInt());

        // A new list screen is started so that it loads the template just saved.
        templates = Org.start(MerchantFlowManagerActivity.class, new Intent());
        longClick(templates.findViewById(R.id.lv_content), "外出申请");
        Org.confirmTips();
        TestEsb.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Org.row("flowtemplates", "templatename", "外出申请"));
    }

    @Test
    public void O10_leaveAndRuleTemplates() throws Exception {
        // An approver is written into node 0 of template 2 directly, under the store's lock, so
        // the test can check that saving the edit keeps it.
        synchronized (esb.store) { // an approver set for the node (the one it falls to anyway)
            esb.store.find("flowtemplates", "templateid", 2).getAsJsonArray("midnodelist").get(0).getAsJsonObject()
                    .getAsJsonArray("approveuserlist").add(new JsonParser().parse(
                            "{\"templatepartid\": 102001, \"deptid\": 1, \"userid\": 1}"));
        }
        MechanismActivity settings = settings();
        TestEsb.click(settings.findViewById(R.id.ll_plugin_manage));
        PluginActivity plugin = Org.next(settings, PluginActivity.class);
        TestEsb.click(plugin.findViewById(R.id.ll_dep_rules));
        MerchantFlowAddActivity edit = Org.next(plugin, MerchantFlowAddActivity.class);
        Org.await(edit, "部门制度由总经理审批。");
        // The save button is hidden when the rule template is edited.
        assertEquals(View.GONE, edit.findViewById(R.id.tv_save).getVisibility());
        Org.type(edit, R.id.et_content, "部门制度由总经办审批后发布");
        TestEsb.click(edit.findViewById(R.id.tv_done));
        TestEsb.await(edit::isFinishing);
        JsonObject t = Org.row("flowtemplates", "templateid", 2);
        assertEquals("部门制度由总经办审批后发布", t.get("templateremark").getAsString());
        // The edit keeps the template's type 5 while changing only its remark.
        assertEquals(5, t.get("type").getAsInt());
        assertEquals("[{\"templatepartid\":102001,\"deptid\":1,\"userid\":1}]", approvers("部门制度", 0)); // kept

        Org.login("13800000003"); // the leave and apply rows are for administrators only
        // The plugin screen is started again under the new login, so it reads that user's rights.
        plugin = Org.start(PluginActivity.class, new Intent());
        assertEquals(View.GONE, plugin.findViewById(R.id.ll_leave_setting).getVisibility());
    }

    @Test
    public void O11_feeCategories() throws Exception {
        Org.login("13800000001");
        CostTypeActivity fees = Org.start(CostTypeActivity.class, new Intent()); // 插件 → 费用类别
        Org.await(fees, "交通费");
        TestEsb.click(fees.findViewById(R.id.nav_right_iv));
        // Confirming the add dialog with no name is refused with a toast, and nothing is stored.
        TestEsb.click(Org.dialog("添加类别").findViewById(R.id.layout_confirm));
        assertEquals("请输入费用类别名称", ShadowToast.getTextOfLatestToast());
        TestEsb.click(fees.findViewById(R.id.nav_right_iv));
        android.app.Dialog input = Org.dialog("添加类别");
        ((android.widget.EditText) input.findViewById(R.id.et_content)).setText("办公用品");
        TestEsb.click(input.findViewById(R.id.layout_confirm));
        Org.await(fees, "办公用品");
        // The new category is stored under company 1.
        assertEquals(1, Org.row("feetypes", "feetypename", "办公用品").get("companyid").getAsInt());

        TestEsb.click(Org.inRow(fees, "办公用品", R.id.tv_delete));
        // Deletion is confirmed by waiting for the row text to leave the screen, then checking
        // that the store no longer has the row.
        TestEsb.await(() -> Org.withText(fees, "办公用品") == null);
        assertNull(Org.row("feetypes", "feetypename", "办公用品"));
    }
}
