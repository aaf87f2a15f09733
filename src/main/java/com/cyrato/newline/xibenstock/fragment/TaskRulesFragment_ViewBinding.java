/*
 * Binds TaskRulesFragment's list, refresh layout, content container and empty panel by id. The
 * last two are what updateEmptyState toggles. Each lookup is required, so a missing id or a view
 * of another type makes the constructor throw an error naming the quoted field.
 */
package com.cyrato.newline.xibenstock.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;

public class TaskRulesFragment_ViewBinding implements Unbinder {
  public TaskRulesFragment_ViewBinding(TaskRulesFragment target, View source) {

    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field \'lvContent\'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field \'refreshLayout\'", SmartRefreshLayout.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field \'layoutContent\'", RelativeLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);

  }

  @Override
  public void unbind() {
  }
}
