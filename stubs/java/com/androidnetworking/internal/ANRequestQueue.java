// Stand-in for Fast Android Networking's ANRequestQueue (com.amitshekhar.android:android-networking,
// not served): runs the requests on a small pool, higher Priority first, and cancels them by tag.
package com.androidnetworking.internal;

import com.androidnetworking.common.ANRequest;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ANRequestQueue {
    /**
     * The pool is fixed at three threads here, while the library sizes its network pool from the
     * processor count.
     */
    private static final int THREADS = 3;
    private static ANRequestQueue sInstance;

    private final Set<ANRequest> currentRequests = new HashSet<>();
    private final AtomicInteger sequence = new AtomicInteger();
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(THREADS, THREADS, 60,
            TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());

    private ANRequestQueue() {
        executor.allowCoreThreadTimeOut(true);
    }

    public static synchronized ANRequestQueue getInstance() {
        if (sInstance == null) {
            sInstance = new ANRequestQueue();
        }
        return sInstance;
    }

    public ANRequest addRequest(ANRequest request) {
        synchronized (currentRequests) {
            currentRequests.add(request);
        }
        // IMMEDIATE requests share this one queue here and are only sorted first, while the
        // library runs them on an executor of their own.
        executor.execute(new Job(request, sequence.incrementAndGet()));
        return request;
    }

    public void finish(ANRequest request) {
        synchronized (currentRequests) {
            currentRequests.remove(request);
        }
    }

    public void cancelRequestWithGivenTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (ANRequest request : snapshot()) {
            if (tag.equals(request.getTag())) {
                request.cancel();
            }
        }
    }

    public void cancelAll() {
        for (ANRequest request : snapshot()) {
            request.cancel();
        }
    }

    private ANRequest[] snapshot() {
        synchronized (currentRequests) {
            return currentRequests.toArray(new ANRequest[0]);
        }
    }

    /** A queued request; higher priority first, then the order of arrival. */
    private static class Job implements Runnable, Comparable<Job> {
        private final ANRequest request;
        private final int sequence;

        Job(ANRequest request, int sequence) {
            this.request = request;
            this.sequence = sequence;
        }

        @Override
        public void run() {
            request.execute();
        }

        @Override
        public int compareTo(Job other) {
            int byPriority = other.request.getPriority().ordinal() - request.getPriority().ordinal();
            return byPriority != 0 ? byPriority : sequence - other.sequence;
        }
    }
}
