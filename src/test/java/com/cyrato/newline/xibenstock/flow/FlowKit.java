package com.cyrato.newline.xibenstock.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.flow.FlowDetailActivity;
import com.cyrato.newline.xibenstock.net.response.WorkflowinfoBean;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.widget.WheelView;
import standin.esb.EsbStandIn;
import standin.esb.FlowServices;
import standin.esb.Store;

/** Flows made for a test, and driving the flow screens' lists, pickers and dialogs. */
final class FlowKit {
    static EsbStandIn esb;

    static EsbStandIn esb() throws Exception {
        esb = TestEsb.get();
        return esb;
    }

    static void login(String phone) throws Exception {
        TestEsb.login(RuntimeEnvironment.getApplication(), phone);
    }

    static Store.User user(String phone) {
        return esb.store.userByPhone(phone);
    }

    /** Starts a flow as the user, with the request a publish screen sends; returns its insid. */
    static int start(String phone, int templateid, int deptid, String title, String remark, String extra) throws Exception {
        JsonObject req = new Gson().fromJson(extra == null ? "{}" : extra, JsonObject.class);
        req.addProperty("templateid", templateid);
        req.addProperty("deptid", deptid);
        req.addProperty("title", title);
        req.addProperty("remark", remark);
        synchronized (esb.store) {
            return FlowServices.start(esb.store, req, user(phone)).get("insid").getAsInt();
        }
    }

    static JsonObject ins(int insid) {
        synchronized (esb.store) {
            return esb.store.find("flowinstances", "insid", insid).deepCopy();
        }
    }

    /** The node the flow is at, or null once it has ended. */
    static JsonObject currentNode(int insid) {
        JsonObject ins = ins(insid);
        int current = ins.get("current").getAsInt();
        return current < 0 ? null : ins.getAsJsonArray("nodes").get(current).getAsJsonObject();
    }

    /** The phone numbers of the approvers the current node waits for. */
    static String waitingFor(int insid) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement p : currentNode(insid).getAsJsonArray("parts")) {
            if (p.getAsJsonObject().get("status").getAsInt() == 1) {
                sb.append(esb.store.user(p.getAsJsonObject().get("userid").getAsInt()).phone());
            }
        }
        return sb.toString();
    }

    /** Agrees to the user's pending step, as FlowReviewActivity sends it. */
    static void agree(String phone, int insid) throws Exception {
        answer(phone, insid, 1);
    }

    /** Answers the user's pending step: optype 1 agrees, 2 rejects. */
    static void answer(String phone, int insid, int optype) throws Exception {
        answer(phone, insid, optype, "");
    }

    static void answer(String phone, int insid, int optype, String remark) throws Exception {
        for (JsonElement p : currentNode(insid).getAsJsonArray("parts")) {
            if (p.getAsJsonObject().get("userid").getAsInt() == user(phone).id()) {
                JsonObject req = new JsonObject();
                req.addProperty("inspartid", p.getAsJsonObject().get("inspartid").getAsInt());
                req.addProperty("optype", optype);
                req.addProperty("remark", remark);
                synchronized (esb.store) {
                    FlowServices.gotoNext(esb.store, req, user(phone));
                }
            }
        }
    }

    /** Sets SessionCache.workflowInfo as the home screen does from its index answer. */
    static void homeWorkflowInfo(String phone) {
        JsonObject home;
        synchronized (esb.store) {
            home = FlowServices.homeInfo(esb.store, user(phone), 1);
        }
        SessionCache.workflowInfo = new Gson().fromJson(home.get("workflowinfo"), WorkflowinfoBean.class);
    }

    /** FlowDetailActivity as the lists start it. */
    static FlowDetailActivity detail(int insid) {
        Intent intent = new Intent();
        intent.putExtra("insid", insid);
        return open(FlowDetailActivity.class, intent);
    }

    /** The row of the list at position, as the list shows it. */
    static View row(AdapterView<?> list, int position) {
        return TestEsb.row((android.widget.AbsListView) list, position);
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        opened.add(c);
        return c.setup().get();
    }

    /** Closes the screens a test opened, so none of them reacts to the next test's events. */
    static TestRule closing() {
        return new ExternalResource() {
            @Override
            protected void after() {
                for (ActivityController<?> c : opened) {
                    try {
                        c.pause().stop().destroy();
                    } catch (RuntimeException ignored) { // already gone
                    }
                }
                opened.clear();
            }
        };
    }

    /** Opens the activity the screen has just started, with the intent it sent. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return open(cls, next);
    }

    /** The texts the list's rows show, row by row, as its adapter binds them. */
    static String rows(AdapterView<?> list) {
        StringBuilder sb = new StringBuilder();
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) != null) {
                sb.append(texts(adapter.getView(i, null, list))).append('\n');
            }
        }
        return sb.toString();
    }

    /** The texts of the visible text views under a view. */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof AdapterView) {
            sb.append(rows((AdapterView<?>) view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Clicks the list row whose texts contain the text. */
    static void clickRow(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row with " + text + " in\n" + rows(list));
    }

    /** The view under root whose text is the text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View dialogRoot() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog.getWindow().getDecorView();
    }

    /** In the AndroidPicker dialog just shown: turns its wheels to the rows and taps 确定. */
    static void pick(int... rows) {
        View root = dialogRoot();
        List<WheelView> wheels = new ArrayList<>();
        collect(root, WheelView.class, wheels);
        for (int i = 0; i < rows.length; i++) {
            wheels.get(i).setSelectedIndex(rows[i]);
        }
        TestEsb.click(withText(root, "确定"));
    }

    static <T extends View> void collect(View root, Class<T> cls, List<T> out) {
        if (cls.isInstance(root)) {
            out.add(cls.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), cls, out);
            }
        }
    }

    /** Taps a wheel of a SingleDateAndTimePicker rows below its centre and lets it settle. */
    static void tapWheel(View wheel, int rows) {
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f + rows * wheel.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = wheel.getRootView();
        for (int i = 0; i < 2; i++) { // the scroller finishes on one frame, the wheel settles on the next
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /** Scrolls the list to its end and drags the refresh layout up, as a finger asking for the next page. */
    static void pullUp(View layout, android.widget.AbsListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - 300, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
