package com.cyrato.newline.xibenstock.task;

import static com.cyrato.newline.xibenstock.task.TaskData.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.task.TaskDetailActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskListActivity;
import com.cyrato.newline.xibenstock.util.SessionCache;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.esb.EsbStandIn;

/** D3: work through pending tasks. */
@RunWith(RobolectricTestRunner.class)
public class TaskListActivityTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    static EsbStandIn esb;

    @BeforeClass
    public static void server() throws Exception {
        esb = TestEsb.get();
    }

    /** As Home's 任务 tile opens it for a company manager: all duties, all months. */
    static TaskListActivity openPending() {
        return TaskData.open(TaskListActivity.class, "companyid", SessionCache.company.getCompanyid(), "dutyid", -1,
                "dutyname", "", "year", 0, "month", 0, "content", "", "hasRelease", false);
    }

    static boolean shows(ListView list, String title, String status) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (rowText(list, i, R.id.tv_title).equals(title) && rowText(list, i, R.id.tv_status).equals(status)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void D3_workThroughPendingTasks() throws Exception {
        TaskData.login("13800000002");
        int mine = TaskData.newTask(esb, 21, 1, 1, 2);
        int toCheck = TaskData.newTask(esb, 31, 2, 2, 3);
        for (int i = 0; i < 10; i++) {
            TaskData.newTask(esb, 22, 1, 1, 2);
        }
        TaskListActivity a = openPending();
        ListView list = a.findViewById(R.id.list);
        TestEsb.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10); // a page of 10
        assertEquals("待处理", TaskData.text(a, R.id.nav_title));
        assertTrue(shows(list, "测试任务" + mine, "待执行"));
        assertTrue(shows(list, "测试任务" + toCheck, "待评分"));
        assertEquals(TaskDetailActivity.class.getName(), TaskData.clickRow(a, list, 0).getComponent().getClassName());
    }

    @Test
    public void D3_filterByDepartment() throws Exception {
        TaskData.login("13800000003");
        int mine = TaskData.newTask(esb, 32, 1, 1, 3);
        TaskListActivity a = openPending();
        ListView list = a.findViewById(R.id.list);
        TestEsb.await(() -> list.getAdapter().getCount() > 0 && "部门".equals(TaskData.text(a, R.id.nav_right_tv)));
        assertTrue(shows(list, "测试任务" + mine, "待执行"));

        // 财务部 has nothing for 技术部's executor
        TestEsb.click(a.findViewById(R.id.nav_right_iv));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView depts = sheet.findViewById(R.id.depart_list_view);
        assertEquals("所有部门", rowText(depts, 0, R.id.tv_dept_name));
        assertEquals("财务部", rowText(depts, 2, R.id.tv_dept_name));
        depts.performItemClick(depts.getAdapter().getView(2, null, depts), 2, 2);
        TestEsb.click(sheet.findViewById(R.id.tv_confirm));
        TestEsb.await(() -> a.findViewById(R.id.ll_tasks).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getCount());
    }
}
