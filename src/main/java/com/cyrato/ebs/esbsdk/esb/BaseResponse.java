package com.cyrato.ebs.esbsdk.esb;

import android.app.Activity;

import app.net.callback.Task;

/**
 * The common part of every ESB answer body: {code, msg, restime, privatefield, resdata}. Code 0
 * means success; subclasses add their own resdata.
 */
public class BaseResponse {
    private int code;
    private String msg;
    private String restime;
    private String privatefield;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRestime() {
        return restime;
    }

    public void setRestime(String restime) {
        this.restime = restime;
    }

    public String getPrivatefield() {
        return privatefield;
    }

    public void setPrivatefield(String privatefield) {
        this.privatefield = privatefield;
    }

    public boolean isSuccess() {
        return getCode() == 0;
    }

    /**
     * Runs task.onRun on success, task.onStart otherwise.
     */
    public void dealResult(Activity activity, Task task) {
        if (isSuccess()) {
            task.onRun();
        } else {
            task.onStart();
        }
    }
}
