/*
 * Checks the department's monthly journal averages inside TaskActivity. Logs are written straight
 * into the server's store, a member of the department logs in, and TaskActivity is opened for that
 * department and month. The fourth tab's member list is then read. The expected averages follow
 * from the seeded logs, and tapping a member must open that member's journal detail in view-only
 * mode.
 */
package com.cyrato.newline.xibenstock.journal;

import static com.cyrato.newline.xibenstock.journal.Journal.row;
import static com.cyrato.newline.xibenstock.journal.Journal.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.journal.JournalDetailActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskActivity;
import com.cyrato.newline.xibenstock.fragment.TaskJournalFragment;

import java.time.LocalDate;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.esb.EsbStandIn;

/** G7: the members' monthly journal averages (TaskActivity's 日志 tab). */
@RunWith(RobolectricTestRunner.class)
public class TaskJournalFragmentTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    static EsbStandIn esb;

    @BeforeClass
    public static void server() throws Exception {
        esb = TestEsb.get();
    }

    @Test
    public void G7_membersMonthlyAverages() throws Exception {
        // Day 3 of a month two months back: the 4th and 5th used below stay inside the same month,
        // so all four logs fall into one ranking.
        LocalDate month = LocalDate.now().minusMonths(2).withDayOfMonth(3);
        // User 3 scores 3 and 5 on two days flagged true, and (3 + 5) / 2 gives the +4 checked
        // below; user 4 has -5 on a true day and 5 on a false one, which the assertion message
        // says must not count, leaving -5.
        Journal.putLog(esb, 3, 3, month, 3, true, "09:00", "17:00");
        Journal.putLog(esb, 3, 3, month.plusDays(1), 5, true, "09:00", "17:00");
        Journal.putLog(esb, 4, 3, month, -5, true, "09:00", "17:00");
        Journal.putLog(esb, 4, 3, month.plusDays(2), 5, false, "09:00", "17:00");
        TestEsb.login(RuntimeEnvironment.getApplication(), "13800000003");

        // the month's ranking row opens TaskActivity for the department and month; its 日志 tab
        TaskActivity task = Robolectric.buildActivity(TaskActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TaskActivity.class).putExtra("deptId", 3).putExtra("year", month.getYear())
                .putExtra("month", month.getMonthValue())).setup().get();
        TabLayout tabs = task.findViewById(R.id.tab_layout);
        // The tabs appear only once loading finishes, so the click waits for all four; index 3 is
        // the journal tab.
        TestEsb.await(() -> tabs.getTabCount() == 4);
        TestEsb.click(tabs.getTabAt(3).view);
        assertEquals(3, ((ViewPager) task.findViewById(R.id.viewPager)).getCurrentItem());
        TaskJournalFragment journal = null;
        // Keeps the last TaskJournalFragment found; if none is attached, journal stays null and
        // the next lookup fails.
        for (Fragment f : task.getSupportFragmentManager().getFragments()) {
            journal = f instanceof TaskJournalFragment ? (TaskJournalFragment) f : journal;
        }
        ListView members = journal.getView().findViewById(R.id.lv_content);
        // Rows arrive asynchronously, so reading them waits for a non-empty adapter.
        TestEsb.await(() -> members.getAdapter() != null && members.getAdapter().getCount() > 0);
        int zhang = Journal.memberIndex(esb, 3, 3);
        String name = esb.store.user(3).info.get("dispname").getAsString();
        assertEquals(name, text(row(members, zhang), R.id.tv_name));
        assertEquals("+4", text(row(members, zhang), R.id.tv_evaluate));
        assertEquals("a saved day does not count", "-5", text(row(members, Journal.memberIndex(esb, 3, 4)), R.id.tv_evaluate));

        // The row index is passed as both position and id, and the started intent is read from
        // Robolectric's record instead of being launched.
        members.performItemClick(row(members, zhang), zhang, zhang);
        Intent detail = shadowOf(task).getNextStartedActivity();
        assertEquals(JournalDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("userId", 0));
        assertTrue(detail.getBooleanExtra("onlyView", false));
        assertEquals(name, detail.getStringExtra("userName"));
    }
}
