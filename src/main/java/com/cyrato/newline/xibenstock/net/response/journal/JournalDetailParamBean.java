/*
 * Bundles the values needed to open one journal entry (a WorkLogNode, a request code, a list
 * position, three flags, a year/month/day and a date string) and makes them Parcelable. Callers
 * fill it through the setters on the sending side. writeToParcel flattens it, and the Parcel
 * constructor, reached through CREATOR, rebuilds it on the receiving side. Those two methods share
 * one field order that differs from the declaration order, so a new field must go into the same
 * slot in both.
 */
package com.cyrato.newline.xibenstock.net.response.journal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 日志详情参数
 */
public class JournalDetailParamBean implements Parcelable {

    /**
     * Null until setWorkLogNode is called; it is the last value written to and read from the
     * Parcel.
     */
    private WorkLogNode workLogNode;

    private int reqCode;


    // 记录当前的position
    private int position;

    //是否是添加操作
    private boolean isAdd;
    /**
     * 是否显示全天 开关
     */
    private boolean isShowAllDay;
    /**
     * 当前日志是否全天
     */
    private boolean isAllDay;

    /**
     * The date is kept as three separate ints, with no range check and no check that they form a
     * real calendar date.
     */
    private  int year;
    private  int month;
    private  int day;
    private  String lastNodeFinshedDate;

    public int getDay() {
        return day;
    }

    public String getLastNodeFinshedDate() {
        return lastNodeFinshedDate;
    }

    public int getMonth() {
        return month;
    }

    public int getPosition() {
        return position;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public boolean isAllDay() {
        return isAllDay;
    }

    public boolean isShowAllDay() {
        return isShowAllDay;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public void setAllDay(boolean allDay) {
        isAllDay = allDay;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setLastNodeFinshedDate(String lastNodeFinshedDate) {
        this.lastNodeFinshedDate = lastNodeFinshedDate;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getReqCode() {
        return reqCode;
    }

    public int getYear() {
        return year;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setReqCode(int reqCode) {
        this.reqCode = reqCode;
    }

    public void setShowAllDay(boolean showAllDay) {
        isShowAllDay = showAllDay;
    }

    public WorkLogNode getWorkLogNode() {
        return workLogNode;
    }

    public void setWorkLogNode(WorkLogNode workLogNode) {
        this.workLogNode = workLogNode;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * No-arg constructor for the sending side; fields keep Java defaults (0, false, null) until
     * set.
     */
    public JournalDetailParamBean() {
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override public int describeContents() {
        return 0;
    }

    /**
     * A Parcel stores no field names, so the constructor below must read in exactly this order;
     * swapping two writes would shift every later value.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.reqCode);
        dest.writeInt(this.position);
        // Each boolean goes out as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isAdd ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowAllDay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAllDay ? (byte) 1 : (byte) 0);
        dest.writeInt(this.year);
        dest.writeInt(this.month);
        dest.writeInt(this.day);
        dest.writeString(this.lastNodeFinshedDate);
        // flags are forwarded so the nested node is written under the same write flags as this
        // bean.
        dest.writeParcelable(this.workLogNode, flags);
    }

    /**
     * Mirrors writeToParcel read for read: for example, the fourth read is the isShowAllDay byte,
     * matching the fourth write, and any nonzero byte reads back as true.
     */
    protected JournalDetailParamBean(Parcel in) {
        this.reqCode = in.readInt();
        this.position = in.readInt();
        this.isAdd = in.readByte() != 0;
        this.isShowAllDay = in.readByte() != 0;
        this.isAllDay = in.readByte() != 0;
        this.year = in.readInt();
        this.month = in.readInt();
        this.day = in.readInt();
        this.lastNodeFinshedDate = in.readString();
        // writeParcelable stored the node's class name, and WorkLogNode's class loader is needed
        // to resolve it.
        this.workLogNode = in.readParcelable(WorkLogNode.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild instances; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<JournalDetailParamBean> CREATOR = new Creator<JournalDetailParamBean>() {
        @Override public JournalDetailParamBean createFromParcel(Parcel source) {
            return new JournalDetailParamBean(source);
        }

        @Override public JournalDetailParamBean[] newArray(int size) {
            return new JournalDetailParamBean[size];
        }
    };
}
