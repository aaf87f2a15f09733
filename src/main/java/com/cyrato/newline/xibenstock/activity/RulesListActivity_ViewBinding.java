/*
 * Looks up the list view and refresh layout by id in the source view and stores them in the
 * activity's fields, with no listeners attached.
 */
package com.cyrato.newline.xibenstock.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;

public class RulesListActivity_ViewBinding implements Unbinder {
    @Override
    public void unbind() {

    }

    public RulesListActivity_ViewBinding(RulesListActivity target, View source) {

        // findRequiredViewAsType throws if the id is missing or the view is of another type.
        target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'",SmartRefreshLayout.class);
    }
}
