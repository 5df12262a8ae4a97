/*
 * Holds process-wide static settings: the application context, the language code, the query string
 * sent with requests and four error messages shown to the user. refreshLocale rebuilds the
 * language, the messages and the query string from the device locale and string resources, so
 * setAppContext must run first. getCacheManager also reads appContext and fails with a
 * NullPointerException while it is unset.
 */
package com.quanebex.baselibray.baseui;

import android.app.Application;
import android.content.Context;

import app.display.AppCacheManager;

import com.zalrabex.billing.utils.CommonUtils;
import com.zalrabex.bl.log.Logger;

import java.util.Locale;

import selrolin.jiupai.com.followtimepraciticelibray.R;

public class AppConfig {
	public static boolean initialized = false;
	public static boolean debug = false;
	public static Context appContext;
	public static String language = "zh";
	public static String appVersion = "2.0";
	/**
	 * Built once at class load with the default language and identity=app; refreshLocale later
	 * replaces it with identity=tv.
	 */
	public static String requestParams = "prefix=jp&app=tv&identity=app&version=" + AppConfig.appVersion + "&la=" + AppConfig.language + "&mechanism_id=";
	public static String errorServer = "访问服务器失败啦";
	public static String errorDataFail = "数据请求失败！无应答~";
	public static String errorDataEmpty = "数据请求失败！空空如也~";
	public static String errorNetwork = "网络连接失败！请检查网络后重试~";

	public static void refreshLocale() {
		Locale locale = Locale.getDefault();
		// Example: a device set to English in the United States gives "en-US", which is lowercased
		// to "en-us".
		String lan = locale.getLanguage() + '-' + locale.getCountry();
		lan = lan.toLowerCase();
		Logger.log("Lau="+lan);
		// Resets to "zh" on every call, and switches to "en" only when CommonUtils.containsSafe
		// rejects "zh" against the locale tag.
		language="zh";
		if(!CommonUtils.containsSafe("zh",lan)){
			language="en";
		}
		// Reads localized strings, so it throws a NullPointerException if appContext is still
		// null.
		errorServer = appContext.getResources().getString(R.string.basetxt_get_data_fail);
		errorDataFail = appContext.getResources().getString(R.string.basetxt_get_data_empty);
		errorDataEmpty = appContext.getResources().getString(R.string.basetxt_get_data_null);
		errorNetwork = appContext.getResources().getString(R.string.basetxt_get_data_no_connection);
		// Rebuilt last so that it carries the language chosen above.
		requestParams = "prefix=jp&app=tv&identity=tv&version=" + AppConfig.appVersion + "&la=" + AppConfig.language + "&mechanism_id=";
	}

	public static AppCacheManager getCacheManager() {

		return AppCacheManager.getInstance(appContext.getApplicationContext());
	}

	public static void setAppContext(final Application application) {
		try {
			appContext = application;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
