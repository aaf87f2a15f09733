/*
 * Shows a centered confirm dialog with one message and optional OK and cancel rows. show() builds
 * a fresh Dialog from the layout on each call, applies the two public visibility flags, wires both
 * rows, and only then displays it. Either row dismisses the dialog first and then calls the
 * matching listener method, so with a null listener a tap just closes the dialog.
 */
package com.cyrato.newline.xibenstock.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrato.newline.oa.R;

/**
 * 带确认和取消按钮的提示窗口
 *
 */
public class CallPhoneDialog {
    /**
     * Replaced on every show() call.
     */
    private Dialog dialog;

    /**
     * Read only inside buildDialog, so a change made after show() does not affect a dialog already
     * on screen; set these before calling show().
     */
    public boolean showOkButton = true;
    public boolean showCancelButton = true;

    private void initDismissListener() {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
            }
        });
    }

    private void buildDialog(Activity activity, String msg, final OnCallPhoneListener listener) {
        dialog = new Dialog(activity, R.style.dialog_content);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // Pads the decor view by 60 pixels on the left and right, so the full-width window leaves
        // a margin on both sides.
        window.getDecorView().setPadding(60, 0, 60, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(R.layout.dialog_call_phone);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
        LinearLayout llOk = (LinearLayout) dialog.findViewById(R.id.ll_ok);
        LinearLayout llCancel = (LinearLayout) dialog.findViewById(R.id.ll_cancel);
        // GONE rather than INVISIBLE, so a hidden row takes no space in the layout.
        if (showOkButton) {
            llOk.setVisibility(View.VISIBLE);
        } else {
            llOk.setVisibility(View.GONE);
        }
        if (showCancelButton) {
            llCancel.setVisibility(View.VISIBLE);
        } else {
            llCancel.setVisibility(View.GONE);
        }
        tvContent.setText(msg);
        llOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callback, so a listener that opens another dialog does so
                // after this one has closed.
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        llCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (null != listener) {
                    listener.cancel();
                }
            }
        });
        initDismissListener();
    }

    public void show(Activity activity, String msg, OnCallPhoneListener listener) {
        buildDialog(activity, msg, listener);
        dialog.show();
    }

    public interface OnCallPhoneListener {
        void onConfirm();
        void cancel();
    }
}
