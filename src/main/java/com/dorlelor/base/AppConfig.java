/*
 * Holds app-wide static settings: the application context, app version and language, the query
 * string sent with requests, user-facing error messages and their codes. init stores the context
 * and sets up image loading and logging; refreshLocale then reads the device locale, picks "zh" or
 * "en", reloads the messages from resources and rebuilds requestParams. refreshLocale reads
 * context, so init has to run first or it fails with a NullPointerException.
 */
package com.dorlelor.base;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import com.dorlelor.R;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.valtarex.api.BaseApiConfig;

import java.util.Locale;

/**
 * 基础配置
 */
public class AppConfig {
    /**
     * Set only by init; refreshLocale and several other classes read it, so it must be set before
     * they run.
     */
    public static Context context;
    public static String version = "2.0";
    public static String language = "zh";

    /**
     * Built once when the class loads, from version and language as they are then. refreshLocale
     * later rebuilds it with the same set of fields.
     */
    public static String requestParams = "app=android&identity=app&sys=android&dev=androidPhone" + "&appt=" + "teacher" + "&appv=" + BaseApiConfig.VersionHolder.getGetApiVersion() + "&version=" + AppConfig.version + "&la=" + AppConfig.language + "&mechanism_id=";

    /**
     * Chinese defaults, shown until refreshLocale replaces them with the resource strings for the
     * current locale.
     */
    public static String dataErrorMessage = "数据请求错误！服务器通信翻车啦~";
    public static String dataFailMessage = "数据请求失败！无应答~";
    public static String dataEmptyMessage = "数据请求失败！空空如也~";
    public static String networkErrorMessage = "网络连接失败！请检查网络后重试~";

    public static int errorCodeRequest = -1001;
    public static int errorCodeNoResponse = -1002;
    public static int errorCodeRemote = -2001;
    public static int errorCodeNetwork = -2002;

    private static final AppConfig INSTANCE = new AppConfig();

    /**
     * Eager singleton; getLessonsPerLevel is the only instance member, and everything else is
     * static.
     */
    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** 班级每一阶段的课时数：课程给出自己的数（LevelUpDialog.update）之前的缺省值 */
    public int getLessonsPerLevel() {
        return 12;
    }

    public static void init(Context con) {
        context = con;
        // Gives the image loader its base address and two URL parts that it uses to build image
        // requests.
        ImageLoadUtils.setConfig("http://cdn.media.example/", "?x-oss-process=image/resize,w_", "/format,png");
        LogUtil.init(con);
    }

    public static void refreshLocale() {
        Locale l;
        // On API 24 and up this uses the user's first preferred locale; older versions fall back
        // to Locale.getDefault().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = LocaleList.getDefault();
            l = localeList.get(0);
        } else {
            l = Locale.getDefault();
        }
        // For example, Chinese in China gives "zh-cn" and US English gives "en-us"; an empty
        // country leaves a trailing dash, as in "en-".
        String lau = (l.getLanguage() + "-" + l.getCountry()).toLowerCase();
        LogUtil.log("Lau=" + lau);

        // Starts from "zh" and switches to "en" unless ClickUtil.contains reports "zh" for the
        // tag, so every non-Chinese locale ends up as "en".
        language = "zh";
        if (!ClickUtil.contains("zh", lau)) {
            language = "en";
        }
        // These resource lookups follow the current locale, so they replace the hard-coded Chinese
        // defaults.
        dataErrorMessage = context.getResources().getString(R.string.basetxt_get_data_fail);
        dataFailMessage = context.getResources().getString(R.string.basetxt_get_data_empty);
        dataEmptyMessage = context.getResources().getString(R.string.basetxt_get_data_null);
        networkErrorMessage = context.getResources().getString(R.string.basetxt_get_data_no_connection);

        // Has to come after language is set, because the language is embedded in the string.
        requestParams = "app=android&identity=app&sys=android&dev=androidPhone" + "&appt=" + "teacher" + "&appv=" + BaseApiConfig.VersionHolder.getGetApiVersion() + "&version=" + version + "&la=" + language + "&mechanism_id=";
    }
}
