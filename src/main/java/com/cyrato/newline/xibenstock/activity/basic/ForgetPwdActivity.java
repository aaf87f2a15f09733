/*
 * Lets the user set a new password using a verification code sent to the phone number in the
 * current user session. The two code buttons ask for a text code (type 0) or a voice code (type
 * 1). Once the server accepts, this screen becomes the callback of the shared CountdownTimer,
 * which runs for 60 seconds. onTick uses countdownType to choose which view shows the remaining
 * seconds, and keeps both code buttons unclickable until the time runs out. Submit checks the code
 * and both password fields, sends the change with type 2, and closes the screen on success.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.net.request.base.ChangePwdRequest;
import com.cyrato.newline.xibenstock.net.request.secure.GetSmsCodeRequest;
import com.cyrato.newline.xibenstock.net.response.secure.GetSmsCodeResponse;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.CountdownTimer;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.StringUtil;
import com.cyrato.newline.xibenstock.util.UserSession;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

public class ForgetPwdActivity extends BaseActivity implements CountdownTimer.TickListener{
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_new_pwd_again)
    EditText etNewPwdAgain;
    @BindView(R.id.ll_clear_new_pwd)
    LinearLayout llClearNewPwd;
    @BindView(R.id.ll_clear_new_pwd_again)
    LinearLayout llClearNewPwdAgain;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_time_countdown)
    TextView tvTimeCountdown;
    @BindView(R.id.tvVoice)
    TextView tvVoice;

    /**
     * 0 means the text-code button started the countdown and 1 the voice button. click sets it
     * before the request goes out, and onTick reads it on every tick.
     */
    private int countdownType;
    /**
     * Set once this screen has taken the shared timer's callback, so onDestroy releases only a
     * countdown this screen started.
     */
    private boolean timerStarted;


    @Override
    public void initViews() {
        setNavTitle("忘记密码");
        showNavLeft();
        // When the session has no phone number, the hint text from the layout stays in place.
        if (!StringUtil.isNullOrEmpty(UserSession.getInstance().getUserInfo(this).getPhone())) {
            tvPhone.setText("请输入"+UserSession.getInstance().getUserInfo(this).getPhone()+"手机验证码");
        }
        etNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the field holds at least one character.
                if (s.toString().length() == 0) {
                    llClearNewPwd.setVisibility(View.GONE);
                } else {
                    llClearNewPwd.setVisibility(View.VISIBLE);
                }
            }
        });
        etNewPwdAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the first field, applied to the confirmation field and its own
                // clear button.
                if (s.toString().length() == 0) {
                    llClearNewPwdAgain.setVisibility(View.GONE);
                } else {
                    llClearNewPwdAgain.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        // Releases the timer before super.onDestroy, and only when this screen took the callback.
        if (timerStarted) {
            CountdownTimer.getInstance().release();
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_code, R.id.llSubmit, R.id.ll_clear_new_pwd, R.id.ll_clear_new_pwd_again,R.id.tvVoice})
    void click(View view) {
        switch (view.getId()) {
            case R.id.llSubmit:
                // The checks run in order and the first failure shows its toast and stops. Values
                // are trimmed, so input made only of spaces counts as empty; "abc " and "abc"
                // count as equal, and "abc" is what gets sent.
                if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                    CommonUtils.showToast(this, "请输入验证码");
                } else if (TextUtils.isEmpty(etNewPwd.getText().toString().trim())) {
                    CommonUtils.showToast(this, "新密码不能为空");
                } else if (TextUtils.isEmpty(etNewPwdAgain.getText().toString().trim())) {
                    CommonUtils.showToast(this, "确认密码不能为空");
                } else if (!etNewPwd.getText().toString().trim().equals(etNewPwdAgain.getText().toString().trim())) {
                    CommonUtils.showToast(this, "两次输入的密码不一致");
                } else {
                    changePassword(2,etCode.getText().toString().trim(),etNewPwd.getText().toString().trim());
                }
                break;
            case R.id.tv_code:
                // Set before the request, so the first tick after a successful reply already knows
                // which views to update.
                countdownType = 0;
                sendSmsCode(UserSession.getInstance().getUserInfo(this).getPhone(), countdownType);
                break;
            case R.id.ll_clear_new_pwd:
                // Clearing the text also fires the watcher, which hides the button as well; hiding
                // it here does the same thing directly.
                etNewPwd.setText("");
                llClearNewPwd.setVisibility(View.GONE);
                break;
            case R.id.ll_clear_new_pwd_again:
                etNewPwdAgain.setText("");
                llClearNewPwdAgain.setVisibility(View.GONE);
                break;
            case R.id.tvVoice:
                countdownType = 1;
                sendSmsCode(UserSession.getInstance().getUserInfo(this).getPhone(),countdownType);
                break;
            default:
                break;
        }
    }

    /**
     * Puts type, code and new password into the request, adds the app info and sends it as
     * "pm_secure_changepassword". On success it shows a toast and closes the screen.
     */
    private void changePassword(int type,String code,String newpass){
        ChangePwdRequest request = new ChangePwdRequest();
        request.getReqdata().setType(type);
        request.getReqdata().setCode(code);
        request.getReqdata().setNewpass(newpass);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_secure_changepassword", this, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String message) {
                CommonUtils.showToast(activity,"修改密码成功");
                finish();
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }




    /**
     * 发送验证码
     *
     * @param mobile
     */
    private void sendSmsCode(final String mobile, int type) {
        GetSmsCodeRequest request = new GetSmsCodeRequest();
        request.getReqdata().setClientId(EsbClient.clientId);
        // Business type is fixed at 4 for this screen; type carries the text/voice choice from
        // countdownType.
        request.getReqdata().setBizType(4);
        request.getReqdata().setMobile(mobile);
        request.getReqdata().setType(type);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_secure_getsmscode", this, new Gson().toJson(request)
                , new ApiCallbackAdapter() {
                    @Override
                    public void onSuccess(String message) {
                        GetSmsCodeResponse response = EsbClient.parseResponse(message, GetSmsCodeResponse.class);
                        CommonUtils.showToast(activity, "验证码发送成功");
                        // The timer starts only after the server confirms. Until the first tick
                        // the code buttons stay clickable, so a failed request leaves the user
                        // free to retry.
                        timerStarted = true;
                        CountdownTimer.getInstance().setCallback(ForgetPwdActivity.this);
                        // 60 * 1000 = 60000 ms, which is a 60-second countdown.
                        CountdownTimer.getInstance().start(60 * 1000);
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division rounds the seconds down: 59500 ms left shows "剩余59秒". At 0 or below,
        // the button text and clickability are reset and the timer is released.
        if (countdownType == 0) {
            if (millisUntilFinished > 0) {
                tvCode.setText("剩余" + millisUntilFinished / 1000 + "秒");
                tvCode.setClickable(false);
                tvVoice.setClickable(false);
            } else {
                tvCode.setText("获取验证码");
                CountdownTimer.getInstance().release();
                tvCode.setClickable(true);
                tvVoice.setClickable(true);
            }
        } else {
            if (millisUntilFinished > 0) {
                // For a voice code, the countdown label takes the voice button's place while time
                // remains.
                tvTimeCountdown.setText("剩余" + millisUntilFinished / 1000 + "秒");
                tvTimeCountdown.setVisibility(View.VISIBLE);
                tvVoice.setVisibility(View.GONE);
                tvCode.setClickable(false);
                tvVoice.setClickable(false);
            } else {
                // At the end the voice button is shown again in place of the countdown label, and
                // both buttons can be clicked again.
                CountdownTimer.getInstance().release();
                tvTimeCountdown.setVisibility(View.GONE);
                tvVoice.setVisibility(View.VISIBLE);
                tvCode.setClickable(true);
                tvVoice.setClickable(true);
            }
        }
    }

}
