/*
 * Listener for an upload: resulting URL, finish or error.
 */
package app.net.callback;

public interface UploadCallback {
  void onSuccess(String url);
  void onFinish();
  void onError(Exception e);
}
