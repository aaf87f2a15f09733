/*
 * Runs the profile completion screen for a user logged in through TestEsb.login, in native
 * graphics mode so real bitmaps are decoded. The first test refuses an empty name and sets an
 * avatar by returning a generated 80x60 png as the gallery's result. It then fills name and sex,
 * submits, and checks the server's stored user and the size of the uploaded image. The second test
 * checks that a pasted name that is too long is cut to six characters in one extra change.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.util.UserSession;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import standin.esb.EsbStandIn;

/** A6: a user without a name completes the profile, with an avatar from the gallery. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PerfectInfoActivityTest {
    /**
     * Resets client singletons before each test and lets running calls finish after it.
     */
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    static EsbStandIn esb;

    @BeforeClass
    public static void server() throws Exception {
        esb = TestEsb.get();
    }

    @Test
    public void A6_completeProfileWithAvatar() throws Exception {
        PerfectInfoActivity activity = Robolectric.buildActivity(PerfectInfoActivity.class).setup().get();
        // The login saves tokens and user info with this screen as its context.
        TestEsb.login(activity, "13800000004");
        // Granted beforehand, so the photo flow runs without a permission prompt.
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        TestEsb.click(activity.findViewById(R.id.llSubmit)); // no name yet
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());

        // the avatar: 相册 in the photo dialog, a picture from the gallery, cropped square
        TestEsb.click(activity.findViewById(R.id.ivAver));
        TestEsb.click(ShadowDialog.getLatestDialog().findViewById(R.id.photo_tv));
        // Takes the gallery request, then clears the started list so the next started activity
        // read is the one after submitting.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).clearNextStartedActivities();
        File picture = new File(activity.getCacheDir(), "gallery.png");
        // An 80x60 picture, not square, so the 60x60 checked later shows it was cut to its shorter
        // side.
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", picture);
        // Delivers the picture as the gallery's answer to that exact request.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ImageView avatar = activity.findViewById(R.id.ivAver);
        // The avatar appears asynchronously, hence the wait.
        TestEsb.await(() -> avatar.getDrawable() != null);

        ((EditText) activity.findViewById(R.id.etName)).setText("赵敏");
        // The woman choice is stored by the server as sex 2, checked below.
        TestEsb.click(activity.findViewById(R.id.llWoman));
        TestEsb.click(activity.findViewById(R.id.llSubmit));
        TestEsb.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(MainActivity1.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        JsonObject user = esb.store.userByPhone("13800000004").info;
        assertEquals("赵敏", user.get("dispname").getAsString());
        assertEquals(2, user.get("sex").getAsInt());
        String logo = user.get("logourl").getAsString();
        // The stored file's key is logourl with the server's file URL prefix removed.
        byte[] stored = esb.store.files.get(logo.substring(esb.fileUrl("").length()));
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Decodes only the size, not the pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(stored, 0, stored.length, size);
        assertEquals(60, size.outWidth);
        assertEquals(60, size.outHeight);
        // The local session holds the new name too.
        assertEquals("赵敏", UserSession.getInstance().getUserInfo(activity).getDispname());
    }

    @Test
    public void A6_pastedLongNameCutOnce() throws Exception {
        PerfectInfoActivity activity = Robolectric.buildActivity(PerfectInfoActivity.class).setup().get();
        TestEsb.login(activity, "13800000004");
        EditText name = activity.findViewById(R.id.etName);
        // An array, so the anonymous watcher can count into it.
        int[] changes = {0};
        name.addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changes[0]++;
            }

            public void afterTextChanged(android.text.Editable s) {
            }
        });
        name.setText("一二三四五六七八九十甲乙丙丁戊己"); // a pasted 16-character name
        // Sixteen characters are cut to the first six.
        assertEquals("一二三四五六", name.getText().toString());
        // Two changes: one for the paste and one for the cut.
        assertEquals("the paste and one cut, not a cascade of re-entrant cuts", 2, changes[0]);
    }
}
