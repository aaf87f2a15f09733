// Stand-in for TakePhoto's TakePhoto (com.jph.takephoto:takephoto_library, not served): picks an image
// from the camera or the gallery and hands it to a TakeResultListener. Calls marked @TPermission go
// through the permission check of TakePhotoInvocationHandler first.
package com.jph.takephoto.app;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TPermission;

public interface TakePhoto {

    /** Takes a photo with the camera into outPutUri (a file Uri). */
    @TPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPickFromCapture(Uri outPutUri);

    /** Takes a photo with the camera, crops it as the options say and writes it to outPutUri (a file Uri). */
    @TPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /** Picks an image from the gallery, crops it as the options say and writes it to outPutUri (a file Uri). */
    @TPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    /** To be called from the host's onActivityResult; results of other request codes are ignored. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** The result of the permission check made before a @TPermission call. */
    void permissionNotify(PermissionManager.TPermissionType type);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
