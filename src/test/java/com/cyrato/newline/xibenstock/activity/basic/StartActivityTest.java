/*
 * Drives the splash screen StartActivity under Robolectric against the shared ESB server object
 * from TestEsb, and checks which screen it opens next and which services it called. Each test
 * builds the activity and waits with TestEsb.await for a server call, a dialog or a started
 * activity. It then asserts on the views, on the next Intent, or on the server's call log and
 * store. The call log is compared only from a size taken just before the launch. Tests that edit
 * the shared appversion row or esb.version put the old values back in a finally block, so later
 * tests see the seeded values again.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.http.EsbClient;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import model.EsbServiceDao;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.esb.EsbStandIn;

/** The splash (StartActivity): A1 start and auto-login, A2 update offer, A12, X1, X2. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * JUnit applies this TestEsb rule around every test method of the class.
     */
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    /**
     * Every test of the class uses this server: calls logs the service names the app asked for,
     * store holds the tables the app reads, and version is the service-list version it reports.
     */
    static EsbStandIn esb;

    @BeforeClass
    public static void server() throws Exception {
        // Fetched once, before any test of the class runs, so all tests share one server and its
        // growing call log.
        esb = TestEsb.get();
    }

    /** Starts the splash and waits for the screen it opens next. */
    private static String nextScreen(Activity splash) throws Exception {
        // peekNextStartedActivity only looks, so the poll leaves the Intent in place.
        // getNextStartedActivity on the next line then takes it, and its class name is returned,
        // for example LoginActivity's full name.
        TestEsb.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void A1_splashShowsSkipLabelChecksVersionAndGoesToLoginWithoutSession() throws Exception {
        // setup() drives the activity through create, start, resume and visible, so the splash
        // begins its work at once.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // No login was made in this test, so the splash must check the version and then fall
        // through to the login screen.
        TestEsb.await(() -> esb.calls.contains("pm_secure_getversion"));
        TextView skip = activity.findViewById(R.id.skip_tv);
        // The skip label is filled in after the launch, so its text is polled instead of being
        // read once.
        TestEsb.await(() -> skip.getText().toString().startsWith("跳过"));
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals(LoginActivity.class.getName(), nextScreen(activity));
    }

    @Test
    public void A1_storedSessionRefreshesTokenAndOpensHome() throws Exception {
        // A stored session for this phone is what sends the splash down the auto-login path
        // instead of to LoginActivity.
        TestEsb.login(RuntimeEnvironment.getApplication(), "13800000001");
        String access = EsbClient.getAccessToken(RuntimeEnvironment.getApplication());
        // Taking the log size before the launch lets subList below hold only the calls this splash
        // made, and none left by earlier tests.
        int before = esb.calls.size();
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(MainActivity1.class.getName(), nextScreen(activity));
        List<String> calls = esb.calls.subList(before, esb.calls.size());
        assertTrue(calls.contains("uaas_oath_refreshtoken"));
        assertTrue(calls.contains("pm_md_getuserinfo"));
        assertTrue(calls.contains("pm_md_save_user_pushinfo"));
        // A refreshed token must differ from the one saved at login. If they were equal, no
        // refresh would have reached the client's storage.
        assertNotEquals(access, EsbClient.getAccessToken(activity));
    }

    @Test
    public void A2_optionalUpdateIsOfferedAndCanBeSkipped() throws Exception {
        // The server's first appversion row is edited in place. versionCode 2 with version 1.1 is
        // what makes the splash offer an update in this test, and the finally block restores 1 and
        // 1.0.
        JsonObject version = esb.store.table("appversion").get(0);
        version.addProperty("versionCode", 2);
        version.addProperty("version", "1.1");
        version.addProperty("androidurl", esb.baseUrl() + "/pages/help");
        try {
            StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
            TestEsb.await(() -> ShadowDialog.getLatestDialog() != null // the update dialog, not the loading one
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_version_number) != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("版本：1.1", ((TextView) dialog.findViewById(R.id.tv_version_number)).getText().toString());
            TestEsb.click(dialog.findViewById(R.id.ll_cancel)); // 下次再说: the start goes on
            // After the optional update is skipped, the start goes on, and with no session it
            // still ends on LoginActivity.
            assertEquals(LoginActivity.class.getName(), nextScreen(activity));
        } finally {
            version.addProperty("versionCode", 1);
            version.addProperty("version", "1.0");
            version.addProperty("androidurl", "");
        }
    }

    @Test
    public void A2_forcedUpdateDownloadsTheApkInTheAppAndInstallsIt() throws Exception {
        JsonObject version = esb.store.table("appversion").get(0);
        // The bytes are put into store.files under the name that fileUrl links to below. The write
        // is made under the store's lock, as the other store writes in these tests are.
        byte[] apk = "apk 1.1".getBytes("UTF-8");
        synchronized (esb.store) {
            esb.store.files.put("app-1.1.apk", apk);
        }
        version.addProperty("versionCode", 2);
        version.addProperty("version", "1.1");
        // isupdate 1 together with androidUpdateType 2 is the setting this test expects to make
        // the update forced, which hides ll_cancel.
        version.addProperty("isupdate", 1);
        version.addProperty("androidUpdateType", 2);
        version.addProperty("androidurl", esb.fileUrl("app-1.1.apk"));
        version.addProperty("androidapk", esb.fileUrl("app-1.1.apk"));
        // The permissions are granted before the launch, because the download is written to
        // external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        try {
            StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
            TestEsb.await(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.ll_ok) != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(View.GONE, dialog.findViewById(R.id.ll_cancel).getVisibility()); // forced
            TestEsb.click(dialog.findViewById(R.id.ll_ok));
            // After ll_ok the app downloads the file and then starts an install Intent, so polling
            // for that Intent also waits out the download.
            TestEsb.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent install = shadowOf(activity).getNextStartedActivity();
            // This is the standard MIME type for an Android package, which marks the Intent as an
            // install of the downloaded file.
            assertEquals("application/vnd.android.package-archive", install.getType());
            java.io.File saved = new java.io.File(
                    android.os.Environment.getExternalStorageDirectory(), "Download/sampleapp.apk");
            assertEquals("apk 1.1", new String(java.nio.file.Files.readAllBytes(saved.toPath()), "UTF-8"));
        } finally {
            // Every field changed above is reset, including isupdate and androidUpdateType, so
            // later tests get a plain optional setup.
            version.addProperty("versionCode", 1);
            version.addProperty("version", "1.0");
            version.addProperty("isupdate", 0);
            version.addProperty("androidUpdateType", 1);
            version.addProperty("androidurl", "");
            version.addProperty("androidapk", "");
        }
    }

    @Test
    public void A12_sessionEndedElsewhereAsksToLogInAgain() throws Exception {
        TestEsb.login(RuntimeEnvironment.getApplication(), "13800000003");
        synchronized (esb.store) {
            // Done under the store's lock, like the other store writes, before the splash makes
            // its first call.
            esb.store.replaceSessions(3); // the user logged on on another phone
        }
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        TestEsb.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ll_ok) != null);
        TestEsb.click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_ok));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The phone is passed on as the "mobile" extra, and the stored refresh token is cleared to
        // the empty string.
        assertEquals("13800000003", login.getStringExtra("mobile"));
        assertEquals("", EsbClient.getRefreshToken(activity));
    }

    /** 1015 (no session for a call that needs one): the app opens the login screen. */
    @Test
    public void A12_callWithoutSessionOpensLogin() throws Exception {
        TestEsb.login(RuntimeEnvironment.getApplication(), "13800000004");
        // The server still knows the user, but the app now holds no tokens, so any call that needs
        // a session is answered with 1015.
        EsbClient.clearTokens(RuntimeEnvironment.getApplication()); // the session is gone
        // The password is read before the change is tried and compared afterwards, which proves
        // the change was not applied without a session.
        String password = esb.store.userByPhone("13800000004").info.get("password").getAsString();
        // ResetPwdActivity serves only as a screen whose submit needs a session, and its 1015
        // answer must lead to LoginActivity.
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        ((android.widget.EditText) reset.findViewById(R.id.et_pwd)).setText("staff123");
        ((android.widget.EditText) reset.findViewById(R.id.et_new_pwd)).setText("staff456");
        ((android.widget.EditText) reset.findViewById(R.id.et_new_pwd_again)).setText("staff456");
        TestEsb.click(reset.findViewById(R.id.llSubmit));
        TestEsb.await(() -> shadowOf(reset).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
        assertEquals(password, esb.store.userByPhone("13800000004").info.get("password").getAsString());
    }

    @Test
    public void X1_X2_obsoleteServiceListIsFetchedAgainAndExpiredTokenRenewed() throws Exception {
        TestEsb.login(RuntimeEnvironment.getApplication(), "13800000002");
        // the access token was made three hours ago: the client renews it before calling
        EsbClient.saveTokenCreateTime(RuntimeEnvironment.getApplication(),
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 3 * 3600_000L)));
        String oldVersion = esb.version;
        // The server now reports version 2, so the app's stored service list is out of date and
        // must be fetched again.
        esb.version = "2";
        try {
            int before = esb.calls.size();
            StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
            assertEquals(MainActivity1.class.getName(), nextScreen(activity));
            List<String> calls = esb.calls.subList(before, esb.calls.size());
            assertTrue(calls.contains("esb_service_getservlicelist"));
            // After the refetch, the stored record of the "version" service holds the server's
            // version in serviceadr, here "2".
            assertEquals("2", new EsbServiceDao(activity).queryByField("serviceid", "version").get(0).getServiceadr());
            // The first token refresh must come before the last user-info call, which means the
            // renewed token is in place before that call goes out.
            assertTrue(calls.indexOf("uaas_oath_refreshtoken") < calls.lastIndexOf("pm_md_getuserinfo"));
        } finally {
            // Restored even when an assertion fails, since every later test shares this server.
            esb.version = oldVersion;
        }
    }
}
