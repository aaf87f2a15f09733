/*
 * Screen shell for the task log calendar: bindViews inflates the layout and binds views, initViews
 * sets the "日志" title and back button, and no data is loaded.
 */
package com.cyrato.newline.xibenstock.activity.journal;

import butterknife.ButterKnife;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;

/**
 * 任务日志日历
 */
public class TaskJournalCalendarActivity extends BaseActivity {
    @Override
    public void initViews() {
        setNavTitle("日志");
        showNavLeft();
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_task_journal_calendar);
        ButterKnife.bind(this);
    }
}
