/*
 * Keeps a process-wide debug flag that starts true until init sets it; init does not use its
 * Context.
 */
package com.cyrato.ebs.esbsdk.esb;

import android.content.Context;

public class Esb {
    private static boolean debug = true;
    public static void init(Context application, boolean d){
        debug = d;
    }

    public static boolean isDebug() {
        return debug;
    }
}
