/*
 * Binds `DepartmentMemberActivity`'s annotated fields to views in the layout, and routes clicks on
 * the leader header and the nav-right button to `click`. Each lookup is a required view, so a
 * missing id or a wrong type fails while binding.
 */
package com.cyrato.newline.xibenstock.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;

public class DepartmentMemberActivity_ViewBinding implements Unbinder {

  public DepartmentMemberActivity_ViewBinding(DepartmentMemberActivity target,
      View view) {
    target.swipe = Utils.findRequiredViewAsType(view, R.id.swipe, "field 'swipe'",
        ListView.class);
    target.llNoData = Utils.findRequiredViewAsType(view, R.id.ll_no_data, "field 'llNoData'",
        LinearLayout.class);
    target.ivLogo = Utils
        .findRequiredViewAsType(view, R.id.iv_logo, "field 'ivLogo'",
            ImageView.class);
    target.tvName = Utils
        .findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'",
            TextView.class);
    target.tvPhone = Utils
        .findRequiredViewAsType(view, R.id.tv_phone, "field 'tvPhone'",
            TextView.class);
    // This one view fills the `llLeader` field and also gets a click listener, so the description
    // string names both.
    View view2 = Utils.findRequiredView(view, R.id.ll_leader, "field 'llLeader' and method 'click'");
    target.llLeader = Utils.castView(view2, R.id.ll_leader, "field 'llLeader'", LinearLayout.class);
    // Debouncing drops rapid repeat taps, so a double tap does not open two call dialogs.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });

    // `nav_right` only gets a listener and no field, so it is looked up without a cast.
    View view3 = Utils.findRequiredView(view, R.id.nav_right, "method 'click'");
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  /**
   * Leaves the fields and listeners in place; nothing is cleared on unbind.
   */
  @Override
  public void unbind() {
  }
}
