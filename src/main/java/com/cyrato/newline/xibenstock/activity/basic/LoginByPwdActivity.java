/*
 * Lets a user log on with a phone number and password. bindViews inflates and binds the layout.
 * initData wires the agreement links and a watcher that swaps the avatar as the number is typed,
 * and onResume prefills the number and avatar from the locally cached user. Submitting checks that
 * both fields are filled and the agreement is accepted; requestLogon then clears the stored access
 * token, sends the logon, stores the returned tokens and user, reports push registration, and
 * opens the main or profile-completion screen. The mobile and avatarUrl fields are shared by
 * onResume and the avatar lookup.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.tencent.bugly.beta.Beta;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.MyApplication;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.dialog.TipsDialog;
import com.cyrato.newline.xibenstock.net.bean.UserInfoBean;
import com.cyrato.newline.xibenstock.net.request.base.SendJpushRequest;
import com.cyrato.newline.xibenstock.net.request.secure.LogonRequest;
import com.cyrato.newline.xibenstock.net.response.secure.LogOnResponse;
import com.cyrato.newline.xibenstock.util.AgreementConfig;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.util.LoggedUserCache;
import com.cyrato.newline.xibenstock.util.PhoneTypeUtils;
import com.cyrato.newline.xibenstock.util.PlainClickableSpan;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.UserSession;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import app.net.log.PrefsUtil;

public class LoginByPwdActivity extends BaseActivity {

    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.etPhone)
    EditText etPhone;//手机号
    @BindView(R.id.llClear)
    LinearLayout llClear;//清空号码
    @BindView(R.id.etCheckNum)
    EditText etCheckNum;//密码
    @BindView(R.id.llSeePassw)
    LinearLayout llSeePassw;//是否查看密码
    @BindView(R.id.tvVoice)
    TextView tvVoice;//忘记密码
    @BindView(R.id.llSubmit)
    LinearLayout llSubmit;//提交
    @BindView(R.id.ivSeePassw)
    ImageView ivSeePassw;//是否显示密码 按钮
    /**
     * True while the password field shows plain text; only the llSeePassw branch of onClick flips
     * it, and that branch also swaps the eye icon.
     */
    private boolean isPassw = false;
    /**
     * Phone number from the launching intent's "mobile" extra, replaced by the cached user's
     * account when a cached user is found.
     */
    private String mobile;
    /**
     * Avatar address, filled from the cached user's getToken value, which this screen loads as the
     * image URL.
     */
    private String avatarUrl;

    @BindView(R.id.tv_license_tips)
    TextView tvLicenseTips;

    @BindView(R.id.cb_license)
    CheckBox cbLicense;
    /**
     * Copied from the checkbox each time the ll_license row is tapped, and checked before any
     * logon request is sent.
     */
    private boolean isAgreeLicense = false;

    private void requestLogon(final String username, final String password) {
        // Shows a progress indicator with an empty message while the request is in flight.
        CommonUtils.showProgress(activity, "");
        LogonRequest request = new LogonRequest();
        // Password grant: the client credentials from EsbClient, plus the trimmed phone and
        // password passed in from the submit handler.
        request.getReqdata().setClient_id(EsbClient.clientId);
        request.getReqdata().setClient_secret(EsbClient.clientSecret);
        request.getReqdata().setGrant_type("password");
        request.getReqdata().setUsername(username);
        request.getReqdata().setPassword(password);
        EsbClient.fillAppInfo(request);
        // Overwrites the saved access token with an empty string, so an earlier session's token is
        // no longer kept while this logon runs.
        EsbClient.saveAccessToken(this, "");
        // Resets the saved companyPosition preference to 0 on every logon attempt.
        PrefsUtil.putInt2("companyPosition", 0, activity);
        ResponseHandler.sendRequest("pm_secure_logon", this, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onProgress(int code) {
                // Only codes 1008 and 1007 get a dialog, each with its own message; any other code
                // is ignored here.
                switch (code) {
                    case 1008:
                        showErrorDialog("该手机号非北辰星用户\n请至启明资讯设置");
                        break;
                    case 1007:
                        showErrorDialog("该手机号未注册\n请至启明资讯APP注册");
                        break;
                }
            }

            @Override
            public void onSuccess(String body) {
                // Both tokens and the user profile are persisted before the screen navigates away.
                LogOnResponse response = EsbClient.parseResponse(body, LogOnResponse.class);
                UserInfoBean userInfo = response.getResdata().getUser();
                EsbClient.saveAccessToken(activity, response.getResdata().getToken().getAccess_token());
                EsbClient.saveRefreshToken(activity, response.getResdata().getToken().getRefresh_token());
                UserSession.getInstance().saveUserInfo(userInfo, activity);
                // Push token stored earlier under "pushToken"; an empty result counts as no token.
                String pushToken = SPUtils.getInstance().getString("pushToken", "");
                // Channel choice: PhoneTypeUtils.isHuawei with a token sends type 0, isXiaomi with
                // a token sends type 1, and every other case sends -1 with an empty id. For
                // example, an isXiaomi device with no stored token reports (-1, "").
                if (PhoneTypeUtils.isHuawei()) {
                    if (!TextUtils.isEmpty(pushToken)) {
                        uploadPushInfo(0, pushToken);
                    } else {
                        uploadPushInfo(-1, "");
                    }
                } else if (PhoneTypeUtils.isXiaomi()) {
                    if (!TextUtils.isEmpty(pushToken)) {
                        uploadPushInfo(1, pushToken);
                    } else {
                        uploadPushInfo(-1, "");
                    }
                } else {
                    uploadPushInfo(-1, "");
                }
                if (!TextUtils.isEmpty(response.getResdata().getUser().getDispname())) {//只要dispname不为空 直接去主页
                    navigateTo(MainActivity1.class);
                } else {
                    navigateTo(PerfectInfoActivity.class);//去完善页
                }
                // Closing this screen keeps Back on the next screen from returning to the login
                // form.
                finish();
            }
        });
    }


    /**
     * Reports the push channel type and token to the server; bizType is the code chosen in
     * requestLogon and bizId carries the token, empty when there is none. Both callbacks only
     * defer to the adapter's defaults, so the result does not affect navigation.
     */
    private void uploadPushInfo(int bizType, String pushToken) {
        SendJpushRequest request = new SendJpushRequest();
        request.getReqdata().setBizType(bizType);
        request.getReqdata().setBizId(pushToken);
        ResponseHandler.sendRequest("pm_md_save_user_pushinfo", this, new Gson().toJson(request), new ApiCallbackAdapter() {

            @Override
            public void onProgress(int code) {
                super.onProgress(code);
            }

            @Override
            public void onSuccess(String body) {
                super.onSuccess(body);
            }
        });
    }

    @Override
    public void initViews() {

        // Runs an upgrade check each time the views are initialised.
        Beta.checkUpgrade(false, false);
    }

    @Override
    public void bindViews() {
        // The content view must be set before ButterKnife.bind, because binding looks up each
        // annotated view in the inflated layout.
        setContentView(R.layout.activity_login_by_pwd);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setupAgreementText();

        // Every edit of the phone field, including the clear button and setText calls, reloads the
        // avatar for the new text.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                loadAvatar(s.toString());
            }
        });
    }

    /**
     * Builds the agreement sentence with two tappable ranges, each opening WebViewActivity with a
     * url and a title; the first uses AgreementConfig.userAgreement and the second
     * MyApplication.appExtra. The offsets are character indices into this exact string, so
     * changing the wording means recounting them.
     */
    private void setupAgreementText() {
        SpannableStringBuilder spannedAgreement = new SpannableStringBuilder("登录即代表同意《恒远北辰星用户协议》、《隐私政策》 等，接受免除或者限制责任、诉讼管辖约定等粗体标示条款。");
        // 7..18 is the user agreement title, 18..25 the privacy policy title
        spannedAgreement.setSpan(new PlainClickableSpan() {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                Bundle bundle = new Bundle();
                bundle.putString("url", AgreementConfig.userAgreement);
                bundle.putString("name", "用户协议");
                navigateWithBundle(WebViewActivity.class, bundle);
            }
        }, 7, 18, 18);
        spannedAgreement.setSpan(new PlainClickableSpan() {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                Bundle bundle = new Bundle();
                bundle.putString("url", MyApplication.appExtra);
                bundle.putString("name", "隐私政策");
                navigateWithBundle(WebViewActivity.class, bundle);
            }
        }, 18, 25, 18);
        // The spans only receive taps with LinkMovementMethod set; the transparent highlight hides
        // the pressed background on the linked text.
        tvLicenseTips.setMovementMethod(LinkMovementMethod.getInstance());
        tvLicenseTips.setHighlightColor(Color.TRANSPARENT);
        tvLicenseTips.setText(spannedAgreement);
    }


    //刷新头像
    private void loadAvatar(final String account) {
        // Looks up the typed account among locally cached users. No match, including an empty or
        // partial number, shows the default portrait; a match loads the cached avatar address into
        // ivHeader and keeps it in avatarUrl.
        LoggedUserCache.User user = LoggedUserCache.findUser(account, this);
        if (user == null) {
            ivHeader.setImageResource(R.drawable.pic_touxiang);
        } else {
            avatarUrl = user.getToken();
            ImageLoader.loadAvatar(this, avatarUrl, ivHeader);
        }

    }

    /**
     * The confirm button calls CommonUtils.openManagerApp; cancel only closes the dialog.
     */
    private void showErrorDialog(String msg) {
        TipsDialog dialog = new TipsDialog();
        dialog.show(activity, msg, new TipsDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                CommonUtils.openManagerApp(activity);
            }

            @Override
            public void cancel() {
            }

        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String codenumber;
        // Only a RESULT_OK result for request code 0xFF01 is read.
        if (resultCode == RESULT_OK && requestCode == 0xFF01) {
            codenumber = data.getStringExtra("codenumber");
        }
    }


    /**
     * Single handler for every clickable view; the view binding routes each listener here, and the
     * switch picks the action by view id.
     */
    @OnClick({R.id.llClear, R.id.llSeePassw, R.id.tvVoice, R.id.llSubmit, R.id.tvLogin, R.id.ll_license})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvVoice:
                navigateTo(ForgetPwdActivity.class);
                break;
            case R.id.llClear:
                etPhone.setText("");
                break;
            case R.id.llSeePassw:
                // Toggles between masked and visible input; after each change the selection is
                // moved to the end of the text, so typing continues after the last character.
                if (isPassw) {
                    etCheckNum.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    isPassw = false;
                    ivSeePassw.setBackgroundResource(R.drawable.buxian);
                    etCheckNum.setSelection(etCheckNum.getText().toString().length());
                } else {
                    etCheckNum.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    isPassw = true;
                    ivSeePassw.setBackgroundResource(R.drawable.xianshi);
                    etCheckNum.setSelection(etCheckNum.getText().toString().length());
                }
                break;
            case R.id.llSubmit://提交
                // Checks run in order: phone, then password, then agreement, and the first failure
                // shows a toast and stops. Values are trimmed, so whitespace-only input counts as
                // empty and the trimmed strings are what gets sent.
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    CommonUtils.showToast(this, "手机号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etCheckNum.getText().toString().trim())) {
                    CommonUtils.showToast(this, "密码不能为空");
                    return;
                }
                if (!isAgreeLicense) {
                    CommonUtils.showToast(this, "请同意用户协议");
                    return;
                }
                requestLogon(etPhone.getText().toString().trim(), etCheckNum.getText().toString().trim());
                break;
            case R.id.ll_license:
                // Tapping the row flips the checkbox, and the new state goes into isAgreeLicense
                // for the submit check.
                cbLicense.setChecked(!cbLicense.isChecked());
                isAgreeLicense = cbLicense.isChecked();
                break;
            case R.id.tvLogin:
                // Switches to LoginActivity and closes this screen.
                navigateTo(LoginActivity.class);
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // When the intent has no "mobile" extra, or it is empty, the current cached user is used
        // instead.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            mobile = bundle.getString("mobile");
        }
        LoggedUserCache.User user;
        if (!TextUtils.isEmpty(mobile)) {
            user = LoggedUserCache.findUser(mobile, this);
        } else {
            user = LoggedUserCache.getCurrentUser(this);
        }
        // A found user overrides both fields with its cached account and avatar value.
        if (user != null) {
            mobile = user.getAccount();
            avatarUrl = user.getToken();
        }

        if (!TextUtils.isEmpty(mobile)) {
            // If the watcher from initData is attached, this setText also triggers loadAvatar for
            // the same number.
            etPhone.setText(mobile);
        }
        // With no avatar address, the current image stays as it is.
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader.loadAvatar(this, avatarUrl, ivHeader);
        }

    }
}
