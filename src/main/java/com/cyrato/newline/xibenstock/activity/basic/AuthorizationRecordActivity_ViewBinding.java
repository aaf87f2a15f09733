/*
 * Connects AuthorizationRecordActivity's listView and llNoData fields, and its right nav icon
 * click, to views in the inflated layout; ButterKnife.bind(this) in the activity constructs it.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;

public class AuthorizationRecordActivity_ViewBinding implements Unbinder {
    public AuthorizationRecordActivity_ViewBinding(final AuthorizationRecordActivity target, View source) {

        // Throws with the quoted description if the id is missing or the view has another type.
        target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);

        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);

        // Debounced listener: a repeat click that arrives before the first one is handled is
        // dropped.
        Utils.findRequiredView(source, R.id.nav_right, "method 'click'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

    }

    /**
     * Clears nothing, so the bound fields and the listener remain.
     */
    @Override
    public void unbind() {
    }
}
