// Plain stand-in for the X5 browser SDK (com.tencent.tbs, not served; its downloaded browser core
// is not rebuilt). There is no X5 core here: initialisation reports that the system WebView is
// used, and files open in the system's viewer.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.HashMap;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    /** Hands the file to the system's viewer; returns 0 when one was started, -1 otherwise. */
    public static int openFileReader(Context context, String filePath, HashMap<String, String> params,
            ValueCallback<String> callback) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(filePath);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(new File(filePath)), type == null ? "*/*" : type)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int result;
        try {
            context.startActivity(intent);
            result = 0;
        } catch (RuntimeException e) {
            result = -1;
        }
        if (callback != null) {
            callback.onReceiveValue(result == 0 ? "opened" : "no viewer");
        }
        return result;
    }
}
