/*
 * Shows the app's version name and opens the agreement pages. Each of the two links packs a url
 * and a page name into a Bundle and navigates to WebViewActivity, which reads them back under the
 * keys url and name.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.MyApplication;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.util.AgreementConfig;
import com.cyrato.newline.xibenstock.util.CommonUtils;

public class VersionActivity extends BaseActivity {

  @BindView(R.id.tv_version)
  TextView tvVersion;

  @Override
  public void bindViews() {
    setContentView(R.layout.activity_version);
    ButterKnife.bind(this);
  }

  @Override
  public void initData() {
    // The version text comes from CommonUtils.getVersionName for this context, and tvVersion must
    // already be bound by bindViews.
    tvVersion.setText(CommonUtils.getVersionName(this));
  }

  @Override
  public void initViews() {
    setNavTitle("版本");
    showNavLeft();
  }


  @OnClick({R.id.tv_agreement,R.id.tv_agreement_sec})
  public void onClick(View view) {
    Bundle bundle;
    // Ids not listed in the OnClick annotation never reach this switch. A fresh Bundle is built on
    // each click, so extras do not carry over between the two cases.
    switch (view.getId()) {
      case R.id.tv_agreement:
        bundle = new Bundle();
        bundle.putString("url", AgreementConfig.userAgreement);
        bundle.putString("name","用户协议");
        navigateWithBundle(WebViewActivity.class, bundle);
        break;
      case R.id.tv_agreement_sec:
        bundle = new Bundle();
        bundle.putString("url", MyApplication.appExtra);
        bundle.putString("name","隐私政策");
        navigateWithBundle(WebViewActivity.class, bundle);
        break;
    }
  }
}
