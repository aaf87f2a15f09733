/*
 * Menu screen for authorization. It shows a back button and title, inflates its layout, and sends
 * each of three rows to the authorization management, record or suggestion screen.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;

public class ManageAuthorizationActivity extends BaseActivity {
    @Override
    public void initViews() {
        showNavLeft();
        setNavTitle("管理授权");



    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_manage_authorization);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {

    }

    /**
     * ll_suggest is the last case, so control leaves the switch after it even without a break.
     */
    @OnClick({R.id.ll_manager_operator,R.id.ll_doc_operator,R.id.ll_suggest})
    void click(View v){
        switch (v.getId()){
            case R.id.ll_manager_operator:
                navigateTo(AuthorizationManageActivity.class);
                break;
            case R.id.ll_doc_operator:
                navigateTo(AuthorizationRecordActivity.class);
                break;
            case R.id.ll_suggest:
                navigateTo(AuthorizationSuggestActivity.class);
        }
    }
}
