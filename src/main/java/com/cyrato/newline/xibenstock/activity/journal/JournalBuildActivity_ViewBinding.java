package com.cyrato.newline.xibenstock.activity.journal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.b.b_2;
import butterknife.b.c_2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity_ViewBinding;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binds the activity's fields to their view ids.
 */
public class JournalBuildActivity_ViewBinding extends BaseTakePhotoActivity_ViewBinding {
  public JournalBuildActivity_ViewBinding(final JournalBuildActivity target, View source) {
    super(target, source);

    target.mRefreshLayout = c_2.d(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mAllDayLayout = c_2.d(source, R.id.rl_all_day, "field 'mAllDayLayout'", RelativeLayout.class);
    target.mSwitchCompat = c_2.d(source, R.id.sc_all_day, "field 'mSwitchCompat'", SwitchCompat.class);
    View view;
    // The start time, end time and save views all route to the activity's OnClick, which
    // dispatches on the clicked view's id.
    view = c_2.c(source, R.id.tv_range_start_time, "field 'mTvStartTime' and method 'OnClick'");
    target.mTvStartTime = c_2.a(view, R.id.tv_range_start_time, "field 'mTvStartTime'", TextView.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.OnClick(p0);
      }
    });
    view = c_2.c(source, R.id.tv_range_end_time, "field 'mTvEndTime' and method 'OnClick'");
    target.mTvEndTime = c_2.a(view, R.id.tv_range_end_time, "field 'mTvEndTime'", TextView.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.OnClick(p0);
      }
    });
    target.mFlowLayout = c_2.d(source, R.id.flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
    target.mDateRangeLayout = c_2.d(source, R.id.ll_range_date, "field 'mDateRangeLayout'", LinearLayout.class);
    view = c_2.c(source, R.id.tv_save, "method 'OnClick'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.OnClick(p0);
      }
    });
  }
}
