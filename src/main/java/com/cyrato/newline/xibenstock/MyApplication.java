/*
 * Sets up process-wide services when the app process starts, but only in the main process:
 * onCreate looks up its own process name through getProcessName and returns early in any other
 * process. In the main process it installs the crash handler and stores itself as the shared
 * instance. It then fills the static EsbClient settings, including the server URL and a device
 * description. Next it starts the Bugly, ESB, X5, SDK, file storage and networking libraries.
 * initOkHttp runs last and gives OkHttpUtils a client that uses the platform trust store, long
 * timeouts and the platform hostname check.
 */
package com.cyrato.newline.xibenstock;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import androidx.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.androidnetworking.AndroidNetworking;
import com.blankj.utilcode.util.Utils;
import com.cyrato.ebs.esbsdk.esb.Esb;
import com.cyrato.newline.xibenstock.x5.X5Helper;
import com.cyrato.newline.xibenstock.util.BuglyInitializer;
import com.cyrato.newline.xibenstock.util.FileStorage;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.SdkInitializer;

import app.http.EsbClient;

import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.OkHttpClient;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class MyApplication extends MultiDexApplication {
    /**
     * Assigned in onCreate, and only in the main process; other processes never set it.
     */
    private static MyApplication instance;
    private static final String TAG = MyApplication.class.getSimpleName();
    public static String appTag = "";
    public static String appExtra = "";

    /**
     * Returns the object onCreate stored; if none is stored yet, the null branch builds one with
     * new and keeps that.
     */
    public static MyApplication getInstance(){
        if(instance==null){
            instance=new MyApplication();
        }

        return instance;
    }

    /**
     * Scans the running processes for the one whose pid matches and returns its name. It returns
     * null when the system gives no list or no entry matches, and onCreate treats null as not the
     * main process.
     */
    public static String getProcessName(Context cxt, int pid) {
        ActivityManager am = ((ActivityManager) cxt.getSystemService(ACTIVITY_SERVICE));
        List runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        Iterator iterator = runningApps.iterator();

        ActivityManager.RunningAppProcessInfo procInfo;
        // The loop ends either by returning null at the end of the list or, through the while
        // test, on the first entry with the wanted pid.
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            procInfo = (ActivityManager.RunningAppProcessInfo)iterator.next();
        } while(procInfo.pid != pid);

        return procInfo.processName;
    }
    private void initOkHttp() {
        try {
            // Initialising with a null KeyStore makes the factory use the platform's default
            // trusted certificates; the first manager is cast to the X509 form that both
            // SSLContext and OkHttp need.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);

            OkHttpClient.Builder builder=new OkHttpClient.Builder();
            builder.connectTimeout(60L, TimeUnit.SECONDS);
            builder.readTimeout(120L, TimeUnit.SECONDS);
            // OkHttp gets the same trust manager that backs the socket factory, so both check
            // certificates alike.
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // Delegates to the platform default, so hostnames are matched against the
                    // certificate as HttpsURLConnection would match them.
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });
            OkHttpUtils.initClient(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Example: the main process carries the package name, while a process such as
        // package:remote does not, and a null name also fails equals, so the setup below runs only
        // in the main process.
        String curProcess=getProcessName(this, android.os.Process.myPid());
        Logger.logDebug(TAG, "curProcess:    "+curProcess);
        if (!getPackageName().equals(curProcess)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 24) {
            // An empty builder installs a VM policy with no checks enabled, replacing the VM
            // policy that was active.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.create());

        instance=this;

        Utils.init(this);

        // EsbClient's static fields are filled before Esb.init and before any request is built
        // from them.
        EsbClient.clientId = "YOUR_CLIENT_ID";
        EsbClient.clientSecret = "YOUR_CLIENT_SECRET";
        // The setting esb.serverUrl points the client at another ESB (the stand-in under tests).
        EsbClient.serverUrl = System.getProperty("esb.serverUrl", "https://pm.host.example:8844");

        // Device description sent as the app name, e.g. "MODEL: X, android: 12, BRAND: Y, device
        // id:Z", where Z comes from JPushInterface.getUdid.
        String phoneinfo = "MODEL: " + Build.MODEL
                + ", android: " + Build.VERSION.RELEASE
                + ", BRAND: " + Build.BRAND;
        phoneinfo+=", device id:"+ JPushInterface.getUdid(getApplicationContext());
        EsbClient.appName = phoneinfo;

        Logger.logDebug(TAG, "phoneinfo:    "+phoneinfo);
        // These two lines log fixed text, not live flag values.
        Logger.logDebug(TAG, "dev:    false");
        Logger.logDebug(TAG, "LOG_ENABLE:    false");
        BuglyInitializer.init(this, false);

        Esb.init(this, true);
        X5Helper.initX5(this);
        SdkInitializer.initSdks(this, true);

        FileStorage.getInstance().init(MyApplication.this, "", "app");

        AndroidNetworking.initialize(this);
        // initOkHttp catches its own exceptions, so onCreate completes even if the TLS setup
        // fails.
        initOkHttp();
    }
}
