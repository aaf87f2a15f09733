package com.cyrato.newline.xibenstock.util;

import android.app.Activity;

import app.http.ApiCallbackAdapter;

/**
 * Sends an ESB request the way ResponseHandler does: progress dialog, server error codes mapped to
 * dialogs, toasts or the login screen, and the body handed to the callback on success.
 */
public class ApiRequester {

    public static void sendRequest(String apiName, Activity activity, String requestBody, ApiCallbackAdapter callback) {
        ResponseHandler.sendRequest(apiName, activity, requestBody, callback);
    }

    /**
     * The progress dialog is shown only when showDialog is set; cancelAble lets the user close it.
     */
    public static void sendRequestWithDialog(String apiName, Activity activity, boolean showDialog, boolean cancelAble,
                                             String requestBody, ApiCallbackAdapter callback) {
        ResponseHandler.sendRequestWithDialog(apiName, activity, showDialog, cancelAble, requestBody, callback);
    }
}
