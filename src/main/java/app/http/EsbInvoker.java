/*
 * Sends one JSON request as an HTTP POST through OkHttpUtils to the URL from an EsbConfig. Headers
 * name the client, the access token, the target service and its version, plus a fresh request
 * serial number. The outcome is read from a response-code header: the caller's CompleteCallback
 * gets onComplete with that code and the body (or an empty body), or onError for transport
 * failures. Nothing is reported once the activity is finishing.
 */
package app.http;

import android.app.Activity;

import app.net.callback.CompleteCallback;
import app.net.log.DebugLog;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Response;

import java.util.UUID;

/**
 * http请求模块
 */

public class EsbInvoker {


  private static final String XIBENESB_RESPONSE_CODE = "xibenesb-response-code";
  private EsbConfig config;

  public EsbInvoker(EsbConfig config) {
    this.config = config;
  }

  protected void invoke(final Activity activity, String serviceId, String serviceVersion,
      String jsonRequest, final CompleteCallback<String> callback) {
    try {

      DebugLog.info("serviceId:"
          + serviceId
          + "\n"
          + "clientId:"
          + config.getClientId()
          + "\n"
          + "url:"
          + config.getUrl()
          + "\n"
          + "jsonRequest:"
          + jsonRequest);


      // 生成请求流水号
      String requestSerialNo = UUID.randomUUID().toString();

      // 构建并发送POST请求
      OkHttpUtils.postString()
          .url(config.getUrl())
          .content(jsonRequest)
          .mediaType(MediaType.parse("application/json; charset=utf-8"))
          .addHeader("xibenesb-client-id", config.getClientId())
          .addHeader("xibenesb-request-serialno", requestSerialNo)
          .addHeader("xibenesb-accesstoken", config.getAccessToken())
          .addHeader("xibenesb-service-id", serviceId)
          .addHeader("xibenesb-service-version", serviceVersion)
          .build()
          .execute(new Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
              // When the activity is finishing, the error is dropped, so nothing is delivered to a
              // closing screen.
              DebugLog.info("onError Exception:" + e.toString());
              //取消执行
              if (activity.isFinishing()) {
                return;
              }
              callback.onError(e);
            }

            @Override
            public Object parseNetworkResponse(Response response, int id) {
              // All results are delivered from this method and it returns null, which is why
              // onResponse does nothing.
              if (activity.isFinishing()) {
                return null;
              }
              // 判断请求是否成功
              Headers headers = response.headers();

              // Only the exact header value ESB_SUCCESS counts as success. Any other value, or no
              // header, gives onComplete that code (possibly null) with an empty body and no
              // error.
              if ("ESB_SUCCESS".equals(headers.get(XIBENESB_RESPONSE_CODE))) {
                // A failure while reading the body is printed and passed on to onError; one thrown
                // by onComplete is only printed.
                String body;
                try {
                  body = response.body().string();
                } catch (Exception e) {
                  e.printStackTrace();
                  callback.onError(e);
                  return null;
                }
                try {
                  callback.onComplete(headers.get(XIBENESB_RESPONSE_CODE),body);

                } catch (Exception e) {
                  e.printStackTrace();
                }
              } else {
                String responseCode = headers.get(XIBENESB_RESPONSE_CODE);
                //请求服务失败之后的提示
                callback.onComplete(responseCode,"");
              }
              return null;
            }

            @Override
            public void onResponse(Object response, int id) {
            }
          });
    } catch (Exception e) {
      //取消执行
      if (activity.isFinishing()) {
        return;
      }
      // Exceptions thrown while the request is built or dispatched follow the same rule: dropped
      // when the activity is finishing, otherwise passed to onError.
      callback.onError(e);
    }
  }

  /**
   * Replaces the config that later invoke calls read. A request already sent keeps the URL and
   * headers it was built with.
   */
  public void setConfigCallback(EsbConfig config) {
    this.config = config;
  }
}
