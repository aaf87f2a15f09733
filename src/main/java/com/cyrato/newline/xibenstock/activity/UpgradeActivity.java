/*
 * Shows a dialog-styled screen for an app update reported by Bugly's Beta module, fills it from
 * the UpgradeInfo, and drives the download and install through Beta. The confirm button starts or
 * resumes the download and swaps in a progress bar, or installs right away when the task's status
 * allows it. A registered download listener keeps the button label and progress bar in step, and
 * installs when the download completes. Back presses and outside touches are ignored. upgradeType
 * 2 hides cancel and keeps the screen open after install starts.
 */
package com.cyrato.newline.xibenstock.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.util.Logger;

import java.io.File;

public class UpgradeActivity extends Activity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ll_part_one)
    LinearLayout llPartOne;
    @BindView(R.id.ll_action)
    LinearLayout llAction;
    @BindView(R.id.pb)
    ProgressBar pb;
    private File apkFile;
    private String fileProviderAuthority;
    /**
     * Read in onCreate and again in installApk to decide whether to finish.
     */
    UpgradeInfo upgradeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window win = getWindow();
        win.setGravity(Gravity.CENTER);
        // Centers the window and insets its content 60 px on each side, with full width and
        // content-fitted height.
        win.getDecorView().setPadding(60, 0, 60, 0);
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        setContentView(R.layout.activity_upgrade);
        ButterKnife.bind(this);
        // Together with the empty onBackPressed, this leaves the buttons as the only way to act on
        // the screen.
        setFinishOnTouchOutside(false);

        // Sets the label from the current task before any tap, so a download already in progress
        // shows the matching action.
        updateConfirmText(Beta.getStrategyTask());

        // 展示版本信息
        upgradeInfo = Beta.getUpgradeInfo();
        // The header image is optional. It loads asynchronously and becomes the top section's
        // background when ready.
        if (!TextUtils.isEmpty(upgradeInfo.imageUrl)) {
            Glide.with(this).load(upgradeInfo.imageUrl).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    llPartOne.setBackground(resource);
                }
            });
        }
        tvTitle.setText(upgradeInfo.title);
        tvVersion.setText("版本：" + upgradeInfo.versionName);
        tvSize.setText("大小：" + ConvertUtils.byte2FitMemorySize(upgradeInfo.fileSize));
        tvTime.setText("更新时间：" + TimeUtils.millis2String(upgradeInfo.publishTime));
        tvTips.setText(upgradeInfo.newFeature);
        // upgradeType 2 removes cancel, leaving confirm as the only action.
        if (upgradeInfo.upgradeType == 2) {
            tvCancel.setVisibility(View.GONE);
        }

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label follows the returned task's status. Status 2 swaps the action row for
                // the progress bar, status 1 installs at once, and any other status keeps the
                // action row visible.
                DownloadTask task = Beta.startDownload();
                updateConfirmText(task);
                if (task.getStatus() == 2) {
                    pb.setVisibility(View.VISIBLE);
                    llAction.setVisibility(View.GONE);
                } else if (task.getStatus() == 1) {
                    installApk(task);
                }

            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels any running download before closing the screen.
                Beta.cancelDownload();
                UpgradeActivity.this.finish();
            }
        });

        // 注册下载监听
        Beta.registerDownloadListener(new DownloadListener() {
            // Total and saved lengths are cast to int to fit the ProgressBar's range.
            @Override
            public void onReceive(DownloadTask task) {
                Logger.logDebug("bugly", "onReceive: " + task.getSavedLength());

                updateConfirmText(task);
                pb.setMax((int) task.getTotalLength());
                pb.setProgress((int) task.getSavedLength());
            }

            @Override
            public void onCompleted(DownloadTask task) {
                Logger.logDebug("bugly", "onCompleted: " + task.getSaveFile().getAbsolutePath());
                updateConfirmText(task);
                pb.setMax((int) task.getTotalLength());
                pb.setProgress((int) task.getSavedLength());
                installApk(task);
            }

            // On failure the action row replaces the progress bar, so the user can retry with
            // confirm.
            @Override
            public void onFailed(DownloadTask task, int code, String extMsg) {
                updateConfirmText(task);
                pb.setVisibility(View.GONE);
                llAction.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * Reached both from the confirm button and from onCompleted. It hands the saved file to
     * AppUtils.installApp, then finishes unless upgradeType is 2.
     */
    private void installApk(DownloadTask task) {
        apkFile = task.getSaveFile();
        Logger.logDebug("bugly", "install: " + apkFile.getAbsolutePath());
        fileProviderAuthority = getPackageName() + ".fileProvider";
        AppUtils.installApp(apkFile);
        if (upgradeInfo.upgradeType != 2) {
            UpgradeActivity.this.finish();
        }
    }


    /**
     * Maps a task status to the confirm label: 0, 4 and 5 share one label, while 3, 2 and 1 each
     * have their own. Any other status leaves the text unchanged. Case 1 runs on into default,
     * which only breaks.
     */
    public void updateConfirmText(DownloadTask task) {
        int status = task.getStatus();
        switch (status) {
            case 0:
            case 4:
            case 5:
                tvConfirm.setText("开始下载");
                break;
            case 3:
                tvConfirm.setText("继续下载");
                break;
            case 2:
                tvConfirm.setText("暂停");
                break;
            case 1:
                tvConfirm.setText("安装");
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy so download callbacks stop updating this activity's
        // views.
        Beta.unregisterDownloadListener();
    }
}
