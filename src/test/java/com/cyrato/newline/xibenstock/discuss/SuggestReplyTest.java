/*
 * Checks replies on a suggestion. A reply by another user is written straight into the store, then
 * the detail screen shows it without a delete button. The test sends its own reply through
 * RemarkDialog, feeds the result back so the list reloads, and deletes that reply. The heading
 * count and the store must both drop back to one.
 */
package com.cyrato.newline.xibenstock.discuss;

import static com.cyrato.newline.xibenstock.discuss.Discuss.listText;
import static com.cyrato.newline.xibenstock.discuss.Discuss.position;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.task.TaskDiscussDetailActivity;
import com.cyrato.newline.xibenstock.dialog.RemarkDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** E6: reply to a suggestion (RemarkDialog type 125) and delete one's own reply. */
@RunWith(RobolectricTestRunner.class)
public class SuggestReplyTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    @BeforeClass
    public static void server() throws Exception {
        Discuss.esb();
    }

    @Test
    public void E6_replyAndDeleteReply() throws Exception {
        TestEsb.login(RuntimeEnvironment.getApplication(), "13800000002");
        String title = Discuss.unique("E6车位");
        int id = Discuss.suggestion(title, 3, "3");
        // Inserts a reply by user 1 into the replies table. Holding the store's monitor keeps this
        // insert from interleaving with other code that locks the same store.
        synchronized (Discuss.esb.store) {
            JsonObject r = new JsonObject();
            // nextId returns the next free dutyDiscussReplyId for the table, so the new row does
            // not collide with existing replies.
            r.addProperty("dutyDiscussReplyId", Discuss.esb.store.nextId("discussreplies", "dutyDiscussReplyId"));
            r.addProperty("dutyDiscussId", id);
            r.addProperty("userid", 1);
            r.addProperty("content", "先统计需求");
            r.add("attachs", new JsonArray());
            r.addProperty("replydt", "2026-12-10 08:00:00");
            Discuss.esb.store.table("discussreplies").add(r);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDiscussDetailActivity.class)
                .putExtra("id", id).putExtra("bView", false);
        TaskDiscussDetailActivity detail = Robolectric.buildActivity(TaskDiscussDetailActivity.class, intent).setup().get();
        ListView replies = detail.findViewById(R.id.lv_content_remark);
        // One reply in the adapter means the detail load has answered.
        TestEsb.await(() -> replies.getAdapter().getCount() == 1);
        assertTrue(listText(replies).contains("先统计需求"));
        // another user's reply has no delete
        assertEquals(View.GONE, replies.getAdapter().getView(0, null, replies).findViewById(R.id.tv_delete).getVisibility());

        // The remark area starts RemarkDialog for a result, and the dialog is built from that
        // captured intent.
        TestEsb.click(detail.findViewById(R.id.ll_remark));
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(RemarkDialog.class.getName(), started.intent.getComponent().getClassName());
        RemarkDialog dialog = Robolectric.buildActivity(RemarkDialog.class, started.intent).setup().get();
        // An empty send is refused with a toast, and the dialog stays open.
        TestEsb.click(dialog.findViewById(R.id.tv_send));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_content)).setText("建议按部门分配");
        TestEsb.click(dialog.findViewById(R.id.tv_send));
        // The dialog finishes after the reply request answers, and sets RESULT_OK along with a
        // success toast.
        TestEsb.await(dialog::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals("回复成功！", ShadowToast.getTextOfLatestToast());

        // Returning RESULT_OK makes the detail screen reload its replies, which then count two.
        shadowOf(detail).receiveResult(started.intent, Activity.RESULT_OK, null);
        TestEsb.await(() -> replies.getAdapter().getCount() == 2);
        assertEquals("全部讨论（2）", ((TextView) detail.findViewById(R.id.tv_remark)).getText().toString());
        int mine = position(replies, "建议按部门分配");
        // Clicks need the attached row. The adapter position is therefore turned into a child
        // index: position 1 with first visible 0 gives child 1.
        View row = replies.getChildAt(mine - replies.getFirstVisiblePosition());
        TestEsb.click(row.findViewById(R.id.tv_delete));
        // Deleting a reply asks for confirmation first; the request goes out only after
        // confirmTips accepts it.
        Discuss.confirmTips();
        TestEsb.await(() -> replies.getAdapter().getCount() == 1);
        TestEsb.await(() -> "全部讨论（1）".equals(((TextView) detail.findViewById(R.id.tv_remark)).getText().toString()));
        assertFalse(listText(replies).contains("建议按部门分配"));
        synchronized (Discuss.esb.store) {
            // Only the seeded reply from user 1 is left for this suggestion.
            assertEquals(1, Discuss.esb.store.findAll("discussreplies", "dutyDiscussId", id).size());
        }
    }
}
