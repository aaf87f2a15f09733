/*
 * Counts down and posts progress to a Handler: each tick sends message 1001 with the remaining
 * whole seconds in a text, and the end sends finishWhat with a fixed text; with a null handler
 * nothing is sent.
 */
package com.cyrato.newline.xibenstock.util;

import android.os.CountDownTimer;
import android.os.Handler;

public class SmsCodeTimer extends CountDownTimer {

    /**
     * The handler that receives this timer's messages.
     */
    private  Handler handler;

    public static int finishWhat =1002;

    public SmsCodeTimer(long millisInFuture, long countDownInterval, Handler dummyHandler) {
        super(millisInFuture, countDownInterval);
        handler = dummyHandler;
    }

    @Override
    public void onFinish() {
        if (handler != null) {

            handler.obtainMessage(finishWhat, "获取验证码").sendToTarget();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {

        if (handler != null) {

            // Integer division truncates, so 59400 ms remaining shows as 59.
            handler.obtainMessage(1001, "剩余" + (millisUntilFinished / 1000) + "秒").sendToTarget();
        }
    }
}
