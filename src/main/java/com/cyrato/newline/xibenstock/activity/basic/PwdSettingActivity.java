/*
 * Password settings menu with two rows: one opens `ResetPwdActivity` and the other
 * `ForgetPwdActivity`.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;

public class PwdSettingActivity extends BaseActivity {

    @Override
    public void initViews() {
        setNavTitle(getResources().getString(R.string.set_pwd));
        showNavLeft();
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_pwd_setting);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.llResetPassword, R.id.llForgetPassword})
    void click(View view) {
        switch (view.getId()) {
            case R.id.llResetPassword://重置密码
                navigateTo(ResetPwdActivity.class);
                break;
            case R.id.llForgetPassword://忘记密码
                navigateTo(ForgetPwdActivity.class);
                break;
        }
    }

}
