/*
 * Builds storage path strings once, when the class is first loaded. rootPath always points to
 * external storage. APPLICATION_ROOT_PATH points to the "gameapply" folder on external storage
 * when it is mounted, and to the same folder under the data directory otherwise. audioExtensions
 * lists the suffixes treated as audio files.
 */
package com.cyrato.newline.xibenstock.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class StoragePaths {
	
	/** 应用主目录 */
	public static String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;

	/** 应用地址 */
	public static String APPLICATION_ROOT_PATH;

	/** 音频格式的拓展名称 */
	public static String[] audioExtensions = {".wav", ".amr", ".m4a"};

	static {
		/** 应用缓存目录 */
		String cachePath = rootPath + "cache";
		/** 应用照片 */
		String photoCacheFile = rootPath + "photo";
		/** 应用文件目录 */
		String fileDirPath = rootPath + "file";
		String mp3Path = rootPath + File.separator + "cyrato.mp3";
		// The mounted check is made only once, at class load; a later change in storage state does
		// not update the path.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				APPLICATION_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
						+ File.separator + "gameapply";

		} else {
			APPLICATION_ROOT_PATH = Environment.getDataDirectory().getAbsolutePath()
					+ File.separator + "gameapply";
		}
		Log.v("DL", "APPLICATION_ROOT_PATH" + APPLICATION_ROOT_PATH);
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			//外部存储
			String path = Environment.getExternalStorageDirectory().getAbsolutePath();
		} else {
			//内部存储
			String path = Environment.getDataDirectory().getAbsolutePath();

		}
	}
	
	
}
