/*
 * Robolectric tests that drive the older task detail screen and its neighbouring task screens
 * against the shared esb server object, checking both what the screen shows and the task record
 * esb keeps. Each test logs in by phone number, creates its own tasks with TaskData.newTask, then
 * opens them through open(), which waits until the detail has loaded. Dialog steps read
 * ShadowDialog.getLatestDialog, so each one must come straight after the click that shows its
 * dialog. Screens started for a result or by an intent are never launched by Robolectric itself,
 * so the tests capture the intent and build the next activity by hand.
 */
package com.cyrato.newline.xibenstock.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.journal.JournalDetailActivity;
import com.cyrato.newline.xibenstock.journal.Journal;
import com.cyrato.newline.xibenstock.activity.task.DateChooseActivity;
import com.cyrato.newline.xibenstock.activity.task.ModifyEndTimeActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskDetailActivity_old;
import com.cyrato.newline.xibenstock.activity.task.TaskFinishedActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskListActivity;
import com.haibin.calendarview.CalendarView;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Date;

import standin.esb.EsbStandIn;

/** D11: the older task detail (confirm, change executors, check with a new end date), and its neighbours. */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailOldTest {
    /**
     * Applied around every test, while esb itself is fetched only once per class in server() and
     * shared by all tests.
     */
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    /**
     * Shared by every test in the class, so each test checks only the task ids it created itself.
     */
    static EsbStandIn esb;

    @BeforeClass
    public static void server() throws Exception {
        esb = TestEsb.get();
    }

    /**
     * Returns only after tv_duty_name has text, so later visibility asserts see the loaded task
     * and not the bare layout.
     */
    static TaskDetailActivity_old open(int taskid) throws Exception {
        TaskDetailActivity_old a = TaskData.open(TaskDetailActivity_old.class, "taskId", taskid);
        // An empty duty name means the detail's answer has not arrived yet.
        TestEsb.await(() -> !TaskData.text(a, R.id.tv_duty_name).isEmpty());
        return a;
    }

    /**
     * Works on whichever dialog was shown last: it fills et_content and taps layout_confirm, so it
     * must directly follow the tap that opens the reason dialog.
     */
    static void typeInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_content)).setText(text);
        TestEsb.click(d.findViewById(R.id.layout_confirm));
    }

    @Test
    public void D11_confirmTask() throws Exception {
        TaskData.login("13800000003"); // manager of 技术部
        // A fresh task that the logged-in manager can still confirm or refuse, as the visible
        // ll_btn_white_and_red bar shows.
        int id = TaskData.newTask(esb, 32, 2, 0);
        TaskDetailActivity_old a = open(id);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_btn_white_and_red).getVisibility());
        TestEsb.click(a.findViewById(R.id.tv_right)); // 同意
        typeInDialog("本周内安排");
        // The record is written after an asynchronous answer, so the test waits on the status
        // before it reads executors.
        TestEsb.await(() -> TaskData.status(esb, id) == 1);
        // No executor was picked in the dialog, so the JSON array holds only the confirming user,
        // and its toString gives "[3]".
        assertEquals("[3]", TaskData.task(esb, id).get("executors").toString()); // none picked: himself
        TestEsb.await(() -> a.findViewById(R.id.ll_to_finish).getVisibility() == View.VISIBLE);
        // After confirming, the agree/refuse bar goes away and the hand-in area takes its place.
        assertEquals(View.GONE, a.findViewById(R.id.ll_btn_white_and_red).getVisibility());

        // refused, another one closes
        int other = TaskData.newTask(esb, 32, 2, 0);
        TaskDetailActivity_old b = open(other);
        TestEsb.click(b.findViewById(R.id.tv_left)); // 拒绝
        typeInDialog("不属于本部门");
        TestEsb.await(b::isFinishing);
        // A refusal closes the screen and leaves the task at status 99, while confirming gave 1.
        assertEquals(99, TaskData.status(esb, other));
    }

    @Test
    public void D11_changeExecutorAndCommit() throws Exception {
        TaskData.login("13800000003");
        int id = TaskData.newTask(esb, 31, 1, 1, 3);
        TaskDetailActivity_old a = open(id);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_publish_sync).getVisibility());
        TestEsb.click(a.findViewById(R.id.ll_publish_sync));
        Dialog members = ShadowDialog.getLatestDialog();
        ListView rows = members.findViewById(R.id.lv_content);
        // Row 0 is the whole department and row 1 is member 4, so clicking position 1 below makes
        // 4 the executor.
        assertEquals(2, rows.getAdapter().getCount()); // the whole department, and member 4
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        TestEsb.click(members.findViewById(R.id.rl_ok));
        // The executor change is only checked in esb's record, which is polled until it reads
        // "[4]".
        TestEsb.await(() -> "[4]".equals(TaskData.task(esb, id).get("executors").toString()));

        // the executor-to-be hands in his work in the old screen too
        int mine = TaskData.newTask(esb, 31, 1, 1, 3);
        TaskDetailActivity_old b = open(mine);
        TestEsb.click(b.findViewById(R.id.tv_to_finish_task));
        // The first tap with an empty remark only toasts, so no commit dialog exists yet.
        assertEquals("请描述任务", ShadowToast.getTextOfLatestToast());
        ((EditText) b.findViewById(R.id.et_commit_remark)).setText("已完成迁移");
        TestEsb.click(b.findViewById(R.id.tv_to_finish_task));
        // The second tap, now with a remark, opens a confirm dialog whose ll_ok sends the commit.
        TestEsb.click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_ok));
        TestEsb.await(b::isFinishing);
        // Handing in moves the task from 1 to status 2.
        assertEquals(2, TaskData.status(esb, mine));
    }

    @Test
    public void D11_checkWithNewEndDate() throws Exception {
        TaskData.login("13800000001");
        int id = TaskData.newTask(esb, 31, 1, 2, 3);
        TaskDetailActivity_old a = open(id);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_to_evaluate).getVisibility());
        TestEsb.click(a.findViewById(R.id.tv_confirm));
        // Confirming before a score label is chosen only toasts 未评分.
        assertEquals("未评分", ShadowToast.getTextOfLatestToast());
        ViewGroup labels = a.findViewById(R.id.wrap_to_evaluate);
        // Child 3 of the label group is the one checked later as a score of 3.
        TestEsb.click(labels.getChildAt(3)); // 好: 3 points
        ((EditText) a.findViewById(R.id.et_check_remark)).setText("还需补充文档");
        TestEsb.click(a.findViewById(R.id.tv_confirm));
        // ll_cancel keeps the task running, so the screen asks ModifyEndTimeActivity for a new end
        // date instead of closing the task.
        TestEsb.click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_cancel)); // 继续执行
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ModifyEndTimeActivity.class.getName(), next.intent.getComponent().getClassName());

        // The captured intent is replayed into a hand-built ModifyEndTimeActivity, because
        // Robolectric only records the start.
        ModifyEndTimeActivity m = Robolectric.buildActivity(ModifyEndTimeActivity.class, next.intent).setup().get();
        TaskData.pickToday(m, R.id.ll_time);
        TestEsb.click(m.findViewById(R.id.tv_confirm));
        TestEsb.await(m::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
        // Still status 1, scored, and with enddt set to today in TaskData.DAY format.
        assertEquals(1, TaskData.status(esb, id)); // scored, and carried on
        assertEquals(3, TaskData.task(esb, id).get("score").getAsInt());
        assertEquals(TaskData.DAY.format(new Date()), TaskData.task(esb, id).get("enddt").getAsString());
    }

    @Test
    public void D11_finishedDutiesAndJournalDay() throws Exception {
        TaskData.login("13800000003");
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so March is 2 and is sent as month 3; the list intent at
        // 156 must carry the same 1-based month.
        TaskFinishedActivity f = TaskData.open(TaskFinishedActivity.class, "deptid", 3, "year", now.get(Calendar.YEAR),
                "month", now.get(Calendar.MONTH) + 1);
        ListView duties = f.findViewById(R.id.list);
        TestEsb.await(() -> duties.getAdapter().getCount() == 2);
        assertEquals("技术部", TaskData.text(f, R.id.nav_title));
        // Row 1 is the duty whose tasks open with dutyid 32, passed on along with the month.
        Intent tasks = TaskData.clickRow(f, duties, 1);
        assertEquals(TaskListActivity.class.getName(), tasks.getComponent().getClassName());
        assertEquals(32, tasks.getIntExtra("dutyid", 0));
        assertEquals(now.get(Calendar.MONTH) + 1, tasks.getIntExtra("month", 0));

        DateChooseActivity d = TaskData.open(DateChooseActivity.class, "deptId", 3, "userId", 3, "displayName", "张工");
        // Tapping the first day of the current month in the calendar starts the journal detail for
        // that day.
        Journal.tapDay(d.findViewById(R.id.calendarView), java.time.LocalDate.now().withDayOfMonth(1));
        Intent journal = shadowOf(d).getNextStartedActivity();
        assertEquals(JournalDetailActivity.class.getName(), journal.getComponent().getClassName());
        assertFalse(journal.getExtras().isEmpty());
    }
}
