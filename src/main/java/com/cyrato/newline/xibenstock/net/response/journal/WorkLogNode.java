/*
 * Holds one work-log entry (an id, start, end and previous-end dates as strings, content text, a
 * list of label beans, a media-show flag and attachments) and makes it Parcelable, which lets it
 * travel inside JournalDetailParamBean. writeToParcel and the Parcel constructor keep the same
 * order: the id, four strings, the label list, then the attachment list. isMediaShow is not among
 * the written values, so a copy rebuilt from a Parcel has it false.
 */
package com.cyrato.newline.xibenstock.net.response.journal;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.xibenstock.event.ContentLabelIdsBean;

import java.util.ArrayList;
import java.util.List;

public class WorkLogNode implements Parcelable {
    private int id;
    private String startDate;
    private String endDate;
    private String prevEndDate;
    private String content;
    /**
     * Written with writeList, which tags each element with its type, so every element must be a
     * kind Parcel can write generically.
     */
    private List<ContentLabelIdsBean> contentLabelIds;
    private boolean isMediaShow;
    /**
     * Declared as ArrayList, matching what createTypedArrayList returns on read.
     */
    private ArrayList<AttachsEntity> attachs;

    public ArrayList<AttachsEntity> getAttachs() {
        return attachs;
    }

    public void setAttachs(ArrayList<AttachsEntity> attachs) {
        this.attachs = attachs;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setPrevEndDate(String prevEndDate) {
        this.prevEndDate = prevEndDate;
    }

    public String getPrevEndDate() {
        return prevEndDate;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContentLabelIds(List<ContentLabelIdsBean> contentLabelIds) {
        this.contentLabelIds = contentLabelIds;
    }

    public void setIsMediaShow(boolean isMediaShow) {
        this.isMediaShow = isMediaShow;
    }

    public List<ContentLabelIdsBean> getContentLabelIds() {
        return contentLabelIds;
    }

    public boolean getIsMediaShow() {
        return isMediaShow;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeString(this.prevEndDate);
        dest.writeString(this.content);
        dest.writeList(this.contentLabelIds);
        // writeTypedList writes no class name per item, so reading relies on AttachsEntity.CREATOR
        // rather than a class loader.
        dest.writeTypedList(this.attachs);
    }

    public WorkLogNode() {
    }

    protected WorkLogNode(Parcel in) {
        this.id = in.readInt();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.prevEndDate = in.readString();
        this.content = in.readString();
        // The list is created before readList adds to it, so contentLabelIds is never null after
        // unparcelling.
        this.contentLabelIds = new ArrayList<ContentLabelIdsBean>();
        in.readList(this.contentLabelIds, ContentLabelIdsBean.class.getClassLoader());
        // Unlike contentLabelIds, attachs is whatever createTypedArrayList returns, which is null
        // when a null list was written.
        this.attachs = in.createTypedArrayList(AttachsEntity.CREATOR);
    }

    public static final Creator<WorkLogNode> CREATOR = new Creator<WorkLogNode>() {
        @Override public WorkLogNode createFromParcel(Parcel source) {
            return new WorkLogNode(source);
        }

        @Override public WorkLogNode[] newArray(int size) {
            return new WorkLogNode[size];
        }
    };
}
