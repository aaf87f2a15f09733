/*
 * Fills the four view fields of DepartmentFlowManagerActivity by looking up each id in the given
 * root view and casting it to the field's type. findRequiredViewAsType fails if any id is missing
 * or has another type.
 */
package com.cyrato.newline.xibenstock.activity.flow;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;

public class DepartmentFlowManagerActivity_ViewBinding implements Unbinder {
    public DepartmentFlowManagerActivity_ViewBinding(DepartmentFlowManagerActivity departmentFlowManagerActivity, View view) {
        departmentFlowManagerActivity.tvCommonEmpty = Utils.findRequiredViewAsType(view, R.id.tv_common_empty, "field 'tvCommonEmpty'", TextView.class);
        departmentFlowManagerActivity.llLoading = Utils.findRequiredViewAsType(view, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
        departmentFlowManagerActivity.llEmpty = Utils.findRequiredViewAsType(view, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        departmentFlowManagerActivity.listview = Utils.findRequiredViewAsType(view, R.id.lv_content, "field 'listview'", ExpandableListView.class);
    }

    /**
     * Does nothing, so the bound fields keep their views.
     */
    @Override
    public void unbind() {
    }
}
