/*
 * Checks the monthly department ranking. Tasks are seeded straight into the store's tasks table,
 * and the screen is started with the same extras the home tile sends. The test then compares a
 * department's score and count before and after a pull to refresh. The month picker is driven
 * through its visible WheelViews and its 确定 button, both found by walking the dialog's view tree.
 * Seeded tasks are kept in tasks and removed after each test.
 */
package com.cyrato.newline.xibenstock.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.basic.MonthScoreActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import standin.esb.EsbStandIn;

/** B2: the monthly department ranking with its month picker. */
@RunWith(RobolectricTestRunner.class)
public class MonthScoreTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    static EsbStandIn esb;
    /**
     * Tasks added by this test; cleanUp removes them all from the store.
     */
    final List<JsonObject> tasks = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        esb = TestEsb.get();
    }

    @After
    public void cleanUp() {
        synchronized (esb.store) {
            esb.store.table("tasks").removeAll(tasks);
        }
    }

    /**
     * Adds a status-3 task of company 1 for deptid, scored score and created at 09:00 on the given
     * date. The assertions below show that such tasks count towards that month's ranking.
     */
    void checkedTask(int id, int deptid, int score, LocalDate month) {
        JsonObject t = new JsonParser().parse("{taskid: " + id + ", companyid: 1, deptid: " + deptid
                + ", status: 3, score: " + score + ", executors: [], createdt: '" + month + " 09:00:00'}").getAsJsonObject();
        synchronized (esb.store) {
            esb.store.table("tasks").add(t);
        }
        tasks.add(t);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Collects visible WheelViews in depth-first layout order, so the first one found is taken as
     * the year and the second as the month. The children of a matched WheelView are not searched.
     */
    static List<WheelView> wheels(View v, List<WheelView> out) {
        if (v instanceof WheelView && v.getVisibility() == View.VISIBLE) {
            out.add((WheelView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; returns null if
     * there is none.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns null while the list has no row for dept, which is what the first await polls on.
     */
    static View row(ListView list, String dept) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (dept.equals(text(row, R.id.tv_name))) {
                return row;
            }
        }
        return null;
    }

    /**
     * Keeps only the digits, so "当月获得评分5次" gives 5. A text with no digits throws
     * NumberFormatException.
     */
    static int number(String text) {
        return Integer.parseInt(text.replaceAll("\\D", ""));
    }

    @Test
    public void B2_monthRankingAndMonthPicker() throws Exception {
        // Fixed on day 3, a date every month has, so the seeded createdt is always valid.
        LocalDate last = LocalDate.now().minusMonths(1).withDayOfMonth(3);
        LocalDate before = last.minusMonths(1);
        TestEsb.login(RuntimeEnvironment.getApplication(), "13800000003");
        // as the home screen's 历史 tile starts it: the previous month
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonthScoreActivity.class)
                .putExtra("id", 1).putExtra("year", last.getYear()).putExtra("month", last.getMonthValue());
        MonthScoreActivity a = Robolectric.buildActivity(MonthScoreActivity.class, intent).setup().get();
        ListView list = a.findViewById(R.id.list);
        TestEsb.await(() -> row(list, "技术部") != null);
        View decor = a.getWindow().getDecorView();
        assertEquals(last.getYear() + "年" + last.getMonthValue() + "月", text(decor, R.id.nav_right_tv));
        assertEquals(last.getYear() + "年" + last.getMonthValue() + "月部门考评", text(decor, R.id.tv_time));
        // The baseline score and count, before the new tasks are added.
        int score = number(text(row(list, "技术部"), R.id.tv_score));
        int count = number(text(row(list, "技术部"), R.id.tv_content));

        // two more checked tasks of the month, then a pull: the department's score and count grow
        checkedTask(9201, 3, 70, last);
        checkedTask(9202, 3, 2, last);
        // A positive distance drags down, which is the pull to refresh.
        Drag.drag(a.findViewById(R.id.refresh_layout), 400);
        TestEsb.await(() -> number(text(row(list, "技术部"), R.id.tv_score)) == score + 72);
        assertEquals("当月获得评分" + (count + 2) + "次", text(row(list, "技术部"), R.id.tv_content));
        // The grown department must now sort first.
        assertEquals("技术部", text(list.getAdapter().getView(0, null, list), R.id.tv_name));

        // a row of the caller's own department opens its month; another department's does not
        list.performItemClick(null, 0, 0);
        Intent month = shadowOf(a).getNextStartedActivity();
        assertEquals(TaskActivity.class.getName(), month.getComponent().getClassName());
        // Row 1 belongs to another department, so no activity starts.
        list.performItemClick(null, 1, 0);
        assertNull(shadowOf(a).getNextStartedActivity());

        // the picker moves to the month before, where the finance department leads
        checkedTask(9203, 2, 40, before);
        TestEsb.click(a.findViewById(R.id.nav_right));
        Dialog picker = ShadowDialog.getLatestDialog();
        List<WheelView> yearMonth = wheels(picker.getWindow().getDecorView(), new ArrayList<>());
        // The year wheel counts from 1900 and the month wheel from 0. For example, March 2024
        // becomes items 124 and 2.
        yearMonth.get(0).setCurrentItem(before.getYear() - 1900);
        yearMonth.get(1).setCurrentItem(before.getMonthValue() - 1);
        TestEsb.click(withText(picker.getWindow().getDecorView(), "确定"));
        assertEquals(before.getYear() + "年" + before.getMonthValue() + "月", text(decor, R.id.nav_right_tv));
        TestEsb.await(() -> text(list.getAdapter().getView(0, null, list), R.id.tv_name).equals("财务部"));
    }
}
