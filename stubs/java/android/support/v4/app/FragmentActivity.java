// Stand-in for the support library's android.support.v4.app.FragmentActivity (com.android.support:support-fragment,
// not on the class path; AndPermission 1.1.2 names it as the host of a support Fragment): the androidx
// FragmentActivity, which is what the support class became.
package android.support.v4.app;

public class FragmentActivity extends androidx.fragment.app.FragmentActivity {
}
