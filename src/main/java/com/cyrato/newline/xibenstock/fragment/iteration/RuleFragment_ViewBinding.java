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

/**
 * Assigns every bound view field of RuleFragment from the inflated source view. Each class
 * argument matches the field's declared type, so DeView and NoSlidingViewPager fields receive
 * those exact types.
 */
public class RuleFragment_ViewBinding implements Unbinder {
  public RuleFragment_ViewBinding(RuleFragment target, View source) {
    // RuleFragment's own checks are the only guard against unbound fields; clearSearch, for
    // example, tests etSearch for null.
    target.tabLayout = Utils.d(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.d(source, R.id.viewPager, "field 'viewPager'", NoSlidingViewPager.class);
    target.rlSearch = Utils.d(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.etSearch = Utils.d(source, R.id.et_search, "field 'etSearch'", DeView.class);
    target.tvCancel = Utils.d(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.llSearchBar = Utils.d(source, R.id.ll_search_bar, "field 'llSearchBar'", LinearLayout.class);
    target.llTabAction = Utils.d(source, R.id.ll_tab_action, "field 'llTabAction'", LinearLayout.class);
    target.lvContentSearch = Utils.d(source, R.id.lv_content_search, "field 'lvContentSearch'", ListView.class);
    target.tvFillStatusBar = Utils.d(source, R.id.tv_fill_status_bar, "field 'tvFillStatusBar'", TextView.class);
    target.ivLeft = Utils.d(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.ivNewMsg = Utils.d(source, R.id.iv_new_msg, "field 'ivNewMsg'", ImageView.class);
    target.navLeft = Utils.d(source, R.id.nav_left, "field 'navLeft'", RelativeLayout.class);
    target.navTitle = Utils.d(source, R.id.nav_title, "field 'navTitle'", TextView.class);
    target.navRightTv = Utils.d(source, R.id.nav_right_tv, "field 'navRightTv'", TextView.class);
    target.navRightIv = Utils.d(source, R.id.nav_right_iv, "field 'navRightIv'", ImageView.class);
    target.navRight = Utils.d(source, R.id.nav_right, "field 'navRight'", LinearLayout.class);
    target.commonTitle = Utils.d(source, R.id.common_title, "field 'commonTitle'", LinearLayout.class);
    target.tvSearchBack = Utils.d(source, R.id.tv_search_back, "field 'tvSearchBack'", TextView.class);
    target.llSearchNoData = Utils.d(source, R.id.ll_search_no_data, "field 'llSearchNoData'", LinearLayout.class);
  }

  /**
   * Nothing is cleared here, so the fragment keeps its view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
