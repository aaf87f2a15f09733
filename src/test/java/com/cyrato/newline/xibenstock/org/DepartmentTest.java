package com.cyrato.newline.xibenstock.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.SeekBar;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.AddAuthorizerActivity;
import com.cyrato.newline.xibenstock.activity.AddDepartmentDutyActivity;
import com.cyrato.newline.xibenstock.activity.MechanismActivity;
import com.cyrato.newline.xibenstock.activity.ModifyDepartmentActivity;
import com.cyrato.newline.xibenstock.activity.basic.DepartmentManageActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
        esb = TestEsb.get();
        Org.user(901, "13900000901", "赵经理");
        Org.user(902, "13900000902", "钱专员");
    }

    /** Organisation settings → 部门管理, as the boss. */
    private DepartmentManageActivity departments() throws Exception {
        Org.login("13800000001");
        MechanismActivity mech = Org.start(MechanismActivity.class, new Intent());
        Org.await(mech, "总经办");
        TestEsb.click(mech.findViewById(R.id.ll_department_manage));
        DepartmentManageActivity a = Org.next(mech, DepartmentManageActivity.class);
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
        assertEquals("请输入部门名称", ShadowToast.getTextOfLatestToast());
        Org.type(add, R.id.et_deptname, "市场部");

        TestEsb.click(add.findViewById(R.id.tv_certigier)); // the executor, looked up by phone
        AddAuthorizerActivity pick = Org.nextForResult(add, AddAuthorizerActivity.class);
        Org.type(pick, R.id.et_phone, "13900000901");
        TestEsb.click(pick.findViewById(R.id.tv_submit));
        TestEsb.click(Org.dialog().findViewById(R.id.tv_confirm));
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
        JsonObject dept = Org.row("departments", "deptname", "市场部");
        assertEquals(901, dept.get("deptmgrid").getAsInt());
        JsonArray duties = dept.getAsJsonArray("dutylist");
        assertEquals(2, duties.size());
        assertEquals(80, duties.get(1).getAsJsonObject().get("ratio").getAsInt());
        assertEquals(dept.get("deptid"), Org.member(901).get("deptid"));
        assertEquals(3, Org.member(901).get("userright").getAsInt());
    }
}
