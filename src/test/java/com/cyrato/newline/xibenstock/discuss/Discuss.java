package com.cyrato.newline.xibenstock.discuss;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;


import standin.esb.EsbStandIn;
import standin.esb.Store;

/** What the suggestion tests share: the stand-in, their own rows in it, and reading list rows. */
final class Discuss {
    static EsbStandIn esb;

    static EsbStandIn esb() throws Exception {
        esb = TestEsb.get();
        return esb;
    }

    /**
     * The suggestion list as Home opens it, once its first two loads are in (so a search typed
     * next is not overtaken by them).
     */
    static com.cyrato.newline.xibenstock.activity.SuggestActivity suggestions() throws InterruptedException {
        com.cyrato.newline.xibenstock.activity.SuggestActivity list = org.robolectric.Robolectric
                .buildActivity(com.cyrato.newline.xibenstock.activity.SuggestActivity.class).setup().get();
        // both first answers in: the open list's rows and the finished count (the seed has one of each)
        TestEsb.await(() -> ((android.widget.ListView) list.findViewById(R.id.lv_content)).getCount() > 0
                && ((android.widget.TextView) list.findViewById(R.id.tv_remark)).getText().toString().startsWith("已完成（"));
        return list;
    }

    /** A suggestion of the seeded company put into the store; returns its id. */
    static int suggestion(String title, int userid, String deptids) {
        synchronized (esb.store) {
            Store store = esb.store;
            JsonObject d = new JsonObject();
            int id = store.nextId("discussions", "dutyDiscussId");
            d.addProperty("dutyDiscussId", id);
            d.addProperty("companyid", 1);
            d.addProperty("deptid", -1);
            d.addProperty("deptids", deptids);
            d.addProperty("title", title);
            d.addProperty("remark", title + "的内容");
            d.add("attachs", new JsonArray());
            d.addProperty("userid", userid);
            d.addProperty("issuedt", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            d.addProperty("isClose", 0);
            d.addProperty("discussType", 0);
            d.addProperty("score", 0);
            store.table("discussions").add(d);
            return id;
        }
    }

    /** Closes a suggestion in the store as pm_duty_discuss_close would (type 1 adopted, 2 declined). */
    static void closed(int id, int type, int score, String reason) {
        synchronized (esb.store) {
            JsonObject d = esb.store.find("discussions", "dutyDiscussId", id);
            d.addProperty("isClose", 1);
            d.addProperty("discussType", type);
            d.addProperty("score", score);
            d.addProperty("closeMsg", reason);
            d.addProperty("closeuserid", 1);
            d.addProperty("closedt", d.get("issuedt").getAsString());
        }
    }

    static JsonObject row(String table, String field, Object value) {
        synchronized (esb.store) {
            return esb.store.find(table, field, value);
        }
    }

    /** Unique titles, so tests sharing the store see only their own rows. */
    static String unique(String prefix) {
        return prefix + System.nanoTime() % 1_000_000;
    }

    /** The texts the list shows for a row (the row view as the adapter builds it). */
    static String rowText(AdapterView<?> list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder sb = new StringBuilder();
        texts(row, sb);
        return sb.toString();
    }

    /** The texts of all rows, one a line. */
    static String listText(AdapterView<?> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(rowText(list, i)).append('\n');
        }
        return sb.toString();
    }

    /** The position of the first row whose texts contain text, or -1. */
    static int position(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (rowText(list, i).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    private static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append(' ');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** Lets the main looper draw a frame (layout passes run on the frame clock). */
    static void frame() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
                .idleFor(java.time.Duration.ofMillis(50));
    }

    /** Scrolls a list to a row and taps it as shown, then lets the list lay out again. */
    static void tapRow(android.widget.ListView list, int position) {
        list.setSelection(position);
        frame();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        frame();
    }

    /** Scrolls a list to a row and long-presses it as shown. */
    static void longPressRow(android.widget.ListView list, int position) {
        list.setSelection(position);
        frame();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
        frame();
    }

    /** Confirms the TipsDialog on screen. */
    static void confirmTips() throws InterruptedException {
        TestEsb.click(TestEsb.inDialog(R.id.ll_ok));
    }

    static List<String> calls() {
        synchronized (esb.calls) {
            return new ArrayList<>(esb.calls);
        }
    }
}
