package com.zalrabex.duoteach.host;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Each Robolectric test starts a new application, but the JVM keeps the app's static fields. On a
 * device a new start is a new process: these stores then open the new application's preferences
 * instead of holding on to the first test's, ARouter (initialised once per process) starts
 * screens from this test's application, the double-tap guards remember no click, and no service of the last test runs.
 */
public final class NewProcess {
    private static final String[][] CACHED_PREFERENCES = {
            {"app.display.PrefsHelper", "preferences"},
            {"com.valtarex.utils.PrefsManager", "preferences"},
            {"com.lormerex.soundexam.util.UserPrefs", "prefs"},
            {"com.dorlelor.utils.tools.CommonHelper", "instance"},
    };

    private NewProcess() {
    }

    public static void begin() throws ReflectiveOperationException {
        for (String[] cached : CACHED_PREFERENCES) {
            Field field = Class.forName(cached[0]).getDeclaredField(cached[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        // the new process's application opens them first
        app.display.PrefsHelper.getInstance(RuntimeEnvironment.getApplication());
        com.valtarex.utils.PrefsManager.getInstance(RuntimeEnvironment.getApplication());
        for (Field field : com.zalrabex.billing.utils.CommonUtils.class.getDeclaredFields()) {
            if (field.getName().startsWith("lastClickTime")) {
                field.setAccessible(true);
                field.setLong(null, 0L);
            }
        }
        for (String last : new String[] {"lastClickTime", "lastRefreshTime"}) {
            Field field = com.dorlelor.utils.ClickUtil.class.getDeclaredField(last);
            field.setAccessible(true);
            field.setLong(null, 0L);
        }
        Field clickUtils = com.dorlelor.utils.ClickUtils.class.getDeclaredField("lastClickTime");
        clickUtils.setAccessible(true);
        clickUtils.setLong(null, 0L);
        for (String router : new String[] {"com.alibaba.android.arouter.launcher._ARouter",
                "com.alibaba.android.arouter.core.LogisticsCenter"}) {
            Field context = Class.forName(router).getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        }
        // the IM SDK starts signed out, and the app's IM manager anew
        imserver.SdkSession.reset();
        Field im = com.telrano.module_im.chat.IMManager.class.getDeclaredField("instance");
        im.setAccessible(true);
        im.set(null, null);
        // and no chat download service or lesson courseware fetch runs yet
        for (Class<?> service : new Class<?>[] {com.melnodex.model_message.services.NDownServices.class,
                lordano.jiupai.com.services.LoadCoursewareService.class}) {
            Field instance = service.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
