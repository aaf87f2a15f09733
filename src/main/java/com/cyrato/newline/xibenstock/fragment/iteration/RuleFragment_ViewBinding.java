/*
 * Assigns nineteen view fields of RuleFragment from an inflated layout, one required lookup per
 * field. ButterKnife.bind in RuleFragment.createContentView runs this constructor. unbind has an
 * empty body, so the fields keep their views after it is called, and calling it twice has no
 * effect.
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

import com.google.android.material.tabs.TabLayout;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.NoSlidingViewPager;
import com.cyrato.newline.xibenstock.widgets.deleteedittext.deview.DeView;

public class RuleFragment_ViewBinding implements Unbinder {
  /**
   * No reference to the target is stored, so this constructor is the only place this class touches
   * the fragment.
   */
  public RuleFragment_ViewBinding(RuleFragment target, View source) {
    // Each lookup fails if its id is missing from the layout or the view cannot be cast to the
    // given type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoSlidingViewPager.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    // Looked up as DeView to match the field type that RuleFragment uses for its search text
    // watcher.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", DeView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.llSearchBar = Utils.findRequiredViewAsType(source, R.id.ll_search_bar, "field 'llSearchBar'", LinearLayout.class);
    target.llTabAction = Utils.findRequiredViewAsType(source, R.id.ll_tab_action, "field 'llTabAction'", LinearLayout.class);
    target.lvContentSearch = Utils.findRequiredViewAsType(source, R.id.lv_content_search, "field 'lvContentSearch'", ListView.class);
    target.tvFillStatusBar = Utils.findRequiredViewAsType(source, R.id.tv_fill_status_bar, "field 'tvFillStatusBar'", TextView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.ivNewMsg = Utils.findRequiredViewAsType(source, R.id.iv_new_msg, "field 'ivNewMsg'", ImageView.class);
    target.navLeft = Utils.findRequiredViewAsType(source, R.id.nav_left, "field 'navLeft'", RelativeLayout.class);
    target.navTitle = Utils.findRequiredViewAsType(source, R.id.nav_title, "field 'navTitle'", TextView.class);
    target.navRightTv = Utils.findRequiredViewAsType(source, R.id.nav_right_tv, "field 'navRightTv'", TextView.class);
    target.navRightIv = Utils.findRequiredViewAsType(source, R.id.nav_right_iv, "field 'navRightIv'", ImageView.class);
    target.navRight = Utils.findRequiredViewAsType(source, R.id.nav_right, "field 'navRight'", LinearLayout.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", LinearLayout.class);
    target.tvSearchBack = Utils.findRequiredViewAsType(source, R.id.tv_search_back, "field 'tvSearchBack'", TextView.class);
    // The last three fields are declared at the top of RuleFragment but are bound here after the
    // others; the order has no effect.
    target.llSearchNoData = Utils.findRequiredViewAsType(source, R.id.ll_search_no_data, "field 'llSearchNoData'", LinearLayout.class);
  }

  /**
   * Nothing is cleared here, so the fragment keeps these views until the next bind replaces them.
   */
  @Override
  public void unbind() {
  }
}
