/*
 * Serializable bundle for one work entry: start and end dates as strings, attachments, content
 * labels, an add flag, a list position and four boolean flags, all exposed through getters and
 * setters. The two date-change flags and the all-day and holiday flags are independent booleans
 * with no logic tying them to the date fields or to each other.
 */
package com.cyrato.newline.xibenstock.event;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;

import java.io.Serializable;
import java.util.List;

public class SaveWorkEvent implements Serializable {
    private String startDate;
    private String endDate;
    private boolean isAdd;
    /**
     * Both lists are stored and returned by reference without copying, so later changes by either
     * side are visible to the other.
     */
    private List<AttachsEntity> files;
    private List<ContentLabelIdsBean> contentLabelIds;
    private boolean isStartDateChange;
    private boolean isEndDateChange;

    private boolean isAllDay;
    private boolean isHoliday;

    /**
     * Boolean fields named isX pair with accessors isX() and setX(), e.g. isAllDay with setAllDay,
     * following JavaBean naming for boolean properties.
     */
    public boolean isAllDay() {
        return isAllDay;
    }

    public void setAllDay(boolean allDay) {
        isAllDay = allDay;
    }

    public boolean isHoliday() {
        return isHoliday;
    }

    public void setHoliday(boolean holiday) {
        isHoliday = holiday;
    }

    public boolean isStartDateChange() {
        return isStartDateChange;
    }

    public void setStartDateChange(boolean startDateChange) {
        isStartDateChange = startDateChange;
    }

    public boolean isEndDateChange() {
        return isEndDateChange;
    }

    public void setEndDateChange(boolean endDateChange) {
        isEndDateChange = endDateChange;
    }

    /**
     * Stays -1 until setPosition is called, so an unset position can be told apart from index 0.
     */
    private int position = -1;

    public String getEndDate() {
        return endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }


    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<AttachsEntity> getFiles() {
        return files;
    }

    public void setFiles(List<AttachsEntity> files) {
        this.files = files;
    }

    public List<ContentLabelIdsBean> getContentLabelIds() {
        return contentLabelIds;
    }

    public void setContentLabelIds(List<ContentLabelIdsBean> contentLabelIds) {
        this.contentLabelIds = contentLabelIds;
    }
}
