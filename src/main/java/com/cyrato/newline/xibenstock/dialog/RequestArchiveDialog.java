/*
 * Collects a reason from the user and submits a request to read an archive. show() stores the
 * activity, archive id and listener, and builds a dialog that neither a back press nor an outside
 * touch can close. It fills in the title, an HTML subtitle and the input hint, then wires the
 * close and submit buttons. Submit rejects blank input with a toast. Otherwise submitArchiveRead
 * sends the request, and only a successful reply dismisses the dialog and calls onApplied.
 */
package com.cyrato.newline.xibenstock.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.net.request.record.RequestReadArchive;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.ResponseHandler;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

/**
 * 请求查看归档信息对话框
 *
 */
public class RequestArchiveDialog {
    private Dialog dialog;
    private OnArchiveAppliedListener listener;
    private int archiveId;
    private Activity activity;
    /**
     * Assigned in show() and read by both the submit handler and submitArchiveRead, so both depend
     * on show() having run.
     */
    private EditText contentEdit;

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
        // 提交申请
        dialog.findViewById(R.id.layout_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before the test, so input made only of spaces counts as
                // empty and nothing is sent.
                if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                    CommonUtils.showToast(activity, "请输入有效内容");
                    return;
                }
                submitArchiveRead();
            }
        });
    }

    /**
     * Reads the trimmed text again and shows a loading indicator. It fills the request with
     * archiveId and the text as the remark, adds app info through EsbClient, and sends the Gson
     * JSON under the pm_archive_applyarchiveread service name.
     */
    void submitArchiveRead() {
        String requestContent = contentEdit.getText().toString().trim();
        CommonUtils.showProgress(activity, "加载中");

        RequestReadArchive requestReadArchive = new RequestReadArchive();
        requestReadArchive.getReqdata().setArchiveid(archiveId);
        requestReadArchive.getReqdata().setRemark(requestContent);
        EsbClient.fillAppInfo(requestReadArchive);

        ResponseHandler.sendRequest("pm_archive_applyarchiveread", activity, new Gson().toJson(requestReadArchive), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String bodyJson) {
                // The dialog closes only here, so the user can retry, or use the close button,
                // when no success arrives.
                dialog.dismiss();
                if (listener != null) {
                    listener.onApplied();
                }
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    public void show(Activity activity, String title, String subTitle, String hint, int archiveId, OnArchiveAppliedListener listener) {
        this.activity = activity;
        this.archiveId = archiveId;
        this.listener = listener;

        dialog = new Dialog(activity, R.style.dialog_content);
        // Neither a back press nor an outside touch closes the dialog; the close button and a
        // successful submit are the only ways to close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(60, 0, 60, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(R.layout.dialog_request_archive);
        TextView titleView = (TextView) dialog.findViewById(R.id.tv_title);
        TextView subTitleView = (TextView) dialog.findViewById(R.id.tv_sub_title);
        contentEdit = (EditText) dialog.findViewById(R.id.et_content);
        TextView repeatedSubTitleView = (TextView) dialog.findViewById(R.id.tv_sub_title);

        titleView.setText(title);
        // The subtitle is parsed as HTML, so tags in it render as formatting; the title is set as
        // plain text.
        subTitleView.setText(Html.fromHtml(subTitle));
        contentEdit.setHint(hint);
        initListeners();
        dialog.show();
    }

    public interface OnArchiveAppliedListener {
        void onApplied();
    }
}
