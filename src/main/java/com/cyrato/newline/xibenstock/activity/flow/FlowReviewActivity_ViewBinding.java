/*
 * Connects FlowReviewActivity's annotated fields to the views under source, after the base class
 * binding has run. Only tv_ok gets a click listener, which is debounced and calls target.OnClick,
 * and that in turn starts submitReview. Each lookup fails at bind time if its id is missing from
 * the layout.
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

public class FlowReviewActivity_ViewBinding extends BaseTakePhotoActivity_ViewBinding {
	
	public FlowReviewActivity_ViewBinding(final FlowReviewActivity target, View source) {
		super(target, source);
		
		View view;
		// These navigation views are bound as fields, but none of them has a click listener here.
		target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
		target.ivNewMsg = Utils.findRequiredViewAsType(source, R.id.iv_new_msg, "field 'ivNewMsg'", ImageView.class);
		target.navLeft = Utils.findRequiredViewAsType(source, R.id.nav_left, "field 'navLeft'", RelativeLayout.class);
		target.navTitle = Utils.findRequiredViewAsType(source, R.id.nav_title, "field 'navTitle'", TextView.class);
		target.navRightTv = Utils.findRequiredViewAsType(source, R.id.nav_right_tv, "field 'navRightTv'", TextView.class);
		target.navRightIv = Utils.findRequiredViewAsType(source, R.id.nav_right_iv, "field 'navRightIv'", ImageView.class);
		target.navRight = Utils.findRequiredViewAsType(source, R.id.nav_right, "field 'navRight'", LinearLayout.class);
		target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", LinearLayout.class);
		target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
		// The view is looked up untyped first so the same instance can be cast into tvOk and also
		// given the click listener.
		view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'OnClick'");
		target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// Every debounced tap on tv_ok goes to the activity's OnClick switch.
				target.OnClick(v);
			}
		});
	}
}
