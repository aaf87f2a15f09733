/*
 * Shows a centered, non-cancelable message dialog with optional OK and cancel areas and up to two
 * extra detail lines, routing the choice to a two-method callback. Every public show variant first
 * dismisses a dialog that is still showing, then calls setupDialog. setupDialog builds a new
 * dialog and reads the two button flags; only after that are tv1 or tv2 filled, since those
 * lookups need the new dialog. The flags are plain public fields, so values set by showWithOptions
 * stay in place for later calls on the same instance.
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

public class TipsDialog {
    private Dialog dialog;
    /**
     * Read only inside setupDialog, so changing them after a dialog is built has no effect on that
     * dialog.
     */
    public boolean showOkButton = true;
    public boolean showCancelButton = true;


    private void bindDismissListener() {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    /**
     * @param content       提示内容
     */
    private void setupDialog(Activity activity, String content,
                            OnConfirmListener listener) {

        dialog = new Dialog(activity, R.style.dialog_content);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getDecorView().setPadding(60, 0, 60, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.setContentView(R.layout.dialog_tips);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView titleView = (TextView) dialog.findViewById(R.id.tv_content);
        LinearLayout ll_ok = (LinearLayout)dialog.findViewById(R.id.ll_ok);
        LinearLayout ll_cancel = (LinearLayout)dialog.findViewById(R.id.ll_cancel);

        // A hidden area uses GONE, so it takes no space in the layout.
        if(showOkButton){
            ll_ok.setVisibility(View.VISIBLE);
        }else{
            ll_ok.setVisibility(View.GONE);
        }
        if(showCancelButton){
            ll_cancel.setVisibility(View.VISIBLE);
        }else{
            ll_cancel.setVisibility(View.GONE);
        }


        titleView.setText(content);

        // Each button dismisses first and then calls the matching listener method; with a null
        // listener it only closes the dialog.
        ll_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.cancel();
                }
            }
        });

        bindDismissListener();
    }

    /**
     * @param content       提示内容
     */
    public void show(Activity activity, String content, OnConfirmListener listener) {
        // An open dialog is closed first because setupDialog overwrites the field, after which the
        // old dialog could no longer be reached from here.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        setupDialog(activity, content,listener);
        dialog.show();
    }

    public void showWithDetail(Activity activity, String content, String detail,OnConfirmListener listener){
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        setupDialog(activity, content,listener);

        // These lookups must follow setupDialog, which creates the dialog they read from.
        TextView tv2 = (TextView)dialog.findViewById(R.id.tv2);
        tv2.setText(detail);
        dialog.show();
    }

    public void showWithDetails(Activity activity, String content, String detail1,String detail2,OnConfirmListener listener){
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        setupDialog(activity, content,listener);

        TextView tv2 = (TextView)dialog.findViewById(R.id.tv2);
        TextView tv1 = (TextView)dialog.findViewById(R.id.tv1);

        tv2.setText(detail2);
        tv1.setText(detail1);
        dialog.show();
    }

    public void showWithOptions(Activity activity, String content, String detail1,String detail2,
                                boolean showCancelBtn,boolean showOkBtn,OnConfirmListener listener){
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The flags are set before setupDialog because it reads them when choosing visibility, and
        // they stay set for later show calls.
        showCancelButton = showCancelBtn;
        showOkButton = showOkBtn;
        setupDialog(activity, content,listener);

        TextView tv2 = (TextView)dialog.findViewById(R.id.tv2);
        TextView tv1 = (TextView)dialog.findViewById(R.id.tv1);

        tv2.setText(detail2);
        tv1.setText(detail1);
        dialog.show();
    }

    /**
     * Exactly one of the two methods runs per button press, after the dialog is dismissed.
     */
    public interface OnConfirmListener {
        void onConfirm();
        void cancel();
    }
}
