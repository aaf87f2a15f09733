/*
 * Drives the message screens under Robolectric against the shared server store. Each test seeds
 * notices through HomeServices.notify, logs in, builds an activity and waits with TestEsb.await
 * until the screen shows the server's answer. Notices are seeded with message(), which records
 * them in added so cleanUp can take them out of the store after the test. Every read or write the
 * test makes on esb.store locks the store object first. Taps are checked through the next activity
 * the screen started, which is not itself launched.
 */
package com.cyrato.newline.xibenstock.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.basic.MainActivity1;
import com.cyrato.newline.xibenstock.activity.basic.MessageDetailActivity;
import com.cyrato.newline.xibenstock.activity.basic.MessageListActivity1;
import com.cyrato.newline.xibenstock.activity.basic.MessageListActivity;
import com.cyrato.newline.xibenstock.fragment.MessageMsgFragment;
import com.cyrato.newline.xibenstock.fragment.MessageNoticeFragment;
import com.google.gson.JsonObject;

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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.esb.EsbStandIn;
import standin.esb.HomeServices;

/** C1 open a message and go to its object, C2 mark all read, C3 approve / refuse an archive read. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    /**
     * The server object, fetched once before the first test and shared by every test of the class.
     */
    static EsbStandIn esb;
    /**
     * Pairs of {table name, row} seeded by one test. JUnit makes a new instance for each test, so
     * the list starts empty every time.
     */
    final List<Object[]> added = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        esb = TestEsb.get();
    }

    @After
    public void cleanUp() {
        synchronized (esb.store) {
            for (Object[] row : added) {
                // row[0] names the table and row[1] is the object that was added to it.
                esb.store.table((String) row[0]).remove(row[1]);
            }
        }
    }

    /**
     * Stores a notice through the same HomeServices.notify the server uses and queues it for
     * removal. The returned object is the stored row, so readflag() later sees the server's
     * changes to it.
     */
    JsonObject message(int userid, int noticeType, int biztype, int bizid, String content) {
        synchronized (esb.store) {
            JsonObject n = HomeServices.notify(esb.store, userid, noticeType, biztype, bizid, content, 1);
            added.add(new Object[]{"messages", n});
            return n;
        }
    }

    /**
     * Reads the flag under the store lock. The tests wait for it to reach 2 after a message is
     * opened or after all messages are marked read.
     */
    static int readflag(JsonObject n) {
        synchronized (esb.store) {
            return n.get("readflag").getAsInt();
        }
    }

    /**
     * Returns the simple name of the next activity started from a, or null if there is none. The
     * package is stripped up to the last dot, so ".activity.task.TaskDetailActivity" gives
     * "TaskDetailActivity". Each call consumes that intent.
     */
    static String opened(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /**
     * Page 0 is MessageMsgFragment and any other page is MessageNoticeFragment. Returns null if
     * that fragment is not among the attached ones.
     */
    static ListView list(FragmentActivity a, int page) {
        Class<?> type = page == 0 ? MessageMsgFragment.class : MessageNoticeFragment.class;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView().findViewById(R.id.lv_content);
            }
        }
        return null;
    }

    /**
     * Has the adapter draw the row afresh with no recycled view, so the text reflects the
     * adapter's current data.
     */
    static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void C1_openMessageGoesToItsObjectAndMarksItRead() throws Exception {
        TestEsb.login(RuntimeEnvironment.getApplication(), "13800000003");
        // noticeType 0 lands on the first page and noticeType 1 on the second, as the row checks
        // below confirm.
        JsonObject task = message(3, 0, 7, 1, "C1 任务消息");
        JsonObject notice = message(3, 1, 13, 1, "C1 考评通知");
        MessageListActivity1 a = Robolectric.buildActivity(MessageListActivity1.class,
                new Intent().putExtra("noticeType", 1)).setup().get();
        ListView msgs = list(a, 0), notices = list(a, 1);
        TestEsb.await(() -> msgs.getAdapter().getCount() > 0 && notices.getAdapter().getCount() > 0);
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("C1 任务消息", row(msgs, 0));
        assertEquals("C1 考评通知", row(notices, 0));

        // performItemClick only needs the position. Opening the task message must also make the
        // server set its readflag to 2.
        msgs.performItemClick(null, 0, 0);
        assertEquals("TaskDetailActivity", opened(a));
        TestEsb.await(() -> readflag(task) == 2);
        notices.performItemClick(null, 0, 0);
        // The notice with biztype 13 opens the monthly score screen.
        assertEquals("MonthScoreActivity", opened(a));

        // the push target lists every message of type 0, pages and opens the same way
        for (int i = 0; i < 11; i++) {
            // Eleven messages with bizid 100 to 110 are one more than a page holds. The first page
            // shows the 10 newest, so row 0 is number 10, and number 0 only arrives as row 10
            // after the next page loads.
            message(2, 0, 9, 100 + i, "C1 流程消息 " + i);
        }
        TestEsb.login(RuntimeEnvironment.getApplication(), "13800000002");
        MessageListActivity all = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        ListView rows = all.findViewById(R.id.data_listView);
        TestEsb.await(() -> rows.getAdapter().getCount() == 10);
        assertEquals("C1 流程消息 10", row(rows, 0));
        rows.setSelection(9); // scrolled to the end, a drag upwards loads the next page
        // Idles the main looper so the new selection is laid out before the drag starts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A negative distance drags upwards, which is the load-more gesture.
        Drag.drag(all.findViewById(R.id.refreshLayout), -300);
        TestEsb.await(() -> rows.getAdapter().getCount() > 10);
        assertEquals("C1 流程消息 0", row(rows, 10));
        rows.performItemClick(null, 0, 0);
        // Messages of biztype 9 open the flow detail screen.
        Intent flow = shadowOf(all).getNextStartedActivity();
        assertEquals("FlowDetailActivity", flow.getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    @Test
    public void C2_markAllReadClearsUnreadEverywhere() throws Exception {
        // One unread notice of each noticeType, so marking all as read has to clear both pages.
        JsonObject one = message(2, 0, 2, 0, "C2 消息");
        JsonObject two = message(2, 1, 2, 0, "C2 通知");
        TestEsb.login(RuntimeEnvironment.getApplication(), "13800000002");
        MainActivity1 home = Robolectric.buildActivity(MainActivity1.class).setup().get();
        // Draws the first row of home's sort_list and keeps its unread-count badge for the checks
        // at the end.
        View badge = ((ListView) home.findViewById(R.id.sort_list)).getAdapter().getView(0, null, null)
                .findViewById(R.id.tv_message_notice_count);
        // Home's answer in: the unread count written (the badge is shown before it, too)
        TestEsb.await(() -> badge.getVisibility() == View.VISIBLE && ((TextView) badge).getText().length() > 0);
        MessageListActivity1 a = Robolectric.buildActivity(MessageListActivity1.class).setup().get();
        ListView msgs = list(a, 0);
        TestEsb.await(() -> msgs.getAdapter().getCount() > 0);
        // flag is the unread marker on a row. It must be visible before the mark-all.
        assertEquals(View.VISIBLE, msgs.getAdapter().getView(0, null, msgs).findViewById(R.id.flag).getVisibility());

        // nav_right_tv asks to mark all as read. The confirm dialog's ll_ok then sends the
        // request.
        TestEsb.click(a.findViewById(R.id.nav_right_tv));
        Dialog tips = ShadowDialog.getLatestDialog();
        TestEsb.click(tips.findViewById(R.id.ll_ok));
        TestEsb.await(() -> readflag(one) == 2 && readflag(two) == 2);
        assertEquals(View.GONE, msgs.getAdapter().getView(0, null, msgs).findViewById(R.id.flag).getVisibility());
        // The user's unreadnotice counter in the store must drop to 0 as well.
        assertEquals(0, esb.store.user(2).info.get("unreadnotice").getAsInt());
        assertEquals(View.GONE, badge.getVisibility()); // the home screen heard of it
    }

    @Test
    public void C3_approveOrRefuseArchiveReadRequest() throws Exception {
        // An archive read request in status 0, not yet decided, addressed to approver 1.
        JsonObject request = new com.google.gson.JsonParser().parse(
                "{id: 9301, archiveid: 1, userid: 3, approverid: 1, status: 0, remark: '核对条款'}").getAsJsonObject();
        synchronized (esb.store) {
            esb.store.table("archivereadrequests").add(request);
        }
        // Queued here by hand, because this row does not go through message().
        added.add(new Object[]{"archivereadrequests", request});
        // biztype 1 with bizid 9301 ties this message to the request above.
        JsonObject msg = message(1, 0, 1, 9301, "张工申请查看档案");
        TestEsb.login(RuntimeEnvironment.getApplication(), "13800000001");
        MessageDetailActivity a = Robolectric.buildActivity(MessageDetailActivity.class,
                new Intent().putExtra("noticeid", msg.get("noticeid").getAsInt())).setup().get();
        // tv_time is filled only once the detail has loaded.
        TestEsb.await(() -> ((TextView) a.findViewById(R.id.tv_time)).getText().length() > 0);
        assertEquals("查看理由：核对条款", ((TextView) a.findViewById(R.id.tv_remark)).getText().toString());
        // the same message open on a second screen, whose buttons stay after the first decides
        MessageDetailActivity stale = Robolectric.buildActivity(MessageDetailActivity.class, a.getIntent()).setup().get();
        TestEsb.await(() -> stale.findViewById(R.id.ll_document).getVisibility() == View.VISIBLE);

        // The first screen approves the request.
        TestEsb.click(a.findViewById(R.id.tv_agree));
        TestEsb.await(() -> a.findViewById(R.id.ll_tip).getVisibility() == View.VISIBLE);
        assertEquals("王总已同意张工的查看请求", ((TextView) a.findViewById(R.id.tv_tip)).getText().toString());
        // The stored request object itself now holds status 1.
        assertEquals(1, request.get("status").getAsInt());
        // Takes the last message to user 3 that has bizid 1 and sender 1; reduce keeps the last
        // one. Its biztype must be 14, the notice the decision sends back.
        assertEquals(14, esb.store.findAll("messages", "userid", 3).stream()
                .filter(n -> n.get("bizid").getAsInt() == 1 && n.get("senduserid").getAsInt() == 1)
                .reduce((x, y) -> y).get().get("biztype").getAsInt());

        // a second decision on the same request is refused by the server
        TestEsb.click(stale.findViewById(R.id.tv_refuse));
        // Awaited because the refusal goes through the server before the toast shows.
        TestEsb.await(() -> "该申请已处理".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, request.get("status").getAsInt());
        // Tapping the content opens the archive record.
        TestEsb.click(a.findViewById(R.id.tv_content));
        assertEquals("RecordDetailActivity", opened(a));
    }
}
