package com.cyrato.newline.xibenstock.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.task.JudgeListActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskDetailActivity;
import com.cyrato.newline.xibenstock.dialog.RemarkDialog;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.esb.EsbStandIn;

/** D4 submit the completion of a task, D5 evaluate it, D6 discuss it, D7 one department's evaluations. */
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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class);
        intent.putExtra("taskId", taskid);
        TaskDetailActivity a = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
        TestEsb.await(() -> !text(a, R.id.tv_duty_name).isEmpty());
        return a;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void D4_submitTaskCompletion() throws Exception {
        TaskData.login("13800000003");
        int id = TaskData.newTask(esb, 31, 1, 1, 3);
        TaskDetailActivity a = open(id);
        assertEquals("技术部：系统开发·RW" + String.format("%04d", id), text(a, R.id.tv_duty_name));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_remark).getVisibility());

        ((EditText) a.findViewById(R.id.et_task_remark)).setText("已在测试环境验证并上线");
        TestEsb.click(a.findViewById(R.id.tv_submit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        TestEsb.click(confirm.findViewById(R.id.ll_ok));

        TestEsb.await(() -> text(a, R.id.tv_done_title).equals("完成详情(1)"));
        assertEquals(2, TaskData.status(esb, id));
        assertEquals(View.GONE, a.findViewById(R.id.ll_remark).getVisibility());
        assertEquals("", text(a, R.id.et_task_remark));
    }

    @Test
    public void D4_emptyDescriptionAndOthersTasksAreRefused() throws Exception {
        TaskData.login("13800000003");
        int id = TaskData.newTask(esb, 31, 1, 1, 3);
        TaskDetailActivity a = open(id);
        TestEsb.click(a.findViewById(R.id.tv_submit));
        assertEquals("请描述任务", ShadowToast.getTextOfLatestToast());
        assertEquals(1, TaskData.status(esb, id));

        // the finance manager is no executor of it: no remark box, and the stand-in refuses
        TaskData.login("13800000002");
        TaskDetailActivity b = open(id);
        assertEquals(View.GONE, b.findViewById(R.id.ll_remark).getVisibility());
        assertTrue(esb.calls.contains("pm_task_gettaskdetail"));
    }

    /** Opens the RemarkDialog the detail started, as Android would. */
    static RemarkDialog remarkDialog(TaskDetailActivity a, int requestCode) {
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(requestCode, next.requestCode);
        return Robolectric.buildActivity(RemarkDialog.class, next.intent).setup().get();
    }

    @Test
    public void D5_evaluateTask() throws Exception {
        TaskData.login("13800000001");
        int id = TaskData.newTask(esb, 32, 1, 2, 3);
        TaskDetailActivity a = open(id);
        assertEquals("评价", text(a, R.id.nav_right_tv));
        TestEsb.click(a.findViewById(R.id.nav_right_tv));
        RemarkDialog d = remarkDialog(a, 126);

        ((SeekBar) d.findViewById(R.id.seekbar)).setProgress(90); // 5 points need a remark
        TestEsb.click(d.findViewById(R.id.tv_task_check_send));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isFinishing());

        ((EditText) d.findViewById(R.id.et_content)).setText("提前完成，质量很好");
        TestEsb.click(d.findViewById(R.id.tv_task_check_send));
        TestEsb.await(d::isFinishing);
        assertEquals(3, TaskData.status(esb, id));
        assertEquals(5, TaskData.task(esb, id).get("score").getAsInt());

        shadowOf(a).receiveResult(new Intent(a, RemarkDialog.class), android.app.Activity.RESULT_OK, new Intent());
        TestEsb.await(() -> text(a, R.id.tv_judge_title).equals("评价(1)"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_judge_seekbar).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_remark).getVisibility());
    }

    @Test
    public void D6_discussTaskAndDeleteRemark() throws Exception {
        TaskData.login("13800000003");
        int id = TaskData.newTask(esb, 31, 1, 1, 3);
        TaskDetailActivity a = open(id);
        TestEsb.click(a.findViewById(R.id.iv_add_discuss));
        RemarkDialog d = remarkDialog(a, 123);
        TestEsb.click(d.findViewById(R.id.tv_task_check_send));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.et_content)).setText("需要运维配合停机吗？");
        TestEsb.click(d.findViewById(R.id.tv_task_check_send));
        TestEsb.await(d::isFinishing);

        shadowOf(a).receiveResult(new Intent(a, RemarkDialog.class), android.app.Activity.RESULT_OK, new Intent());
        TestEsb.await(() -> text(a, R.id.tv_discuss_title).equals("讨论(1)"));
        ListView list = a.findViewById(R.id.discuss_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("需要运维配合停机吗？", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());

        row.findViewById(R.id.tv_delete).performClick();
        TestEsb.click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_ok));
        TestEsb.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        TestEsb.await(() -> list.getAdapter().getCount() == 0);
        synchronized (esb.store) {
            assertTrue(esb.store.findAll("taskguides", "taskid", id).isEmpty());
        }
    }

    @Test
    public void D6_onlyOwnRemarksAreDeleted() throws Exception {
        TaskData.login("13800000003");
        int id = TaskData.newTask(esb, 31, 1, 1, 3);
        int guide;
        synchronized (esb.store) {
            com.google.gson.JsonObject g = new com.google.gson.JsonObject();
            guide = esb.store.nextId("taskguides", "id");
            g.addProperty("id", guide);
            g.addProperty("taskid", id);
            g.addProperty("userid", 1);
            g.addProperty("remark", "老板的讨论");
            g.addProperty("createdt", "2026-01-01 08:00:00");
            g.add("attachs", new com.google.gson.JsonArray());
            esb.store.table("taskguides").add(g);
        }
        TaskDetailActivity a = open(id);
        ListView list = a.findViewById(R.id.discuss_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("总经办 王总", ((TextView) row.findViewById(R.id.tv_display_name)).getText().toString());
        row.findViewById(R.id.tv_delete).performClick();
        int calls = esb.calls.size();
        TestEsb.click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_ok));
        TestEsb.await(() -> esb.calls.subList(calls, esb.calls.size()).contains("pm_task_deletetaskguide"));
        synchronized (esb.store) {
            assertEquals(1, esb.store.findAll("taskguides", "taskid", id).size());
        }
    }

    @Test
    public void D7_departmentEvaluations() throws Exception {
        TaskData.login("13800000002");
        int id = TaskData.newTask(esb, 31, 1, 2, 3);
        TaskData.eval(esb, id, 2, 2, 3);
        TaskData.eval(esb, id, 1, 1, 2);
        TaskData.eval(esb, id, 1, 1, 5);
        TaskDetailActivity a = open(id);
        assertEquals("评价(2)", text(a, R.id.tv_judge_title));
        ListView judges = a.findViewById(R.id.judge_list);
        judges.performItemClick(judges.getAdapter().getView(0, null, judges), 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(JudgeListActivity.class.getName(), next.getComponent().getClassName());

        JudgeListActivity j = Robolectric.buildActivity(JudgeListActivity.class, next).setup().get();
        ListView list = j.findViewById(R.id.judge_list_view);
        TestEsb.await(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("评价5", ((TextView) row.findViewById(R.id.tv_remark)).getText().toString());

        // a department with one evaluation opens nothing
        judges.performItemClick(judges.getAdapter().getView(1, null, judges), 1, 0);
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}
