/*
 * Static helpers shared by the task tests: builders that add rows to the esb store's tasks,
 * taskevals and taskguides tables, lookups of a task by id, and screen helpers that build intents,
 * start activities, read text and tap rows. Every read and write of the store holds esb.store's
 * monitor. Both JSON rows and intent extras are given as flat name, value argument pairs.
 */
package com.cyrato.newline.xibenstock.task;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrato.newline.xibenstock.TestEsb;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import standin.esb.EsbStandIn;

/** The task tests' data in the stand-in's store (each test makes its own) and screen helpers. */
final class TaskData {
    /**
     * DAY formats dates the same way as the tv_time text the tests compare against.
     */
    static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");
    static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /** A task "测试任务<id>" of a duty of 总经办 (11), 财务部 (21, 22) or 技术部 (31, 32). */
    static int newTask(EsbStandIn esb, int dutyid, int createby, int status, int... executors) {
        synchronized (esb.store) {
            // deptid is derived as dutyid / 10, so duty 32 gives department 3 and 11 gives 1.
            // companyid is fixed at 1, and createdt and enddt are set to now and to today.
            int id = esb.store.nextId("tasks", "taskid");
            JsonArray ex = new JsonArray();
            // An empty executors list stores [].
            for (int e : executors) {
                ex.add(e);
            }
            esb.store.table("tasks").add(row("taskid", id, "companyid", 1, "deptid", dutyid / 10, "dutyid", dutyid,
                    "createby", createby, "createtype", 1, "source", 1, "status", status, "remark", "测试任务" + id,
                    "createdt", TIME.format(new Date()), "enddt", DAY.format(new Date()), "executors", ex,
                    "attachs", new JsonArray(), "finishes", new JsonArray()));
            return id;
        }
    }

    /** An evaluation of a task by a user of a department; the task counts as checked. */
    static void eval(EsbStandIn esb, int taskid, int userid, int deptid, int score) {
        synchronized (esb.store) {
            // Adds the evaluation, then sets status 3 and score on the object task returns. Each
            // further evaluation overwrites score, so evaluations of 3, 2 and 5 leave 5.
            esb.store.table("taskevals").add(row("id", esb.store.nextId("taskevals", "id"), "taskid", taskid,
                    "userid", userid, "evaldeptid", deptid, "score", score, "remark", "评价" + score,
                    "checkdt", TIME.format(new Date()), "attachs", new JsonArray()));
            task(esb, taskid).addProperty("status", 3);
            task(esb, taskid).addProperty("score", score);
        }
    }

    static void guide(EsbStandIn esb, int taskid, int userid, String remark) {
        synchronized (esb.store) {
            esb.store.table("taskguides").add(row("id", esb.store.nextId("taskguides", "id"), "taskid", taskid,
                    "userid", userid, "remark", remark, "createdt", TIME.format(new Date()), "attachs", new JsonArray()));
        }
    }

    /**
     * Number values become numeric properties and Strings become string properties; any other
     * value is cast to JsonArray, so other types throw ClassCastException, and an odd count of
     * arguments runs past the end of the array.
     */
    static JsonObject row(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof Number) {
                o.addProperty((String) kv[i], (Number) kv[i + 1]);
            } else if (kv[i + 1] instanceof String) {
                o.addProperty((String) kv[i], (String) kv[i + 1]);
            } else {
                o.add((String) kv[i], (JsonArray) kv[i + 1]);
            }
        }
        return o;
    }

    static JsonObject task(EsbStandIn esb, int taskid) {
        synchronized (esb.store) {
            return esb.store.find("tasks", "taskid", taskid);
        }
    }

    /**
     * Unboxes the stored status, for example -1 for a saved task.
     */
    static int status(EsbStandIn esb, int taskid) {
        return task(esb, taskid).get("status").getAsInt();
    }

    /** TestEsb.login, after dropping the last toast CommonUtils remembers (it drops a repeat within a second, across tests too). */
    static void login(String phone) throws Exception {
        // The field is static, hence the null target; it is cleared before each login so a test's
        // first toast is not dropped.
        java.lang.reflect.Field toast = com.cyrato.newline.xibenstock.util.CommonUtils.class.getDeclaredField("lastToastMessage");
        toast.setAccessible(true);
        toast.set(null, null);
        TestEsb.login(RuntimeEnvironment.getApplication(), phone);
    }

    /** Starts an activity from an intent with these extras (name, value pairs), as its caller would. */
    static <T extends Activity> T open(Class<T> screen, Object... extras) {
        return Robolectric.buildActivity(screen, intent(screen, extras)).setup().get();
    }

    /**
     * An Integer is stored as an int extra so getIntExtra finds it, and a Boolean as a boolean
     * extra; anything else is cast to Serializable, as Strings are.
     */
    static Intent intent(Class<?> screen, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (int) (Integer) extras[i + 1]);
            } else if (extras[i + 1] instanceof Boolean) {
                intent.putExtra((String) extras[i], (boolean) (Boolean) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (Serializable) extras[i + 1]);
            }
        }
        return intent;
    }

    static String text(View root, int id) {
        // Trimmed, so surrounding whitespace never affects a comparison; an empty field gives "".
        return ((TextView) root.findViewById(id)).getText().toString().trim();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String rowText(ListView list, int position, int id) {
        // Builds a fresh row view through the adapter with no view to reuse, rather than reading
        // the row on screen.
        return text(list.getAdapter().getView(position, null, list), id);
    }

    /** Taps a list row and returns what the host then started. */
    static Intent clickRow(Activity host, ListView list, int position) {
        // The row's position is also passed as its id. Returns null when the tap starts nothing.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(host).getNextStartedActivity();
    }

    static View findText(View root, String text) {
        // Depth-first; returns the first TextView whose whole text equals the given one. Unlike
        // TaskDashboardsTest.own, it also descends into list views.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = findText(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** Picks today in the date picker (DatePickerView) the tap on ll_time opened. */
    static void pickToday(Activity a, int llTime) {
        // The picker's 确定 button is found by its text anywhere in the window, so the date it
        // commits is whatever the picker starts on.
        TestEsb.click(a.findViewById(llTime));
        TestEsb.click(findText(a.getWindow().getDecorView(), "确定"));
    }
}
