/*
 * A process-wide singleton that, once registered with the Application, forwards every activity
 * lifecycle event to one Listener and keeps the started-activity count in Dimens. A stop that
 * brings the count to 0 marks the app as backgrounded. The next start from 0 after that raises the
 * login check flag.
 */
package com.valtarex.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zalrabex.billing.utils.Dimens;
import com.zalrabex.bl.base.AppContext;

/**
 * 把应用内所有页面的生命周期转给注册的 Listener，并在 Dimens.activityCount 里记录处于前台（已 start）的页面数。
 * 页面数从 0 回到 1 即应用回到前台，此时打开 Dimens.imLoginCheck，让下一次 resume 检查 IM 登录。
 */
public class ActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onActivityCreated(Activity activity, Bundle savedInstanceState);

        void onActivityStarted(Activity activity);

        void onActivityResumed(Activity activity);

        void onActivityPaused(Activity activity);

        void onActivityStopped(Activity activity);

        void onActivitySaveInstanceState(Activity activity, Bundle outState);

        void onActivityDestroyed(Activity activity);
    }

    private static final ActivityLifecycleManager INSTANCE = new ActivityLifecycleManager();

    private Listener listener;
    private boolean registered;
    /**
     * Set at the first drop to zero and never cleared; it keeps the first start at launch, which
     * also sees count 0, from raising imLoginCheck.
     */
    private boolean wentBackground;

    public static ActivityLifecycleManager getInstance() {
        return INSTANCE;
    }

    /** 注册到 Application；后注册的 Listener 替换先前的 */
    public void register(Listener listener) {
        this.listener = listener;
        // The callbacks are added to the Application only once; later calls only swap the
        // listener. AppContext's context must be the Application for this cast.
        if (!registered) {
            ((Application) AppContext.getContext()).registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (listener != null) listener.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // At launch the count is 0 and wentBackground is false, so there is no flag. Moving from A
        // to B starts B before A stops, so the count goes 1, 2, 1 and never reaches 0. After
        // leaving the app, the next start sees 0 with wentBackground set.
        if (Dimens.activityCount == 0 && wentBackground) {
            Dimens.imLoginCheck = true;
        }
        Dimens.activityCount++;
        if (listener != null) listener.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (listener != null) listener.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (listener != null) listener.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The floor at 0 covers a stop whose start was not counted, such as an activity started
        // before register.
        if (Dimens.activityCount > 0) Dimens.activityCount--;
        if (Dimens.activityCount == 0) {
            wentBackground = true;
            Dimens.isFromBackground = true;
        }
        if (listener != null) listener.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (listener != null) listener.onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (listener != null) listener.onActivityDestroyed(activity);
    }
}
