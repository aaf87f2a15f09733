/*
 * Shows a centered dialog for creating a work-log content label or editing an existing one. show
 * records the mode and label, builds and binds the dialog, pre-fills the text and all-day checkbox
 * when editing, and shows it at once. Confirm rejects empty text with a toast; otherwise
 * submitWorkLog posts pm_work_log_addlabel with the session company id. Only a successful response
 * dismisses the dialog and notifies the Listener. Close dismisses without notifying.
 */
package com.cyrato.newline.xibenstock.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.net.request.record.AddWorkLogRequest;
import com.cyrato.newline.xibenstock.net.response.record.GetWorkListResponse;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.SessionCache;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

public class AddWorkLogDialog {
    private Activity activity;
    private Listener listener;
    private Dialog dialog;
    /**
     * When true, a new label is created with id 0 and labelBean is not read. When false, labelBean
     * must be non-null, because show and submitWorkLog dereference it.
     */
    private boolean isCreate;
    private GetWorkListResponse.ResdataBean labelBean;
    @BindView(R.id.layout_confirm)
    LinearLayout mConfirmLayout;
    @BindView(R.id.et_add_work_log)
    EditText mEtContent;
    @BindView(R.id.checkbox)
    CheckBox mCB;

    /**
     * Both branches send the same all-day flag and text; they differ only in the label id: 0 when
     * creating, the existing label's id when editing.
     */
    private void submitWorkLog() {
        AddWorkLogRequest request = new AddWorkLogRequest();
        // Requires SessionCache.company to be set before confirm is pressed.
        request.getReqdata().setCompanyid(SessionCache.company.getCompanyid());
        if (isCreate) {
            request.getReqdata().setContentLabelId(0);
            request.getReqdata().setAllDay(mCB.isChecked());
            request.getReqdata().setContentLabelName(mEtContent.getText().toString());
        } else {
            request.getReqdata().setContentLabelId(labelBean.getContentLabelId());
            request.getReqdata().setAllDay(mCB.isChecked());
            request.getReqdata().setContentLabelName(mEtContent.getText().toString());
        }
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_work_log_addlabel", activity, new Gson().toJson(request),
                new ApiCallbackAdapter() {
                    @Override
                    public void onSuccess(String res) {

                        // Dismissal happens only on success, so until then the dialog stays open
                        // with the user's input intact.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onConfirmed();
                        }
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
    }

    public void show(Activity activity, boolean isCreate, GetWorkListResponse.ResdataBean labelBean, Listener listener) {
        this.activity = activity;
        this.listener = listener;
        this.isCreate = isCreate;
        this.labelBean = labelBean;
        dialog = new Dialog(activity, R.style.dialog_content);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        View decorView = window.getDecorView();
        decorView.setPadding(60, 0, 60, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(R.layout.dialog_add_work_log);
        ButterKnife.bind(this, dialog);
        // Editing mode shows the label's current name and all-day flag so the user changes them
        // rather than retyping them.
        if (!isCreate) {
            mEtContent.setText(labelBean.getContentLabelName());
            mCB.setChecked(labelBean.isIsAllDay());
        }
        dialog.show();
    }

    @OnClick({R.id.iv_close, R.id.layout_confirm})
    public void onViewClicked(View view) {
        // Guards against clicks before show has built the dialog.
        if (dialog != null) {
            switch (view.getId()) {
                case R.id.iv_close:
                    dialog.dismiss();
                    break;

                case R.id.layout_confirm:
                    // TextUtils.isEmpty checks only for zero length, so whitespace such as "  "
                    // passes and is submitted.
                    if (TextUtils.isEmpty(mEtContent.getText().toString())) {
                        CommonUtils.showToast(activity, "请输入工作内容");
                    } else {
                        submitWorkLog();
                    }
                    break;
            }
        }
    }

    public interface Listener {
        void onConfirmed();
    }
}
