package com.dorlelor.utils;

/**
 * The signed-in user's token, school ids and user id from UserManager.
 */
public class AccountControl {

    private static final AccountControl INSTANCE = new AccountControl();

    public static AccountControl getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return UserManager.getInstance().getToken();
    }

    public String getSchoolIds() {
        return UserManager.getInstance().getSchoolIds();
    }

    public String getUserId() {
        return UserManager.getInstance().getUserId();
    }
}
