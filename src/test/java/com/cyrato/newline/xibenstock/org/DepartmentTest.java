/*
 * Exercises the boss's department management. Tests create a department with an executor and
 * duties, rename one, and re-enable a stopped one. They stop departments that still have people or
 * are named in an approval template, and manage one department's members. Departments and
 * memberships are seeded directly through Org, screens are driven by taps and typed text, and
 * outcomes are read back from the departments, members and flowtemplates rows. Screens opened for
 * a result hand their answer back through Org.deliver before the opener reads it.
 */
package com.cyrato.newline.xibenstock.org;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.SeekBar;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.AddAuthorizerActivity;
import com.cyrato.newline.xibenstock.activity.AddDepartmentDutyActivity;
import com.cyrato.newline.xibenstock.activity.AddMemberActivity;
import com.cyrato.newline.xibenstock.activity.DepartmentMemberActivity;
import com.cyrato.newline.xibenstock.activity.DutyStopActivity;
import com.cyrato.newline.xibenstock.activity.MechanismActivity;
import com.cyrato.newline.xibenstock.activity.ModifyDepartmentActivity;
import com.cyrato.newline.xibenstock.activity.basic.DepartmentManageActivity;
import com.cyrato.newline.xibenstock.widgets.swipe_lib.SwipeLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.esb.EsbStandIn;

/** O3 add, edit and re-enable a department, O4 stop one, O5 its members. */
@RunWith(RobolectricTestRunner.class)
public class DepartmentTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    static EsbStandIn esb;

    @BeforeClass
    public static void server() throws Exception {
        // Users 901 to 905 are registered once for the class; each test gives them departments as
        // it needs.
        esb = TestEsb.get();
        Org.user(901, "13900000901", "赵经理");
        Org.user(902, "13900000902", "钱专员");
        Org.user(903, "13900000903", "孙主管");
        Org.user(904, "13900000904", "李工");
        Org.user(905, "13900000905", "周工");
    }

    /** Organisation settings → 部门管理, as the boss. */
    private DepartmentManageActivity departments() throws Exception {
        Org.login("13800000001");
        MechanismActivity mech = Org.start(MechanismActivity.class, new Intent());
        // 总经办 showing means the company detail has loaded; until then the department-manage tap
        // starts no screen.
        Org.await(mech, "总经办");
        TestEsb.click(mech.findViewById(R.id.ll_department_manage));
        DepartmentManageActivity a = Org.next(mech, DepartmentManageActivity.class);
        // 技术部 appearing means the department list has loaded.
        Org.await(a, "技术部");
        return a;
    }

    @Test
    public void O3_addDepartmentWithDuties() throws Exception {
        DepartmentManageActivity list = departments();
        TestEsb.click(list.findViewById(R.id.nav_right_iv));
        ModifyDepartmentActivity add = Org.next(list, ModifyDepartmentActivity.class);
        Org.await(add, "部门管理与其他任务");

        TestEsb.click(add.findViewById(R.id.tv_finish));
        // A missing name is refused at once, before any request.
        assertEquals("请输入部门名称", ShadowToast.getTextOfLatestToast());
        Org.type(add, R.id.et_deptname, "市场部");

        TestEsb.click(add.findViewById(R.id.tv_certigier)); // the executor, looked up by phone
        // Once its phone lookup is confirmed in the dialog, the picker returns 901 as executor,
        // and deliver hands that back to the form.
        AddAuthorizerActivity pick = Org.nextForResult(add, AddAuthorizerActivity.class);
        Org.type(pick, R.id.et_phone, "13900000901");
        TestEsb.click(pick.findViewById(R.id.tv_submit));
        TestEsb.click(Org.dialog("13900000901").findViewById(R.id.tv_confirm));
        Org.deliver(add, pick);
        Org.await(add, "赵经理");

        TestEsb.click(add.findViewById(R.id.tv_finish)); // the default duty holds 20 of 100
        assertEquals("您添加所有部门职责占比总和需等于100%", ShadowToast.getTextOfLatestToast());

        TestEsb.click(add.findViewById(R.id.ll_add_department_duty));
        AddDepartmentDutyActivity duty = Org.nextForResult(add, AddDepartmentDutyActivity.class);
        Org.type(duty, R.id.et_name, "市场推广");
        Org.type(duty, R.id.et_duty, "组织线上线下推广");
        ((SeekBar) duty.findViewById(R.id.seek_bar)).setProgress(80);
        TestEsb.click(duty.findViewById(R.id.tv_finish));
        Org.deliver(add, duty);
        Org.await(add, "市场推广");

        TestEsb.click(add.findViewById(R.id.tv_finish));
        TestEsb.await(add::isFinishing);
        // The saved department has 901 as deptmgrid, the default duty first and the new one second
        // at 80, and 901 is joined to it with userright 3.
        JsonObject dept = Org.row("departments", "deptname", "市场部");
        assertEquals(901, dept.get("deptmgrid").getAsInt());
        JsonArray duties = dept.getAsJsonArray("dutylist");
        assertEquals(2, duties.size());
        assertEquals(80, duties.get(1).getAsJsonObject().get("ratio").getAsInt());
        assertEquals(dept.get("deptid"), Org.member(901).get("deptid"));
        assertEquals(3, Org.member(901).get("userright").getAsInt());
    }

    @Test
    public void O3_editAndReenableDepartment() throws Exception {
        // A department run by 903, who is also joined to it, so the edit form shows 孙主管.
        int edited = Org.dept("研发二部", 903, false);
        Org.join(903, edited, 3);
        // Seeded already stopped, with manager id 0.
        int stopped = Org.dept("售后部", 0, true);
        DepartmentManageActivity list = departments();
        TestEsb.click(Org.inRow(list, "研发二部", R.id.ll_content));
        ModifyDepartmentActivity edit = Org.next(list, ModifyDepartmentActivity.class);
        Org.await(edit, "孙主管");
        Org.type(edit, R.id.et_deptname, "研发三部");
        TestEsb.click(edit.findViewById(R.id.tv_finish));
        TestEsb.await(edit::isFinishing);
        // Only the name changes, read back by deptid.
        assertEquals("研发三部", Org.row("departments", "deptid", edited).get("deptname").getAsString());

        TestEsb.click(Org.inRow(list, "售后部", R.id.tv_enable));
        ModifyDepartmentActivity enable = Org.next(list, ModifyDepartmentActivity.class);
        // The enable button opens the same ModifyDepartmentActivity form, and 日常工作 appearing means
        // it has loaded.
        Org.await(enable, "日常工作");
        TestEsb.click(enable.findViewById(R.id.tv_finish)); // stopping took its executor away
        assertEquals("请选择授权人", ShadowToast.getTextOfLatestToast());
        TestEsb.click(enable.findViewById(R.id.tv_certigier));
        AddAuthorizerActivity pick = Org.nextForResult(enable, AddAuthorizerActivity.class);
        Org.type(pick, R.id.et_phone, "13900000904");
        TestEsb.click(pick.findViewById(R.id.tv_submit));
        TestEsb.click(Org.dialog("13900000904").findViewById(R.id.tv_confirm));
        Org.deliver(enable, pick);
        TestEsb.click(enable.findViewById(R.id.tv_finish));
        TestEsb.await(enable::isFinishing);
        // Saving the re-enable form clears isstop and records 904 as executor.
        JsonObject d = Org.row("departments", "deptid", stopped);
        assertEquals(0, d.get("isstop").getAsInt());
        assertEquals(904, d.get("deptmgrid").getAsInt());
    }

    @Test
    public void O4_stopDepartment() throws Exception {
        // 行政部 has 901 as manager and 902 joined to it, so the first confirmation is followed by
        // the force dialog.
        int withMember = Org.dept("行政部", 901, false);
        Org.join(902, withMember, 4);
        int inTemplate = Org.dept("采购部", 0, false);
        synchronized (esb.store) { // a template whose node the department approves in
            // Appends inTemplate to the deptidlist of template 5's first middle node.
            esb.store.find("flowtemplates", "templateid", 5).getAsJsonArray("midnodelist").get(0).getAsJsonObject()
                    .getAsJsonArray("deptidlist").add(inTemplate);
        }
        DepartmentManageActivity list = departments();
        TestEsb.click(Org.inRow(list, "行政部", R.id.tv_disable));
        // The first confirmation is answered with the force dialog checked on the next line.
        Org.confirmTips();
        Org.dialog("该部门还有1名执行授权人，是否强制停用？");
        Org.confirmTips(); // 51101: confirmed, stopped by force
        TestEsb.await(() -> "停用成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Org.row("departments", "deptid", withMember).get("isstop").getAsInt());
        // The forced stop takes 902 out of the department, leaving deptid 0.
        assertEquals(0, Org.member(902).get("deptid").getAsInt());

        Org.shows(list.findViewById(R.id.list_departments_disable), "行政部"); // the list is loaded again
        TestEsb.click(Org.inRow(list, "采购部", R.id.tv_disable));
        Org.confirmTips();
        // A department named in a template is not stopped on the spot: confirming opens
        // DutyStopActivity, which lists the templates that use it.
        DutyStopActivity stop = Org.next(list, DutyStopActivity.class);
        Org.await(stop, "用印申请"); // the template that uses it
        TestEsb.click(Org.await(stop, "强制停用"));
        Org.confirmTips();
        TestEsb.await(stop::isFinishing);
        assertEquals(1, Org.row("departments", "deptid", inTemplate).get("isstop").getAsInt());
        // Forcing the stop takes the department out of the template node, so its list goes from
        // [2, inTemplate] back to [2].
        assertEquals("[2]", Org.row("flowtemplates", "templateid", 5).getAsJsonArray("midnodelist").get(0)
                .getAsJsonObject().get("deptidlist").toString());
    }

    @Test
    public void O5_departmentMembers() throws Exception {
        // 904 runs 法务部, and both 904 and 905 are joined to it.
        int dept = Org.dept("法务部", 904, false);
        Org.join(904, dept, 3);
        Org.join(905, dept, 4);
        Org.login("13800000001");
        Intent intent = new Intent().putExtra("deptid", dept); // a department row's 部门成员
        DepartmentMemberActivity members = Org.start(DepartmentMemberActivity.class, intent);
        Org.await(members, "李工"); // the executor heads the list
        Org.await(members, "周工");

        TestEsb.click(members.findViewById(R.id.nav_right));
        AddMemberActivity add = Org.next(members, AddMemberActivity.class);
        Org.type(add, R.id.et_phone, "13900000905");
        TestEsb.click(add.findViewById(R.id.tv_confirm));
        // 905 is already listed, so the phone is refused before any dialog.
        assertEquals("该用户已在执行授权人列表中", ShadowToast.getTextOfLatestToast());
        Org.type(add, R.id.et_phone, "13800000003"); // 技术部's executor stays there
        TestEsb.click(add.findViewById(R.id.tv_confirm));
        TestEsb.click(Org.dialog("13800000003").findViewById(R.id.tv_confirm));
        // This refusal comes from the server after the dialog, hence the await.
        TestEsb.await(() -> "该用户是技术部的执行人".equals(ShadowToast.getTextOfLatestToast()));
        Org.type(add, R.id.et_phone, "13900000902");
        TestEsb.click(add.findViewById(R.id.tv_confirm));
        TestEsb.click(Org.dialog("13900000902").findViewById(R.id.tv_confirm));
        // Adding 902 succeeds and closes the screen; 902's member row now holds this deptid.
        TestEsb.await(add::isFinishing);
        assertEquals(dept, Org.member(902).get("deptid").getAsInt());

        // Started afresh, so the list is loaded with 902 in it.
        members = Org.start(DepartmentMemberActivity.class, intent);
        TestEsb.click(Org.inRow(members, "钱专员", R.id.tv_delete));
        Org.confirmTips();
        TestEsb.await(() -> Org.member(902).get("deptid").getAsInt() == 0);
        // A final copy of members for the lambda, since members was reassigned above.
        DepartmentMemberActivity shown = members;
        TestEsb.await(() -> Org.withText(shown, "钱专员") == null); // the list as the answer left it

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Tapping the row's content view offers a call; confirming the dialog starts a dial intent
        // that carries the member's phone.
        TestEsb.click(((SwipeLayout) Org.inRow(members, "周工", R.id.swipelayout)).getContentView()); // call
        TestEsb.click(Org.dialog("13900000905").findViewById(R.id.ll_ok));
        Intent call = shadowOf(members).getNextStartedActivity();
        assertEquals("tel:13900000905", call.getDataString());
    }
}
