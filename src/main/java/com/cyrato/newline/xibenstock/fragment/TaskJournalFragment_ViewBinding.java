package com.cyrato.newline.xibenstock.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;

/**
 * Assigns the fragment's three bound views from source by id. An id renamed in the layout must be
 * renamed here as well.
 */
public class TaskJournalFragment_ViewBinding implements Unbinder {
  public TaskJournalFragment_ViewBinding(TaskJournalFragment target, View source) {

    target.lvContent = Utils.d(source, R.id.lv_content, "field \'lvContent\'", ListView.class);
    target.refreshLayout = Utils.d(source, R.id.refreshLayout, "field \'refreshLayout\'", SmartRefreshLayout.class);
    target.layoutContent = Utils.d(source, R.id.layout_content, "field \'layoutContent\'", RelativeLayout.class);
  }
}
