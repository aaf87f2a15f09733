package com.cyrato.newline.xibenstock;

import android.app.Activity;
import android.os.Looper;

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
        // Closing an activity stops an exception from another thread here; one from the main
        // thread still goes on to the saved default handler, since its looper is dead.
        if (cur_activity != null) {
            AppManager.getInstance().finishActivity(cur_activity);
            return true;
        }
        return false;
    }

    // 崩溃的捕捉
    @Override
    public void uncaughtException(Thread thread, final Throwable ex) {
        // 没有可关闭的页面或主线程崩溃时交给默认处理器
        if ((!finishCurrentActivity(ex) || thread == Looper.getMainLooper().getThread())
                && defaultHandler != null)
            defaultHandler.uncaughtException(thread, ex);
    }

}
