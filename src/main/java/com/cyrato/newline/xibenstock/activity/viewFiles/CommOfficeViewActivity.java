/*
 * Previews an office document by loading its address into an online viewer inside an X5 WebView. A
 * "精细查看" button downloads the file to app storage and opens it locally with X5Helper. start passes
 * the display name and source URL as extras; bindViews finds the views, and initViews builds the
 * viewer address, picks the file icon and loads the page. downloadedFile is shared between the
 * download and onDestroy, which cancels the tagged download and deletes the local copy.
 */
package com.cyrato.newline.xibenstock.activity.viewFiles;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.x5.X5Helper;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.FileStorage;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.MediaTypeUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 预览doc等等office文件
 */
public class CommOfficeViewActivity extends BaseActivity {
    /**
     * Holds the raw source URL at first, then the full viewer address after encoding.
     */
    private String fileUrl = "";
    private WebView webView;
    private LinearLayout progressLayout;
    private ProgressBar progressBar;
    private ImageView fileIcon;
    private TextView fileNameView;

    private File downloadedFile;

    public static void start(Context cxt, String name, String url) {
        Intent intent = new Intent(cxt, CommOfficeViewActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("url", url);
        cxt.startActivity(intent);
    }

    @Override
    public void initViews() {
        setNavTitle("查看文档");
        showNavLeft();

        // Re-reads the extras on each tap, so repeated taps download the same file again after
        // deleting the previous copy.
        setNavRightText("精细查看", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //把文件下载下来，然后直接打开
                String name = getIntent().getStringExtra("name");
                String url = getIntent().getStringExtra("url");

                downloadFile(name, url);
            }
        });

        Intent intent = getIntent();
        fileUrl = intent.getStringExtra("url");

        // 通过在线预览服务打开office文件
        try {
            // Encoding turns the source URL's ":", "/", "?" and "&" into percent escapes, so the
            // whole address travels as the single src query value instead of being split into the
            // viewer's own parameters.
            fileUrl = URLEncoder.encode(fileUrl, "utf-8");
            fileUrl = "https://view.officeapps.live.com/op/view.aspx?src=" + fileUrl;
            Logger.logMessage("path: " + fileUrl);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String name = intent.getStringExtra("name");
        fileNameView.setText(name);

        // The checks run in this order and the first match wins; a name matching none of them gets
        // the generic file icon.
        if (MediaTypeUtils.isPdf(name)) {
            fileIcon.setImageResource(R.drawable.ic_pdf);
        } else if (MediaTypeUtils.isWord(name)) {
            fileIcon.setImageResource(R.drawable.ic_word);
        } else if (MediaTypeUtils.isExcel(name)) {
            fileIcon.setImageResource(R.drawable.ic_excel);
        } else if (MediaTypeUtils.isPpt(name)) {
            fileIcon.setImageResource(R.drawable.ic_ppt);
        } else if (MediaTypeUtils.isTxt(name)) {
            fileIcon.setImageResource(R.drawable.ic_txt);
        } else {
            fileIcon.setImageResource(R.drawable.ic_file);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);

                Logger.logDebug(simpleClassName, "onProgressChanged: " + i);
                // At 100 the page has finished loading and the overlay is hidden; any lower value,
                // such as 40, shows the overlay with the bar at 40.
                if (i == 100) {
                    progressLayout.setVisibility(View.GONE);
                } else {
                    progressLayout.setVisibility(View.VISIBLE);
                    progressBar.setProgress(i);
                }
            }
        });
        // Relies on bindViews having run first, since webView and the other views are only
        // assigned there.
        webView.setWebViewClient(new OfficeWebClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.loadUrl(fileUrl);
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_comm_office_view);
        ButterKnife.bind(this);

        webView = findViewById(R.id.webview);
        progressLayout = findViewById(R.id.ll_pb);
        fileIcon = findViewById(R.id.iv);
        fileNameView = findViewById(R.id.tv_file_name);
        progressBar = findViewById(R.id.pb);
    }

    @Override
    public void initData() {

    }

    public class OfficeWebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);

            Logger.logDebug(simpleClassName, "onPageFinished: " + s);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            Logger.logDebug(simpleClassName, "shouldOverrideUrlLoading: " + s);

            // Loading the link here and returning true keeps every navigation inside this WebView
            // instead of handing it to another app.
            webView.loadUrl(s);
            return true;
        }
    }

    /**
     * Saves the file under its bare name in the app file directory, shows a cancellable progress
     * dialog, and opens the file once the download finishes.
     */
    void downloadFile(final String name, String url) {
        String cacheDir = FileStorage.getInstance().getFileDir().getAbsolutePath();

        // getName keeps only the last path segment, so "docs/plan.docx" becomes "plan.docx";
        // empty, "." and ".." are rejected so the target stays a plain file inside cacheDir.
        String localName = new File(name).getName();
        if (localName.isEmpty() || ".".equals(localName) || "..".equals(localName)) {
            return;
        }

        downloadedFile = new File(cacheDir, localName);
        // Deleting a stale copy first means the download writes a fresh file and the opener never
        // sees old contents.
        if (downloadedFile.exists()) {
            downloadedFile.delete();
        }

        CommonUtils.showProgressWithCancelButton(activity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                AndroidNetworking.cancel(name);
            }
        });

        // The tag is the original name, which is what both the dialog's cancel button and
        // onDestroy pass to AndroidNetworking.cancel.
        AndroidNetworking.download(url, cacheDir, localName)
                .setTag(name)
                .setPriority(Priority.MEDIUM)
                .build()
                .setDownloadProgressListener(new DownloadProgressListener() {
                    @Override
                    public void onProgress(long bytesDownloaded, long totalBytes) {
                        CommonUtils.updateProgress((int) bytesDownloaded, (int) totalBytes);
                        Logger.logDebug(simpleClassName, "bytesDownloaded: " + bytesDownloaded + " totalBytes: " + totalBytes);
                    }
                })
                .startDownload(new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        Logger.logDebug(simpleClassName, "onDownloadComplete");
                        CommonUtils.dismissProgress();
                        // downloadedFile was set before the download started, so it points at the
                        // file just written.
                        X5Helper.openDocument(activity, downloadedFile.getAbsolutePath());
                    }

                    @Override
                    public void onError(ANError anError) {
                        Logger.logDebug(simpleClassName, "onError: " + anError.getErrorDetail());
                        // On error only the dialog is closed; any partial file is left for
                        // onDestroy or the next download to delete.
                        CommonUtils.dismissProgress();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }

        // A non-null downloadedFile means downloadFile got past its name check, so a tagged
        // download may still be running.
        if (downloadedFile != null) {
            AndroidNetworking.cancel(getIntent().getStringExtra("name"));
        }

        if (downloadedFile != null && downloadedFile.exists()) {
            downloadedFile.delete();
        }
    }
}
