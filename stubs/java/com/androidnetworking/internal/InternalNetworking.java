// Stand-in for Fast Android Networking's InternalNetworking (com.amitshekhar.android:android-networking,
// not served): holds the OkHttp 3 client the requests go through.
package com.androidnetworking.internal;

import okhttp3.OkHttpClient;

public final class InternalNetworking {
    private static OkHttpClient sHttpClient;

    private InternalNetworking() {
    }

    public static synchronized void setClient(OkHttpClient client) {
        sHttpClient = client;
    }

    public static synchronized OkHttpClient getClient() {
        if (sHttpClient == null) {
            sHttpClient = new OkHttpClient();
        }
        return sHttpClient;
    }
}
