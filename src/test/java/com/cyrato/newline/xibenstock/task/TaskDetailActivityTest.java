/*
 * Exercises TaskDetailActivity on tasks made by TaskData: submitting completion, evaluating and
 * discussing through RemarkDialog, deleting a discussion remark, and opening one department's
 * evaluations. open returns once the duty header has text, which marks the detail as loaded.
 * RemarkDialog runs as its own activity: remarkDialog builds it from the intent the detail started
 * for a result, and send fills it, sends it, then calls receiveResult on the detail. Toasts and
 * esb.calls show when input was rejected or a request was made.
 */
package com.cyrato.newline.xibenstock.task;

import static com.cyrato.newline.xibenstock.task.TaskData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.task.JudgeListActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskDetailActivity;
import com.cyrato.newline.xibenstock.dialog.RemarkDialog;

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

import standin.esb.EsbStandIn;

/** D4 submit a task's completion, D5 evaluate it, D6 discuss it, D7 one department's evaluations. */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailActivityTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    static EsbStandIn esb;

    @BeforeClass
    public static void server() throws Exception {
        esb = TestEsb.get();
    }

    static TaskDetailActivity open(int taskid) throws Exception {
        TaskDetailActivity a = TaskData.open(TaskDetailActivity.class, "taskId", taskid);
        // An empty tv_duty_name means the detail has not loaded yet.
        TestEsb.await(() -> !text(a, R.id.tv_duty_name).isEmpty());
        return a;
    }

    /** Opens the RemarkDialog the detail started, sends what it holds, and hands its result back. */
    static RemarkDialog remarkDialog(TaskDetailActivity a, int requestCode) {
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        // Checking the request code ties the dialog to the action that opened it: 126 for an
        // evaluation, 123 for a discussion.
        assertEquals(requestCode, next.requestCode);
        return Robolectric.buildActivity(RemarkDialog.class, next.intent).setup().get();
    }

    static void send(TaskDetailActivity a, RemarkDialog d, String text) throws Exception {
        ((EditText) d.findViewById(R.id.et_content)).setText(text);
        TestEsb.click(d.findViewById(R.id.tv_task_check_send));
        TestEsb.await(d::isFinishing);
        // The detail gets RESULT_OK with an empty data intent, not the dialog's own result.
        shadowOf(a).receiveResult(new Intent(a, RemarkDialog.class), Activity.RESULT_OK, new Intent());
    }

    @Test
    public void D4_submitTaskCompletion() throws Exception {
        TaskData.login("13800000003");
        int id = TaskData.newTask(esb, 31, 1, 1, 3);
        TaskDetailActivity a = open(id);
        // The task number is padded to four digits, so task id 7 shows as RW0007.
        assertEquals("技术部：系统开发·RW" + String.format("%04d", id), text(a, R.id.tv_duty_name));
        TestEsb.click(a.findViewById(R.id.tv_submit));
        // Submitting with an empty remark only shows the 请描述任务 toast.
        assertEquals("请描述任务", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.et_task_remark)).setText("已在测试环境验证并上线");
        TestEsb.click(a.findViewById(R.id.tv_submit));
        // The confirm dialog's ll_ok sends the submission.
        TestEsb.click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_ok));
        TestEsb.await(() -> text(a, R.id.tv_done_title).equals("完成详情(1)"));
        // A submitted completion moves the task from status 1 to 2.
        assertEquals(2, TaskData.status(esb, id));
        assertEquals(View.GONE, a.findViewById(R.id.ll_remark).getVisibility()); // nothing more to hand in
        assertEquals("", text(a, R.id.et_task_remark));

        // someone who is no executor gets no remark box
        TaskData.login("13800000002");
        // User 2 is not among the executors, which are [3], so the remark box stays hidden.
        assertEquals(View.GONE, open(TaskData.newTask(esb, 31, 1, 1, 3)).findViewById(R.id.ll_remark).getVisibility());
    }

    @Test
    public void D5_evaluateTask() throws Exception {
        TaskData.login("13800000001");
        // Status 2: submitted and ready for user 1 to evaluate.
        int id = TaskData.newTask(esb, 32, 1, 2, 3);
        TaskDetailActivity a = open(id);
        TestEsb.click(a.findViewById(R.id.nav_right_tv)); // 评价
        RemarkDialog d = remarkDialog(a, 126);
        ((SeekBar) d.findViewById(R.id.seekbar)).setProgress(90); // 5 points need a remark
        TestEsb.click(d.findViewById(R.id.tv_task_check_send));
        // Score 5 with an empty text is rejected, and the dialog stays open.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isFinishing());

        send(a, d, "提前完成，质量很好");
        // The evaluation sets the task's status to 3 and its score to 5.
        assertEquals(3, TaskData.status(esb, id));
        assertEquals(5, TaskData.task(esb, id).get("score").getAsInt());
        TestEsb.await(() -> text(a, R.id.tv_judge_title).equals("评价(1)"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_judge_seekbar).getVisibility());
    }

    @Test
    public void D6_discussTaskAndDeleteRemark() throws Exception {
        TaskData.login("13800000003");
        int id = TaskData.newTask(esb, 31, 1, 1, 3);
        TaskDetailActivity a = open(id);
        TestEsb.click(a.findViewById(R.id.iv_add_discuss));
        // The add-discussion icon opens the dialog with request code 123, and sending nothing only
        // shows a toast.
        RemarkDialog d = remarkDialog(a, 123);
        TestEsb.click(d.findViewById(R.id.tv_task_check_send));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        send(a, d, "需要运维配合停机吗？");
        TestEsb.await(() -> text(a, R.id.tv_discuss_title).equals("讨论(1)"));
        ListView list = a.findViewById(R.id.discuss_list);
        assertEquals("技术部 张工", TaskData.rowText(list, 0, R.id.tv_display_name));
        assertEquals("需要运维配合停机吗？", TaskData.rowText(list, 0, R.id.tv_content));
        // The remark belongs to the logged-in user, so its deletion succeeds and the list empties.
        delete(list, 0);
        TestEsb.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        TestEsb.await(() -> list.getAdapter().getCount() == 0);

        // another's remark stays: the stand-in refuses
        int other = TaskData.newTask(esb, 31, 1, 1, 3);
        // A discussion entry by user 1 on a new task, viewed by user 3.
        TaskData.guide(esb, other, 1, "老板的讨论");
        ListView others = open(other).findViewById(R.id.discuss_list);
        // The call count before the delete, so only calls made after it are searched.
        int calls = esb.calls.size();
        delete(others, 0);
        TestEsb.await(() -> esb.calls.subList(calls, esb.calls.size()).contains("pm_task_deletetaskguide"));
        synchronized (esb.store) {
            // The entry is still stored after the request was made.
            assertEquals(1, esb.store.findAll("taskguides", "taskid", other).size());
        }
    }

    static void delete(ListView list, int row) {
        // Taps the delete control in a freshly built row view, then confirms in the dialog that
        // appears.
        list.getAdapter().getView(row, null, list).findViewById(R.id.tv_delete).performClick();
        TestEsb.click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_ok));
    }

    @Test
    public void D7_departmentEvaluations() throws Exception {
        TaskData.login("13800000002");
        int id = TaskData.newTask(esb, 31, 1, 2, 3);
        // Three evaluations: one from department 2 with score 3, and two from department 1 with
        // scores 2 and 5.
        TaskData.eval(esb, id, 2, 2, 3);
        TaskData.eval(esb, id, 1, 1, 2);
        TaskData.eval(esb, id, 1, 1, 5);
        TaskDetailActivity a = open(id);
        assertEquals("评价(2)", text(a, R.id.tv_judge_title)); // 总经办 twice, 财务部 once
        ListView judges = a.findViewById(R.id.judge_list);
        Intent next = TaskData.clickRow(a, judges, 0);
        assertEquals(JudgeListActivity.class.getName(), next.getComponent().getClassName());
        JudgeListActivity j = Robolectric.buildActivity(JudgeListActivity.class, next).setup().get();
        ListView list = j.findViewById(R.id.judge_list_view);
        TestEsb.await(() -> list.getAdapter().getCount() == 2);
        // The first row shows the later evaluation, 评价5.
        assertEquals("评价5", TaskData.rowText(list, 0, R.id.tv_remark));
        View first = TestEsb.row(list, 0); // its score word shown, the whole row on screen
        android.widget.TextView word = first.findViewById(R.id.tv_level_5);
        assertTrue(word.isShown() && "棒极了".contentEquals(word.getText()) && first.getBottom() <= list.getHeight());
        // The second row is 财务部 with its single evaluation, and tapping it starts nothing, so
        // clickRow returns null.
        assertNull(TaskData.clickRow(a, judges, 1)); // a department with one evaluation opens nothing
        // The evaluation list was fetched from the server with pm_task_taskevallist.
        assertTrue(esb.calls.contains("pm_task_taskevallist"));
    }
}
