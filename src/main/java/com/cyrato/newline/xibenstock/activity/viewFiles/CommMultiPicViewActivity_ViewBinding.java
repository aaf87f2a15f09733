/*
 * Assigns the pager view with id vp_content to CommMultiPicViewActivity's vpContent field; the
 * required lookup fails if the layout lacks that id, and unbind does nothing.
 */
package com.cyrato.newline.xibenstock.activity.viewFiles;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.HackyViewPager;

public class CommMultiPicViewActivity_ViewBinding implements Unbinder {
  public CommMultiPicViewActivity_ViewBinding(CommMultiPicViewActivity target, View source) {
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", HackyViewPager.class);
  }

  @Override
  public void unbind() {

  }
}
