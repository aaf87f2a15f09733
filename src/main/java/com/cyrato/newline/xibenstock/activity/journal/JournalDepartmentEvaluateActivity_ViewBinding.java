package com.cyrato.newline.xibenstock.activity.journal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.cyrato.newline.oa.R;

public class JournalDepartmentEvaluateActivity_ViewBinding implements Unbinder {
  @SuppressWarnings("ConstantConditions")
  public JournalDepartmentEvaluateActivity_ViewBinding(JournalDepartmentEvaluateActivity target,
      View source) {
    // The quoted text names the field, and the layout must hold a view of this id and type.
    target.tvFillStatusBar = c_2.d(source, R.id.tv_fill_status_bar, "field 'tvFillStatusBar'", TextView.class);
    target.ivLeft = c_2.d(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.ivNewMsg = c_2.d(source, R.id.iv_new_msg, "field 'ivNewMsg'", ImageView.class);
    target.navLeft = c_2.d(source, R.id.nav_left, "field 'navLeft'", RelativeLayout.class);
    target.navTitle = c_2.d(source, R.id.nav_title, "field 'navTitle'", TextView.class);
    target.navRightTv = c_2.d(source, R.id.nav_right_tv, "field 'navRightTv'", TextView.class);
    target.navRightIv = c_2.d(source, R.id.nav_right_iv, "field 'navRightIv'", ImageView.class);
    target.navRight = c_2.d(source, R.id.nav_right, "field 'navRight'", LinearLayout.class);
    target.commonTitle = c_2.d(source, R.id.common_title, "field 'commonTitle'", LinearLayout.class);
    target.tvScore = c_2.d(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvOk = c_2.d(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.rvMember = c_2.d(source, R.id.rv_member, "field 'rvMember'", RecyclerView.class);
    target.tvRemarkCount = c_2.d(source, R.id.tv_remark_count, "field 'tvRemarkCount'", TextView.class);
    target.rlRemarkCount = c_2.d(source, R.id.rl_remark_count, "field 'rlRemarkCount'", RelativeLayout.class);
    target.lvContent = c_2.d(source, R.id.lv_content, "field 'lvContent'", ListView.class);
    target.mSeekBar = c_2.d(source, R.id.seekbar, "field 'mSeekBar'", AppCompatSeekBar.class);
    target.mTv1 = c_2.d(source, R.id.tv_level_1, "field 'mTv1'", TextView.class);
    target.mTv2 = c_2.d(source, R.id.tv_level_2, "field 'mTv2'", TextView.class);
    target.mTv3 = c_2.d(source, R.id.tv_level_3, "field 'mTv3'", TextView.class);
    target.mTv4 = c_2.d(source, R.id.tv_level_4, "field 'mTv4'", TextView.class);
    target.mTv5 = c_2.d(source, R.id.tv_level_5, "field 'mTv5'", TextView.class);
    target.mTvDeptScore = c_2.d(source, R.id.tv_dept_head, "field 'mTvDeptScore'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
