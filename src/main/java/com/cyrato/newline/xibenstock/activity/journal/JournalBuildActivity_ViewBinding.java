/*
 * Binds JournalBuildActivity's fields to views by id, failing if a required view is missing. It
 * also routes clicks on the start-time, end-time and save views through debouncing listeners to
 * the activity's OnClick.
 */
package com.cyrato.newline.xibenstock.activity.journal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity_ViewBinding;
import com.zhy.view.flowlayout.TagFlowLayout;

public class JournalBuildActivity_ViewBinding extends BaseTakePhotoActivity_ViewBinding {
  public JournalBuildActivity_ViewBinding(final JournalBuildActivity target, View source) {
    super(target, source);

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mAllDayLayout = Utils.findRequiredViewAsType(source, R.id.rl_all_day, "field 'mAllDayLayout'", RelativeLayout.class);
    target.mSwitchCompat = Utils.findRequiredViewAsType(source, R.id.sc_all_day, "field 'mSwitchCompat'", SwitchCompat.class);
    View view;
    // The start-time view is bound as a field and also gets a click listener, so OnClick receives
    // the view whose id it checks.
    view = Utils.findRequiredView(source, R.id.tv_range_start_time, "field 'mTvStartTime' and method 'OnClick'");
    target.mTvStartTime = Utils.castView(view, R.id.tv_range_start_time, "field 'mTvStartTime'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_range_end_time, "field 'mTvEndTime' and method 'OnClick'");
    target.mTvEndTime = Utils.castView(view, R.id.tv_range_end_time, "field 'mTvEndTime'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
    target.mDateRangeLayout = Utils.findRequiredViewAsType(source, R.id.ll_range_date, "field 'mDateRangeLayout'", LinearLayout.class);
    // The save view is not kept as a field; it only forwards clicks to OnClick, which calls
    // save().
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }
}
