/*
 * Covers browsing the suggestion lists. It checks the open list, and the finished list with its
 * count heading. It picks a department filter through the department dialog, then narrows by
 * keyword within that department, and ends with a keyword that matches nothing. Each change
 * reloads asynchronously, so every step waits on a visible effect before asserting.
 */
package com.cyrato.newline.xibenstock.discuss;

import static com.cyrato.newline.xibenstock.discuss.Discuss.listText;
import static com.cyrato.newline.xibenstock.discuss.Discuss.position;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.SuggestActivity;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** E1: the suggestion lists, searched by keyword and filtered by department. */
@RunWith(RobolectricTestRunner.class)
public class SuggestListTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    @BeforeClass
    public static void server() throws Exception {
        Discuss.esb();
    }

    @Test
    public void E1_browseSearchAndFilterSuggestions() throws Exception {
        TestEsb.login(RuntimeEnvironment.getApplication(), "13800000002");
        String key = Discuss.unique("E1停车");
        // The two seeded rows differ in their last argument, and the assertions below expect 甲 to
        // survive the 技术部 filter while 乙 drops out.
        Discuss.suggestion(key + "甲", 3, "3");
        Discuss.suggestion(key + "乙", 1, "1,2");
        SuggestActivity activity = Discuss.suggestions();
        ListView open = activity.findViewById(R.id.lv_content);
        ListView done = activity.findViewById(R.id.lv_content_remark);
        assertTrue(listText(open).contains(key + "甲"));
        // A row that already exists in the shared data, not seeded by this test.
        assertTrue(listText(open).contains("会议室预约改为线上登记"));
        // finished ones (other tests close suggestions in the shared store too, so only a count)
        assertTrue(done.getAdapter().getCount() > 0);
        // The heading's number is read from the adapter itself, so the check holds whatever count
        // the shared store has reached.
        assertEquals("已完成（" + done.getAdapter().getCount() + "）",
                ((TextView) activity.findViewById(R.id.tv_remark)).getText().toString());

        // department filter: 技术部
        TestEsb.click(activity.findViewById(R.id.tv_search_department));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView depts = dialog.findViewById(R.id.depart_list_view);
        // The department row is found by its text, not by a fixed index, so a change in dialog
        // order does not break the tap.
        int tech = position(depts, "技术部");
        Discuss.tapRow(depts, tech);
        TestEsb.click(dialog.findViewById(R.id.tv_confirm));
        // 乙 disappearing is the sign that the filtered reload has answered. The remaining checks
        // assume that reload is in.
        TestEsb.await(() -> !listText(open).contains(key + "乙"));
        assertTrue(listText(open).contains(key + "甲"));
        assertTrue(listText(open).contains("会议室预约改为线上登记"));
        // nothing of 技术部 is finished yet: the finished section hides
        TestEsb.await(() -> activity.findViewById(R.id.ll_remark_root).getVisibility() == View.GONE);

        // keyword within the department
        ((EditText) activity.findViewById(R.id.et_search)).setText(key);
        // Within the department, only 甲 carries the key, so exactly one row remains.
        TestEsb.await(() -> open.getAdapter().getCount() == 1);
        assertTrue(listText(open).contains(key + "甲"));

        // a keyword nothing matches: the no-data line
        ((EditText) activity.findViewById(R.id.et_search)).setText(key + "无此项");
        // A keyword with an extra suffix matches nothing: the adapter empties and the no-data view
        // shows.
        TestEsb.await(() -> open.getAdapter().getCount() == 0);
        TestEsb.await(() -> activity.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
        assertFalse(listText(open).contains(key));
    }
}
