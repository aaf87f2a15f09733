package com.cyrato.newline.xibenstock.util;

import android.content.Context;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.f_2;
import com.cyrato.newline.xibenstock.net.response.journal.GetWorkHolidayDetailResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkHolidayCalendarUtil {
    /**
     * calendarType 1 works on the visible month cells and any other value on the visible week
     * cells; dataList must not be null.
     */
    public static void applyWorkHolidayView(Context context, int calendarType, CalendarView calendarView, List<GetWorkHolidayDetailResponse.ResdataBean> dataList) {
        Logger.logMessage("setPersonalWorkHolidayView--->type:" + calendarType);
        List<Calendar> calendarList;
        if (calendarType == 1) {
            calendarList = calendarView.getCurrentMonthCalendars();
        } else {
            calendarList = calendarView.getCurrentWeekCalendars();
        }
        //更改自然周日，加入调休
        if (dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                GetWorkHolidayDetailResponse.ResdataBean dataBean = dataList.get(i);
                int year = DateUtils.parseYear(dataBean.getDate());
                int month = DateUtils.parseMonth(dataBean.getDate());
                int day = DateUtils.parseDayOfMonth(dataBean.getDate());
                for (int j = 0; j < calendarList.size(); j++) {
                    Calendar calendar = calendarList.get(j);
                    int l = calendar.l();
                    int m = calendar.f();
                    int n = calendar.d();
                    // Only entries whose date is among the visible cells change a cell. Status 1
                    // passes true to N and O, status 2 passes false, and any other status leaves
                    // the cell as it is.
                    if (year == l && month == m && day == n) {
                        if (dataBean.getStatus() == 1) {
                            calendar.N(true);
                            calendar.O(true);
                            Logger.logMessage("setPersonalWorkHolidayView,holiday--->month:" + month + ",day:" + day+",is weekend:"+calendar.r());
                        } else if(dataBean.getStatus() == 2){
                            calendar.N(false);
                            calendar.O(false);
                            Logger.logMessage("setPersonalWorkHolidayView,work--->month:" + month+ ",day:" + day+",is weekend:"+calendar.r());
                        }
                    }
                }

            }
        }
        // Every entry is added, visible or not; g receives true only for status 1, so status 2 and
        // any other status both give false.
        List<f_2> holidayList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            f_2 bean = new f_2();
            GetWorkHolidayDetailResponse.ResdataBean dataBean = dataList.get(i);
            bean.h(DateUtils.parseYear(dataBean.getDate()));
            bean.f(DateUtils.parseMonth(dataBean.getDate()));
            bean.e(DateUtils.parseDayOfMonth(dataBean.getDate()));
            bean.g(dataBean.getStatus() == 1);
            holidayList.add(bean);
        }
        // Type 1 calls r(), and type 2 passes the list to s(); any other type gets only the
        // per-cell changes above.
        if (calendarType == 1) {
            calendarView.r();
        } else if (calendarType == 2) {
            if (holidayList.size() > 0) {
                // Only the first entry becomes a scheme date, with -1 and an empty string passed
                // to H and G.
                Map<String, Calendar> schemeDatesMap = new HashMap<>();
                int year = holidayList.get(0).c();
                int month = holidayList.get(0).b();
                int day = holidayList.get(0).a();
                Calendar calendar = new Calendar();
                calendar.P(year);
                calendar.F(month);
                calendar.w(day);
                calendar.H(-1);
                calendar.G("");
                schemeDatesMap.put(calendar.toString(), calendar);
                calendarView.setSchemeDate(schemeDatesMap);
            }
            calendarView.s(holidayList);

        }
    }
}
