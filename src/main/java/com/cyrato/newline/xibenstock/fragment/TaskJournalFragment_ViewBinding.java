/*
 * Binds TaskJournalFragment's list, refresh layout and content container from the inflated view by
 * id. Each lookup is required, so a layout that lacks one of these ids, or holds a different view
 * type under it, makes the constructor throw an error naming the quoted field.
 */
package com.cyrato.newline.xibenstock.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;

public class TaskJournalFragment_ViewBinding implements Unbinder {
  public TaskJournalFragment_ViewBinding(TaskJournalFragment target, View source) {

    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field \'lvContent\'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field \'refreshLayout\'", SmartRefreshLayout.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field \'layoutContent\'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}
