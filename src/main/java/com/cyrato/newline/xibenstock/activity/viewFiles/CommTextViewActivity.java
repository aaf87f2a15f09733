/*
 * Shows a text file in a WebView from the com.tencent.smtt SDK. initViews reads the "url" extra
 * that start sets: an "http" prefix triggers an AndroidNetworking download into the cache file
 * "temp_txt", after which loadLocalFile opens it, and any other path is loaded directly.
 * loadLocalFile detects the file's text encoding to set the WebView's default encoding and loads a
 * file URL with the name percent-encoded. The temporary copy is deleted in onStop and onDestroy,
 * and onDestroy also cancels the tagged download.
 */
package com.cyrato.newline.xibenstock.activity.viewFiles;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.tencent.smtt.sdk.WebView;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.Logger;

import java.io.File;
import java.net.URLEncoder;

public class CommTextViewActivity extends BaseActivity {
    private String url = "";
    private WebView webView;
    private ProgressBar progressBar;
    private LinearLayout loadingLayout;
    private ImageView iconView;
    private TextView fileNameView;

    private File tempFile;
    private static String TAG = CommTextViewActivity.class.getSimpleName();


    private void loadLocalFile(String path) {
        File file = new File(path.replace("file://", ""));
        // When detection returns empty, the WebView keeps whatever default encoding it already
        // has.
        String encoding = CommonUtils.detectFileEncoding(file);
        if (!TextUtils.isEmpty(encoding)) {
            webView.getSettings().setDefaultTextEncodingName(encoding);
        }
        // URLEncoder turns spaces into "+", which a file URL does not read as a space, so they
        // become "%20": "my notes.txt" turns into "my%20notes.txt". Only the name is encoded; the
        // parent directory is used as it is.
        String name = URLEncoder.encode(file.getName()).replace("+", "%20");
        File subFile = new File(file.getParent(), name);
        webView.loadUrl("file://" + subFile.getAbsolutePath());
    }

    /**
     * Reuses the fixed name "temp_txt" in the cache directory, deleting any leftover copy first,
     * and shows the loading layout until a callback hides it.
     */
    private void downloadFile(String url) {
        String dir = getCacheDir().getAbsolutePath();
        tempFile = new File(dir, "temp_txt");
        if (tempFile.exists()) {
            tempFile.delete();
        }

        loadingLayout.setVisibility(View.VISIBLE);

        AndroidNetworking.download(url, dir, "temp_txt")
                .setTag("temp_txt")
                .setPriority(Priority.MEDIUM)
                .build()
                .setDownloadProgressListener(new DownloadProgressListener() {
                    @Override
                    public void onProgress(long bytesDownloaded, long totalBytes) {
                        progressBar.setMax((int) totalBytes);
                        progressBar.setProgress((int) bytesDownloaded);
                        Logger.logDebug(TAG, "bytesDownloaded: " + bytesDownloaded + " totalBytes: " + totalBytes);
                    }
                }).startDownload(new DownloadListener() {
            @Override
            public void onDownloadComplete() {
                Logger.logDebug(TAG, "onDownloadComplete");
                loadingLayout.setVisibility(View.GONE);
                loadLocalFile("file://" + tempFile.getAbsolutePath());
            }

            @Override
            public void onError(ANError anError) {
                Logger.logDebugCompat(TAG, "onError: " + anError.getErrorDetail());
                // On error only the loading layout is hidden; no content is loaded.
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The path is stored under the "url" key, which initViews reads.
     */
    public static void start(Context context, String title, String name, String path) {
        Intent intent = new Intent(context, CommTextViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("name", name);
        intent.putExtra("url", path);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        setNavTitle("查看文档");
        showNavLeft();
        url = getIntent().getStringExtra("url");
        Logger.logMessage("path: " + url);
        if (url.indexOf("http") == 0) {
            downloadFile(url);
        } else {
            loadingLayout.setVisibility(View.GONE);
            loadLocalFile(url);
        }

        String name = getIntent().getStringExtra("name");
        fileNameView.setText(name);
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_comm_text_view);
        ButterKnife.bind(this);
        // Views are looked up here; initViews uses loadingLayout and fileNameView, so this method
        // has to have run first.
        webView = findViewById(R.id.content);
        progressBar = findViewById(R.id.pb);
        loadingLayout = findViewById(R.id.ll_pb);
        iconView = findViewById(R.id.iv);
        iconView.setImageResource(R.drawable.ic_txt);
        fileNameView = findViewById(R.id.tv_file_name);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The copy is removed as soon as the screen is stopped, not only when it is destroyed.
        if (tempFile != null && tempFile.exists()) {
            tempFile.delete();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending download by its tag before removing any partial or finished copy.
        AndroidNetworking.cancel("temp_txt");
        if (tempFile != null && tempFile.exists()) {
            tempFile.delete();
        }
        super.onDestroy();
    }
}
