/*
 * Robolectric tests that drive JournalDetailActivity as a logged-in member. Each test starts the
 * activity, waits for its working list to fill, and edits nodes in JournalBuildActivity, which it
 * builds from the intent the detail screen recorded. It then saves or submits the day and checks
 * both the screen and the log held in esb. The static esb is fetched once for the class, and the
 * fresh rule wraps every test. restoreZone puts back the default time zone after each test. The
 * helpers collect and pickTime drive the time picker's wheels, and cell finds a day in the
 * calendar's current month.
 */
package com.cyrato.newline.xibenstock.journal;

import static com.cyrato.newline.xibenstock.journal.Journal.byText;
import static com.cyrato.newline.xibenstock.journal.Journal.row;
import static com.cyrato.newline.xibenstock.journal.Journal.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.journal.JournalBuildActivity;
import com.cyrato.newline.xibenstock.activity.journal.JournalDetailActivity;
import com.cyrato.newline.xibenstock.activity.journal.JournalWorkFileListActivity;
import com.cyrato.newline.xibenstock.record.Arc;
import com.google.gson.JsonObject;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.esb.EsbStandIn;

/** G1, G2: a member's own daily log. */
@RunWith(RobolectricTestRunner.class)
public class JournalDetailActivityTest {
    /**
     * The rule from TestEsb.fresh wraps every test method in this class.
     */
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    static EsbStandIn esb;
    /**
     * Captured when JUnit builds the instance for a test, before the test body runs, so it holds
     * the zone that restoreZone must put back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @BeforeClass
    public static void server() throws Exception {
        // Runs once before any test in the class.
        esb = TestEsb.get();
    }

    @After
    public void restoreZone() {
        // Keeps a default zone changed during one test from carrying into the next.
        TimeZone.setDefault(zone);
    }

    /**
     * Depth-first, pre-order walk. A matching view is added before its children, so the list
     * follows layout order. isInstance also matches subclasses. A view that is not a ViewGroup
     * ends the recursion.
     */
    private static void collect(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    /** Turns the time picker's wheels to hour:minute-index and confirms. */
    private static void pickTime(JournalBuildActivity build, int hour, int minuteIndex) {
        // Relies on the first two WheelViews in layout order being hours and then minutes. The
        // minute argument is a wheel index, not a minute value: pickTime(build, 10, 1) yields the
        // 10:30 checked in G1.
        List<View> wheels = new ArrayList<>();
        View content = build.findViewById(android.R.id.content);
        collect(content, WheelView.class, wheels);
        ((WheelView) wheels.get(0)).setCurrentItem(hour);
        ((WheelView) wheels.get(1)).setCurrentItem(minuteIndex);
        // Confirms through the button whose text is 确定, located by byText.
        TestEsb.click(byText(content, "确定"));
    }

    @Test
    public void G1_writeSaveAndSubmitTodaysLog() throws Exception {
        // The local hour is set to 20, which is past the 17:00 mark asserted below, so submitting
        // is allowed later in this test.
        Journal.localHour(20);
        LocalDate today = LocalDate.now();
        TestEsb.login(RuntimeEnvironment.getApplication(), "13800000003");
        // setup() takes the activity through create, start and resume before the list is read.
        JournalDetailActivity detail = Robolectric.buildActivity(JournalDetailActivity.class, Journal.ownLog(3, 3)).setup().get();
        ListView working = detail.findViewById(R.id.listview_working);
        // header, four empty slots of the day, footer
        TestEsb.await(() -> working.getAdapter().getCount() == 6);
        // Position 0 is the header, so position 1 is the day's first slot.
        assertEquals("08:30-10:00", text(row(working, 1), R.id.tv_time));
        assertEquals("日常工作", text(row(working, 1), R.id.tv_lable_name));

        // edit the first slot: add the label 会议 and end it at 10:30
        working.performItemClick(row(working, 1), 1, 1);
        // The click only records an intent on the shadow. The test builds the edit screen itself
        // from getNextStartedActivity.
        JournalBuildActivity build = Robolectric.buildActivity(JournalBuildActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        View tags = build.findViewById(R.id.flowlayout);
        // Labels load after setup. The click goes to the text's parent, the container that takes
        // the tap.
        TestEsb.await(() -> byText(tags, "会议") != null);
        TestEsb.click((View) byText(tags, "会议").getParent());
        TestEsb.click(build.findViewById(R.id.tv_range_end_time));
        // Hour 10, minute index 1, which gives the 10:30 end time asserted on the next line.
        pickTime(build, 10, 1);
        assertEquals("10:30", text(build.findViewById(android.R.id.content), R.id.tv_range_end_time));
        // a photo picked for it goes up with the node
        shadowOf(build.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(build.getCacheDir(), "白板.jpg");
        // These few bytes are the photo's content. The same bytes are later compared with what esb
        // stored under the attachment's fk.
        Files.write(photo.toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, 5});
        TestEsb.click(build.findViewById(R.id.iv_photo));
        // Arc.answerPicker hands this file back to build as the picker's result.
        Arc.answerPicker(build, photo);
        TestEsb.click(build.findViewById(R.id.tv_save));
        // Once build finishes, the detail rows already show the changes, without reopening the
        // screen.
        TestEsb.await(build::isFinishing);
        assertEquals("1", text(row(working, 1), R.id.tv_files_num));
        assertEquals("08:30-10:30", text(row(working, 1), R.id.tv_time));
        assertEquals("日常工作,会议", text(row(working, 1), R.id.tv_lable_name));
        // Worked case: the first slot now ends at 10:30, so the second slot starts there and reads
        // 10:30-11:30.
        assertEquals("10:30-11:30", text(row(working, 2), R.id.tv_time));

        // The footer is at position 5: header 0, slots 1 to 4, footer 5.
        View footer = row(working, 5);
        TestEsb.click(detail.findViewById(R.id.tv_submit));
        // Submitting before any score is chosen is refused with this toast.
        assertEquals("请选择充实度", ShadowToast.getTextOfLatestToast());
        // Clicks one option in each of four score groups. The stored log then has avgScore 3 and
        // scoreFour 5.
        for (int id : new int[]{R.id.tv_one_four, R.id.tv_two_four, R.id.tv_three_three, R.id.tv_four_five}) {
            TestEsb.click(footer.findViewById(id));
        }
        ((EditText) footer.findViewById(R.id.et_content)).setText("完成接口联调");
        // Saving is separate from submitting: the stored status stays false until tv_submit is
        // used.
        TestEsb.click(detail.findViewById(R.id.tv_save));
        TestEsb.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject saved = Journal.log(esb, 3, today);
        assertFalse(saved.get("status").getAsBoolean());
        assertEquals(3, saved.get("avgScore").getAsInt());

        // Clickable here only because the local hour was set to 20.
        assertTrue("submit opens after 17:00", detail.findViewById(R.id.tv_submit).isClickable());
        TestEsb.click(detail.findViewById(R.id.tv_submit));
        TestEsb.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        ListView finished = detail.findViewById(R.id.listview_finished);
        // the finished view replaces the editable one
        TestEsb.await(() -> detail.findViewById(R.id.listview_working).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, finished.getVisibility());
        View scores = row(finished, 0);
        assertEquals("攻坚克难", text(scores, R.id.tv_chongshidu));
        assertEquals("鼎力互助", text(scores, R.id.tv_rexinbang));
        assertEquals("完成接口联调", text(scores, R.id.tv_remark));
        assertEquals("08:30-10:30", text(row(finished, 1), R.id.tv_time));
        JsonObject log = Journal.log(esb, 3, today);
        assertTrue(log.get("status").getAsBoolean());
        // One content entry for each of the four slots.
        assertEquals(4, log.getAsJsonArray("logContents").size());
        // Index 1 of contentLabelIds, because the slot's default label 日常工作 sits at index 0.
        assertEquals("会议", log.getAsJsonArray("logContents").get(0).getAsJsonObject()
                .getAsJsonArray("contentLabelIds").get(1).getAsJsonObject().get("contentLabelName").getAsString());
        assertEquals(5, log.get("scoreFour").getAsInt());
        JsonObject file = log.getAsJsonArray("logContents").get(0).getAsJsonObject().getAsJsonArray("attachs").get(0).getAsJsonObject();
        // The first attachment's fk keys esb.store.files, and the stored bytes equal the file
        // written above.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), esb.store.files.get(file.get("fk").getAsString()));
        // the week row marks the day with its score's colour
        CalendarView calendar = detail.findViewById(R.id.calendarView);
        // Polled because the scheme colours arrive after the submit.
        TestEsb.await(() -> calendar.getCurrentWeekCalendars().stream().anyMatch(c -> c.getDay() == today.getDayOfMonth()
                && c.getSchemeColor() == detail.getResources().getColor(R.color.hao)));
    }

    @Test
    public void G1_submitWaitsForEveningUnlessTheDayIsLeave() throws Exception {
        // Hour 9 is before 17:00, so a normal working day cannot be submitted yet.
        Journal.localHour(9);
        TestEsb.login(RuntimeEnvironment.getApplication(), "13800000002");
        JournalDetailActivity detail = Robolectric.buildActivity(JournalDetailActivity.class, Journal.ownLog(2, 2)).setup().get();
        ListView working = detail.findViewById(R.id.listview_working);
        TestEsb.await(() -> working.getAdapter().getCount() == 6);
        assertFalse("no submitting before 17:00", detail.findViewById(R.id.tv_submit).isClickable());

        // the whole day on leave
        working.performItemClick(row(working, 1), 1, 1);
        JournalBuildActivity build = Robolectric.buildActivity(JournalBuildActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        View tags = build.findViewById(R.id.flowlayout);
        TestEsb.await(() -> byText(tags, "日常工作") != null);
        // Turning on all-day swaps the label set: 日常工作 disappears and 休假 appears, as the next wait
        // checks.
        TestEsb.click(build.findViewById(R.id.sc_all_day));
        TestEsb.await(() -> byText(tags, "休假") != null && byText(tags, "日常工作") == null);
        TestEsb.click((View) byText(tags, "休假").getParent());
        TestEsb.click(build.findViewById(R.id.tv_save));
        // Three rows remain: the header, the single whole-day node and the footer.
        assertEquals(3, working.getAdapter().getCount());
        assertEquals("08:30-17:00", text(row(working, 1), R.id.tv_time));
        // Row 2 is now the footer. Its score area is hidden for a day of leave.
        assertEquals(View.GONE, row(working, 2).findViewById(R.id.ll_score_lable).getVisibility());
        // Clickable at 9 o'clock because the day is leave, which lifts the evening rule.
        assertTrue(detail.findViewById(R.id.tv_submit).isClickable());

        TestEsb.click(detail.findViewById(R.id.tv_submit));
        TestEsb.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject log = Journal.log(esb, 2, LocalDate.now());
        assertTrue(log.get("status").getAsBoolean());
        assertTrue(log.get("isHoliday").getAsBoolean() && log.get("isAllDay").getAsBoolean());
        // The stored avgScore is JSON null, not zero.
        assertTrue("a day of leave has no score", log.get("avgScore").isJsonNull());
        ListView finished = detail.findViewById(R.id.listview_finished);
        // the finished view replaces the editable one
        TestEsb.await(() -> detail.findViewById(R.id.listview_working).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, finished.getVisibility());
        assertEquals("休假", text(row(finished, 0), R.id.tv_lable_name));
    }

    @Test
    public void G1_wholeDayAddedOnceEveryNodeIsDeleted() throws Exception {
        TestEsb.login(RuntimeEnvironment.getApplication(), "13800000004");
        JournalDetailActivity detail = Robolectric.buildActivity(JournalDetailActivity.class, Journal.ownLog(3, 4)).setup().get();
        ListView working = detail.findViewById(R.id.listview_working);
        TestEsb.await(() -> working.getAdapter().getCount() == 6);
        // Row 1 is always the target, because the rows shift up after each deletion. Each delete
        // is confirmed through the dialog's ll_ok.
        for (int i = 0; i < 4; i++) {
            TestEsb.click(row(working, 1).findViewById(R.id.tv_delete));
            TestEsb.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ll_ok));
        }
        // Only the header and footer are left, and the footer's tv_add_work_log starts a new node.
        assertEquals(2, working.getAdapter().getCount());
        TestEsb.click(row(working, 1).findViewById(R.id.tv_add_work_log));
        JournalBuildActivity build = Robolectric.buildActivity(JournalBuildActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        View tags = build.findViewById(R.id.flowlayout);
        TestEsb.click(build.findViewById(R.id.sc_all_day)); // the time range goes; no time is asked for
        TestEsb.await(() -> byText(tags, "休假") != null && byText(tags, "日常工作") == null);
        TestEsb.click((View) byText(tags, "休假").getParent());
        TestEsb.click(build.findViewById(R.id.tv_save));
        assertTrue(build.isFinishing());
        assertEquals(3, working.getAdapter().getCount());
        // The whole-day node spans 08:30-17:00.
        assertEquals("08:30-17:00", text(row(working, 1), R.id.tv_time));
    }

    @Test
    public void G2_reviewPastDayMonthScoresAndAttachments() throws Exception {
        LocalDate today = LocalDate.now();
        LocalDate past = today.minusDays(2); // (JournalManageActivityTest has yesterday)
        // Stores a log for the past day with two nodes, 09:00-12:00 and 13:00-17:00, and a score
        // of 3, which shows as the hao colour.
        JsonObject log = Journal.putLog(esb, 4, 3, past, 3, true, "09:00", "12:00", "13:00", "17:00");
        // Adds one attachment to the first node. Its fn and fs values reappear as name and size in
        // the file list.
        log.getAsJsonArray("logContents").get(0).getAsJsonObject().add("attachs", new com.google.gson.JsonParser()
                .parse("[{\"fk\":\"plan.png\",\"fn\":\"plan.png\",\"fs\":\"12KB\",\"url\":\"" + esb.fileUrl("plan.png") + "\"}]"));
        // Day 1 of this month, or day 2 when today is the 1st, so the holiday never falls on
        // today.
        LocalDate rest = today.withDayOfMonth(today.getDayOfMonth() == 1 ? 2 : 1);
        JsonObject holiday = new JsonObject();
        holiday.addProperty("companyid", 1);
        // substring(5) drops the year and hyphen from the ISO yyyy-MM-dd text, leaving MM-dd.
        holiday.addProperty("md", rest.toString().substring(5));
        holiday.addProperty("status", 1);
        // Writes go through a lock on esb.store, as the other direct writes in these tests do.
        synchronized (esb.store) {
            esb.store.table("holidays").add(holiday);
        }
        TestEsb.login(RuntimeEnvironment.getApplication(), "13800000004");
        JournalDetailActivity detail = Robolectric.buildActivity(JournalDetailActivity.class, Journal.ownLog(3, 4)).setup().get();
        ListView working = detail.findViewById(R.id.listview_working);
        TestEsb.await(() -> working.getAdapter().getCount() == 6);

        // the month view: holidays, then each day's score as its colour
        CalendarView calendar = detail.findViewById(R.id.calendarView);
        // Opens the month view of the calendar.
        Journal.tap(detail.findViewById(R.id.iv_down_arrow));
        TestEsb.await(() -> cell(calendar, rest) != null && cell(calendar, rest).isWorkHoliday());
        // When today is the 1st or 2nd, the past day lies in the previous month, so the calendar
        // steps back one month.
        if (past.getMonthValue() != today.getMonthValue()) {
            TestEsb.click(detail.findViewById(R.id.iv_left_arrow));
        }
        // Waits for the scheme, then checks that a score of 3 maps to the hao colour.
        TestEsb.await(() -> cell(calendar, past).hasScheme());
        assertEquals(detail.getResources().getColor(R.color.hao), cell(calendar, past).getSchemeColor());

        // Tapping a past day loads its submitted log instead of the editable one.
        Journal.tapDay(calendar, past);
        ListView finished = detail.findViewById(R.id.listview_finished);
        // the finished view replaces the editable one
        TestEsb.await(() -> detail.findViewById(R.id.listview_working).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, finished.getVisibility());
        // The date title is built from the numeric parts, so the month and day have no leading
        // zeros.
        assertEquals(past.getYear() + "年" + past.getMonthValue() + "月" + past.getDayOfMonth() + "日",
                text(detail.findViewById(android.R.id.content), R.id.tv_today_date));
        assertEquals("攻坚克难", text(row(finished, 0), R.id.tv_chongshidu));
        View node = row(finished, 1);
        assertEquals("09:00-12:00", text(node, R.id.tv_time));
        assertEquals("1", text(node, R.id.tv_files_num));
        // Tapping the file count opens JournalWorkFileListActivity through the recorded intent.
        TestEsb.click(node.findViewById(R.id.tv_files_num));
        JournalWorkFileListActivity files = Robolectric.buildActivity(JournalWorkFileListActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ListView list = files.findViewById(R.id.list_view);
        assertEquals("plan.png", text(row(list, 0), R.id.tv_name));
        assertEquals("12KB", text(row(list, 0), R.id.tv_size));
    }

    private static Calendar cell(CalendarView calendar, LocalDate day) {
        for (Calendar c : calendar.getCurrentMonthCalendars()) {
            if (c.getYear() == day.getYear() && c.getMonth() == day.getMonthValue() && c.getDay() == day.getDayOfMonth()) {
                return c;
            }
        }
        return null;
    }
}
