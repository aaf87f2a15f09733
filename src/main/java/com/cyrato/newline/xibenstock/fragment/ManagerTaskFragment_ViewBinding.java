/*
 * Connects ManagerTaskFragment's views and clicks. The constructor stores nine views in the
 * fragment's fields: the two list views, the single-department panel's views, the no-data panel
 * and the scroll view. Clicks on the history-score and tasks rows go to the fragment's click
 * method, and those two rows have no field of their own. unbind nulls all nine fields and removes
 * both listeners, and a second call returns at once.
 */
package com.cyrato.newline.xibenstock.fragment;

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

public class ManagerTaskFragment_ViewBinding implements Unbinder {
  private ManagerTaskFragment target;

  /**
   * These two saved views exist only so that unbind can remove their listeners.
   */
  private View viewHistoryScore;

  private View viewTasks;

  public ManagerTaskFragment_ViewBinding(final ManagerTaskFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with its quoted field description if the id is missing or the view has
    // another type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListViewForScrollView.class);
    target.llOneDept = Utils.findRequiredViewAsType(source, R.id.ll_one_dept, "field 'llOneDept'", LinearLayout.class);
    target.listDepts = Utils.findRequiredViewAsType(source, R.id.list_depts, "field 'listDepts'", ListViewForScrollView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.tvLeader = Utils.findRequiredViewAsType(source, R.id.tv_leader, "field 'tvLeader'", TextView.class);
    target.ivLeader = Utils.findRequiredViewAsType(source, R.id.iv_leader, "field 'ivLeader'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, com.jph.takephoto.R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.ll_history_score, "method 'click'");
    viewHistoryScore = view;
    // The debouncing listener drops repeat taps. click tells the two rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tasks, "method 'click'");
    viewTasks = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ManagerTaskFragment target = this.target;
    // A repeat call finds target null and returns without touching anything.
    if (target == null) return;
    this.target = null;

    target.listView = null;
    target.llOneDept = null;
    target.listDepts = null;
    target.tvName = null;
    target.tvScore = null;
    target.llNoData = null;
    target.tvLeader = null;
    target.ivLeader = null;
    target.scrollView = null;

    // Listeners are removed through the saved views, since these rows were never stored on the
    // target.
    viewHistoryScore.setOnClickListener(null);
    viewHistoryScore = null;
    viewTasks.setOnClickListener(null);
    viewTasks = null;
  }
}
