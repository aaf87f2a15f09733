/*
 * Forwards service calls to EsbInvoker and turns the header string of each reply into a call on a
 * DownloadCallback. instance keeps one shared proxy: the first call builds it from the config, and
 * later calls pass their config to setConfigCallback on that same proxy. invoke needs an Activity
 * so that token and error handling can run on its UI thread.
 */
package com.cyrato.ebs.esbsdk.esb;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import app.http.EsbConfig;
import app.http.EsbInvoker;
import app.net.callback.CompleteCallback;
import app.net.callback.DownloadCallback;
import model.BaseDao;
import model.EsbServiceDao;
import app.net.log.DebugLog;
import app.net.log.PrefsUtil;

import java.sql.SQLException;

public class EsbPoxy extends EsbInvoker {
    private static EsbPoxy minstance;//服务代理
    private ProgressDialog progressDialog;

    public EsbPoxy(EsbConfig conf) {
        super(conf);
    }

    /**
     * 服务代理初始化的实例
     */
    public static EsbPoxy instance(EsbConfig conf) {
        if (minstance == null) {
            minstance = new EsbPoxy(conf);
        } else {
            minstance.setConfigCallback(conf);
        }

        return minstance;
    }

    //显示Toast
    public static void showToastShortCenter(Context context, String msg) {
        // Built from the application context, not the context passed in; the toast is centred with
        // no offset.
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * @param serviceId       服务ID
     * @param version         服务版本
     * @param parameter       传到服务的参数JSON字符串
     * @param serviceCallback 调用服务后回调的接口
     */
    public void invoke(final Activity context, final String serviceId, String version, String parameter, final DownloadCallback serviceCallback) {
        DebugLog.info("version:" + version);

        super.invoke(context, serviceId, version, parameter, new CompleteCallback<String>() {
            //调用服务完成后的回调
            @Override
            public void onComplete(final String header, final String body) {
                DebugLog.info("Header:" + header);
                DebugLog.info(serviceId + "=>body:" + body);

                // Headers are compared exactly. ESB_SUCCESS passes the raw body string to
                // onSuccess on the thread that delivered the reply.
                if ("ESB_SUCCESS".equals(header)) {
                    serviceCallback.onSuccess(body);
                } else if ("ESB_SERVICE_VERSION_OBSOLETE".equals(header)) {
                    //服务版本校验失败
                    BaseDao serviceDao = new EsbServiceDao(context);
                    // A stale service version clears every stored service row and then calls
                    // onStart. If removeAll throws, the error is only printed and onStart still
                    // runs.
                    try {
                        serviceDao.removeAll();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    serviceCallback.onStart();
                } else if ("BIZ_ACCESSTOKEN_TIMEOUT".equals(header)) {
                    //访问令牌超时
                    serviceCallback.onProgress();
                } else if ("ERR_ACCESSTOKEN".equals(header)) {

                    // Blanks both stored tokens and then calls onFinish on the UI thread.
                    // BIZ_ACCESSTOKEN_TIMEOUT, just above, calls onProgress directly instead.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //清空令牌
                            PrefsUtil.putString2("access_token", "", context);
                            PrefsUtil.putString2("refresh_token", "", context);
                            serviceCallback.onFinish();
                        }
                    });

                } else {
                    // Any other header reaches onError as an empty Exception and is shown as a
                    // toast, so the header text itself is what the user sees.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            serviceCallback.onError(new Exception());
                            showToastShortCenter(context, header);
                        }
                    });

                }

            }

            //调用服务后失败的回调
            @Override
            public void onError(Exception ex) {
                // Transport failures go straight through on the calling thread, without a toast or
                // a switch to the UI thread.
                serviceCallback.onError(ex);
            }

        });

    }


}
