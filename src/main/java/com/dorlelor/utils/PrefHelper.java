package com.dorlelor.utils;

/**
 * The teacher's exam sign-in (JSON) that UserInfoManager.saveSignInData keeps in UserManager.
 */
public class PrefHelper {

    private static final PrefHelper INSTANCE = new PrefHelper();

    public static PrefHelper getInstance() {
        return INSTANCE;
    }

    public String get() {
        return UserManager.getInstance().getExamSaveInfo();
    }

    public void put(String json) {
        UserManager.getInstance().setExamSaveInfo(json);
    }
}
