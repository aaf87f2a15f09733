package com.cyrato.newline.xibenstock.widgets;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's waiting dialog: an indeterminate spinner with an optional message, drawn with the
 * dialog style passed in (for example R.style.CustomDialog).
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setIndeterminate(true);
        setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }
}
