// Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking, not served):
// the members the app calls, over the served OkHttp 3.
package com.androidnetworking;

import android.content.Context;

import okhttp3.OkHttpClient;

public class AndroidNetworking {
    private static Context appContext;
    private static OkHttpClient client;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
        client = new OkHttpClient();
    }

    static OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
