/*
 * Checks the boss and manager task dashboards in MerchantDetailActivity and in
 * MainIterateActivity's task tab, and the list of stopped departments. server adds a second
 * company once: one user who manages departments 91 and 92, and an administrator with stopped
 * departments 93 and 94. The userByPhone check keeps those rows from being added again when the
 * shared server already has them. own finds a screen's view by id while skipping list contents,
 * because list rows reuse the dashboard's ids.
 */
package com.cyrato.newline.xibenstock.task;

import static com.cyrato.newline.xibenstock.task.TaskData.clickRow;
import static com.cyrato.newline.xibenstock.task.TaskData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.DepartmentDisableListActivity;
import com.cyrato.newline.xibenstock.activity.basic.DepartmentDetailActivity;
import com.cyrato.newline.xibenstock.activity.basic.EvaluateCollectActivity;
import com.cyrato.newline.xibenstock.activity.basic.MerchantDetailActivity;
import com.cyrato.newline.xibenstock.activity.iterate.MainIterateActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskDiscussAddActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskListActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskListByMonthActivity;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import standin.esb.EsbStandIn;

/** D10: the boss and manager task dashboards of the older homes. */
@RunWith(RobolectricTestRunner.class)
public class TaskDashboardsTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    static EsbStandIn esb;

    /** An executor (13800000090) of a company of its own who manages two departments. */
    @BeforeClass
    public static void server() throws Exception {
        esb = TestEsb.get();
        // The check and the inserts happen under the store's lock.
        synchronized (esb.store) {
            if (esb.store.userByPhone("13800000090") == null) {
                // Flat pairs: a table name followed by the JSON text of one row for it.
                String[] rows = {
                    "companies", "{companyid:90,fullname:'看板测试公司',shortname:'看板',logo:'',isarchive:0}",
                    "users", "{userid:90,phone:'13800000090',password:'x',dispname:'钱主管',truename:'钱',nickname:'钱',sex:1,logourl:'',unreadnotice:0}",
                    "members", "{companyid:90,userid:90,deptid:91,userright:3,userrole:[3]}",
                    "departments", "{deptid:91,companyid:90,deptname:'一车间',deptmgrid:90,dutylist:[{dutyid:911,dutyname:'生产',dutytype:2,ratio:100,isstop:0,remark:'按单生产'}]}",
                    "departments", "{deptid:92,companyid:90,deptname:'二车间',deptmgrid:90,dutylist:[{dutyid:921,dutyname:'质检',dutytype:2,ratio:100,isstop:0,remark:'成品质检'}]}",
                    // its administrator, and two departments it stopped
                    "users", "{userid:93,phone:'13800000093',password:'x',dispname:'孙老板',truename:'孙',nickname:'孙',sex:1,logourl:'',unreadnotice:0}",
                    "members", "{companyid:90,userid:93,deptid:0,userright:1,userrole:[1]}",
                    "departments", "{deptid:93,companyid:90,deptname:'三车间',deptmgrid:93,isstop:1,dutylist:[]}",
                    "departments", "{deptid:94,companyid:90,deptname:'包装组',deptmgrid:93,isstop:1,dutylist:[]}",
                };
                // Steps by two: rows[i] names the table, and rows[i + 1] is parsed and added to
                // it.
                for (int i = 0; i < rows.length; i += 2) {
                    esb.store.table(rows[i]).add(new JsonParser().parse(rows[i + 1]).getAsJsonObject());
                }
            }
        }
    }

    /** A screen's own view with this id, not one in a list row (rows reuse the ids). */
    static View own(View root, int id) {
        // Depth-first, root first. The search descends only into ViewGroups that are not
        // AdapterViews, so a tv_name inside a ListView row is never returned, while the header's
        // tv_name is. Returns null when no match is found.
        if (root.getId() == id) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && !(root instanceof AdapterView) && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = own(((ViewGroup) root).getChildAt(i), id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void D10_bossDashboardForOneDepartment() throws Exception {
        TaskData.login("13800000002"); // manager-authorizer of 财务部
        MerchantDetailActivity a = Robolectric.buildActivity(MerchantDetailActivity.class,
                new Intent().putExtra("CompanyBean", com.cyrato.newline.xibenstock.util.SessionCache.company)).setup().get(); // as MainActivity starts it
        View dashboard = a.getSupportFragmentManager().getFragments().get(0).getView(); // BossTaskFragment
        // text calls findViewById on the view own returned, which matches that view itself because
        // it carries the id.
        TestEsb.await(() -> "财务部".equals(text(own(dashboard, R.id.tv_name), R.id.tv_name)));
        assertEquals("执行人：李会计", text(own(dashboard, R.id.tv_leader), R.id.tv_leader));
        ListView duties = (ListView) own(dashboard, R.id.list);
        // 财务部 has duties 21 and 22; row 1 opens duty 22's task list with release allowed.
        assertEquals(2, duties.getAdapter().getCount());
        Intent tasks = clickRow(a, duties, 1);
        assertEquals(TaskListActivity.class.getName(), tasks.getComponent().getClassName());
        assertEquals(22, tasks.getIntExtra("dutyid", 0));
        assertTrue(tasks.getBooleanExtra("hasRelease", false));

        TestEsb.click(own(dashboard, R.id.ll_tasks));
        // The tasks block opens the month list for department 2.
        Intent month = shadowOf(a).getNextStartedActivity();
        assertEquals(TaskListByMonthActivity.class.getName(), month.getComponent().getClassName());
        assertEquals(2, month.getIntExtra("deptid", 0));
        TestEsb.click(own(dashboard, R.id.ll_history_score));
        Intent history = shadowOf(a).getNextStartedActivity();
        assertEquals(EvaluateCollectActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("财务部", history.getStringExtra("deptName"));
        TestEsb.click(a.findViewById(R.id.ll_record)); // the archives tab has its own page
        // The archives tab is page index 2 of the viewpage pager.
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.viewpage)).getCurrentItem());

        // the boss task tab of the iterate home shows the same department
        MainIterateActivity m = Robolectric.buildActivity(MainIterateActivity.class).setup().get();
        TestEsb.click(m.findViewById(R.id.ll_task));
        View tab = null;
        // Keeps the view of the last TaskBossIterateFragment found; if none is attached, tab stays
        // null and own then fails.
        for (androidx.fragment.app.Fragment f : m.getSupportFragmentManager().getFragments()) {
            tab = f instanceof com.cyrato.newline.xibenstock.fragment.iteration.TaskBossIterateFragment ? f.getView() : tab;
        }
        ListView tabDuties = (ListView) own(tab, R.id.list);
        // The tab loads on its own, so the test waits for an adapter with both duties; row 0 is
        // duty 21.
        TestEsb.await(() -> tabDuties.getAdapter() != null && tabDuties.getAdapter().getCount() == 2);
        assertEquals(21, clickRow(m, tabDuties, 0).getIntExtra("dutyid", 0));
        assertEquals(View.VISIBLE, own(tab, R.id.iv_add).getVisibility()); // a manager-authorizer posts to the discussion
        TestEsb.click(own(tab, R.id.iv_add));
        assertEquals(TaskDiscussAddActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void D10_managerDashboardsOpenEachDepartment() throws Exception {
        TaskData.login("13800000090");
        MerchantDetailActivity a = Robolectric.buildActivity(MerchantDetailActivity.class,
                new Intent().putExtra("CompanyBean", com.cyrato.newline.xibenstock.util.SessionCache.company)).setup().get(); // as MainActivity starts it
        ListView depts = a.findViewById(R.id.list_depts);
        // This user manages two departments of company 90, 91 and 92, so the department list holds
        // two rows.
        TestEsb.await(() -> depts.getAdapter().getCount() == 2);
        Intent detail = clickRow(a, depts, 1);
        assertEquals(DepartmentDetailActivity.class.getName(), detail.getComponent().getClassName());
        DepartmentDetailActivity d = Robolectric.buildActivity(DepartmentDetailActivity.class, detail).setup().get();
        // Row 1 opens the detail of department 92, 二车间.
        TestEsb.await(() -> "二车间".equals(text(d, R.id.nav_title)));

        // the same in the task tab of the iterate home
        MainIterateActivity m = Robolectric.buildActivity(MainIterateActivity.class).setup().get();
        TestEsb.click(m.findViewById(R.id.ll_task));
        ListView tabDepts = m.findViewById(R.id.list_depts);
        TestEsb.await(() -> tabDepts.getAdapter().getCount() == 2);
        Intent tabDetail = clickRow(m, tabDepts, 0);
        // In the iterate home, row 0 opens department 91.
        assertEquals(91, tabDetail.getIntExtra("deptid", 0));
    }

    @Test
    public void D10_stoppedDepartments() throws Exception {
        // Logged in as company 90's administrator, whose two stopped departments, 93 and 94, were
        // added in server.
        TaskData.login("13800000093");
        MainIterateActivity m = Robolectric.buildActivity(MainIterateActivity.class).setup().get();
        TestEsb.click(m.findViewById(R.id.ll_task));
        TextView row = m.findViewById(R.id.tv_disable_department);
        // getText returns a CharSequence, so contentEquals compares it with the expected label.
        TestEsb.await(() -> "已停用部门(2)".contentEquals(row.getText()));
        TestEsb.click(m.findViewById(R.id.ll_department_disable));
        DepartmentDisableListActivity a = Robolectric.buildActivity(DepartmentDisableListActivity.class,
                shadowOf(m).getNextStartedActivity()).setup().get();
        ListView list = a.findViewById(R.id.lv_content);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 of the stopped list is department 94, and tapping it opens its detail with
        // bDisable true.
        assertEquals("包装组", text(TestEsb.row(list, 1), R.id.tv_name));
        Intent detail = clickRow(a, list, 1);
        assertTrue(detail.getBooleanExtra("bDisable", false));
        // the stopped department's detail, read-only
        DepartmentDetailActivity d = Robolectric.buildActivity(DepartmentDetailActivity.class, detail).setup().get();
        TestEsb.await(() -> "包装组".equals(text(d, R.id.nav_title)));
    }
}
