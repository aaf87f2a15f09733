/*
 * Asks the user how to close a discussion and sends that choice to the server. show() stores the
 * activity, id and listener in fields and builds a dialog that neither a back press nor an outside
 * touch can close. It wires three buttons: close only dismisses, and the other two call
 * closeDiscuss with type 1 or 2. The dialog stays open until the request succeeds; it then shows a
 * toast, dismisses and reports the type.
 */
package com.cyrato.newline.xibenstock.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.net.request.discuss.CloseDiscussRequest;
import com.cyrato.newline.xibenstock.net.response.flow.CloseDisucssResponse;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.ResponseHandler;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

/**
 * 关闭讨论对话框
 *
 */
public class PostCloseDialog {
    private Dialog dialog;
    /**
     * Set in show(). closeDiscuss and its callback read these fields, so show() must run before
     * any request is made.
     */
    private OnDiscussClosedListener listener;
    private int discussId;
    private Activity activity;

    private void initListeners() {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        // 关闭
        dialog.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDiscuss(1);
            }
        });
        dialog.findViewById(R.id.tv_optimize).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDiscuss(2);
            }
        });
    }

    /**
     * Builds the close request from discussId and the given type, lets EsbClient add app info,
     * serializes it with Gson and sends it under the pm_duty_discuss_close service name through
     * ResponseHandler.
     */
    void closeDiscuss(final int type) {
        final CloseDiscussRequest request = new CloseDiscussRequest();
        request.getReqdata().setDutyDiscussId(discussId);
        request.getReqdata().setDiscussType(type);
        EsbClient.fillAppInfo(request);
        // Only the success path dismisses the dialog and notifies the listener, and it passes the
        // same type that was sent.
        ResponseHandler.sendRequest("pm_duty_discuss_close", activity, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String bodyJson) {
                CloseDisucssResponse response = EsbClient.parseResponse(bodyJson, CloseDisucssResponse.class);
                CommonUtils.showToast(activity, "操作成功");
                dialog.dismiss();
                if (listener != null) {
                    listener.onClosed(type);
                }
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    public void show(Activity activity, int discussId, OnDiscussClosedListener listener) {
        this.activity = activity;
        this.discussId = discussId;
        this.listener = listener;

        dialog = new Dialog(activity, R.style.dialog_content);
        // Both are off, so only the close button or a successful request can dismiss the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(60, 0, 60, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(R.layout.dialog_post_close);
        initListeners();
        dialog.show();
    }

    public interface OnDiscussClosedListener {
        void onClosed(int type);
    }
}
