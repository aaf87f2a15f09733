/*
 * Binds the reason field of SuggestAgreeActivity and sends debounced tv_confirm taps to its
 * OnClick, after the superclass constructor has set up the base photo-activity bindings. The
 * confirm view is looked up only to attach the listener and is not kept in a field. The lookups
 * are required, so a missing id or a wrong view type throws.
 */
package com.cyrato.newline.xibenstock.activity.task;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity_ViewBinding;
import com.cyrato.newline.xibenstock.widgets.EditTextWithScrollView;

public class SuggestAgreeActivity_ViewBinding extends BaseTakePhotoActivity_ViewBinding {

    public SuggestAgreeActivity_ViewBinding(SuggestAgreeActivity target, View source) {
        super(target, source);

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
}
