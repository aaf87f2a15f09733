/*
 * Shows a month calendar headed by the current year and month and, when the user taps a day, opens
 * the journal detail screen for that day. The department id, user id and display name arrive as
 * intent extras in initViews and are kept in fields, so the calendar listener set up in bindViews
 * can pass them on together with the chosen date.
 */
package com.cyrato.newline.xibenstock.activity.task;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.journal.JournalDetailActivity;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.util.DateUtils;
import com.cyrato.newline.xibenstock.util.Logger;

import java.util.Date;

public class DateChooseActivity extends BaseActivity {

	@BindView(R.id.tv_now)
	TextView mTvNow;
	@BindView(R.id.calendarView)
	CalendarView mCalendarView;

	private int deptId;
	private String displayName;
	private int userId;

	@Override
	public void initViews() {
		Intent intent = getIntent();
		// Missing extras fall back to -1 for both ids and to null for the name, and these values
		// are forwarded unchanged to the journal screen.
		deptId = intent.getIntExtra("deptId", -1);
		userId = intent.getIntExtra("userId", -1);
		displayName = intent.getStringExtra("displayName");
		Logger.logMessage("journal choose userId:" + userId + ",userName:" + displayName);
	}

	@Override
	public void bindViews() {
		setContentView(R.layout.activity_date_choose);
		ButterKnife.bind(this);
		showNavLeft();
		setNavTitle("日志");
		Date now = new Date(System.currentTimeMillis());
		int year = DateUtils.getYear(now);
		int month = DateUtils.getMonth(now);

		// The header comes from the current clock time, not from the calendar's selected month, so
		// it is set once here and nothing in this class updates it when the calendar changes.
		String s = year + " 年 " + month + " 月 ";
		mTvNow.setText(s);

		mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
			@Override
			public void onCalendarSelect(Calendar calendar, boolean isClick) {
				if (!isClick) {
					return;
				}
				int year =calendar.getYear();
				int month =calendar.getMonth();
				int day =calendar.getDay();
				// The parts are joined without zero-padding, so month 3 and day 7 give
				// "<year>-3-7"; year, month and day are also passed separately.
				String date = year + "-" + month + "-" + day;

				Logger.logMessage("journal click userId:" + userId + ",userName:" + displayName);
				// Only a selection the user made by tapping a day opens the journal.
				JournalDetailActivity.start(activity,deptId, userId, displayName, date, year, month, day,true);
			}

			// Dates outside the calendar's range are ignored and open nothing.
			@Override
			public void onCalendarOutOfRange(Calendar calendar) {

			}
		});
	}

	@Override
	public void initData() {

	}
}
