/*
 * Checks deleting a suggestion by long press in the open list. Two suggestions share one unique
 * key, so searching for it narrows the list to exactly those rows. A long press on the other
 * user's row must show no dialog. On the test user's own row, confirming removes that row from
 * both the list and the store.
 */
package com.cyrato.newline.xibenstock.discuss;

import static com.cyrato.newline.xibenstock.discuss.Discuss.listText;
import static com.cyrato.newline.xibenstock.discuss.Discuss.position;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowToast;

/** E3: delete one's own suggestion by a long press in the list. */
@RunWith(RobolectricTestRunner.class)
public class SuggestDeleteTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    @BeforeClass
    public static void server() throws Exception {
        Discuss.esb();
    }

    @Test
    public void E3_deleteOwnSuggestion() throws Exception {
        TestEsb.login(RuntimeEnvironment.getApplication(), "13800000003");
        String key = Discuss.unique("E3打印机");
        // The suffixes tell the two rows apart, and their ids are kept to check the stored rows at
        // the end.
        int mine = Discuss.suggestion(key + "我的", 3, "3");
        int theirs = Discuss.suggestion(key + "别人的", 1, "3");
        SuggestActivity activity = Discuss.suggestions();
        ((EditText) activity.findViewById(R.id.et_search)).setText(key);
        ListView open = activity.findViewById(R.id.lv_content);
        // The search filters asynchronously, so the test waits until only the two seeded rows are
        // left.
        TestEsb.await(() -> open.getAdapter().getCount() == 2);

        // another user's suggestion offers no delete
        Dialog before = ShadowDialog.getLatestDialog();
        // If a long press opened any dialog, the latest dialog would be a new object. assertSame
        // on the reference taken before the press proves that none appeared.
        Discuss.longPressRow(open, position(open, key + "别人的"));
        assertSame(before, ShadowDialog.getLatestDialog());

        Discuss.longPressRow(open, position(open, key + "我的"));
        // Accepts the confirmation that the long press on the own row raised; the delete request
        // goes out only after this.
        Discuss.confirmTips();
        TestEsb.await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        TestEsb.await(() -> open.getAdapter().getCount() == 1);
        assertFalse(listText(open).contains(key + "我的"));
        assertTrue(listText(open).contains(key + "别人的"));
        // Only the own record is gone; the other user's row stays in the store.
        assertNull(Discuss.row("discussions", "dutyDiscussId", mine));
        assertNotNull(Discuss.row("discussions", "dutyDiscussId", theirs));
    }
}
