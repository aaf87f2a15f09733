/*
 * Fills the evaluation activity's view fields from an inflated layout. The constructor looks up
 * each field's id under source and casts the view to the field's declared type.
 * ButterKnife.bind(activity) finds this class by its name and calls that constructor with the
 * window's decor view, so each @BindView field in the activity must appear here with the same id
 * and type.
 */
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
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;

public class JournalDepartmentEvaluateActivity_ViewBinding implements Unbinder {
  /**
   * Each lookup throws when the id is missing from source or the view has a different type, and
   * the quoted field name goes into that message. The fields are assigned directly, so they must
   * not be private in the activity.
   */
  @SuppressWarnings("ConstantConditions")
  public JournalDepartmentEvaluateActivity_ViewBinding(JournalDepartmentEvaluateActivity target,
      View source) {
    target.tvFillStatusBar = Utils.findRequiredViewAsType(source, R.id.tv_fill_status_bar, "field 'tvFillStatusBar'", TextView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.ivNewMsg = Utils.findRequiredViewAsType(source, R.id.iv_new_msg, "field 'ivNewMsg'", ImageView.class);
    target.navLeft = Utils.findRequiredViewAsType(source, R.id.nav_left, "field 'navLeft'", RelativeLayout.class);
    target.navTitle = Utils.findRequiredViewAsType(source, R.id.nav_title, "field 'navTitle'", TextView.class);
    target.navRightTv = Utils.findRequiredViewAsType(source, R.id.nav_right_tv, "field 'navRightTv'", TextView.class);
    target.navRightIv = Utils.findRequiredViewAsType(source, R.id.nav_right_iv, "field 'navRightIv'", ImageView.class);
    target.navRight = Utils.findRequiredViewAsType(source, R.id.nav_right, "field 'navRight'", LinearLayout.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", LinearLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.rvMember = Utils.findRequiredViewAsType(source, R.id.rv_member, "field 'rvMember'", RecyclerView.class);
    target.tvRemarkCount = Utils.findRequiredViewAsType(source, R.id.tv_remark_count, "field 'tvRemarkCount'", TextView.class);
    target.rlRemarkCount = Utils.findRequiredViewAsType(source, R.id.rl_remark_count, "field 'rlRemarkCount'", RelativeLayout.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", ListView.class);
    // mSeekBar has to be assigned here before setupSeekBar runs in bindViews.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekBar'", AppCompatSeekBar.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv_level_1, "field 'mTv1'", TextView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv_level_2, "field 'mTv2'", TextView.class);
    target.mTv3 = Utils.findRequiredViewAsType(source, R.id.tv_level_3, "field 'mTv3'", TextView.class);
    target.mTv4 = Utils.findRequiredViewAsType(source, R.id.tv_level_4, "field 'mTv4'", TextView.class);
    target.mTv5 = Utils.findRequiredViewAsType(source, R.id.tv_level_5, "field 'mTv5'", TextView.class);
    target.mTvDeptScore = Utils.findRequiredViewAsType(source, R.id.tv_dept_head, "field 'mTvDeptScore'", TextView.class);
  }

  /**
   * Unbinding does nothing, so the fields keep their view references after unbind is called.
   */
  @Override
  public void unbind() {
  }
}
