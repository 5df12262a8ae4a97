/*
 * Performs one-time process-wide setup from an Application and holds static flags that the splash
 * screens read and write. init stores the base context, then initializes config, lifecycle
 * tracking, logging, push, the live SDK, the share manager and Umeng analytics. The debug flag
 * from LogUtil turns Umeng encryption off and its logging on. init then registers a lifecycle
 * listener that forwards resume and pause to MobclickAgent and keeps a preference flag recording
 * whether the login screen is showing. Any exception in init or initPush is printed and swallowed,
 * so once one step throws, the steps after it are skipped without notice.
 */
package com.talvalio;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.os.Bundle;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.dorlelor.base.AppConfig;
import com.dorlelor.config.ProjectConfig;
import com.dorlelor.utils.ActivityLifecycleHelper;
import com.dorlelor.utils.tools.CommonHelper;
import com.dorlelor.utils.common.LogUtil;
import com.talvalio.live.LiveShareManager;
import com.talvalio.login.LoginNewActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.talletia.zgtclive.router.LiveRouter;

public class AppInit {

    //全局context
    public static Context appContext;
    /**
     * SplashAcitivity lets a splash that is not the task root continue only while this is true,
     * and clears it right after that check.
     */
    public static boolean isColdStart = false;
    //是否点击广告进入app
    public static boolean adClicked = false;
    /**
     * Content and content type of the ad last delivered to the splash screen, copied here from the
     * AdManager callback.
     */
    public static String adContent;
    public static String adContentType;


    public static void init(Application app) {
        try {
            // Every later step in init receives this base context rather than the Application
            // itself.
            appContext = app.getBaseContext();
            AppConfig.init(appContext);
            ActivityLifecycleHelper.register(app);
            LogUtil.init(appContext);
            // initPush catches its own exceptions, so a push failure does not stop the rest of
            // init.
            initPush(appContext);
            ProjectConfig.Settings settings = ProjectConfig.getInstance().getSettings();
            settings.getWeiboAppKey();
            settings.getWeiboRedirectUrl();
            settings.getWeiboScope();
            LiveRouter.initSdk(appContext);
            LiveShareManager.getInstance().register();

            //设置友盟模式
            boolean isDebug = LogUtil.isDebug();
            // Debug builds get Umeng logging with encryption off; release builds get the reverse.
            UMConfigure.setEncryptEnabled(!isDebug);
            UMConfigure.setLogEnabled(isDebug);
            //设置友盟AppKey,渠道号,设备信息上报，pushSecret
            UMConfigure.init(appContext, settings.getUmengAppKey(),
                    settings.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, null);

            // Only LoginNewActivity touches is_loginresume_sp: resume sets it true, and pause,
            // stop and destroy set it false; every activity reports resume and pause to
            // MobclickAgent.
            ActivityLifecycleHelper.getInstance().addListener(new ActivityLifecycleHelper.ActivityLifecycleListener() {
                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    if (activity instanceof LoginNewActivity) {
                        CommonHelper.getInstance(activity).put("is_loginresume_sp", true);
                    }
                    MobclickAgent.onResume(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    if (activity instanceof LoginNewActivity) {
                        CommonHelper.getInstance(activity).put("is_loginresume_sp", false);
                    }
                    MobclickAgent.onPause(activity);

                }


                @Override
                public void onActivityStopped(Activity activity) {
                    if (activity instanceof LoginNewActivity) {
                        CommonHelper.getInstance(activity).put("is_loginresume_sp", false);
                    }
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (activity instanceof LoginNewActivity) {
                        CommonHelper.getInstance(activity).put("is_loginresume_sp", false);
                    }

                }
            });

        } catch (Exception e) {
            // A throw anywhere above also skips registering the lifecycle listener, so the
            // analytics and login flag callbacks would be missing.
            e.printStackTrace();
        }


    }


    //初始化推送
    private static void initPush(Context appContext) {

        try {
            // 推送初始化
            JPushInterface.setDebugMode(LogUtil.isDebug());
            JPushInterface.init(appContext);
            BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(appContext);
            // Notifications built with id 1 use this icon, cancel themselves when tapped, flash
            // lights, and use the default sound, vibration and lights.
            builder.statusBarDrawable = R.drawable.jpush_notification_icon;
            builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;  //设置为自动消失、灯光
            builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  //设置为铃声、灯光、振动
            JPushInterface.setPushNotificationBuilder(1, builder);
            // Limits this SDK to 6 notifications in the status bar at once.
            JPushInterface.setLatestNotificationNumber(appContext.getApplicationContext(), 6);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
