/*
 * Listener for a download: start, progress, saved path, finish or error.
 */
package app.net.callback;

public interface DownloadCallback {
  void onSuccess(String path);
  void onStart();
  void onProgress();
  void onFinish();
  void onError(Exception e);
}
