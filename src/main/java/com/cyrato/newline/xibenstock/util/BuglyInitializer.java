/*
 * Sets up crash reporting and upgrade checks through Bugly, tagging reports with a channel chosen
 * by the debug flag. Automatic upgrade checks are turned off, and an upgrade listener opens
 * UpgradeActivity whenever a check delivers non-null upgrade info.
 */
package com.cyrato.newline.xibenstock.util;

import android.content.Context;
import android.content.Intent;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.upgrade.UpgradeListener;
import com.cyrato.newline.xibenstock.activity.UpgradeActivity;


public class BuglyInitializer {
    public static void init(Context context, boolean debug) {
        BuglyStrategy s = new BuglyStrategy();

        if (debug) {
            s.setAppChannel("dev");
        } else {

            s.setAppChannel("pro");
        }

        Beta.autoCheckUpgrade = false;
        // The strategy and listener are assigned before Bugly.init so both are in place when
        // initialization runs.
        Beta.upgradeListener = new UpgradeListener() {
            @Override
            public void onUpgrade(int ret, UpgradeInfo strategy, boolean isManual, boolean isSilence) {
                if (strategy != null) {
                    Intent intent = new Intent();
                    intent.setClass(context.getApplicationContext(), UpgradeActivity.class);
                    // NEW_TASK is required because the captured context may be a non-Activity
                    // context, such as the application context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

            }
        };

        Bugly.init(context, "YOUR_BUGLY_APP_ID", debug, s);
    }
}
