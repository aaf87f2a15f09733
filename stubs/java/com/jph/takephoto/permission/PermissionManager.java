// Stand-in for TakePhoto's PermissionManager (com.jph.takephoto:takephoto_library, not served): checks
// and requests the runtime permissions a @TPermission call needs, reads the answer, and on a grant
// makes the held-back call again (on a refusal the listener's takeFail gets the reason).
package com.jph.takephoto.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;

import android.Manifest;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionManager {

    /** Request code of the permission request made by checkPermission. */
    private static final int REQUEST_CODE = 2000;

    public enum TPermissionType {
        GRANTED("已授权"),
        DENIED("未授权"),
        WAIT("等待授权"),
        NOT_NEED("无需授权"),
        ONLY_CAMERA_DENIED("没有拍照权限"),
        ONLY_STORAGE_DENIED("没有读写SD卡权限");

        private final String text;

        TPermissionType(String text) {
            this.text = text;
        }

        public String stringValue() {
            return text;
        }
    }

    private PermissionManager() {
    }

    /**
     * GRANTED when every permission the method's @TPermission lists is held, NOT_NEED when it lists
     * none (or the platform has no runtime permissions), else WAIT after asking for the missing ones.
     */
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        TPermission permission = method.getAnnotation(TPermission.class);
        if (permission == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return TPermissionType.NOT_NEED;
        }
        Activity activity = contextWrap.getActivity();
        List<String> missing = new ArrayList<>();
        for (String name : permission.value()) {
            if (ContextCompat.checkSelfPermission(activity, name) != PackageManager.PERMISSION_GRANTED) {
                missing.add(name);
            }
        }
        if (missing.isEmpty()) {
            return TPermissionType.GRANTED;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        return TPermissionType.WAIT;
    }

    /** The answer to checkPermission's request; NOT_NEED for a request that was not its own. */
    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return TPermissionType.NOT_NEED;
        }
        if (permissions == null || grantResults == null || grantResults.length == 0) {
            return TPermissionType.DENIED;
        }
        boolean cameraDenied = false;
        boolean storageDenied = false;
        boolean otherDenied = false;
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            if (Manifest.permission.CAMERA.equals(permissions[i])) {
                cameraDenied = true;
            } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])
                    || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])) {
                storageDenied = true;
            } else {
                otherDenied = true;
            }
        }
        if (otherDenied || (cameraDenied && storageDenied)) {
            return TPermissionType.DENIED;
        }
        if (cameraDenied) {
            return TPermissionType.ONLY_CAMERA_DENIED;
        }
        if (storageDenied) {
            return TPermissionType.ONLY_STORAGE_DENIED;
        }
        return TPermissionType.GRANTED;
    }

    /** Makes the held-back call on GRANTED; on a refusal shows and reports the reason; else nothing. */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        switch (type) {
            case GRANTED:
                if (invokeParam != null) {
                    try {
                        invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
                    } catch (IllegalAccessException e) {
                        listener.takeFail(null, e.toString());
                    } catch (InvocationTargetException e) {
                        listener.takeFail(null, String.valueOf(e.getCause()));
                    }
                }
                break;
            case DENIED:
            case ONLY_CAMERA_DENIED:
            case ONLY_STORAGE_DENIED:
                Toast.makeText(activity, type.stringValue(), Toast.LENGTH_SHORT).show();
                listener.takeFail(null, type.stringValue());
                break;
            default:
                break;
        }
    }
}
