/*
 * Opens a document with QbSdk's file reader, downloading it first when the path is a web address.
 * bindViews reads the "path" and "name" extras and either starts downloadFile or opens a local
 * path at once. downloadFile shows a progress bar and opens the saved copy on completion. When the
 * reader reports that it has closed, the screen finishes, and onDestroy cancels the download and
 * deletes the downloaded copy.
 */
package com.cyrato.newline.xibenstock.activity.viewFiles;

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
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.util.FileStorage;
import com.cyrato.newline.xibenstock.util.Logger;

import java.io.File;

public class CommOfficeViewDownloadActivity extends BaseActivity {
    private static String TAG = CommOfficeViewDownloadActivity.class.getSimpleName();

    private String fileName = "";
    private String path = "";

    private LinearLayout progressLayout;
    private ProgressBar progressBar;
    private TextView fileNameView;

    private File downloadedFile;

    @Override
    public void initViews() {
        setNavTitle("查看文档");
        showNavLeft();
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_comm_office_download_view);

        Intent intent = getIntent();
        // Both extras are required: path is dereferenced just below, and fileName names the saved
        // file and the download tag.
        path = intent.getStringExtra("path");
        fileName = intent.getStringExtra("name");

        progressBar = findViewById(R.id.pb);
        progressLayout = findViewById(R.id.ll_pb);
        ImageView fileIcon = findViewById(R.id.iv);
        fileNameView = findViewById(R.id.tv_file_name);

        fileNameView.setText(fileName);

        // 网络文件先下载再打开，本地文件直接打开
        if (path.indexOf("http") == 0) {
            downloadFile(path);
        } else {
            progressLayout.setVisibility(View.GONE);
            openWithQbSdk(path);
        }
    }

    @Override
    public void initData() {

    }

    private void downloadFile(String url) {
        String cacheDir = FileStorage.getInstance().getFileDir().getAbsolutePath();

        // getName strips directory parts, so "a/b/report.pdf" becomes "report.pdf"; empty, "." or
        // ".." names abort without downloading or showing progress.
        String localName = new File(fileName).getName();
        if (localName.isEmpty() || ".".equals(localName) || "..".equals(localName)) {
            return;
        }

        downloadedFile = new File(cacheDir, localName);
        if (downloadedFile.exists()) {
            downloadedFile.delete();
        }

        progressLayout.setVisibility(View.VISIBLE);

        AndroidNetworking.download(url, cacheDir, localName)
                .setTag(fileName)
                .setPriority(Priority.MEDIUM)
                .build()
                .setDownloadProgressListener(new DownloadProgressListener() {
                    @Override
                    public void onProgress(long bytesDownloaded, long totalBytes) {
                        // The max is reset on every update to the latest total; for example, 512
                        // of 2048 bytes fills a quarter of the bar.
                        progressBar.setMax((int) totalBytes);
                        progressBar.setProgress((int) bytesDownloaded);
                        Logger.logDebug(TAG, "bytesDownloaded: " + bytesDownloaded + " totalBytes: " + totalBytes);
                    }
                })
                .startDownload(new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        Logger.logDebug(TAG, "onDownloadComplete");
                        progressLayout.setVisibility(View.GONE);
                        openWithQbSdk(downloadedFile.getAbsolutePath());
                    }

                    @Override
                    public void onError(ANError anError) {
                        Logger.logDebugCompat(TAG, "onError: " + anError.getErrorDetail());
                        // On failure the bar is hidden and the screen stays open with no file
                        // shown.
                        progressLayout.setVisibility(View.GONE);
                    }
                });
    }

    private void openWithQbSdk(String path) {
        // The callback receives status strings from the reader; only "fileReaderClosed" triggers
        // an action, finishing this screen so the user returns to the caller instead of an empty
        // page.
        QbSdk.openFileReader(activity, path, null, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                Logger.logMessage("QbSdk openFileReader: " + s);
                if (s.equals("fileReaderClosed")) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops only this screen's download, which is tagged with the file name.
        AndroidNetworking.cancel(fileName);

        if (downloadedFile != null && downloadedFile.exists()) {
            downloadedFile.delete();
        }
    }
}
