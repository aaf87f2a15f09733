/*
 * Applies a parsed holiday response to the journal calendar once the posted delay has passed. It
 * then asks the activity to load month scores for its current calendar view type.
 */
package com.cyrato.newline.xibenstock.activity.journal;

import com.cyrato.newline.xibenstock.net.response.journal.GetWorkHolidayDetailResponse;
import com.cyrato.newline.xibenstock.util.WorkHolidayCalendarUtil;

class HolidayDetailRunnable implements Runnable {
        final HolidayDetailCallback callback;
        final GetWorkHolidayDetailResponse response;

        HolidayDetailRunnable(HolidayDetailCallback callback, GetWorkHolidayDetailResponse response) {
            this.callback = callback;
            this.response = response;
        }

        @Override
        public void run() {
            // The delay can outlast the screen, so nothing is drawn or requested once the activity
            // is finishing.
            if (callback.activity.isFinishing()) {
                return;
            }
            WorkHolidayCalendarUtil.applyWorkHolidayView(
                    callback.activity.activity,
                    callback.viewType,
                    callback.activity.mCalendarView,
                    response.getResdata());
            callback.activity.loadMonthScore(callback.activity.calendarViewType);
        }
    }
