/*
 * Binds each annotated field of ReimbursementPublishActivity to its view in the source hierarchy,
 * after the base-class binding has run. It also attaches debounced click listeners to the four
 * views listed in the activity's @OnClick, each forwarding to target.OnClick, which routes by view
 * id. The description strings identify the field or method in the error raised when a required
 * view is absent or of the wrong type.
 */
package com.cyrato.newline.xibenstock.activity.flow;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity_ViewBinding;
import com.cyrato.newline.xibenstock.widgets.EditTextWithScrollView;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;

public class ReimbursementPublishActivity_ViewBinding extends BaseTakePhotoActivity_ViewBinding {
  public ReimbursementPublishActivity_ViewBinding(ReimbursementPublishActivity target, View source) {
    // Base-class fields are bound first, so the subclass bindings below run against an already
    // partly bound target.
    super(target, source);

    target.tvFillStatusBar = Utils.findRequiredViewAsType(source, R.id.tv_fill_status_bar, "field 'tvFillStatusBar'", TextView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.ivNewMsg = Utils.findRequiredViewAsType(source, R.id.iv_new_msg, "field 'ivNewMsg'", ImageView.class);
    target.navLeft = Utils.findRequiredViewAsType(source, R.id.nav_left, "field 'navLeft'", RelativeLayout.class);
    target.navTitle = Utils.findRequiredViewAsType(source, R.id.nav_title, "field 'navTitle'", TextView.class);
    target.navRightTv = Utils.findRequiredViewAsType(source, R.id.nav_right_tv, "field 'navRightTv'", TextView.class);
    target.navRightIv = Utils.findRequiredViewAsType(source, R.id.nav_right_iv, "field 'navRightIv'", ImageView.class);
    target.navRight = Utils.findRequiredViewAsType(source, R.id.nav_right, "field 'navRight'", LinearLayout.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", LinearLayout.class);
    target.tvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvMark'", TextView.class);
    // One local is reused for each clickable view. The view is found untyped, cast to the field's
    // type, and then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_top_tips, "field 'llTopTips' and method 'OnClick'");
    target.llTopTips = Utils.castView(view, R.id.ll_top_tips, "field 'llTopTips'", LinearLayout.class);
    // The debouncing listener filters rapid repeated taps before forwarding. OnClick then decides
    // by id what the tap means, so these ids must stay in step with the activity's @OnClick list.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.llFlowNode = Utils.findRequiredViewAsType(source, R.id.ll_flow_node, "field 'llFlowNode'", LinearLayout.class);
    target.tvTagStartDepart = Utils.findRequiredViewAsType(source, R.id.tv_tag_start_depart, "field 'tvTagStartDepart'", TextView.class);
    target.tvDepartName = Utils.findRequiredViewAsType(source, R.id.tv_depart_name, "field 'tvDepartName'", TextView.class);
    // Clicks on the department row reach OnClick. OnClick opens the selection dialog only when
    // more than one start department exists.
    view = Utils.findRequiredView(source, R.id.rl_start_depart_content, "field 'rlStartDepartContent' and method 'OnClick'");
    target.rlStartDepartContent = Utils.castView(view, R.id.rl_start_depart_content, "field 'rlStartDepartContent'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.rlStartDepart = Utils.findRequiredViewAsType(source, R.id.rl_start_depart, "field 'rlStartDepart'", RelativeLayout.class);
    target.tvTagFlowName = Utils.findRequiredViewAsType(source, R.id.tv_tag_flow_name, "field 'tvTagFlowName'", TextView.class);
    target.etFlowName = Utils.findRequiredViewAsType(source, R.id.et_flow_name, "field 'etFlowName'", EditText.class);
    target.rlFlowName = Utils.findRequiredViewAsType(source, R.id.rl_flow_name, "field 'rlFlowName'", RelativeLayout.class);
    target.lvFee = Utils.findRequiredViewAsType(source, R.id.lv_fee, "field 'lvFee'", NoScrollListView.class);
    // The add-fee row forwards to the same OnClick, which opens the fee detail screen with no
    // existing fee.
    view = Utils.findRequiredView(source, R.id.rl_add, "field 'rlAdd' and method 'OnClick'");
    target.rlAdd = Utils.castView(view, R.id.rl_add, "field 'rlAdd'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.llFee = Utils.findRequiredViewAsType(source, R.id.ll_fee, "field 'llFee'", LinearLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditTextWithScrollView.class);
    // The confirm button forwards to OnClick, which runs validation and then submission.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'OnClick'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }
}
