/*
 * Simulates a vertical finger drag on a view: one DOWN, ten evenly spaced MOVE and one UP event,
 * all sharing the same down time. It then runs the pending main-looper work so the view's reaction
 * is finished when drag returns.
 */
package com.cyrato.newline.xibenstock.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** A finger dragged down (dy > 0) or up across a view, as the touch screen delivers it. */
public final class Drag {
    public static void drag(View view, float dy) {
        // A downward drag starts a quarter of the way down and an upward one three quarters down;
        // with height 800 and dy 400, y runs from 200 to 600 in steps of 40.
        float x = view.getWidth() / 2f, y = dy > 0 ? view.getHeight() / 4f : view.getHeight() * 3 / 4f;
        long down = SystemClock.uptimeMillis();
        send(view, down, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) {
            send(view, down, MotionEvent.ACTION_MOVE, x, y + dy * i / 10);
        }
        send(view, down, MotionEvent.ACTION_UP, x, y + dy);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void send(View view, long down, int action, float x, float y) {
        // Every event carries the same down time so the view treats them as one gesture; each is
        // recycled after dispatch because obtain takes it from a shared pool.
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }
}
