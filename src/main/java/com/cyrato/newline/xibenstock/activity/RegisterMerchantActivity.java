/*
 * Collects a company full name, short name and a square logo, uploads the logo as soon as one is
 * picked, and submits all three with the "pm_md_addcompany" request. Tapping the image view runs a
 * storage and camera permission check, and onPermissionsGranted then opens a bottom dialog that
 * offers the gallery or the camera. Both choices crop to 1:1 into a new file in the image
 * directory. The result arrives in takeSuccess, or in onActivityResult under request code 233.
 * Either path shows the image as a circle and uploads it, and the shared attachments list keeps
 * the latest upload result for the submit button to send.
 */
package com.cyrato.newline.xibenstock.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity;
import com.cyrato.newline.xibenstock.bean.FileBean;
import com.cyrato.newline.xibenstock.event.RefreshFlowInstanceListEvent;
import com.cyrato.newline.xibenstock.net.request.base.AddCompanyRequest;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.MediaTypeUtils;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.FileStorage;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import app.net.callback.AttachsCallback;
import app.net.log.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RegisterMerchantActivity extends BaseTakePhotoActivity {

    @BindView(R.id.et_fullname)
    EditText etFullName;
    @BindView(R.id.et_shortname)
    EditText etShortName;
    @BindView(R.id.iv_choose_photo)
    ImageView ivChoosePhoto;

    /**
     * Last picked file; in the request-code-233 path, the last path in the returned list wins.
     */
    private FileBean selectedFile;
    /**
     * File most recently shown in the preview and sent to upload.
     */
    private File logoFile;
    /**
     * Created in initViews; each successful upload replaces its contents and each failed upload
     * empties it, and submit sends only its first entry.
     */
    private List<AttachsEntity> attachments;
    /**
     * Crop output target, written by both pickers and read back in takeSuccess to find the
     * finished image.
     */
    private File cameraFile;

    /**
     * Fills the request body, then lets EsbClient add app info before Gson serializes it, so the
     * fill must come before toJson or the info is not sent. On success it posts
     * RefreshFlowInstanceListEvent so subscribers can reload, then closes this screen.
     */
    private void submitCompany(String fullName, String shortName, AttachsEntity logo){
        CommonUtils.showProgress(activity, "发起中");
        final AddCompanyRequest addCompanyRequest = new AddCompanyRequest();
        addCompanyRequest.getReqdata().setFullname(fullName);
        addCompanyRequest.getReqdata().setShortname(shortName);
        addCompanyRequest.getReqdata().setLogo(logo);
        EsbClient.fillAppInfo(addCompanyRequest);
        ResponseHandler.sendRequest("pm_md_addcompany", RegisterMerchantActivity.this, new Gson().toJson(addCompanyRequest), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String data) {
                EventBus.getDefault().post(new RefreshFlowInstanceListEvent());
                finish();
            }

            @Override
            public void onProgress(int progress) {

            }
        });

    }

    /**
     * Builds a full-width dialog pinned to the bottom of the screen; each option starts its picker
     * and then dismisses the dialog.
     */
    private void showChoosePhotoDialog(){
        final Dialog dialog = new Dialog(this, R.style.photoDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose_photos, null);
        TextView photoTextView = view.findViewById(R.id.photo_tv);
        TextView shootTextView = view.findViewById(R.id.shoot_tv);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // With Gravity.BOTTOM, y raises the window 20 pixels above the bottom edge.
        layoutParams.y = 20;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        dialog.show();
        photoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickPhotoFromGallery();
                dialog.dismiss();
            }
        });
        shootTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhotoFromCamera();
                dialog.dismiss();
            }
        });
    }

    @Override
    public void initViews() {
        setNavTitle("登记机构");
        showNavLeft();
        // Must exist before any click or upload callback, because those read or clear it without a
        // null check.
        attachments = new ArrayList<>();
    }

    @Override
    public void onPermissionsGranted() {
        super.onPermissionsGranted();
        // Reached after the permission check started from the image tap, so the picker dialog only
        // opens once the permissions are granted.
        showChoosePhotoDialog();
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_regist_merchant);
        ButterKnife.bind(this);
    }

    /**
     * Submit checks run in order and stop at the first failure. For example, a full name of "  "
     * trims to empty, shows a toast and sends nothing. An empty attachments list means no upload
     * has succeeded yet or the latest one failed.
     */
    @OnClick(value = {R.id.tv_submit, R.id.iv_choose_photo})
    void click(View view){
        switch (view.getId()){
            case R.id.tv_submit:
                if (TextUtils.isEmpty(etFullName.getText().toString().trim())){
                    CommonUtils.showToast(this, "请输入企业全称");
                    return ;
                }
                if (TextUtils.isEmpty(etShortName.getText().toString().trim())){
                    CommonUtils.showToast(this, "请输入企业简称");
                    return ;
                }
                if (attachments.size() == 0){
                    CommonUtils.showToast(this, "请上传企业头像");
                    return;
                }
                // The names are trimmed again here so the sent values match what was validated.
                submitCompany(etFullName.getText().toString().trim(), etShortName.getText().toString().trim(), attachments.get(0));
                break;
            case R.id.iv_choose_photo:
                checkStorageAndCameraPermissions();
                break;
        }
    }

    /**
     * Camera capture cropped to 1:1 with the library's own crop screen; the output name uses the
     * current millisecond time so each capture gets a new file.
     */
    public void takePhotoFromCamera() {
        CropOptions cropOptions = new CropOptions.Builder().
                setAspectX(1).
                setAspectY(1).
                setWithOwnCrop(true).
                create();
        cameraFile = new File(FileStorage.getInstance().getImageDir(), "camera" + System.currentTimeMillis() + ".jpg");
        // Creates the image directory if it is missing, so the capture has somewhere to write.
        cameraFile.getParentFile().mkdirs();
        getTakePhoto().onPickFromCaptureWithCrop(Uri.fromFile(cameraFile), cropOptions);
    }

    /**
     * Writes the cropped gallery image to the same kind of timestamped file, so takeSuccess
     * handles gallery and camera results the same way.
     */
    public void pickPhotoFromGallery() {
        CropOptions cropOptions = new CropOptions.Builder().
                setAspectX(1).
                setAspectY(1).
                setWithOwnCrop(true).
                create();
        cameraFile = new File(FileStorage.getInstance().getImageDir(), "camera" + System.currentTimeMillis() + ".jpg");
        cameraFile.getParentFile().mkdirs();
        getTakePhoto().onPickFromGalleryWithCrop(Uri.fromFile(cameraFile), cropOptions);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择照片后处理结果
        if (resultCode == RESULT_OK) {
            // Reads paths from the "SELECTED_PHOTOS" extra; a path that is neither image nor video
            // keeps a null type but is still kept.
            if (requestCode == 233) {
                selectedFile = null;
                ArrayList<String> files = data.getStringArrayListExtra("SELECTED_PHOTOS");
                for (String path : files) {
                    FileBean fileBean = new FileBean();
                    if (MediaTypeUtils.isImage(path)) {
                        fileBean.type = "Image";
                    } else if (MediaTypeUtils.isVideo(path)) {
                        fileBean.type = "Video";
                    }
                    fileBean.path = path;
                    selectedFile = fileBean;
                }
                if (selectedFile != null) {
                    String path = selectedFile.path;
                    logoFile = new File(path);
                    logoFile.length();
                    DebugLog.info(path);
                    // The preview is shown before the upload finishes, so a failed upload can
                    // leave an image on screen while attachments is empty and submit is blocked.
                    ImageLoader.loadFileCircle(activity, logoFile, ivChoosePhoto);
                    List<File> list = new ArrayList<>();
                    list.add(logoFile);
                    // On failure, attachments is emptied, so an earlier upload is not submitted
                    // for this image.
                    EsbClient.uploadFiles(list, 2, RegisterMerchantActivity.this, new AttachsCallback() {
                        @Override
                        public void onSuccess(List<AttachsEntity> attachsEntities) {
                            attachments.clear();
                            attachments.addAll(attachsEntities);
                        }

                        @Override
                        public void onError(Exception e) {
                            attachments.clear();
                            CommonUtils.showToast(RegisterMerchantActivity.this, "头像上传失败");
                        }
                    });

                }
            }
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        // Only proceeds when the crop output file actually exists on disk.
        if (cameraFile != null && cameraFile.exists()) {
            //成功的回调
            Logger.logMessage("load pic:" + cameraFile.getAbsolutePath());
            FileBean fileBean = new FileBean();
            fileBean.type = "Image";
            String path = cameraFile.getAbsolutePath();
            fileBean.path = path;
            selectedFile = fileBean;
            if (selectedFile != null) {
                logoFile = new File(path);
                logoFile.length();
                DebugLog.info(path);
                ImageLoader.loadFileCircle(activity, logoFile, ivChoosePhoto);
                List<File> list = new ArrayList<>();
                list.add(logoFile);
                // Same upload handling as the gallery path: success replaces attachments, failure
                // clears it and shows a toast.
                EsbClient.uploadFiles(list, 2, RegisterMerchantActivity.this, new AttachsCallback() {
                    @Override
                    public void onSuccess(List<AttachsEntity> attachsEntities) {
                        attachments.clear();
                        attachments.addAll(attachsEntities);
                    }

                    @Override
                    public void onError(Exception e) {
                        attachments.clear();
                        CommonUtils.showToast(RegisterMerchantActivity.this, "头像上传失败");
                    }
                });
            }
        }
    }
}
