package com.cyrato.newline.xibenstock.util;

import android.content.Context;

import java.io.File;

/**
 * The app's folders for photos, downloaded files and voice recordings, under
 * rootPath/appDir (rootPath empty: the app's external files folder, or its internal one).
 */
public class FileStorage {
    private static final FileStorage instance = new FileStorage();
    private File appDir;

    public static FileStorage getInstance() {
        return instance;
    }

    public void init(Context context, String rootPath, String appDirName) {
        File root;
        if (rootPath == null || rootPath.isEmpty()) {
            root = context.getExternalFilesDir(null);
            if (root == null) {
                root = context.getFilesDir();
            }
        } else {
            root = new File(rootPath);
        }
        appDir = new File(root, appDirName);
        appDir.mkdirs();
    }

    public File getImageDir() {
        return dir("image");
    }

    public File getFileDir() {
        return dir("file");
    }

    public File getVoiceDir() {
        return dir("voice");
    }

    private File dir(String name) {
        File dir = new File(appDir, name);
        dir.mkdirs();
        return dir;
    }
}
