/*
 * Static helpers that read and write one private SharedPreferences file, fetched again on every
 * call. Missing booleans read as false, missing strings as an empty string, and missing ints as
 * the caller's default.
 */
package app.net.log;

import android.content.Context;

public class PrefsUtil {

  public static boolean getBoolean2(String name,Context context){
    return context.getSharedPreferences("share_prefrences", Context.MODE_PRIVATE).getBoolean(name,false);
  }

  public static int getInt2(String name,int defValue,Context context){
    return context.getSharedPreferences("share_prefrences", Context.MODE_PRIVATE).getInt(name,defValue);
  }

  public static String getString2(String key,Context context){
    return context.getSharedPreferences("share_prefrences", Context.MODE_PRIVATE).getString(key, "");
  }


  /**
   * commit writes synchronously and returns whether the write succeeded. All three put methods
   * behave the same way.
   */
  public static boolean putBoolean2(String name, boolean value,Context context){
    return context.getSharedPreferences("share_prefrences", Context.MODE_PRIVATE).edit().putBoolean(name,value).commit();
  }

  public static boolean putInt2(String name, int value,Context context){
    return context.getSharedPreferences("share_prefrences", Context.MODE_PRIVATE).edit().putInt(name,value).commit();
  }

  public static boolean putString2(String name, String value,Context context){
    return context.getSharedPreferences("share_prefrences", Context.MODE_PRIVATE).edit().putString(name,value).commit();
  }


}
