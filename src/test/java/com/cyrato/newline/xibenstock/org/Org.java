package com.cyrato.newline.xibenstock.org;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import standin.esb.EsbStandIn;

/** Helpers of the organisation tests: starting screens, finding views by their text, dialogs. */
final class Org {
    static EsbStandIn esb() {
        try {
            return TestEsb.get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs a user in (seeded or the test's own). */
    static void login(String phone) {
        TestEsb.login(org.robolectric.RuntimeEnvironment.getApplication(), phone);
    }

    /** Starts an activity from an intent as its caller sends it, through resume. */
    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the activity a screen has just asked for. */
    static <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
        TestEsb.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(cls.getName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return start(cls, intent);
    }

    /** Starts the activity a screen has just asked a result of. */
    static <T extends Activity> T nextForResult(Activity from, Class<T> cls) throws InterruptedException {
        TestEsb.await(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        if (!intent.getComponent().getClassName().equals(cls.getName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return start(cls, intent);
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    static void deliver(Activity from, Activity child) {
        assertTrue("still open", child.isFinishing());
        Intent asked = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).receiveResult(asked, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The view with this id in the list row that shows text (swipe menus included). */
    static View inRow(Activity a, String text, int id) throws InterruptedException {
        View v = await(a, text);
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(id);
    }

    /** Taps the row of an adapter view that shows text, as a finger on the row would. */
    static void clickItem(android.widget.AdapterView<?> list, String text) throws InterruptedException {
        shows(list, text);
        View row = withText(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A user the test owns (not one of the seeded ones other modules' tests rely on). */
    static void user(int userid, String phone, String name) {
        synchronized (esb().store) {
            if (esb().store.user(userid) == null) {
                JsonObject u = new JsonObject();
                u.addProperty("userid", userid);
                u.addProperty("phone", phone);
                u.addProperty("password", "x");
                u.addProperty("dispname", name);
                u.addProperty("truename", name);
                u.addProperty("nickname", name);
                u.addProperty("sex", 1);
                u.addProperty("logourl", "");
                u.addProperty("unreadnotice", 0);
                esb().store.table("users").add(u);
            }
        }
    }

    /** A department of company 1 the test owns, with one duty of 100; returns its id. */
    static int dept(String name, int executor, boolean stopped) {
        synchronized (esb().store) {
            int id = esb().store.nextId("departments", "deptid");
            JsonObject d = new com.google.gson.JsonParser().parse("{\"companyid\": 1, \"issys\": 0, \"isceo\": 0, \"isfin\": 0,"
                    + "\"dutylist\": [{\"dutyid\": " + id * 100 + ", \"dutyname\": \"日常工作\", \"dutytype\": 1, \"ratio\": 100,"
                    + "\"isstop\": 0, \"remark\": \"部门日常工作\"}]}").getAsJsonObject();
            d.addProperty("deptid", id);
            d.addProperty("deptname", name);
            d.addProperty("deptmgrid", executor);
            d.addProperty("isstop", stopped ? 1 : 0);
            esb().store.table("departments").add(d);
            return id;
        }
    }

    /** Puts a test user into a department of company 1 with one role. */
    static void join(int userid, int deptid, int role) {
        synchronized (esb().store) {
            JsonObject m = esb().store.find("members", "userid", userid);
            if (m == null) {
                m = new JsonObject();
                m.addProperty("companyid", 1);
                m.addProperty("userid", userid);
                esb().store.table("members").add(m);
            }
            m.addProperty("deptid", deptid);
            m.addProperty("userright", role);
            com.google.gson.JsonArray roles = new com.google.gson.JsonArray();
            roles.add(role);
            m.add("userrole", roles);
        }
    }

    /** Texts of the shown views under root, in layout order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out, null);
        return out;
    }

    /** The shown view whose text is exactly text, or null. */
    static TextView withText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, new ArrayList<>(), v -> {
            if (v.getText().toString().equals(text)) {
                found.add(v);
            }
        });
        return found.isEmpty() ? null : found.get(0);
    }

    /** Waits until a view of the activity shows exactly text, and returns it. */
    static TextView await(Activity a, String text) throws InterruptedException {
        try {
            TestEsb.await(() -> withText(a, text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in " + texts(a.getWindow().getDecorView()));
        }
        return withText(a, text);
    }

    static TextView withText(Activity a, String text) {
        return withText(a.getWindow().getDecorView(), text);
    }

    private static void collect(View v, List<String> out, java.util.function.Consumer<TextView> each) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
            if (each != null) {
                each.accept((TextView) v);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out, each);
            }
        }
    }

    /** The dialog shown last, once it is showing. */
    static Dialog dialog() throws InterruptedException {
        TestEsb.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Waits until a view under root shows text, then lets the screen lay out its lists again. */
    static void shows(View root, String text) throws InterruptedException {
        TestEsb.await(() -> withText(root, text) != null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** Waits for a shown dialog with this text. */
    static Dialog dialog(String text) throws InterruptedException {
        TestEsb.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && withText(d.getWindow().getDecorView(), text) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Confirms the TipsDialog shown last. */
    static void confirmTips() throws InterruptedException {
        TestEsb.click(TestEsb.inDialog(R.id.ll_ok));
    }

    static JsonObject row(String table, String field, Object value) {
        synchronized (esb().store) {
            return esb().store.find(table, field, value);
        }
    }

    static JsonObject member(int userid) {
        return row("members", "userid", userid);
    }
}
