/*
 * Connects SuggestActivity's annotated fields to views in the inflated source tree. Most fields
 * use a typed lookup. The department filter and the more icon each get a debounced click listener
 * that calls the activity's shared OnClick, which branches on the view id. A missing id or wrong
 * view class makes the constructor fail. Fields are assigned directly, so they must not be
 * private.
 */
package com.cyrato.newline.xibenstock.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;
import com.cyrato.newline.xibenstock.widgets.deleteedittext.deview.DeView;

public class SuggestActivity_ViewBinding implements Unbinder {
  public SuggestActivity_ViewBinding(SuggestActivity target, View source) {
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", DeView.class);
    target.mUnFinishedListView = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'mUnFinishedListView'", ListView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    View view;
    // The filter view is both stored in tvDepartment and wired to OnClick, so one lookup serves
    // both uses.
    view = Utils.findRequiredView(source, R.id.tv_search_department, "field 'tvDepartment' and method 'OnClick'");
    target.tvDepartment = Utils.castView(view, R.id.tv_search_department, "field 'tvDepartment'", TextView.class);
    // Debouncing drops a click that arrives before the previous one has been handled, so a double
    // tap opens the department dialog or starts one department load only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mFinishedListView = Utils.findRequiredViewAsType(source, R.id.lv_content_remark, "field 'mFinishedListView'", NoScrollListView.class);
    target.llRemarkRoot = Utils.findRequiredViewAsType(source, R.id.ll_remark_root, "field 'llRemarkRoot'", LinearLayout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNoData'", TextView.class);
    target.mTvEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips, "field 'mTvEmptyTips'", TextView.class);
    // The more icon has no field; it is looked up only to attach the listener that routes to
    // OnClick.
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
