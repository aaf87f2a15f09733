/*
 * Sends ESB service requests through EsbClient and turns their JSON replies into callback calls
 * and UI. Both send methods show an optional progress spinner and route a received body into
 * handleResponse. handleResponse parses it as BaseResponse: on success the raw JSON goes to
 * onSuccess, otherwise onProgress and onFailure receive the code before code-specific dialogs,
 * toasts or a login screen appear. The session-ended dialog clears stored user info and tokens,
 * finishes tracked activities and reopens login.
 */
package com.cyrato.newline.xibenstock.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import app.net.callback.UploadCallback;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;
import com.cyrato.newline.xibenstock.AppManager;
import com.cyrato.newline.xibenstock.activity.basic.LoginActivity;
import com.cyrato.newline.xibenstock.dialog.LoginDialog;
import com.cyrato.newline.xibenstock.dialog.TipsDialog;

import me.leolin.shortcutbadger.ShortcutBadger;

public class ResponseHandler {
    private static void handleResponse(final Activity activity, String jsonBodyString, ApiCallbackAdapter callback) {
        BaseResponse response = EsbClient.parseResponse(jsonBodyString, BaseResponse.class);
        // Exceptions thrown by the caller's onSuccess are caught and printed, so they never reach
        // the network callback.
        if (response.isSuccess()) {
            try {
                callback.onSuccess(jsonBodyString);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // The caller hears about a failure before any dialog or toast appears. Codes not
            // listed below get only these two callbacks.
            callback.onProgress(response.getCode());
            callback.onFailure(response.getCode(), response.getMsg());
            switch (response.getCode()) {
                // Codes 1004 and 1006 show the same signed-in-elsewhere dialog.
                case 1004://您的账号在其他设备上登录
                    showLoginElsewhereDialog(activity);
                    break;

                case 1006://登录信息已失效，请重新登录
                    showLoginElsewhereDialog(activity);
                    break;
                case 1007://该手机号未注册
                    showPhoneDialog("该手机号未注册", "请至示例应用APP注册", activity);
                    break;
                case 1008:
                    showPhoneDialog("该手机号非示例机构用户", "请至示例应用设置", activity);
                    break;

                // Code 1015 opens LoginActivity directly, without the dialog and without clearing
                // user info or tokens.
                case 1015:
                    //accessToken失效
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    break;

                // Codes 2000, 51011, 51014 and 1009 show the server's own message as a centered
                // toast.
                case 2000:
                case 51011:
                case 51014:
                    //            验证码错误, 密码错误, 老密码错误
                    showToast(activity, response.getMsg());

                    break;

                case 1009:
                    showToast(activity, response.getMsg());
                    break;
            }
        }
    }

    public static void sendRequest(String
                                           apiName, final Activity activity, final String requestBody, final ApiCallbackAdapter
                                           callback) {
        // A refresh-token call with no stored refresh token goes to login and returns before any
        // spinner is shown or any service is called.
        if (apiName.equals("uaas_oath_refreshtoken")) {
            if (TextUtils.isEmpty(EsbClient.getRefreshToken(activity))) {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                return;
            }
        }
        // Here the spinner cannot be cancelled by the user. It is dismissed in each callback
        // below.
        CommonUtils.showCancelableProgress(activity, "", false);
        EsbClient.callService(apiName, activity, requestBody, new UploadCallback() {

            @Override
            public void onSuccess(String result) {
                // 隐藏动画
                CommonUtils.dismissProgress();
                // The spinner is closed before handleResponse runs, so any dialog or toast it
                // raises appears after the spinner is gone.
                handleResponse(activity, result, callback);

            }

            @Override
            public void onFinish() {
                CommonUtils.dismissProgress();
                showLoginElsewhereDialog(activity);
            }

            @Override
            public void onError(Exception e) {
                // 隐藏动画
                CommonUtils.dismissProgress();
                // On a transport error only onProgress(10010) is delivered and onFailure is never
                // called, so a caller watching onFailure alone sees nothing.
                callback.onProgress(10010);
            }
        }, true);
    }

    public static void sendRequestWithDialog(String
                                                     apiName, final Activity activity, final boolean showDialog, final boolean cancelAble, final String requestBody, final ApiCallbackAdapter
                                                     callback) {
        // showDialog decides whether a spinner appears at all. cancelAble decides whether the user
        // may dismiss it.
        if (showDialog) {
            CommonUtils.showCancelableProgress(activity, "", cancelAble);
        }
        EsbClient.callService(apiName, activity, requestBody, new UploadCallback() {

            @Override
            public void onSuccess(String result) {
                // 隐藏动画
                if (showDialog) {
                    CommonUtils.dismissProgress();
                }
                handleResponse(activity, result, callback);

            }

            @Override
            public void onFinish() {
                showLoginElsewhereDialog(activity);
            }

            @Override
            public void onError(Exception e) {
                // 隐藏动画
                CommonUtils.dismissProgress();
                callback.onProgress(10010);
            }
        }, true);
    }


    private static void showLoginElsewhereDialog(final Activity activity) {
        // 退出登录,提示在其他设备登录
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TipsDialog dialog = new TipsDialog();
                String content = "您的示例应用账户于" + DateUtils.getCurrentTime() + " 在其他设备上登录。如果不是您本人操作，您的密码可能已泄露，请尽快前往设置页面修改密码。";
                dialog.showWithOptions(activity, content, "", "朕知道了~", false, true, new TipsDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Bundle bundle = new Bundle();
                        //获取登录信息
                        bundle.putString("mobile", UserSession.getInstance().getUserInfo(activity).getPhone());
                        UserSession.getInstance().clearUserInfo(activity);
                        EsbClient.clearTokens(activity);
                        // All tracked activities are finished first, then the login screen is
                        // started from this activity. ShortcutBadger then sets the launcher badge
                        // count to 0.
                        AppManager.getInstance().finishAll();    //清除掉活动栈中之前的Activity
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                        ShortcutBadger.applyCount(activity, 0);
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });
    }

    private static void showPhoneDialog(String title, String content, final Activity activity) {
        LoginDialog dialog = new LoginDialog();
        dialog.show(activity, title, content, new LoginDialog.OnGotoListener() {
            @Override
            public void onGoto() {
                // The dialog's go-to action opens the other app through
                // CommonUtils.openManagerApp.
                CommonUtils.openManagerApp(activity);
            }
        });


    }

    public static void showToast(Context context, String msg) {
        // The application context is used so the toast does not hold on to the calling activity.
        // The toast is centered on screen.
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }



}
