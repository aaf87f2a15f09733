/*
 * Assigns each @BindView field of TaskDiscussListActivity by looking its id up under the given
 * root view. ButterKnife.bind in bindViews reaches this two-argument constructor.
 * findRequiredViewAsType fails if an id is missing or the view has another type, and names the
 * field in the message, so layout changes must keep these ids and widget types.
 */
package com.cyrato.newline.xibenstock.activity.task;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;

public class TaskDiscussListActivity_ViewBinding implements Unbinder {
  public TaskDiscussListActivity_ViewBinding(TaskDiscussListActivity target, View view) {
    target.tvTips = Utils.findRequiredViewAsType(view, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.llTips = Utils.findRequiredViewAsType(view, R.id.ll_tips, "field 'llTips'", LinearLayout.class);
    target.lvContent = Utils.findRequiredViewAsType(view, R.id.lv_content, "field 'lvContent'", NoScrollListView.class);
    target.tvRemark = Utils.findRequiredViewAsType(view, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.llMark = Utils.findRequiredViewAsType(view, R.id.ll_mark, "field 'llMark'", LinearLayout.class);
    target.lvContentRemark = Utils.findRequiredViewAsType(view, R.id.lv_content_remark, "field 'lvContentRemark'", NoScrollListView.class);
    target.llRemarkRoot = Utils.findRequiredViewAsType(view, R.id.ll_remark_root, "field 'llRemarkRoot'", LinearLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(view, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.mTvEmptyTips = Utils.findRequiredViewAsType(view, R.id.tv_empty_tips, "field 'mTvEmptyTips'", TextView.class);
  }

  /**
   * Leaves every bound field set; nothing is cleared when the binding is released.
   */
  @Override
  public void unbind() {
  }
}
