/*
 * Binds the views of a journal detail screen onto fields of a JournalDetailActivity. The
 * constructor looks up seventeen views by resource id under the given root, casts each to its
 * expected type and writes it straight into the target's field, so those fields cannot be private.
 * This object stores nothing, and unbind has an empty body, so calling it changes no state.
 */
package com.cyrato.newline.xibenstock.activity.journal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;

public class JournalDetailActivity_ViewBinding implements Unbinder {
    /**
     * Must run after the layout is inflated under source, because each lookup searches only that
     * view tree. ButterKnife's findRequiredViewAsType throws IllegalStateException, naming the
     * field from the given text, when an id is absent, and a view of another class fails there as
     * well. So changing any of these ids or view types in the layout fails when the screen is
     * created rather than later.
     */
    public JournalDetailActivity_ViewBinding(JournalDetailActivity target, View source) {
        target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
        target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", ScrollView.class);
        target.mTvCalendarMonth = Utils.findRequiredViewAsType(source, R.id.tv_calendar_month, "field 'mTvCalendarMonth'", TextView.class);
        target.mWorkingListView = Utils.findRequiredViewAsType(source, R.id.listview_working, "field 'mWorkingListView'", NoScrollListView.class);
        target.mFinishedListView = Utils.findRequiredViewAsType(source, R.id.listview_finished, "field 'mFinishedListView'", NoScrollListView.class);
        target.mTvTodayDate = Utils.findRequiredViewAsType(source, R.id.tv_today_date, "field 'mTvTodayDate'", TextView.class);
        target.mTvTodayWeek = Utils.findRequiredViewAsType(source, R.id.tv_today_week, "field 'mTvTodayWeek'", TextView.class);
        target.mTvLogEmpty = Utils.findRequiredViewAsType(source, R.id.tv_log_empty, "field 'mTvLogEmpty'", TextView.class);
        target.mBtnLayout = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'mBtnLayout'", LinearLayout.class);
        target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
        target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
        target.mIvArrowDown = Utils.findRequiredViewAsType(source, R.id.iv_down_arrow, "field 'mIvArrowDown'", ImageView.class);
        target.mIvLeftArrow = Utils.findRequiredViewAsType(source, R.id.iv_left_arrow, "field 'mIvLeftArrow'", ImageView.class);
        target.mIvRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'mIvRightArrow'", ImageView.class);
        target.mCalendarDateLayout = Utils.findRequiredViewAsType(source, R.id.ll_calendar, "field 'mCalendarDateLayout'", LinearLayout.class);
        // The root layout is found like the rest, but as the last lookup, so a failure on any
        // earlier id leaves it unassigned.
        target.rootActivity = Utils.findRequiredViewAsType(source, R.id.activity_root, "field 'rootActivity'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
    }
}
