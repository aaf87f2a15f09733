/*
 * Implements INetManager over one shared OkHttp client built once with a 15-second connect
 * timeout. Both get and download enqueue an asynchronous GET carrying the caller's tag, and cancel
 * later finds in-flight calls by that tag. Results normally reach the callbacks through a Handler
 * on the main looper, so UI code can use them directly. Some failure paths call the callback
 * straight from OkHttp's worker thread instead.
 */
package com.cyrato.newline.xibenstock.net.appupdate;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OkHttpNetManager implements INetManager {
    private static final String TAG = "Selenium";
    private OkHttpClient okHttpClient;
    /**
     * Bound to the main looper, so posted Runnables run on the UI thread whatever thread OkHttp's
     * callbacks arrive on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public OkHttpNetManager(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15, TimeUnit.SECONDS);
        okHttpClient = builder.build();
    }

    @Override
    public void get(final String url, final INetCallBack callBack, final Object tag) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        // cancel matches this tag with equals, so pass the same or an equal object to cancel the
        // request.
        builder.tag(tag);
        builder.get();
        Request request = builder.build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        e.printStackTrace();
                        callBack.failed(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    final String result = response.body().string();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.success(result);
                        }
                    });
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    // Unlike onFailure, this failure is not posted, so it runs on OkHttp's worker
                    // thread.
                    callBack.failed(throwable);
                }
            }
        });
    }

    @Override
    public void download(final String url, final File targetFile, final INetDownloadCallBack downloadCallBack, final Object tag) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.tag(tag);
        builder.get();
        Request request = builder.build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // A cancelled download ends silently. Otherwise failed is called on the worker
                // thread, not through mHandler.
                if (call.isCanceled()) return;
                e.printStackTrace();
                downloadCallBack.failed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[1024];
                long downloadSize = 0;
                int len = 0;
                OutputStream os = null;
                try {
                    is = response.body().byteStream();
                    // Non-2xx statuses become an IOException such as "HTTP 404", so they take the
                    // catch path below and reach failed.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    // contentLength is -1 when the server sends no length; then no progress is
                    // reported, but the file is still written.
                    long totalSize = response.body().contentLength();
                    os = new FileOutputStream(targetFile);
                    while ((len = is.read(buf)) != -1) {
                        os.write(buf, 0, len);
                        os.flush();
                        downloadSize = downloadSize + len;
                        final long finalDownloadSize = downloadSize;
                        if (totalSize > 0) mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Whole percent of bytes so far: 512000 of 2048000 gives 0.25 *
                                // 100 = 25. A Runnable is posted for each read of up to 1024
                                // bytes, so many may queue.
                                downloadCallBack.progress((int) (finalDownloadSize * 1f / totalSize * 100));
                            }
                        });
                    }
                    // Makes the file readable and executable by all users and writable only by its
                    // owner, then reports success on the main thread.
                    targetFile.setExecutable(true, false);
                    targetFile.setReadable(true, false);
                    targetFile.setWritable(true, true);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadCallBack.success(targetFile);
                        }
                    });

                } catch (Exception e) {
                    if (call.isCanceled()) return;
                    e.printStackTrace();
                    downloadCallBack.failed(e);
                } finally {
                    if (is != null)
                        is.close();
                    if (os != null)
                        os.close();
                }
            }
        });
    }


    @Override
    public void cancel(Object tag) {
        // Only calls whose request tag matches are cancelled; a null tag cancels every call.
        List<Call> calls = okHttpClient.dispatcher().queuedCalls();
        // Both running and queued calls are scanned. A cancelled get still reports failed through
        // its onFailure, while download checks isCanceled and stays silent.
        List<Call> rgcalls = okHttpClient.dispatcher().runningCalls();
        if (rgcalls != null) {
            for (Call call : rgcalls) {
                if (tag == null || tag.equals(call.request().tag()))
                    call.cancel();
            }
        }
        if (calls != null) {
            for (Call call : calls) {
                if (tag == null || tag.equals(call.request().tag()))
                    call.cancel();
            }
        }
    }
}
