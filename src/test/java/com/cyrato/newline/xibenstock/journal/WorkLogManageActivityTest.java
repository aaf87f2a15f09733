/*
 * Takes one company work-log label through its whole life: adding it with the all-day box ticked,
 * renaming it, dragging it to the top and deleting it. Each step is checked both in the on-screen
 * list and in the server's worklabels table, which the test reads directly. The label count taken
 * at the start anchors every later expectation, because the new label is appended at index before.
 */
package com.cyrato.newline.xibenstock.journal;

import static com.cyrato.newline.xibenstock.journal.Journal.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.record.WorkLogManageActivity;
import com.google.gson.JsonObject;
import com.woxthebox.draglistview.DragListView;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.esb.EsbStandIn;

/** G8: the company's work-log labels (机构设置 → 插件 → 工作内容). */
@RunWith(RobolectricTestRunner.class)
public class WorkLogManageActivityTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    static EsbStandIn esb;

    @BeforeClass
    public static void server() throws Exception {
        esb = TestEsb.get();
    }

    /**
     * Reads under the store's lock, which the server also holds while it changes the store, so the
     * count is never taken mid-change.
     */
    private static int labelCount() {
        synchronized (esb.store) {
            return esb.store.findAll("worklabels", "companyid", 1).size();
        }
    }

    /**
     * Fills the dialog's name field and presses confirm; if the name is refused, the same dialog
     * stays open for another call.
     */
    private static void confirm(Dialog dialog, String name) {
        ((EditText) dialog.findViewById(R.id.et_add_work_log)).setText(name);
        TestEsb.click(dialog.findViewById(R.id.layout_confirm));
    }

    @Test
    @Config(qualifiers = "h1200dp") // every row on screen, for the drag
    public void G8_addEditSortAndDeleteLabels() throws Exception {
        TestEsb.login(RuntimeEnvironment.getApplication(), "13800000001");
        WorkLogManageActivity manage = Robolectric.buildActivity(WorkLogManageActivity.class).setup().get();
        DragListView list = manage.findViewById(R.id.list);
        RecyclerView rows = list.getRecyclerView();
        int before = labelCount();
        TestEsb.await(() -> rows.getAdapter().getItemCount() == before);

        // add an all-day label
        Journal.tap(manage.findViewById(R.id.nav_right));
        Dialog add = ShadowDialog.getLatestDialog();
        // An empty name is refused at once (the toast is checked without waiting), and the same
        // dialog is then used again.
        confirm(add, "");
        assertEquals("请输入工作内容", ShadowToast.getTextOfLatestToast());
        ((CheckBox) add.findViewById(R.id.checkbox)).setChecked(true);
        confirm(add, "年假");
        // The dialog closes only after the save, and the new label is appended, so it sits at
        // index before.
        TestEsb.await(() -> rows.getAdapter().getItemCount() == before + 1);
        assertTrue(!add.isShowing());
        // label is the store's own object, so the rename and the sort index set later by the
        // server show through it without another lookup.
        JsonObject label = esb.store.find("worklabels", "contentLabelName", "年假");
        assertTrue(label.get("isAllDay").getAsBoolean());
        View last = Journal.item(rows, before);
        assertEquals("年假", text(last, R.id.tv_log_name));
        // the delete area takes the row's height: none of it shows under the row
        assertEquals(((View) last.findViewById(R.id.item_layout).getParent()).getHeight(),
                last.findViewById(R.id.swipe_item).getHeight());

        // rename it: a name in use is refused, then a new one
        TestEsb.click(last.findViewById(R.id.item_layout));
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("年假", ((EditText) edit.findViewById(R.id.et_add_work_log)).getText().toString());
        // A name that another label already has is refused, and the dialog stays open for a second
        // try.
        confirm(edit, "会议");
        TestEsb.await(() -> "该标签已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(edit.isShowing());
        confirm(edit, "带薪年假");
        TestEsb.await(() -> "带薪年假".equals(text(Journal.item(rows, before), R.id.tv_log_name)));
        assertEquals("带薪年假", label.get("contentLabelName").getAsString());

        // drag it to the top: the whole order is saved
        TestEsb.await(() -> rows.getChildCount() == before + 1);
        // On the tall screen every row is a laid-out child, so child before is the new label.
        View row = rows.getChildAt(before);
        float x = row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        row.findViewById(R.id.item_layout).performLongClick();
        // After the down event and the long click that starts the drag, moves go up in half-row
        // steps; e.g. a row 100 high at top 300 gives moves at 350, 300 … 50 and the release at y
        // 1.
        for (float to = y; to > 0; to -= row.getHeight() / 2f) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, to, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, 1, 0));
        // The drop must send the whole order in a pm_work_log_sort_label call, after which the
        // dragged label's sortIndex becomes 0.
        TestEsb.await(() -> esb.calls.contains("pm_work_log_sort_label"));
        TestEsb.await(() -> label.get("sortIndex").getAsInt() == 0);
        assertEquals("带薪年假", text(Journal.item(rows, 0), R.id.tv_log_name));

        // delete it
        TestEsb.click(Journal.item(rows, 0).findViewById(R.id.tv_delete));
        TestEsb.await(() -> rows.getAdapter().getItemCount() == before);
        assertNull(esb.store.find("worklabels", "contentLabelName", "带薪年假"));
    }
}
