/*
 * Fills and clears the view fields of FlowIterateFragment for ButterKnife. The constructor runs
 * when createContentView calls ButterKnife.bind on the inflated root, looking up each of the
 * twelve views by id and casting it to its field's type. unbind later sets the same twelve fields
 * back to null.
 */
package com.cyrato.newline.xibenstock.fragment.iteration;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.deleteedittext.deview.DeView;

public class FlowIterateFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are written; it is kept so that unbind can clear them.
   */
  private FlowIterateFragment target;

  /**
   * findRequiredViewAsType throws if an id is missing from source or the view has another type, so
   * the layout must contain all twelve ids; the quoted field name appears in that error message.
   */
  public FlowIterateFragment_ViewBinding(FlowIterateFragment target, View source) {
    this.target = target;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", DeView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvHistoryFlow = Utils.findRequiredViewAsType(source, R.id.tv_history_flow, "field 'tvHistoryFlow'", TextView.class);
    target.llSearchBar = Utils.findRequiredViewAsType(source, R.id.ll_search_bar, "field 'llSearchBar'", LinearLayout.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", RelativeLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tvMerchantName'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.llSearchNoData = Utils.findRequiredViewAsType(source, R.id.ll_search_no_data, "field 'llSearchNoData'", LinearLayout.class);
  }

  /**
   * Clears the bound fields so the fragment no longer holds the views from the last bind. The null
   * checks in the event handlers then also catch events that arrive after unbind.
   */
  @Override
  public void unbind() {
    // Bound views are cleared from the fragment.
    FlowIterateFragment target = this.target;
    target.etSearch = null;
    target.tvCancel = null;
    target.tvHistoryFlow = null;
    target.llSearchBar = null;
    target.lvContent = null;
    target.refreshLayout = null;
    target.layoutContent = null;
    target.ivLogo = null;
    target.tvMerchantName = null;
    target.ivRight = null;
    target.llTitle = null;
    target.llSearchNoData = null;
  }
}
