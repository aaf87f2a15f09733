/*
 * Shows a centered dialog that looks up a user by phone number and asks the user to confirm adding
 * them as a member. show stores the caller's inputs, builds and binds the dialog with confirm
 * disabled, then calls loadUserInfo. The only dialog.show call in this class is in the lookup's
 * success callback, so the dialog appears only after a successful lookup, already filled in and
 * with confirm enabled. Either button dismisses the dialog and reports to the Listener. The fields
 * set in show are read later by the async callback, so show must run before loadUserInfo.
 */
package com.cyrato.newline.xibenstock.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.net.bean.UserInfoBean;
import com.cyrato.newline.xibenstock.net.request.base.GetUserInfoRequest;
import com.cyrato.newline.xibenstock.net.response.base.GetUserInfoResponse;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.util.ResponseHandler;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

/*
 * 按手机号查询用户并确认添加成员的对话框
 */
public class AddMemberDialog {
    private Activity activity;
    private Listener listener;
    private Dialog dialog;
    private String phone;
    /**
     * Stays null until the lookup succeeds; onViewClicked checks it before passing it to
     * onConfirmed.
     */
    private UserInfoBean userInfo;
    /**
     * Tips text from show; every "${name}" in it is replaced with the looked-up display name.
     */
    private String tipsTemplate;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Sends pm_md_getuserinfo for the stored phone through ResponseHandler; the callback runs
     * later and fills the views that ButterKnife bound in show.
     */
    void loadUserInfo() {
        GetUserInfoRequest request = new GetUserInfoRequest();
        request.getReqdata().setPhone(phone);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_md_getuserinfo", activity, new Gson().toJson(request),
                new ApiCallbackAdapter() {
                    @Override
                    public void onSuccess(String res) {
                        GetUserInfoResponse response = EsbClient.parseResponse(res, GetUserInfoResponse.class);
                        userInfo = response.getResdata();
                        ImageLoader.loadUrlCircle(activity, userInfo.getLogourl(), ivLogo, R.drawable.pic_touxiang);
                        tvName.setText(userInfo.getDispname());
                        tvPhone.setText(userInfo.getPhone());
                        // Example: template "Add ${name} to the team?" with dispname "Li Lei"
                        // gives "Add Li Lei to the team?".
                        tvTips.setText(tipsTemplate.replace("${name}", userInfo.getDispname()));
                        // Enabled only here, so confirm stays disabled until user data has been
                        // loaded.
                        tvConfirm.setEnabled(true);

                        dialog.show();
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
    }

    public void show(Activity activity, String title, String tips, String phone, Listener listener) {
        this.activity = activity;
        this.phone = phone;
        this.listener = listener;
        tipsTemplate = tips;

        // Non-cancelable, so the user can only leave through the cancel or confirm buttons; 60 px
        // decor padding on each side keeps the full-width window off the screen edges.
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
        dialog.setContentView(R.layout.dialog_add_member);

        // Must follow setContentView, because the @BindView fields are looked up in the dialog's
        // content; until then they are null.
        ButterKnife.bind(this, dialog);

        tvTitle.setText(title);
        tvConfirm.setEnabled(false);

        loadUserInfo();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dialog.dismiss();
                if (listener != null) {
                    listener.cancel();
                }
                break;
            case R.id.tv_confirm:
                dialog.dismiss();
                // Confirm still dismisses when userInfo is null, but then the listener is not
                // called.
                if (listener != null && userInfo != null) {
                    listener.onConfirmed(userInfo);
                }
                break;
            default:
                break;
        }
    }

    public interface Listener {
        void onConfirmed(UserInfoBean userInfo);

        void cancel();
    }
}
