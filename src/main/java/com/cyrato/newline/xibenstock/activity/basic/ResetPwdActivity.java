/*
 * Lets the user change their password by entering the current password and the new one twice, then
 * sending a change request. bindViews inflates the layout, binds the views and adds a text watcher
 * to each of the three fields, so that field's clear button shows only while it holds text. Taps
 * on the three clear buttons and on submit all reach the single onClick switch. Submit checks the
 * trimmed inputs in a fixed order and stops at the first failure with a toast. Only when every
 * check passes does submitChangePwd serialize a request with Gson and send it as
 * "pm_secure_changepassword".
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.net.request.base.ChangePwdRequest;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.ResponseHandler;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

public class ResetPwdActivity extends BaseActivity {
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_new_pwd_again)
    EditText etNewPwdAgain;
    @BindView(R.id.ll_clear_pwd)
    LinearLayout llClearPwd;
    @BindView(R.id.ll_clear_new_pwd)
    LinearLayout llClearNewPwd;
    @BindView(R.id.ll_clear_new_pwd_again)
    LinearLayout llClearNewPwdAgain;

    @Override
    public void initViews() {

    }

    @Override
    public void bindViews() {
        // The layout must be set before ButterKnife.bind below, because binding looks the fields
        // up in this layout and fails if a required id is absent.
        setContentView(R.layout.activity_reset_password);
        setNavTitle("重置密码");
        showNavLeft();
        ButterKnife.bind(this);
        // The watchers are attached only after bind, since etPwd and the other fields stay null
        // until binding fills them.
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character, even a space, makes the length nonzero and shows the clear
                // button. Tapping clear calls setText(""), which fires this watcher again with
                // length 0, so the button hides itself.
                if (s.toString().length() == 0) {
                    llClearPwd.setVisibility(View.GONE);
                } else {
                    llClearPwd.setVisibility(View.VISIBLE);
                }
            }
        });

        etNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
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
                if (s.toString().length() == 0) {
                    llClearNewPwdAgain.setVisibility(View.GONE);
                } else {
                    llClearNewPwdAgain.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * One handler serves all four ids; each case reads view.getId() to tell the clear buttons from
     * submit.
     */
    @OnClick({R.id.ll_clear_pwd, R.id.ll_clear_new_pwd, R.id.ll_clear_new_pwd_again, R.id.llSubmit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_clear_pwd:
                etPwd.setText("");
                break;
            case R.id.ll_clear_new_pwd:
                etNewPwd.setText("");
                break;
            case R.id.ll_clear_new_pwd_again:
                etNewPwdAgain.setText("");
                break;
            case R.id.llSubmit:
                // The checks run on trimmed text, so "   " counts as empty. Their order decides
                // which toast appears: a blank current password is reported even if the new fields
                // are blank too.
                if (TextUtils.isEmpty(etPwd.getText().toString().trim())) {
                    CommonUtils.showToast(this, "请输入登录密码");
                    return;
                }
                if (TextUtils.isEmpty(etNewPwd.getText().toString().trim())) {
                    CommonUtils.showToast(this, "新密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etNewPwdAgain.getText().toString().trim())) {
                    CommonUtils.showToast(this, "确认密码不能为空");
                    return;
                }
                // Both sides are trimmed before comparing, so "abc " and "abc" match. On a
                // mismatch both new-password fields are emptied but the current password is kept.
                if (!etNewPwd.getText().toString().trim().equals(etNewPwdAgain.getText().toString().trim())) {
                    CommonUtils.showToast(this, "两次密码输入不一致，请重新输入");
                    etNewPwd.setText("");
                    etNewPwdAgain.setText("");
                    return;
                }
                // Trimmed values are sent, so leading and trailing spaces never reach the server;
                // 1 is passed through as the request's type.
                submitChangePwd(1, etPwd.getText().toString().trim(), etNewPwd.getText().toString().trim());
                break;
        }
    }

    /**
     * Copies the three arguments into the request's reqdata, and the request is serialized only
     * after every field is set.
     */
    private void submitChangePwd(int oldpasstype, String oldpass, String newpass) {
        ChangePwdRequest request = new ChangePwdRequest();
        request.getReqdata().setType(oldpasstype);
        request.getReqdata().setOldpass(oldpass);
        request.getReqdata().setNewpass(newpass);
        // fillAppInfo runs before toJson, so anything it fills in on the request is part of the
        // sent JSON.
        EsbClient.fillAppInfo(request);
        // Only onProgress (empty) and onSuccess are overridden here, so this screen adds no
        // handling of its own for a failed request.
        ResponseHandler.sendRequest("pm_secure_changepassword", this, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onProgress(int totalsize) {
            }

            @Override
            public void onSuccess(String response) {
                CommonUtils.showToast(activity, "修改密码成功");
                // Closing the activity on success returns the user to the previous screen.
                finish();
            }
        });
    }
}
