/*
 * Drives ReleaseTasksActivity under Robolectric against the server from TestEsb.get and checks
 * what each save or publish leaves in that server's "tasks" table. Each test logs a user in with
 * TaskData.login, builds the screen from an intent shaped like its caller's, fills the remark and
 * date, taps tv_left to save or tv_right to publish, and waits for the activity to finish.
 * latestTaskOf then reads back the newest task that user created. The server object is held for
 * the whole class, so every read of esb.store takes its lock, as TaskData's writers do.
 */
package com.cyrato.newline.xibenstock.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.task.ReleaseTasksActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskListActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskListByMonthActivity;
import com.cyrato.newline.xibenstock.net.bean.TaskBean;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import standin.esb.EsbStandIn;

/** D8: create a task and publish it; save one, modify and publish it; report one's own work. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseTasksActivityTest {
    /**
     * The rule built by TestEsb.fresh wraps every test method in this class.
     */
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    static EsbStandIn esb;

    @BeforeClass
    public static void server() throws Exception {
        esb = TestEsb.get();
    }

    /**
     * Reads under the store's lock and returns the last element findAll gives for createby ==
     * userid, or null when there is none; callers dereference the result directly, so a missing
     * task shows up as a NullPointerException.
     */
    static JsonObject latestTaskOf(int userid) {
        synchronized (esb.store) {
            java.util.List<JsonObject> mine = esb.store.findAll("tasks", "createby", userid);
            return mine.isEmpty() ? null : mine.get(mine.size() - 1);
        }
    }

    /** As a department screen opens a duty's task list for a leader (ReleaseTasksActivity.start). */
    static Intent release(boolean isBoss, int dutyid) {
        // Only isBoss and dutyid vary between callers; the duty name, content, mgruserid 3 and
        // deptid 3 are fixed, so every screen built here belongs to department 3.
        return TaskData.intent(ReleaseTasksActivity.class, "isBoss", isBoss, "dutyid", dutyid, "dutyname", "运维保障",
                "content", "机房与网络", "mgruserid", 3, "deptid", 3);
    }

    /**
     * Waits for isFinishing after the tap, so this helper suits only publishes that are expected
     * to go through; the refused publish at the end of D8_managerReportsOwnWork taps tv_right by
     * hand instead.
     */
    static void publish(ReleaseTasksActivity a, String remark) throws Exception {
        ((EditText) a.findViewById(R.id.et_remark)).setText(remark);
        TestEsb.click(a.findViewById(R.id.tv_right));
        TestEsb.await(a::isFinishing);
    }

    @Test
    public void D8_publishNewTask() throws Exception {
        TaskData.login("13800000001");
        TaskListActivity list = TaskData.open(TaskListActivity.class, "companyid", SessionCache.company.getCompanyid(),
                "dutyid", 31, "dutyname", "系统开发", "year", 0, "month", 0, "content", "开发与维护业务系统", "hasRelease", true);
        // The list is not inspected until the right-hand nav text reads 部门.
        TestEsb.await(() -> "部门".equals(TaskData.text(list, R.id.nav_right_tv)));
        ListView page = list.findViewById(R.id.list);
        // the icon needs the duty, which comes with the first page
        TestEsb.await(() -> list.findViewById(R.id.ll_tasks).isShown() || page.getCount() > 0);
        TestEsb.click(list.findViewById(R.id.nav_right_iv)); // the release icon outlives the filter
        // The release icon must start the release screen as a leader, so the intent it fires has
        // to carry isBoss true.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("isBoss", false));

        ReleaseTasksActivity a = Robolectric.buildActivity(ReleaseTasksActivity.class, next).setup().get();
        assertEquals("系统开发", TaskData.text(a, R.id.tv_duty_name));
        ((EditText) a.findViewById(R.id.et_remark)).setText("接入单点登录");
        // The remark is filled but no date is picked yet, so this tap only produces the 请选择时间
        // toast and publishes nothing.
        TestEsb.click(a.findViewById(R.id.tv_right));
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        TaskData.pickToday(a, R.id.ll_time);
        assertEquals(TaskData.DAY.format(new Date()), TaskData.text(a, R.id.tv_time));
        publish(a, "接入单点登录");
        assertEquals(TaskListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // User 1 published for duty 31, and the new row comes back with status 1.
        JsonObject t = latestTaskOf(1);
        assertEquals(1, t.get("status").getAsInt());
        assertEquals("[3,4]", t.get("executors").toString()); // the whole department

        // the executor finds it among the tasks waiting for him
        TaskData.login("13800000003");
        TaskListActivity pending = TaskListActivityTest.openPending();
        ListView rows = pending.findViewById(R.id.list);
        TestEsb.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        assertTrue(TaskListActivityTest.shows(rows, "接入单点登录", "待执行"));
    }

    @Test
    public void D8_saveThenModifyAndPublish() throws Exception {
        TaskData.login("13800000002");
        // A leader release screen for duty 32 in department 3.
        ReleaseTasksActivity a = Robolectric.buildActivity(ReleaseTasksActivity.class, release(true, 32)).setup().get();
        TaskData.pickToday(a, R.id.ll_time);
        // Saving with a date but an empty remark gives the 请输入描述 toast, so save checks the
        // description as publish does.
        TestEsb.click(a.findViewById(R.id.tv_left));
        assertEquals("请输入描述", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_remark)).setText("盘点备用交换机");
        TestEsb.click(a.findViewById(R.id.tv_left)); // 保存
        TestEsb.await(a::isFinishing);
        int id = latestTaskOf(2).get("taskid").getAsInt();
        // A saved task has status -1 and is not yet published.
        assertEquals(-1, TaskData.status(esb, id));

        // the department's month list offers its author the draft to modify
        TaskListByMonthActivity m = TaskData.open(TaskListByMonthActivity.class, "deptid", 3);
        ListView rows = m.findViewById(R.id.list);
        TestEsb.await(() -> rows.getAdapter().getCount() > 0);
        // The scan has no bound: it stops at the first row whose taskid matches, so the saved task
        // must appear in this month list.
        int row = 0;
        while (((TaskBean) rows.getAdapter().getItem(row)).getTaskid() != id) {
            row++;
        }
        Intent modify = TaskData.clickRow(m, rows, row);
        assertTrue(modify.getBooleanExtra("isModify", false));
        ReleaseTasksActivity b = Robolectric.buildActivity(ReleaseTasksActivity.class, modify).setup().get();
        // Waits until the modify screen has loaded the saved remark; the date picked earlier must
        // also come back as today.
        TestEsb.await(() -> TaskData.text(b, R.id.et_remark).equals("盘点备用交换机"));
        assertEquals(TaskData.DAY.format(new Date()), TaskData.text(b, R.id.tv_time));
        // Publishing from modify updates the same task id, changing its status from -1 to 1 and
        // replacing the remark, rather than adding a row.
        publish(b, "盘点备用交换机和光模块");
        assertEquals(1, TaskData.status(esb, id));
        assertEquals("盘点备用交换机和光模块", TaskData.task(esb, id).get("remark").getAsString());
    }

    @Test
    public void D8_managerReportsOwnWork() throws Exception {
        TaskData.login("13800000003");
        // no leader: the task is a report of his own work, for him or his department
        ReleaseTasksActivity a = Robolectric.buildActivity(ReleaseTasksActivity.class, release(false, 31)).setup().get();
        TextView sync = a.findViewById(R.id.tv_sync);
        // With isBoss false, once the screen loads the sync label shows 部门全体执行授权人.
        TestEsb.await(() -> "部门全体执行授权人".equals(sync.getText().toString()));
        TestEsb.click(a.findViewById(R.id.ll_sync_task));
        Dialog members = ShadowDialog.getLatestDialog();
        ListView rows = members.findViewById(R.id.lv_content);
        assertEquals(2, rows.getAdapter().getCount()); // the whole department, and member 4
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0); // none of them
        TestEsb.click(members.findViewById(R.id.rl_ok));
        assertEquals("仅限自己", sync.getText().toString());
        publish(a, "修复报表导出");
        JsonObject t = latestTaskOf(3);
        assertEquals(2, t.get("status").getAsInt()); // done, waiting for a leader's evaluation
        // Choosing none of the members leaves the executors as the reporter alone.
        assertEquals("[3]", t.get("executors").toString());

        // as a leader he may not publish for the department: the stand-in refuses
        ReleaseTasksActivity c = Robolectric.buildActivity(ReleaseTasksActivity.class, release(true, 31)).setup().get();
        TaskData.pickToday(c, R.id.ll_time);
        ((EditText) c.findViewById(R.id.et_remark)).setText("越权任务");
        // The call count before the tap, so only calls made after it are searched.
        int calls = esb.calls.size();
        TestEsb.click(c.findViewById(R.id.tv_right));
        TestEsb.await(() -> esb.calls.subList(calls, esb.calls.size()).contains("pm_task_createtask"));
        // Idles the main looper so the reply to pm_task_createtask is handled before the screen is
        // checked for staying open.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(c.isFinishing());
        // User 3's newest task is still the earlier report, so the refused publish created no row.
        assertEquals("修复报表导出", latestTaskOf(3).get("remark").getAsString());
    }
}
