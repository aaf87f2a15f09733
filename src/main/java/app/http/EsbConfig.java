/*
 * Holds the bus URL and a Context. The access and refresh tokens are read from EsbClient's
 * preferences on every call, so a token saved after creation is seen at once.
 */
package app.http;

import android.content.Context;

/**
 * ESB 请求配置
 *
 */
public class EsbConfig {


  private static EsbConfig instance;
  private String url;

  private Context context;

  public EsbConfig(Context context, String url) {
    this.context = context;
    this.url = url;
  }

  /**
   * Keeps one shared instance: only the first call's context and url are stored, and later calls
   * return that instance and ignore their arguments.
   */
  public static EsbConfig getInstance(Context context, String url) {

    if (instance == null) {
      instance = new EsbConfig(context, url);
    }
    return instance;
  }

  public String getAccessToken() {
    return EsbClient.getAccessToken(context);
  }

  public String getClientId() {
    return EsbClient.clientId;
  }

  public String getUrl() {
    return url;
  }

  public String getRefreshToken() {
    return EsbClient.getRefreshToken(context);
  }

}
