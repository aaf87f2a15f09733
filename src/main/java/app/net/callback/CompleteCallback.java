/*
 * Reports a response code and body of one shared type, or an error.
 */
package app.net.callback;

public interface CompleteCallback<T> {
  void onComplete(T responseCode, T body);
  void onError(Exception e);
}
