/*
 * Process-wide static settings: the application Context, set through setAppContext, and storage
 * folder paths, each built as rootFolder plus "/" plus a folder name. For example, commonPicPath
 * is "duoduotch/commonPic". The class also holds an enabled flag and a request code of 200.
 */
package com.zalrabex.bl.base;

import android.annotation.SuppressLint;
import android.content.Context;

public class BaseConfig {
	@SuppressLint("StaticFieldLeak")
	public static Context appContext;
	/**
	 * The same Context as appContext, set together with it.
	 */
	@SuppressLint("StaticFieldLeak")
	public static Context mContext;
	public static String rootFolder = "duoduotch";
	public static String commonFileFolder = "commonFile";
	/**
	 * Derived paths are computed once when the class initializes, so assigning rootFolder or a
	 * folder name later leaves them unchanged.
	 */
	public static String commonFilePath = rootFolder + "/" + commonFileFolder;
	public static String tempAudioFolder = "tempAudio";
	public static String tempAudioPath = rootFolder + "/" + tempAudioFolder;
	public static String commonAudioFolder = "commonAudio";
	public static String commonAudioPath = rootFolder + "/" + commonAudioFolder;
	public static String commonPicFolder = "commonPic";
	public static String commonPicPath = rootFolder + "/" + commonPicFolder;
	public static String commonVideoFolder = "commonVideo";
	public static String commonVideoPath = rootFolder + "/" + commonVideoFolder;

	public static String tempVideoFolder = "tempVideo";
	public static String tempVideoPath = rootFolder + "/" + tempVideoFolder;
	public static boolean enabledFlag = false;
	public static String commonFileRootPath = rootFolder + "/" + commonFileFolder;
	public static String permissionKey = rootFolder + "_permission";
	public static int requestCode = 200;
	public static void setAppContext(Context ctx) {
		appContext = ctx;
		mContext = ctx;
	}

	/**
	 * Returns null until setAppContext has run.
	 */
	public static Context getAppContext() {
		return appContext;
	}
}
