/*
 * Binds the reason field of SuggestShitActivity, sends debounced tv_confirm taps to its OnClick,
 * and lets unbind release the activity and the field.
 */
package com.cyrato.newline.xibenstock.activity.task;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.EditTextWithScrollView;

public class SuggestShitActivity_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can clear the activity's field; null once unbind has run.
     */
    private SuggestShitActivity target;

    public SuggestShitActivity_ViewBinding(SuggestShitActivity target, View source) {
        this.target = target;

        // A required lookup, so it throws if et_remark is missing or is not an
        // EditTextWithScrollView.
        target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditTextWithScrollView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SuggestShitActivity target = this.target;
        // A second unbind throws, since the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the field drops the activity's reference to the view after unbind.
        target.mEtRemark = null;
    }
}
