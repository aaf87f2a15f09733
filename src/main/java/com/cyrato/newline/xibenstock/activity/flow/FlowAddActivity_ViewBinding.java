/*
 * Looks up FlowAddActivity's empty view and template list by id and assigns them to its fields,
 * throwing if either is missing or of the wrong type.
 */
package com.cyrato.newline.xibenstock.activity.flow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;

public class FlowAddActivity_ViewBinding implements Unbinder {
    public FlowAddActivity_ViewBinding(FlowAddActivity target, View view) {
        target.llEmpty = Utils.findRequiredViewAsType(view, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.lvContent = Utils.findRequiredViewAsType(view, R.id.lv_content, "field 'lvContent'", ListView.class);
    }

    public void unbind() {
    }
}
