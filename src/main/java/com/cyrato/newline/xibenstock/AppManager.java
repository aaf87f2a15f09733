package com.cyrato.newline.xibenstock;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * The stack of open activities: screens add and remove themselves, the newest is the current one.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    public void finishAll() {
        while (!activityStack.isEmpty()) {
            activityStack.pop().finish();
        }
    }

    /** Closes every screen; the process itself is left to the system. */
    public void exitApp(Context context) {
        finishAll();
    }
}
