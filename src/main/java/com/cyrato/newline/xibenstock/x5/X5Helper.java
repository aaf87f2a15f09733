/*
 * Wraps the X5 QbSdk in two static helpers. initX5 starts X5 environment setup and logs both
 * completion callbacks. openDocument asks the SDK's file reader to open a path and logs the string
 * it reports back.
 */
package com.cyrato.newline.xibenstock.x5;

import android.content.Context;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.cyrato.newline.xibenstock.util.Logger;

public class X5Helper {
    public static void initX5(Context context){
        // x5内核初始化接口
        QbSdk.PreInitCallback cb =new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调
                Log.d("QbSdk", " onViewInitFinished is "+arg0);
            }
            @Override
            public void onCoreInitFinished() {
                Log.d("QbSdk", " onCoreInitFinished");
            }
        };
        // x5内核初始化接口
        QbSdk.initX5Environment(context.getApplicationContext(), cb);
    }

    public static void openDocument(Context context,String filePath){
        // The null third argument supplies no settings map, and the outcome arrives only as the
        // string given to the callback.
        QbSdk.openFileReader(context, filePath, null, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                Logger.logMessage( "QbSdk openFileReader: "+s);
            }
        });
    }
}
