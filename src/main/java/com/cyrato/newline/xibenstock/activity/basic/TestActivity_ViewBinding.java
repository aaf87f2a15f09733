/*
 * Wires TestActivity's fields to views in the given source hierarchy. Each required id is looked
 * up, checked against the expected class and assigned to the matching target field. The department
 * text view also routes its clicks to the target's OnClick. All lookups happen once, in the
 * constructor, and unbind does nothing.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;
import com.cyrato.newline.xibenstock.widgets.deleteedittext.deview.DeView;

public class TestActivity_ViewBinding implements Unbinder {
  public TestActivity_ViewBinding(TestActivity target, View source) {
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", SwipeMenuListView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", DeView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    View view;
    // The view is fetched as a plain View first so the same instance can be cast into the field
    // and also given the click listener. A missing id fails with a description naming both the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.tv_search_department, "field 'tvDepartment' and method 'OnClick'");
    target.tvDepartment = Utils.castView(view, R.id.tv_search_department, "field 'tvDepartment'", TextView.class);
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession before it
    // calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.llSearchBar = Utils.findRequiredViewAsType(source, R.id.ll_search_bar, "field 'llSearchBar'", LinearLayout.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", NoScrollListView.class);
    target.lvContentRemark = Utils.findRequiredViewAsType(source, R.id.lv_content_remark, "field 'lvContentRemark'", NoScrollListView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
  }

  @Override
  public void unbind() {}
}
