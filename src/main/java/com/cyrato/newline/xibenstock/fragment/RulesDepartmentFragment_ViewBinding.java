/*
 * Filled in by ButterKnife.bind(this, view) in RulesDepartmentFragment. It looks up each of the
 * fragment's six view fields by id in the inflated layout and casts it to the field's type.
 * findRequiredViewAsType throws an exception naming the field when the id is missing or the view
 * has another type, so the layout must contain all six ids. The fields are assigned once here and
 * nothing else writes them.
 */
package com.cyrato.newline.xibenstock.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;

public class RulesDepartmentFragment_ViewBinding implements Unbinder {
  public RulesDepartmentFragment_ViewBinding(RulesDepartmentFragment target, View source) {
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", ExpandableListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // This is the fragment layout's iv_logo; each rule row looks up its own view with the same id
    // inside getChildView.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvCommonEmpty = Utils.findRequiredViewAsType(source, R.id.tv_common_empty, "field 'tvCommonEmpty'", TextView.class);
    target.llComEmpty = Utils.findRequiredViewAsType(source, R.id.ll_com_empty, "field 'llComEmpty'", LinearLayout.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}
