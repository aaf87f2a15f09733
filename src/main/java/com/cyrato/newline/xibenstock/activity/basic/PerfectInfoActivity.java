/*
 * Collects a name, sex and optional avatar to complete the user's profile, then posts them to
 * pm_md_finishuserinfo. Tapping the avatar asks for storage and camera permissions; once granted,
 * a bottom dialog offers gallery or camera, each cropping to a square into `cameraFile`.
 * `takeSuccess` or `onActivityResult` then turns the result into `photoFile` and shows it. On
 * submit, a set `photoFile` is uploaded first and the first returned attachment becomes the logo;
 * without one, the profile goes out with no logo. Success stores the returned user info in
 * `UserSession`, opens `MainActivity1` and finishes, while Back jumps to `LoginActivity`.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.cyrato.newline.xibenstock.net.request.base.FinishUserInfoRequest;
import com.cyrato.newline.xibenstock.net.response.base.FinishUserInfoResponse;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.FileStorage;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.MediaTypeUtils;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.StringUtil;
import com.cyrato.newline.xibenstock.util.UserSession;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import app.net.callback.AttachsCallback;
import app.net.log.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PerfectInfoActivity extends BaseTakePhotoActivity {
    @BindView(R.id.ivAver)
    ImageView ivAver;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.ivMan)
    ImageView ivMan;
    @BindView(R.id.llMan)
    LinearLayout llMan;
    @BindView(R.id.ivWoman)
    ImageView ivWoman;
    @BindView(R.id.llWoman)
    LinearLayout llWoman;
    @BindView(R.id.llSubmit)
    LinearLayout llSubmit;

    /**
     * Avatar chosen for upload. It stays null until a photo is picked, and a null value makes
     * submit skip the upload.
     */
    private File photoFile;
    private FileBean selectedFile;
    /**
     * Crop output target, recreated with a fresh timestamped name on each pick and read back in
     * `takeSuccess`.
     */
    private File cameraFile;
    /**
     * 1 for man and 2 for woman, matching the `llMan` and `llWoman` handlers.
     */
    private int sex = 1;//默认选中男

    /**
     * Sends the profile. `logo` is set only when an upload produced one, so a null `logo` leaves
     * that request field unset.
     */
    private void submitInfo(String name, int sex, AttachsEntity logo) {
        FinishUserInfoRequest request = new FinishUserInfoRequest();
        request.getReqdata().setName(name);
        request.getReqdata().setSex(sex);
        if (logo != null) {
            request.getReqdata().setLogo(logo);
        }
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_md_finishuserinfo", this, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String result) {
                FinishUserInfoResponse response = EsbClient.parseResponse(result, FinishUserInfoResponse.class);
                // The returned user info replaces the session copy before `MainActivity1` opens,
                // and `finish` keeps this screen off the back stack.
                UserSession.getInstance().saveUserInfo(response.getResdata(), activity);
                navigateTo(MainActivity1.class);
                finish();
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    private void showPhotoDialog() {
        // Bottom sheet with two choices. It is reached only from `onPermissionsGranted`, so both
        // pickers start after the permission check has passed.
        final Dialog dialog = new Dialog(this, R.style.photoDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose_photos, null);
        TextView photo_tv = (TextView) view
                .findViewById(R.id.photo_tv);
        TextView shoot_tv = (TextView) view
                .findViewById(R.id.shoot_tv);

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        // With bottom gravity, `y` lifts the dialog 20 pixels off the screen bottom, and the width
        // spans the screen.
        wl.y = 20;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        dialog.show();

        photo_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each choice starts its picker and then dismisses the sheet.
                pickPhotoFromGallery();
                dialog.dismiss();
            }
        });
        shoot_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoFromCamera();
                dialog.dismiss();
            }
        });
    }

    @Override
    public void initViews() {
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Caps the name at 12 width units: characters 32..122 count 1, and anything else (CJK,
            // and symbols above 'z') counts 2. At the first character that takes the total past
            // 12, the text is cut to the characters before it. For example, six Chinese characters
            // make 12 and pass; a seventh makes 14, so the text becomes the first six.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //得到输入框所有字符
                Editable editable = etName.getText();
                //输入框内容
                String inputStr = editable.toString().trim();
                //游标所处的位置
                int selEndIndex = Selection.getSelectionEnd(editable);
                //输入的字符
                int charCount = 0;
                // Counting runs over the trimmed text, so leading and trailing spaces are neither
                // counted nor kept after a cut.
                for (int index = 0; index < inputStr.length(); index++) {
                    char char1 = inputStr.charAt(index);
                    if (char1 >= 32 && char1 <= 122) {
                        charCount++;//半角符号
                    } else {
                        charCount += 2;//全角符号
                    }
                    if (charCount > 12) {
                        String inputSub = inputStr.substring(0, index);
                        // `setText` fires this watcher again. The shortened text is within the
                        // cap, so that nested pass changes nothing.
                        etName.setText(inputSub);
                        Editable newSub = etName.getText();
                        // The old cursor position is clamped to the new length so `setSelection`
                        // stays in range.
                        if (selEndIndex > newSub.length()) {
                            selEndIndex = newSub.length();
                        }
                        Selection.setSelection(newSub, selEndIndex);
                        break;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onPermissionsGranted() {
        super.onPermissionsGranted();
        showPhotoDialog();
    }

    @OnClick({R.id.ivAver, R.id.llMan, R.id.llWoman, R.id.llSubmit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivAver://设置头像
                // Only requests permissions here; the chooser opens from `onPermissionsGranted`
                // after `super` has run there.
                checkStorageAndCameraPermissions();
                break;
            case R.id.llMan://选择男
                // The selected and grey drawables are swapped so exactly one sex option looks
                // chosen.
                ivMan.setBackgroundResource(R.drawable.btn_xuanzhong);
                ivWoman.setBackgroundResource(R.drawable.btn_xuanzhong_hui);
                sex = 1;
                break;
            case R.id.llWoman://选择女
                ivWoman.setBackgroundResource(R.drawable.btn_xuanzhong);
                ivMan.setBackgroundResource(R.drawable.btn_xuanzhong_hui);
                sex = 2;
                break;
            case R.id.llSubmit://提交信息
                // A blank or whitespace-only name stops submission with a toast.
                if (StringUtil.isNullOrEmpty(etName.getText().toString().trim())) {
                    CommonUtils.showToast(this, "姓名不能为空");
                    return;
                }
                if (photoFile == null) {
                    submitInfo(etName.getText().toString().trim(), sex, null);
                } else {
                    List<File> files = new ArrayList<>();
                    files.add(photoFile);
                    // An avatar is uploaded before the profile is sent. If the upload fails,
                    // nothing is submitted and a message is shown.
                    EsbClient.uploadFiles(files, 2, this, new AttachsCallback() {
                        @Override
                        public void onSuccess(List<AttachsEntity> list) {
                            // The upload returns attachments for the single file, and the first is
                            // used as the logo.
                            submitInfo(etName.getText().toString().trim(), sex, list.get(0));
                        }

                        @Override
                        public void onError(Exception e) {
                            CommonUtils.showToast(PerfectInfoActivity.this, "头像上传失败");
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_perfect_info);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setNavTitle("完善资料");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens `LoginActivity` and returns false without calling `super`. The default back
        // handling in `super` is therefore skipped, and this method does not finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            navigateTo(LoginActivity.class);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void takePhotoFromCamera() {
        // Square 1:1 crop with the library's own cropper. Output goes to a new timestamped file in
        // the image directory, whose parent folders are created first so the write has somewhere
        // to go.
        CropOptions cropOptions = new CropOptions.Builder().
                setAspectX(1).setAspectY(1).
                setWithOwnCrop(true).create();
        cameraFile = new File(FileStorage.getInstance().getImageDir(), "camera" + System.currentTimeMillis() + ".jpg");
        cameraFile.getParentFile().mkdirs();
        getTakePhoto().onPickFromCaptureWithCrop(Uri.fromFile(cameraFile), cropOptions);
    }

    /**
     * Same crop settings and output file as `takePhotoFromCamera`, but the source is the gallery.
     */
    public void pickPhotoFromGallery() {
        CropOptions cropOptions = new CropOptions.Builder().
                setAspectX(1).setAspectY(1).
                setWithOwnCrop(true).create();
        cameraFile = new File(FileStorage.getInstance().getImageDir(), "camera" + System.currentTimeMillis() + ".jpg");
        cameraFile.getParentFile().mkdirs();
        getTakePhoto().onPickFromGalleryWithCrop(Uri.fromFile(cameraFile), cropOptions);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Uses the crop output file rather than `TResult`; nothing happens if that file was not
        // written.
        if (cameraFile != null && cameraFile.exists()) {
            Logger.logMessage("load pic:" + cameraFile.getAbsolutePath());
            final FileBean fileBean = new FileBean();
            fileBean.type = "Image";
            fileBean.path = cameraFile.getAbsolutePath();
            selectedFile = fileBean;
            FileBean fileBean2 = selectedFile;
            if (fileBean2 != null) {
                String path = selectedFile.path;
                // `photoFile` becomes the avatar that submit uploads, and `ivAver` shows it as a
                // circle.
                photoFile = new File(path);
                long size = photoFile.length();
                DebugLog.info(path);
                ImageLoader.loadFileCircle(activity, photoFile, ivAver);
                List<File> fileList = new ArrayList<>();
                fileList.add(photoFile);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Handles a photo selector that returns `SELECTED_PHOTOS` paths. When several
                // paths come back, the last one is kept.
                case 233:
                    selectedFile = null;
                    ArrayList<String> list = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    for (String path : list) {
                        FileBean fileBean = new FileBean();
                        // A path that is neither image nor video keeps a null type but is still
                        // used.
                        if (MediaTypeUtils.isImage(path)) {
                            fileBean.type = "Image";
                        } else if (MediaTypeUtils.isVideo(path)) {
                            fileBean.type = "Video";
                        }
                        fileBean.path = path;
                        selectedFile = fileBean;
                    }
                    FileBean fileBean2 = selectedFile;
                    // Same as `takeSuccess`: the chosen path becomes `photoFile` and is shown in
                    // `ivAver`.
                    if (fileBean2 != null) {
                        String path = selectedFile.path;
                        photoFile = new File(path);
                        long size = photoFile.length();
                        DebugLog.info(path);
                        ImageLoader.loadFileCircle(activity, photoFile, ivAver);
                        List<File> fileList = new ArrayList<>();
                        fileList.add(photoFile);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
