/*
 * ButterKnife binding for AddAuthorizationRecordActivity. It assigns etPhone and lvContent from
 * the inflated layout and sends taps on tv_submit through a debouncing listener to the activity's
 * click method.
 */
package com.cyrato.newline.xibenstock.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;

public class AddAuthorizationRecordActivity_ViewBinding implements Unbinder {

    public AddAuthorizationRecordActivity_ViewBinding(final AddAuthorizationRecordActivity target, View source) {
        // The required lookups throw if the view is missing or has another type, so a layout
        // mismatch fails at bind time.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", NoScrollListView.class);
        // tv_submit is the only view wired to click.
        Utils.findRequiredView(source, R.id.tv_submit, "method 'click'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    /**
     * unbind does nothing, so the bound fields keep their views.
     */
    @Override
    public void unbind() {
    }
}
