/*
 * Shows the management screen for the session company, re-requesting the company detail on each
 * resume and filling in the name, logo, managed departments and which entry rows are visible.
 * Entry-row taps open other screens, and the rows that read the stored detail do nothing until the
 * first load has finished. Tapping the logo checks the user right in the detail and asks for
 * storage and camera permissions. The permission-granted callback shows a gallery-or-camera
 * dialog, and both choices crop to a square into a timestamped file kept in cameraFile.
 * takeSuccess shows that file, uploads it as an attachment and sends the returned entity as the
 * new company logo.
 */
package com.cyrato.newline.xibenstock.activity.iterate;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.cyrato.newline.xibenstock.activity.basic.DepartmentManageActivity;
import com.cyrato.newline.xibenstock.activity.basic.ManageAuthorizationActivity;
import com.cyrato.newline.xibenstock.activity.flow.DepartmentControlManagerActivity;
import com.cyrato.newline.xibenstock.activity.flow.MerchantFlowManagerActivity;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity;
import com.cyrato.newline.xibenstock.bean.FileBean;
import com.cyrato.newline.xibenstock.adapter.DepartmentAdapter;
import com.cyrato.newline.xibenstock.net.request.base.GetCompanyDetailRequest;
import com.cyrato.newline.xibenstock.net.request.base.UploadCompanyLogoRequest;
import com.cyrato.newline.xibenstock.net.response.base.GetCompanyDetailResponse;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.FileStorage;
import com.cyrato.newline.xibenstock.widgets.ListViewForScrollView;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import app.net.callback.AttachsCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BossMerchantManageActivity extends BaseTakePhotoActivity {
    @BindView(R.id.ll_plugin_manage)
    LinearLayout ll_plugin_manage;
    @BindView(R.id.list)
    ListViewForScrollView list;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.tv_short_name)
    TextView tvShortName;
    @BindView(R.id.iv_head)
    ImageView ivHead;

    /**
     * Created lazily on the first refresh and reused afterwards.
     */
    private DepartmentAdapter departmentAdapter;
    /**
     * Created in initData and handed to the adapter; it is refilled in place so the adapter always
     * sees the current rows.
     */
    private List<GetCompanyDetailResponse.Resdata.MgrdeptlistBean> departments;

    /**
     * Null until the first successful detail response; click handling and the upload callbacks
     * read it, and each later load replaces it.
     */
    private GetCompanyDetailResponse companyDetail;
    @BindView(R.id.ll_authorization_manage)
    LinearLayout llAuthorizationManage;
    private FileBean pickedFile;
    /**
     * Target file of the latest camera or gallery pick. It is set before the picker starts so that
     * takeSuccess can find the cropped result.
     */
    private File cameraFile;

    private  File logoFile;




    /**
     * Builds a detail request for the given company id and sends it as JSON under
     * "pm_md_getcompanydetail"; on success it stores the parsed response and redraws the views
     * from it.
     */
    private void loadCompanyDetail(int companyid) {
        GetCompanyDetailRequest request = new GetCompanyDetailRequest();
        request.getReqdata().setCompanyid(companyid);
        // Called before the request is serialized, so whatever it fills in ends up in the JSON.
        EsbClient.fillAppInfo(request);
         ResponseHandler.sendRequest("pm_md_getcompanydetail", activity, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String responseText) {
                companyDetail = EsbClient.parseResponse(responseText, GetCompanyDetailResponse.class);
                refreshCompanyViews();
            }

           @Override
           public void onProgress(int percent) {

           }


       });
    }

    /**
     * Only called from the detail success callback, so companyDetail is non-null here.
     */
    private void refreshCompanyViews() {
        GetCompanyDetailResponse.Resdata detail = companyDetail.getResdata();

        // Copies the workflow info into the static SessionCache field, where code outside this
        // class can read it.
        SessionCache.workflowInfo = detail.getWorkflowinfo();

        // The plugin row follows the session company's isarchive flag rather than the fresh
        // detail: 1 shows it and any other value hides it.
        if (SessionCache.company.getIsarchive() == 1) {
            ll_plugin_manage.setVisibility(View.VISIBLE);
        } else {
            ll_plugin_manage.setVisibility(View.GONE);
        }

        tvShortName.setText(detail.getFullname());



        // The adapter is bound to the departments list only once. A member tap opens
        // DepartmentMemberActivity with "deptid" in the bundle, and a flow tap passes the
        // department id and its workflow list.
        if (departmentAdapter == null) {
            departmentAdapter = new DepartmentAdapter(activity, departments, R.layout.item_boss_departments);
            list.setAdapter(departmentAdapter);
            departmentAdapter.setListener(new DepartmentAdapter.DepartmentActionListener() {
                @Override
                public void onMembersClick(int deptid) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("deptid", deptid);
                    navigateWithBundle(DepartmentMemberActivity.class, bundle);
                }

                @Override
                public void onFlowClick(int deptid, GetCompanyDetailResponse.Resdata.MgrdeptlistBean department) {
                    DepartmentControlManagerActivity.start(activity, deptid, department.getWorkflowlist());
                }
            });
        }


        // Clearing and refilling the same list instance the adapter holds is what lets
        // notifyDataSetChanged show the new rows; assigning a new list would leave the adapter on
        // the old one.
        departments.clear();
        departments.addAll(detail.getMgrdeptlist());
        departmentAdapter.notifyDataSetChanged();


        // Returns the scroll view to the top after the list has been refilled.
        scroll.smoothScrollTo(0, 0);

        // The authorization row is shown only for userright 1 in the session company, while the
        // logo tap accepts rights 1 or 2 from the detail.
        if (SessionCache.company.getUserright() == 1) {
            llAuthorizationManage.setVisibility(View.VISIBLE);
        } else {
            llAuthorizationManage.setVisibility(View.GONE);

        }


        // A null or empty logo shows the default drawable; otherwise the URL is loaded as a
        // circle, with that drawable as the placeholder.
        if (TextUtils.isEmpty(detail.getLogo())){
            ImageLoader.loadResWithPlaceholderCircle(activity, R.drawable.pic_touxiang,ivHead,R.drawable.pic_touxiang);
        }else {
            ImageLoader.loadUrlCircle(activity, detail.getLogo(),ivHead,R.drawable.pic_touxiang);
        }
    }


    /**
     * Shows a full-width dialog anchored to the bottom with two options; each option starts its
     * picker and then dismisses the dialog.
     */
    private void showPhotoPicker() {

        final Dialog dialog = new Dialog(activity, R.style.photoDialog);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_choose_photos, null);
        final TextView photo = (TextView) inflate.findViewById(R.id.photo_tv);
        final TextView shoot = (TextView) inflate.findViewById(R.id.shoot_tv);

        dialog.setContentView(inflate);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attr = window.getAttributes();
        // With bottom gravity, y is an offset in pixels from the bottom edge, so the dialog sits
        // 20 pixels above it.
        attr.y = 20;
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attr);
        dialog.show();

        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pickPhotoFromGallery();
                dialog.dismiss();
            }
        });
        shoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                takePhotoFromCamera();
                dialog.dismiss();
            }
        });
    }



    /**
     * Sends the uploaded attachment entity as the company's logo. The success callback is empty,
     * so the avatar keeps the local image until the next detail load.
     */
    private void uploadCompanyLogo(AttachsEntity file, int companyid) {
        UploadCompanyLogoRequest req = new UploadCompanyLogoRequest();
        req.getReqdata().setCompanyid(companyid);
        req.getReqdata().setLogo(file);

        ResponseHandler.sendRequest("pm_md_uploadcompanylogo", activity, new Gson().toJson(req), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String responseText) {

            }

            @Override
            public void onProgress(int percent) {

            }

        });
    }

    @Override
    public void initViews() {

        setNavTitle(getResources().getString(R.string.merchant_manage));
        showNavLeft();
    }

    /**
     * Runs the base-class handling first, then opens the photo source dialog.
     */
    @Override
    public void onPermissionsGranted() {
        super.onPermissionsGranted();
        showPhotoPicker();
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.fragment_boss_merchant_manage);
        ButterKnife.bind(this);
    }

    /**
     * The list must exist before the first refresh, because refreshCompanyViews clears and refills
     * it.
     */
    @Override
    public void initData() {
        departments = new ArrayList<>();

    }

    /**
     * One handler serves five rows, dispatched by view id.
     */
    @OnClick({R.id.ll_department_manage, R.id.ll_flow_manage, R.id.ll_authorization_manage,R.id.iv_head,R.id.ll_plugin_manage})
    void click(View view) {
        switch (view.getId()) {
            case R.id.ll_department_manage:
                // Does nothing until the detail load finishes, since every value here comes from
                // companyDetail.
                if (companyDetail == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("companyId", companyDetail.getResdata().getCompanyid());
                bundle.putString("defaultduty", companyDetail.getResdata().getDefaultduty());
                bundle.putString("defaultdutyremark", companyDetail.getResdata().getDefaultdutyremark());
                bundle.putInt("defaultdutyratio", companyDetail.getResdata().getDefaultdutyratio());
                navigateWithBundle(DepartmentManageActivity.class, bundle);
                break;
            // The flow, plugin and authorization entries need nothing from companyDetail, so they
            // work before the detail has loaded.
            case R.id.ll_flow_manage:
                MerchantFlowManagerActivity.start(activity);
                break;

            case R.id.ll_plugin_manage:
                PluginActivity.launch(activity);

                break;
            case R.id.ll_authorization_manage:
                navigateTo(ManageAuthorizationActivity.class);
                break;
            case R.id.iv_head:
                // The permission check runs only once the detail is loaded, because the right
                // check below reads it.
                if (companyDetail == null) {
                    return;
                }
                // only company administrators may change the logo
                if (companyDetail.getResdata().getUserright()==1||companyDetail.getResdata().getUserright()==2){
                    // Rights 1 and 2 both pass; any other value only shows a toast.
                    checkStorageAndCameraPermissions();
                }else {
                    CommonUtils.showToast(activity,"你不是公司管理员，不能修改头像");
                }
                break;
        }
    }




    /**
     * The local file is shown in the avatar at once, before any upload. It is then sent as a
     * one-element attachment list, and the entity returned for it is handed to uploadCompanyLogo.
     * If the file upload fails, the previous logo is shown again with a message.
     */
    public void uploadHeadImage(File file){
        ImageLoader.loadFileCircle(activity,file,ivHead);
        List<File> attachsList = new ArrayList<>();
        attachsList.add(file);
        EsbClient.uploadFiles(attachsList, 2, activity, new AttachsCallback() {
            @Override
            public void onSuccess(List<AttachsEntity> attachsEntityList) {
                // Exactly one file was sent, so the first returned entity is the logo; the company
                // id is read from companyDetail when the callback runs.
                uploadCompanyLogo(attachsEntityList.get(0),companyDetail.getResdata().getCompanyid());
            }

            @Override
            public void onError(Exception exception) {
                String logo = companyDetail.getResdata().getLogo();
                if (TextUtils.isEmpty(logo)){
                    ImageLoader.loadResWithPlaceholderCircle(activity, R.drawable.pic_touxiang,ivHead,R.drawable.pic_touxiang);
                }else {
                    ImageLoader.loadUrlCircle(activity, logo,ivHead,R.drawable.pic_touxiang);
                }
                CommonUtils.showToast(activity, "头像上传失败，请重试");
            }
        });
    }




    /**
     * Runs on every return to the foreground, not only the first, so the detail and department
     * list are fetched again each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadCompanyDetail(SessionCache.company.getCompanyid());
    }


    /**
     * Asks for a 1:1 crop using the library's own crop screen, writing to "camera" + current
     * millis + ".jpg" in the image directory, which is created if missing.
     */
    public void takePhotoFromCamera() {
        File file;

        CropOptions cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();

        file = new File(FileStorage.getInstance().getImageDir(), "camera" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri uri = Uri.fromFile(file);
        // Stored before the capture starts, so takeSuccess can read the cropped output from this
        // path.
        cameraFile = file;
        getTakePhoto().onPickFromCaptureWithCrop(uri, cropOptions);
    }


    /**
     * Uses the same target-file scheme as the camera path, so takeSuccess treats both sources the
     * same way.
     */
    public void pickPhotoFromGallery() {
        File file;
        CropOptions cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
        file = new File(FileStorage.getInstance().getImageDir(), "camera" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri uri = Uri.fromFile(file);
        cameraFile = file;
       getTakePhoto().onPickFromGalleryWithCrop(uri, cropOptions);

    }

    /**
     * Reads the file at cameraFile instead of the TResult; if no file exists there, nothing is
     * shown or uploaded.
     */
    @Override
    public void takeSuccess(TResult result) {
        if (cameraFile != null && cameraFile.exists()) {
            Logger.logMessage("load pic:" + cameraFile.getAbsolutePath());
            FileBean file = new FileBean();
            // Wraps the path in a FileBean of type "Image", then reopens it as a File for the
            // avatar upload.
            file.type = "Image";
            file.path = cameraFile.getAbsolutePath();
            pickedFile = file;

            if (pickedFile != null) {
                logoFile = new File(pickedFile.path);
                logoFile.length();
                uploadHeadImage(logoFile);
            }
        }

    }

}
