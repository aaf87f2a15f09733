/*
 * Connects FlowFragment's layout to its fields. The constructor finds six views in the inflated
 * source view and stores them on the target. It also sends clicks on the add row and on the
 * history-flow text to the fragment's onViewClicked. unbind undoes this: it nulls the target's
 * view fields and removes both click listeners. It may run only once, because a second call
 * throws.
 */
package com.cyrato.newline.xibenstock.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;

public class FlowFragment_ViewBinding implements Unbinder {
  private FlowFragment target;

  /**
   * Kept so that unbind can still remove the add row's click listener after it has nulled the
   * target's field.
   */
  private View viewRlAdd;

  private View viewTvHistoryFlow;

  public FlowFragment_ViewBinding(final FlowFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when rl_add is missing from source, so
    // construction stops instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.rl_add, "field 'rlAdd' and method 'onViewClicked'");
    target.rlAdd = Utils.castView(view, R.id.rl_add, "field 'rlAdd'", RelativeLayout.class);
    viewRlAdd = view;
    // The debouncing listener drops repeat taps that come in quick succession. Both rows share
    // onViewClicked, which tells them apart by the view it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history_flow, "field 'tvHistoryFlow' and method 'onViewClicked'");
    target.tvHistoryFlow = Utils.castView(view, R.id.tv_history_flow, "field 'tvHistoryFlow'", TextView.class);
    viewTvHistoryFlow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last four views get fields only and no listener.
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", ListView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", RelativeLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FlowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeat call stops at the check above and never reaches
    // the view fields below, which are already null.
    this.target = null;

    target.rlAdd = null;
    target.tvHistoryFlow = null;
    target.lvContent = null;
    target.layoutContent = null;
    target.llEmpty = null;
    target.refreshLayout = null;

    // The saved views are used here because the target's fields were nulled just above.
    viewRlAdd.setOnClickListener(null);
    viewRlAdd = null;
    viewTvHistoryFlow.setOnClickListener(null);
    viewTvHistoryFlow = null;
  }
}
