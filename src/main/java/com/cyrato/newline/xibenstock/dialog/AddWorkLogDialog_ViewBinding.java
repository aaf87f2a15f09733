/*
 * Binds AddWorkLogDialog's views: the constructor assigns the confirm layout, text field and
 * checkbox from source, and routes clicks on the confirm layout and the close icon to
 * onViewClicked. unbind does nothing.
 */
package com.cyrato.newline.xibenstock.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;

public class AddWorkLogDialog_ViewBinding implements Unbinder {
    public AddWorkLogDialog_ViewBinding(final AddWorkLogDialog target, View source) {
        View view;
        // The confirm layout is both a field and a click target, so one lookup feeds the cast and
        // the listener.
        view = Utils.findRequiredView(source, R.id.layout_confirm, "field 'mConfirmLayout' and method 'onViewClicked'");
        target.mConfirmLayout = Utils.castView(view, R.id.layout_confirm, "field 'mConfirmLayout'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_add_work_log, "field 'mEtContent'", EditText.class);
        target.mCB = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCB'", CheckBox.class);
        // The close icon is looked up only to attach a click listener; the dialog has no field for
        // it.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Leaves the bound fields set.
     */
    @Override
    public void unbind() {
    }
}
