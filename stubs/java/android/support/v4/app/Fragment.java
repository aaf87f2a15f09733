// Stand-in for the support library's android.support.v4.app.Fragment (com.android.support:support-fragment, not on
// the class path; AndPermission 1.1.2's AndPermission and SupportFragmentTarget take it): a support view of an
// androidx Fragment, each member handing on to it. Its host must be a support FragmentActivity.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;

public class Fragment {
    private final androidx.fragment.app.Fragment fragment;

    public Fragment(androidx.fragment.app.Fragment fragment) {
        this.fragment = fragment;
    }

    public final FragmentActivity getActivity() {
        return (FragmentActivity) fragment.getActivity();
    }

    public Context getContext() {
        return fragment.getContext();
    }

    public void startActivity(Intent intent) {
        fragment.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    public boolean shouldShowRequestPermissionRationale(String permission) {
        return fragment.shouldShowRequestPermissionRationale(permission);
    }
}
