/*
 * Connects each view field of FlowHistoryActivity to the view with the matching id inside a source
 * view, and clears those fields again on unbind.
 */
package com.cyrato.newline.xibenstock.activity.flow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.deleteedittext.deview.DeView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Holds the activity until unbind, so the same binding cannot be cleared twice.
 */
public class FlowHistoryActivity_ViewBinding implements Unbinder {
  private FlowHistoryActivity target;

  /**
   * findRequiredViewAsType finds each id and casts the view to the field's type. The quoted field
   * name is used only to label the error raised when a view is missing or of the wrong type.
   */
  public FlowHistoryActivity_ViewBinding(FlowHistoryActivity target, View source) {
    this.target = target;

    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", RelativeLayout.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", DeView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNoData'", TextView.class);
    target.mMenuLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout_menu, "field 'mMenuLayout'", TagFlowLayout.class);
    target.tvFlowFilter = Utils.findRequiredViewAsType(source, R.id.tv_flow_filter, "field 'tvFlowFilter'", TextView.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    target.layoutTaskMenu = Utils.findRequiredViewAsType(source, R.id.layout_task_menu, "field 'layoutTaskMenu'", LinearLayout.class);
  }

  /**
   * Sets every bound field back to null so the activity no longer refers to its views.
   */
  @Override
  public void unbind() {
    FlowHistoryActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContent = null;
    target.lvContent = null;
    target.refreshLayout = null;
    target.etSearch = null;
    target.tvCancel = null;
    target.llSearch = null;
    target.llEmpty = null;
    target.tvNoData = null;
    target.mMenuLayout = null;
    target.tvFlowFilter = null;
    target.tvHistory = null;
    target.layoutTaskMenu = null;
  }
}
