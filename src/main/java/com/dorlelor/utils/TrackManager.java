package com.dorlelor.utils;

import android.content.Context;

import com.dorlelor.base.AppConfig;

/**
 * The signed-in user's id and token kept in UserManager's store, set when the app's user changes.
 */
public class TrackManager {

    private static final TrackManager INSTANCE = new TrackManager();

    public static TrackManager getInstance() {
        return INSTANCE;
    }

    /**
     * Gives the store its context when nothing has yet.
     */
    public void init(Context context) {
        if (AppConfig.context == null) {
            AppConfig.context = context.getApplicationContext();
        }
    }

    public void setUserId(String userId) {
        UserManager.getInstance().setUserId(userId);
    }

    public void setToken(String token) {
        UserManager.getInstance().setToken(token);
    }

    public void reset() {
        UserManager.getInstance().clearUserData();
    }
}
