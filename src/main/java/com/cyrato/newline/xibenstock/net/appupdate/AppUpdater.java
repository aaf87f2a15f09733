package com.cyrato.newline.xibenstock.net.appupdate;

/**
 * Holds the one INetManager the update dialog downloads the new APK with (OkHttpNetManager).
 */
public class AppUpdater {
    private static AppUpdater sInstance = new AppUpdater();

    private INetManager mNetManager = new OkHttpNetManager();

    public static AppUpdater getInstance() {
        return sInstance;
    }

    public INetManager getNetManager() {
        return mNetManager;
    }
}
