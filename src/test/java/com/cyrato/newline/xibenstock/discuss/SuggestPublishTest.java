/*
 * Publishes a suggestion from the list's "+" button. It first checks the form's required-field
 * toasts. Then it picks two departments in the dialog, attaches a photo through the media-picker
 * result, and submits. The test reads the stored row for owner, open state, departments and
 * attachment. It then returns RESULT_OK to the list so it reloads and shows the new title.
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
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.SuggestActivity;
import com.cyrato.newline.xibenstock.activity.SuggestPublishActivity;
import com.google.gson.JsonObject;

import java.io.File;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** E2: publish a suggestion with a photo from the suggestion list's "+". */
@RunWith(RobolectricTestRunner.class)
public class SuggestPublishTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    @BeforeClass
    public static void server() throws Exception {
        Discuss.esb();
    }

    @Test
    public void E2_publishSuggestion() throws Exception {
        TestEsb.login(RuntimeEnvironment.getApplication(), "13800000003");
        SuggestActivity list = Discuss.suggestions();
        TestEsb.click(list.findViewById(R.id.nav_right_iv));
        // The "+" starts the publish form for a result, and the form is built from that captured
        // intent. The same intent later delivers the result back to the list.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(SuggestPublishActivity.class.getName(), started.intent.getComponent().getClassName());
        SuggestPublishActivity publish =
                Robolectric.buildActivity(SuggestPublishActivity.class, started.intent).setup().get();
        String title = Discuss.unique("E2食堂");
        ((EditText) publish.findViewById(R.id.et_name)).setText(title);

        // content and departments are required before anything is sent
        TestEsb.click(publish.findViewById(R.id.tv_ok));
        // Content is checked first: the title alone is not enough.
        assertEquals("请输入建议内容", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.et_content)).setText("午餐增加一个素菜窗口");
        TestEsb.click(publish.findViewById(R.id.tv_ok));
        // With content filled in, the missing departments are checked next.
        assertEquals("请选择关联部门", ShadowToast.getTextOfLatestToast());
        // Neither refused submit sent the create call to the server.
        assertFalse(Discuss.calls().contains("pm_duty_discuss_create"));

        // The form asks for the department list on its own. Opening the dialog before that request
        // has gone out could show it unfilled.
        TestEsb.await(() -> Discuss.calls().contains("pm_md_getdepartmentlist"));
        TestEsb.click(publish.findViewById(R.id.rl_attach_target));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView depts = dialog.findViewById(R.id.depart_list_view);
        // Waits until 財务部 sits above position zero before tapping any row, which shows the list
        // has loaded.
        TestEsb.await(() -> position(depts, "财务部") > 0);
        // Taps two departments. The stored deptids are checked later against either order, "1,3"
        // or "3,1".
        for (String name : new String[] {"总经办", "技术部"}) {
            Discuss.tapRow(depts, position(depts, name));
        }
        TestEsb.click(dialog.findViewById(R.id.tv_confirm));
        // After confirming, the summary text contains the word for departments instead of its
        // empty prompt.
        assertTrue(((TextView) publish.findViewById(R.id.tv_attach_target)).getText().toString().contains("部门"));
        // a photo from the media picker goes up with it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        TestEsb.click(publish.findViewById(R.id.iv_photo));
        ShadowActivity.IntentForResult picker = shadowOf(publish).getNextStartedActivityForResult();
        // A tiny file in the cache directory; only its name and the type recorded for it are
        // checked below.
        File photo = new File(publish.getCacheDir(), "canteen.jpg");
        Files.write(photo.toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, 7});
        // Answers the picker request with the file's path under SELECTED_PHOTOS, the extra holding
        // the chosen paths.
        shadowOf(publish).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        TestEsb.click(publish.findViewById(R.id.tv_ok));
        // The form finishes only after the create request has answered.
        TestEsb.await(publish::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());

        // The unique title finds the row. It must belong to user 3, be open (isClose 0), and list
        // both departments.
        JsonObject row = Discuss.row("discussions", "title", title);
        assertEquals(3, row.get("userid").getAsInt());
        assertEquals(0, row.get("isClose").getAsInt());
        assertTrue(row.get("deptids").getAsString().matches("(1,3|3,1)"));
        // The first attachment keeps the file name, and its type is recorded as Image.
        JsonObject file = row.getAsJsonArray("attachs").get(0).getAsJsonObject();
        assertEquals("canteen.jpg", file.get("fn").getAsString());
        assertEquals("Image", file.get("ft").getAsString());

        // back in the list: it reloads and shows the new suggestion among the open ones
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, null);
        ListView open = list.findViewById(R.id.lv_content);
        // The reload is asynchronous, so the test waits for the title instead of asserting at
        // once.
        TestEsb.await(() -> listText(open).contains(title));
    }
}
