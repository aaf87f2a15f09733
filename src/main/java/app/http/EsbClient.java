/*
 * Client side of the service bus. callService checks connectivity, looks up the service's address
 * in a local table through EsbServiceDao, checks the stored access token's age in preferences, and
 * then invokes the service through EsbPoxy. A missing address leads to fetchServiceList, which
 * downloads and stores the whole service list, and an expired token leads to refreshToken, which
 * stores new tokens; both then re-enter callService with allowFetch false, so a service still
 * missing after one fetch ends in an error. uploadFiles gets an upload token through callService
 * and then sends the files one at a time with the Qiniu UploadManager. Tokens and their timing
 * live in preferences under fixed keys that the save, get and clear methods share.
 */
package app.http;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.net.callback.AttachsCallback;
import app.net.callback.DownloadCallback;
import app.net.callback.Task;
import app.net.callback.UploadCallback;
import app.net.log.DebugLog;
import app.net.log.PrefsUtil;

import com.google.gson.Gson;
import com.qiniu.android.collect.Config;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.ebs.esbsdk.esb.BaseParseJson;
import com.cyrato.ebs.esbsdk.esb.BaseResponse;
import com.cyrato.ebs.esbsdk.esb.EsbPoxy;
import com.cyrato.ebs.esbsdk.esb.GetServiceListResponse;
import com.cyrato.ebs.esbsdk.esb.GetUpLoadTokenRequest;
import com.cyrato.ebs.esbsdk.esb.GetUpLoadTokenResponse;
import com.cyrato.ebs.esbsdk.esb.RefreshRequest;
import com.cyrato.ebs.esbsdk.esb.RefreshResponse;

import model.BaseDao;
import model.EsbServiceBean;
import model.EsbServiceDao;

import java.io.File;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers only. The public fields are read when requests are built: clientId and
 * clientSecret by refreshToken, serverUrl by refreshToken and fetchServiceList, and appName by
 * fillAppInfo.
 */
public class EsbClient {
  public static String clientId = "YOUR_CLIENT_ID";
  public static String clientSecret = "YOUR_CLIENT_SECRET";

  public static String serverUrl = "https://esb.example:8844";



  public static String appName = "sampleapp";

  //----------------------------------------------------------------------------------------
  //check service am is in database;
  //----------------------------------------------------------------------------------------
  // 判断数据库中是否保存过该service的地址;保存过返回true,否则返回false;
  public static boolean hasCachedService(String serviceid, Context context) {
    BaseDao dao = new EsbServiceDao(context);
    try {
      // True only when a row with this serviceid exists. A database error is printed and counts as
      // not cached, which sends callService to fetchServiceList.
      if (dao.exists("serviceid", serviceid)) {
        List<EsbServiceBean> result = dao.queryByField("serviceid", serviceid);
        return true;
      } else {
        return false;
      }
    } catch (SQLException e) {
      e.printStackTrace();
      return false;
    }
  }


  //---------------------------------------------------------
  //clear access token  and refresh token
  //---------------------------------------------------------

  public static void clearTokens(Context context) {
    // Writes empty strings rather than removing the keys. getTokenExpireIn then returns an empty
    // value, and callService skips the expiry check while it stays empty.
    PrefsUtil.putString2("access_token", "", context);
    PrefsUtil.putString2("refresh_token", "", context);
    PrefsUtil.putString2("access_token_createtimestamp", "", context);
    PrefsUtil.putString2("access_token_expirein", "", context);
  }

  //---------------------------------------------------------
  //get access token
  //---------------------------------------------------------

  public static String getAccessToken(Context context) {
    return PrefsUtil.getString2("access_token", context);
  }


  //---------------------------------------------------------
  //get token create time
  //---------------------------------------------------------

  public static String getTokenCreateTime(Context context) {
    return PrefsUtil.getString2("access_token_createtimestamp", context);
  }


  //---------------------------------------------------------
  //get token expire in time
  //---------------------------------------------------------

  public static String getTokenExpireIn(Context context) {
    return PrefsUtil.getString2("access_token_expirein", context);
  }


  //---------------------------------------------------------
  //get service address
  //---------------------------------------------------------

  public static String getServiceAddress(Context context, String serviceId) {
    BaseDao dao = new EsbServiceDao(context);
    try {
      // The first matching row's address is used. No row, or a database error, gives an empty
      // string.
      if (dao.exists("serviceid", serviceId)) {
        List<EsbServiceBean> result = dao.queryByField("serviceid", serviceId);
        String serviceadr = result.get(0).getServiceadr();
        return serviceadr;
      } else {
        return "";
      }
    } catch (SQLException e) {
      e.printStackTrace();
      return "";
    }
  }


  //---------------------------------------------------------
  //get refresh token
  //---------------------------------------------------------

  public static String getRefreshToken(Context context) {
    return PrefsUtil.getString2("refresh_token", context);
  }

  //---------------------------------------------------------
  //upLoad file
  //---------------------------------------------------------

  public static void uploadFiles(final List<File> files, int type, final Activity activity,
      final AttachsCallback callback) {
    // The upload type goes into reqdata, and fillAppInfo stamps the envelope fields before Gson
    // serialises the whole request as the body.
    GetUpLoadTokenRequest getUpLoadTokenRequest = new GetUpLoadTokenRequest();
    getUpLoadTokenRequest.getReqdata().setType(type);

    fillAppInfo(getUpLoadTokenRequest);

    Gson json = new Gson();
    final String requestBody = json.toJson(getUpLoadTokenRequest);

    String serviceId = "pm_md_getuploadtoken";
    // allowFetch is true, so if the token service's address is not cached, one service-list fetch
    // is tried before the call gives up.
    callService(serviceId, activity, requestBody, new UploadCallback() {

      @Override
      public void onSuccess(String s) {

        // parseResponse returns null when the body lacks an integer code or a msg. That is
        // reported as an error, and dealResult is never reached.
        final GetUpLoadTokenResponse response =
            parseResponse(s, GetUpLoadTokenResponse.class);
        if (response == null) {
          callback.onError(new Exception("invalid token response"));
          return;
        }

        // These are the Task hooks handed to dealResult. If it calls onStart, the response's msg
        // reaches the caller as an error; onRun performs the uploads with the returned uptoken.
        response.dealResult(activity, new Task() {
          @Override
          public void onStart() {
            super.onStart();
            callback.onError(new Exception(response.getMsg()));
          }

          @Override
          public void onRun() {
            // Three lists are kept index-aligned with files: the original name, the key suffix and
            // the attachment type. uploadFile reads all three by the same index.
            List<String> fn = new ArrayList<>();
            List<String> fileExt = new ArrayList<>();
            List<String> ftString = new ArrayList<>();
            for (int i = 0; i < files.size(); i++) {
              String fileName = files.get(i).getName();
              Log.d("file upload:file name:", "file upload:getAttachs->file name:" + fileName);
              fn.add(fileName);
              // Example: 'clip.mp4' gives suffix '.mp4' and ext 'mp4', so the type is Video.
              // 'README' has no dot, so the whole name becomes the suffix and the type is File.
              // The match is case-sensitive, so 'IMG.JPG' is typed File.
              int index = fileName.lastIndexOf(".");
              if (index == -1) {
                fileExt.add(fileName);
                ftString.add("File");
              } else {
                fileExt.add(fileName.substring(index));
                String ext = fileName.substring(index + 1, fileName.length());
                if ("jpg".equals(ext)
                    || "png".equals(ext)
                    || "gif".equals(ext)
                    || "jpeg".equals(ext)) {
                  ftString.add("Image");
                } else if ("wav".equals(ext) || "amr".equals(ext) || "m4a".equals(ext)) {
                  ftString.add("Audio");
                } else if ("3gp".equals(ext) || "flv".equals(ext) || "mp4".equals(ext)) {
                  ftString.add("Video");
                } else {
                  ftString.add("File");
                }
              }
            }
            // The setting qiniu.upHost (host[:port] of a Qiniu-style form upload over http)
            // points the uploads there, and no upload logs go to Qiniu; without it Qiniu's own
            // configuration is used.
            String upHost = System.getProperty("qiniu.upHost");
            if (upHost != null) {
              // Config.isUpload is a static Qiniu setting, so turning it off here also affects
              // later uploads in the same process.
              Config.isUpload = false;
            }
            // With a host set, the manager uses plain http and a fixed zone that holds only that
            // host; otherwise the default UploadManager is used.
            UploadManager uploadManager = upHost == null ? new UploadManager()
                : new UploadManager(new Configuration.Builder().useHttps(false)
                    .zone(new FixedZone(new String[] {upHost})).build());
            // Collects one AttachsEntity per uploaded file. The list is passed down the whole
            // upload chain and delivered by onSuccess at its end.
            List<AttachsEntity> AttachsEntityList = new ArrayList<>();
            uploadFile(uploadManager, 0, files, fn, fileExt, ftString, response.getResdata()
                .getUptoken(), AttachsEntityList, callback);
          }
        });
      }

      // Failures of the token call itself, such as no network or an address that cannot be found,
      // go straight to the caller.
      @Override
      public void onError(Exception e) {

        callback.onError(e);
      }

      @Override
      public void onFinish() {

      }
    }, true);
  }

  /**
   * Uploads files[index], and its completion handler recurses with index + 1, so files go strictly
   * one at a time in list order. Each key is the random UUID's 32 hex characters without dashes
   * plus the file's suffix. When index reaches files.size() the collected list is delivered, so an
   * empty files list succeeds at once with an empty list.
   */
  private static void uploadFile(final UploadManager uploadManager, final int index,
      final List<File> files, final List<String> fn, final List<String> fileExt,
      final List<String> ftString, final String upToken, final List<AttachsEntity> AttachsEntityList,
      final AttachsCallback callback) {

    if (index < files.size()) {
      uploadManager.put(files.get(index), UUID.randomUUID()
              .toString().replaceAll("-", "") + fileExt.get(index), upToken,
          new UpCompletionHandler() {
            @Override
            public void complete(String s, ResponseInfo info, JSONObject response) {
              DebugLog.info("upload result:" + info);
              // The first failed file stops the chain: later files are never sent, and the
              // entities gathered so far are not delivered.
              if (info == null || !info.isOK()) {
                callback.onError(new Exception("upload failed: " + info));
                return;
              }
              AttachsEntity attachsEntity = new AttachsEntity();
              // fk is the key the completion handler reports back. fs is the byte length as text,
              // and url and path both record the local file, not a remote location.
              attachsEntity.setFk(s);
              attachsEntity.setFn(fn.get(index));
              attachsEntity.setFs(files.get(index).length() + "");
              attachsEntity.setFt(ftString.get(index));
              attachsEntity.setUrl(files.get(index).getAbsolutePath());
              attachsEntity.setPath(files.get(index).getPath());
              AttachsEntityList.add(attachsEntity);
              DebugLog.info("upload:" + attachsEntity);
              uploadFile(uploadManager, index + 1, files, fn, fileExt, ftString, upToken,
                  AttachsEntityList, callback);
            }
          }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
              // Reports Qiniu's progress value for this single file, with index and local path
              // identifying which file it is.
              callback.onProgress(percent, index, files.get(index).getAbsolutePath());
            }
          }, null));
    } else {
      callback.onSuccess(AttachsEntityList);
    }
  }

  //---------------------------------------------------------
  //call another service
  //---------------------------------------------------------

  public static void callService(final String serviceId, final Activity activity,
      final String jsonRequest, final UploadCallback callback, final boolean allowFetch) {
    // With a null or finishing activity nothing happens at all, and the callback is never called.
    if (activity != null && !activity.isFinishing()) {

      //1.网络是否存在
      if (!isNetworkConnected(activity)) {
        // Without a connection a toast is shown and the call ends before any database or token
        // work.
        EsbPoxy.showToastShortCenter(activity, "当前网络不给力");
        callback.onError(new NetworkErrorException("network disconnect"));

        return;
      }

      //2.数据库是否有相应的service信息
      boolean cached = hasCachedService(serviceId, activity);
      // Not cached: fetchServiceList either downloads the list and re-enters this method, or, when
      // allowFetch is false, shows a toast and reports an error.
      if (!cached) {
          fetchServiceList(serviceId, activity, jsonRequest, callback, allowFetch);
        return;
      } else {
        try {

          //3.token是否存在
          String tokenExpirein = getTokenExpireIn(activity);
          // Both values are the text stored by saveTokenExpireIn and saveTokenCreateTime, or empty
          // after clearTokens.
          String tokenCreateTime = getTokenCreateTime(activity);
          Log.d("token", "tokenExpirein: " + tokenExpirein);
          Log.d("token", "createtimestamp: " + tokenCreateTime);
          // An empty expiry (never saved, or cleared) skips the check, and the call goes ahead
          // with whatever token is stored.
          if (!TextUtils.isEmpty(tokenExpirein)) {
            // The creation time is parsed with the same pattern that getCurrentTime formats, in
            // the device's default time zone. An expiry that is not a number, or a creation time
            // not in this pattern, throws and is reported by the catch below.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            //4. Token 超时
            Long expirein = Long.valueOf(tokenExpirein) * 1000;
            Long createtime = dateFormat.parse(tokenCreateTime).getTime();
            Long currentTime = System.currentTimeMillis();
            Log.d("token", "expirein: " + expirein);
            Log.d("token", "createtime: " + createtime);
            Log.d("token", "currentTime: " + currentTime);
            // The expiry is treated as seconds. Example: expiry '7200' gives 7,200,000 ms; created
            // at 10:00:00 and now 12:00:01 gives 7,201,000 ms elapsed, which is greater, so the
            // token is refreshed and this call continues from refreshToken.
            if (currentTime - createtime > expirein) {
                refreshToken(activity, serviceId, jsonRequest, callback, true);
              return;
            }
          }
        } catch (Exception e) {
          // Any failure in the expiry check ends the call here, and the callback gets the error.
          e.printStackTrace();
          callback.onError(e);
          return;
        }
        //5.获取服务地址并调用
        EsbConfig esbConfig = EsbConfig.getInstance(activity, getServiceAddress(activity, serviceId));
        // The service version is the 'version' row stored by fetchServiceList, or empty if none
        // has been stored yet.
        EsbPoxy.instance(esbConfig)
            .invoke(activity, serviceId, getServiceVersion(activity), jsonRequest,
                new DownloadCallback() {
                  @Override
                  public void onSuccess(final String s) {
                    // Success and error are posted to the UI thread with runOnUiThread. The other
                    // three hooks call the callback directly, without posting.
                    activity.runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                        callback.onSuccess(s);
                      }
                    });
                  }

                  @Override
                  public void onStart() {
                    // onStart is handled as a request to reload addresses: the caller first gets a
                    // bare error, then fetchServiceList runs with the original allowFetch.
                    callback.onError(new Exception());

                    //6.onStart 获取Service 地址信息
                      fetchServiceList(serviceId, activity, jsonRequest, callback, allowFetch);
                  }

                  @Override
                  public void onProgress() {
                    // onProgress is handled as token expiry: after a bare error, the token is
                    // refreshed and the call is made again through refreshToken.
                    callback.onError(new Exception());
                    //7.onProgress 刷新Token
                    refreshToken(activity, serviceId, jsonRequest, callback, true);
                  }

                  @Override
                  public void onFinish() {
                    callback.onError(new Exception());
                    callback.onFinish();
                  }

                  @Override
                  public void onError(final Exception e) {
                    activity.runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                        callback.onError(e);
                      }
                    });
                  }
                });
      }
    }
  }

  /**
   * Formats local time as 'yyyy-MM-dd HH:mm:ss', the pattern callService uses to parse the token
   * creation time. It supplies reqtime in request envelopes.
   */
  private static String getCurrentTime() {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    String time = format.format(new Date(System.currentTimeMillis()));
    return time;
  }


  /**
   * Sends a refresh_token grant, with the client id, secret and stored refresh token, to the
   * refresh service through the bus's main URL. On success the four token values are saved and the
   * original call is repeated through callService with allowFetch false. fetch is used only if the
   * bus signals onStart, when it is passed on to fetchServiceList.
   */
  public static void refreshToken(final Activity activity, final String servId,
      final String request, final UploadCallback callback, final boolean fetch) {
    EsbConfig esbConfig = EsbConfig.getInstance(activity, serverUrl);
    EsbPoxy esbPoxy = EsbPoxy.instance(esbConfig);
    RefreshRequest refreshRequest = new RefreshRequest();
    refreshRequest.getReqdata().setClient_id(clientId);
    refreshRequest.getReqdata().setClient_secret(clientSecret);
    refreshRequest.getReqdata().setGrant_type("refresh_token");
    refreshRequest.getReqdata().setRefresh_token(getRefreshToken(activity));
    fillAppInfo(refreshRequest);
    Gson gson = new Gson();
    final String requestBody = gson.toJson(refreshRequest);
    String refreshTokenserId = "uaas_oath_refreshtoken";
    esbPoxy.invoke(activity, refreshTokenserId, getServiceVersion(activity), requestBody,
        new DownloadCallback() {
          @Override
          public void onSuccess(String s) {
            RefreshResponse response =
                parseResponse(s, RefreshResponse.class);
            // A response the server marks unsuccessful is handed to the caller's onSuccess as the
            // raw body, so the caller sees the server's code and msg rather than an exception.
            if (response.isSuccess()) {
              // All four values are saved before the retry: callService rereads the expiry and
              // creation time, and EsbConfig reads the access token from preferences for each
              // request.
              saveAccessToken(activity, response.getResdata().getAccess_token());
              saveRefreshToken(activity, response.getResdata().getRefresh_token());
              saveTokenExpireIn(activity, response.getResdata().getAccess_token_expirein());
              saveTokenCreateTime(activity, response.getResdata().getAccess_token_createtimestamp());

              EsbClient.callService(servId, activity, request, callback, false);
            } else {
              callback.onSuccess(s);
            }
          }

          @Override
          public void onStart() {
            callback.onError(new Exception());
              fetchServiceList(servId, activity, request, callback, fetch);
          }

          @Override
          public void onProgress() {
            callback.onError(new Exception());
          }

          @Override
          public void onFinish() {
            callback.onError(new Exception());
            callback.onFinish();
          }

          @Override
          public void onError(Exception e) {
            callback.onError(e);
          }
        });
  }

  // get Service version
  public static String getServiceVersion(Context context) {
    // The version shares the services table. A row whose serviceid is the literal 'version' keeps
    // the version string in its serviceadr column, written by fetchServiceList. No row, or a
    // database error, gives an empty string.
    BaseDao baseDao = new EsbServiceDao(context);

    try {
      if (baseDao.exists("serviceid", "version")) {
        List<EsbServiceBean> vers = baseDao.queryByField("serviceid", "version");
        String version = vers.get(0).getServiceadr();
        return version;
      }
    } catch (SQLException e1) {
      e1.printStackTrace();
    }
    return "";
  }

  /**
   * The four save methods and clearTokens write the same preference keys the getters read.
   * saveTokenCreateTime must receive the 'yyyy-MM-dd HH:mm:ss' form that callService parses.
   */
  public static void saveAccessToken(Context context, String access_token) {
    PrefsUtil.putString2("access_token", access_token, context);
  }

  public static void saveTokenCreateTime(Context context, String create_time) {
    PrefsUtil.putString2("access_token_createtimestamp", create_time, context);
  }

  public static void saveTokenExpireIn(Context context, String expirein_time) {
    PrefsUtil.putString2("access_token_expirein", expirein_time, context);

  }

  public static void saveRefreshToken(Context context, String refresh_token) {
    PrefsUtil.putString2("refresh_token", refresh_token, context);
  }

  // 判断用户是否连接网络
  private static boolean isNetworkConnected(Context context) {
    // Connected if any network reports CONNECTED. From Lollipop on, each Network's info is checked
    // and null infos are skipped; older releases scan getAllNetworkInfo, with null checks on the
    // manager and the array.
    ConnectivityManager cm = (ConnectivityManager) context
        .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Network[] networks = cm.getAllNetworks();
      NetworkInfo networkInfo;
      for (Network network : networks) {
        networkInfo = cm.getNetworkInfo(network);
        if (networkInfo != null && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
          return true;
        }
      }
    } else {
      if (cm != null) {
        NetworkInfo[] info = cm.getAllNetworkInfo();
        if (info != null) {
          for (NetworkInfo anInfo : info) {
            if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
              return true;
            }
          }
        }
      }
    }
    return false;
  }

  /**
   * privatefield becomes the app name, then ', timestamp: ' and the epoch milliseconds, e.g.
   * 'sampleapp, timestamp: 1234567890123'. reqtime is local time from getCurrentTime, and version
   * is fixed at '2.0'.
   */
  public static void fillAppInfo(AppInfoRequest request) {
    request.setPrivatefield(appName + ", timestamp: " + System.currentTimeMillis());
    request.setReqtime(getCurrentTime());
    request.setVersion("2.0");
  }

  /**
   * Before mapping with BaseParseJson, checks that the body is a JSON object with an integer code
   * and a msg. A non-object body, or a missing or non-integer code, throws JSONException, which is
   * printed and turned into null, so callers must check for null. Example: a body with msg but no
   * code yields null.
   */
  public static <Entity extends BaseResponse> Entity
  parseResponse(String json, Class<Entity> c) {
    try {
      // 校验 code 与 msg 字段是否存在
      JSONObject jsonObject = new JSONObject(json);
      jsonObject.getInt("code");
      jsonObject.getString("msg");
      Entity entity = BaseParseJson.fromJson(json, c);
      return entity;
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * With fetch false, a toast is shown and the callback gets an error.
   */
  private static void fetchServiceList(final String serviceId, final Activity activity,
      final String jsonRequest, final UploadCallback callback, final boolean fetch) {

    if (fetch) {
      EsbConfig esbConfig = EsbConfig.getInstance(activity, EsbClient.serverUrl);
      EsbPoxy esbPoxy = EsbPoxy.instance(esbConfig);

      // This body is built directly rather than through fillAppInfo, so privatefield carries only
      // the app name, with no timestamp.
      AppInfoRequest fy = new AppInfoRequest("sampleapp", getCurrentTime(), "2.0");
      Gson gson = new Gson();
      String json = gson.toJson(fy);

      // Uses the stored version, which is empty before the first successful list fetch.
      esbPoxy.invoke(activity, "esb_service_getservlicelist", getServiceVersion(activity), json,
          new DownloadCallback() {
            @Override
            public void onSuccess(String s) {
              // Handle result
              GetServiceListResponse getAllServicesPostResponse =
                  parseResponse(s, GetServiceListResponse.class);
              if (getAllServicesPostResponse == null) {
                callback.onError(new Exception("invalid service list response"));
                return;
              }

              BaseDao baseDao = new EsbServiceDao(activity);
              try {
                // Each listed service is upserted by serviceid (replaced if a row exists, saved
                // otherwise), so repeated fetches add no duplicates. Services missing from the new
                // list keep their old rows.
                for (int i = 0; i < getAllServicesPostResponse.getResdata().getServices().size(); i++) {
                  EsbServiceBean esbServiceBean = new EsbServiceBean();
                  esbServiceBean.setServiceid(getAllServicesPostResponse.getResdata().getServices()
                      .get(i).getServiceid());
                  esbServiceBean.setServiceadr(getAllServicesPostResponse.getResdata().getServices()
                      .get(i).getServiceadr());
                  if (baseDao.exists("serviceid", getAllServicesPostResponse.getResdata()
                      .getServices()
                      .get(i)
                      .getServiceid())) {
                    baseDao.replaceByField(esbServiceBean, "serviceid",
                        getAllServicesPostResponse.getResdata()
                            .getServices()
                            .get(i)
                            .getServiceid());
                  } else {
                    baseDao.save(esbServiceBean);
                  }
                }

                // The list's version is stored as the pseudo-service 'version' that
                // getServiceVersion reads.
                EsbServiceBean esbServiceBean1 = new EsbServiceBean();
                esbServiceBean1.setServiceid("version");
                esbServiceBean1.setServiceadr(getAllServicesPostResponse.getResdata().getVersion());
                if (baseDao.exists("serviceid", "version")) {
                  baseDao.replaceByField(esbServiceBean1, "serviceid", "version");
                } else {
                  baseDao.save(esbServiceBean1);
                }
              } catch (
                  SQLException e) {
                // A database error stops the remaining writes, but the call below still runs, so a
                // service that was not saved leads to the no-fetch error path.
                e.printStackTrace();
              }

              // allowFetch is false here, so if the service is still not cached after this fetch,
              // callService ends in the toast and error below instead of fetching again.
              EsbClient.callService(serviceId, activity, jsonRequest, callback, false);
            }

            @Override
            public void onStart() {
              callback.onError(new Exception());
              // After a bare error, the same fetch is repeated with the same flag.
              EsbClient.fetchServiceList(serviceId, activity, jsonRequest, callback, fetch);
            }

            @Override
            public void onProgress() {
              callback.onError(new Exception());
            }

            @Override
            public void onFinish() {
              callback.onError(new Exception());
              callback.onFinish();
            }

            @Override
            public void onError(Exception e) {
              callback.onError(e);
            }
          });
    } else {
      // Posted with runOnUiThread so that the toast and the error are delivered on the UI thread.
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          EsbPoxy.showToastShortCenter(activity, "缓存不存在");
          callback.onError(new Exception("service not found: " + serviceId));
        }
      });
    }
  }
}
