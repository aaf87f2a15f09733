package com.cyrato.newline.xibenstock.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.basic.EvaluateCollectActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskDetailActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;

import standin.esb.EsbStandIn;
import standin.esb.TaskServices;

/** D1 review a department's month, D2 pick a month from its score history. */
@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {
    static EsbStandIn esb;

    @BeforeClass
    public static void server() throws Exception {
        esb = TestEsb.get();
    }

    static TaskActivity open(int deptId) throws Exception {
        // as Home's 任务 tile starts it for a member's own department
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskActivity.class);
        intent.putExtra("deptId", Integer.valueOf(deptId));
        intent.putExtra("year", Integer.valueOf(0));
        intent.putExtra("month", Integer.valueOf(0));
        TaskActivity a = Robolectric.buildActivity(TaskActivity.class, intent).setup().get();
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        TestEsb.await(() -> tabs.getTabCount() == 4);
        return a;
    }

    static String score(int deptid, int monthsAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -monthsAgo);
        synchronized (esb.store) {
            double s = TaskServices.taskScore(esb.store, deptid, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
            return s == 0 ? "职责" : "职责(" + (long) s + ")";
        }
    }

    @Test
    public void D1_reviewDepartmentMonth() throws Exception {
        TaskData.login("13800000003");
        int id = TaskData.newTask(esb, 32, 1, 2, 3);
        TaskData.eval(esb, id, 1, 1, 5); // a task checked now counts in this month
        TaskActivity a = open(3);
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        assertEquals("技术部", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("执行人：张工", ((TextView) a.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(score(3, 0), tabs.getTabAt(0).getText().toString());
        assertTrue(tabs.getTabAt(0).getText().toString().startsWith("职责("));
        assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 1 + "月",
                ((TextView) a.findViewById(R.id.tv_history)).getText().toString());

        ListView duties = a.findViewById(R.id.lv_content);
        TestEsb.await(() -> duties.getAdapter().getCount() == 2);
        TextView name = duties.getAdapter().getView(1, null, duties).findViewById(R.id.tv_name);
        assertEquals("运维保障", name.getText().toString());
        // the duty row opens its latest task of the month
        duties.performItemClick(duties.getAdapter().getView(1, null, duties), 1, 1);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getIntExtra("taskId", 0));

        // the other tabs (rules, suggestions, journal: their modules' lists) open in the pager
        ViewPager pager = a.findViewById(R.id.viewPager);
        for (int i = 1; i < 4; i++) {
            pager.setCurrentItem(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(i, tabs.getSelectedTabPosition());
        }
        assertEquals("日志", tabs.getTabAt(3).getText().toString());
    }

    @Test
    public void D2_pickMonthFromScoreHistory() throws Exception {
        TaskData.login("13800000003");
        TaskActivity a = open(3);
        TestEsb.click(a.findViewById(R.id.tv_history));
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(207, next.requestCode);
        EvaluateCollectActivity e = Robolectric.buildActivity(EvaluateCollectActivity.class, next.intent).setup().get();
        assertEquals("技术部历史评分", ((TextView) e.findViewById(R.id.nav_title)).getText().toString());
        ListView months = e.findViewById(R.id.list);
        TestEsb.await(() -> months.getAdapter().getCount() >= 3);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -2);
        TextView row = months.getAdapter().getView(2, null, months).findViewById(R.id.tv_month);
        assertEquals(c.get(Calendar.MONTH) + 1 + "月", row.getText().toString());

        months.performItemClick(months.getAdapter().getView(2, null, months), 2, 2);
        assertTrue(e.isFinishing());
        Intent result = shadowOf(e).getResultIntent();
        assertEquals(c.get(Calendar.YEAR), result.getIntExtra("year", 0));
        shadowOf(a).receiveResult(next.intent, Activity.RESULT_OK, result);
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        assertEquals(c.get(Calendar.MONTH) + 1 + "月", ((TextView) a.findViewById(R.id.tv_history)).getText().toString());
        TestEsb.await(() -> tabs.getTabAt(0).getText().toString().equals(score(3, 2)));
        assertEquals("职责(5)", score(3, 2));
    }
}
