package com.cyrato.newline.xibenstock.util;

import android.os.Build;

/**
 * Tells which vendor made the phone, which decides the push channel (Huawei HMS or Xiaomi MiPush).
 */
public class PhoneTypeUtils {

    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
