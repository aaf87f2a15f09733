/*
 * Tests for the pending-task list as a company manager reaches it from Home's task tile: the first
 * page, paging on pull-up, opening a row's detail, and filtering by department. fromHome logs in,
 * waits for Home's pending count, captures the intent the tile starts and builds the list from it.
 * titles turns the visible rows into "title|status" lines, and every check here matches against
 * that text or the esb record found by a row's title. esb is shared by all tests in the class, so
 * each test creates the tasks it looks for before opening Home.
 */
package com.cyrato.newline.xibenstock.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.basic.MainActivity1;
import com.cyrato.newline.xibenstock.activity.task.TaskDetailActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskListActivity;
import com.cyrato.newline.xibenstock.home.Drag;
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

import standin.esb.EsbStandIn;

/** D3: work through pending tasks (Home's 任务 tile, for a company manager with pending tasks). */
@RunWith(RobolectricTestRunner.class)
public class TaskListActivityTest {
    /**
     * Applied to every test; esb is set only once per class, in server().
     */
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    /**
     * Shared by the tests and read under its store's lock in allOf.
     */
    static EsbStandIn esb;

    @BeforeClass
    public static void server() throws Exception {
        esb = TestEsb.get();
    }

    /** TaskListActivity started straight with the extras Home's tile gives (ReleaseTasksActivityTest uses it). */
    static TaskListActivity openPending() {
        // Reads the company id from SessionCache, so a login must come first; dutyid -1, year and
        // month 0 and empty texts are the extras passed here.
        return TaskData.open(TaskListActivity.class, "companyid", SessionCache.company.getCompanyid(), "dutyid", -1,
                "dutyname", "", "year", 0, "month", 0, "content", "", "hasRelease", false);
    }

    static boolean shows(ListView list, String title, String status) {
        // The trailing newline anchors the match at the end of a row's line, so the status must
        // match in full, not just as a prefix.
        return titles(list).contains(title + "|" + status + "\n");
    }

    /** The administrator (a company manager) taps Home's 任务 once Home counts pending tasks. */
    static TaskListActivity fromHome() throws Exception {
        // Logs in as 13800000001 before Home is built, so Home counts that user's pending tasks.
        TaskData.login("13800000001");
        MainActivity1 home = Robolectric.buildActivity(MainActivity1.class).setup().get();
        TextView badge = home.findViewById(R.id.task_msg_count);
        // The tile is tapped only once the badge is visible and shows a count other than empty or
        // "0", since before that Home has not counted.
        TestEsb.await(() -> badge.isShown() && !"0".contentEquals(badge.getText()) && badge.getText().length() > 0);
        TestEsb.click(home.findViewById(R.id.ll_task));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(TaskListActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric only records the started intent, so the list is built from it here.
        return Robolectric.buildActivity(TaskListActivity.class, next).setup().get();
    }

    /** The rows' titles and states, one a line; read again when an answer changes the list meanwhile. */
    static String titles(ListView list) {
        // Makes at most four passes (tries 0 to 3) and then rethrows the last AssertionError; each
        // pass starts a fresh StringBuilder, so text from a pass that failed partway never leaks
        // into the result.
        for (int tries = 0; ; tries++) {
            StringBuilder sb = new StringBuilder();
            try {
                for (int i = 0; i < list.getCount(); i++) {
                    // If an answer changes the list while rows are being laid out, a lookup can
                    // fail with the AssertionError caught below, and the whole read starts over.
                    View row = TestEsb.row(list, i); // runs the looper: an answer may land here
                    // Only the title is trimmed, while the status text is kept exactly as shown.
                    sb.append(((TextView) row.findViewById(R.id.tv_title)).getText().toString().trim()).append('|')
                            .append(((TextView) row.findViewById(R.id.tv_status)).getText()).append('\n');
                }
                return sb.toString();
            } catch (AssertionError shrunk) {
                if (tries == 3) {
                    throw shrunk;
                }
            }
        }
    }

    @Test
    public void D3_workThroughPendingTasks() throws Exception {
        int mine = TaskData.newTask(esb, 11, 2, 1, 1);
        // Both tasks exist before Home opens, so the badge and the first page include them.
        int toCheck = TaskData.newTask(esb, 31, 2, 2, 3);
        TaskListActivity a = fromHome();
        ListView list = a.findViewById(R.id.list);
        TestEsb.await(() -> list.getAdapter() != null && list.getCount() > 1);
        assertEquals("待处理", TaskData.text(a, R.id.nav_title));
        assertTrue(titles(list).contains("测试任务" + mine + "|待执行\n"));
        assertTrue(titles(list).contains("测试任务" + toCheck + "|待评分\n"));

        // a row opens the task's detail
        int row = titles(list).split("\n").length - 1;
        while (!titles(list).split("\n")[row].equals("测试任务" + mine + "|待执行")) {
            row--;
        }
        list.performItemClick(TestEsb.row(list, row), row, row);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(mine, detail.getIntExtra("taskId", 0));
    }

    @Test
    public void D3_loadMoreAtTheEndOfAPage() throws Exception {
        // Twelve tasks are more than one page, so two must come from the load-more request.
        int[] mine = new int[12];
        for (int i = 0; i < mine.length; i++) {
            mine[i] = TaskData.newTask(esb, 11, 2, 1, 1);
        }
        TaskListActivity a = fromHome();
        ListView list = a.findViewById(R.id.list);
        // Exactly 10 rows means only the first page is in.
        TestEsb.await(() -> list.getAdapter() != null && list.getCount() == 10); // a page of 10

        // scrolled to the end, the finger pulls up: the next page is added below
        TestEsb.row(list, 9);
        for (int i = 0; i < 20 && list.canScrollVertically(1); i++) {
            list.scrollListBy(list.getHeight() / 2);
        }
        // A negative distance drags the refresh layout up, which asks for the next page.
        Drag.drag(a.findViewById(R.id.refreshLayout), -300);
        TestEsb.await(() -> list.getCount() > 10);
        String shown = titles(list);
        for (int id : mine) {
            // The message includes the whole shown text, so a failure lists what rows were there.
            assertTrue(id + " in " + shown, shown.contains("测试任务" + id + "|待执行\n"));
        }
    }

    /** Whether every task the list shows is one of the department's (the stand-in's row for its title). */
    static boolean allOf(ListView list, int deptid) {
        // Each line's title, the text before '|', is looked up among esb's tasks by their remark
        // field.
        for (String row : titles(list).split("\n")) {
            JsonObject task;
            // The lookup runs while holding esb.store's lock.
            synchronized (esb.store) {
                task = esb.store.find("tasks", "remark", row.substring(0, row.indexOf('|')));
            }
            // A title with no record, or a record of another department, makes the whole check
            // false.
            if (task == null || task.get("deptid").getAsInt() != deptid) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void D3_filterByDepartment() throws Exception {
        // The task that must remain after filtering; 财务部's task below must drop out.
        int tech = TaskData.newTask(esb, 31, 2, 2, 3);
        TaskData.newTask(esb, 21, 2, 2, 2); // and one of 财务部
        TaskListActivity a = fromHome();
        ListView list = a.findViewById(R.id.list);
        TestEsb.await(() -> list.getAdapter() != null && list.getCount() > 0);
        TestEsb.await(() -> a.findViewById(R.id.nav_right_iv).isShown()); // once the departments are in

        TestEsb.click(a.findViewById(R.id.nav_right_iv));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView depts = sheet.findViewById(R.id.depart_list_view);
        // Row 0 of the sheet is the 所有部门 entry, so 技术部 is searched from there by name.
        assertEquals("所有部门", ((TextView) TestEsb.row(depts, 0).findViewById(R.id.tv_dept_name)).getText().toString());
        int pos = 0;
        while (!"技术部".contentEquals(((TextView) TestEsb.row(depts, pos).findViewById(R.id.tv_dept_name)).getText())) {
            pos++;
        }
        depts.performItemClick(TestEsb.row(depts, pos), pos, pos);
        TestEsb.click(sheet.findViewById(R.id.tv_confirm));
        // Waits for both conditions: every row belongs to department 3 and the 技术部 task is still
        // listed.
        TestEsb.await(() -> allOf(list, 3) && titles(list).contains("测试任务" + tech + "|待评分\n"));
    }
}
