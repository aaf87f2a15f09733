/*
 * Robolectric tests for the manager's journal screens, logged in as one manager account before
 * every test. Each test seeds logs or remarks straight into esb.store, then calls start. start
 * builds JournalManageActivity and waits until it shows one row for each department of company 1.
 * dept and position map a deptid to its row, and remark writes one logremarks entry. The tests
 * then follow the intents that the manager screen records into the evaluate, remark and detail
 * activities, and check both the views and the store.
 */
package com.cyrato.newline.xibenstock.journal;

import static com.cyrato.newline.xibenstock.journal.Journal.row;
import static com.cyrato.newline.xibenstock.journal.Journal.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.basic.DepartmentDetailActivity;
import com.cyrato.newline.xibenstock.activity.journal.JournalDepartmentEvaluateActivity;
import com.cyrato.newline.xibenstock.activity.journal.JournalDetailActivity;
import com.cyrato.newline.xibenstock.activity.journal.JournalManageActivity;
import com.cyrato.newline.xibenstock.activity.journal.JournalRemarkAddActivity;
import com.cyrato.newline.xibenstock.activity.journal.JournalRemarkListActivity;
import com.cyrato.newline.xibenstock.net.response.journal.GetJournalListResponse.ResdataBean.DeptWorkLogsBean;
import com.google.gson.JsonObject;
import com.haibin.calendarview.CalendarView;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.esb.EsbStandIn;

/** G3-G6: the manager's department logs, ratings and monthly remarks (JournalManageActivity). */
@RunWith(RobolectricTestRunner.class)
public class JournalManageActivityTest {
    /**
     * The rule from TestEsb.fresh wraps every test method in this class.
     */
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    static EsbStandIn esb;
    /**
     * Set only by start, so dept and position must not be called before start.
     */
    JournalManageActivity manage;
    ListView depts;

    @BeforeClass
    public static void server() throws Exception {
        esb = TestEsb.get();
    }

    /** The boss opens 日志 on Home (a company manager gets JournalManageActivity). */
    @Before
    public void open() throws Exception {
        // Only logs in. The activity is built later, in start, so a test can seed data first.
        TestEsb.login(RuntimeEnvironment.getApplication(), "13800000001");
    }

    private void start() throws Exception {
        // setup() runs the lifecycle through resume, and the department list then loads.
        manage = Robolectric.buildActivity(JournalManageActivity.class).setup().get();
        depts = manage.findViewById(R.id.lv_content);
        // The expected row count is the number of departments with companyid 1 in the store.
        int count = esb.store.findAll("departments", "companyid", 1).size();
        TestEsb.await(() -> depts.getAdapter().getCount() == count);
    }

    /** The department's row. */
    private View dept(int deptid) {
        // Looks up the row through position, so it fails if the department is not listed.
        return row(depts, position(deptid));
    }

    private int position(int deptid) {
        // Linear search that casts each adapter item to DeptWorkLogsBean. It throws AssertionError
        // when no row carries the deptid.
        for (int i = 0; i < depts.getAdapter().getCount(); i++) {
            if (((DeptWorkLogsBean) depts.getAdapter().getItem(i)).getDeptid() == deptid) {
                return i;
            }
        }
        throw new AssertionError("no department " + deptid);
    }

    /**
     * The id is drawn and the row added under one lock on the store, so two calls cannot take the
     * same id.
     */
    private static JsonObject remark(int deptid, int userid, String month, String text) {
        JsonObject r = new JsonObject();
        synchronized (esb.store) {
            r.addProperty("id", esb.store.nextId("logremarks", "id"));
            r.addProperty("companyid", 1);
            r.addProperty("deptid", deptid);
            r.addProperty("month", month);
            r.addProperty("createby", userid);
            r.addProperty("remark", text);
            // Every seeded remark is dated the 5th of its month at 10:00.
            r.addProperty("date", month + "-05 10:00");
            // True means the author is shown. G5 ties the ticked anonymous box to false.
            r.addProperty("isShowUser", true);
            r.add("attachs", new com.google.gson.JsonArray());
            esb.store.table("logremarks").add(r);
        }
        return r;
    }

    @Test
    public void G3_reviewDepartmentLogsOfADay() throws Exception {
        LocalDate day = LocalDate.now().minusDays(1);
        // The first seeded log is submitted with score 3.
        Journal.putLog(esb, 3, 3, day, 3, true, "09:00", "12:00", "13:00", "17:00");
        // The second log has its flag false, which is the saved, unsubmitted case asserted below.
        Journal.putLog(esb, 4, 3, day, 5, false, "09:00", "17:00");
        start();

        // pick the day in the calendar that the nav button drops down
        Journal.tap(manage.findViewById(R.id.nav_right));
        // The nav button shows its calendar in a popup, read through the application's shadow.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Waits until the holiday call reaches esb, so the calendar is filled before a day is
        // tapped.
        TestEsb.await(() -> esb.calls.contains("pm_work_holiday_year_detail"));
        // Yesterday lies in the previous month only on the 1st, and then the popup steps back one
        // month.
        if (day.getMonthValue() != LocalDate.now().getMonthValue()) {
            TestEsb.click(popup.findViewById(R.id.iv_prev_month_arrow));
        }
        Journal.tapDay(popup.findViewById(R.id.calendarView), day);
        // Expected title: month and day numbers without padding, followed by 月 and 日.
        String label = day.getMonthValue() + "月" + day.getDayOfMonth() + "日";
        assertEquals(label, text(manage.findViewById(R.id.common_title), R.id.nav_right_tv));
        // Picking a day closes the popup.
        TestEsb.await(() -> !shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        View tech = dept(3);
        RecyclerView members = tech.findViewById(R.id.rv);
        int zhang = Journal.memberIndex(esb, 3, 3);
        String name = esb.store.user(3).info.get("dispname").getAsString();
        assertEquals(name, text(Journal.item(members, zhang), R.id.tv_name));
        // The submitted score of 3 shows as 好.
        assertEquals("好", text(Journal.item(members, zhang), R.id.tv_value));
        assertEquals("a saved, unsubmitted day shows no rating", "",
                text(Journal.item(members, Journal.memberIndex(esb, 3, 4)), R.id.tv_value));

        // the department's row opens its (read-only) detail
        depts.performItemClick(tech, position(3), 0);
        Intent dept = shadowOf(manage).getNextStartedActivity();
        assertEquals(DepartmentDetailActivity.class.getName(), dept.getComponent().getClassName());
        assertEquals(3, dept.getIntExtra("deptid", 0));

        // Tapping a member opens that member's JournalDetailActivity for the chosen day.
        TestEsb.click(Journal.item(members, zhang).findViewById(R.id.ll_root));
        JournalDetailActivity detail = Robolectric.buildActivity(JournalDetailActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        ListView finished = detail.findViewById(R.id.listview_finished);
        // the finished view replaces the editable one
        TestEsb.await(() -> detail.findViewById(R.id.listview_working).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, finished.getVisibility());
        assertEquals(name + "的日志", text(detail.findViewById(R.id.common_title), R.id.nav_title));
        assertEquals("攻坚克难", text(row(finished, 0), R.id.tv_chongshidu));
        // Row 0 holds the scores, so row 2 is the second node.
        assertEquals("13:00-17:00", text(row(finished, 2), R.id.tv_time));
    }

    @Test
    public void G4_rateADepartmentForLastMonth() throws Exception {
        // Pinned to the 10th, so plusDays(1) stays in the same month.
        LocalDate lastMonth = LocalDate.now().minusMonths(1).withDayOfMonth(10);
        Journal.putLog(esb, 2, 2, lastMonth, 3, true, "09:00", "17:00");
        Journal.putLog(esb, 2, 2, lastMonth.plusDays(1), 5, true, "09:00", "17:00");
        // The first seven characters of the ISO date give yyyy-MM.
        String month = lastMonth.toString().substring(0, 7);
        // One remark for this department and month, which shows as 共有1条备注.
        remark(2, 1, month, "月底结账及时");
        start();

        View finance = dept(2);
        // The rating button shows while last month is unrated.
        assertEquals(View.VISIBLE, finance.findViewById(R.id.tv_month_rating).getVisibility());
        TestEsb.click(finance.findViewById(R.id.tv_month_rating));
        Intent rate = shadowOf(manage).getNextStartedActivity();
        JournalDepartmentEvaluateActivity evaluate = Robolectric.buildActivity(JournalDepartmentEvaluateActivity.class, rate)
                .setup().get();
        TestEsb.await(() -> "共有1条备注".equals(text(evaluate.findViewById(android.R.id.content), R.id.tv_remark_count)));
        // two days of 3 and 5: a month average of 4, which rates 5
        TestEsb.await(() -> "5".equals(text(evaluate.findViewById(android.R.id.content), R.id.tv_dept_head)));
        RecyclerView members = evaluate.findViewById(R.id.rv_member);
        TestEsb.await(() -> members.getAdapter().getItemCount() > 0);
        // The member's line shows +4, the month average of the two days.
        assertEquals("+4", text(Journal.item(members, Journal.memberIndex(esb, 2, 2)), R.id.tv_score));
        assertEquals("月底结账及时", text(row(evaluate.findViewById(R.id.lv_content), 0), R.id.tv_title));

        ((SeekBar) evaluate.findViewById(R.id.seekbar)).setProgress(70);
        assertEquals("+3", text(evaluate.findViewById(android.R.id.content), R.id.tv_score));
        TestEsb.click(evaluate.findViewById(R.id.tv_ok));
        Dialog judge = ShadowDialog.getLatestDialog();
        // Confirming without a reason is refused with a toast.
        TestEsb.click(judge.findViewById(R.id.tv_yes));
        assertEquals("请填写理由", ShadowToast.getTextOfLatestToast());
        ((EditText) judge.findViewById(R.id.et_task_remark)).setText("报表准时");
        TestEsb.click(judge.findViewById(R.id.tv_yes));
        TestEsb.await(evaluate::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(evaluate).getResultCode());
        JsonObject score = esb.store.find("deptmonthscores", "deptid", 2);
        assertEquals(month, score.get("month").getAsString());
        assertEquals(3, score.get("score").getAsInt());
        assertEquals("报表准时", score.get("remark").getAsString());

        // Remembers how many calls were made, so only calls after the result count.
        int calls = esb.calls.size();
        // The result is delivered to the manager screen by hand through its shadow.
        shadowOf(manage).receiveResult(rate, Activity.RESULT_OK, null);
        TestEsb.await(() -> esb.calls.subList(calls, esb.calls.size()).contains("pm_work_log_day_list"));
        // After the reload the rating button is gone and the row shows the stored +3.
        TestEsb.await(() -> dept(2).findViewById(R.id.tv_month_rating).getVisibility() == View.GONE);
        assertEquals("+3", text(dept(2), R.id.tv_add_score));
    }

    @Test
    public void G5_addAMonthlyRemark() throws Exception {
        start();
        // The add-remark entry of department 1.
        TestEsb.click(dept(1).findViewById(R.id.rl_discuss_add));
        Intent add = shadowOf(manage).getNextStartedActivity();
        JournalRemarkAddActivity remark = Robolectric.buildActivity(JournalRemarkAddActivity.class, add).setup().get();
        // An empty remark is refused with a toast.
        TestEsb.click(remark.findViewById(R.id.tv_ok));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) remark.findViewById(R.id.et_content)).setText("本月例会记录完整");
        ((CheckBox) remark.findViewById(R.id.cb_nick)).setChecked(true);
        TestEsb.click(remark.findViewById(R.id.tv_ok));
        TestEsb.await(remark::isFinishing);
        assertEquals("发起成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = esb.store.find("logremarks", "remark", "本月例会记录完整");
        assertEquals(1, stored.get("deptid").getAsInt());
        // The remark is filed under the current yyyy-MM.
        assertEquals(LocalDate.now().toString().substring(0, 7), stored.get("month").getAsString());
        assertFalse("ticked: anonymous", stored.get("isShowUser").getAsBoolean());

        // the list reloads on the remark's event
        long count = esb.store.findAll("logremarks", "deptid", 1).stream()
                .filter(r -> r.get("month").equals(stored.get("month"))).count();
        TestEsb.await(() -> ("备注(" + count + ")").equals(text(dept(1), R.id.tv_dicuss_count)));
        // Anonymous remarks are shown with the 匿名： prefix.
        assertEquals("匿名：本月例会记录完整", text(dept(1), R.id.tv_discuss_content));
    }

    @Test
    public void G6_viewAndDeleteMonthlyRemarks() throws Exception {
        String month = LocalDate.now().toString().substring(0, 7);
        // A remark by user 2, not the manager.
        remark(2, 2, month, "报销单据已整理");
        // The logged-in manager's own remark, kept so its id can be checked after deletion.
        JsonObject own = remark(2, 1, month, "请补充发票");
        start();
        TestEsb.click(dept(2).findViewById(R.id.ll_discuss));
        JournalRemarkListActivity list = Robolectric.buildActivity(JournalRemarkListActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        ListView remarks = list.findViewById(R.id.lv_content);
        // Both seeded remarks are listed.
        TestEsb.await(() -> remarks.getAdapter().getCount() == 2);
        assertEquals(esb.store.find("departments", "deptid", 2).get("deptname").getAsString(),
                text(list.findViewById(R.id.common_title), R.id.nav_title));
        // The listing puts the manager's remark first.
        View mine = row(remarks, 0);
        assertEquals("请补充发票", text(mine, R.id.tv_title));
        assertEquals(esb.store.user(1).info.get("dispname").getAsString(), text(mine, R.id.tv_sub_title));
        assertEquals(esb.store.user(2).info.get("dispname").getAsString(), text(row(remarks, 1), R.id.tv_sub_title));

        // Delete is confirmed through the dialog's ll_ok.
        TestEsb.click(mine.findViewById(R.id.tv_delete));
        TestEsb.click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_ok));
        TestEsb.await(() -> remarks.getAdapter().getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("报销单据已整理", text(row(remarks, 0), R.id.tv_title));
        // The row with that id is gone from the store.
        assertTrue(esb.store.findAll("logremarks", "id", own.get("id").getAsInt()).isEmpty());
    }
}
