/*
 * Provides three independent static helpers for app updates: the running app's version code, an
 * MD5 text of a file, and handing an APK to the system installer. They share no state and need no
 * call order.
 */
package com.cyrato.newline.xibenstock.net.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

public class AppUtil {

    /**
     * Returns -1 when the package lookup throws. From Android P the long code is read, which keeps
     * the upper version bits that the older int field lacks.
     */
    public static long getVersionCode(Context ctx) {
        // 获取packagemanager的实例
        PackageManager packageManager = ctx.getPackageManager();
        // getPackageName()是当前应用的包名
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packInfo != null) {
            // this is the app's current version code
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return packInfo.getLongVersionCode();
            } else {
                return packInfo.versionCode;
            }
        }
        return -1;
    }



    public static void installApk(Activity activity, File file) {
        // 打开apk文件
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }

        intent.setDataAndType(uri,
                "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    public static String getFileMd5(File file) {
        MessageDigest digest = null;
        FileInputStream in = null;
        int len;
        byte buffer[] = new byte[1024];
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            // BigInteger reads the 16 digest bytes as a signed number. The text therefore drops
            // leading zero digits and starts with '-' when the first byte is 0x80 or more, so any
            // comparison must use text built the same way. Any exception yields null.
            return new BigInteger(digest.digest()).toString(16);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
