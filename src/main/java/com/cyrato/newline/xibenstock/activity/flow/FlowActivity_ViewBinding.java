/*
 * Assigns each of FlowActivity's bound fields the view with the matching id in its inflated
 * layout, and routes tv_history clicks to onViewClicked. Every lookup throws at once, naming the
 * quoted field, if the id is missing or the view is of another type.
 */
package com.cyrato.newline.xibenstock.activity.flow;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.deleteedittext.deview.DeView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class FlowActivity_ViewBinding implements Unbinder {
    public FlowActivity_ViewBinding(final FlowActivity target, View source) {
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the string names the field in that error.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", DeView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        View view;
        // tv_history is looked up once, cast for the field and reused for the listener, so the
        // field and the click handler always refer to the same view.
        view = Utils.findRequiredView(source, R.id.tv_history, "field 'tvHistory' and method 'onViewClicked'");
        target.tvHistory = Utils.castView(view, R.id.tv_history, "field 'tvHistory'", TextView.class);
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a
        // double tap opens the history screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llSearchBar = Utils.findRequiredViewAsType(source, R.id.ll_search_bar, "field 'llSearchBar'", LinearLayout.class);
        target.layoutTaskMenu = Utils.findRequiredViewAsType(source, R.id.layout_task_menu, "field 'layoutTaskMenu'", LinearLayout.class);
        target.mMenuLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout_menu, "field 'mMenuLayout'", TagFlowLayout.class);
        target.tvFlowFilter = Utils.findRequiredViewAsType(source, R.id.tv_flow_filter, "field 'tvFlowFilter'", TextView.class);
        target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", RelativeLayout.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNoData'", TextView.class);
    }

    public void unbind() {
    }
}
