/*
 * Connects AuthorizationSuggestActivity's listView, llNoData and mTvTips fields, and its right nav
 * icon click, to views in the inflated layout; ButterKnife.bind(this) in the activity constructs
 * it.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;

public class AuthorizationSuggestActivity_ViewBinding implements Unbinder {
    public AuthorizationSuggestActivity_ViewBinding(final AuthorizationSuggestActivity target, View source) {

        target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);

        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);

        // tv_tips is required, so a layout without it makes binding throw before initViews can set
        // its text.
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);

        // Debounced listener: a repeat click that arrives before the first one is handled is
        // ignored, so a double tap opens the add screen once.
        Utils.findRequiredView(source, R.id.nav_right, "method 'click'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

    }

    /**
     * Releases nothing, so the fields and the listener stay set.
     */
    @Override
    public void unbind() {
    }
}
