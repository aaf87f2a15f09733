package com.cyrato.newline.xibenstock.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.task.TaskDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.esb.EsbStandIn;

/** D4: submit the completion of a task. */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailActivityTest {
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
}
