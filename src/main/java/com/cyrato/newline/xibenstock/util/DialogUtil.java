package com.cyrato.newline.xibenstock.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Plain alert dialogs.
 */
public class DialogUtil {

    /**
     * A message with 确定 and 取消; each button closes the dialog after its listener runs.
     * cancelable decides whether back and outside touches close it too.
     */
    public static void showConfirmDialog(Context context, String message,
                                         DialogInterface.OnClickListener positiveListener,
                                         DialogInterface.OnClickListener negativeListener,
                                         boolean cancelable) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", positiveListener)
                .setNegativeButton("取消", negativeListener)
                .setCancelable(cancelable)
                .show();
    }
}
