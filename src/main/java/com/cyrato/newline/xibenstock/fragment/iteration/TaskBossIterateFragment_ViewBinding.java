/*
 * Connects the views of an inflated layout to the fields of a TaskBossIterateFragment and sends
 * clicks on five of those views to its click(View) method. The constructor does every lookup at
 * once against the given root view, so each listed id must exist in that layout or construction
 * fails. The five clickable views are also kept in this object's own fields, because two of them
 * have no field on the fragment and unbind() still has to detach their listeners. unbind()
 * reverses the work: it clears the fragment's view fields first, then removes and forgets the
 * click listeners.
 */
package com.cyrato.newline.xibenstock.fragment.iteration;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.ListViewForScrollView;

public class TaskBossIterateFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null target is how a repeated unbind() call is recognised and
   * skipped.
   */
  private TaskBossIterateFragment target;

  /**
   * These five fields hold the clickable views so unbind() can remove their listeners;
   * ll_history_score and ll_tasks are held only here and never assigned to the target.
   */
  private View viewLlSwitch;

  private View viewLlSwitchOne;

  private View viewLlDiscuss;

  private View viewLlHistoryScore;

  private View viewLlTasks;

  public TaskBossIterateFragment_ViewBinding(final TaskBossIterateFragment target, View source) {
    this.target = target;
    // Each findRequiredViewAsType looks the id up under source and casts the result to the given
    // class; a missing view or a wrong type throws, and the quoted text names the field in that
    // error.
    target.tv_merchant_name = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tv_merchant_name'", TextView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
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
    View view;
    // findRequiredView plus castView is used instead of findRequiredViewAsType because the same
    // View object is needed twice, once for the field and once to attach the listener.
    view = Utils.findRequiredView(source, R.id.ll_switch, "field 'llSwitch' and method 'click'");
    viewLlSwitch = view;
    target.llSwitch = Utils.castView(view, R.id.ll_switch, "field 'llSwitch'", LinearLayout.class);
    // DebouncingOnClickListener drops a click that follows too soon after an accepted one, so a
    // double tap reaches click() once; the View passed on lets click() tell the five sources apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_switch_one, "field 'llSwitchOne' and method 'click'");
    viewLlSwitchOne = view;
    target.llSwitchOne = Utils.castView(view, R.id.ll_switch_one, "field 'llSwitchOne'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.scorllOne = Utils.findRequiredViewAsType(source, R.id.scorllOne, "field 'scorllOne'", ScrollView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivAvatarOne = Utils.findRequiredViewAsType(source, R.id.iv_avatar_one, "field 'ivAvatarOne'", ImageView.class);
    target.tvDicussCount = Utils.findRequiredViewAsType(source, R.id.tv_dicuss_count, "field 'tvDicussCount'", TextView.class);
    target.tvDiscussContent = Utils.findRequiredViewAsType(source, R.id.tv_discuss_content, "field 'tvDiscussContent'", TextView.class);
    // Bound as a plain View with no cast, so a view of any type with this id is accepted.
    target.flag = Utils.findRequiredView(source, R.id.flag, "field 'flag'");
    view = Utils.findRequiredView(source, R.id.ll_discuss, "field 'llDiscuss' and method 'click'");
    viewLlDiscuss = view;
    target.llDiscuss = Utils.castView(view, R.id.ll_discuss, "field 'llDiscuss'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.llDepartmentDisable = Utils.findRequiredViewAsType(source, R.id.ll_department_disable, "field 'llDepartmentDisable'", LinearLayout.class);
    target.tvDisableDepartment = Utils.findRequiredViewAsType(source, R.id.tv_disable_department, "field 'tvDisableDepartment'", TextView.class);
    // Looked up only for its listener: the description names just the method, and nothing on the
    // target is assigned.
    view = Utils.findRequiredView(source, R.id.ll_history_score, "method 'click'");
    viewLlHistoryScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tasks, "method 'click'");
    viewLlTasks = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The fragment is read into a local so its fields can still be cleared after this.target is
    // set to null.
    TaskBossIterateFragment target = this.target;
    if (target == null) return;
    this.target = null;

    target.tv_merchant_name = null;
    target.iv_logo = null;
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
    target.tvDicussCount = null;
    target.tvDiscussContent = null;
    target.flag = null;
    target.llDiscuss = null;
    target.ivAdd = null;
    target.llDepartmentDisable = null;
    target.tvDisableDepartment = null;

    // Listeners are detached through the views held in this object, since the target's fields were
    // nulled just above and two of these views never had a target field.
    viewLlSwitch.setOnClickListener(null);
    viewLlSwitch = null;
    viewLlSwitchOne.setOnClickListener(null);
    viewLlSwitchOne = null;
    viewLlDiscuss.setOnClickListener(null);
    viewLlDiscuss = null;
    viewLlHistoryScore.setOnClickListener(null);
    viewLlHistoryScore = null;
    viewLlTasks.setOnClickListener(null);
    viewLlTasks = null;
  }
}
