/*
 * Runs the app's start-up inside Robolectric by following launch intents from one activity to the
 * next. The ESB server is fetched once for the class through TestEsb and its address printed. Each
 * pass of the loop builds the activity the current intent names, optionally fills in the login
 * form, waits for the activity to start another, prints its texts and saves a screenshot through
 * show, then takes the next started intent. The loop ends after four screens or when a screen
 * starts nothing.
 */
package com.cyrato.newline.xibenstock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.basic.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.esb.EsbStandIn;

/**
 * The start command (README): starts the ESB stand-in, then Robolectric, the host here, creates
 * MyApplication and starts the manifest's launcher activity, as Android would, and follows the
 * screens it opens. Each screen's texts are printed and a screenshot saved (target/start-N.png).
 * With -Dstart.login=PHONE the login screen is filled in as a user would: the phone, the SMS code
 * the stand-in sent, the agreement tick.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    static EsbStandIn esb;

    @BeforeClass
    public static void startServer() throws Exception {
        // Fetched once before the test and shared through a static field.
        esb = TestEsb.get();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("ESB stand-in: " + esb.url());
        System.out.println("started " + app.getClass().getName() + " (" + app.getPackageName() + ")");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String phone = System.getProperty("start.login", "");
        // Four is the most screens followed; a null intent ends the loop earlier.
        for (int screen = 1; intent != null && screen <= 4; screen++) {
            // asSubclass throws if the named component is not an Activity.
            Class<? extends Activity> cls =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup drives the activity through its lifecycle until it is visible.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Without the property the phone is empty, so every screen is only observed.
            boolean filledIn = activity instanceof LoginActivity && !phone.isEmpty();
            if (filledIn) {
                ((EditText) activity.findViewById(R.id.etPhone)).setText(phone);
                TestEsb.click(activity.findViewById(R.id.tvCheckNum));
                // The code can only be typed once the server's store holds an entry for this
                // phone.
                TestEsb.await(() -> esb.store.smsCodes.containsKey(phone));
                ((EditText) activity.findViewById(R.id.etCheckNum)).setText(esb.store.smsCodes.get(phone));
                TestEsb.click(activity.findViewById(R.id.ll_license));
                show(activity, screen);
                // The screenshot was taken just before this click, so it shows the filled-in form.
                TestEsb.click(activity.findViewById(R.id.llSubmit));
            }
            // If await gives up with an AssertionError, nothing was started, the next intent comes
            // back null and the loop stops.
            try {
                TestEsb.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            } catch (AssertionError stays) {
                // this screen stays: it is the last one
            }
            // Other screens are shown only after the wait, so their output reflects whatever
            // happened during it.
            if (!filledIn) {
                show(activity, screen);
            }
            // getNextStartedActivity removes the intent that peekNextStartedActivity only looked
            // at.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void show(Activity activity, int n) throws Exception {
        System.out.println("screen " + n + ": " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        print(root);
        // Sizes of at least 1 keep createBitmap from rejecting a root that has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        File png = new File("target/start-" + n + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + png.getAbsolutePath());
    }

    /** Prints the texts of the visible views, depth first. */
    static void print(View view) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
