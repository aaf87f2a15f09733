// Stand-in for Sketch's DownloadProgressListener (me.panpf:sketch, not served): progress of a
// network image's download, on the main thread; totalLength is -1 when the server sends no length.
package me.panpf.sketch.request;

public interface DownloadProgressListener {
    void onUpdateDownloadProgress(int totalLength, int completedLength);
}
