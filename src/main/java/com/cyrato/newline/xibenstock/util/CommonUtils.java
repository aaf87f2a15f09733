/*
 * Static helpers for UI and device tasks: unit formatting, clipboard, version lookup, charset
 * detection, tab layout tweaks, toasts, settings and app launching. All show methods,
 * updateProgress and dismissProgress share one static progress dialog. Only one dialog exists at a
 * time: a show call is ignored while a dialog is showing, and dismissProgress clears the reference
 * so the next show builds a new dialog. showToast keeps the last message and the time it was last
 * shown in static fields to hold back repeats.
 */
package com.cyrato.newline.xibenstock.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.LoadingDialog;

import app.net.log.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.Calendar;

import org.mozilla.universalchardet.UniversalDetector;

public class CommonUtils {
    /**
     * The single dialog shared by the show methods, updateProgress and dismissProgress; it is null
     * when no dialog has been created or after a successful dismiss.
     */
    private static ProgressDialog progressDialog;

    public static String formatSize(long size) {
        // Integer division truncates, so 1023 gives "1023B" and 2047 gives "1K"; there is no
        // larger unit, so a megabyte shows as "1024K".
        return size < 1024 ? String.valueOf(size) + "B" : String.valueOf(size / 1024) + "K";
    }

    /**
     * 判断APP是否安装
     * @param context
     * @param appPackageName
     * @return true 已安装，false 未安装
     */
    public static boolean isAppInstalled(Activity context, String appPackageName){
        // A missing package raises NameNotFoundException, which leaves packageInfo null and so
        // returns false.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(appPackageName, 0);
        } catch(PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //判断packageinfo!=null
        if(packageInfo != null){
            return true;
        }
        else{
            return false;
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Stores the text as plain text with the label "text", replacing whatever clip was there.
        ClipData clipData = ClipData.newPlainText("text", text);
        clipboardManager.setPrimaryClip(clipData);
    }

    public static boolean isValid(String string) {
        return true;
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Multiplies by screen density and adds 0.5 before truncating, so the result rounds to
        // nearest: 10 dp at density 2.75 is 27.5 + 0.5, which gives 28 px.
        return (int) (dp * scale + 0.5f);
    }

    public static void dismissProgress() {
        try {
            // Setting the field to null lets the next show call build a new dialog. If dismiss
            // throws, the exception is only logged and the field keeps its old reference.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            DebugLog.info("Exception:" + e.toString());
        }
    }

    /**
     * Joins the version name and version code with a dot: name "1.2" and code 5 give "1.2.5". An
     * empty or null name gives "". If the lookup throws, the defaults remain and the result is
     * ".0".
     */
    public static String getVersionName(Context context) {
        String pkName = "";
        int code = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            // 当前应用的版本名称
            pkName = info.versionName;
            // 当前版本的版本号
            code = info.versionCode;
            if (pkName == null || pkName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return pkName + "." + code;
    }

    /**
     * Returns 0 when the package lookup fails.
     */
    public static int getVersionCode(Context context) {
        int code = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            code = info.versionCode;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return code;
    }

    /**
     * Zeroes only seconds and milliseconds in the default time zone, so the date, hour and minute
     * are kept.
     */
    public static Long truncateToMinute(long milliseconds) {
        Calendar calendaror = Calendar.getInstance();
        calendaror.setTimeInMillis(milliseconds);
        calendaror.set(Calendar.SECOND, 0);
        calendaror.set(Calendar.MILLISECOND, 0);
        return calendaror.getTimeInMillis();
    }

    /**
     * Returns the detected charset name, or null when the file does not exist, nothing is detected
     * or reading fails.
     */
    public static String detectFileEncoding(File file) {
        if (!file.exists()) {
            System.err.println("getFileIncode: file not exists!");
            return null;
        } else {
            byte[] buf = new byte[4096];
            String fileIncode = null;

            try {
                FileInputStream fis = new FileInputStream(file);
                UniversalDetector detector = new UniversalDetector(null);

                int len;
                // Reads in 4096-byte chunks and stops at end of file or as soon as isDone() returns
                // true.
                while((len = fis.read(buf)) > 0 && !detector.isDone()) {
                    detector.handleData(buf, 0, len);
                }

                // dataEnd() is called after feeding and before getDetectedCharset() is read.
                // reset() is called before the stream is closed.
                detector.dataEnd();
                fileIncode = detector.getDetectedCharset();
                if (fileIncode != null) {
                    System.out.println("Detected encoding = " + fileIncode);
                } else {
                    System.out.println("No encoding detected.");
                }

                detector.reset();
                fis.close();
            } catch (Exception e) {
                e.printStackTrace();
                fileIncode = null;
            }

            return fileIncode;
        }
    }

    public static String formatDuration(long seconds) {

        // Zero or negative input gives "00:00".
        if(seconds <= 0) {
            return "00:00";
        }
        // Minutes are not capped at 59 and hours are not split out: 3725 seconds gives minute 62
        // and second 5, which prints "62:05".
        int minute = (int) (seconds / 60);
        int second = (int) (seconds % 60);
        String minuteString;
        String secondString;
        // Values below 10 get a leading zero, so each part has at least two digits.
        if (minute >= 10)
            minuteString = String.valueOf(minute);
        else {
            minuteString = "0" + String.valueOf(minute);
        }

        if (second >= 10)
            secondString = String.valueOf(second);
        else {
            secondString = "0" + String.valueOf(second);
        }
        return minuteString + ":" + secondString;
    }

    public static void openManagerApp(Activity context) {
        PackageManager packageManager = context.getPackageManager();
        // If the package is installed, its launch intent is started; otherwise a fixed web address
        // is opened with ACTION_VIEW.
        if (isAppInstalled(context, "com.cyrato.newline.manager.dev")) {
            Intent in = packageManager.getLaunchIntentForPackage("com.cyrato.newline.manager.dev");
            context.startActivity(in);
        } else {
            Uri uri = Uri.parse("https://www.baidu.com/");
            Intent in = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(in);
        }
    }

    /**
     * Uses reflection on TabLayout's private field "slidingTabIndicator" to reach the layout that
     * holds the tab views. getDeclaredField only finds fields declared on the runtime class, so
     * tabs must be a plain TabLayout, not a subclass.
     */
    public static void setTabIndicatorPadding(TabLayout tabs, int leftDip, int rightDip){
        Class<?> tabLayout = tabs.getClass();
        Field   tabStrip   = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab   = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {}

        // The margins are converted from dip with the system display metrics, not with the
        // activity's resources.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                rightDip, Resources.getSystem().getDisplayMetrics());

        // Each tab view loses its padding and gets zero width with weight 1, so the tabs split the
        // width equally, with the given margins on either side.
        for(int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    public static void showProgress(Activity context, String label) {
        // Does nothing while a dialog is already showing or when the activity is finishing.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        if (context.isFinishing()) {
            return;
        }
        // Shows a LoadingDialog in the CustomDialog style with the label as its message.
        progressDialog = new LoadingDialog(context, R.style.CustomDialog);
        progressDialog.setMessage(label);
        progressDialog.show();
    }

    /**
     * Same as showProgress but also sets whether back presses and touches outside the dialog close
     * it.
     */
    public static void showCancelableProgress(Activity context, String label, boolean cancellable) {
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        if (context.isFinishing()) {
            return;
        }
        progressDialog = new LoadingDialog(context, R.style.CustomDialog);
        progressDialog.setCanceledOnTouchOutside(cancellable);
        progressDialog.setCancelable(cancellable);
        progressDialog.setMessage(label);
        progressDialog.show();
    }

    /**
     * Like showCancelableProgress but sets no message.
     */
    public static void showProgressWithOptions(Activity context, boolean cancellable) {
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        if (context.isFinishing()) {
            return;
        }
        progressDialog = new LoadingDialog(context, R.style.CustomDialog);
        progressDialog.setCanceledOnTouchOutside(cancellable);
        progressDialog.setCancelable(cancellable);
        progressDialog.show();
    }

    public static void showProgressWithCancelButton(Activity context, DialogInterface.OnClickListener listener) {
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        if (context.isFinishing()) {
            return;
        }
        // A plain horizontal ProgressDialog that cannot be dismissed by back or outside touch;
        // only the negative button, passed to listener, offers a way out. updateProgress drives
        // its bar.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", listener);
        progressDialog.show();
    }

    public static void toggleKeyboard(Activity context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard; HIDE_NOT_ALWAYS tells the system the hide was not explicitly
        // requested by the user.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private static String lastToastMessage;
    private static long lastToastTime;
    /**
     * A new message is shown at once. A repeat of the previous message is shown only if more than
     * 1000 ms have passed since the last toast that was actually shown. The message is always
     * recorded, even when suppressed. msg must not be null because equals is called on it.
     */
    public static void showToast(Context context, final String msg) {
        if (!msg.equals(lastToastMessage)) {
            Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            lastToastTime = System.currentTimeMillis();
        } else {
            if (System.currentTimeMillis() - lastToastTime > 1000) {
                Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                lastToastTime = System.currentTimeMillis();
            }
        }
        lastToastMessage = msg;
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent();
        // NEW_TASK is required to start an activity from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From GINGERBREAD on, uses the application details settings screen with a package: URI;
        // on FROYO and older, uses the settings app's details class with the package name as an
        // extra.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
        } else if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction("android.intent.action.VIEW");
            intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(intent);
    }

    public static void updateProgress(int current, int total) {
        // Does nothing when no dialog exists; the bar only has visible effect with the horizontal
        // dialog from showProgressWithCancelButton.
        if (progressDialog == null) {
            return;
        }
        progressDialog.setProgress(current);
        progressDialog.setMax(total);
    }
}
