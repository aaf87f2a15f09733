/*
 * Connects BossTaskFragment's views and click handler for ButterKnife. The constructor finds every
 * bound view in the inflated layout, casts it and stores it in the fragment's field, and routes
 * clicks on four areas to the fragment's click method. unbind clears those fields so the fragment
 * no longer holds the views. It may run only once, because a second call throws
 * IllegalStateException.
 */
package com.cyrato.newline.xibenstock.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.ListViewForScrollView;

public class BossTaskFragment_ViewBinding implements Unbinder {
  private BossTaskFragment target;

  /**
   * findRequiredViewAsType throws if an id is missing from source or its view has the wrong type,
   * so the layout must contain every bound id. The description strings only name the field or
   * method in that error message.
   */
  public BossTaskFragment_ViewBinding(final BossTaskFragment target, View source) {
    this.target = target;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListViewForScrollView.class);
    target.llNoDataOne = Utils.findRequiredViewAsType(source, R.id.ll_no_data_one, "field 'llNoDataOne'", LinearLayout.class);
    target.llDeptsTwo = Utils.findRequiredViewAsType(source, R.id.ll_depts_two, "field 'llDeptsTwo'", LinearLayout.class);
    target.llDeptsOne = Utils.findRequiredViewAsType(source, R.id.ll_depts_one, "field 'llDeptsOne'", LinearLayout.class);
    target.tvLeader = Utils.findRequiredViewAsType(source, R.id.tv_leader, "field 'tvLeader'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.listDepts = Utils.findRequiredViewAsType(source, R.id.list_depts, "field 'listDepts'", ListViewForScrollView.class);
    target.llOneDept = Utils.findRequiredViewAsType(source, R.id.ll_one_dept, "field 'llOneDept'", LinearLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListViewForScrollView.class);
    target.ivLeader = Utils.findRequiredViewAsType(source, R.id.iv_leader, "field 'ivLeader'", ImageView.class);
    // The two switch areas are both fields and click targets, so each view is found once, cast for
    // its field and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_switch, "field 'llSwitch' and method 'click'");
    target.llSwitch = Utils.castView(view, R.id.ll_switch, "field 'llSwitch'", LinearLayout.class);
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a quick double tap does not run click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_switch_one, "field 'llSwitchOne' and method 'click'");
    target.llSwitchOne = Utils.castView(view, R.id.ll_switch_one, "field 'llSwitchOne'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, com.jph.takephoto.R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.scorllOne = Utils.findRequiredViewAsType(source, R.id.scorllOne, "field 'scorllOne'", ScrollView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivAvatarOne = Utils.findRequiredViewAsType(source, R.id.iv_avatar_one, "field 'ivAvatarOne'", ImageView.class);
    // ll_history_score and ll_tasks only forward clicks. No field keeps a reference to them.
    view = Utils.findRequiredView(source, R.id.ll_history_score, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tasks, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a repeated unbind fails immediately. Nulling every
    // view field lets the fragment drop the destroyed view hierarchy.
    BossTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.listView = null;
    target.llNoDataOne = null;
    target.llDeptsTwo = null;
    target.llDeptsOne = null;
    target.tvLeader = null;
    target.tvScore = null;
    target.tvName = null;
    target.listDepts = null;
    target.llOneDept = null;
    target.list = null;
    target.ivLeader = null;
    target.llSwitch = null;
    target.llSwitchOne = null;
    target.scrollView = null;
    target.scorllOne = null;
    target.ivAvatar = null;
    target.ivAvatarOne = null;
  }
}
