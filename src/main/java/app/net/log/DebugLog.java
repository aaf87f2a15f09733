/*
 * Logs info messages under tag "esb" only while Esb reports debug mode.
 */
package app.net.log;

import android.util.Log;

import com.cyrato.ebs.esbsdk.esb.Esb;

public class DebugLog {


  public static void info(String msg) {
    if(Esb.isDebug()){
      Log.i("esb",msg);
    }
  }
}
