/*
 * Abstract listener for attachment work: an error, or a list of AttachsEntity results, plus an
 * optional progress hook.
 */
package app.net.callback;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;

import java.util.List;

public abstract class AttachsCallback {

  public abstract void onError(Exception e);
  public abstract void onSuccess(List<AttachsEntity> urls);
  public void onProgress(double progress, int index, String message) {
  }
}
