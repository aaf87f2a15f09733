/*
 * Assigns TaskListByMonthActivity's list, refresh layout and no-data container by id, and every
 * lookup is required. No click handlers are bound here, and unbind clears nothing.
 */
package com.cyrato.newline.xibenstock.activity.task;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;

public class TaskListByMonthActivity_ViewBinding implements Unbinder {

    public TaskListByMonthActivity_ViewBinding(TaskListByMonthActivity target, View view) {
        target.listView = Utils.findRequiredViewAsType(view, R.id.list, "field 'listView'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.llNoData = Utils.findRequiredViewAsType(view, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
