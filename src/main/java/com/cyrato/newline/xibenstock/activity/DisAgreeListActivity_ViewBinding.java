/*
 * Binds `DisAgreeListActivity`'s seven annotated fields to views under `source`, failing while
 * binding if an id is missing or has the wrong type. Only the department button gets a click
 * listener, which is routed to the activity's `OnClick`.
 */
package com.cyrato.newline.xibenstock.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.deleteedittext.deview.DeView;

public class DisAgreeListActivity_ViewBinding implements Unbinder {

    public DisAgreeListActivity_ViewBinding(DisAgreeListActivity target, View source) {
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'",
                DeView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'",
                TextView.class);
        View view;
        // The department button fills a field and also gets a listener, so it is looked up once
        // and then cast, rather than looked up again.
        view = Utils.findRequiredView(source, R.id.tv_search_department, "field 'tvDepartment' and method 'OnClick'");
        target.tvDepartment = Utils.castView(view, R.id.tv_search_department, "field 'tvDepartment'", TextView.class);
        // Debouncing drops rapid repeat taps, so one burst of taps cannot start several department
        // fetches or open several pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });

        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'",
                LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'",
                SmartRefreshLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'",
                ListView.class);
        target.mTvEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips, "field 'mTvEmptyTips'",
                TextView.class);
    }

    /**
     * Leaves every field and listener in place; nothing is released here.
     */
    @Override
    public void unbind() {
    }
}
