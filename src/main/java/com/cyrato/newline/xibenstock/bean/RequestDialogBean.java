package com.cyrato.newline.xibenstock.bean;

/**
 * What RemarkDialog.startWithRequest puts into its intent: type, id, source, date and the request
 * code it starts for result with.
 */
public class RequestDialogBean {
    private int type;
    private int id;
    private int source;
    private String date;
    private int requestCode;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
