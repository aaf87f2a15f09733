/*
 * Connects FlowPublishActivity's annotated fields to the views under source and routes clicks on
 * four views to target.OnClick. The base class binding runs first through super. Each required
 * lookup fails at bind time if its id is absent from the layout, and the quoted description names
 * the field or method in that error. DebouncingOnClickListener stops a burst of taps from being
 * delivered as several calls to OnClick.
 */
package com.cyrato.newline.xibenstock.activity.flow;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity_ViewBinding;
import com.cyrato.newline.xibenstock.widgets.EditTextWithScrollView;

public class FlowPublishActivity_ViewBinding extends BaseTakePhotoActivity_ViewBinding {
	
	public FlowPublishActivity_ViewBinding(final FlowPublishActivity target, View source) {
		// The base class binds its own fields first, so its views are set before this class looks
		// anything up.
		super(target, source);
		
		View view;
		target.tvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvMark'", TextView.class);
		target.llFlowNode = Utils.findRequiredViewAsType(source, R.id.ll_flow_node, "field 'llFlowNode'", LinearLayout.class);
		target.tvTagStartDepart = Utils.findRequiredViewAsType(source, R.id.tv_tag_start_depart, "field 'tvTagStartDepart'", TextView.class);
		target.tvDepartName = Utils.findRequiredViewAsType(source, R.id.tv_depart_name, "field 'tvDepartName'", TextView.class);
		// The view is looked up untyped first so the same instance can be cast to the field and
		// also given the click listener.
		view = Utils.findRequiredView(source, R.id.rl_start_depart_content, "field 'rlStartDepartContent' and method 'OnClick'");
		target.rlStartDepartContent = Utils.castView(view, R.id.rl_start_depart_content, "field 'rlStartDepartContent'", RelativeLayout.class);
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// Department clicks go to the same OnClick switch as the other bound views.
				target.OnClick(v);
			}
		});
		target.rlStartDepart = Utils.findRequiredViewAsType(source, R.id.rl_start_depart, "field 'rlStartDepart'", RelativeLayout.class);
		target.tvTagFlowName = Utils.findRequiredViewAsType(source, R.id.tv_tag_flow_name, "field 'tvTagFlowName'", TextView.class);
		target.etFlowName = Utils.findRequiredViewAsType(source, R.id.et_flow_name, "field 'etFlowName'", EditText.class);
		target.rlFlowName = Utils.findRequiredViewAsType(source, R.id.rl_flow_name, "field 'rlFlowName'", RelativeLayout.class);
		target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditTextWithScrollView.class);
		target.tvTagReplace = Utils.findRequiredViewAsType(source, R.id.tv_tag_replace, "field 'tvTagReplace'", TextView.class);
		target.cbReplace = Utils.findRequiredViewAsType(source, R.id.cb_replace, "field 'cbReplace'", SwitchButton.class);
		target.tvTagReplaceFile = Utils.findRequiredViewAsType(source, R.id.tv_tag_replace_file, "field 'tvTagReplaceFile'", TextView.class);
		target.tvReplaceFile = Utils.findRequiredViewAsType(source, R.id.tv_replace_file, "field 'tvReplaceFile'", TextView.class);
		target.rlReplaceFile = Utils.findRequiredViewAsType(source, R.id.rl_replace_file, "field 'rlReplaceFile'", RelativeLayout.class);
		target.llReplace = Utils.findRequiredViewAsType(source, R.id.ll_replace, "field 'llReplace'", LinearLayout.class);
		target.tvTagManageRecord = Utils.findRequiredViewAsType(source, R.id.tv_tag_manage_record, "field 'tvTagManageRecord'", TextView.class);
		target.tvManageRecord = Utils.findRequiredViewAsType(source, R.id.tv_manage_record, "field 'tvManageRecord'", TextView.class);
		view = Utils.findRequiredView(source, R.id.rl_manage_record, "field 'rlManageRecord' and method 'OnClick'");
		target.rlManageRecord = Utils.castView(view, R.id.rl_manage_record, "field 'rlManageRecord'", RelativeLayout.class);
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnClick(v);
			}
		});
		target.rlManageRecordFile = Utils.findRequiredViewAsType(source, R.id.rl_manage_record_file, "field 'rlManageRecordFile'", RelativeLayout.class);
		// The confirm button is both stored in tvOk and routed to OnClick, where it starts
		// submitPublish.
		view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'OnClick'");
		target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnClick(v);
			}
		});
		// ivVoice is kept as a plain View with no cast; initViews only hides it.
		target.ivVoice = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice'");
		// ll_top_tips has no field. It is looked up only to attach the click that opens the
		// description screen.
		view = Utils.findRequiredView(source, R.id.ll_top_tips, "method 'OnClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnClick(v);
			}
		});
	}
}
