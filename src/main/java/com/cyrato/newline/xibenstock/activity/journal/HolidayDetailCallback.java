/*
 * Receives the holiday-detail reply for the journal calendar and parses it into
 * GetWorkHolidayDetailResponse. It then posts a HolidayDetailRunnable on the calendar view to run
 * 300 ms later, and that runnable reads back this callback's activity and viewType to draw the
 * result.
 */
package com.cyrato.newline.xibenstock.activity.journal;

import com.cyrato.newline.xibenstock.net.response.journal.GetWorkHolidayDetailResponse;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

/**
 * 节假日详情请求回调，收到数据后延迟刷新日历视图。
 */
class HolidayDetailCallback extends ApiCallbackAdapter {
        final JournalDetailActivity activity;
        final int viewType;

        HolidayDetailCallback(JournalDetailActivity activity, int viewType) {
            this.activity = activity;
            this.viewType = viewType;
        }

        @Override
        public void onSuccess(String result) {
            GetWorkHolidayDetailResponse response = EsbClient.parseResponse(result, GetWorkHolidayDetailResponse.class);
            activity.mCalendarView.postDelayed(new HolidayDetailRunnable(this, response), 300);
        }

        @Override
        public void onProgress(int pos) {
        }
    }
