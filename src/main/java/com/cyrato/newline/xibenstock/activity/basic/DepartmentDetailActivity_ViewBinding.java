/*
 * Binds DepartmentDetailActivity's fields to views found by ID in a source view and routes clicks
 * on ll_discuss, nav_right and rl_score to the activity's click method. Each lookup is required,
 * so a layout missing any of these IDs fails during binding rather than later with a null field.
 * Clicks go through DebouncingOnClickListener, which drops rapid repeat taps.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.ListViewForScrollView;

public class DepartmentDetailActivity_ViewBinding implements Unbinder {
  /**
   * The source view must already hold the inflated activity layout, since every ID here is looked
   * up inside it.
   */
  public DepartmentDetailActivity_ViewBinding(final DepartmentDetailActivity target, View source) {
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListViewForScrollView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.ivScoreBottom = Utils.findRequiredViewAsType(source, R.id.iv_score_bottom, "field 'ivScoreBottom'", ImageView.class);
    target.ivScoreBottomGray = Utils.findRequiredViewAsType(source, R.id.iv_score_bottom_gray, "field 'ivScoreBottomGray'", ImageView.class);
    target.tvDicussCount = Utils.findRequiredViewAsType(source, R.id.tv_dicuss_count, "field 'tvDicussCount'", TextView.class);
    // flag is declared as a plain View, so it is stored without a cast.
    target.flag = Utils.findRequiredView(source, R.id.flag, "field 'flag'");
    View view;
    // ll_discuss is both stored in a field and given a click listener; the description string
    // names both, for the error message when the view is missing.
    view = Utils.findRequiredView(source, R.id.ll_discuss, "field 'llDiscuss' and method 'click'");
    target.llDiscuss = Utils.castView(view, R.id.ll_discuss, "field 'llDiscuss'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.ll_stopduty = Utils.findRequiredViewAsType(source, R.id.ll_stopduty, "field 'll_stopduty'", LinearLayout.class);
    target.list_stopduty = Utils.findRequiredViewAsType(source, R.id.list_stopduty, "field 'list_stopduty'", ListViewForScrollView.class);
    // nav_right and rl_score get click listeners only, with no field assigned; the shared variable
    // view is reused for each lookup.
    view = Utils.findRequiredView(source, R.id.nav_right, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_score, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
