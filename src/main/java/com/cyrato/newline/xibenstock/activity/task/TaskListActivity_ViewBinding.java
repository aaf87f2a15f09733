/*
 * Assigns TaskListActivity's refresh layout, list and empty-state container by id, and routes
 * clicks on nav_right_iv to its click method. Each lookup is required, so the layout must contain
 * all of these ids for binding to succeed.
 */
package com.cyrato.newline.xibenstock.activity.task;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.swipeviewrefresh.SwipeMenuListViewRefresh;

public class TaskListActivity_ViewBinding implements Unbinder {

    public TaskListActivity_ViewBinding(TaskListActivity target, View view) {
        target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.taskList = Utils.findRequiredViewAsType(view, R.id.list, "field 'taskList'", SwipeMenuListViewRefresh.class);
        target.llTasks = Utils.findRequiredViewAsType(view, R.id.ll_tasks, "field 'llTasks'", LinearLayout.class);
        // A DebouncingOnClickListener drops a tap that arrives immediately after a previous one,
        // so rapid taps do not open several dialogs.
        Utils.findRequiredView(view, R.id.nav_right_iv, "method 'click'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
