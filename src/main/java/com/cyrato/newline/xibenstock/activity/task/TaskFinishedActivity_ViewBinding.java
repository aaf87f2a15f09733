/*
 * Assigns the five @BindView fields of TaskFinishedActivity by id under the given root view,
 * including the stopped-duty container and list used by DepartmentDetailCallback. A missing id or
 * a mismatched widget type makes findRequiredViewAsType fail with the field's name.
 */
package com.cyrato.newline.xibenstock.activity.task;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.ListViewForScrollView;

public class TaskFinishedActivity_ViewBinding implements Unbinder {
  public TaskFinishedActivity_ViewBinding(TaskFinishedActivity target, View view) {
    target.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", ListViewForScrollView.class);
    target.tvTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(view, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.ll_stopduty = Utils.findRequiredViewAsType(view, R.id.ll_stopduty, "field 'll_stopduty'", LinearLayout.class);
    target.list_stopduty = Utils.findRequiredViewAsType(view, R.id.list_stopduty, "field 'list_stopduty'", ListViewForScrollView.class);
  }

  /**
   * Does nothing, so the bound fields keep their view references.
   */
  @Override
  public void unbind() {
  }
}
