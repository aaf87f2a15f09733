/*
 * Assigns the required ll_parent view from the source hierarchy to the target's field. It throws
 * if the id is absent or the view is not a LinearLayout.
 */
package com.cyrato.newline.xibenstock.activity.flow;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;

public class DepartmentControlManagerActivity_ViewBinding implements Unbinder {
  public DepartmentControlManagerActivity_ViewBinding(DepartmentControlManagerActivity target,
      View source) {
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
  }

  @Override
  public void unbind() {}
}
