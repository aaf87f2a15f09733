/*
 * Receives a GET response body as text on success, or the error that ended it.
 */
package com.cyrato.newline.xibenstock.net.appupdate;

public interface INetCallBack {
    void success(String result);
    void failed(Throwable throwable);
}
