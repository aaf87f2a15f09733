/*
 * ButterKnife binding for `PwdSettingActivity` that binds no fields, only click listeners. Both
 * password rows forward to `click`, which tells them apart by view id.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;

public class PwdSettingActivity_ViewBinding implements Unbinder {
    @Override
    public void unbind() {

    }

    public PwdSettingActivity_ViewBinding(PwdSettingActivity target, View source) {
        View view;
        // A missing row id throws here at bind time instead of leaving a dead button.
        view = Utils.findRequiredView(source, R.id.llResetPassword, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llForgetPassword, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }
}
