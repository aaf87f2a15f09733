/*
 * Shows a merchant-management screen. initViews places one of two fragments in R.id.fra according
 * to the company's userright in SessionCache, and the activity serves as the callback for both
 * fragments. Their photo requests go through pickLogo, which fixes a target file and asks the
 * TakePhoto helper for a 1:1 crop. takeSuccess uploads that file, uploadCompanyLogo sends it as
 * the company logo, and on success initViews runs again to put in a fresh fragment. logoFile is
 * the state shared between the pick and the upload, so each pick changes which file the next
 * upload sends.
 */
package com.cyrato.newline.xibenstock.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity;
import com.cyrato.newline.xibenstock.fragment.BossMerchantManageFragment;
import com.cyrato.newline.xibenstock.fragment.ManagerMerchantManageFragment;
import com.cyrato.newline.xibenstock.net.request.base.UploadCompanyLogoRequest;
import com.cyrato.newline.xibenstock.util.FileStorage;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.google.gson.Gson;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import app.net.callback.AttachsCallback;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class MechanismActivity extends BaseTakePhotoActivity implements BossMerchantManageFragment.FragmentInteraction,
        ManagerMerchantManageFragment.FragmentInteraction {

    public static void start(Context context) {
        Intent intent = new Intent(context, MechanismActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // Userright 1 or 2 gets the Boss fragment, and any other value gets the Manager one. Using
        // replace means a repeated initViews swaps the fragment instead of stacking a second one.
        if (SessionCache.company.getUserright() == 1 || SessionCache.company.getUserright() == 2) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fra, new BossMerchantManageFragment());
            fragmentTransaction.commit();
        } else {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fra, new ManagerMerchantManageFragment());
            fragmentTransaction.commit();
        }
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_mechanism);
        ButterKnife.bind(this);
        setNavTitle("机构设置");
        showNavLeft();
    }

    @Override
    public void goBack() {
        // goBack and onAvatarReset from either fragment simply close the screen.
        finish();
    }


    @Override
    public void onAvatarReset() {
        finish();
    }

    /**
     * The fragments' photo choices: a square crop of a gallery pick or a shot, uploaded as the
     * company logo as BossMerchantManageActivity does; the fragment is then loaded again.
     */
    @Override
    public void onPickFromAlbum() {
        pickLogo(false);
    }

    @Override
    public void selectPhotoFromAlbum() {
        pickLogo(false);
    }

    @Override
    public void onTakePhoto() {
        pickLogo(true);
    }

    @Override
    public void takePhotoWithCamera() {
        pickLogo(true);
    }

    /**
     * Target of the current crop. pickLogo sets it and takeSuccess reads it, so it always holds
     * the most recent pick.
     */
    private File logoFile;

    private void pickLogo(boolean camera) {
        // A timestamp gives each pick its own file. mkdirs creates the image directory, if needed,
        // before the camera or cropper writes there.
        logoFile = new File(FileStorage.getInstance().getImageDir(), "camera" + System.currentTimeMillis() + ".jpg");
        logoFile.getParentFile().mkdirs();
        // Square aspect ratio with the library's own cropper; the cropped image is written to
        // logoFile's Uri.
        CropOptions cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
        if (camera) {
            getTakePhoto().onPickFromCaptureWithCrop(Uri.fromFile(logoFile), cropOptions);
        } else {
            getTakePhoto().onPickFromGalleryWithCrop(Uri.fromFile(logoFile), cropOptions);
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        // The result argument isn't read; the upload takes logoFile, where the crop was written.
        // On error nothing happens, so the current fragment stays as it was.
        EsbClient.uploadFiles(Collections.singletonList(logoFile), 2, activity, new AttachsCallback() {
            @Override
            public void onSuccess(List<AttachsEntity> attachs) {
                // Only the first returned attachment is used, matching the single file sent.
                uploadCompanyLogo(attachs.get(0));
            }

            @Override
            public void onError(Exception exception) {
            }
        });
    }

    public void uploadCompanyLogo(AttachsEntity logo) {
        UploadCompanyLogoRequest request = new UploadCompanyLogoRequest();
        // The logo is set for the company held in SessionCache.
        request.getReqdata().setCompanyid(SessionCache.company.getCompanyid());
        request.getReqdata().setLogo(logo);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_md_uploadcompanylogo", activity, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String responseText) {
                // Running initViews again replaces the fragment with a new instance, so its
                // content is loaded again.
                initViews();
            }
        });
    }
}
