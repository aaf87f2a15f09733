package com.cyrato.newline.xibenstock;

import android.app.Activity;

import com.cyrato.newline.xibenstock.util.Logger;

public class CrashHandler extends Exception implements Thread.UncaughtExceptionHandler {
    private String tag;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
        tag = CrashHandler.class.getSimpleName();
        // Captures whatever handler is the default at construction time, so create() must run
        // before this instance is installed as the default.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static CrashHandler create() {
        CrashHandler crashHandler = new CrashHandler();
        return crashHandler;
    }

    // 关闭当前页面，没有当前页面时返回false
    private boolean finishCurrentActivity(final Throwable ex) {
        Activity cur_activity = AppManager.getInstance().currentActivity();
        Logger.logDebug(tag, "cur_activity: " + cur_activity);
        // When an activity is closed the exception goes no further: the saved default handler is
        // not called.
        if (cur_activity != null) {
            AppManager.getInstance().finishActivity(cur_activity);
            return true;
        }
        return false;
    }

    // 崩溃的捕捉
    @Override
    public void uncaughtException(Thread thread, final Throwable ex) {
        // 没有可关闭的页面时交给默认处理器
        if (!finishCurrentActivity(ex) && defaultHandler != null)
            defaultHandler.uncaughtException(thread, ex);
    }

}
