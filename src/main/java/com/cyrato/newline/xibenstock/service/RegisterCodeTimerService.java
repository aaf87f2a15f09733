package com.cyrato.newline.xibenstock.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.cyrato.newline.xibenstock.util.SmsCodeTimer;

/**
 * Runs the 60 s SMS code countdown. Each step goes to the Handler given to register (what 1001
 * with "剩余N秒", then SmsCodeTimer.finishWhat). The handler is static, so the one registered last
 * receives the steps.
 */
public class RegisterCodeTimerService extends Service {
    private static Handler mHandler;
    private SmsCodeTimer mCodeTimer;

    public static void register(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mCodeTimer = new SmsCodeTimer(60000, 1000, mHandler);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mCodeTimer.cancel();
        mCodeTimer = new SmsCodeTimer(60000, 1000, mHandler);
        mCodeTimer.start();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        mCodeTimer.cancel();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
