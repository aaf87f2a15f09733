package com.cyrato.newline.xibenstock.util;

import android.content.Context;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.WorkHoliday;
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
                int year = DateUtils.getYear(dataBean.getDate());
                int month = DateUtils.getMonth(dataBean.getDate());
                int day = DateUtils.getDayOfMonth(dataBean.getDate());
                for (int j = 0; j < calendarList.size(); j++) {
                    Calendar calendar = calendarList.get(j);
                    int cellYear = calendar.getYear();
                    int cellMonth = calendar.getMonth();
                    int cellDay = calendar.getDay();
                    // Only entries whose date is among the visible cells change a cell. Status 1
                    // passes true to setWeekend and setWorkHoliday, status 2 passes false, and any
                    // other status leaves the cell as it is.
                    if (year == cellYear && month == cellMonth && day == cellDay) {
                        if (dataBean.getStatus() == 1) {
                            calendar.setWeekend(true);
                            calendar.setWorkHoliday(true);
                            Logger.logMessage("setPersonalWorkHolidayView,holiday--->month:" + month + ",day:" + day+",is weekend:"+calendar.isWeekend());
                        } else if(dataBean.getStatus() == 2){
                            calendar.setWeekend(false);
                            calendar.setWorkHoliday(false);
                            Logger.logMessage("setPersonalWorkHolidayView,work--->month:" + month+ ",day:" + day+",is weekend:"+calendar.isWeekend());
                        }
                    }
                }

            }
        }
        // Every entry is added, visible or not; setRest receives true only for status 1, so status 2
        // and any other status both give false.
        List<WorkHoliday> holidayList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            WorkHoliday bean = new WorkHoliday();
            GetWorkHolidayDetailResponse.ResdataBean dataBean = dataList.get(i);
            bean.setYear(DateUtils.getYear(dataBean.getDate()));
            bean.setMonth(DateUtils.getMonth(dataBean.getDate()));
            bean.setDay(DateUtils.getDayOfMonth(dataBean.getDate()));
            bean.setRest(dataBean.getStatus() == 1);
            holidayList.add(bean);
        }
        // Type 1 calls update(), and type 2 passes the list to setWorkHolidays(); any other type
        // gets only the per-cell changes above.
        if (calendarType == 1) {
            calendarView.update();
        } else if (calendarType == 2) {
            if (holidayList.size() > 0) {
                // Only the first entry becomes a scheme date, with -1 and an empty string passed
                // to setSchemeColor and setScheme.
                Map<String, Calendar> schemeDatesMap = new HashMap<>();
                int year = holidayList.get(0).getYear();
                int month = holidayList.get(0).getMonth();
                int day = holidayList.get(0).getDay();
                Calendar calendar = new Calendar();
                calendar.setYear(year);
                calendar.setMonth(month);
                calendar.setDay(day);
                calendar.setSchemeColor(-1);
                calendar.setScheme("");
                schemeDatesMap.put(calendar.toString(), calendar);
                calendarView.setSchemeDate(schemeDatesMap);
            }
            calendarView.setWorkHolidays(holidayList);

        }
    }
}
