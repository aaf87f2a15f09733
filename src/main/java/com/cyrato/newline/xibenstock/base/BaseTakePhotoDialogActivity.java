/*
 * Activity base that routes lifecycle calls to a lazily built TakePhoto. onCreate,
 * onSaveInstanceState and onActivityResult hand it the call first. Permission results go through
 * PermissionManager back to the invokeParam saved by invoke. checkPermissions is a separate path
 * through PermissionHelper that ends in onPermissionGranted. Each activity joins AppManager's
 * stack on create and leaves it on destroy. The take callbacks only log, so subclasses override
 * them to use the result.
 */
package com.cyrato.newline.xibenstock.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.cyrato.newline.xibenstock.AppManager;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.PermissionHelper;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * Base of the dialog-styled activities that take photos: hosts TakePhoto like
 * BaseTakePhotoActivity and asks for runtime permissions, but leaves the content view and the
 * window to the subclass (set in its onCreate after super).
 */
public abstract class BaseTakePhotoDialogActivity extends AppCompatActivity implements TakePhoto.TakeResultListener, InvokeListener {

    protected static final String TAG = BaseTakePhotoDialogActivity.class.getName();

    /**
     * Alias of this for the anonymous callbacks, where this would mean the callback object.
     */
    protected Activity activity = this;
    private TakePhoto takePhoto;
    /**
     * Set by invoke only when TakePhoto must wait for a permission, and passed back in
     * onRequestPermissionsResult so the waiting call can go on.
     */
    private InvokeParam invokeParam;

    /**
     * When every permission is held, onPermissionGranted runs at once; otherwise after the user
     * grants them. A permission denied for good leads to the app's settings dialog.
     */
    public void checkPermissions(String[] permissions) {
        // A new helper on each call; its callback reaches onPermissionGranted only when the
        // request is granted.
        PermissionHelper permissionHelper = new PermissionHelper(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted(List<String> grantedPers) {
                onPermissionGranted();
            }

            @Override
            public void onDenied(List<String> deniedPers) {
                // Denials that are not permanent are dropped with no feedback; only permanently
                // denied permissions open the settings dialog, with request code 100.
                if (AndPermission.hasAlwaysDeniedPermission(activity, deniedPers)) {
                    AndPermission.defaultSettingDialog(activity, 100).show();
                }
            }
        });
        if (permissionHelper.hasPermissions(permissions)) {
            onPermissionGranted();
        } else {
            permissionHelper.requestPermissions(permissions);
        }
    }

    /**
     * Override to act once the permissions asked for are granted.
     */
    public void onPermissionGranted() {
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // Built on first use and then reused. TakePhotoInvocationHandler binds it to this
        // activity, whose invoke method does the permission check.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto restores its state before super.onCreate returns, so it is ready when a
        // subclass's own onCreate code runs after super.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved before super, so TakePhoto's state goes into the same bundle that onCreate later
        // gets back.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees each result first, so picks and captures end in takeSuccess, takeFail or
        // takeCancel; super still gets the result for fragments.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The raw result is mapped to a permission type, then handled together with the saved
        // invokeParam so TakePhoto can continue the call that waited.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only a WAIT result keeps the param; any other type returns at once without storing it.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeSuccess(TResult result) {
        // The default only logs the compressed path; subclasses override this to use the image.
        Log.i(TAG, "takeSuccess：" + result.getImage().getCompressPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Log.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        Log.i(TAG, "takeCancel");
    }

    @Override
    protected void onDestroy() {
        // Closes any progress dialog shown through CommonUtils before the activity goes. The
        // activity leaves AppManager's stack only after super.onDestroy.
        CommonUtils.dismissProgress();
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }
}
