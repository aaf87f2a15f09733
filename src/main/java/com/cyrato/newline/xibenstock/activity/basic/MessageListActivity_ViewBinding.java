/*
 * Assigns the message list, empty-state container and refresh layout of `MessageListActivity` from
 * the given view by id, failing if any of them is missing or has another type. It also connects
 * the nav right text view to the activity's `click` method through ButterKnife's debouncing
 * listener, which drops rapid repeat taps so the confirm dialog is not opened twice.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;

public class MessageListActivity_ViewBinding implements Unbinder {
    public MessageListActivity_ViewBinding(MessageListActivity target, View source) {
        target.dataListView = Utils.findRequiredViewAsType(source, R.id.data_listView, "field 'dataListView'", ListView.class);
        target.llNoMsgs = Utils.findRequiredViewAsType(source, R.id.ll_no_msgs, "field 'llNoMsgs'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.nav_right_tv, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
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
