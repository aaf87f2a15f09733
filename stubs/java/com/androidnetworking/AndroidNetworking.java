// Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking, not served):
// the members the app calls, over the served OkHttp 3.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.internal.ANRequestQueue;
import com.androidnetworking.internal.InternalNetworking;

import okhttp3.OkHttpClient;

public class AndroidNetworking {
    private static Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
        InternalNetworking.setClient(new OkHttpClient());
    }

    /** A download of url into the file dirPath/fileName; it starts with startDownload(..). */
    public static ANRequest.DownloadBuilder download(String url, String dirPath, String fileName) {
        return new ANRequest.DownloadBuilder(url, dirPath, fileName);
    }

    /** Cancels the queued and running requests whose tag equals tag. */
    public static void cancel(Object tag) {
        ANRequestQueue.getInstance().cancelRequestWithGivenTag(tag);
    }

    /** Cancels every queued and running request. */
    public static void cancelAll() {
        ANRequestQueue.getInstance().cancelAll();
    }
}
