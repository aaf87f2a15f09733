/*
 * Exercises the home dashboard activity against the server's shared store. Helpers log in and
 * build the home, read views from the ranking list's header row at position 0 or from the
 * activity, find ranking rows by department name, and report the simple name of the next started
 * screen. Rows a test seeds are recorded in `added` so cleanUp removes them after each test, and
 * A10 puts back a membership it removes in a finally block. Every write to the store is made while
 * holding its lock. The tests cover tiles, pull-to-refresh, company switching, forced logout,
 * avatar upload, logout and the version page.
 */
package com.cyrato.newline.xibenstock.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.http.EsbClient;
import app.net.log.PrefsUtil;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.basic.LoginActivity;
import com.cyrato.newline.xibenstock.activity.basic.MainActivity1;
import com.cyrato.newline.xibenstock.activity.basic.VersionActivity;
import com.cyrato.newline.xibenstock.activity.basic.WebViewActivity;
import com.cyrato.newline.xibenstock.util.AgreementConfig;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.UserSession;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

import standin.esb.EsbStandIn;
import standin.esb.HomeServices;

/** B1 home dashboard, A10 switch company, A9 avatar, A11 log out, A13 version page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    /**
     * Fetched once per class; every write to its store below is made inside synchronized
     * (esb.store).
     */
    static EsbStandIn esb;
    /** Rows this test put into other modules' tables, taken out again afterwards. */
    final List<Object[]> added = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        esb = TestEsb.get();
    }

    /**
     * Runs after every test, failed ones included; each entry is {table name, row object}, and
     * removal goes by the same row object that was inserted.
     */
    @After
    public void cleanUp() {
        synchronized (esb.store) {
            for (Object[] row : added) {
                esb.store.table((String) row[0]).remove(row[1]);
            }
        }
    }

    JsonObject add(String table, String json) {
        // Gson's parse(String) reads leniently, which is why callers can pass unquoted keys and
        // single-quoted strings.
        JsonObject row = new com.google.gson.JsonParser().parse(json).getAsJsonObject();
        synchronized (esb.store) {
            esb.store.table(table).add(row);
        }
        // Recorded only after the insert so cleanUp removes exactly what was added.
        added.add(new Object[]{table, row});
        return row;
    }

    MainActivity1 openHome(String phone) throws Exception {
        TestEsb.login(RuntimeEnvironment.getApplication(), phone);
        MainActivity1 home = Robolectric.buildActivity(MainActivity1.class).setup().get();
        ListView ranking = home.findViewById(R.id.sort_list);
        // A count above 1 means at least one department row exists below the header at position 0,
        // so the ranking helpers have data to read.
        TestEsb.await(() -> ranking.getAdapter().getCount() > 1);
        return home;
    }

    static String text(Activity a, int id) {
        // Looks in the header row first and falls back to the activity's own views when the header
        // has no view with that id.
        View v = header(a).findViewById(id);
        return ((TextView) (v != null ? v : a.findViewById(id))).getText().toString();
    }

    static View header(Activity a) {
        ListView list = a.findViewById(R.id.sort_list);
        return list.getAdapter().getView(0, null, list);
    }

    static String opened(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Strips everything up to the last dot, e.g. ".activity.flow.FlowActivity" becomes
        // "FlowActivity"; the intent is consumed, and null means nothing was started.
        return next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    static View row(ListView ranking, String dept) {
        // Starts at 1 to skip the header; returns null when no department matches, in which case
        // rating fails with a NullPointerException.
        for (int i = 1; i < ranking.getAdapter().getCount(); i++) {
            View row = ranking.getAdapter().getView(i, null, ranking);
            if (dept.equals(((TextView) row.findViewById(R.id.dept_name)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    static String rating(ListView ranking, String dept) {
        return ((TextView) row(ranking, dept).findViewById(R.id.tv_rating)).getText().toString();
    }

    @Test
    public void B1_homeShowsCompanyDataAndEachTileOpensItsScreen() throws Exception {
        JsonObject msg;
        synchronized (esb.store) {
            msg = HomeServices.notify(esb.store, 1, 1, 2, 0, "B1 最新通知", 0);
        }
        // Recorded by hand because this row is created through HomeServices rather than through
        // add.
        added.add(new Object[]{"messages", msg});
        MainActivity1 home = openHome("13800000001");

        assertEquals("示例机构", ((TextView) home.findViewById(R.id.tv_merchant_name)).getText().toString());
        assertEquals("管理员", ((TextView) home.findViewById(R.id.tv_merchant)).getText().toString());
        TestEsb.await(() -> text(home, R.id.tv_message_notice_sub_title).equals("B1 最新通知"));
        assertEquals(String.valueOf(esb.store.user(1).info.get("unreadnotice").getAsInt()),
                text(home, R.id.tv_message_notice_count));
        ListView ranking = home.findViewById(R.id.sort_list);
        // Baselines read before the refresh, so the later assertions check deltas rather than
        // absolute fixture values.
        int tasks = Integer.parseInt(text(home, R.id.task_msg_count));
        int finance = Integer.parseInt(rating(ranking, "财务部"));

        View header = header(home);
        int[] tiles = {R.id.ll_journal, R.id.ll_rules, R.id.ll_suggest, R.id.ll_task, R.id.rl_flow,
                R.id.ll_expense, R.id.ll_leave, R.id.ll_archives, R.id.ll_message_notice, R.id.tv_history};
        String[] screens = {"JournalManageActivity", "RulesIterateActivity", "SuggestActivity", "TaskListActivity",
                "FlowActivity", "ChooseApplyTypeActivity", "LeavePublishActivity", "RecordActivity",
                "MessageListActivity1", "MonthScoreActivity"};
        for (int i = 0; i < tiles.length; i++) {
            TestEsb.click(header.findViewById(tiles[i]));
            // peek leaves the intent queued for opened() on the next line to consume, so the queue
            // is empty again before the next tile.
            Intent tile = shadowOf(home).peekNextStartedActivity();
            assertEquals(screens[i], opened(home));
            // The target screen is built from the exact intent the tile sent, so a missing or
            // wrong extra shows up as the screen finishing.
            Activity screen = Robolectric.buildActivity(
                    Class.forName(tile.getComponent().getClassName()).asSubclass(Activity.class), tile).setup().get();
            assertFalse(screens[i], screen.isFinishing()); // the screen opens from the home's intent
        }
        TestEsb.click(home.findViewById(R.id.iv_right));
        assertEquals("MechanismActivity", opened(home));
        ranking.performItemClick(row(ranking, "财务部"), 2, 0);
        assertEquals("TaskActivity", opened(home));

        // pulling the list down reloads the company, its index and its ranking
        String month = java.time.YearMonth.now().toString();
        // Both tasks are dated in the current month; after the refresh the test expects 财务部's
        // rating up by exactly 50, the task count up by one, and 财务部 in the first ranking row.
        add("tasks", "{taskid: 9001, companyid: 1, deptid: 2, dutyid: 21, createby: 1, status: 3, score: 50,"
                + " executors: [2], remark: 'B1 checked', createdt: '" + month + "-01 09:00:00'}");
        add("tasks", "{taskid: 9002, companyid: 1, deptid: 3, dutyid: 31, createby: 1, status: 2, score: 0,"
                + " executors: [3], remark: 'B1 committed', createdt: '" + month + "-02 09:00:00'}");
        synchronized (esb.store) {
            msg = HomeServices.notify(esb.store, 1, 0, 2, 0, "B1 刷新后的消息", 0);
        }
        added.add(new Object[]{"messages", msg});
        // A downward drag of 400 pixels on the refresh layout triggers the reload; both conditions
        // are then awaited together.
        Drag.drag(home.findViewById(R.id.refreshLayout), 400);
        TestEsb.await(() -> text(home, R.id.tv_message_notice_sub_title).equals("B1 刷新后的消息")
                && rating(ranking, "财务部").equals(String.valueOf(finance + 50)));
        assertEquals(String.valueOf(tasks + 1), text(home, R.id.task_msg_count));
        assertEquals("财务部", ((TextView) ranking.getAdapter().getView(1, null, ranking)
                .findViewById(R.id.dept_name)).getText().toString());
    }

    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void A10_switchCompanyReloadsHomeAndNoCompanyLogsOut() throws Exception {
        // Seeds a second company with one department and a membership for user 1, so the switcher
        // lists two companies.
        add("companies", "{companyid: 9100, fullname: '第二机构有限公司', shortname: '第二机构', logo: '', isarchive: 0}");
        add("departments", "{deptid: 9101, companyid: 9100, deptname: '市场部', deptmgrid: 2,"
                + " dutylist: [{dutyid: 9102, dutyname: '推广', ratio: 100}]}");
        add("members", "{companyid: 9100, userid: 1, deptid: 9101, userright: 3, userrole: [3]}");
        MainActivity1 home = openHome("13800000001");
        TestEsb.click(home.findViewById(R.id.ll_to_choose));
        ListView companies = popup().findViewById(R.id.list_merchants);
        assertEquals(2, companies.getAdapter().getCount());
        // Position 1 selects the seeded company; afterwards the session's company id must be 9100
        // and the stored position 1.
        companies.performItemClick(null, 1, 0);
        ListView ranking = home.findViewById(R.id.sort_list);
        // A count of 2 is the header plus the new company's single department.
        TestEsb.await(() -> ranking.getAdapter().getCount() == 2);
        assertEquals("第二机构", ((TextView) home.findViewById(R.id.tv_merchant_name)).getText().toString());
        assertEquals("市场部执行人", ((TextView) home.findViewById(R.id.tv_merchant)).getText().toString());
        assertEquals("市场部", ((TextView) ranking.getAdapter().getView(1, null, ranking)
                .findViewById(R.id.dept_name)).getText().toString());
        assertEquals(9100, SessionCache.company.getCompanyid());
        assertEquals(1, PrefsUtil.getInt2("companyPosition", 0, home));
        TestEsb.click(header(home).findViewById(R.id.ll_rules)); // an executor here, no longer the administrator
        // The rules tile must now start its screen with isBoss false; the default passed is true
        // so a missing extra also fails.
        assertFalse(shadowOf(home).getNextStartedActivity().getBooleanExtra("isBoss", true));

        // a user left without any company is logged out
        JsonObject membership;
        // The membership is read first and removed only after logging in, and the finally block
        // adds the same object back so later tests still find user 3 in a company.
        synchronized (esb.store) {
            membership = esb.store.find("members", "userid", 3);
        }
        TestEsb.login(RuntimeEnvironment.getApplication(), "13800000003");
        synchronized (esb.store) {
            esb.store.table("members").remove(membership);
        }
        try {
            MainActivity1 left = Robolectric.buildActivity(MainActivity1.class).setup().get();
            // The wait ends once any screen is queued; that screen must be the login page with the
            // phone number prefilled, after a toast and with the session cleared.
            TestEsb.await(() -> shadowOf(left).peekNextStartedActivity() != null);
            assertEquals("非加西亚用户", ShadowToast.getTextOfLatestToast());
            Intent login = shadowOf(left).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertEquals("13800000003", login.getStringExtra("mobile"));
            assertFalse(UserSession.getInstance().isLoggedIn());
        } finally {
            synchronized (esb.store) {
                esb.store.table("members").add(membership);
            }
        }
    }

    @Test
    public void A9_changeOwnAvatar() throws Exception {
        MainActivity1 home = openHome("13800000002");
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestEsb.click(home.findViewById(R.id.ll_to_choose));
        TestEsb.click(popup().findViewById(R.id.ll_user_logo));
        TestEsb.click(ShadowDialog.getLatestDialog().findViewById(R.id.photo_tv));
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        File picture = new File(home.getCacheDir(), "avatar.png");
        // Writes a real 50x40 PNG into the cache dir so the returned URI points at an image that
        // can be decoded.
        ImageIO.write(new BufferedImage(50, 40, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The upload is asynchronous, so the test waits until the server user's logourl is
        // non-empty.
        TestEsb.await(() -> !esb.store.user(2).info.get("logourl").getAsString().isEmpty());
        String logo = esb.store.user(2).info.get("logourl").getAsString();
        // The file key is the logo URL without the prefix esb.fileUrl("") returns, e.g. prefix P
        // and URL Pabc give key abc.
        assertNotNull(esb.store.files.get(logo.substring(esb.fileUrl("").length())));
        TestEsb.await(() -> logo.equals(UserSession.getInstance().getUserInfo(home).getLogourl()));
    }

    @Test
    public void A11_logOutUnbindsPushAndClearsSession() throws Exception {
        MainActivity1 home = openHome("13800000003");
        TestEsb.click(home.findViewById(R.id.ll_to_choose));
        TestEsb.click(popup().findViewById(R.id.ll_logout));
        TestEsb.click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_ok));
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("13800000003", login.getStringExtra("mobile"));
        assertTrue(home.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());
        // The stored access token must be the empty string after logout.
        assertEquals("", EsbClient.getAccessToken(home));
        // Unbinding is asynchronous; the test waits until the server records pushBizType as -1 for
        // this user.
        TestEsb.await(() -> esb.store.user(3).info.has("pushBizType")
                && esb.store.user(3).info.get("pushBizType").getAsInt() == -1);
    }

    @Test
    public void A13_versionPageAndTilesClosedToFlowParticipants() throws Exception {
        TestEsb.login(RuntimeEnvironment.getApplication(), "13800000004");
        // The block holds the store's lock for both the build and the tap, and expects the tap to
        // start no screen.
        synchronized (esb.store) { // the title icon tapped before the company list is in
            MainActivity1 early = Robolectric.buildActivity(MainActivity1.class).setup().get();
            TestEsb.click(early.findViewById(R.id.iv_right));
            assertNull(opened(early));
        }
        MainActivity1 home = openHome("13800000004");
        View header = header(home);
        TestEsb.click(header.findViewById(R.id.ll_rules));
        assertEquals("您没有制度查看权限", ShadowToast.getTextOfLatestToast());
        TestEsb.click(header.findViewById(R.id.ll_archives));
        assertEquals("您没有档案查看权限", ShadowToast.getTextOfLatestToast());
        // Both tiles only toast for this user; opened returns null only if neither click queued a
        // screen.
        assertNull(opened(home));

        TestEsb.click(home.findViewById(R.id.iv_right));
        Intent version = shadowOf(home).getNextStartedActivity();
        assertEquals(VersionActivity.class.getName(), version.getComponent().getClassName());
        VersionActivity page = Robolectric.buildActivity(VersionActivity.class, version).setup().get();
        assertEquals("1.0.1", ((TextView) page.findViewById(R.id.tv_version)).getText().toString()); // name.code
        TestEsb.click(page.findViewById(R.id.tv_agreement));
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The agreement link must open the web screen with the configured user-agreement URL as
        // its "url" extra.
        assertEquals(AgreementConfig.userAgreement, web.getStringExtra("url"));
    }
}
