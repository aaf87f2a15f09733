/*
 * Opens TaskActivity for department 3 and checks its header, its four tabs, its duty list and a
 * month picked from EvaluateCollectActivity. open returns only after all four tabs exist, so later
 * assertions see a loaded screen. dutyTab computes the expected duty-tab title from
 * TaskServices.taskScore over the same store the screen reads. D2 returns the picker's result to
 * the screen with receiveResult, the way a finished activity's result arrives.
 */
package com.cyrato.newline.xibenstock.task;

import static com.cyrato.newline.xibenstock.task.TaskData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.basic.EvaluateCollectActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskDetailActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;

import standin.esb.EsbStandIn;
import standin.esb.TaskServices;

/** D1 review a department's month, D2 pick a month from its score history. */
@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    static EsbStandIn esb;

    @BeforeClass
    public static void server() throws Exception {
        esb = TestEsb.get();
    }

    /** As Home's 任务 tile opens a member's own department (no month: the current one). */
    static TaskActivity open(int deptId) throws Exception {
        // year 0 and month 0 are what the Home tile sends.
        TaskActivity a = TaskData.open(TaskActivity.class, "deptId", deptId, "year", 0, "month", 0);
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        // The tabs are added after loading, so four tabs mean the screen's data has arrived.
        TestEsb.await(() -> tabs.getTabCount() == 4);
        return a;
    }

    /** The duty tab's title for a month the stand-in's tasks give. */
    static String dutyTab(Calendar month) {
        synchronized (esb.store) {
            // Calendar.MONTH counts from 0, hence the +1. The cast to long drops any fraction, so
            // a score of 5 gives 职责(5), while 0 gives 职责 with no brackets.
            long s = (long) TaskServices.taskScore(esb.store, 3, month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1);
            return s == 0 ? "职责" : "职责(" + s + ")";
        }
    }

    @Test
    public void D1_reviewDepartmentMonth() throws Exception {
        TaskData.login("13800000003");
        // A task for duty 32 created by user 1, with status 2 and executor 3; the evaluation with
        // score 5 then sets its status to 3.
        int id = TaskData.newTask(esb, 32, 1, 2, 3);
        TaskData.eval(esb, id, 1, 1, 5); // checked now: counts in this month
        TaskActivity a = open(3);
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        assertEquals("技术部", text(a, R.id.tv_title));
        assertEquals("执行人：张工", text(a, R.id.tv_content));
        // The history label shows the current month number followed by 月, for example 3月 when
        // Calendar.MONTH is 2.
        assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 1 + "月", text(a, R.id.tv_history));
        assertEquals(dutyTab(Calendar.getInstance()), tabs.getTabAt(0).getText().toString());
        // The evaluation made this month has to give a nonzero score, so the title carries
        // brackets.
        assertTrue(tabs.getTabAt(0).getText().toString().startsWith("职责("));
        assertEquals("日志", tabs.getTabAt(3).getText().toString()); // no log score

        ListView duties = a.findViewById(R.id.lv_content);
        // Department 3 has two duties, 31 and 32; row 1 is the one the new task belongs to.
        TestEsb.await(() -> duties.getAdapter().getCount() == 2);
        assertEquals("运维保障", TaskData.rowText(duties, 1, R.id.tv_name));
        Intent detail = TaskData.clickRow(a, duties, 1); // the duty's latest task of the month
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail opens on the task just created, that duty's latest this month.
        assertEquals(id, detail.getIntExtra("taskId", 0));

        // the rules, suggestion and journal tabs (their modules' lists) open in the pager
        ViewPager pager = a.findViewById(R.id.viewPager);
        for (int i = 1; i < 4; i++) {
            // Idling after each page change lets the pager's listener move the tab selection
            // before it is compared.
            pager.setCurrentItem(i);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, tabs.getSelectedTabPosition());
        }
    }

    @Test
    public void D2_pickMonthFromScoreHistory() throws Exception {
        TaskData.login("13800000003");
        TaskActivity a = open(3);
        TestEsb.click(a.findViewById(R.id.tv_history));
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        // The history tap starts the picker for a result with request code 207.
        assertEquals(207, next.requestCode);
        EvaluateCollectActivity e = Robolectric.buildActivity(EvaluateCollectActivity.class, next.intent).setup().get();
        assertEquals("技术部历史评分", text(e, R.id.nav_title));
        ListView months = e.findViewById(R.id.list);
        // Row 2 is two months before now, so the rows run backward from the current month.
        TestEsb.await(() -> months.getAdapter().getCount() >= 3);
        Calendar twoAgo = Calendar.getInstance();
        twoAgo.add(Calendar.MONTH, -2);
        assertEquals(twoAgo.get(Calendar.MONTH) + 1 + "月", TaskData.rowText(months, 2, R.id.tv_month));
        assertEquals("5分", TaskData.rowText(months, 2, R.id.tv_score));

        // Tapping a month finishes the picker; its result intent is then handed to the task
        // screen.
        months.performItemClick(months.getAdapter().getView(2, null, months), 2, 2);
        assertTrue(e.isFinishing());
        shadowOf(a).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(e).getResultIntent());
        assertEquals(twoAgo.get(Calendar.MONTH) + 1 + "月", text(a, R.id.tv_history));
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        // The screen reloads for the chosen month, and its duty tab then carries that month's
        // score of 5.
        TestEsb.await(() -> tabs.getTabAt(0).getText().toString().equals("职责(5)"));
    }
}
