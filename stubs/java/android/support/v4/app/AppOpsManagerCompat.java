// Stand-in for the support library's android.support.v4.app.AppOpsManagerCompat (com.android.support:support-compat,
// not on the class path; AndPermission 1.1.2 calls it): hands on to androidx.core.app.AppOpsManagerCompat.
package android.support.v4.app;

import android.content.Context;

public final class AppOpsManagerCompat {

    private AppOpsManagerCompat() {
    }

    public static String permissionToOp(String permission) {
        return androidx.core.app.AppOpsManagerCompat.permissionToOp(permission);
    }

    public static int noteProxyOp(Context context, String op, String proxiedPackageName) {
        return androidx.core.app.AppOpsManagerCompat.noteProxyOp(context, op, proxiedPackageName);
    }
}
