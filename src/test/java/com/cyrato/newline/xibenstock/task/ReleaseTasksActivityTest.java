package com.cyrato.newline.xibenstock.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.task.ReleaseTasksActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskListActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskListByMonthActivity;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import standin.esb.EsbStandIn;

/** D8: create a task and publish it, save one and publish it later. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseTasksActivityTest {
    static EsbStandIn esb;

    @BeforeClass
    public static void server() throws Exception {
        esb = TestEsb.get();
    }

    /** A duty's task list as the department screens start it (new tasks allowed). */
    static TaskListActivity dutyList(int dutyid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskListActivity.class);
        intent.putExtra("companyid", SessionCache.company.getCompanyid());
        intent.putExtra("dutyid", dutyid);
        intent.putExtra("dutyname", "系统开发");
        intent.putExtra("year", 0);
        intent.putExtra("month", 0);
        intent.putExtra("content", "开发与维护业务系统");
        intent.putExtra("hasRelease", true);
        return Robolectric.buildActivity(TaskListActivity.class, intent).setup().get();
    }

    static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = findText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    static JsonObject latestTaskOf(int userid) {
        synchronized (esb.store) {
            JsonObject last = null;
            for (JsonObject t : esb.store.findAll("tasks", "createby", userid)) {
                last = t;
            }
            return last;
        }
    }

    @Test
    public void D8_publishNewTask() throws Exception {
        TaskData.login("13800000001");
        TaskListActivity list = dutyList(31);
        TestEsb.await(() -> "部门".equals(((TextView) list.findViewById(R.id.nav_right_tv)).getText().toString()));
        TestEsb.click(list.findViewById(R.id.nav_right_iv));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ReleaseTasksActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isBoss", false));

        ReleaseTasksActivity a = Robolectric.buildActivity(ReleaseTasksActivity.class, next).setup().get();
        assertEquals("系统开发", ((TextView) a.findViewById(R.id.tv_duty_name)).getText().toString());
        ((EditText) a.findViewById(R.id.et_remark)).setText("接入单点登录");
        TestEsb.click(a.findViewById(R.id.tv_right));
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());

        TestEsb.click(a.findViewById(R.id.ll_time));
        TestEsb.click(findText(a.getWindow().getDecorView(), "确定"));
        assertEquals(TaskData.DAY.format(new Date()), ((TextView) a.findViewById(R.id.tv_time)).getText().toString());
        TestEsb.click(a.findViewById(R.id.tv_right));
        TestEsb.await(a::isFinishing);
        Intent shown = shadowOf(a).getNextStartedActivity();
        assertEquals(TaskListActivity.class.getName(), shown.getComponent().getClassName());
        JsonObject t = latestTaskOf(1);
        assertEquals("接入单点登录", t.get("remark").getAsString());
        assertEquals(1, t.get("status").getAsInt());
        assertEquals("[3,4]", t.get("executors").toString());

        // the executor finds it among the tasks waiting for him
        TaskData.login("13800000003");
        TaskListActivity pending = TaskListActivityTest.openPending();
        ListView rows = pending.findViewById(R.id.list);
        TestEsb.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        boolean found = false;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            found |= TaskListActivityTest.rowText(rows, i, R.id.tv_title).equals("接入单点登录");
        }
        assertTrue(found);
    }

    @Test
    public void D8_saveThenModifyAndPublish() throws Exception {
        TaskData.login("13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseTasksActivity.class);
        intent.putExtra("isBoss", true);
        intent.putExtra("dutyid", 32);
        intent.putExtra("dutyname", "运维保障");
        intent.putExtra("content", "机房与网络");
        intent.putExtra("mgruserid", 3);
        intent.putExtra("deptid", 3);
        ReleaseTasksActivity a = Robolectric.buildActivity(ReleaseTasksActivity.class, intent).setup().get();
        TestEsb.click(a.findViewById(R.id.ll_time));
        TestEsb.click(findText(a.getWindow().getDecorView(), "确定"));
        TestEsb.click(a.findViewById(R.id.tv_left));
        assertEquals("请输入描述", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_remark)).setText("盘点备用交换机");
        TestEsb.click(a.findViewById(R.id.tv_left));
        TestEsb.await(a::isFinishing);
        JsonObject draft = latestTaskOf(2);
        int id = draft.get("taskid").getAsInt();
        assertEquals(-1, draft.get("status").getAsInt());

        // the department's month list offers the draft for modification to its author only
        Intent month = new Intent(RuntimeEnvironment.getApplication(), TaskListByMonthActivity.class);
        month.putExtra("deptid", 3);
        TaskListByMonthActivity m = Robolectric.buildActivity(TaskListByMonthActivity.class, month).setup().get();
        ListView rows = m.findViewById(R.id.list);
        TestEsb.await(() -> rows.getAdapter().getCount() > 0);
        int row = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((com.cyrato.newline.xibenstock.net.bean.TaskBean) rows.getAdapter().getItem(i)).getTaskid() == id) {
                row = i;
            }
        }
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        Intent modify = shadowOf(m).getNextStartedActivity();
        assertTrue(modify.getBooleanExtra("isModify", false));

        ReleaseTasksActivity b = Robolectric.buildActivity(ReleaseTasksActivity.class, modify).setup().get();
        EditText remark = b.findViewById(R.id.et_remark);
        TestEsb.await(() -> remark.getText().toString().equals("盘点备用交换机"));
        assertEquals(TaskData.DAY.format(new Date()), ((TextView) b.findViewById(R.id.tv_time)).getText().toString());
        remark.setText("盘点备用交换机和光模块");
        TestEsb.click(b.findViewById(R.id.tv_right));
        TestEsb.await(b::isFinishing);
        JsonObject t = TaskData.task(esb, id);
        assertEquals(1, t.get("status").getAsInt());
        assertEquals("盘点备用交换机和光模块", t.get("remark").getAsString());

    }

    @Test
    public void D8_managerReportsOwnWork() throws Exception {
        TaskData.login("13800000003");
        // not a leader: the task is his own report, for himself or his department
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseTasksActivity.class);
        intent.putExtra("isBoss", false);
        intent.putExtra("dutyid", 31);
        intent.putExtra("dutyname", "系统开发");
        intent.putExtra("content", "开发与维护业务系统");
        intent.putExtra("mgruserid", 3);
        intent.putExtra("deptid", 3);
        ReleaseTasksActivity a = Robolectric.buildActivity(ReleaseTasksActivity.class, intent).setup().get();
        TextView sync = a.findViewById(R.id.tv_sync);
        TestEsb.await(() -> "部门全体执行授权人".equals(sync.getText().toString()));
        TestEsb.click(a.findViewById(R.id.ll_sync_task));
        android.app.Dialog members = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ListView rows = members.findViewById(R.id.lv_content);
        assertEquals(2, rows.getAdapter().getCount()); // the whole department, and member 4
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0); // none of them
        TestEsb.click(members.findViewById(R.id.rl_ok));
        assertEquals("仅限自己", sync.getText().toString());
        ((EditText) a.findViewById(R.id.et_remark)).setText("修复报表导出");
        TestEsb.click(a.findViewById(R.id.tv_right));
        TestEsb.await(a::isFinishing);
        JsonObject t = latestTaskOf(3);
        assertEquals(2, t.get("status").getAsInt()); // done, waiting for a leader's evaluation
        assertEquals("[3]", t.get("executors").toString());

        // as a leader he may not publish for the department
        intent.putExtra("isBoss", true);
        ReleaseTasksActivity c = Robolectric.buildActivity(ReleaseTasksActivity.class, intent).setup().get();
        TestEsb.click(c.findViewById(R.id.ll_time));
        TestEsb.click(findText(c.getWindow().getDecorView(), "确定"));
        ((EditText) c.findViewById(R.id.et_remark)).setText("越权任务");
        int calls = esb.calls.size();
        TestEsb.click(c.findViewById(R.id.tv_right));
        TestEsb.await(() -> esb.calls.subList(calls, esb.calls.size()).contains("pm_task_createtask"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(c.isFinishing());
        assertEquals("修复报表导出", latestTaskOf(3).get("remark").getAsString());
    }
}
