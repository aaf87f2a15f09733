/*
 * Opens the department detail for department 3 read-only and checks its header, score and duty
 * list against values taken from the same store, then follows the score into the month's tasks
 * grouped by duty. TaskData seeds tasks, logs in, builds activities from extras and clicks rows,
 * returning the intent each click starts. Reads of esb.store are made under its lock.
 */
package com.cyrato.newline.xibenstock.task;

import static com.cyrato.newline.xibenstock.task.TaskData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.basic.DepartmentDetailActivity;
import com.cyrato.newline.xibenstock.activity.basic.DescDetailActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskListActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskListByMonthActivity;
import com.cyrato.newline.xibenstock.net.bean.TaskBean;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;

import standin.esb.EsbStandIn;
import standin.esb.TaskServices;

/** D9: inspect a department's duties and month tasks (read-only, as the journal screen opens it). */
@RunWith(RobolectricTestRunner.class)
public class DepartmentDetailActivityTest {
    /**
     * JUnit applies TestEsb.fresh() around each test method.
     */
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    static EsbStandIn esb;

    @BeforeClass
    public static void server() throws Exception {
        esb = TestEsb.get();
    }

    @Test
    public void D9_inspectDepartmentDutiesAndMonthTasks() throws Exception {
        TaskData.login("13800000001");
        // This task on duty 31 is evaluated next; the month list later shows its score as 3.
        int checked = TaskData.newTask(esb, 31, 1, 2, 3);
        TaskData.eval(esb, checked, 1, 1, 3);
        int draft = TaskData.newTask(esb, 32, 2, -1); // another's draft stays hidden
        // isBoss together with bDisable opens the screen read-only.
        DepartmentDetailActivity a = TaskData.open(DepartmentDetailActivity.class, "isBoss", true, "deptid", 3, "bDisable", true);
        TestEsb.await(() -> "技术部".equals(text(a, R.id.nav_title)));
        Calendar now = Calendar.getInstance();
        synchronized (esb.store) {
            // The expected score is computed from the store for the current month, where Calendar
            // months start at 0, hence + 1. It is compared as text.
            assertEquals(String.valueOf(TaskServices.deptScore(esb.store, 3, now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1)),
                    text(a, R.id.tv_score));
        }
        assertEquals("执行人：张工", text(a, R.id.tv_name));
        int posts = 0; // the discussion header counts the posts linked to the department, open or closed
        synchronized (esb.store) {
            // deptids is split on commas and matched as whole elements, so "13" or "31" does not
            // count as department 3.
            for (JsonObject d : esb.store.table("discussions")) {
                posts += Arrays.asList(d.get("deptids").getAsString().split(",")).contains("3") ? 1 : 0;
            }
        }
        // Guards the header check from passing trivially with zero posts.
        assertTrue(posts > 0);
        assertEquals("讨论区(" + posts + ")", text(a, R.id.tv_dicuss_count));
        ListView duties = a.findViewById(R.id.list);
        // clickRow returns the intent the row started.
        Intent tasks = TaskData.clickRow(a, duties, 0); // a duty's tasks, without new-task rights
        assertEquals(TaskListActivity.class.getName(), tasks.getComponent().getClassName());
        assertEquals(31, tasks.getIntExtra("dutyid", 0));
        // Asserted false against a default of true, so a missing extra fails.
        assertFalse(tasks.getBooleanExtra("hasRelease", true));

        // the score opens the month's tasks grouped by duty
        TestEsb.click(a.findViewById(R.id.rl_score));
        TaskListByMonthActivity m = Robolectric.buildActivity(TaskListByMonthActivity.class,
                org.robolectric.Shadows.shadowOf(a).getNextStartedActivity()).setup().get();
        ListView rows = m.findViewById(R.id.list);
        // More than two rows means at least a header plus task rows.
        TestEsb.await(() -> rows.getAdapter().getCount() > 2);
        assertEquals("系统开发", ((TaskBean) rows.getAdapter().getItem(0)).getTaskno()); // a duty's header row
        // Header rows start nothing, so clickRow returns null.
        assertNull(TaskData.clickRow(m, rows, 0));
        int row = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            TaskBean t = (TaskBean) rows.getAdapter().getItem(i);
            // Every row, headers included, is checked against the hidden draft's id.
            assertTrue(t.getTaskid() != draft);
            // Keeps the last index holding the evaluated task, or -1 if it is absent.
            row = t.getTaskid() == checked ? i : row;
        }
        assertEquals(3, ((TaskBean) rows.getAdapter().getItem(row)).getTaskscore());
        // Tapping the task row forwards its id as taskId.
        assertEquals(checked, TaskData.clickRow(m, rows, row).getIntExtra("taskId", 0));
    }

    @Test
    public void D9_dutyDescription() throws Exception {
        TaskData.login("13800000001");
        // as a stopped duty's row opens it (DescDetailActivity.startWithDuty)
        DescDetailActivity d = TaskData.open(DescDetailActivity.class, "title", "系统开发", "dutyid", 31);
        // The description text comes from duty 31's data.
        TestEsb.await(() -> "开发与维护业务系统".equals(text(d, R.id.tv_desc)));
    }
}
