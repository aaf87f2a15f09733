/*
 * Drives EsbClient.uploadFiles against the shared EsbStandIn server under Robolectric. A logged-in
 * activity writes two files to its cache dir and uploads them with 1 as the second argument. The
 * test then checks the returned AttachsEntity fields and the bytes the server stored under each
 * key. A second upload, with 0, must reach only onError, carrying the server's message, and must
 * leave the store's file count unchanged. Callbacks arrive asynchronously, so each step polls with
 * TestEsb.await before asserting.
 */
package com.cyrato.newline.xibenstock.files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.xibenstock.TestEsb;

import app.http.EsbClient;
import app.net.callback.AttachsCallback;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.esb.EsbStandIn;

/** X3: files go up through the upload token and Qiniu's form upload to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    /**
     * Set once before any test runs; tests read its store directly to compare what arrived.
     */
    static EsbStandIn esb;

    @BeforeClass
    public static void server() throws Exception {
        esb = TestEsb.get();
    }

    @Test
    public void X3_uploadFilesThroughTheUploadToken() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestEsb.login(activity, "13800000003");
        File dir = activity.getCacheDir();
        File photo = new File(dir, "site.jpg");
        // The content is never interpreted; it is only compared byte for byte with what the server
        // stored.
        Files.write(photo.toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        File notes = new File(dir, "notes.txt");
        // Encoded as UTF-8, so notes.length() is the byte count that the fs field must equal.
        Files.write(notes.toPath(), "巡检记录".getBytes(StandardCharsets.UTF_8));
        List<AttachsEntity> result = new ArrayList<>();
        // onError throws, so any failure in this upload ends the test instead of hanging in await.
        EsbClient.uploadFiles(Arrays.asList(photo, notes), 1, activity, new AttachsCallback() {
            @Override
            public void onError(Exception e) {
                throw new AssertionError(e);
            }

            @Override
            public void onSuccess(List<AttachsEntity> list) {
                result.addAll(list);
            }
        });
        // The results are checked by index, so the photo must come back first and the notes
        // second, in input order.
        TestEsb.await(() -> result.size() == 2);

        assertEquals("Image", result.get(0).getFt());
        assertEquals("notes.txt", result.get(1).getFn());
        assertEquals("File", result.get(1).getFt());
        assertEquals(String.valueOf(notes.length()), result.get(1).getFs());
        // The key keeps the file's extension, and the stored bytes are looked up under that key.
        assertTrue(result.get(0).getFk().endsWith(".jpg"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), esb.store.files.get(result.get(0).getFk()));
        assertArrayEquals(Files.readAllBytes(notes.toPath()), esb.store.files.get(result.get(1).getFk()));

        // a token for no known use: the caller hears the server's reason, nothing goes up
        int stored = esb.store.files.size();
        // Here onSuccess throws, so an upload that goes through fails the test.
        List<String> errors = new ArrayList<>();
        EsbClient.uploadFiles(Arrays.asList(photo), 0, activity, new AttachsCallback() {
            @Override
            public void onError(Exception e) {
                errors.add(e.getMessage());
            }

            @Override
            public void onSuccess(List<AttachsEntity> list) {
                throw new AssertionError("uploaded");
            }
        });
        TestEsb.await(() -> !errors.isEmpty());
        assertEquals("上传类型不正确", errors.get(0));
        // An equal count means no file was stored, despite the upload being started.
        assertEquals(stored, esb.store.files.size());
    }
}
