/*
 * Binds the refresh layout and list view by id to the list activity's fields. unbind nulls both
 * fields and drops the target, so a second unbind call throws IllegalStateException.
 */
package com.cyrato.newline.xibenstock.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;

public class RulesViolateListActivity_ViewBinding implements Unbinder {
    private RulesViolateListActivity target;

    public RulesViolateListActivity_ViewBinding(RulesViolateListActivity target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", ListView.class);
    }

    @Override
    public void unbind() {
        RulesViolateListActivity target = this.target;
        // Guards against unbinding twice; target is nulled just below, so the next call fails
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.lvContent = null;
    }
}
