/*
 * Binds the remark list screen's refresh layout, list, content container and empty layout by id
 * into the activity's fields, and clears them again on unbind. Each lookup uses
 * findRequiredViewAsType, which throws when the id is missing from the layout or has a different
 * view type. No click listeners are attached here.
 */
package com.cyrato.newline.xibenstock.activity.journal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;

public class JournalRemarkListActivity_ViewBinding implements Unbinder {
  private JournalRemarkListActivity target;

  public JournalRemarkListActivity_ViewBinding(JournalRemarkListActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", ListView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'rlContent'", RelativeLayout.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mEmptyLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    JournalRemarkListActivity target = this.target;
    // The stored target is nulled right after this check, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.refreshLayout = null;
    target.lvContent = null;
    target.rlContent = null;
    target.mEmptyLayout = null;
  }
}
