// Stand-in for the support library's android.support.v4.content.ContextCompat (com.android.support:support-compat,
// not on the class path; AndPermission 1.1.2 calls it): hands on to androidx.core.content.ContextCompat.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission);
    }
}
