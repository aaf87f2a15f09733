/*
 * Finds R.id.lv_content under source, requires it to be a NoScrollExpandListView and assigns it to
 * the activity's listview field. unbind clears nothing.
 */
package com.cyrato.newline.xibenstock.activity.flow;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.NoScrollExpandListView;

public class FlowHistoryDetailActivity_ViewBinding implements Unbinder {

    public FlowHistoryDetailActivity_ViewBinding(FlowHistoryDetailActivity target, View source) {
        target.listview = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'listview'", NoScrollExpandListView.class);
    }

    public void unbind() {
    }
}
