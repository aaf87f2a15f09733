/*
 * Shows a centered dialog with a title and one text field, and hands the trimmed input to a
 * callback supplied by the caller. show builds the dialog, stores the callback, finds the views
 * and wires the buttons through initListeners before displaying it. The dialog, listener and input
 * fields are overwritten on every show call, so one instance only tracks its most recent dialog.
 */
package com.cyrato.newline.xibenstock.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrato.newline.oa.R;

public class TextInputDialog {

    private Dialog dialog;
    /**
     * Replaced on every show call and invoked from the confirm button before the dialog is
     * dismissed.
     */
    private OnConfirmListener listener;

    private EditText inputField;

    public void show(Activity activity, String title, String hint, OnConfirmListener listener) {
        this.listener = listener;


        dialog = new Dialog(activity, R.style.dialog_content);
        // The back key and outside taps are both disabled, so the close and confirm buttons are
        // the only ways to close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // Horizontal padding is in raw pixels, not dp, around a window that is otherwise full
        // width.
        window.getDecorView().setPadding(60, 0, 60, 0);

        LayoutParams params = window.getAttributes();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.WRAP_CONTENT;

        dialog.setContentView(R.layout.dialog_white_title);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        inputField = (EditText) dialog.findViewById(R.id.et_content);

        tvTitle.setText(title);
        inputField.setHint(hint);
        initListeners();

        dialog.show();
    }

    private void initListeners() {
        dialog.setOnDismissListener(dialogInterface -> {

        });
        dialog.findViewById(R.id.rl_close).setOnClickListener(v -> dialog.dismiss());

        dialog.findViewById(R.id.layout_confirm).setOnClickListener(v -> {
            // Whitespace is trimmed before delivery, e.g. "  abc " arrives as "abc", and a blank
            // field yields an empty string.
            listener.onConfirm(inputField.getText().toString().trim());
            dialog.dismiss();
        });
    }

    public interface OnConfirmListener {
        public void onConfirm(String text);
    }

}
