/*
 * Finds every view the discussion detail screen needs in the given root view and stores it in the
 * matching TaskDiscussDetailActivity field. The like and unlike views also get a debounced
 * listener that calls OnClick. Every lookup is required, so a missing id or a view of the wrong
 * type throws while binding. Unlike the add screen's binding, this one implements Unbinder itself
 * rather than extending a base binding. Its unbind does nothing, so the fields keep their views
 * afterwards.
 */
package com.cyrato.newline.xibenstock.activity.task;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.GridViewInScrollView;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;

public class TaskDiscussDetailActivity_ViewBinding implements Unbinder {
  public TaskDiscussDetailActivity_ViewBinding(TaskDiscussDetailActivity target, View source) {
    // The binding order here does not follow the field declarations, and it does not need to: each
    // lookup is independent and only sets its own field.
    target.mScoreLayout = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'mScoreLayout'", LinearLayout.class);
    target.tvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvMark'", TextView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.llMark = Utils.findRequiredViewAsType(source, R.id.ll_mark, "field 'llMark'", LinearLayout.class);
    target.lvContentRemark = Utils.findRequiredViewAsType(source, R.id.lv_content_remark, "field 'lvContentRemark'", NoScrollListView.class);
    target.llRemarkRoot = Utils.findRequiredViewAsType(source, R.id.ll_remark_root, "field 'llRemarkRoot'", LinearLayout.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mContenLayout = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mContenLayout'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mGV = Utils.findRequiredViewAsType(source, R.id.gv_content_sub_file, "field 'mGV'", GridViewInScrollView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    View view;
    // The view is kept so it can be cast into mTvLike and given the listener. The activity later
    // turns its clickability on and off depending on the vote status.
    view = Utils.findRequiredView(source, R.id.tv_like, "field 'mTvLike' and method 'OnClick'");
    target.mTvLike = Utils.castView(view, R.id.tv_like, "field 'mTvLike'", TextView.class);
    // The debounced listener ignores repeat taps until its reset is posted to the main thread, so
    // a fast double tap sends a single vote request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // This shares the OnClick handler with the like view, and OnClick tells them apart by the
    // tapped view's id.
    view = Utils.findRequiredView(source, R.id.tv_un_like, "field 'mTvUnLike' and method 'OnClick'");
    target.mTvUnLike = Utils.castView(view, R.id.tv_un_like, "field 'mTvUnLike'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The agree and disagree buttons are bound only as fields. Their click listeners are set in
    // the activity's initViews, not here.
    target.mActionLayout = Utils.findRequiredViewAsType(source, R.id.ll_discuss_action, "field 'mActionLayout'", LinearLayout.class);
    target.mAgreeBtn = Utils.findRequiredViewAsType(source, R.id.btn_agree, "field 'mAgreeBtn'", Button.class);
    target.mUnAgreeBtn = Utils.findRequiredViewAsType(source, R.id.btn_un_agree, "field 'mUnAgreeBtn'", Button.class);
  }

  @Override
  public void unbind() {
  }
}
