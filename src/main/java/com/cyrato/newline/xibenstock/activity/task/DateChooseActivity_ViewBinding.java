/*
 * Fills DateChooseActivity's header text and calendar fields from the given root view by id; each
 * lookup is required and fails if a view is absent or of another type, so the layout must contain
 * both ids.
 */
package com.cyrato.newline.xibenstock.activity.task;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.cyrato.newline.oa.R;

public class DateChooseActivity_ViewBinding implements Unbinder {
	public DateChooseActivity_ViewBinding(DateChooseActivity target, View source) {
		target.mTvNow = Utils.findRequiredViewAsType(source, R.id.tv_now, "field 'mTvNow'", TextView.class);
		target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
	}

	@Override
	public void unbind() {
	}
}
