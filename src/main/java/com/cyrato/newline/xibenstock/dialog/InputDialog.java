/*
 * Shows a centered, non-cancelable dialog with a title and one text field, and hands the trimmed
 * text to a callback when the confirm area is pressed. show stores the listener, inflates the
 * layout and fills title and hint. It binds the buttons last, because they are looked up inside
 * the dialog's content.
 */
package com.cyrato.newline.xibenstock.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrato.newline.oa.R;

public class InputDialog {
    /**
     * Replaced on every show call, so the button handlers act on the latest dialog.
     */
    private Dialog dialog;
    private EditText inputView;
    private OnInputListener listener;


    private void bindListeners() {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        // Close dismisses without calling the listener, so the caller only hears about
        // confirmations.
        dialog.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.layout_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read and trimmed before dismissal, so whitespace-only input reaches
                // the listener as an empty string.
                String inputContent = inputView.getText().toString().trim();
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm(inputContent);
                }
            }
        });
    }

    /**
     * @param title 弹窗标题
     * @param hint    输入框提示文字
     */
    public void show(Activity activity,String title, String hint, OnInputListener listener) {
        this.listener = listener;

        dialog = new Dialog(activity, R.style.dialog_content);
        // With back presses and outside taps disabled, the close and confirm views are the only
        // ways out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // Horizontal padding of 60 pixels on the decor view keeps the full-width window inset from
        // the screen edges.
        dialogWindow.getDecorView().setPadding(60, 0, 60, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.setContentView(R.layout.dialog_video_upload);
        TextView titleView=  (TextView) dialog.findViewById(R.id.tv_title);
        inputView=  (EditText) dialog.findViewById(R.id.et_content);

        titleView.setText(title);
        inputView.setHint(hint);
        bindListeners();
        dialog.show();
    }

    public interface OnInputListener {
        void onConfirm(String inputContent);
    }
}
