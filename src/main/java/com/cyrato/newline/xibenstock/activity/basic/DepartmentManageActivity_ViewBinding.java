/*
 * Wires DepartmentManageActivity's three list views to its fields and routes taps on the title
 * bar's add icon to its click method. All lookups happen against source in the constructor, and
 * unbind releases nothing.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;

/**
 * 部门管理
 */
public class DepartmentManageActivity_ViewBinding implements Unbinder {
    public DepartmentManageActivity_ViewBinding(final DepartmentManageActivity target, View source) {
        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another type, so source must contain all three.
        target.list_departments = Utils.findRequiredViewAsType(source, R.id.list_departments, "field 'list_departments'",
                NoScrollListView.class);
        target.list_departments_disable = Utils.findRequiredViewAsType(source, R.id.list_departments_disable, "field 'list_departments_disable'",
                NoScrollListView.class);

        target.ll_departments_disable = Utils.findRequiredViewAsType(source, R.id.ll_departments_disable, "field 'll_departments_disable'",
                LinearLayout.class);

        // The debounced listener drops repeat taps that arrive before it re-enables itself, so a
        // quick double tap opens the add screen only once.
        Utils.findRequiredView(source, R.id.nav_right_iv, "method 'click'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Nothing is held by this binding.
    }
}
