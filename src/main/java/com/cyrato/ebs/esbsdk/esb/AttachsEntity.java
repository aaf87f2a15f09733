/*
 * Holds one attachment record as a mutable bean and carries it across Android Parcels.
 * writeToParcel writes ten fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.cyrato.ebs.esbsdk.esb;

import android.os.Parcel;
import android.os.Parcelable;

public class AttachsEntity implements Parcelable {
    private String fk;
    private String fn;
    private String fs;
    private String ft;
    private String id;
    private String url;
    /**
     * fileSize, ext1 and bizid have no getter or setter here; in this class they are set only by
     * the Parcel constructor and carried along by writeToParcel.
     */
    private String fileSize;
    private int ext1;
    private int bizid;
    private String path;

    public AttachsEntity(){

    }
    public String getFk() {
        return fk;
    }

    public String getFn() {
        return fn;
    }

    public String getFs() {
        return fs;
    }

    public String getFt() {
        return ft;
    }

    public String getId() {
        return id;
    }
    public String getPath() {
        return path;
    }
    public String getUrl() {
        return url;
    }

    public void setFk(String fk) {
        this.fk = fk;
    }

    public void setFn(String fn) {
        this.fn = fn;
    }

    public void setFs(String fs) {
        this.fs = fs;
    }

    public void setFt(String ft) {
        this.ft = ft;
    }

    public void setId(String id) {
        this.id = id;
    }


    public void setPath(String path) {
        this.path = path;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Lists only fk, fn, fs, ft, id and url; fileSize, ext1, bizid and path are left out of the
     * text.
     */
    @Override
    public String toString() {
        return "AttachsEntity{" +
                "fk='" + fk + '\'' +
                ", fn='" + fn + '\'' +
                ", fs='" + fs + '\'' +
                ", ft='" + ft + '\'' +
                ", id='" + id + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor exactly. Values sit in one
        // untagged stream, so moving a line shifts every field after it. Null strings go through
        // writeString and readString and come back as null.
        dest.writeString(this.fk);
        dest.writeString(this.fn);
        dest.writeString(this.fs);
        dest.writeString(this.ft);
        dest.writeString(this.id);
        dest.writeString(this.url);
        dest.writeString(this.fileSize);
        dest.writeInt(this.ext1);
        dest.writeInt(this.bizid);
        dest.writeString(this.path);

    }

    /**
     * Reads in writeToParcel's order; unparcelling goes through CREATOR, which calls this
     * constructor.
     */
    protected AttachsEntity(Parcel in) {
        this.fk = in.readString();
        this.fn = in.readString();
        this.fs = in.readString();
        this.ft = in.readString();
        this.id = in.readString();
        this.url = in.readString();
        this.fileSize = in.readString();
        this.ext1 = in.readInt();
        this.bizid = in.readInt();
        this.path = in.readString();
    }

    /**
     * Android looks up this static field by name to unparcel the class; newArray only allocates an
     * array of nulls of the given size.
     */
    public static final Parcelable.Creator<AttachsEntity> CREATOR = new Parcelable.Creator<AttachsEntity>() {
        @Override
        public AttachsEntity createFromParcel(Parcel source) {
            return new AttachsEntity(source);
        }

        @Override
        public AttachsEntity[] newArray(int size) {
            return new AttachsEntity[size];
        }
    };
}
