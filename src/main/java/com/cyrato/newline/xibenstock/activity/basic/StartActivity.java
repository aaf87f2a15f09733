/*
 * Runs the splash screen: it sets up Huawei or Xiaomi push, reads any push payload from the launch
 * intent, then asks the server for the app version before anything else. When no update blocks it,
 * refreshLoginToken renews the stored tokens, loads the user info, reports the push token and
 * starts a 3-second countdown. The end of that countdown, or a tap on skipTv, calls goToNextPage,
 * which navigates at most once. nextActivity and extraMessage carry the outcome of the token chain
 * and of the push parsing to goToNextPage. The Huawei token arrives on a background thread and is
 * handed to the main thread, where pushToken and huaweiTokenPending meet whichever of the token or
 * the user info comes second.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.cyrato.ebs.esbsdk.esb.RefreshRequest;
import com.cyrato.ebs.esbsdk.esb.RefreshResponse;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.MyApplication;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.bean.ExtraMessage;
import com.cyrato.newline.xibenstock.dialog.VersionUpdateDialog;
import com.cyrato.newline.xibenstock.event.PushMessageEvent;
import com.cyrato.newline.xibenstock.event.UpVersionEvent;
import com.cyrato.newline.xibenstock.net.request.base.GetUserInfoRequest;
import com.cyrato.newline.xibenstock.net.request.base.SendJpushRequest;
import com.cyrato.newline.xibenstock.net.response.base.GetUserInfoResponse;
import com.cyrato.newline.xibenstock.net.response.flow.GetVersionResponse;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.CountdownTimer;
import com.cyrato.newline.xibenstock.util.GsonUtil;
import com.cyrato.newline.xibenstock.util.PhoneTypeUtils;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.UserSession;

import app.http.ApiCallbackAdapter;
import app.http.AppInfoRequest;
import app.http.EsbClient;

import app.net.log.DebugLog;
import app.net.log.PrefsUtil;

import me.leolin.shortcutbadger.ShortcutBadger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements CountdownTimer.TickListener so the shared CountdownTimer singleton can report
 * remaining time; every countdown start in this class registers this instance with setCallback
 * first.
 */
public class StartActivity extends BaseActivity implements CountdownTimer.TickListener{
    @BindView(R.id.ad_iv)
    ImageView adIv;
    @BindView(R.id.skip_tv)
    TextView skipTv;

    /**
     * Either "Registactivity" or "MainActivity", set just before each countdown starts;
     * goToNextPage only tests for "Registactivity", so null or "MainActivity" falls through to the
     * session checks.
     */
    private String nextActivity;
    /**
     * One-shot guard: the skip tap and the countdown reaching zero can both call goToNextPage, and
     * only the first call navigates.
     */
    private boolean isJumped = false;
    /**
     * Written on the main thread once the Huawei token thread finishes, or by initXiaomiPush. If it
     * is still empty when user info arrives, the server gets "" with type -1.
     */
    private String pushToken;//推送Token

    /**
     * Set on the main thread when user info arrived before the Huawei token, so the token is sent
     * as soon as it is known.
     */
    private boolean huaweiTokenPending = false;

    /**
     * Starts as an empty ExtraMessage; Huawei extras fill its fields in place, while a Xiaomi
     * payload replaces the whole object with the parsed JSON.
     */
    private ExtraMessage extraMessage = new ExtraMessage();

    @Override
    public void bindViews() {
        setContentView(R.layout.start_layout);
        ButterKnife.bind(this);
        // A tap goes through the same guarded goToNextPage as the countdown's end.
        skipTv.setOnClickListener(v -> goToNextPage());

        // Unregistered in onDestroy; the registration lets onMessageEvent receive UpVersionEvent.
        EventBus.getDefault().register(this);

        // Push setup runs only on Huawei or Xiaomi devices; on any other device pushToken stays
        // empty and the launch intent is not parsed.
        if (PhoneTypeUtils.isHuawei()) {//华为推送
            // Returns at once; the token is delivered later on the main thread.
            fetchHuaweiPushToken();//获取华为Push Token

            parsePushIntent(getIntent());//解析推送透传的参数

        }else if (PhoneTypeUtils.isXiaomi()){//小米推送

            initXiaomiPush();//初始化小米推送

            parsePushIntent(getIntent());//解析小米消息透传的参数

        }

    }

    @Override
    public void initData() {
        // Starts the whole launch chain; the token refresh, user info and countdown are all
        // triggered from its callbacks.
        checkAppVersion();//从服务端获取app信息
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared timer may have been given this activity as its callback, so it is released
        // when the activity goes away.
        CountdownTimer.getInstance().release();
        EventBus.getDefault().unregister(this);
    }

    //处理检查版本后的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpVersionEvent event) {
        // Continues the launch after the type-2 update dialog path, which does not call
        // refreshLoginToken itself.
        refreshLoginToken();//token刷新
    }

    @Override
    public void initViews() {

    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        parsePushIntent(intent);

    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onTick(long minute) {
        // The value is divided by 1000 for the label, so 2500 shows 跳过(2); a value of 0 or less
        // shows 跳过(0) and leaves the screen.
        if(minute > 0) {
            skipTv.setText("跳过(" + minute / 1000 + ")");
        } else {
            skipTv.setText("跳过(0)");
            goToNextPage();
        }
    }

    // 检查版本
    void checkAppVersion() {
        AppInfoRequest request = new AppInfoRequest();
        EsbClient.fillAppInfo(request);

        ResponseHandler.sendRequest("pm_secure_getversion", this, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String responseJson) {
                GetVersionResponse versionResp = EsbClient.parseResponse(responseJson, GetVersionResponse.class);
                // Stores the help URL and the secret-protocol URL in MyApplication statics
                // whatever the version outcome.
                MyApplication.appTag = versionResp.getResdata().getHelpurl();
                MyApplication.appExtra = versionResp.getResdata().getSecretProtocalUrl();
                int remoteVersionCode = versionResp.getResdata().getVersionCode();
                String version = versionResp.getResdata().getVersion();
                int localVersionCode = CommonUtils.getVersionCode(activity);
                final String url = versionResp.getResdata().getAndroidurl();
                DebugLog.info("getVersion,serverVersionCode:" + remoteVersionCode + ",localVersion:" + localVersionCode);
                // An update is offered only when the server's version code is higher and a
                // download URL is given; otherwise the launch goes straight to the token refresh.
                // E.g. server 12, local 11 with a URL shows a dialog; server 11, local 11 does
                // not.
                if (remoteVersionCode > localVersionCode && !TextUtils.isEmpty(url)) {
                    List<String> remark = versionResp.getResdata().getRemark();
                    // Joins the remark lines under the header with newlines between them but none
                    // after the last: ["a","b"] gives "更新说明：\na\nb".
                    StringBuilder notes = new StringBuilder();
                    notes.append("更新说明：\n");
                    int index = 0;
                    for (String line : remark) {
                        index++;
                        notes.append(line);
                        if (index < remark.size()) {
                            notes.append("\n");
                        }
                    }
                    // isupdate decides the first boolean passed to showWithButtons: 1 passes
                    // false, any other value passes true.
                    final int isUpdate = versionResp.getResdata().getIsupdate();

                    final VersionUpdateDialog versionUpdateDialog = new VersionUpdateDialog();
                    // Update type 1 shows a two-button dialog here; type 2 hands the whole
                    // response to VersionUpdateDialog.show.
                    if (versionResp.getResdata().getAndroidUpdateType() == 1) {
                        versionUpdateDialog.showWithButtons(activity, version, notes.toString(), "下次再说", "立即更新", isUpdate == 1 ? false : true, true, new VersionUpdateDialog.OnUpdateListener() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                // Opens the download URL in whatever app handles ACTION_VIEW and
                                // finishes the splash, so the launch chain stops here.
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void cancel() {
                                // Declining the update resumes the normal launch.
                                refreshLoginToken();//token刷新
                            }
                        });
                    } else if (versionResp.getResdata().getAndroidUpdateType() == 2) {
                        // This branch does not resume the launch; that waits for an UpVersionEvent
                        // to reach onMessageEvent.
                        checkStorageAndCameraPermissions();
                        versionUpdateDialog.show(activity, version, notes.toString(), versionResp);
                    }
                } else {
                    refreshLoginToken();//token刷新
                }
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    // 调用刷新token接口
    private void refreshLoginToken() {
        // With no stored refresh token there is nothing to renew, so the user is sent to
        // registration after the 3-second countdown.
        if (TextUtils.isEmpty(EsbClient.getRefreshToken(this))) {//refreshtoken本地为空跳转到注册页面
            nextActivity = "Registactivity";
            skipTv.setVisibility(View.VISIBLE);
            CountdownTimer.getInstance().setCallback(this);
            CountdownTimer.getInstance().start(3000L);
        } else {
            RefreshRequest request = new RefreshRequest();
            request.getReqdata().setClient_id(EsbClient.clientId);
            request.getReqdata().setClient_secret(EsbClient.clientSecret);

            request.getReqdata().setGrant_type("refresh_token");
            request.getReqdata().setRefresh_token(PrefsUtil.getString2("refresh_token", activity));
            EsbClient.fillAppInfo(request);

            String requestJson = new Gson().toJson(request);

            ResponseHandler.sendRequest("uaas_oath_refreshtoken", activity, requestJson, new ApiCallbackAdapter() {
                @Override
                public void onSuccess(String responseJson) {
                    RefreshResponse refreshResponse = EsbClient.parseResponse(responseJson, RefreshResponse.class);
                    // All four token values are saved before the user-info request is sent.
                    EsbClient.saveAccessToken(activity, refreshResponse.getResdata().getAccess_token());
                    EsbClient.saveRefreshToken(activity, refreshResponse.getResdata().getRefresh_token()); // refresh存储刷新token使用
                    EsbClient.saveTokenExpireIn(activity, refreshResponse.getResdata().getAccess_token_expirein());
                    EsbClient.saveTokenCreateTime(activity, refreshResponse.getResdata().getAccess_token_createtimestamp());

                    GetUserInfoRequest request = new GetUserInfoRequest();
                    EsbClient.fillAppInfo(request);
                    ResponseHandler.sendRequest("pm_md_getuserinfo", activity, new Gson().toJson(request), new ApiCallbackAdapter() {
                        @Override
                        public void onProgress(int progress) {
                            // In both requests of this chain, an onProgress callback diverts to
                            // the registration countdown instead of continuing.
                            startRegisterFlow();
                        }

                        @Override
                        public void onSuccess(String responseJson) {
                            // The push token is reported before the user info is parsed. Huawei
                            // sends it with type 0 if known; otherwise "" with -1 now and the real
                            // token later from fetchHuaweiPushToken.
                            if (PhoneTypeUtils.isHuawei()) {//华为推送
                                //发送推送ID到服务端
                                if (!TextUtils.isEmpty(pushToken)) {
                                    sendPushTokenToServer(pushToken, 0);
                                } else {
                                    huaweiTokenPending = true;
                                    sendPushTokenToServer("", -1);
                                }

                            } else if (PhoneTypeUtils.isXiaomi()){//小米推送
                                // Xiaomi has no pending flag: the regId is read once in
                                // initXiaomiPush, so if it was empty then, the server only gets ""
                                // with -1 here.
                                if (!TextUtils.isEmpty(pushToken)) {
                                    sendPushTokenToServer(pushToken, 1);
                                } else {
                                    sendPushTokenToServer("", -1);
                                }
                            }else{//无推送Token
                                //发送推送ID到服务端
                                sendPushTokenToServer("", -1);
                            }

                            GetUserInfoResponse userInfo = EsbClient.parseResponse(responseJson, GetUserInfoResponse.class);
                            UserSession.getInstance().saveUserInfo(userInfo.getResdata(), activity);
                            // is_auto_login is what goToNextPage checks when the session reports
                            // no logged-in user.
                            PrefsUtil.putBoolean2("is_auto_login", true, activity);

                            // The countdown, not this callback, performs the navigation to the
                            // main screen.
                            nextActivity = "MainActivity";
                            skipTv.setVisibility(View.VISIBLE);
                            CountdownTimer.getInstance().setCallback(StartActivity.this);
                            CountdownTimer.getInstance().start(3000L);

                            // Sets the launcher icon badge to the server's unread-notice count.
                            ShortcutBadger.applyCount(activity,userInfo.getResdata().getUnreadnotice());
                        }
                    });
                }

                @Override
                public void onProgress(int progress) {
                    startRegisterFlow();
                }
            });
        }
    }

    /**
     * 获取华为deviceToken
     */
    private void fetchHuaweiPushToken() {
        // getToken is a blocking call, so it runs on a plain background thread; the result crosses
        // back through runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                try {
                    String appId = "YOUR_HUAWEI_APP_ID";
                    String CP_ID = "HCM";
                    // This local pushToken shadows the field, hence the explicit
                    // StartActivity.this.pushToken below.
                    String pushToken = HmsInstanceId.getInstance(StartActivity.this).getToken(appId, CP_ID);
                    DebugLog.info( "get token: " + pushToken);
                    //判断pushToken是否为空，非空则进行处理
                    if(!TextUtils.isEmpty(pushToken)) {
                        SPUtils.getInstance().put("pushToken", pushToken);
                        runOnUiThread(() -> {
                            StartActivity.this.pushToken = pushToken;
                            // True only if user info arrived first; the flag is cleared before
                            // sending so this send happens once.
                            if (huaweiTokenPending) {
                                huaweiTokenPending = false;
                                sendPushTokenToServer(pushToken, 0);
                            }
                        });
                    }
                } catch (ApiException e) {
                    DebugLog.info("get token failed, " + e);
                }
            }
        }.start();
    }

    /**
     * 解析推送传过来的值
     */
    private void parsePushIntent(Intent intent) {
        if (intent != null) {
            if (PhoneTypeUtils.isHuawei()) {//华为推送
                Bundle bundle = intent.getExtras();
                if (null != bundle) {
                    // Each known key is copied into extraMessage; bizid, biztype, noticeid and
                    // unreadnotice go through Integer.parseInt, so they must arrive as decimal
                    // strings. Every key, known or not, is logged.
                    for (String key : bundle.keySet()) {
                        if ("bizid".equals(key)) {
                            extraMessage.setBizid(Integer.parseInt(bundle.getString(key)));
                        }
                        if ("biztype".equals(key)) {
                            extraMessage.setBiztype(Integer.parseInt(bundle.getString(key)));
                        }
                        if ("msgcontent".equals(key)) {
                            extraMessage.setMsgcontent(bundle.getString(key));
                        }
                        if ("noticeid".equals(key)) {
                            extraMessage.setNoticeid(Integer.parseInt(bundle.getString(key)));
                        }
                        if ("unreadnotice".equals(key)) {
                            extraMessage.setUnreadnotice(Integer.parseInt(bundle.getString(key)));
                        }

                        DebugLog.info("receive data from push, key = " + key + ", content = " + bundle.getString(key));
                    }
                }

            }else if (PhoneTypeUtils.isXiaomi()) {//小米推送
                // The content of the serialized MiPushMessage is JSON for ExtraMessage; it
                // replaces extraMessage wholesale, so fields from an earlier intent are not kept.
                MiPushMessage message = (MiPushMessage) intent.getSerializableExtra("key_message");
                if (message != null) {
                    String content = message.getContent();
                    extraMessage = (ExtraMessage) GsonUtil.fromJson(content, ExtraMessage.class);
                }
            }
        }else {
            DebugLog.info("intent is null");
        }

    }

    /**
     * 初始化小米推送
     */
    private void initXiaomiPush() {
        // Registers with MiPush, then installs a logger that forwards MiPush log lines to
        // DebugLog.
        MiPushClient.registerPush(this, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
        // 设置日志
        Logger.setLogger(this, new com.xiaomi.channel.commonutils.logger.LoggerInterface() {

            @Override
            public void log(String content, Throwable t) {
                DebugLog.info("==========2"+content+t);
            }

            @Override
            public void log(String content) {
                DebugLog.info("==========1"+content);
            }
        });

        String regId = MiPushClient.getRegId(this);//小米推送获取regId
        DebugLog.info("==========小米regId"+ regId);
        // Only a non-empty regId becomes pushToken and is cached under "pushToken", the same key
        // the Huawei path uses.
        if (!TextUtils.isEmpty(regId)) {
            pushToken = regId;
            SPUtils.getInstance().put("pushToken", regId);
        }

    }

    // 页面跳转
    private void goToNextPage() {
        // Makes later calls no-ops, e.g. a skip tap after the countdown already reached zero.
        if (isJumped) {
            return;
        }

        isJumped = true;
        // Order matters: the registration target wins; next, a missing session with auto-login set
        // goes to LoginActivity; a stored display name goes to MainActivity1; anything else goes
        // to LoginActivity.
        if ("Registactivity".equals(nextActivity)) {
            goToLogin();
        } else if (!UserSession.getInstance().isLoggedIn() && PrefsUtil.getBoolean2("is_auto_login", activity)) {
            navigateTo(LoginActivity.class);
        } else if(!TextUtils.isEmpty(UserSession.getInstance().getUserInfo(activity).getDispname())) {
            // extraMessage is null only if the Xiaomi parse assigned null, so an event with
            // default values is posted even when no push arrived.
            if (extraMessage != null) {
                // The event is posted 1000 ms after navigation starts, when this activity has
                // already called finish; it reaches whatever subscribers are registered by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PushMessageEvent messageEvent = new PushMessageEvent();
                        messageEvent.setBizid(extraMessage.getBizid());
                        messageEvent.setBiztype(extraMessage.getBiztype());
                        messageEvent.setMsgcontent(extraMessage.getMsgcontent());
                        messageEvent.setNoticeid(extraMessage.getNoticeid());
                        messageEvent.setUnreadnotice(extraMessage.getUnreadnotice());
                        EventBus.getDefault().post(messageEvent);
                    }
                }, 1000);
            }
            navigateTo(MainActivity1.class);
        } else {
            navigateTo(LoginActivity.class);
        }
        // Releases the shared timer before finishing, as onDestroy also does.
        CountdownTimer.getInstance().release();
        finish();
    }

    // 注册流程
    private void startRegisterFlow() {
        //启动登录流程，即显示登录页
        runOnUiThread(() -> {
            nextActivity = "Registactivity";
            skipTv.setVisibility(View.VISIBLE);
            CountdownTimer.getInstance().setCallback(StartActivity.this);
            CountdownTimer.getInstance().start(3000L);
        });
    }

    /**
     * 发送推送Token到服务端
     */
    private void sendPushTokenToServer(String token, int pushType) {
        // Both callbacks only defer to the adapter defaults, so the outcome of this upload does
        // not affect the launch.
        DebugLog.info("sending token to server. token:" + token);

        SendJpushRequest request = new SendJpushRequest();
        request.getReqdata().setBizType(pushType);//1:小米推送，0：华为推送
        // BizId carries the token itself; an empty string goes out with type -1.
        request.getReqdata().setBizId(token);
        ResponseHandler.sendRequest("pm_md_save_user_pushinfo", this, new Gson().toJson(request), new ApiCallbackAdapter() {

            @Override
            public void onProgress(int progress) {
                super.onProgress(progress);
            }


            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
            }

        });

    }
}
