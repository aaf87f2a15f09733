/*
 * Filled in by ButterKnife.bind for TaskDutyFragment; it sets the list field to the ListView with
 * id lv_content and throws when that view is absent.
 */
package com.cyrato.newline.xibenstock.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;

public class TaskDutyFragment_ViewBinding implements Unbinder {
  public TaskDutyFragment_ViewBinding(TaskDutyFragment target, View source) {
    target.list = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'list'", ListView.class);
  }

  @Override
  public void unbind() {
  }
}
