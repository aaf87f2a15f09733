/*
 * Assigns the activity's five view fields from the layout root by ID. Each lookup is required and
 * typed, so a missing or mismatched view fails during binding. No listeners are set here; the
 * long-press and refresh handlers are attached in the activity itself.
 */
package com.cyrato.newline.xibenstock.activity.flow;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;

public class MerchantFlowManagerActivity_ViewBinding implements Unbinder {

    public MerchantFlowManagerActivity_ViewBinding(MerchantFlowManagerActivity target, View source) {
        target.listview = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'listview'", ExpandableListView.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.tvCommonEmpty = Utils.findRequiredViewAsType(source, R.id.tv_common_empty, "field 'tvCommonEmpty'", TextView.class);
        target.llComEmpty = Utils.findRequiredViewAsType(source, R.id.ll_com_empty, "field 'llComEmpty'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
    }
}
