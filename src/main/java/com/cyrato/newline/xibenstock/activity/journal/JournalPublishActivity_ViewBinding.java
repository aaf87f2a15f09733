/*
 * Binds JournalPublishActivity's view fields to views in the activity's layout and sends clicks on
 * seven views to onViewClicked. The superclass binding runs first, then each field is looked up by
 * id. Each lookup is required, so a missing id or a view of the wrong class throws while the
 * screen is being bound.
 */
package com.cyrato.newline.xibenstock.activity.journal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity_ViewBinding;
import com.cyrato.newline.xibenstock.widgets.EditTextWithScrollView;
import com.cyrato.newline.xibenstock.widgets.GridViewInScrollView;

/**
 * Extends the base activity's binding, so the fields declared in BaseTakePhotoActivity are bound
 * by the superclass constructor.
 */
public class JournalPublishActivity_ViewBinding extends BaseTakePhotoActivity_ViewBinding {
  /**
   * target is the activity and source is the root view that the lookups search.
   */
  public JournalPublishActivity_ViewBinding(JournalPublishActivity target, View source) {
    // The superclass binding runs first, so base fields are ready before this class's fields.
    super(target, source);

    // The string names the field for the exception message when the id is missing or the view has
    // another class.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.ivNewMsg = Utils.findRequiredViewAsType(source, R.id.iv_new_msg, "field 'ivNewMsg'", ImageView.class);
    target.navLeft = Utils.findRequiredViewAsType(source, R.id.nav_left, "field 'navLeft'", RelativeLayout.class);
    target.navTitle = Utils.findRequiredViewAsType(source, R.id.nav_title, "field 'navTitle'", TextView.class);
    target.navRightTv = Utils.findRequiredViewAsType(source, R.id.nav_right_tv, "field 'navRightTv'", TextView.class);
    target.navRightIv = Utils.findRequiredViewAsType(source, R.id.nav_right_iv, "field 'navRightIv'", ImageView.class);
    target.navRight = Utils.findRequiredViewAsType(source, R.id.nav_right, "field 'navRight'", LinearLayout.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", LinearLayout.class);
    target.cbAllDay = Utils.findRequiredViewAsType(source, R.id.cb_all_day, "field 'cbAllDay'", SwitchButton.class);
    target.rlStartDepart = Utils.findRequiredViewAsType(source, R.id.rl_start_depart, "field 'rlStartDepart'", RelativeLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.rlFlowName = Utils.findRequiredViewAsType(source, R.id.rl_flow_name, "field 'rlFlowName'", LinearLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.tv11 = Utils.findRequiredViewAsType(source, R.id.tv_11, "field 'tv11'", TextView.class);
    target.tv12 = Utils.findRequiredViewAsType(source, R.id.tv_12, "field 'tv12'", TextView.class);
    target.tv13 = Utils.findRequiredViewAsType(source, R.id.tv_13, "field 'tv13'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditTextWithScrollView.class);
    // Holds each view that needs both a field and a click listener, reused across those views.
    View view;
    // The view is found and cast in two steps because the same view also gets a click listener.
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onViewClicked'");
    target.ivPhoto = Utils.castView(view, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    // DebouncingOnClickListener drops repeat taps that come in quick succession, so one double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClicked switches on v.getId(), so each wired view needs its own case there.
        target.onViewClicked(v);
      }
    });
    // Camera button, wired like the photo button.
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onViewClicked'");
    target.ivCamera = Utils.castView(view, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Document picker button, handled by the same dispatcher.
    view = Utils.findRequiredView(source, R.id.iv_file, "field 'ivFile' and method 'onViewClicked'");
    target.ivFile = Utils.castView(view, R.id.iv_file, "field 'ivFile'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Voice button; onViewClicked asks for microphone permission before recording.
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'onViewClicked'");
    target.ivVoice = Utils.castView(view, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Grid of attachments; its adapter and item listeners are set later in initViews.
    target.gvContentSubFile = Utils.findRequiredViewAsType(source, R.id.gv_content_sub_file, "field 'gvContentSubFile'", GridViewInScrollView.class);
    target.tvTagReplace = Utils.findRequiredViewAsType(source, R.id.tv_tag_replace, "field 'tvTagReplace'", TextView.class);
    target.cbReplace = Utils.findRequiredViewAsType(source, R.id.cb_replace, "field 'cbReplace'", SwitchButton.class);
    target.tvTagReplaceFile = Utils.findRequiredViewAsType(source, R.id.tv_tag_replace_file, "field 'tvTagReplaceFile'", TextView.class);
    // Holds the replacement archive's name; its tag carries the archive id read by startFlow.
    target.tvReplaceFile = Utils.findRequiredViewAsType(source, R.id.tv_replace_file, "field 'tvReplaceFile'", TextView.class);
    target.rlReplaceFile = Utils.findRequiredViewAsType(source, R.id.rl_replace_file, "field 'rlReplaceFile'", RelativeLayout.class);
    target.llReplace = Utils.findRequiredViewAsType(source, R.id.ll_replace, "field 'llReplace'", LinearLayout.class);
    target.tvTagManageRecord = Utils.findRequiredViewAsType(source, R.id.tv_tag_manage_record, "field 'tvTagManageRecord'", TextView.class);
    target.tvManageRecord = Utils.findRequiredViewAsType(source, R.id.tv_manage_record, "field 'tvManageRecord'", TextView.class);
    // Opens the archive selection screen through onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_manage_record, "field 'rlManageRecord' and method 'onViewClicked'");
    target.rlManageRecord = Utils.castView(view, R.id.rl_manage_record, "field 'rlManageRecord'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlManageRecordFile = Utils.findRequiredViewAsType(source, R.id.rl_manage_record_file, "field 'rlManageRecordFile'", RelativeLayout.class);
    // The submit button. Debouncing here helps keep a quick double tap from starting the flow
    // twice.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view and ll_top_tips get only a click listener and no field, but their ids must still
    // exist in the layout or binding throws.
    view = Utils.findRequiredView(source, R.id.rl_start_depart_content, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Opens the template description screen through onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_top_tips, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }
}
