package com.cyrato.newline.xibenstock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import app.http.EsbClient;
import app.http.EsbConfig;

import com.cyrato.ebs.esbsdk.esb.EsbPoxy;

import com.cyrato.newline.xibenstock.net.bean.CompanyBean;
import com.cyrato.newline.xibenstock.net.bean.UserInfoBean;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.CountdownTimer;
import com.cyrato.newline.xibenstock.util.LoggedUserCache;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.UserSession;
import com.cyrato.newline.xibenstock.widgets.swipe_lib.SwipeLayout;
import com.google.gson.Gson;

import butterknife.internal.DebouncingOnClickListener;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.rules.TestRule;
import org.robolectric.shadows.ShadowDialog;
import org.junit.runners.model.Statement;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.esb.EsbStandIn;
import standin.esb.SessionServices;
import standin.esb.Store;

/** One ESB stand-in for the tests, and waiting for its answers on the main looper. */
public final class TestEsb {
    private static EsbStandIn esb;

    /**
     * Starts the stand-in once (per Robolectric sandbox) and points the app's settings at it; call
     * it in @BeforeClass, before the app starts. Classes run in other sandboxes (other graphics
     * modes, qualifiers) have their own stand-in, so the settings are set again each time.
     */
    public static synchronized EsbStandIn get() throws Exception {
        if (esb == null) {
            esb = new EsbStandIn(Store.seeded());
            esb.start(0);
        }
        System.setProperty("esb.serverUrl", esb.url());
        System.setProperty("qiniu.upHost", esb.baseUrl().substring("http://".length()));
        return esb;
    }

    /**
     * Logs a seeded user in as the app does after pm_secure_logon (tokens, user info) and picks
     * the user's first company as the home screen does.
     */
    public static void login(Context context, String phone) {
        freshProcess();
        Store.User user;
        Store.Token token;
        List<JsonObject> companies;
        synchronized (esb.store) {
            user = esb.store.userByPhone(phone);
            token = esb.store.issueToken(user.id());
            companies = SessionServices.companies(esb.store, user);
        }
        EsbClient.saveAccessToken(context, token.access);
        EsbClient.saveRefreshToken(context, token.refresh);
        EsbClient.saveTokenExpireIn(context, String.valueOf(token.expiresInSeconds));
        EsbClient.saveTokenCreateTime(context, token.created);
        Gson gson = new Gson();
        UserSession.getInstance().saveUserInfo(
                gson.fromJson(SessionServices.userInfo(user), UserInfoBean.class), context);
        SessionCache.company = gson.fromJson(companies.get(0), CompanyBean.class);
    }

    /** A rule that starts the ESB client's singletons afresh before each test (and its @Before). */
    public static TestRule fresh() {
        return (base, description) -> new Statement() {
            @Override
            public void evaluate() throws Throwable {
                freshProcess();
                try {
                    base.evaluate();
                } finally {
                    settle();
                }
            }
        };
    }

    /**
     * Lets the calls a test left running finish within this test, so that their answers do not
     * reach the next test's main looper (and its screens) after this test's app is gone.
     */
    static void settle() throws InterruptedException {
        okhttp3.Dispatcher calls = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 3_000;
        while (calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException ended) {
            // an answer for a screen the test has already left
        }
    }

    /**
     * Each Robolectric test is a new start of the app; the ESB client's singletons would still
     * hold the previous test's activity (and so its preferences), the account cache the previous
     * test's preferences, and the code countdown a count that would hold back the next code:
     * start them afresh.
     */
    public static void freshProcess() {
        if (CountdownTimer.instance != null) {
            CountdownTimer.instance.release(); // the code countdown of the previous start
        }
        try {
            for (Class<?> c : new Class<?>[]{EsbConfig.class, EsbPoxy.class, LoggedUserCache.class}) {
                for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                    if (java.lang.reflect.Modifier.isStatic(f.getModifiers())
                            && (f.getType() == c || c == LoggedUserCache.class)) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            }
            // a click whose re-enabling never ran in the previous test would block every click
            java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
            // the toast helper skips a message repeated within a second, across tests too
            java.lang.reflect.Field last = CommonUtils.class.getDeclaredField("lastToastMessage");
            last.setAccessible(true);
            last.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Clicks a view and runs the main looper (ButterKnife's click listeners ignore a second
     * click until the looper has run). Like a finger, it hits only a view that is shown and has
     * a size.
     */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("can't tap " + (view.getId() == View.NO_ID ? view.toString()
                    : view.getResources().getResourceEntryName(view.getId()))
                    + ": shown " + view.isShown() + ", " + view.getWidth() + "x" + view.getHeight());
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The view that the list shows for position, as on screen: the list scrolled to it and laid
     * out (a row that its adapter builds apart from the list, or that lies outside the list's
     * shown area, is never shown, and can't be tapped).
     */
    public static View row(AbsListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        }
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null || row.getBottom() <= 0 || row.getTop() >= list.getHeight()) {
            throw new AssertionError("no row " + position + " on screen, of " + list.getCount()
                    + " in a list " + list.getHeight() + " px high");
        }
        return row;
    }

    /** Swipes a row to the left as a finger does, until its delete area is open. */
    public static void swipeOpen(SwipeLayout row) {
        // a first swipe only closes a row left open elsewhere
        for (int tries = 0; tries < 2 && row.getDeleteView().getLeft() >= row.getWidth(); tries++) {
            float x = row.getWidth() * 0.9f, y = row.getHeight() / 2f, dx = -row.getWidth() * 0.6f;
            long down = SystemClock.uptimeMillis();
            touch(row, down, MotionEvent.ACTION_DOWN, x, y);
            for (int i = 1; i <= 10; i++) {
                touch(row, down, MotionEvent.ACTION_MOVE, x + dx * i / 10, y);
            }
            touch(row, down, MotionEvent.ACTION_UP, x + dx, y);
        }
        if (row.getDeleteView().getLeft() >= row.getWidth()) {
            throw new AssertionError("the delete area stays shut, " + row.getDeleteView().getWidth() + " px wide");
        }
    }

    private static void touch(View view, long down, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** The view with that id in the newest dialog on show that has one (a loading dialog may be newer). */
    public static View inDialog(int id) throws InterruptedException {
        View[] found = new View[1];
        await(() -> {
            found[0] = null;
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                View v = d.isShowing() ? d.findViewById(id) : null;
                found[0] = v != null ? v : found[0];
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs the main looper until done holds (answers arrive from OkHttp's threads). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // the looper's clock moves on too, so timers (countdowns) fire as in real time
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }
}
