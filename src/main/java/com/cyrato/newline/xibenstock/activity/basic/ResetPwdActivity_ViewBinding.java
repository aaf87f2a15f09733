/*
 * Connects ResetPwdActivity's fields and click handler to the views found under source, all inside
 * the constructor. The three EditTexts are looked up by id and type-checked. The three
 * clear-button layouts are both stored in fields and given click listeners. The submit layout gets
 * only a listener and no field. Every listener forwards to target.onClick, so all taps pass
 * through the activity's one switch.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;

public class ResetPwdActivity_ViewBinding implements Unbinder {
    /**
     * Each findRequired call throws if the id is missing from the layout; the quoted text names
     * the field or method for that error message.
     */
    public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
        target.etNewPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_new_pwd_again, "field 'etNewPwdAgain'", EditText.class);
        // One local is reused for each clickable view, so it can be stored in a field and given a
        // listener.
        View view;
        view = Utils.findRequiredView(source, R.id.ll_clear_pwd, "field 'llClearPwd' and method 'onClick'");
        target.llClearPwd = Utils.castView(view, R.id.ll_clear_pwd, "field 'llClearPwd'", LinearLayout.class);
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, which limits a quick double tap to one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_clear_new_pwd, "field 'llClearNewPwd' and method 'onClick'");
        target.llClearNewPwd = Utils.castView(view, R.id.ll_clear_new_pwd, "field 'llClearNewPwd'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_clear_new_pwd_again, "field 'llClearNewPwdAgain' and method 'onClick'");
        target.llClearNewPwdAgain = Utils.castView(view, R.id.ll_clear_new_pwd_again, "field 'llClearNewPwdAgain'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Submit is looked up only to attach a listener; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.llSubmit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

/**
 * unbind is empty, so the fields stay set and the listeners stay attached for as long as the
 * activity exists.
 */
@Override
    public void unbind() {

    }
}
