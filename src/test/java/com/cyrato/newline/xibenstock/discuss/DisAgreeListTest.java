/*
 * Checks the list of closed, declined suggestions that the "more" icon of the suggestion list
 * opens. Three suggestions are seeded under one unique key: one declined, one adopted, one still
 * open. Only the declined one may be listed. The test then enters search mode, types a keyword
 * that matches nothing to get the empty view, and cancels to get the full list back.
 */
package com.cyrato.newline.xibenstock.discuss;

import static com.cyrato.newline.xibenstock.discuss.Discuss.listText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.DisAgreeListActivity;
import com.cyrato.newline.xibenstock.activity.SuggestActivity;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** E4: the closed, not adopted suggestions, opened from the suggestion list's "more". */
@RunWith(RobolectricTestRunner.class)
public class DisAgreeListTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    @BeforeClass
    public static void server() throws Exception {
        Discuss.esb();
    }

    @Test
    public void E4_seeNotAdoptedSuggestions() throws Exception {
        TestEsb.login(RuntimeEnvironment.getApplication(), "13800000002");
        String key = Discuss.unique("E4空调");
        // closed with type 2 declines this one. The next is adopted with type 1 and score 4, and
        // the third is left open.
        Discuss.closed(Discuss.suggestion(key + "不采纳", 3, "3"), 2, 0, "预算不足");
        Discuss.closed(Discuss.suggestion(key + "已采纳", 3, "3"), 1, 4, "马上办");
        Discuss.suggestion(key + "未处理", 3, "3");

        // Discuss.suggestions returns only after both first loads are in, so the tap on iv_more
        // cannot be overtaken by them.
        SuggestActivity suggest = Discuss.suggestions();
        TestEsb.click(suggest.findViewById(R.id.iv_more));
        Intent intent = shadowOf(suggest).getNextStartedActivity();
        assertEquals(DisAgreeListActivity.class.getName(), intent.getComponent().getClassName());
        DisAgreeListActivity activity = Robolectric.buildActivity(DisAgreeListActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        TestEsb.await(() -> listText(list).contains(key + "不采纳"));
        assertFalse(listText(list).contains(key + "已采纳"));
        assertFalse(listText(list).contains(key + "未处理"));
        // The declined row also shows the text 不支持, which is checked over all row texts.
        assertTrue(listText(list).contains("不支持"));

        // search mode (animated swap of the buttons), a keyword nothing has, then cancel
        TestEsb.click(activity.findViewById(R.id.et_search));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_cancel).getVisibility());
        ((EditText) activity.findViewById(R.id.et_search)).setText(key + "无此项");
        // With no match the adapter empties and ll_empty is shown in its place.
        TestEsb.await(() -> list.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty).getVisibility());
        // Cancel leaves search mode: the full list returns, ll_empty hides, and
        // tv_search_department is shown again.
        TestEsb.click(activity.findViewById(R.id.tv_cancel));
        TestEsb.await(() -> listText(list).contains(key + "不采纳"));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_search_department).getVisibility());
    }
}
