/*
 * Shows a centered prompt with two message lines and a single go-to button. Each show() builds a
 * new Dialog from the layout before displaying it. Tapping the button dismisses the dialog and
 * then calls onGoto if a listener was given. No other control is wired, so under the default
 * Dialog settings a back press closes the prompt without any callback.
 */
package com.cyrato.newline.xibenstock.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyrato.newline.oa.R;

/**
 * 登录提示窗口
 *
 */
public class LoginDialog {
    private Dialog dialog;

    private void initDismissListener() {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
            }
        });
    }

    private void buildDialog(Activity activity, String msg1, String msg2, final OnGotoListener listener) {
        dialog = new Dialog(activity, R.style.dialog_content);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // A 60-pixel side padding on the decor view keeps the full-width window away from the
        // screen edges.
        window.getDecorView().setPadding(60, 0, 60, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(R.layout.dialog_login);
        TextView tvGoto = (TextView) dialog.findViewById(R.id.tv_goto);
        TextView tvContent1 = (TextView) dialog.findViewById(R.id.tv_content1);
        TextView tvContent2 = (TextView) dialog.findViewById(R.id.tv_content2);
        // msg1 fills the first line and msg2 the second; neither value is checked.
        tvContent1.setText(msg1);
        tvContent2.setText(msg2);

        tvGoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the listener runs after the prompt has closed.
                dialog.dismiss();
                if (listener != null) {
                    // 去登录
                    listener.onGoto();
                }
            }
        });
        initDismissListener();
    }

    public void show(Activity activity, String msg1, String msg2, OnGotoListener listener) {
        buildDialog(activity, msg1, msg2, listener);
        dialog.show();
    }

    public interface OnGotoListener {
        void onGoto();
    }
}
