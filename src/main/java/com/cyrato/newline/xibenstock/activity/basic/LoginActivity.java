/*
 * Drives the login screen that uses an SMS or voice code: it restores a cached account and avatar,
 * requests a code, runs a countdown before another code can be sent, and submits the phone number
 * and code as an smscode grant. Every request path shares the area code, which is prefixed to the
 * number whenever it is not "0086". The button that asked for a code sets codeType, and that value
 * later decides the image-code retry and which views the countdown updates. Ticks arrive through
 * the CountdownTimer TickListener callback and through timerHandler registered with
 * RegisterCodeTimerService, and both end in updateCountdown. A successful login stores tokens and
 * user data, reports the push channel, then finishes this screen.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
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
import com.cyrato.newline.xibenstock.dialog.ImageCodeDialog;
import com.cyrato.newline.xibenstock.event.RefreshFlowInstanceListEvent;
import com.cyrato.newline.xibenstock.net.bean.UserInfoBean;
import com.cyrato.newline.xibenstock.net.request.base.SendJpushRequest;
import com.cyrato.newline.xibenstock.net.request.secure.GetSmsCodeRequest;
import com.cyrato.newline.xibenstock.net.request.secure.LogonRequest;
import com.cyrato.newline.xibenstock.net.response.secure.GetSmsCodeResponse;
import com.cyrato.newline.xibenstock.net.response.secure.LogOnResponse;
import com.cyrato.newline.xibenstock.service.RegisterCodeTimerService;
import com.cyrato.newline.xibenstock.util.AgreementConfig;
import com.cyrato.newline.xibenstock.util.CountdownTimer;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.util.LoggedUserCache;
import com.cyrato.newline.xibenstock.util.PhoneTypeUtils;
import com.cyrato.newline.xibenstock.util.PlainClickableSpan;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.SmsCodeTimer;
import com.cyrato.newline.xibenstock.util.StringUtil;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.UserSession;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import app.net.log.PrefsUtil;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录
 *
 */
public class LoginActivity extends BaseActivity implements CountdownTimer.TickListener {

    /**
     * 绑定ui
     */
    @BindView(R.id.ivHeader)
    ImageView ivHeader;// 头像
    @BindView(R.id.tvAreaCode)
    TextView tvAreaCode;// 区号
    @BindView(R.id.etPhone)
    EditText etPhone;// 手机号码
    @BindView(R.id.llClear)
    LinearLayout llClear;// 删除手机号
    @BindView(R.id.etCheckNum)
    EditText etCheckNum;// 验证码
    @BindView(R.id.tvCheckNum)
    TextView tvCheckNum;// 发送验证码
    @BindView(R.id.tvVoice)
    TextView tvVoice;// 语音验证
    @BindView(R.id.llSubmit)
    LinearLayout llSubmit;// 提交
    @BindView(R.id.tv_time_countdown)
    TextView tvTimeCountdown;// 发送验证码countdown
    @BindView(R.id.tv_license_tips)
    TextView tvLicenseTips;//协议提示
    @BindView(R.id.cb_license)
    CheckBox cbLicense;//协议选择

    /**
     * The default prefix; any other value is prepended to the typed number, e.g. "0087" with
     * "12345" sends "008712345". Only onActivityResult replaces it.
     */
    private String areaCode = "0086";//区号

    /**
     * 本地保存的头像地址
     */
    private String headerUrl;
    /**
     * Phone number from the launching intent or from the cached user; after a cache hit it holds
     * that user's account.
     */
    private String mobile;

    /**
     * Updated only in the ll_license branch of onClick; the submit branch refuses to log in while
     * it is false.
     */
    private boolean licenseAgreed = false;// 协议是否同意

    /**
     * Registers timerHandler so countdown messages from RegisterCodeTimerService reach
     * updateCountdown.
     */
    @Override
    public void initViews() {
        // bugly更新
        Beta.checkUpgrade(false, false);

        //注册定时器
        RegisterCodeTimerService.register(timerHandler);
    }

    /**
     * 初始化控件
     */
    @Override
    public void bindViews() {
        setContentView(R.layout.activity_login);
        // Must run after setContentView, because the generated binding looks up every field in the
        // layout and throws on a missing id.
        ButterKnife.bind(this);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // The license text is built first; the account to show then comes from the "mobile" extra
        // when given, else from the current cached user.
        initLicenseText();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bundle.getBoolean("huanxinLogOut");
        }

        if (bundle != null) {
            mobile = bundle.getString("mobile"); // 手机号
        }

        // A cache hit overrides both the number and the avatar source, so an extra naming an
        // unknown number still shows that number but loads no avatar.
        LoggedUserCache.User user;
        if (!TextUtils.isEmpty(mobile)) {
            //刷新界面的时候直接能显示该账号账户信息
            user = LoggedUserCache.findUser(mobile, this);
        } else {
            //选择一个默认正在用的账户显示
            user = LoggedUserCache.getCurrentUser(this);
        }

        if (user != null) {
            mobile = user.getAccount();
            // The cached user's token field serves as the avatar source here and in
            // loadHeaderByPhone.
            headerUrl = user.getToken();
        }
        // 手机号
        if (!TextUtils.isEmpty(mobile)) {
            // Set before the watcher below is added, so this fill does not trigger
            // loadHeaderByPhone; the avatar is loaded directly instead.
            etPhone.setText(mobile);
        }
        // 头像
        if (!TextUtils.isEmpty(headerUrl)) {
            ImageLoader.loadAvatar(this, headerUrl, ivHeader);
        }

        // Every edit, including each typed digit and the clear button, looks up the avatar again
        // for the whole current text.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                loadHeaderByPhone(s.toString());
            }
        });
    }

    //初始化用户协议
    private void initLicenseText() {
        // The span offsets count characters of this literal: the lead-in is 7 characters, the
        // first bracketed title spans 7 to 18, and the second span runs from 18 to the end of the
        // privacy title at 25. Changing the wording means recounting them.
        SpannableStringBuilder builder = new SpannableStringBuilder("登录即代表同意" + "《示例云科技用户协议》" + "、" + "《隐私政策》" + " 等，接受免除或者限制责任、诉讼管辖约定等粗体标示条款。");
        // Opens the user agreement URL in WebViewActivity.
        builder.setSpan(new PlainClickableSpan() {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                Bundle bundle = new Bundle();
                bundle.putString("url", AgreementConfig.userAgreement);
                bundle.putString("name", "用户协议");
                LoginActivity.this.navigateWithBundle(WebViewActivity.class, bundle);
            }
        }, 7, 18, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Opens the page held in MyApplication.appExtra under the privacy-policy title.
        builder.setSpan(new PlainClickableSpan() {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                Bundle bundle = new Bundle();
                bundle.putString("url", MyApplication.appExtra);
                bundle.putString("name", "隐私政策");
                LoginActivity.this.navigateWithBundle(WebViewActivity.class, bundle);
            }
        }, 18, 25, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // LinkMovementMethod lets the spans receive clicks; the transparent highlight hides the
        // pressed background.
        tvLicenseTips.setMovementMethod(LinkMovementMethod.getInstance());
        tvLicenseTips.setHighlightColor(Color.TRANSPARENT);
        tvLicenseTips.setText(builder);
    }

    /**
     * 跳转
     *
     * @param view
     */
    @OnClick({R.id.llClear, R.id.tvCheckNum, R.id.llSubmit, R.id.tvLogin, R.id.tvVoice, R.id.ll_license})
    public void onClick(View view) {
        // Each branch reads the phone field again; the three request branches each reject an empty
        // trimmed number with a toast before doing anything else.
        switch (view.getId()) {
            case R.id.ll_license:
                // Toggles the box from a click on the row and copies the new state into
                // licenseAgreed, the flag the submit branch checks.
                cbLicense.setChecked(!cbLicense.isChecked());
                licenseAgreed = cbLicense.isChecked();
                break;
            case R.id.llClear:// 删除电话号
                etPhone.setText("");
                break;
            case R.id.tvCheckNum:
                // 发送验证码
                if (StringUtil.isNullOrEmpty(etPhone.getText().toString().trim())) {
                    CommonUtils.showToast(this, "手机号不能为空");
                    return;
                }
                String phone = etPhone.getText().toString().trim();
                if (!"0086".equals(areaCode)) {
                    phone = areaCode + phone;//国际手机号规范
                }
                // codeType must be set before sendSmsCode, because the image-code dialog and the
                // countdown both read it later.
                codeType = 0;
                sendSmsCode(phone, 0, "");
                break;
            case R.id.tvVoice:
                // 语音验证
                if (StringUtil.isNullOrEmpty(etPhone.getText().toString().trim())) {
                    CommonUtils.showToast(this, "手机号不能为空");
                    return;
                }
                String phone2 = etPhone.getText().toString().trim();
                if (!"0086".equals(areaCode)) {
                    phone2 = areaCode + phone2;//国际手机号规范
                }
                // Same flow as the SMS branch, but with type 1 to ask for a voice code.
                codeType = 1;
                sendSmsCode(phone2, 1, "");
                break;
            case R.id.tvLogin:
                // 账号密码登录
                navigateTo(LoginByPwdActivity.class);
                break;
            case R.id.llSubmit:
                // 提交
                if (StringUtil.isNullOrEmpty(etPhone.getText().toString().trim())) {
                    CommonUtils.showToast(activity, "手机号不能为空");
                    return;
                }
                if (StringUtil.isNullOrEmpty(etCheckNum.getText().toString().trim())) {
                    CommonUtils.showToast(activity, "验证码不能为空");
                    return;
                }

                // The agreement check comes after both field checks, so empty fields are reported
                // first.
                if (!licenseAgreed) {
                    CommonUtils.showToast(this, "请同意用户协议");
                    return;
                }

                // Disabled to block duplicate submits; it is enabled again in onProgress and at
                // the end of onSuccess.
                llSubmit.setClickable(false);
                CommonUtils.showProgress(activity, "");
                // 登录
                String account = etPhone.getText().toString().trim();
                if (!"0086".equals(areaCode)) {
                    account = areaCode + account;//国际手机号规范
                }
                LogonRequest request = new LogonRequest();
                request.getReqdata().setClient_id(EsbClient.clientId);
                request.getReqdata().setClient_secret(EsbClient.clientSecret);
                request.getReqdata().setGrant_type("smscode");
                // The username is the phone number with the area-code prefix when not default; the grant type
                // makes the server treat the password as the SMS code.
                request.getReqdata().setUsername(account);
                request.getReqdata().setPassword(etCheckNum.getText().toString().trim());
                EsbClient.fillAppInfo(request);
                // Stored tokens are cleared after fillAppInfo has run and before the request. Fresh
                // tokens are saved only on success.
                EsbClient.clearTokens(this);
                // Resets the stored companyPosition preference to 0 before the login request.
                PrefsUtil.putInt2("companyPosition", 0, activity);
                ResponseHandler.sendRequest("pm_secure_logon", this, new Gson().toJson(request), new ApiCallbackAdapter() {
                    @Override
                    public void onSuccess(String result) {
                        // The token parts are saved one by one from the same token object: access
                        // token, refresh token, lifetime and creation time.
                        LogOnResponse logOnResponse = EsbClient.parseResponse(result, LogOnResponse.class);
                        UserInfoBean userInfoBean = logOnResponse.getResdata().getUser();
                        EsbClient.saveAccessToken(LoginActivity.this.activity, logOnResponse.getResdata().getToken().getAccess_token());
                        EsbClient.saveRefreshToken(LoginActivity.this.activity, logOnResponse.getResdata().getToken().getRefresh_token());
                        EsbClient.saveTokenExpireIn(LoginActivity.this.activity, logOnResponse.getResdata().getToken().getAccess_token_expirein());
                        EsbClient.saveTokenCreateTime(LoginActivity.this.activity, logOnResponse.getResdata().getToken().getAccess_token_createtimestamp());
                        //保存用户信息
                        UserSession.getInstance().saveUserInfo(userInfoBean, LoginActivity.this.activity);

                        //未读消息数显示
                        ShortcutBadger.applyCount(LoginActivity.this.activity, userInfoBean.getUnreadnotice());

                        //上传推送相关信息
                        String pushToken = SPUtils.getInstance().getString("pushToken", "");
                        // Push channel: 0 for Huawei and 1 for Xiaomi, each only with a non-empty
                        // saved pushToken; every other case reports -1 with an empty token. The
                        // upload's result is not awaited.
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

                        // An empty display name leads to PerfectInfoActivity; otherwise
                        // MainActivity1 opens and a RefreshFlowInstanceListEvent is posted.
                        if (TextUtils.isEmpty(logOnResponse.getResdata().getUser().getDispname())) {
                            // 没有昵称，跳转到完善信息页
                            navigateTo(PerfectInfoActivity.class);
                        } else {
                            // 已经有昵称，跳转到主页面
                            navigateTo(MainActivity1.class);
                            EventBus.getDefault().post(new RefreshFlowInstanceListEvent());
                        }
                        // Either way, finish removes the login screen after the next one is
                        // started.
                        finish();
                        llSubmit.setClickable(true);
                    }

                    @Override
                    public void onProgress(int progress) {
                        // Any progress report enables submit again, whatever the result.
                        llSubmit.setClickable(true);
                    }
                });
                break;
        }
    }

    /**
     * Written only by the two code buttons before sendSmsCode, and read by showImageCodeDialog and
     * updateCountdown, so the countdown follows the kind of code last asked for.
     */
    int codeType;//验证码类型，0是短信验证码，1是语音验证码

    /**
     * 获取验证码
     *
     * @param phoneNum
     */
    private void sendSmsCode(final String phoneNum, int smsType, String imgCode) {
        // While the shared countdown still has time left, the call does nothing and shows no
        // toast.
        if (!CountdownTimer.getInstance().hasRemaining()) {
            // 当时间减到0秒的时候可以重新发送验证码
            GetSmsCodeRequest request = new GetSmsCodeRequest();
            request.getReqdata().setClientId(EsbClient.clientId);
            request.getReqdata().setBizType(1);
            request.getReqdata().setMobile(phoneNum);
            request.getReqdata().setType(smsType);
            // imgCode is empty on the first attempt and holds the user's answer on the retry from
            // showImageCodeDialog.
            if (!TextUtils.isEmpty(imgCode)) {
                request.getReqdata().setImageCode(imgCode);
            }
            EsbClient.fillAppInfo(request);
            // Stored tokens are cleared before a code is requested, as in the login path.
            EsbClient.clearTokens(LoginActivity.this);
            ResponseHandler.sendRequest("pm_secure_getsmscode", LoginActivity.this, new Gson().toJson(request), new ApiCallbackAdapter() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onSuccess(String result) {
                    GetSmsCodeResponse response = EsbClient.parseResponse(result, GetSmsCodeResponse.class);
                    // When the response sets the image flag, the countdown is not started; the
                    // dialog collects an answer and sendSmsCode runs again with it.
                    if (response.getResdata().isImageFlag()) {
                        showImageCodeDialog(response.getResdata().getImageCode());
                    } else {
                        onSmsCodeSent();
                    }
                }
            });
        }
    }

    private void onSmsCodeSent() {
        CommonUtils.showToast(activity, "验证码发送成功");

        // 开启60秒倒计时
        CountdownTimer.getInstance().setCallback(this);
        // The callback is set before start so ticks reach onTick; the 60000 ms are shown as whole
        // seconds by updateCountdown.
        CountdownTimer.getInstance().start(60000L);
    }

    /**
     * Sends the channel code as bizType and the token as bizId; the callbacks only defer to the
     * adapter, so login continues without waiting for the result.
     */
    private void uploadPushInfo(int messageType, String messageToken) {
        SendJpushRequest request = new SendJpushRequest();
        request.getReqdata().setBizType(messageType);
        request.getReqdata().setBizId(messageToken);
        ResponseHandler.sendRequest("pm_md_save_user_pushinfo", this, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onProgress(int progress) {
                super.onProgress(progress);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
            }
        });
    }

    /**
     * Rebuilds the prefixed number from the current field; when the answer is entered, the retry
     * passes the field's codeType as it stands at that moment.
     */
    private void showImageCodeDialog(String imageBase64) {
        String phone = etPhone.getText().toString().trim();
        if (!"0086".equals(areaCode)) {
            phone = areaCode + phone;//国际手机号规范
        }
        final String finalPhone = phone;
        final Dialog codeDialog = new ImageCodeDialog(activity, imageBase64, finalPhone,
                codeType, new ImageCodeDialog.CodeListener() {
            @Override
            public void onCodeEntered(String imgCode) {
                sendSmsCode(finalPhone, codeType, imgCode);
            }
        });

        codeDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                // The keyboard toggle is posted on the activity's decor view 100 ms after the
                // dialog reports that it is shown.
                getWindow().getDecorView().postDelayed(new Runnable() {
                    public void run() {
                        CommonUtils.toggleKeyboard(activity);
                    }
                }, 100);
            }
        });

        codeDialog.show();
    }

    /**
     * 根据手机号查找本地头像
     *
     * @param phone
     */
    private void loadHeaderByPhone(String phone) {
        // Unknown numbers reset the avatar to the default drawable, so an avatar from an earlier
        // match does not linger while the number is edited; a match replaces headerUrl.
        LoggedUserCache.User user = LoggedUserCache.findUser(phone, this);
        if (user == null) {
            //  替换默认头像
            ivHeader.setImageResource(R.drawable.pic_touxiang);
            return;
        } else {
            headerUrl = user.getToken();
        }
        ImageLoader.loadAvatar(this, headerUrl, ivHeader);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK with request code 0xff01 changes the area code; the label and the number
        // are updated together, e.g. "+86" with "0086".
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 0xff01) {
                    tvAreaCode.setText(data.getStringExtra("code"));//名称就是+86/+87等
                    areaCode = data.getStringExtra("codenumber");//数字就是0086/0087等
                }
                break;

            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // CountdownTimer is a singleton that holds this activity as its callback after
        // onSmsCodeSent, so it is released when the screen is destroyed.
        CountdownTimer.getInstance().release();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        // Turns off the base class's swipe-back for this screen.
        return false;
    }

    /**
     * Receives countdown messages from RegisterCodeTimerService: what 1001 carries a tick string
     * in obj, and SmsCodeTimer.finishWhat is shown as zero remaining.
     */
    @SuppressLint("HandlerLeak")
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                updateCountdown(parseCountdown(msg.obj.toString()));
            } else if (msg.what == SmsCodeTimer.finishWhat) {
                updateCountdown(0);
            }
        }
    };

    /**
     * Drops the first two characters and the last one, reads the rest as seconds and returns
     * milliseconds; in a five-character tick only indices 2 and 3 are parsed, so "45" there gives
     * 45000. Long.parseLong throws if that text is not a number.
     */
    private long parseCountdown(String tick) {
        tick = tick.substring(2, tick.length() - 1);
        return Long.parseLong(tick) * 1000;
    }

    /**
     * Integer division shows whole seconds, so 59999 ms reads as 59. The SMS branch shows the
     * count on the send button; the voice branch shows it on tvTimeCountdown and hides the voice
     * button. In both, a positive value disables both code buttons, and zero or less releases the
     * timer and enables them again.
     */
    private void updateCountdown(long remaining) {
        if (codeType == 0) {
            if (remaining > 0) {
                tvCheckNum.setText("剩余" + remaining / 1000 + "秒");
                tvCheckNum.setClickable(false);
                tvVoice.setClickable(false);
            } else {
                tvCheckNum.setText("获取验证码");
                CountdownTimer.getInstance().release();
                tvCheckNum.setClickable(true);
                tvVoice.setClickable(true);
            }
        } else {
            if (remaining > 0) {
                tvTimeCountdown.setText("剩余" + remaining / 1000 + "秒");
                tvTimeCountdown.setVisibility(View.VISIBLE);
                tvVoice.setVisibility(View.GONE);
                tvCheckNum.setClickable(false);
                tvVoice.setClickable(false);
            } else {
                CountdownTimer.getInstance().release();
                tvTimeCountdown.setVisibility(View.GONE);
                tvVoice.setVisibility(View.VISIBLE);
                tvCheckNum.setClickable(true);
                tvVoice.setClickable(true);
            }
        }
    }

    @Override
    public void onTick(long remaining) {
        // Ticks from CountdownTimer take the same path as the handler messages.
        updateCountdown(remaining);
    }

    /**
     * For the back key the home screen is launched; false is returned for every key, so nothing is
     * reported as consumed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //拦截返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 主动回到Home
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
        return false;
    }
}
