/*
 * Initializes app-wide state from the Application. It stores the base context in appContext, sets
 * up the base, logging and live-room libraries, and then pre-initializes Umeng analytics. Any
 * exception is printed, and every step after the failing one is skipped.
 */
package com.talvalio;

import android.app.Application;
import android.content.Context;

import com.dorlelor.base.AppConfig;
import com.dorlelor.config.ProjectConfig;
import com.dorlelor.utils.log.LogUtils;
import com.talvalio.live.room.LiveRoomHelper;
import com.zalrabex.bl.base.AppContext;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * 统一初始化入口
 */
public class AppInitializer {

    public static boolean isDebug =  false;
    public static Context appContext;

    public static void init(Application application) {
        try {
            // Assigned first because LogUtils.init and UMConfigure.preInit below read appContext.
            appContext = application.getBaseContext();
            // 基础库初始化
            AppConfig.init(application);
            AppConfig.refreshLocale();
            AppContext.init(application);
            LogUtils.init(appContext);
            ProjectConfig.Settings appInfo = ProjectConfig.getInstance().getSettings();
            LiveRoomHelper.getInstance().register();

            // 第三方统计初始化
            boolean enableLog = LogUtils.isDebug();
            // Umeng logging follows LogUtils' debug flag, and encryption is on only when that
            // logging is off.
            UMConfigure.setEncryptEnabled(!enableLog);
            UMConfigure.setLogEnabled(enableLog);
            UMConfigure.preInit(appContext, appInfo.getUmengAppKey(), appInfo.getChannel());
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
