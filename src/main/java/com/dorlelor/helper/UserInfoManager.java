package com.dorlelor.helper;

import com.dorlelor.utils.UserManager;

/**
 * The signed-in user's data that UserManager stores, under the names these pages use.
 */
public class UserInfoManager {

    private static final UserInfoManager INSTANCE = new UserInfoManager();

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return UserManager.getInstance().getToken();
    }

    public String getUserId() {
        return UserManager.getInstance().getUserId();
    }

    public void clearUserInfo() {
        UserManager.getInstance().clearUserData();
    }

    /**
     * Keeps the exam sign-in (JSON) for the exam reminder.
     */
    public void saveSignInData(String json) {
        UserManager.getInstance().setExamSaveInfo(json);
    }
}
