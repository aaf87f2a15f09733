/*
 * Connects the views of the manager fragment's layout to its fields and sends clicks on three
 * views to its click(View) method. All lookups happen in the constructor against the given root
 * view, so a missing id or a view of the wrong type stops construction with an error naming the
 * field. unbind() clears those fields and then removes the three click listeners through views
 * kept in this object.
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

public class TaskManagerIterateFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(), so a second call returns at the null check without touching anything.
   */
  private TaskManagerIterateFragment target;

  private View viewLlDiscuss;

  /**
   * ll_history_score and ll_tasks are held only in these fields; the fragment has no field for
   * them, so unbind() needs these to detach their listeners.
   */
  private View viewLlHistoryScore;

  private View viewLlTasks;

  public TaskManagerIterateFragment_ViewBinding(final TaskManagerIterateFragment target,
      View source) {
    this.target = target;

    target.tv_merchant_name = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tv_merchant_name'", TextView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    // The field listView is bound to R.id.list, matching the fragment's @BindView on that field.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListViewForScrollView.class);
    target.llOneDept = Utils.findRequiredViewAsType(source, R.id.ll_one_dept, "field 'llOneDept'", LinearLayout.class);

    target.listDepts = Utils.findRequiredViewAsType(source, R.id.list_depts, "field 'listDepts'", ListViewForScrollView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.tvLeader = Utils.findRequiredViewAsType(source, R.id.tv_leader, "field 'tvLeader'", TextView.class);
    target.ivLeader = Utils.findRequiredViewAsType(source, R.id.iv_leader, "field 'ivLeader'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvDicussCount = Utils.findRequiredViewAsType(source, R.id.tv_dicuss_count, "field 'tvDicussCount'", TextView.class);
    target.tvDiscussContent = Utils.findRequiredViewAsType(source, R.id.tv_discuss_content, "field 'tvDiscussContent'", TextView.class);
    // Bound without a cast, so a view of any type with this id is accepted.
    target.flag = Utils.findRequiredView(source, R.id.flag, "field 'flag'");
    View view;
    view = Utils.findRequiredView(source, R.id.ll_discuss, "field 'llDiscuss' and method 'click'");
    viewLlDiscuss = view;
    target.llDiscuss = Utils.castView(view, R.id.ll_discuss, "field 'llDiscuss'", LinearLayout.class);
    // The debouncing listener ignores a click that arrives too soon after an accepted one, so a
    // double tap calls click() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.ll_stopduty = Utils.findRequiredViewAsType(source, R.id.ll_stopduty, "field 'll_stopduty'", LinearLayout.class);
    target.list_stopduty = Utils.findRequiredViewAsType(source, R.id.list_stopduty, "field 'list_stopduty'", ListViewForScrollView.class);
    // Looked up only for its listener; nothing on the fragment is assigned.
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
    TaskManagerIterateFragment target = this.target;
    if (target == null) return;
    this.target = null;

    target.tv_merchant_name = null;
    target.iv_logo = null;
    target.listView = null;
    target.llOneDept = null;
    target.listDepts = null;
    target.tvName = null;
    target.tvScore = null;
    target.llNoData = null;
    target.tvLeader = null;
    target.ivLeader = null;
    target.scrollView = null;
    target.tvDicussCount = null;
    target.tvDiscussContent = null;
    target.flag = null;
    target.llDiscuss = null;
    target.ivAdd = null;
    target.ll_stopduty = null;
    target.list_stopduty = null;

    // Runs after the target's fields are nulled and goes through the views held here, because the
    // target no longer refers to them.
    viewLlDiscuss.setOnClickListener(null);
    viewLlDiscuss = null;
    viewLlHistoryScore.setOnClickListener(null);
    viewLlHistoryScore = null;
    viewLlTasks.setOnClickListener(null);
    viewLlTasks = null;
  }
}
