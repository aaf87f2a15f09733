/*
 * Shows and edits the current company. Each onResume requests the company detail for
 * SessionCache.company, and on success fills in the name, logo, plugin entry and managed
 * department list. For users whose right is 1 or 2, tapping the logo starts a chain: permission
 * check, bottom chooser dialog, camera or gallery with a square crop, takeSuccess, then
 * uploadLogoFile. That last step uploads the file and then posts the returned attachment as the
 * new company logo. companyResponse, userRight and logoUrl are set by the detail load and read by
 * the click and upload steps.
 */
package com.cyrato.newline.xibenstock.activity.iterate;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.DepartmentMemberActivity;
import com.cyrato.newline.xibenstock.activity.PluginActivity;
import com.cyrato.newline.xibenstock.activity.flow.DepartmentControlManagerActivity;
import com.cyrato.newline.xibenstock.adapter.DeptAdapter3;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity;
import com.cyrato.newline.xibenstock.bean.FileBean;
import com.cyrato.newline.xibenstock.net.request.base.GetCompanyDetailRequest;
import com.cyrato.newline.xibenstock.net.request.base.UploadCompanyLogoRequest;
import com.cyrato.newline.xibenstock.net.response.base.GetCompanyDetailResponse;
import com.cyrato.newline.xibenstock.util.FileStorage;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.Logger;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import app.net.callback.AttachsCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：公司管理
 */
public class ManagerMerchantManageActivity extends BaseTakePhotoActivity {
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.tv_short_name)
    TextView tvShortName;
    @BindView(R.id.ll_plugin_manage)
    LinearLayout ll_plugin_manage;

    /**
     * Created once in setupDepartmentList and reused after that; later loads only refresh it.
     */
    private DeptAdapter3 departmentAdapter;
    /**
     * Created in initViews and refilled in place on each load. The adapter is built over this same
     * list object.
     */
    private List<GetCompanyDetailResponse.Resdata.MgrdeptlistBean> departments;
    private GetCompanyDetailResponse.Resdata companyDetail;
    private GetCompanyDetailResponse companyResponse;
    /**
     * Right value from the detail response. It stays 0 until the first load succeeds, so logo taps
     * before then are refused.
     */
    private int userRight;
    /**
     * Logo address from the last load. Empty or null shows the placeholder, and the upload error
     * path uses this value to restore the old image.
     */
    private String logoUrl;
    private FileBean fileBean;
    /**
     * Output path of the latest camera or gallery request, replaced on each launch.
     */
    private File cameraFile;
    private File logoFile;


    /**
     * Sends the pm_md_getcompanydetail request with app info filled in. The parsed response is
     * stored in companyResponse before bindCompanyDetail reads it, and progress codes are ignored.
     */
    private void loadCompanyDetail(int companyId) {
        GetCompanyDetailRequest request = new GetCompanyDetailRequest();
        request.getReqdata().setCompanyid(companyId);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_md_getcompanydetail", activity, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String json) {
                companyResponse = EsbClient.parseResponse(json, GetCompanyDetailResponse.class);
                bindCompanyDetail();
            }

            @Override
            public void onProgress(int code) {

            }
        });
    }

    /**
     * Expects companyResponse and its resdata to be non-null. The plugin entry follows
     * SessionCache.company, not the loaded detail.
     */
    private void bindCompanyDetail() {
        companyDetail = companyResponse.getResdata();

        int companyId = companyDetail.getCompanyid();
        userRight = companyDetail.getUserright();
        logoUrl = companyDetail.getLogo();

        if (SessionCache.company.getIsarchive() == 1) {
            ll_plugin_manage.setVisibility(View.VISIBLE);
        } else {
            ll_plugin_manage.setVisibility(View.GONE);
        }

        // Clearing first means a reload replaces the list instead of adding a second copy of each
        // department.
        departments.clear();
        departments.addAll(companyDetail.getMgrdeptlist());


        setupDepartmentList();

        tvShortName.setText(companyDetail.getFullname());

        // An empty or null logo shows the default head drawable. Otherwise the URL is loaded as a
        // circle, with that drawable as the placeholder.
        if (TextUtils.isEmpty(logoUrl)) {
            ImageLoader.loadResWithPlaceholderCircle(activity, R.drawable.pic_touxiang, ivHead, R.drawable.pic_touxiang);
        } else {
            ImageLoader.loadUrlCircle(activity, logoUrl, ivHead, R.drawable.pic_touxiang);
        }


    }

    /**
     * The member action opens DepartmentMemberActivity with the department id under the key
     * deptid. The flow action passes the row position and that department's workflow list to
     * DepartmentControlManagerActivity.
     */
    private void setupDepartmentList() {
        if (departmentAdapter == null) {
            departmentAdapter = new DeptAdapter3(activity, departments, R.layout.item_boss_departments);
            list.setAdapter(departmentAdapter);

            departmentAdapter.setListener(new DeptAdapter3.OnDeptActionListener() {
                @Override
                public void onMemberClick(int deptId) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("deptid", deptId);
                    navigateWithBundle(DepartmentMemberActivity.class, bundle);
                }

                @Override
                public void onFlowClick(int position, GetCompanyDetailResponse.Resdata.MgrdeptlistBean department) {
                    DepartmentControlManagerActivity.start(activity, position, department.getWorkflowlist());
                }
            });
        }
        // Runs on every load, including the first, so the list shows the refilled departments.
        departmentAdapter.notifyDataSetChanged();
    }

    /**
     * Inflates the two-option dialog and anchors it to the bottom at full width, offset by 20
     * through lp.y. Each option starts its picker and then dismisses the dialog.
     */
    private void showPhotoChooser() {
        final Dialog dialog = new Dialog(activity, R.style.photoDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_choose_photos, null);
        TextView photoTv = (TextView) view.findViewById(R.id.photo_tv);
        TextView shootTv = (TextView) view.findViewById(R.id.shoot_tv);

        dialog.setContentView(view);
        Window dialogWin = dialog.getWindow();
        dialogWin.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWin.getAttributes();
        lp.y = 20;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWin.setAttributes(lp);
        dialog.show();

        photoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchGallery();
                dialog.dismiss();
            }
        });

        shootTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchCamera();
                dialog.dismiss();
            }
        });
    }

    /**
     * Second step of a logo change: sends pm_md_uploadcompanylogo with the company id and the
     * attachment returned by the file upload. Its response is not used, since the head image
     * already shows the new local file.
     */
    private void uploadCompanyLogo(AttachsEntity attachsEntity, int companyId) {
        UploadCompanyLogoRequest uploadLogoRequest = new UploadCompanyLogoRequest();
        uploadLogoRequest.getReqdata().setCompanyid(companyId);
        uploadLogoRequest.getReqdata().setLogo(attachsEntity);
        ResponseHandler.sendRequest("pm_md_uploadcompanylogo", activity, new Gson().toJson(uploadLogoRequest), new ApiCallbackAdapter() {
            @Override
            public void onProgress(int code) {

            }

            @Override
            public void onSuccess(String json) {

            }
        });
    }

    /**
     * departments is created here, and bindCompanyDetail needs it non-null, so this must run
     * before the first load result arrives.
     */
    @Override
    public void initViews() {
        setNavTitle(getResources().getString(R.string.merchant_manage));
        showNavLeft();
        departments = new ArrayList<>();
    }

    /**
     * The chooser opens only after checkStorageAndCameraPermissions has been granted.
     */
    @Override
    public void onPermissionsGranted() {
        super.onPermissionsGranted();
        showPhotoChooser();
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.fragment_manager_merchant_manage);
        ButterKnife.bind(this);
    }

    /**
     * The view binding attaches this to iv_head and ll_plugin_manage. Logo changes need userRight
     * 1 or 2. Any other value, including 0 before the detail loads, shows a toast saying the user
     * is not a company administrator.
     */
    @OnClick
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                if (userRight == 1 || userRight == 2) {
                    checkStorageAndCameraPermissions();
                } else {
                    CommonUtils.showToast(activity, "你不是公司管理员，不能修改头像");
                }
                break;
            case R.id.ll_plugin_manage:
                PluginActivity.launch(activity);
                break;
        }
    }

    /**
     * Reloads on every resume, so returning from the member, workflow or plugin screens shows
     * fresh company data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadCompanyDetail(SessionCache.company.getCompanyid());
    }

    @Override
    public void initData() {

    }

    /**
     * The local file is shown at once, before any upload. Only the first returned attachment is
     * used. If the file upload fails, the previous logo is shown again with a message.
     * companyResponse must already be loaded.
     */
    public void uploadLogoFile(File logoFile) {
        ImageLoader.loadFileCircle(activity, logoFile, ivHead);
        List<File> uploadFiles = new ArrayList<>();
        uploadFiles.add(logoFile);

        // 2=公司logo
        EsbClient.uploadFiles(uploadFiles, 2, activity, new AttachsCallback() {
            @Override
            public void onSuccess(List<AttachsEntity> result) {
                AttachsEntity attachsEntity = result.get(0);

                uploadCompanyLogo(attachsEntity, companyResponse.getResdata().getCompanyid());
            }

            @Override
            public void onError(Exception e) {
                if (TextUtils.isEmpty(logoUrl)) {
                    ImageLoader.loadResWithPlaceholderCircle(activity, R.drawable.pic_touxiang, ivHead, R.drawable.pic_touxiang);
                } else {
                    ImageLoader.loadUrlCircle(activity, logoUrl, ivHead, R.drawable.pic_touxiang);
                }
                CommonUtils.showToast(activity, "头像上传失败，请重试");
            }
        });
    }

    /**
     * 拍照上传图片
     */
    public void launchCamera() {
        CropOptions cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
        // The file is named camera plus the current millis (camera12345.jpg at millis 12345) in
        // the image directory. mkdirs creates the directory so the capture and crop can write
        // there.
        cameraFile = new File(FileStorage.getInstance().getImageDir(), "camera" + System.currentTimeMillis() + ".jpg");
        cameraFile.getParentFile().mkdirs();
        getTakePhoto().onPickFromCaptureWithCrop(Uri.fromFile(cameraFile), cropOptions);
    }

    /**
     * 从相册中选择上传图片
     */
    public void launchGallery() {
        CropOptions cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
        cameraFile = new File(FileStorage.getInstance().getImageDir(), "camera" + System.currentTimeMillis() + ".jpg");
        cameraFile.getParentFile().mkdirs();
        // Gallery source, with the same 1:1 crop on the library's own crop screen, and the result
        // written to cameraFile.
        getTakePhoto().onPickFromGalleryWithCrop(Uri.fromFile(cameraFile), cropOptions);
    }

    /**
     * Uses cameraFile, not result, as the picked image, and does nothing if that file is missing.
     * Every existing file goes to uploadLogoFile; unlike the main screen, no pick type is checked.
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
                logoFile = new File(fileBean.path);
                long length = logoFile.length();
                uploadLogoFile(logoFile);
            }
        }
    }
}
