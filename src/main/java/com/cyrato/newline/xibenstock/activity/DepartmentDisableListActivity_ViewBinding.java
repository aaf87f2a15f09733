/*
 * Binds the list view field of DepartmentDisableListActivity from the inflated layout, with no
 * click handlers.
 */
package com.cyrato.newline.xibenstock.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;

public class DepartmentDisableListActivity_ViewBinding implements Unbinder {
  public DepartmentDisableListActivity_ViewBinding(DepartmentDisableListActivity target,
      View source) {
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", ListView.class);
  }

  /**
   * Does nothing, so the field stays set after unbind.
   */
  @Override
  public void unbind() {
  }
}
