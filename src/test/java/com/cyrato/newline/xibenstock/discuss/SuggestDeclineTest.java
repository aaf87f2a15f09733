/*
 * Runs the decline of a suggestion from start to end. The test seeds a suggestion and opens its
 * detail screen under two logins to see who gets the action bar. It then fills in and confirms the
 * decline form, reached from that bar. After that it checks the stored row, and finally hands the
 * form's result back to the detail screen so it reloads into its closed layout.
 */
package com.cyrato.newline.xibenstock.discuss;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.task.SuggestShitActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskDiscussDetailActivity;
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

/** E8: the manager of a linked department declines a suggestion. */
@RunWith(RobolectricTestRunner.class)
public class SuggestDeclineTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    @BeforeClass
    public static void server() throws Exception {
        Discuss.esb();
    }

    /**
     * Logs in, opens the detail screen for the id with bView false, and blocks until the title
     * view shows the expected title. The title appearing is the sign that the detail load has
     * answered. Without this wait, visibility checks would read views that are still unfilled.
     */
    private static TaskDiscussDetailActivity detail(String phone, int id, String title) throws Exception {
        TestEsb.login(RuntimeEnvironment.getApplication(), phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDiscussDetailActivity.class)
                .putExtra("id", id).putExtra("bView", false);
        TaskDiscussDetailActivity detail = Robolectric.buildActivity(TaskDiscussDetailActivity.class, intent).setup().get();
        TestEsb.await(() -> title.equals(((TextView) detail.findViewById(R.id.tv_title)).getText().toString()));
        return detail;
    }

    @Test
    public void E8_declineSuggestion() throws Exception {
        String title = Discuss.unique("E8机房");
        // The returned id opens the detail screen under both logins and later finds the stored
        // row.
        int id = Discuss.suggestion(title, 4, "3");
        // the manager of another department may not decide on it
        assertEquals(View.GONE, detail("13800000002", id, title).findViewById(R.id.ll_discuss_action).getVisibility());

        // The same suggestion under the second login: this user must see the action bar and can
        // decline.
        TaskDiscussDetailActivity detail = detail("13800000003", id, title);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_discuss_action).getVisibility());
        TestEsb.click(detail.findViewById(R.id.btn_un_agree));
        // The decline button starts the form for a result, and the form is built from that
        // captured intent. This keeps the same extras, and the same intent is later used to
        // deliver the result.
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(SuggestShitActivity.class.getName(), started.intent.getComponent().getClassName());
        SuggestShitActivity decline = Robolectric.buildActivity(SuggestShitActivity.class, started.intent).setup().get();
        // An empty remark must be refused with a toast, so the first confirm sends nothing.
        TestEsb.click(decline.findViewById(R.id.tv_confirm));
        assertEquals("请输入理由", ShadowToast.getTextOfLatestToast());
        ((EditText) decline.findViewById(R.id.et_remark)).setText("与现行制度冲突");
        TestEsb.click(decline.findViewById(R.id.tv_confirm));
        // The form finishes only once its request has answered. Reading the result code before
        // that would not show RESULT_OK.
        TestEsb.await(decline::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(decline).getResultCode());

        // The row looked up by this id shows what the decline stored: closed, a discussType of 2,
        // and closing user id 3.
        JsonObject row = Discuss.row("discussions", "dutyDiscussId", id);
        assertEquals(1, row.get("isClose").getAsInt());
        assertEquals(2, row.get("discussType").getAsInt());
        assertEquals(3, row.get("closeuserid").getAsInt());

        // Stands for returning from the form with RESULT_OK, which makes the detail screen reload.
        // The screen's views only change after that reload answers.
        shadowOf(detail).receiveResult(started.intent, Activity.RESULT_OK, null);
        // the reload's answer: the reason shown (ll_score is shown before it, too)
        TestEsb.await(() -> "与现行制度冲突".contentEquals(((TextView) detail.findViewById(R.id.tv_mark)).getText()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_score).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_discuss_action).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_remark).getVisibility());
    }
}
