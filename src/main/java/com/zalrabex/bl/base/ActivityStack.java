/*
 * A single shared list, guarded by the instance's lock, keeps activities in the order of their
 * last addActivity call, with the newest at the end.
 */
package com.zalrabex.bl.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已创建页面的栈：页面在 onCreate 时加入、onDestroy 时移除，栈顶即当前页面。
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        // Removing first keeps each activity in the list at most once; adding one again moves it
        // to the top instead of duplicating it.
        activities.remove(activity);
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** 栈顶页面，没有页面时为 null */
    public synchronized Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public Activity getCurrentActivity() {
        // Goes through the synchronized currentActivity, so it needs no lock of its own.
        return currentActivity();
    }
}
