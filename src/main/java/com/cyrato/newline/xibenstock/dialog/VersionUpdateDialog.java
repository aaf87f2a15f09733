/*
 * Presents a new app version and either downloads and installs its APK or reports the choice to a
 * listener. show builds its own dialog; its OK area disables itself, reveals the progress bar and
 * calls downloadApk. The download callback updates the bar and re-enables the buttons on failure.
 * On success it dismisses the dialog and installs the file if its MD5 could be computed.
 * showWithButtons goes through setupDialog instead, which honors the two public button flags and
 * hands OK or cancel to an OnUpdateListener without downloading.
 */
package com.cyrato.newline.xibenstock.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.event.UpVersionEvent;
import com.cyrato.newline.xibenstock.net.appupdate.AppUpdater;
import com.cyrato.newline.xibenstock.net.appupdate.AppUtil;
import com.cyrato.newline.xibenstock.net.appupdate.INetDownloadCallBack;
import com.cyrato.newline.xibenstock.net.response.flow.GetVersionResponse;
import com.cyrato.newline.xibenstock.util.MessageUtil;

import app.net.log.DebugLog;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class VersionUpdateDialog {
    private Dialog dialog;
    public boolean showOkButton = true;
    public boolean showCancelButton = true;
    /**
     * Computed once at construction from the external storage root. The trailing slash is part of
     * the path, which is then joined with apkName.
     */
    public String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Download/";
    /**
     * A fixed name, so every download targets the same file in downloadDir.
     */
    String apkName="sampleapp.apk";
    /**
     * Bound to the main looper, so posted runnables run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());



    private void downloadApk(final Activity activity, GetVersionResponse.ResdataBean resdataBean) {
        // These lookups read the dialog built by show, so downloadApk depends on show having run
        // first.
        final LinearLayout okButton = (LinearLayout)dialog.findViewById(R.id.ll_ok);
        final LinearLayout cancelButton = (LinearLayout)dialog.findViewById(R.id.ll_cancel);
        final ProgressBar mProgressBar = (ProgressBar) dialog.findViewById(R.id.pb); // 进度条
        final TextView tv2 = (TextView) dialog.findViewById(R.id.tv2);
        //apk下载到本地的储存路径
        File downloadDirFile = new File(downloadDir);
        // Missing directories and the empty target file are created here. Neither result is
        // checked, and the download starts regardless.
        if (!downloadDirFile.exists()) {
            downloadDirFile.mkdirs();
        }
        File outFile = new File(downloadDirFile, apkName);
        if(!outFile.exists()){
            try {
                outFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The failed branch and the corrupt-file message go through handler. success and progress
        // update the views without it.
        AppUpdater.getInstance().getNetManager().download(resdataBean.getAndroidapk(),
                outFile, new INetDownloadCallBack() {
                    @Override
                    public void failed(Throwable throwable) {
                        // Re-enabling both buttons lets the user retry or cancel after a failed
                        // transfer.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                okButton.setEnabled(true);
                                cancelButton.setEnabled(true);
                                MessageUtil.showMessage(activity,"文件下载失败");
                            }
                        });
                    }

                    @Override
                    public void success(File file) {
                        okButton.setEnabled(true);
                        dialog.dismiss();
                        // 安装到本地
                        String md5 = AppUtil.getFileMd5(file);
                        DebugLog.info("md5: " + md5);
                        if (md5 != null) {
                            AppUtil.installApk(activity, file);
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    MessageUtil.showMessage(activity, "下载文件已损坏");
                                }
                            });
                        }
                    }

                    @Override
                    public void progress(int progress) {
                        DebugLog.info("progress: " +progress);
                        mProgressBar.setProgress(progress);
                        // Cancel is disabled once progress arrives, and only failed turns it back
                        // on. The label shows the percentage; for example, 45 is shown as 45%.
                        cancelButton.setEnabled(false);
                        tv2.setText("下载中(" + progress + "%)");
                    }
                },this);
    }

    private void bindDismissListener() {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }




    /**
     * Builds the same window as show, but takes button visibility from showOkButton and
     * showCancelButton. It wires both areas to the listener rather than to a download.
     */
    private void setupDialog(final Activity activity, String title, String content,
                             final OnUpdateListener listener) {
        dialog = new Dialog(activity, R.style.dialog_content);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getDecorView().setPadding(60, 0, 60, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.setContentView(R.layout.dialog_version_update);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_version_number = (TextView) dialog.findViewById(R.id.tv_version_number);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        LinearLayout ll_ok = (LinearLayout)dialog.findViewById(R.id.ll_ok);
        LinearLayout ll_cancel = (LinearLayout)dialog.findViewById(R.id.ll_cancel);


        if(showOkButton){
            ll_ok.setVisibility(View.VISIBLE);
        }else{
            ll_ok.setVisibility(View.GONE);
        }
        if(showCancelButton){
            ll_cancel.setVisibility(View.VISIBLE);
        }else{
            ll_cancel.setVisibility(View.GONE);
        }


        // title carries the version number, so it appears in both the heading and the version
        // line.
        tv_title.setText("版本更新至示例应用" + title);
        tv_version_number.setText("版本：" + title);
        tv_content.setText(content);
        // Both buttons dismiss first, then call the listener if one is set.
        ll_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.cancel();
                }
            }
        });

        bindDismissListener();
    }

    /**
     * @param title      版本号
     * @param content    升级内容描述
     */
    public void show(final Activity activity, String title, String content,
                     final GetVersionResponse versionResponse) {
        // The dialog is built inline rather than through setupDialog, so showOkButton and
        // showCancelButton do not affect it.
        dialog = new Dialog(activity, R.style.dialog_content);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getDecorView().setPadding(60, 0, 60, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(R.layout.dialog_version_update);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        final TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        final TextView tv_version_number = (TextView) dialog.findViewById(R.id.tv_version_number);
        final TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        final LinearLayout okButton = (LinearLayout)dialog.findViewById(R.id.ll_ok);
        final LinearLayout cancelButton = (LinearLayout)dialog.findViewById(R.id.ll_cancel);
        final ProgressBar mProgressBar = (ProgressBar) dialog.findViewById(R.id.pb); // 进度条

        tv_title.setText("版本更新至示例应用" + title);
        tv_version_number.setText("版本：" + title);
        tv_content.setText(content);
        // An isupdate value of 1 removes the cancel area. Because the dialog is not cancelable,
        // downloading is then the only way forward.
        if( versionResponse.getResdata().getIsupdate()==1){
            cancelButton.setVisibility(View.GONE);
        }
        // OK keeps the dialog open and disables itself, so repeated taps start no second download;
        // failed re-enables it.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                okButton.setEnabled(false);
                mProgressBar.setVisibility(View.VISIBLE);
                downloadApk(activity, versionResponse.getResdata());
            }
        });
        // Cancel dismisses and posts an UpVersionEvent on the default EventBus instead of calling
        // a listener, so any subscriber can react to the declined update.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                UpVersionEvent upEvent= new UpVersionEvent();
                EventBus.getDefault().post(upEvent);
            }
        });


        dialog.show();

    }

    public void showWithButtons(Activity activity, String title, String content,
                                String versionName, String date,
                                boolean showCancelBtn, boolean showOkBtn,
                                OnUpdateListener listener) {
        // A still-visible dialog is closed before setupDialog replaces the field.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The button flags are stored before setupDialog reads them, and they remain set for later
        // calls.
        showCancelButton = showCancelBtn;
        showOkButton = showOkBtn;
        setupDialog(activity, title, content,listener);

        // tv1 and tv2 are filled after setupDialog creates the dialog; they receive the version
        // name and the date.
        TextView tv1 = (TextView) dialog.findViewById(R.id.tv1);
        TextView tv2 = (TextView) dialog.findViewById(R.id.tv2);

        tv1.setText(versionName);
        tv2.setText(date);
        dialog.show();
    }

    /**
     * Used only by showWithButtons; show reports a declined update through EventBus instead.
     */
    public interface OnUpdateListener {
        void onConfirm();

        void cancel();
    }
}
