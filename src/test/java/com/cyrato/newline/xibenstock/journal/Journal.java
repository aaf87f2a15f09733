package com.cyrato.newline.xibenstock.journal;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.journal.JournalDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.haibin.calendarview.CalendarView;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import org.robolectric.RuntimeEnvironment;

import standin.esb.EsbStandIn;

/** What the journal tests share: the intents the app sends, screen lookups and test data. */
public final class Journal {
    private Journal() {
    }

    /** Sets the clock's zone so that it is now the given hour of the local day. */
    static void localHour(int hour) {
        int offset = hour - ZonedDateTime.now(ZoneOffset.UTC).getHour();
        offset = offset > 14 ? offset - 24 : offset < -12 ? offset + 24 : offset;
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)));
    }

    /** The intent Home sends for a member's own log (JournalDetailActivity.startOnlyView). */
    static Intent ownLog(int deptId, int userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JournalDetailActivity.class);
        intent.putExtra("deptId", deptId);
        intent.putExtra("userId,", userId);
        intent.putExtra("userName", "");
        intent.putExtra("onlyView", false);
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        intent.putExtras(bundle);
        return intent;
    }

    /** Taps a view of the screen, which must be on show with a size a finger can hit. */
    static void tap(View view) {
        org.junit.Assert.assertTrue("on screen", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        TestEsb.click(view);
    }

    /** Row i of a list as its adapter draws it (headers and footers count). */
    static View row(ListView list, int i) {
        return TestEsb.row(list, i);
    }

    /** Item i of a RecyclerView as the list shows it (scrolled to it and laid out). */
    static View item(androidx.recyclerview.widget.RecyclerView list, int i) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        if (list.findViewHolderForAdapterPosition(i) == null) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        }
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        if (holder == null) {
            throw new AssertionError("no item " + i + " on screen, of " + list.getAdapter().getItemCount());
        }
        return holder.itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first TextView under root showing exactly this text, or null. */
    static TextView byText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = byText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the day's cell on the month page or week row the calendar shows. */
    public static void tapDay(CalendarView calendar, LocalDate day) {
        boolean month = calendar.getMonthViewPager().getVisibility() == View.VISIBLE;
        androidx.viewpager.widget.ViewPager pager = month ? calendar.getMonthViewPager() : calendar.getWeekViewPager();
        View page = pager.findViewWithTag(pager.getCurrentItem());
        int column = day.getDayOfWeek().getValue() % 7;
        int row = month ? (day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1) / 7 : 0;
        float x = (column + 0.5f) * page.getWidth() / 7;
        float y = (row + 0.5f) * page.getHeight() / (month ? 6 : 1);
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); // the pick's answer may close a popup
    }

    /** Stores a day log as pm_work_log_day_submit keeps it; nodes are {start, end} times. */
    static JsonObject putLog(EsbStandIn esb, int userid, int deptid, LocalDate day, Integer avg, boolean submitted,
                             String... times) {
        JsonObject log = new JsonObject();
        synchronized (esb.store) {
            log.addProperty("workLogId", esb.store.nextId("worklogs", "workLogId"));
            log.addProperty("companyid", 1);
            log.addProperty("userid", userid);
            log.addProperty("deptid", deptid);
            log.addProperty("date", day.toString());
            log.addProperty("remark", "按计划完成");
            log.addProperty("status", submitted);
            log.addProperty("isHoliday", false);
            log.addProperty("isAllDay", false);
            for (String s : new String[]{"scoreOne", "scoreTwo", "scoreThree", "scoreFour", "avgScore"}) {
                log.addProperty(s, avg);
            }
            JsonArray nodes = new JsonArray();
            for (int i = 0; i + 1 < times.length; i += 2) {
                nodes.add(new JsonParser().parse("{\"id\":" + esb.store.nextId("worklognodes", "id")
                        + ",\"startDate\":\"" + day + " " + times[i] + "\",\"endDate\":\"" + day + " " + times[i + 1]
                        + "\",\"content\":\"\",\"contentLabelIds\":[{\"contentLabelId\":1,\"contentLabelName\":\"日常工作\"}],"
                        + "\"attachs\":[]}"));
            }
            log.add("logContents", nodes);
            esb.store.table("worklogs").add(log);
        }
        return log;
    }

    /** Where the member stands in the department's member lists (the members table's order). */
    static int memberIndex(EsbStandIn esb, int deptid, int userid) {
        int i = 0;
        synchronized (esb.store) {
            for (JsonObject m : esb.store.findAll("members", "deptid", deptid)) {
                if (m.get("userid").getAsInt() == userid) {
                    return i;
                }
                i += m.get("companyid").getAsInt() == 1 ? 1 : 0;
            }
        }
        throw new AssertionError("no member " + userid);
    }

    static JsonObject log(EsbStandIn esb, int userid, LocalDate day) {
        synchronized (esb.store) {
            for (JsonObject log : esb.store.findAll("worklogs", "userid", userid)) {
                if (log.get("date").getAsString().equals(day.toString())) {
                    return log;
                }
            }
        }
        return null;
    }
}
