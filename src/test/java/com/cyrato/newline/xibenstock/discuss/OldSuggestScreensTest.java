/*
 * Exercises suggestion screens that no other screen starts, each built straight from an Intent.
 * One test opens SuggestDetailActivity, writes a reply through the RemarkDialog activity it starts
 * for a result, and finds the reply in the server's discussreplies table. The other runs both
 * evaluate forms in a loop: it adds a camera picture through the first grid tile and answers the
 * picker with Arc.answerPicker. It then checks that tapping tv_ok leaves the call log unchanged
 * and the form still open.
 */
package com.cyrato.newline.xibenstock.discuss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.SuggestDetailActivity;
import com.cyrato.newline.xibenstock.activity.SuggestEvaluateActivity;
import com.cyrato.newline.xibenstock.activity.SuggestEvaluateRejectActivity;
import com.cyrato.newline.xibenstock.bean.FileBean;
import com.cyrato.newline.xibenstock.dialog.RemarkDialog;
import com.cyrato.newline.xibenstock.record.Arc;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * E10: the older suggestion screens, which nothing in the app starts: the detail's reply row, and
 * the two evaluate forms (they take pictures and send nothing).
 */
@RunWith(RobolectricTestRunner.class)
public class OldSuggestScreensTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    @BeforeClass
    public static void server() throws Exception {
        Discuss.esb();
    }

    @Test
    public void E10_oldDetailSendsAReply() throws Exception {
        TestEsb.login(RuntimeEnvironment.getApplication(), "13800000002");
        String title = Discuss.unique("E10饮水机");
        int id = Discuss.suggestion(title, 3, "3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuggestDetailActivity.class)
                .putExtra("id", id).putExtra("bView", false);
        SuggestDetailActivity detail = Robolectric.buildActivity(SuggestDetailActivity.class, intent).setup().get();
        assertEquals("建议", ((TextView) detail.findViewById(R.id.nav_title)).getText().toString());

        TestEsb.click(detail.findViewById(R.id.ll_remark));
        // The reply screen is started for a result, so it is read from the for-result queue.
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(RemarkDialog.class.getName(), started.intent.getComponent().getClassName());
        // RemarkDialog is an activity, so it is built from the started Intent like any screen.
        RemarkDialog reply = Robolectric.buildActivity(RemarkDialog.class, started.intent).setup().get();
        ((EditText) reply.findViewById(R.id.et_content)).setText("二楼也需要一台");
        TestEsb.click(reply.findViewById(R.id.tv_send));
        TestEsb.await(reply::isFinishing);
        // A reply that was sent finishes with RESULT_OK, which the detail screen receives.
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
        JsonObject stored = Discuss.row("discussreplies", "content", "二楼也需要一台");
        assertEquals(id, stored.get("dutyDiscussId").getAsInt());
        // The reply is tied to the suggestion's id, and userid 2 is the one expected for the user
        // logged in here.
        assertEquals(2, stored.get("userid").getAsInt());
    }

    /** The evaluate forms take pictures through their add tile; their 确定 sends nothing. */
    @Test
    public void E10_evaluateFormsTakePicturesAndSendNothing() throws Exception {
        TestEsb.login(RuntimeEnvironment.getApplication(), "13800000002");
        // Granted before the forms open, since the picture path uses the camera and storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        for (Class<? extends Activity> form : java.util.Arrays.asList(
                SuggestEvaluateActivity.class, SuggestEvaluateRejectActivity.class)) {
            Activity screen = Robolectric.buildActivity(form).setup().get();
            // Both forms use one layout id for the title, and only the text tells them apart.
            assertEquals(form == SuggestEvaluateRejectActivity.class ? "不采纳" : "采纳", ((TextView) screen.findViewById(R.id.nav_title)).getText().toString());
            GridView tiles = screen.findViewById(R.id.gv_desc);
            // On an empty form, position 0 is the add tile.
            tiles.performItemClick(TestEsb.row(tiles, 0), 0, 0);
            // photo_tv in the chooser dialog picks the camera.
            TestEsb.click(ShadowDialog.getLatestDialog().findViewById(R.id.photo_tv));
            File photo = new File(screen.getCacheDir(), "饮水机.jpg");
            // A small file is written so that the picture path exists. Its bytes are not checked.
            Files.write(photo.toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, 5});
            // Arc.answerPicker hands the photo back to the form as the picker's answer.
            Arc.answerPicker(screen, photo);
            assertEquals(2, tiles.getCount()); // the picture, then the add tile again
            assertEquals(photo.getPath(), ((FileBean) tiles.getItemAtPosition(0)).path);
            assertEquals("ADD", ((FileBean) tiles.getItemAtPosition(1)).type);
            // The log size is taken just before tv_ok. An equal size afterwards means tv_ok made
            // no server call.
            int calls = Discuss.calls().size();
            ((EditText) screen.findViewById(R.id.et_content)).setText("理由");
            TestEsb.click(screen.findViewById(R.id.tv_ok));
            assertEquals(calls, Discuss.calls().size());
            // Besides making no call, tv_ok does not close the form.
            assertFalse(screen.isFinishing());
        }
    }
}
