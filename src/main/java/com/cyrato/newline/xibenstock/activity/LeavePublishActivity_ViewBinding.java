/*
 * Wires the leave screen's views into a LeavePublishActivity using ButterKnife's binding pattern.
 * The constructor first lets the BaseTakePhotoActivity binding bind the base fields. It then looks
 * up each annotated field in source by id and attaches a click listener to every id listed in the
 * activity's @OnClick. Each listener is a DebouncingOnClickListener that forwards to
 * target.OnClick, so all these ids share the activity's single switch. The views are looked up as
 * required, so a layout missing any of these ids makes binding fail at construction.
 */
package com.cyrato.newline.xibenstock.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity_ViewBinding;
import com.cyrato.newline.xibenstock.widgets.EditTextWithScrollView;

public class LeavePublishActivity_ViewBinding extends BaseTakePhotoActivity_ViewBinding {
  public LeavePublishActivity_ViewBinding(final LeavePublishActivity target, View source) {
    // The base binding runs first, so base-class views are bound before this class's own.
    super(target, source);

    // One local is reused for each clickable view. Each view is looked up once, then both cast
    // into its field and given a listener.
    View view;
    target.tvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvMark'", TextView.class);
    target.llFlowNode = Utils.findRequiredViewAsType(source, R.id.ll_flow_node, "field 'llFlowNode'", LinearLayout.class);
    target.llFlowNodeContent = Utils.findRequiredViewAsType(source, R.id.ll_flow_node_content, "field 'llFlowNodeContent'", LinearLayout.class);
    target.tvLeaveType = Utils.findRequiredViewAsType(source, R.id.tv_leave_type, "field 'tvLeaveType'", TextView.class);
    // The debug string names both the field and the method, so an error on a missing view says
    // which binding needed it.
    view = Utils.findRequiredView(source, R.id.rl_leave_type_content, "field 'rlLeaveTypeContent' and method 'OnClick'");
    target.rlLeaveTypeContent = Utils.castView(view, R.id.rl_leave_type_content, "field 'rlLeaveTypeContent'", RelativeLayout.class);
    // The debouncing listener ignores further clicks until the main thread runs its re-enable
    // step. A second tap on any debounced view before then is dropped, so a quick double tap on a
    // row opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.tvLeaveStartTime = Utils.findRequiredViewAsType(source, R.id.tv_leave_start_time, "field 'tvLeaveStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_start_time_content, "field 'rlStartTimeContent' and method 'OnClick'");
    target.rlStartTimeContent = Utils.castView(view, R.id.rl_start_time_content, "field 'rlStartTimeContent'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.tvLeaveEndTime = Utils.findRequiredViewAsType(source, R.id.tv_leave_end_time, "field 'tvLeaveEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_end_time_content, "field 'rlEndTimeContent' and method 'OnClick'");
    target.rlEndTimeContent = Utils.castView(view, R.id.rl_end_time_content, "field 'rlEndTimeContent'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.tvLeaveTimeCounter = Utils.findRequiredViewAsType(source, R.id.tv_leave_time_counter, "field 'tvLeaveTimeCounter'", TextView.class);
    target.rlLeaveTimeCounter = Utils.findRequiredViewAsType(source, R.id.rl_leave_time_counter, "field 'rlLeaveTimeCounter'", RelativeLayout.class);
    target.tvLeaveHourCounter = Utils.findRequiredViewAsType(source, R.id.tv_leave_hour_counter, "field 'tvLeaveHourCounter'", TextView.class);
    target.rlLeaveHourCounter = Utils.findRequiredViewAsType(source, R.id.rl_leave_hour_counter, "field 'rlLeaveHourCounter'", RelativeLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditTextWithScrollView.class);
    target.rlStartDepart = Utils.findRequiredViewAsType(source, R.id.rl_start_depart, "field 'rlStartDepart'", RelativeLayout.class);
    target.tvDepartName = Utils.findRequiredViewAsType(source, R.id.tv_depart_name, "field 'tvDepartName'", TextView.class);
    target.llLeave = Utils.findRequiredViewAsType(source, R.id.ll_leave, "field 'llLeave'", LinearLayout.class);
    // These icons only forward clicks and have no field here. Their ids have no case in the
    // activity's switch, so what they do rests with the base-class OnClick that the activity calls
    // first.
    view = Utils.findRequiredView(source, R.id.iv_photo, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_file, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    // The submit button reaches submitLeave through the switch. Debouncing keeps a double tap
    // within the same frame from submitting twice.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    // Unlike rl_start_depart, bound above as a field, this clickable row is only wired to OnClick.
    view = Utils.findRequiredView(source, R.id.rl_start_depart_content, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_top_tips, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }
}
