/*
 * Tracks activities through the platform lifecycle callbacks. onActivityCreated and
 * onActivityResumed keep the newest activity through a weak reference, and a count of created
 * minus destroyed activities tells whether any still exists. Every callback is then passed on to
 * each listener added through addListener, in the order the listeners were added. Nothing is
 * tracked until register has attached the single INSTANCE to the Application.
 */
package com.dorlelor.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the app's activities once register has run: the one in front, whether any is alive,
 * and the lifecycle calls handed on to the added listeners.
 */
public class ActivityLifecycleHelper implements Application.ActivityLifecycleCallbacks {

    public interface ActivityLifecycleListener extends Application.ActivityLifecycleCallbacks {
    }

    private static final ActivityLifecycleHelper INSTANCE = new ActivityLifecycleHelper();

    /**
     * Copy-on-write, so a listener may add listeners while callbacks are being passed on without
     * breaking the loop.
     */
    private final List<ActivityLifecycleListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Weak, so holding it does not keep a finished activity in memory.
     */
    private WeakReference<Activity> currentActivity;
    private int aliveCount;

    public static ActivityLifecycleHelper getInstance() {
        return INSTANCE;
    }

    public static void register(Application application) {
        // Unregistering first keeps a single registration when register runs more than once, so no
        // callback is delivered twice.
        application.unregisterActivityLifecycleCallbacks(INSTANCE);
        application.registerActivityLifecycleCallbacks(INSTANCE);
    }

    public void addListener(ActivityLifecycleListener listener) {
        listeners.add(listener);
    }

    /**
     * The last resumed activity while it lives, else null.
     */
    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public boolean isAppAlive() {
        return aliveCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        aliveCount++;
        currentActivity = new WeakReference<>(activity);
        for (ActivityLifecycleListener l : listeners) {
            l.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (ActivityLifecycleListener l : listeners) {
            l.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        for (ActivityLifecycleListener l : listeners) {
            l.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityLifecycleListener l : listeners) {
            l.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (ActivityLifecycleListener l : listeners) {
            l.onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (ActivityLifecycleListener l : listeners) {
            l.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The current activity is cleared only when it is the one being destroyed. If a newer
        // activity has already been resumed, it stays current.
        aliveCount--;
        if (getCurrentActivity() == activity) {
            currentActivity = null;
        }
        for (ActivityLifecycleListener l : listeners) {
            l.onActivityDestroyed(activity);
        }
    }
}
