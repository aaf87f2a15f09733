/*
 * Settings screen that shows the app version, the cached profile, the unread-notice count and the
 * avatar. It also leads to password management, the message list, avatar change and logout.
 * onResume fills name, ID, gender and phone from UserSession, then loadUserInfo fetches
 * "pm_md_getuserinfo", stores the result in the session and shows the unread count;
 * pull-to-refresh runs the same call. An avatar tap first checks permissions, then opens a bottom
 * dialog for gallery or camera. Both pickers crop into cameraFile, and takeSuccess previews that
 * file, uploads it and passes the first returned attachment to uploadUserLogo. The EventBus
 * registration made in bindViews is dropped in onDestroy.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity;
import com.cyrato.newline.xibenstock.bean.FileBean;
import com.cyrato.newline.xibenstock.dialog.TipsDialog;
import com.cyrato.newline.xibenstock.event.MainCloseEvent;
import com.cyrato.newline.xibenstock.event.PushMessageEvent;
import com.cyrato.newline.xibenstock.net.bean.UserInfoBean;
import com.cyrato.newline.xibenstock.net.request.base.GetUserInfoRequest;
import com.cyrato.newline.xibenstock.net.request.base.UploadUserLogoRequest;
import com.cyrato.newline.xibenstock.net.response.base.GetUserInfoResponse;
import com.cyrato.newline.xibenstock.net.response.base.UserInfoResponse;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.FileStorage;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.MediaTypeUtils;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.UserSession;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import app.net.callback.AttachsCallback;
import app.net.log.DebugLog;

import me.leolin.shortcutbadger.ShortcutBadger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettingActivity extends BaseTakePhotoActivity {
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tvLogout)
    TextView tvLogout;
    @BindView(R.id.ivAver)
    ImageView ivAver;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.rlBackground)
    RelativeLayout rlBackground;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.iv_gender)
    ImageView ivGender;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_unnoticed)
    LinearLayout llUnnoticed;
    @BindView(R.id.tv_unnoticed)
    TextView tvUnnoticed;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Holds the most recently chosen image; both onActivityResult and takeSuccess overwrite these
     * before uploading.
     */
    private FileBean selectedFileBean;
    private File selectedFile;

    /**
     * A count of 0 hides the row; any other value shows it, e.g. 3 shows "3条未读".
     */
    private void showUnreadCount(int count) {
        if (count == 0) {
            llUnnoticed.setVisibility(View.GONE);
        } else {
            llUnnoticed.setVisibility(View.VISIBLE);
            tvUnnoticed.setText(count + "条未读");
        }
    }

    /**
     * Bottom-anchored, full-width picker dialog. With BOTTOM gravity, lp.y = 20 lifts it 20 pixels
     * off the bottom edge. Each option starts its picker and then dismisses the dialog.
     */
    private void showPhotoDialog() {
        final Dialog dialog = new Dialog(this, R.style.photoDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose_photos,
                null);
        //初始化视图
        TextView photo = (TextView) view.findViewById(R.id.photo_tv);
        TextView shoot = (TextView) view.findViewById(R.id.shoot_tv);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);  //dialog显示在底部
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = 20;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.show();
        photo.setOnClickListener(new View.OnClickListener() {//在dialog中选择照片
            public void onClick(View v) {
                openGallery();
                dialog.dismiss();
            }
        });

        shoot.setOnClickListener(new View.OnClickListener() {//在dialog中拍摄
            public void onClick(View v) {
                openCamera();
                dialog.dismiss();
            }
        });
    }

    /**
     * Shared by openCamera, openGallery and takeSuccess. The crop output goes to this path and
     * takeSuccess reads it back, so each new pick replaces the target with a fresh timestamped
     * name.
     */
    private File cameraFile;

    @Override
    public void initViews() {
        setNavTitle(getResources().getString(R.string.setting));
        showNavLeft();
        tvVersion.setText("版本号：" + CommonUtils.getVersionName(activity));
    }

    /**
     * The photo dialog appears only on this callback, after the permission check started from the
     * avatar tap succeeds.
     */
    @Override
    public void onPermissionsGranted() {
        super.onPermissionsGranted();
        showPhotoDialog();
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // EventBus rejects a subscriber with no @Subscribe method; onMessageEvent supplies one.
        // This call is matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // Pull-to-refresh reruns loadUserInfo, whose callbacks call finishRefresh to stop the
        // header.
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadUserInfo();
            }
        });
        refreshLayout.setRefreshHeader(new com.scwang.smartrefresh.layout.header.ClassicsHeader(this));
        UserInfoBean userInfo = UserSession.getInstance().getUserInfo(this);
        // With no logo URL cached, the default avatar drawable is loaded instead of a remote
        // image.
        if (userInfo.getLogourl() != null) {
            DebugLog.info(userInfo.getLogourl());
            ImageLoader.loadUrlCircle(activity, userInfo.getLogourl(), ivAver, R.drawable.pic_touxiang);
        } else {
            DebugLog.info("null");
            ImageLoader.loadResWithPlaceholderCircle(activity, R.drawable.pic_touxiang, ivAver,R.drawable.pic_touxiang);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从图片选择器返回的头像图片
        if (resultCode == RESULT_OK && requestCode == 233) {
            // Reset first so an empty list leaves nothing to upload.
            selectedFileBean=null;
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            // Each pass overwrites selectedFileBean, so only the last of several paths is
            // uploaded. A path that is neither image nor video keeps a null type.
            for (String filePath : photos) {
                FileBean fileBean = new FileBean();
                if (MediaTypeUtils.isImage(filePath)) {
                    fileBean.type = "Image";
                } else if (MediaTypeUtils.isVideo(filePath)) {
                    fileBean.type = "Video";
                }
                fileBean.path = filePath;
                selectedFileBean = fileBean;
            }
            if (selectedFileBean != null) {
                String filePath = selectedFileBean.path;
                selectedFile = new File(filePath);
                long filesize = selectedFile.length();
                DebugLog.info(filePath);
                ImageLoader.loadFileCircle(activity, selectedFile, ivAver);
                List<File> files = new ArrayList<>();
                files.add(selectedFile);
                // The preview is shown before uploading. On success the first returned attachment
                // becomes the new logo; onError is empty here, so the preview stays on the local
                // file.
                EsbClient.uploadFiles(files, 2, this, new AttachsCallback() {
                    @Override
                    public void onSuccess(List<AttachsEntity> entities) {
                        uploadUserLogo(entities.get(0));
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
            }
        }
    }

    /**
     * The avatar tap goes through the permission check rather than opening the dialog directly.
     */
    @OnClick({R.id.ll_pwd_manage, R.id.ll_message, R.id.tvLogout,R.id.ivAver})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivAver:
                checkStorageAndCameraPermissions();
                break;
            case R.id.ll_pwd_manage:
                navigateTo(PwdSettingActivity.class);
                break;
            case R.id.ll_message:
                navigateTo(MessageListActivity.class);
                break;
            case R.id.tvLogout:
                TipsDialog tipsDialog = new TipsDialog();
                // On confirm the launcher badge is zeroed first. The phone is copied into the
                // bundle before clearUserInfo wipes the session, then tokens are cleared,
                // MainCloseEvent is posted and the login screen opens with that number.
                tipsDialog.showWithDetail(activity, "你是否确定退出登录？", "退出", new TipsDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        ShortcutBadger.applyCount(activity, 0);
                        Bundle bundle = new Bundle();
                        bundle.putString("mobile", UserSession.getInstance().getUserInfo(activity).getPhone());
                        EsbClient.clearTokens(activity);
                        EventBus.getDefault().post(new MainCloseEvent());
                        UserSession.getInstance().clearUserInfo(activity);
                        navigateWithBundle(LoginActivity.class, bundle);
                        finish();
                    }

                    @Override
                    public void cancel() {

                    }
                });

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register in bindViews, so the bus no longer delivers events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 事件接收消息处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PushMessageEvent event) {
        // Events are only logged; nothing on screen changes.
        Logger.logMessage("event: " + event);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cached values are shown at once. The fresh data from loadUserInfo is saved to the
        // session, but these views only pick it up on the next onResume.
        UserInfoBean userInfoBean = UserSession.getInstance().getUserInfo(this);
        tvName.setText(userInfoBean.getDispname());
        tvId.setText("ID" + userInfoBean.getUserid());
        // A sex value of 1 shows the male icon; any other value shows the female one.
        if (userInfoBean.getSex() == 1) {
            ImageLoader.loadResId(this, R.drawable.icon_male, ivGender);
        } else {
            ImageLoader.loadResId(this, R.drawable.icon_female, ivGender);
        }
        tvPhone.setText(userInfoBean.getPhone());
        loadUserInfo();
    }

    void loadUserInfo() {
        GetUserInfoRequest request = new GetUserInfoRequest();
        EsbClient.fillAppInfo(request);
        // finishRefresh is called on both progress and success, so the refresh header stops on
        // either path. On success the response's resdata replaces the cached user info and
        // supplies the unread count.
        ResponseHandler.sendRequest("pm_md_getuserinfo", activity, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onProgress(int totalsize) {
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(String response) {
                refreshLayout.finishRefresh();
                GetUserInfoResponse resultResponse = EsbClient.parseResponse(response, GetUserInfoResponse.class);
                UserSession.getInstance().saveUserInfo(resultResponse.getResdata(), activity);
                showUnreadCount(resultResponse.getResdata().getUnreadnotice());
            }
        });
    }

    /**
     * 打开相机拍照
     */
    public void openCamera() {
        // Both pickers force a 1:1 crop with the library's own cropper. mkdirs creates the image
        // directory before the crop writes there.
        CropOptions options = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
        cameraFile = new File(FileStorage.getInstance().getImageDir(), "camera" + System.currentTimeMillis() + ".jpg");
        cameraFile.getParentFile().mkdirs();
        getTakePhoto().onPickFromCaptureWithCrop(Uri.fromFile(cameraFile),options);
    }

    public void openGallery() {
        CropOptions options = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
        cameraFile = new File(FileStorage.getInstance().getImageDir(), "camera" + System.currentTimeMillis() + ".jpg");
        cameraFile.getParentFile().mkdirs();
        getTakePhoto().onPickFromGalleryWithCrop(Uri.fromFile(cameraFile),options);
    }

    /**
     * The TResult is not read. The image is taken from cameraFile, and nothing happens unless that
     * file exists.
     */
    @Override
    public void takeSuccess(TResult result) {
        // 这里 path 是一个本地图片路径。
        if (cameraFile != null && cameraFile.exists()) {
            Logger.logMessage("load pic:" + cameraFile.getAbsolutePath());
            FileBean fileBean = new FileBean();
            fileBean.type = "Image";
            String filePath = cameraFile.getAbsolutePath();
            fileBean.path = filePath;
            selectedFileBean = fileBean;
            if (selectedFileBean != null) {
                selectedFile = new File(filePath);
                long filesize = selectedFile.length();
                DebugLog.info(filePath);
                ImageLoader.loadFileCircle(activity,selectedFile,ivAver);
                List<File> files = new ArrayList<>();
                files.add(selectedFile);
                // The preview is shown before uploading. On error the avatar is reloaded from the
                // cached logo URL and a failure toast is shown.
                EsbClient.uploadFiles(files, 2, this, new AttachsCallback() {
                    @Override
                    public void onSuccess(List<AttachsEntity> entities) {
                        uploadUserLogo(entities.get(0));
                    }

                    @Override
                    public void onError(Exception e) {
                        ImageLoader.loadUrlCircle(activity, UserSession.getInstance().getUserInfo(activity).getLogourl(), ivAver, R.drawable.pic_touxiang);
                        CommonUtils.showToast(activity, "头像上传失败");
                    }
                });
            }
        }
    }

    /**
     * Sends the cached user id and the uploaded attachment as "pm_md_uploaduserlogo". On success
     * the returned user info replaces the session copy. The onProgress path instead restores the
     * cached avatar and shows a save-failure toast.
     */
    private void uploadUserLogo(AttachsEntity logo) {
        UploadUserLogoRequest request = new UploadUserLogoRequest();
        request.getReqdata().setUserid(UserSession.getInstance().getUserInfo(this).getUserid());
        request.getReqdata().setLogo(logo);
        ResponseHandler.sendRequest("pm_md_uploaduserlogo", this, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onProgress(int totalsize) {
                ImageLoader.loadUrlCircle(activity, UserSession.getInstance().getUserInfo(activity).getLogourl(), ivAver, R.drawable.pic_touxiang);
                CommonUtils.showToast(activity, "头像保存失败");
            }

            @Override
            public void onSuccess(String response) {
                UserInfoResponse resultResponse = EsbClient.parseResponse(response, UserInfoResponse.class);
                UserSession.getInstance().saveUserInfo(resultResponse.getResdata(),activity);
            }
        });
    }
}
