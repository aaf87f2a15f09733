/*
 * Opens attachments in the app's viewer screens and checks that each viewer fetches its file from
 * the EsbStandIn server. The first test stores six files through StoredFiles.attach and adds a
 * flowtemplates row whose startattachs lists them. It opens DescDetailActivity for that template
 * and taps each grid cell through tap(), which waits for the started intent and builds the
 * activity it names. Each file type has its own check: the decoded image width, text and PDF
 * downloads into cache files, the audio URL in a web view, the office download intent, and a toast
 * for a .zip. The second test posts a text file as one user, deletes the local copy, and checks
 * that another user's viewer downloads the same bytes.
 */
package com.cyrato.newline.xibenstock.files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.basic.DescDetailActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskDiscussAddActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskDiscussDetailActivity;
import com.cyrato.newline.xibenstock.activity.viewFiles.CommMultiPicViewActivity;
import com.cyrato.newline.xibenstock.activity.viewFiles.CommOfficeViewActivity;
import com.cyrato.newline.xibenstock.activity.viewFiles.CommPdfViewActivity;
import com.cyrato.newline.xibenstock.activity.viewFiles.CommTextViewActivity;
import com.cyrato.newline.xibenstock.activity.viewFiles.CommWebViewActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import me.panpf.sketch.SketchImageView;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import standin.esb.EsbStandIn;

/** V1: an attachment tapped opens in its viewer, fetched from the stand-in (also on another user's phone). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    static EsbStandIn esb;
    /**
     * Set by the first test before any call to tap(), which reads the grid from it.
     */
    DescDetailActivity desc;

    @BeforeClass
    public static void server() throws Exception {
        esb = TestEsb.get();
    }

    /** Taps the grid's attachment and returns the viewer it starts, once the stand-in has answered. */
    private Activity tap(int position) throws Exception {
        GridView grid = desc.findViewById(R.id.gv_content_sub_file);
        // No row view is passed; the position also serves as the item id.
        grid.performItemClick(null, position, position);
        // The viewer starts only after the server answers. Peeking leaves the intent queued;
        // getNextStartedActivity then removes it, so the next tap sees only its own intent.
        TestEsb.await(() -> shadowOf(desc).peekNextStartedActivity() != null);
        Intent intent = shadowOf(desc).getNextStartedActivity();
        // The class is looked up from the intent because the viewer depends on the file type.
        // setup() runs the lifecycle with the same intent, so the viewer reads its extras.
        return (Activity) Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /**
     * Gives the URL the server serves for the i-th attachment's fk key, for checking what a viewer
     * was handed.
     */
    private static String url(JsonArray attachs, int i) {
        return esb.fileUrl(attachs.get(i).getAsJsonObject().get("fk").getAsString());
    }

    @Test
    public void V1_previewAttachmentsInTheirViewers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestEsb.login(context, "13800000002");
        // A 40×30 image; the width 40 is asserted later on the drawable decoded from the
        // downloaded bytes.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // Encoded in GBK, which GB18030 extends, so the text viewer's GB18030 setting displays it.
        byte[] text = "报销单据须在每月二十五日前提交财务部审核，逾期顺延至下月办理。".getBytes("GBK");
        byte[] pdf = "%PDF-1.4\n%%EOF\n".getBytes("US-ASCII");
        // The order of the names fixes grid positions 0 to 5 for the taps below.
        // StoredFiles.attach types .png as Image, .wav as Audio, and the rest as File.
        JsonArray attachs = StoredFiles.attach(esb,
                new String[] {"票据.png", "报销须知.txt", "制度.pdf", "说明.wav", "预算.xlsx", "备份.zip"},
                new byte[][] {png.toByteArray(), text, pdf, {4}, {5}, {6}});
        JsonObject template = new JsonObject();
        // Matches the insid extra given to DescDetailActivity, so the screen loads this row.
        template.addProperty("templateid", 9042);
        template.addProperty("compid", 0);
        template.add("midnodelist", new com.google.gson.JsonArray()); // the shape of flowtemplates rows
        template.addProperty("templateremark", "报销流程");
        template.add("startattachs", attachs);
        // The store is changed under its own monitor, as StoredFiles and FlowKit also do.
        synchronized (esb.store) {
            esb.store.table("flowtemplates").add(template);
        }
        desc = Robolectric.buildActivity(DescDetailActivity.class, new Intent(context, DescDetailActivity.class)
                .putExtra("title", "流程描述").putExtra("insid", 9042)).setup().get();
        // The grid fills only after the server's reply, so the taps wait for all six cells.
        TestEsb.await(() -> ((GridView) desc.findViewById(R.id.gv_content_sub_file)).getCount() == 6);

        // a picture: the gallery, its page asks for the download URL and shows the image
        CommMultiPicViewActivity gallery = (CommMultiPicViewActivity) tap(0);
        SketchImageView photo = gallery.findViewById(R.id.photo_view);
        TestEsb.await(() -> photo.getDrawable() != null);
        // Width 40 shows the gallery decoded the PNG fetched from the server.
        assertEquals(40, photo.getDrawable().getIntrinsicWidth());

        // a text file: downloaded and shown in the charset it was written in
        CommTextViewActivity textView = (CommTextViewActivity) tap(1);
        assertEquals(url(attachs, 1), textView.getIntent().getStringExtra("url"));
        File temp = new File(textView.getCacheDir(), "temp_txt");
        // A hidden progress bar marks the download as finished, and only then is the temp_txt file
        // complete.
        TestEsb.await(() -> textView.findViewById(R.id.ll_pb).getVisibility() == View.GONE);
        assertArrayEquals(text, Files.readAllBytes(temp.toPath()));
        // The WebView is the first child of the content container.
        android.webkit.WebView web = (android.webkit.WebView) ((ViewGroup) textView.findViewById(R.id.content)).getChildAt(0);
        assertEquals("file://" + temp.getAbsolutePath(), shadowOf(web).getLastLoadedUrl());
        assertEquals("GB18030", web.getSettings().getDefaultTextEncodingName());
        assertEquals("报销须知.txt", ((TextView) textView.findViewById(R.id.tv_file_name)).getText().toString());

        // a PDF: downloaded to the cache for the PDF view
        CommPdfViewActivity pdfView = (CommPdfViewActivity) tap(2);
        TestEsb.await(() -> pdfView.findViewById(R.id.ll_pb).getVisibility() == View.GONE);
        assertArrayEquals(pdf, Files.readAllBytes(new File(pdfView.getCacheDir(), "temp_pdf").toPath()));

        // a voice note: played from the stand-in's URL in the web view
        CommWebViewActivity audio = (CommWebViewActivity) tap(3);
        // Audio is not downloaded; the web view loads the server URL directly.
        assertEquals(url(attachs, 3), shadowOf((android.webkit.WebView) audio.findViewById(R.id.webview)).getLastLoadedUrl());

        // an office file: the online viewer, and "精细查看" downloads it for the system's viewer
        CommOfficeViewActivity office = (CommOfficeViewActivity) tap(4);
        // nav_right_tv is the "精细查看" button, which downloads the file and starts an ACTION_VIEW
        // intent.
        TestEsb.click(office.findViewById(R.id.nav_right_tv));
        TestEsb.await(() -> shadowOf(office).peekNextStartedActivity() != null);
        Intent view = shadowOf(office).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().getPath().endsWith("预算.xlsx"));
        // The single byte 5 is what was stored for 预算.xlsx, so the intent points at the downloaded
        // copy.
        assertArrayEquals(new byte[] {5}, Files.readAllBytes(new File(view.getData().getPath()).toPath()));

        // a kind no viewer takes: a tip, nothing opens
        ((GridView) desc.findViewById(R.id.gv_content_sub_file)).performItemClick(null, 5, 5);
        // The toast text is the fixed prefix followed by the file name.
        TestEsb.await(() -> "不支持预览该文件备份.zip".equals(ShadowToast.getTextOfLatestToast()));
        // Earlier intents were removed by tap(), so null here means the .zip started nothing.
        assertNull(shadowOf(desc).peekNextStartedActivity());
    }

    @Test
    public void V1_fileUploadedByOneUserOpensForAnother() throws Exception {
        // 张工 posts on 技术部's board with a text file from his phone
        TaskDiscussAddActivity form = Robolectric.buildActivity(TaskDiscussAddActivity.class,
                new Intent().putExtra("deptid", 3)).setup().get();
        TestEsb.login(form, "13800000003");
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        byte[] text = "服务器已迁到二号机柜，旧机柜下周拆除。".getBytes(StandardCharsets.UTF_8);
        File notes = new File(form.getCacheDir(), "交接记录.txt");
        Files.write(notes.toPath(), text);
        TestEsb.click(form.findViewById(R.id.iv_file));
        AttachTest.pick(form, notes);
        // nanoTime makes the title unique, so finding the post by title returns this one.
        String title = "机柜交接" + System.nanoTime();
        ((TextView) form.findViewById(R.id.et_name)).setText(title);
        ((TextView) form.findViewById(R.id.et_content)).setText("交接记录见附件");
        TestEsb.click(form.findViewById(R.id.tv_finish));
        // The form finishing marks the post as sent.
        TestEsb.await(form::isFinishing);
        assertTrue(notes.delete()); // it stays on his phone, the reader has another
        JsonObject post;
        synchronized (esb.store) {
            post = esb.store.find("discussions", "title", title);
        }
        // fk is the key the server stored the file under; the viewer's URL must be built from it.
        String key = post.getAsJsonArray("attachs").get(0).getAsJsonObject().get("fk").getAsString();

        // 王总 opens the post and taps the file: the viewer fetches it from the server
        TestEsb.login(form, "13800000001");
        Activity detail = Robolectric.buildActivity(TaskDiscussDetailActivity.class, new Intent()
                .putExtra("id", post.get("dutyDiscussId").getAsInt())).setup().get();
        GridView grid = detail.findViewById(R.id.gv_content_sub_file);
        TestEsb.await(() -> grid.getCount() == 1);
        // Unlike tap(), this passes the bound row view along with the click.
        grid.performItemClick(TestEsb.row(grid, 0), 0, 0);
        TestEsb.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent open = shadowOf(detail).getNextStartedActivity();
        // A .txt attachment is routed to the text viewer.
        assertEquals(CommTextViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(esb.fileUrl(key), open.getStringExtra("url"));
        CommTextViewActivity viewer = Robolectric.buildActivity(CommTextViewActivity.class, open).setup().get();
        TestEsb.await(() -> viewer.findViewById(R.id.ll_pb).getVisibility() == View.GONE);
        // The bytes match the UTF-8 text the poster wrote, now deleted from the poster's cache.
        assertArrayEquals(text, Files.readAllBytes(new File(viewer.getCacheDir(), "temp_txt").toPath()));
    }
}
