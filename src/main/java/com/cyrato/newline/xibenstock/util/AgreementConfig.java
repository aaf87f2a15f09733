/*
 * Reads the user agreement text from the bundled asset config.properties into a static field when
 * the class is first loaded; if any step fails, the field stays null.
 */
package com.cyrato.newline.xibenstock.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.cyrato.newline.xibenstock.MyApplication;

import java.io.InputStream;
import java.util.Properties;

public class AgreementConfig {

    /**
     * 用户协议
     */
    public static String userAgreement;

    static {
        // Runs on first use of the class, so MyApplication.getInstance() must already return a
        // live application at that point.
        loadConfig();
    }

    //加载配置文件
    public static void loadConfig() {
        try {
            Properties prop = new Properties();
            Context mContext = MyApplication.getInstance().getBaseContext();
            AssetManager am = mContext.getResources().getAssets();
            InputStream inputStream = am.open("config.properties");
            try {
                prop.load(inputStream);
            } finally {
                // Closing in finally releases the asset stream even when parsing throws.
                inputStream.close();
            }

            //用户协议
            userAgreement = prop.getProperty("USER_AGREEMENT");
        } catch (Exception e) {
        }
    }
}
