/*
 * Carries one detail record in a ResdataBean that Android components can pass to each other as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and the protected Parcel
 * constructor reads them back in that same order. CREATOR wraps that constructor for the
 * framework. The two sequences must stay matched, or every later field reads the wrong bytes.
 * Scores travel as Serializable Numbers, the three flags as single bytes, and logContents as a
 * list of WorkLogNode.
 */
package com.cyrato.newline.xibenstock.net.response.journal;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GetJournalDetailResponse extends BaseResponse {

    private ResdataBean resdata;

    public ResdataBean getResdata() {
        return resdata;
    }

    public void setResdata(ResdataBean resdata) {
        this.resdata = resdata;
    }

    public static class ResdataBean implements Parcelable {
        private int workLogId;
        private String date;
        private int deptid;
        private int companyid;
        private String remark;
        /**
         * The score fields are Number objects and may be null. writeSerializable accepts null, and
         * readSerializable returns it as null.
         */
        private Number scoreOne;
        private Number scoreTwo;
        private Number scoreThree;
        private Number scoreFour;
        private Number avgScore;
        private boolean status;
        private boolean isHoliday;
        private boolean isAllDay;
        /**
         * writeList only succeeds if each WorkLogNode element is a value Parcel can write, such as
         * a Parcelable or a Serializable.
         */
        private List<WorkLogNode> logContents;

        /**
         * Public no-argument constructor, so a bean can be built empty and filled through setters
         * instead of from a Parcel.
         */
        public ResdataBean() {
        }

        public Number getAvgScore() {
            return avgScore;
        }

        public int getCompanyid() {
            return companyid;
        }

        public String getDate() {
            return date;
        }

        public int getDeptid() {
            return deptid;
        }

        public List<WorkLogNode> getLogContents() {
            return logContents;
        }

        public String getRemark() {
            return remark;
        }

        public Number getScoreFour() {
            return scoreFour;
        }

        public Number getScoreOne() {
            return scoreOne;
        }

        public Number getScoreThree() {
            return scoreThree;
        }

        public Number getScoreTwo() {
            return scoreTwo;
        }

        public int getWorkLogId() {
            return workLogId;
        }

        public boolean isIsAllDay() {
            return isAllDay;
        }

        public boolean isIsHoliday() {
            return isHoliday;
        }

        public boolean isStatus() {
            return status;
        }

        public void setAvgScore(Number avgScore) {
            this.avgScore = avgScore;
        }

        public void setCompanyid(int companyid) {
            this.companyid = companyid;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDeptid(int deptid) {
            this.deptid = deptid;
        }

        public void setIsAllDay(boolean isAllDay) {
            this.isAllDay = isAllDay;
        }

        public void setIsHoliday(boolean isHoliday) {
            this.isHoliday = isHoliday;
        }

        public void setLogContents(List<WorkLogNode> logContents) {
            this.logContents = logContents;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setScoreFour(Number scoreFour) {
            this.scoreFour = scoreFour;
        }

        public void setScoreOne(Number scoreOne) {
            this.scoreOne = scoreOne;
        }

        public void setScoreThree(Number scoreThree) {
            this.scoreThree = scoreThree;
        }

        public void setScoreTwo(Number scoreTwo) {
            this.scoreTwo = scoreTwo;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public void setWorkLogId(int workLogId) {
            this.workLogId = workLogId;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is the parcel layout. It runs: int workLogId, string date, two ints,
            // string remark, five serializables, three bytes, then the list. The Parcel
            // constructor must read in exactly this sequence.
            dest.writeInt(this.workLogId);
            dest.writeString(this.date);
            dest.writeInt(this.deptid);
            dest.writeInt(this.companyid);
            dest.writeString(this.remark);
            dest.writeSerializable(this.scoreOne);
            dest.writeSerializable(this.scoreTwo);
            dest.writeSerializable(this.scoreThree);
            dest.writeSerializable(this.scoreFour);
            dest.writeSerializable(this.avgScore);
            // Each boolean is written as one byte, 1 for true and 0 for false, and any nonzero
            // byte reads back as true.
            dest.writeByte(this.status ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isHoliday ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isAllDay ? (byte) 1 : (byte) 0);
            dest.writeList(this.logContents);
        }

        protected ResdataBean(Parcel in) {
            this.workLogId = in.readInt();
            this.date = in.readString();
            this.deptid = in.readInt();
            this.companyid = in.readInt();
            this.remark = in.readString();
            // The cast assumes the serialized object is a Number. A null read back passes through
            // the cast as null.
            this.scoreOne = (Number) in.readSerializable();
            this.scoreTwo = (Number) in.readSerializable();
            this.scoreThree = (Number) in.readSerializable();
            this.scoreFour = (Number) in.readSerializable();
            this.avgScore = (Number) in.readSerializable();
            // Compares with 0 rather than 1, so any nonzero byte counts as true.
            this.status = in.readByte() != 0;
            this.isHoliday = in.readByte() != 0;
            this.isAllDay = in.readByte() != 0;
            // A fresh ArrayList is always created before readList fills it, so logContents is
            // non-null after unparceling, even if null was written.
            this.logContents = new ArrayList<WorkLogNode>();
            // Passes WorkLogNode's class loader so that element classes can be resolved while
            // reading.
            in.readList(this.logContents, WorkLogNode.class.getClassLoader());
        }

        /**
         * Needed by the Parcelable contract. The framework calls createFromParcel to rebuild a
         * bean and newArray to allocate typed arrays.
         */
        public static final Parcelable.Creator<ResdataBean> CREATOR = new Parcelable.Creator<ResdataBean>() {
            @Override
            public ResdataBean createFromParcel(Parcel source) {
                return new ResdataBean(source);
            }

            @Override
            public ResdataBean[] newArray(int size) {
                // Every slot of the returned array starts null.
                return new ResdataBean[size];
            }
        };
    }
}
