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
        Files.write(photo.toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        File notes = new File(dir, "notes.txt");
        Files.write(notes.toPath(), "巡检记录".getBytes(StandardCharsets.UTF_8));
        List<AttachsEntity> result = new ArrayList<>();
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
        long t0 = System.nanoTime();
        TestEsb.await(() -> result.size() == 2);
        System.out.println("UPLOAD TOOK ms " + (System.nanoTime() - t0) / 1000000);

        assertEquals("Image", result.get(0).getFt());
        assertEquals("notes.txt", result.get(1).getFn());
        assertEquals("File", result.get(1).getFt());
        assertEquals(String.valueOf(notes.length()), result.get(1).getFs());
        assertTrue(result.get(0).getFk().endsWith(".jpg"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), esb.store.files.get(result.get(0).getFk()));
        assertArrayEquals(Files.readAllBytes(notes.toPath()), esb.store.files.get(result.get(1).getFk()));
    }
}
