// Stand-in for Fast Android Networking's DownloadListener (com.amitshekhar.android:android-networking,
// not served). Both callbacks run on the main thread.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface DownloadListener {
    void onDownloadComplete();

    void onError(ANError anError);
}
