// Stand-in for Fast Android Networking's DownloadProgressListener
// (com.amitshekhar.android:android-networking, not served). Called on the main thread; totalBytes is
// -1 when the server does not send the length.
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {
    void onProgress(long bytesDownloaded, long totalBytes);
}
