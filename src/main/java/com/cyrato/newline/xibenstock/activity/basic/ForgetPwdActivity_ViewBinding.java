/*
 * Binds ForgetPwdActivity's views by resource id into its package-visible fields and connects five
 * views to its single click method. That method then branches on the view id. The five are the
 * code button, the two clear buttons, the voice button and the submit panel. Each gets
 * ButterKnife's debouncing listener, which ignores further clicks until a re-enable posted to the
 * main thread has run, so a quick double tap reaches click only once. The edit fields, the phone
 * hint and the countdown label are only looked up and given no listener. unbind is empty, so
 * fields and listeners stay attached.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {


    public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
        // One variable is reused for each view that needs both a field and a listener.
        View view;
        // For views that also get a listener, this looks the view up first and casts it
        // afterwards, so the same object gets the field and the listener.
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'click'");
        target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
        target.etNewPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_new_pwd_again, "field 'etNewPwdAgain'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ll_clear_new_pwd, "field 'llClearNewPwd' and method 'click'");
        target.llClearNewPwd = Utils.castView(view, R.id.ll_clear_new_pwd, "field 'llClearNewPwd'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_clear_new_pwd_again, "field 'llClearNewPwdAgain' and method 'click'");
        target.llClearNewPwdAgain = Utils.castView(view, R.id.ll_clear_new_pwd_again, "field 'llClearNewPwdAgain'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvTimeCountdown = Utils.findRequiredViewAsType(source, R.id.tv_time_countdown, "field 'tvTimeCountdown'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvVoice, "field 'tvVoice' and method 'click'");
        target.tvVoice = Utils.castView(view, R.id.tvVoice, "field 'tvVoice'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // The submit panel gets a listener but no field, since the activity only reacts to its
        // clicks.
        view = Utils.findRequiredView(source, R.id.llSubmit, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    /**
     * Clears nothing, so the target keeps its view references after unbind.
     */
    @Override
    public void unbind() {
    }
}
