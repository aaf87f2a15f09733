// Stand-in for Fast Android Networking's ANRequest and its DownloadBuilder
// (com.amitshekhar.android:android-networking, not served): downloads a URL over OkHttp 3 into
// dirPath/fileName, reports the progress, and delivers the result on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.internal.ANRequestQueue;
import com.androidnetworking.internal.InternalNetworking;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * execute runs on a queue worker and posts every callback to the main looper, where isDelivered
 * lets only the first success or error through. cancel and execute share call under the instance
 * lock: a cancel before the call is stored makes execute throw and report an error, and a later
 * cancel stops the running call. A cancel that lands after the file is written still turns success
 * into an error with REQUEST_CANCELLED_ERROR and code 0. An IO or runtime failure deletes the
 * target file. A non-2xx reply is reported with its code and body, and no file is written.
 */
public class ANRequest {
    private static final long PROGRESS_INTERVAL_MS = 100;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Object tag;
    private final Priority priority;
    private DownloadProgressListener downloadProgressListener;
    private DownloadListener downloadListener;
    private volatile boolean isCancelled;
    private boolean isDelivered;
    private Call call;

    private ANRequest(DownloadBuilder builder) {
        url = builder.url;
        dirPath = builder.dirPath;
        fileName = builder.fileName;
        tag = builder.tag;
        priority = builder.priority;
    }

    public Object getTag() {
        return tag;
    }

    public Priority getPriority() {
        return priority;
    }

    public boolean isCanceled() {
        return isCancelled;
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        downloadProgressListener = listener;
        return this;
    }

    /** Queues the download; listener hears of its end on the main thread. */
    public void startDownload(DownloadListener listener) {
        downloadListener = listener;
        ANRequestQueue.getInstance().addRequest(this);
    }

    /** Stops the request; its listener then gets an error with REQUEST_CANCELLED_ERROR. */
    public void cancel() {
        Call running;
        synchronized (this) {
            isCancelled = true;
            running = call;
        }
        if (running != null) {
            running.cancel();
        }
    }

    /** Runs on a worker thread of the request queue. */
    public void execute() {
        File file = new File(dirPath, fileName);
        Response response = null;
        try {
            Call newCall = InternalNetworking.getClient()
                    .newCall(new Request.Builder().url(url).tag(tag).get().build());
            synchronized (this) {
                if (isCancelled) {
                    throw new IOException("Canceled");
                }
                call = newCall;
            }
            response = newCall.execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful()) {
                ANError error = new ANError(response);
                error.setErrorCode(response.code());
                error.setErrorDetail(ANConstants.RESPONSE_FROM_SERVER_ERROR);
                error.setErrorBody(body == null ? null : body.string());
                deliverError(error);
                return;
            }
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            long total = body.contentLength();
            long done = 0;
            long lastReport = 0;
            byte[] buffer = new byte[8192];
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(file);
            try {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    long now = SystemClock.uptimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        deliverProgress(done, total);
                    }
                }
            } finally {
                out.close();
            }
            deliverProgress(done, total);
            deliverSuccess();
        } catch (IOException | RuntimeException e) {
            file.delete();
            ANError error = new ANError(e);
            error.setErrorDetail(ANConstants.CONNECTION_ERROR);
            deliverError(error);
        } finally {
            if (response != null) {
                response.close();
            }
            ANRequestQueue.getInstance().finish(this);
        }
    }

    private void deliverProgress(final long done, final long total) {
        final DownloadProgressListener listener = downloadProgressListener;
        if (listener == null || isCancelled) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!isCancelled) {
                    listener.onProgress(done, total);
                }
            }
        });
    }

    private void deliverSuccess() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (isCancelled) {
                    onErrorOnMain(new ANError());
                    return;
                }
                if (isDelivered) {
                    return;
                }
                isDelivered = true;
                if (downloadListener != null) {
                    downloadListener.onDownloadComplete();
                }
            }
        });
    }

    private void deliverError(final ANError error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                onErrorOnMain(error);
            }
        });
    }

    private void onErrorOnMain(ANError error) {
        if (isDelivered) {
            return;
        }
        isDelivered = true;
        if (isCancelled) {
            error.setErrorDetail(ANConstants.REQUEST_CANCELLED_ERROR);
            error.setErrorCode(0);
        }
        if (downloadListener != null) {
            downloadListener.onError(error);
        }
    }

    public static class DownloadBuilder {
        private final String url;
        private final String dirPath;
        private final String fileName;
        private Object tag;
        private Priority priority = Priority.MEDIUM;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public DownloadBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
