/*
 * Holds one leave request's dates, duration, type and remark, all as Strings, through plain
 * accessors.
 */
package com.cyrato.newline.xibenstock.net.bean;

import com.google.gson.annotations.SerializedName;

public class ExtLeaveBean   {

    /**
     * Days and hours are Strings, so callers parse them before any arithmetic.
     */
    private String days;
    private String enddt;
    private String hours;
    /**
     * The annotation makes Gson read and write this field under the JSON key "remark", so the Java
     * name remarkX never appears in the JSON.
     */
    @SerializedName("remark")
    private String remarkX;
    private String startdt;
    private String type;

    public String getDays() {
        return days;
    }

    public String getEnddt() {
        return enddt;
    }

    public String getHours() {
        return hours;
    }

    public String getRemarkX() {
        return remarkX;
    }

    public String getStartdt() {
        return startdt;
    }

    public String getType() {
        return type;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setEnddt(String enddt) {
        this.enddt = enddt;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public void setRemarkX(String remarkX) {
        this.remarkX = remarkX;
    }

    public void setStartdt(String startdt) {
        this.startdt = startdt;
    }

    public void setType(String type) {
        this.type = type;
    }
}
