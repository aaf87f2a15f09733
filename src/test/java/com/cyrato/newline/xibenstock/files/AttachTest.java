/*
 * Covers attachments on two forms. On a post form, a picture and a text document arrive through
 * the file picker, and a voice note is recorded from a simulated microphone. On RemarkDialog, a
 * camera shot is refused without text and uploaded once text is entered. The files are written to
 * the cache directory first. Uploads are checked by comparing the bytes in esb.store.files with
 * the source files.
 */
package com.cyrato.newline.xibenstock.files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.task.TaskDiscussAddActivity;
import com.cyrato.newline.xibenstock.activity.viewFiles.CommTextViewActivity;
import com.cyrato.newline.xibenstock.dialog.RemarkDialog;
import com.cyrato.newline.xibenstock.util.FileStorage;

import droidninja.filepicker.FilePickerActivity;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import standin.esb.EsbStandIn;

/** V2: attachments picked, shot and recorded in a form go up to the stand-in with the form. */
@RunWith(RobolectricTestRunner.class)
public class AttachTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    /**
     * Filled once per class by TestEsb.get(). Both tests read its files map to count uploads and
     * compare their contents.
     */
    static EsbStandIn esb;

    @BeforeClass
    public static void server() throws Exception {
        esb = TestEsb.get();
    }

    /** Answers the FilePicker the host started with the file the user chose in the system picker. */
    static void pick(Activity host, File chosen) throws InterruptedException {
        // Consumes the host's pending request for the picker; the host must have just started it.
        // The picker is only created, and the system request it started is taken from its shadow.
        // That request is answered with a file Uri, and once the picker finishes, its own result
        // code and intent are forwarded to the host.
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, request.intent).create().get();
        ShadowActivity.IntentForResult system = shadowOf(picker).getNextStartedActivityForResult();
        shadowOf(picker).receiveResult(system.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        TestEsb.await(picker::isFinishing);
        shadowOf(host).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void touch(View view, int action) {
        // Sends one touch event at (1,1) with the same down and event time, so a press takes two
        // calls: down, then up.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    @Test
    public void V2_attachPictureDocumentAndVoiceNoteToAPost() throws Exception {
        // the microphone: a tone, delivered as fast as it is spoken
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Returns at most 640 bytes a read as 16-bit samples, low byte first. For example,
                // i = 2 gives s = (short)(8000·sin 0.5) = 3835 = 0x0EFB, so the bytes are 0xFB
                // then 0x0E.
                int n = Math.min(size, 640);
                for (int i = 0; i + 1 < n; i += 2) {
                    short s = (short) (8000 * Math.sin(i / 4.0));
                    data[offset + i] = (byte) s;
                    data[offset + i + 1] = (byte) (s >> 8);
                }
                try {
                    // At 640 bytes every 20 ms, the source yields about 32,000 bytes a second
                    // rather than filling buffers instantly.
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the reading thread can still see the
                    // interruption.
                    Thread.currentThread().interrupt();
                }
                return n;
            }
        });
        // The form gets deptid 3 and is built before the login; the login then uses the form as
        // its context.
        TaskDiscussAddActivity form = Robolectric.buildActivity(TaskDiscussAddActivity.class,
                new Intent().putExtra("deptid", 3)).setup().get();
        TestEsb.login(form, "13800000001");
        // Grants camera, storage and microphone up front, so no permission prompt interrupts the
        // flows.
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        GridView grid = form.findViewById(R.id.gv_content_sub_file);
        File dir = form.getCacheDir();
        File picture = new File(dir, "机房.jpg");
        Files.write(picture.toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, 7});
        File notes = new File(dir, "值班记录.txt");
        Files.write(notes.toPath(), "夜班无异常".getBytes(StandardCharsets.UTF_8));

        TestEsb.click(form.findViewById(R.id.iv_photo));
        pick(form, picture);
        TestEsb.click(form.findViewById(R.id.iv_file));
        pick(form, notes);
        // Both picked files now sit in the attachment grid.
        assertEquals(2, grid.getCount());

        // the voice note: hold to record, listen, then add it
        TestEsb.click(form.findViewById(R.id.iv_voice));
        Dialog recorder = ShadowDialog.getLatestDialog();
        View record = recorder.findViewById(R.id.iv_record);
        touch(record, MotionEvent.ACTION_DOWN);
        long down = System.currentTimeMillis(); // the recorder keeps clips of a second or more
        // Waits more than 1000 ms between down and up so the clip is kept.
        TestEsb.await(() -> System.currentTimeMillis() - down > 1000);
        touch(record, MotionEvent.ACTION_UP);
        // The play button shows only for a kept clip.
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.iv_play).getVisibility());
        // Gives the media player a 1000 ms duration for any source, so playback starts and the
        // status text changes.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        TestEsb.click(recorder.findViewById(R.id.iv_play));
        assertTrue(((TextView) recorder.findViewById(R.id.tv_status)).getText().toString().startsWith("正在播放"));
        TestEsb.click(recorder.findViewById(R.id.rl_upload));
        // Adding the voice note makes three grid items.
        assertEquals(3, grid.getCount());

        // a tap shows the document before it is sent
        grid.performItemClick(null, 1, 1);
        Intent preview = shadowOf(form).getNextStartedActivity();
        assertEquals(CommTextViewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("file://" + notes.getAbsolutePath(), preview.getStringExtra("url"));

        ((EditText) form.findViewById(R.id.et_content)).setText("机房巡检情况");
        // Submitting uploads all three files before the post itself goes out, so the store gains
        // exactly three.
        int before = esb.store.files.size();
        TestEsb.click(form.findViewById(R.id.tv_finish));
        TestEsb.await(() -> esb.store.files.size() == before + 3);
        TestEsb.await(form::isFinishing); // the post goes out once the last upload is in
        List<byte[]> stored = new ArrayList<>(esb.store.files.values());
        assertTrue(contains(stored, Files.readAllBytes(picture.toPath())));
        assertTrue(contains(stored, Files.readAllBytes(notes.toPath())));
        // The recording was saved as temp_voice.wav in the cache directory, and its bytes must
        // match one upload.
        assertTrue(contains(stored, Files.readAllBytes(new File(dir, "temp_voice.wav").toPath())));
    }

    @Test
    public void V2_remarkWithCameraShotNeedsText() throws Exception {
        // as FlowDetailActivity opens it for a comment on a flow node
        RemarkDialog remark = Robolectric.buildActivity(RemarkDialog.class, new Intent()
                .putExtra("type_for_task_or_flow", 124).putExtra("id", 7)).setup().get();
        // Type 124 with id 7 opens the dialog for a flow-node comment, and the login uses the
        // dialog as context.
        TestEsb.login(remark, "13800000002");
        shadowOf(remark.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GridView grid = remark.findViewById(R.id.gv_content_sub_file);

        // the camera writes its shot where TakePhoto asked
        TestEsb.click(remark.findViewById(R.id.iv_camera));
        // The camera is asked for through ACTION_IMAGE_CAPTURE with an output Uri. The test writes
        // the shot under that Uri's last segment in FileStorage's image directory, then reports
        // RESULT_OK.
        ShadowActivity.IntentForResult capture = shadowOf(remark).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        byte[] shot = {(byte) 0xff, (byte) 0xd8, 9, 9};
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(FileStorage.getInstance().getImageDir(), output.getLastPathSegment()).toPath(), shot);
        shadowOf(remark).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // The shot now appears as a single attachment.
        assertEquals(1, grid.getCount());

        int before = esb.store.files.size();
        TestEsb.click(remark.findViewById(R.id.tv_send)); // no text yet
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any upload, so the stored file count is unchanged.
        assertEquals(before, esb.store.files.size());

        ((EditText) remark.findViewById(R.id.et_content)).setText("请补充发票");
        TestEsb.click(remark.findViewById(R.id.tv_send));
        // With text entered, sending uploads the one shot.
        TestEsb.await(() -> esb.store.files.size() == before + 1);
        assertTrue(contains(esb.store.files.values(), shot));
    }

    /**
     * Compares contents with Arrays.equals. Collection.contains would use byte[] equals, which is
     * identity, and so would miss equal copies.
     */
    private static boolean contains(Collection<byte[]> all, byte[] data) {
        for (byte[] b : all) {
            if (java.util.Arrays.equals(b, data)) {
                return true;
            }
        }
        return false;
    }
}
