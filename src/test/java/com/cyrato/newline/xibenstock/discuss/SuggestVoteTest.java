/*
 * Checks reading and voting on a suggestion. The test finds the seeded suggestion by search, opens
 * its detail screen from the list, and upvotes it. It then checks that both vote buttons are
 * locked and that the list row shows the new count. A second login opens the same intent and sees
 * the count, then casts the opposite vote. The store must hold two vote rows.
 */
package com.cyrato.newline.xibenstock.discuss;

import static com.cyrato.newline.xibenstock.discuss.Discuss.position;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.SuggestActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskDiscussDetailActivity;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** E5: read a suggestion and vote on it, one vote a user. */
@RunWith(RobolectricTestRunner.class)
public class SuggestVoteTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    @BeforeClass
    public static void server() throws Exception {
        Discuss.esb();
    }

    /**
     * Reads a TextView's text by id. One overload searches a row view, the other an Activity, so
     * both list rows and screens read the same way.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void E5_readAndVoteOnSuggestion() throws Exception {
        TestEsb.login(RuntimeEnvironment.getApplication(), "13800000002");
        String title = Discuss.unique("E5电梯");
        int id = Discuss.suggestion(title, 3, "3");
        SuggestActivity list = Discuss.suggestions();
        ((EditText) list.findViewById(R.id.et_search)).setText(title);
        ListView open = list.findViewById(R.id.lv_content);
        // Requires both one row and the title at position 0, so tapRow(0) is sure to hit the
        // seeded suggestion.
        TestEsb.await(() -> open.getAdapter().getCount() == 1 && position(open, title) == 0); // the search's answer
        Discuss.tapRow(open, 0);
        // The row tap starts the detail screen with a plain startActivity. The captured intent is
        // reused for the second user.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(TaskDiscussDetailActivity.class.getName(), intent.getComponent().getClassName());

        TaskDiscussDetailActivity detail = Robolectric.buildActivity(TaskDiscussDetailActivity.class, intent).setup().get();
        TestEsb.await(() -> title.equals(text(detail, R.id.tv_title)));
        // The detail shows the content stored with the seed (title plus a fixed suffix) and the
        // author's name.
        assertEquals(title + "的内容", text(detail, R.id.tv_content));
        assertEquals("张工", text(detail, R.id.tv_name));
        // Before any vote, the count is zero and the like button accepts taps.
        assertEquals("0", text(detail, R.id.tv_like));
        assertTrue(detail.findViewById(R.id.tv_like).isClickable());

        TestEsb.click(detail.findViewById(R.id.tv_like));
        // The count rising to one shows the vote request has answered.
        TestEsb.await(() -> "1".equals(text(detail, R.id.tv_like)));
        assertEquals("0", text(detail, R.id.tv_un_like));
        // voted: neither counter takes another tap
        assertFalse(detail.findViewById(R.id.tv_like).isClickable());
        assertFalse(detail.findViewById(R.id.tv_un_like).isClickable());
        // the list heard of it and shows the count
        TestEsb.await(() -> "1".equals(text(open.getAdapter().getView(0, null, open), R.id.tv_up)));

        // another user sees the count and votes the other way
        TestEsb.login(RuntimeEnvironment.getApplication(), "13800000001");
        // A new login and a new screen from the same intent; this user has not voted, so the
        // down-vote is still clickable.
        TaskDiscussDetailActivity other = Robolectric.buildActivity(TaskDiscussDetailActivity.class, intent).setup().get();
        TestEsb.await(() -> title.equals(text(other, R.id.tv_title)));
        assertEquals("1", text(other, R.id.tv_like));
        assertTrue(other.findViewById(R.id.tv_un_like).isClickable());
        TestEsb.click(other.findViewById(R.id.tv_un_like));
        // The down-vote count goes to one while the up-vote count stays at one.
        TestEsb.await(() -> "1".equals(text(other, R.id.tv_un_like)));
        assertEquals("1", text(other, R.id.tv_like));
        synchronized (Discuss.esb.store) {
            // Each user's vote is a separate row, so there are two for this suggestion.
            assertEquals(2, Discuss.esb.store.findAll("discussvotes", "dutyDiscussId", id).size());
        }
    }
}
