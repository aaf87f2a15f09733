package com.cyrato.newline.xibenstock.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.task.TaskDetailActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskListActivity;
import com.cyrato.newline.xibenstock.util.SessionCache;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.esb.EsbStandIn;
import standin.esb.TaskServices;

/** D3: work through pending tasks. */
@RunWith(RobolectricTestRunner.class)
public class TaskListActivityTest {
    static EsbStandIn esb;

    @BeforeClass
    public static void server() throws Exception {
        esb = TestEsb.get();
    }

    /** As Home's 任务 tile starts it for a company manager: all duties, all months. */
    static TaskListActivity openPending() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskListActivity.class);
        intent.putExtra("companyid", SessionCache.company.getCompanyid());
        intent.putExtra("dutyid", -1);
        intent.putExtra("dutyname", "");
        intent.putExtra("year", 0);
        intent.putExtra("month", 0);
        intent.putExtra("content", "");
        intent.putExtra("hasRelease", false);
        return Robolectric.buildActivity(TaskListActivity.class, intent).setup().get();
    }

    static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString().trim();
    }

    @Test
    public void D3_workThroughPendingTasks() throws Exception {
        TaskData.login("13800000002");
        int mine = TaskData.newTask(esb, 21, 1, 1, 2);
        int toCheck = TaskData.newTask(esb, 31, 2, 2, 3);
        for (int i = 0; i < 10; i++) {
            TaskData.newTask(esb, 22, 1, 1, 2);
        }
        int pending;
        synchronized (esb.store) {
            pending = TaskServices.pendingTasks(esb.store, esb.store.userByPhone("13800000002"), 1).size();
        }
        assertTrue(pending > 10);
        TaskListActivity a = openPending();
        ListView list = a.findViewById(R.id.list);
        TestEsb.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10); // first page
        assertEquals("待处理", ((TextView) a.findViewById(R.id.nav_title)).getText().toString());
        boolean sawMine = false, sawCheck = false;
        for (int i = 0; i < 10; i++) {
            String title = rowText(list, i, R.id.tv_title);
            sawMine |= title.equals("测试任务" + mine) && rowText(list, i, R.id.tv_status).equals("待执行");
            sawCheck |= title.equals("测试任务" + toCheck) && rowText(list, i, R.id.tv_status).equals("待评分");
        }
        assertTrue(sawMine && sawCheck);

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getIntExtra("taskId", 0) > 0);
    }

    @Test
    public void D3_filterByDepartment() throws Exception {
        TaskData.login("13800000003");
        int mine = TaskData.newTask(esb, 32, 1, 1, 3);
        TaskListActivity a = openPending();
        ListView list = a.findViewById(R.id.list);
        TestEsb.await(() -> list.getAdapter().getCount() > 0
                && "部门".equals(((TextView) a.findViewById(R.id.nav_right_tv)).getText().toString()));

        // 财务部 has nothing for the executor of 技术部
        TestEsb.click(a.findViewById(R.id.nav_right_iv));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView depts = sheet.findViewById(R.id.depart_list_view);
        assertEquals("所有部门", rowText(depts, 0, R.id.tv_dept_name));
        assertEquals("财务部", rowText(depts, 2, R.id.tv_dept_name));
        depts.performItemClick(depts.getAdapter().getView(2, null, depts), 2, 2);
        TestEsb.click(sheet.findViewById(R.id.tv_confirm));
        TestEsb.await(() -> a.findViewById(R.id.ll_tasks).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getCount());

        TestEsb.click(a.findViewById(R.id.nav_right_iv));
        sheet = ShadowDialog.getLatestDialog();
        depts = sheet.findViewById(R.id.depart_list_view);
        depts.performItemClick(depts.getAdapter().getView(3, null, depts), 3, 3); // 技术部
        TestEsb.click(sheet.findViewById(R.id.tv_confirm));
        TestEsb.await(() -> list.getAdapter().getCount() > 0);
        boolean sawMine = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sawMine |= rowText(list, i, R.id.tv_title).equals("测试任务" + mine);
        }
        assertTrue(sawMine);
    }
}
