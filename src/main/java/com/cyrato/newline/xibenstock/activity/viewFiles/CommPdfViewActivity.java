/*
 * Shows a PDF in a PDFView, given a display name and a path passed as intent extras by start.
 * bindViews reads the extras and, when the path begins with "http", downloads it through
 * AndroidNetworking into the cache file "temp_pdf" while a progress bar tracks bytes, then loads
 * that file once the download completes; any other path is opened directly as a local file. The
 * temporary file field links the download, its completion callback and onDestroy, which cancels
 * the tagged request and deletes the copy.
 */
package com.cyrato.newline.xibenstock.activity.viewFiles;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.github.barteksc.pdfviewer.PDFView;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.util.Logger;

import java.io.File;

public class CommPdfViewActivity extends BaseActivity {
    private PDFView pdfView;
    private ProgressBar progressBar;
    private LinearLayout loadingLayout;
    private ImageView iconView;
    private TextView fileNameView;
    /**
     * Set from the "path" extra in bindViews; an "http" prefix selects the download branch.
     */
    private String path = "";

    /**
     * Cache copy of a remote PDF; stays null when a local path was opened, which onDestroy checks
     * before deleting.
     */
    private File tempFile;
    private static String TAG = CommPdfViewActivity.class.getSimpleName();

    /**
     * Reuses one fixed file name, so any earlier copy is deleted first and only one remote PDF is
     * cached at a time. The loading layout stays visible until one of the two callbacks hides it.
     */
    private void downloadFile(String url) {
        String dir = getCacheDir().getAbsolutePath();
        tempFile = new File(dir, "temp_pdf");
        if (tempFile.exists()) {
            tempFile.delete();
        }

        loadingLayout.setVisibility(View.VISIBLE);

        // The tag "temp_pdf" matches the one cancelled in onDestroy, and the directory and name
        // match tempFile so the completion callback opens the file just written.
        AndroidNetworking.download(url, dir, "temp_pdf")
                .setTag("temp_pdf")
                .setPriority(Priority.MEDIUM)
                .build()
                .setDownloadProgressListener(new DownloadProgressListener() {
                    @Override
                    public void onProgress(long bytesDownloaded, long totalBytes) {
                        // Max is reset on every callback so the bar follows the reported total,
                        // e.g. 40000 of 200000 bytes shows the bar one fifth full.
                        progressBar.setMax((int) totalBytes);
                        progressBar.setProgress((int) bytesDownloaded);
                        Logger.logDebug(TAG, "bytesDownloaded: " + bytesDownloaded + " totalBytes: " + totalBytes);

                    }
                }).startDownload(new DownloadListener() {
            @Override
            public void onDownloadComplete() {
                Logger.logDebug(TAG, "onDownloadComplete");
                loadingLayout.setVisibility(View.GONE);
                // The cache file is opened only after the download has finished writing it.
                PDFView.Configurator configurator = pdfView.fromFile(tempFile);
                configurator.enableSwipe(true);
                configurator.load();
            }

            @Override
            public void onError(ANError anError) {
                Logger.logDebugCompat(TAG, "onError: " + anError.getErrorDetail());
                // On failure the loading layout is hidden and nothing is loaded, so the viewer
                // stays empty.
                loadingLayout.setVisibility(View.GONE);

            }
        });
    }

    /**
     * The keys "name" and "path" are the ones bindViews reads back.
     */
    public static void start(Context context, String name, String path) {
        Intent intent = new Intent(context, CommPdfViewActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        setNavTitle("查看文档");
        showNavLeft();
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_comm_pdf_view);
        Intent intent = getIntent();
        path = intent.getStringExtra("path");
        String name = intent.getStringExtra("name");
        pdfView = findViewById(R.id.pdfView);
        progressBar = findViewById(R.id.pb);
        loadingLayout = findViewById(R.id.ll_pb);
        iconView = findViewById(R.id.iv);
        iconView.setImageResource(R.drawable.ic_pdf);
        fileNameView = findViewById(R.id.tv_file_name);
        fileNameView.setText(name);


        if (path.indexOf("http") == 0) {
            downloadFile(path);
        } else {
            loadingLayout.setVisibility(View.GONE);
            PDFView.Configurator configurator = pdfView.fromFile(new File(path));
            configurator.enableSwipe(true);
            configurator.load();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops only this screen's download, which is tagged "temp_pdf". The cached copy is then
        // removed.
        AndroidNetworking.cancel("temp_pdf");
        if (tempFile != null && tempFile.exists()) {
            tempFile.delete();
        }
    }
}
