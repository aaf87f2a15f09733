/*
 * Follows one suggestion from being open to adopted. The author is userid 3, and the head, who is
 * the first seeded user, adopts it with score 3, a reason and an uploaded file. The head opens it
 * from a searched suggestion list, adopts it in SuggestAgreeActivity, and the close is checked in
 * the store, file bytes included. The result is then fed back to the detail, which must show the
 * outcome and hide the adopt and decline buttons. Both the head's list and the author's, searched
 * by the unique title, must then show it among the finished ones.
 */
package com.cyrato.newline.xibenstock.discuss;

import static com.cyrato.newline.xibenstock.discuss.Discuss.listText;
import static com.cyrato.newline.xibenstock.discuss.Discuss.position;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.SuggestActivity;
import com.cyrato.newline.xibenstock.activity.task.SuggestAgreeActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskDiscussDetailActivity;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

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

/**
 * E7: the head adopts another user's suggestion with a score, a reason and a file; both users'
 * lists then show it among the finished ones.
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestAdoptTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    @BeforeClass
    public static void server() throws Exception {
        Discuss.esb();
    }

    /**
     * Logs in as the given phone, opens the list once its first loads are in, and types key into
     * the search so that only matching rows load.
     */
    private static SuggestActivity listFor(String phone, String key) throws Exception {
        TestEsb.login(RuntimeEnvironment.getApplication(), phone);
        SuggestActivity list = Discuss.suggestions();
        ((EditText) list.findViewById(R.id.et_search)).setText(key);
        return list;
    }

    @Test
    public void E7_adoptSuggestion() throws Exception {
        String title = Discuss.unique("E7考勤");
        // The suggestion is written by userid 3 for department "3", so the head adopts someone
        // else's suggestion.
        int id = Discuss.suggestion(title, 3, "3");
        SuggestActivity list = listFor("13800000001", title);
        ListView open = list.findViewById(R.id.lv_content);
        ListView done = list.findViewById(R.id.lv_content_remark);
        // One row with the title at 0 means the search's answer has replaced the unfiltered first
        // load.
        TestEsb.await(() -> open.getAdapter().getCount() == 1 && position(open, title) == 0); // the search's answer
        Discuss.tapRow(open, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        TaskDiscussDetailActivity detail = Robolectric.buildActivity(TaskDiscussDetailActivity.class, intent).setup().get();
        TestEsb.await(() -> title.equals(((TextView) detail.findViewById(R.id.tv_title)).getText().toString()));
        // For the head, the adopt and decline buttons are shown while the suggestion is open.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_discuss_action).getVisibility());

        TestEsb.click(detail.findViewById(R.id.btn_agree));
        // The adopt screen is started for a result. The same IntentForResult is used later to feed
        // RESULT_OK back to the detail.
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(SuggestAgreeActivity.class.getName(), started.intent.getComponent().getClassName());
        SuggestAgreeActivity agree = Robolectric.buildActivity(SuggestAgreeActivity.class, started.intent).setup().get();
        // a score and a reason are required
        TestEsb.click(agree.findViewById(R.id.tv_confirm));
        assertEquals("请评价分数", ShadowToast.getTextOfLatestToast());
        // tv_score_3 sets the score to 3, which the store later holds and the detail shows as
        // "+3".
        TestEsb.click(agree.findViewById(R.id.tv_score_3));
        TestEsb.click(agree.findViewById(R.id.tv_confirm));
        assertEquals("请输入理由", ShadowToast.getTextOfLatestToast());
        ((EditText) agree.findViewById(R.id.et_remark)).setText("下月起执行");
        // with a file from the document picker, uploaded before the close goes out
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestEsb.click(agree.findViewById(R.id.iv_file));
        ShadowActivity.IntentForResult picker = shadowOf(agree).getNextStartedActivityForResult();
        File plan = new File(agree.getCacheDir(), "考勤方案.txt");
        Files.write(plan.toPath(), "弹性打卡".getBytes(StandardCharsets.UTF_8));
        ArrayList<String> docs = new ArrayList<>(Collections.singletonList(plan.getPath()));
        // The picker's answer is fed in by hand, with the file's path under the SELECTED_DOCS key.
        shadowOf(agree).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_DOCS", docs));
        // One picked file gives one tile in gv_files.
        assertEquals(1, ((GridView) agree.findViewById(R.id.gv_files)).getAdapter().getCount());
        TestEsb.click(agree.findViewById(R.id.tv_confirm));
        // The screen finishes only after the upload and the close are done.
        TestEsb.await(agree::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(agree).getResultCode());

        JsonObject row = Discuss.row("discussions", "dutyDiscussId", id);
        assertEquals(1, row.get("isClose").getAsInt());
        // discussType 1 is an adopted close, and isClose 1 marks it closed.
        assertEquals(1, row.get("discussType").getAsInt());
        assertEquals(3, row.get("score").getAsInt());
        // The close's file is stored with its name in fn and the key of its bytes in fk. Those
        // bytes are then read back from store.files under the lock.
        JsonObject file = row.getAsJsonArray("closeAttachs").get(0).getAsJsonObject();
        assertEquals("考勤方案.txt", file.get("fn").getAsString());
        synchronized (Discuss.esb.store) {
            assertEquals("弹性打卡", new String(Discuss.esb.store.files.get(file.get("fk").getAsString()), StandardCharsets.UTF_8));
        }

        // the detail shows the outcome; no more adopt/decline
        shadowOf(detail).receiveResult(started.intent, Activity.RESULT_OK, null);
        TestEsb.await(() -> "下月起执行".contentEquals(((TextView) detail.findViewById(R.id.tv_mark)).getText()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_score).getVisibility());
        assertEquals("+3", ((TextView) detail.findViewById(R.id.tv_score)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_discuss_action).getVisibility());

        // the head's list moved it to the finished ones
        TestEsb.await(() -> open.getAdapter().getCount() == 0 && listText(done).contains(title));
        assertTrue(listText(done).contains("+3"));

        // so does the author's, who may not adopt or decline
        SuggestActivity authors = listFor("13800000003", title);
        ListView authorsDone = authors.findViewById(R.id.lv_content_remark);
        ListView authorsOpen = authors.findViewById(R.id.lv_content);
        TestEsb.await(() -> listText(authorsDone).contains(title) && authorsOpen.getAdapter().getCount() == 0);
        // The head's detail Intent is used again, so the author sees the same suggestion.
        TaskDiscussDetailActivity authorsDetail = Robolectric.buildActivity(TaskDiscussDetailActivity.class, intent).setup().get();
        // the detail's answer in (ll_score is shown before it, too): the score it gives
        TestEsb.await(() -> "+3".contentEquals(((TextView) authorsDetail.findViewById(R.id.tv_score)).getText()));
        assertEquals(View.VISIBLE, authorsDetail.findViewById(R.id.ll_score).getVisibility());
        // For the author the adopt and decline buttons must not be visible, whether hidden or
        // gone.
        assertFalse(authorsDetail.findViewById(R.id.ll_discuss_action).getVisibility() == View.VISIBLE);
    }
}
