/*
 * Binds ModifyEndTimeActivity's time label and sends clicks on the confirm button and on the time
 * row to its click method, which switches on the view id. All three lookups are required and fail
 * if a view is absent, and clicks go through ButterKnife's debouncing listener, so a quick repeat
 * tap after the first is dropped.
 */
package com.cyrato.newline.xibenstock.activity.task;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;

public class ModifyEndTimeActivity_ViewBinding implements Unbinder {
	public ModifyEndTimeActivity_ViewBinding(ModifyEndTimeActivity target, View source) {
		target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'click'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.click(p0);
			}
		});
		// Both views share the click method, so any clickable view added here also needs a
		// matching case in click.
		view = Utils.findRequiredView(source, R.id.ll_time, "method 'click'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.click(p0);
			}
		});
	}

	@Override
	public void unbind() {
	}
}
