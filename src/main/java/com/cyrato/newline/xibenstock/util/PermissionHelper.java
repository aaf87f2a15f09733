/*
 * Requests runtime permissions through AndPermission and forwards the result to a
 * PermissionCallback. requestPermissions registers this object as the result target under request
 * code 110. The library then invokes no or yes by matching that code in their annotations.
 */
package com.cyrato.newline.xibenstock.util;

import android.Manifest;
import android.content.Context;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Request;

import java.util.List;

public class PermissionHelper {

    private PermissionCallback callback;
    private Context context;

    public PermissionHelper(Context context, PermissionCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Replaced by whatever array requestPermissions receives.
     */
    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
    };


    public boolean hasPermissions(String[] permissions) {
        // Checks only the array passed in, not the stored permissions field.
        return AndPermission.hasPermission(context, permissions);
    }

    public void requestPermissions(String[] permissions) {
        this.permissions = permissions;
        Request action = AndPermission.with(context);
        // Must equal the codes in the PermissionNo and PermissionYes annotations below, or neither
        // handler is called.
        action.requestCode(110);
        action.permission(permissions);
        action.callback(this);
        action.start();
    }


    @PermissionNo(110)//这里千万不要忘记了，
    public void no(List<String> deniedPers) {
        callback.onDenied(deniedPers);
    }

    @PermissionYes(110)
    public void yes(List<String> grantedPers) {
        callback.onGranted(grantedPers);
    }

    public interface PermissionCallback {
        void onGranted(List<String> grantedPers);

        void onDenied(List<String> deniedPers);
    }

}
