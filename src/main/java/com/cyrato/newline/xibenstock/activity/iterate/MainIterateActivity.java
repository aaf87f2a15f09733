/*
 * Runs the main iterate screen: a bar of three tabs (work, task, flow) above one frame that shows
 * one of six fragments, picked by index through switchFragment. Tab clicks, fragment callbacks and
 * the back key all go through selectTab or selectWorkTab, which recolor the tab labels and icons
 * and then swap the fragment. The task tab shows a different fragment depending on
 * workFragment.hasManageRight(). Photo requests from fragments go through the inherited take-photo
 * helper into a timestamped file. takeSuccess hands that file to workFragment only for pick type
 * 301.
 */
package com.cyrato.newline.xibenstock.activity.iterate;

import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.tencent.bugly.beta.Beta;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.AppManager;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity;
import com.cyrato.newline.xibenstock.bean.FileBean;
import com.cyrato.newline.xibenstock.fragment.iteration.FlowIterateFragment;
import com.cyrato.newline.xibenstock.fragment.iteration.RecordInterateFragment;
import com.cyrato.newline.xibenstock.fragment.iteration.RuleFragment;
import com.cyrato.newline.xibenstock.fragment.iteration.TaskBossIterateFragment;
import com.cyrato.newline.xibenstock.fragment.iteration.TaskManagerIterateFragment;
import com.cyrato.newline.xibenstock.fragment.iteration.WorkIterateFragment;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.DialogUtil;
import com.cyrato.newline.xibenstock.util.FileStorage;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.PermissionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens for WorkIterateFragment, RuleFragment and RecordInterateFragment, so those fragments
 * reach the camera, album, rule page, record page and list refresh through the methods below.
 */
public class MainIterateActivity extends BaseTakePhotoActivity implements WorkIterateFragment.FragmentInteraction, RuleFragment.OnRuleActionListener, RecordInterateFragment.FragmentInteraction {

    @BindView(R.id.tv_work)
    TextView tv_work;

    @BindView(R.id.tv_task)
    TextView tv_task;

    @BindView(R.id.tv_flow)
    TextView tv_flow;

    @BindView(R.id.iv_work)
    ImageView iv_work;

    @BindView(R.id.iv_task)
    ImageView iv_task;

    @BindView(R.id.iv_flow)
    ImageView iv_flow;

    /**
     * These fields point to the same objects held in fragments, so hasManageRight, isVisible and
     * uploadPhoto can be called without looking them up by index.
     */
    private WorkIterateFragment workFragment;
    private TaskBossIterateFragment taskBossFragment;
    private TaskManagerIterateFragment taskManagerFragment;
    private FlowIterateFragment flowFragment;
    private RuleFragment ruleFragment;
    private FileBean fileBean;
    /**
     * Output path of the current capture or gallery pick. Each launch replaces it, so takeSuccess
     * reads the file of the latest request.
     */
    private File cameraFile;
    private File croppedFile;
    /**
     * Set by openCamera or openAlbum before launching, and read in takeSuccess to decide whether
     * the result goes to workFragment.
     */
    private int pickType;
    private RecordInterateFragment recordFragment;


    /**
     * Index order matters: 0 work, 1 boss task, 2 flow, 3 manager task, 4 rule, 5 record, as
     * filled in initFragments. Every switchFragment call here relies on these positions.
     */
    private List<Fragment> fragments;

    /**
     * Flags 1 and 3 both highlight the task tab, but they show the boss task fragment and the
     * manager task fragment respectively. Any flag outside 0 to 3 matches no case and changes
     * nothing.
     */
    private void selectTab(int flag) {
        switch (flag) {
            case 0:
                tv_work.setTextColor(getResources().getColor(R.color.cyrato_red));
                tv_task.setTextColor(Color.parseColor("#787878"));
                tv_flow.setTextColor(Color.parseColor("#787878"));

                iv_work.setImageResource(R.drawable.icon_work_selected);
                iv_task.setImageResource(R.drawable.icon_task_unselected);
                iv_flow.setImageResource(R.drawable.icon_flow_unselected);

                switchFragment(fragments, R.id.frame, 0);

                break;
            case 1:
                tv_work.setTextColor(Color.parseColor("#787878"));
                tv_task.setTextColor(getResources().getColor(R.color.cyrato_red));
                tv_flow.setTextColor(Color.parseColor("#787878"));

                iv_work.setImageResource(R.drawable.icon_work_unselected);
                iv_task.setImageResource(R.drawable.icon_task_selected);
                iv_flow.setImageResource(R.drawable.icon_flow_unselected);

                switchFragment(fragments, R.id.frame, 1);

                break;
            case 2:

                tv_work.setTextColor(Color.parseColor("#787878"));
                tv_task.setTextColor(Color.parseColor("#787878"));
                tv_flow.setTextColor(getResources().getColor(R.color.cyrato_red));

                iv_work.setImageResource(R.drawable.icon_work_unselected);
                iv_task.setImageResource(R.drawable.icon_task_unselected);
                iv_flow.setImageResource(R.drawable.icon_flow_selected);

                switchFragment(fragments, R.id.frame, 2);

                break;
            case 3:

                tv_work.setTextColor(Color.parseColor("#787878"));
                tv_task.setTextColor(getResources().getColor(R.color.cyrato_red));
                tv_flow.setTextColor(Color.parseColor("#787878"));

                iv_work.setImageResource(R.drawable.icon_work_unselected);
                iv_task.setImageResource(R.drawable.icon_task_selected);
                iv_flow.setImageResource(R.drawable.icon_flow_unselected);

                switchFragment(fragments, R.id.frame, 3);

                break;
        }
    }

    /**
     * Same result as selectTab(0). It is the common return point from the rule and record pages
     * and after a refresh.
     */
    private void selectWorkTab() {
        tv_work.setTextColor(getResources().getColor(R.color.cyrato_red));
        tv_task.setTextColor(Color.parseColor("#787878"));
        tv_flow.setTextColor(Color.parseColor("#787878"));

        iv_work.setImageResource(R.drawable.icon_work_selected);
        iv_task.setImageResource(R.drawable.icon_task_unselected);
        iv_flow.setImageResource(R.drawable.icon_flow_unselected);

        switchFragment(fragments, R.id.frame, 0);
    }

    /**
     * Must run before any tab switch, because selectTab and the back handlers read both the list
     * and the fragment fields.
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        workFragment = new WorkIterateFragment();
        taskBossFragment = new TaskBossIterateFragment();
        flowFragment = new FlowIterateFragment();
        taskManagerFragment = new TaskManagerIterateFragment();
        ruleFragment = new RuleFragment();
        recordFragment = new RecordInterateFragment();

        fragments.add(workFragment);
        fragments.add(taskBossFragment);
        fragments.add(flowFragment);
        fragments.add(taskManagerFragment);
        fragments.add(ruleFragment);
        fragments.add(recordFragment);
    }

    @Override
    public void initViews() {

        initFragments();
        tv_work.setTextColor(getResources().getColor(R.color.cyrato_red));
        tv_task.setTextColor(Color.parseColor("#787878"));
        tv_flow.setTextColor(Color.parseColor("#787878"));

        iv_work.setImageResource(R.drawable.icon_work_selected);
        iv_task.setImageResource(R.drawable.icon_task_unselected);
        iv_flow.setImageResource(R.drawable.icon_flow_unselected);

        switchFragment(fragments, R.id.frame, 0);
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_iterate_main);
        ButterKnife.bind(this);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Asks for an upgrade check. Then, if notifications are off, it shows a confirm dialog asking
     * the user to turn them on. The confirm button opens the app settings screen, and the other
     * button only closes the dialog.
     */
    @Override
    public void initData() {
        Beta.checkUpgrade(false, false);
        if (!PermissionUtil.areNotificationsEnabled(activity)) {
            DialogUtil.showConfirmDialog(activity, "请打开通知栏权限", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    CommonUtils.openAppSettings(activity);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            }, false);
        }
    }

    /**
     * Users with manage right go to BossMerchantManageActivity; all others go to
     * ManagerMerchantManageActivity.
     */
    @Override
    public void onRightIconClick() {
        if (workFragment.hasManageRight()) {
            navigateTo(BossMerchantManageActivity.class);
        } else {
            navigateTo(ManagerMerchantManageActivity.class);
        }
    }

    @Override
    public void onBackRequested() {
        selectWorkTab();
    }

    /**
     * The task tab shows fragment 1 for users with manage right and fragment 3 otherwise, with the
     * same task tab highlighted in both cases.
     */
    @OnClick({R.id.ll_work, R.id.ll_task, R.id.ll_flow})
    void click(View view) {
        switch (view.getId()) {
            case R.id.ll_work:
                selectTab(0);
                break;
            case R.id.ll_task:
                if (workFragment.hasManageRight()) {
                    selectTab(1);
                } else {
                    selectTab(3);
                }
                break;
            case R.id.ll_flow:
                selectTab(2);
                break;
        }
    }

    @Override
    public void openCamera(int pickType) {
        this.pickType = pickType;
        launchCameraCapture();
    }

    /**
     * Highlights the work tab and shows fragment 0, then replaces it with the rule fragment at
     * index 4. The bar keeps the work tab lit while the rule page is open.
     */
    @Override
    public void openInstitution() {
        selectTab(0);
        switchFragment(fragments, R.id.frame, 4);
    }

    @Override
    public void refreshList() {
        selectWorkTab();
    }

    /**
     * Crops to a 1:1 square using the library's own crop screen. The result is written to a new
     * file named camera plus the current millis (at millis 12345 this is camera12345.jpg) in the
     * image directory. mkdirs creates that directory first so the capture has somewhere to write.
     */
    public void launchCameraCapture() {
        CropOptions cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
        cameraFile = new File(FileStorage.getInstance().getImageDir(), "camera" + System.currentTimeMillis() + ".jpg");
        cameraFile.getParentFile().mkdirs();
        getTakePhoto().onPickFromCaptureWithCrop(Uri.fromFile(cameraFile), cropOptions);
    }

    /**
     * Same pattern as openInstitution, but ends on the record fragment at index 5.
     */
    @Override
    public void openRecord() {
        selectTab(0);
        switchFragment(fragments, R.id.frame, 5);
    }

    /**
     * Same file naming and square crop as launchCameraCapture, but the image comes from the
     * gallery. Both methods overwrite cameraFile.
     */
    public void launchGalleryPick() {
        CropOptions cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
        cameraFile = new File(FileStorage.getInstance().getImageDir(), "camera" + System.currentTimeMillis() + ".jpg");
        cameraFile.getParentFile().mkdirs();
        getTakePhoto().onPickFromGalleryWithCrop(Uri.fromFile(cameraFile), cropOptions);
    }

    @Override
    public void openAlbum(int pickType) {
        this.pickType = pickType;
        launchGalleryPick();
    }

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always shows the toast.
     */
    private long lastBackTime = 0;
    /**
     * Window in milliseconds within which a second back press exits the app.
     */
    private long backInterval = 2000;

    /**
     * While the rule or record page is showing, back returns to the work tab instead of leaving.
     */
    @Override
    public void onBackPressed() {
        if (ruleFragment.isVisible() || recordFragment.isVisible()) {
            selectWorkTab();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Back on the rule or record page returns to the work tab and consumes the key. Otherwise
     * presses are timed. With lastBackTime 0, a press at 10000 ms shows the toast and stores
     * 10000. A press at 11500 comes 1500 ms later, under 2000, so the app exits through
     * AppManager. A press at 12500 instead would show the toast again. Other keys get the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ruleFragment.isVisible() || recordFragment.isVisible()) {
                selectWorkTab();
                return true;
            }
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackTime >= backInterval) {
                CommonUtils.showToast(activity, "再按一次退出程序");
                lastBackTime = currentTime;
            } else {
                AppManager.getInstance().exitApp(this);
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Reads the picked image from cameraFile rather than from result, and acts only if that file
     * exists. The file is wrapped in a FileBean of type Image and stored. Only pickType 301 sends
     * it on to workFragment.uploadPhoto; other pick types stop here.
     */
    @Override
    public void takeSuccess(TResult result) {
        if (cameraFile != null && cameraFile.exists()) {
            Logger.logMessage("load pic:" + cameraFile.getAbsolutePath());
            FileBean fileBean = new FileBean();
            fileBean.type = "Image";
            fileBean.path = cameraFile.getAbsolutePath();
            this.fileBean = fileBean;
            if (this.fileBean != null) {
                croppedFile = new File(fileBean.path);
                long length = croppedFile.length();
                if (pickType == 301) {
                    workFragment.uploadPhoto(croppedFile);
                }
            }
        }
    }
}
