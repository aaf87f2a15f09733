/*
 * A repeating countdown driven by an Android Handler: start stores the remaining milliseconds and
 * posts this Runnable one second later. Each run posts itself again, subtracts 1000 and passes the
 * new remainder to the listener. release stops the reposting and clears the shared instance, so
 * getInstance builds a fresh timer afterwards. The Handler binds to the Looper of the thread that
 * creates the timer, so a timer created on the main thread ticks on the main thread.
 */
package com.cyrato.newline.xibenstock.util;

import android.os.Handler;

/**
 *  每秒回调一次剩余毫秒数的倒计时
 *
 */

public class CountdownTimer implements Runnable {

    private TickListener callback;
    Handler handler = new Handler();
    /**
     * Lazily created shared instance; release sets it back to null.
     */
    public static CountdownTimer instance;

    /**
     * Checked on each tick; once false, run neither reposts nor calls back, which ends the chain.
     */
    private Boolean running = true;
    private long remainingMillis = 0;

    public static CountdownTimer getInstance() {
        if (instance == null) {
            instance = new CountdownTimer();
        }
        return instance;
    }

    public CountdownTimer() {

        handler = new Handler();
    }

    public void release() {
        running = false;
        instance = null;
    }

    public boolean hasRemaining() {
        return remainingMillis > 0;
    }

    public interface TickListener {
        void onTick(long tick);
    }

    public void setCallback(TickListener callback) {
        this.callback = callback;
    }

    /**
     * Removing earlier posts before posting again means a restart does not run two tick chains at
     * once. For example, start(3000) delivers 2000, 1000 and then 0 at roughly one-second
     * intervals. A listener must be set before the first tick.
     */
    public void start(long millis) {
        remainingMillis = millis;
        running = true;
        handler.removeCallbacks(this);
        handler.postDelayed(this, 1000);
    }

    @Override
    public void run() {
        if (running) {
            // Reposting first keeps the one-second rhythm going for as long as running stays true.
            handler.postDelayed(this, 1000);
            remainingMillis -= 1000;
            callback.onTick(remainingMillis);
        }
    }
}
