package com.cyrato.newline.xibenstock.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.basic.DepartmentDetailActivity;
import com.cyrato.newline.xibenstock.activity.basic.DescDetailActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskDetailActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskListActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskListByMonthActivity;
import com.cyrato.newline.xibenstock.net.bean.TaskBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import standin.esb.EsbStandIn;
import standin.esb.TaskServices;

/** D9: inspect a department's duties and month tasks (read-only, from the journal screen). */
@RunWith(RobolectricTestRunner.class)
public class DepartmentDetailActivityTest {
    static EsbStandIn esb;

    @BeforeClass
    public static void server() throws Exception {
        esb = TestEsb.get();
    }

    @Test
    public void D9_inspectDepartmentDutiesAndMonthTasks() throws Exception {
        TaskData.login("13800000001");
        int checked = TaskData.newTask(esb, 31, 1, 2, 3);
        TaskData.eval(esb, checked, 1, 1, 3);
        int draft = TaskData.newTask(esb, 32, 2, -1); // someone else's draft stays hidden
        // as JournalManageActivity opens a department row
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepartmentDetailActivity.class);
        intent.putExtra("isBoss", true);
        intent.putExtra("deptid", 3);
        intent.putExtra("bDisable", true);
        DepartmentDetailActivity a = Robolectric.buildActivity(DepartmentDetailActivity.class, intent).setup().get();
        TestEsb.await(() -> "技术部".equals(((TextView) a.findViewById(R.id.nav_title)).getText().toString()));
        Calendar now = Calendar.getInstance();
        double score;
        synchronized (esb.store) {
            score = TaskServices.deptScore(esb.store, 3, now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        }
        assertEquals(String.valueOf(score), ((TextView) a.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("执行人：张工", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        ListView duties = a.findViewById(R.id.list);
        assertEquals(2, duties.getAdapter().getCount());

        // a duty opens its tasks without new-task rights
        duties.performItemClick(duties.getAdapter().getView(0, null, duties), 0, 0);
        Intent tasks = shadowOf(a).getNextStartedActivity();
        assertEquals(TaskListActivity.class.getName(), tasks.getComponent().getClassName());
        assertEquals(31, tasks.getIntExtra("dutyid", 0));
        assertFalse(tasks.getBooleanExtra("hasRelease", true));

        // the score opens the month's tasks grouped by duty
        TestEsb.click(a.findViewById(R.id.rl_score));
        Intent month = shadowOf(a).getNextStartedActivity();
        assertEquals(TaskListByMonthActivity.class.getName(), month.getComponent().getClassName());
        TaskListByMonthActivity m = Robolectric.buildActivity(TaskListByMonthActivity.class, month).setup().get();
        ListView rows = m.findViewById(R.id.list);
        TestEsb.await(() -> rows.getAdapter().getCount() > 2);
        assertEquals("系统开发", ((TaskBean) rows.getAdapter().getItem(0)).getTaskno());
        int row = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            TaskBean t = (TaskBean) rows.getAdapter().getItem(i);
            assertTrue(t.getTaskid() != draft);
            row = t.getTaskid() == checked ? i : row;
        }
        assertEquals(3, ((TaskBean) rows.getAdapter().getItem(row)).getTaskscore());
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        Intent detail = shadowOf(m).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(checked, detail.getIntExtra("taskId", 0));
        // a duty header row opens nothing
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        assertEquals(null, shadowOf(m).getNextStartedActivity());
    }

    @Test
    public void D9_dutyDescription() throws Exception {
        TaskData.login("13800000001");
        // as a stopped duty's row opens it (DescDetailActivity.startWithDuty)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DescDetailActivity.class);
        intent.putExtra("title", "系统开发");
        intent.putExtra("dutyid", 31);
        DescDetailActivity d = Robolectric.buildActivity(DescDetailActivity.class, intent).setup().get();
        TextView desc = d.findViewById(R.id.tv_desc);
        TestEsb.await(() -> "开发与维护业务系统".equals(desc.getText().toString()));
    }
}
