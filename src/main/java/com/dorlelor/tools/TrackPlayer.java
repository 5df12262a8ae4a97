package com.dorlelor.tools;

import com.dorlelor.utils.UserManager;

/**
 * The signed-in user's data that UserManager stores, read under the names these pages use.
 */
public class TrackPlayer {

    private static final TrackPlayer INSTANCE = new TrackPlayer();

    public static TrackPlayer getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return UserManager.getInstance().getToken();
    }

    public String getUserId() {
        return UserManager.getInstance().getUserId();
    }

    public String getSchoolIds() {
        return UserManager.getInstance().getSchoolIds();
    }

    /**
     * The exam sign-in that UserInfoManager.saveSignInData stored.
     */
    public String getExamInfo() {
        return UserManager.getInstance().getExamSaveInfo();
    }

    /**
     * Clears the stored user.
     */
    public void stop() {
        UserManager.getInstance().clearUserData();
    }
}
