/*
 * ButterKnife binding for AddAuthorizerActivity. It assigns etPhone, llMember and lvContent from
 * the inflated layout and sends taps on tv_submit through a debouncing listener to the activity's
 * click method.
 */
package com.cyrato.newline.xibenstock.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;

public class AddAuthorizerActivity_ViewBinding implements Unbinder {

    public AddAuthorizerActivity_ViewBinding(final AddAuthorizerActivity target, View source) {
        // Each required lookup throws if the id is absent or the view has the wrong type, so
        // binding fails early rather than leaving a field null.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.llMember = Utils.findRequiredViewAsType(source, R.id.ll_member, "field 'llMember'", LinearLayout.class);
        target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", NoScrollListView.class);
        // Only tv_submit is wired here. The row buttons get their listeners in MemberAdapter.
        Utils.findRequiredView(source, R.id.tv_submit, "method 'click'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    /**
     * Nothing is cleared on unbind; the fields keep their views.
     */
    @Override
    public void unbind() {
    }
}
