package com.dorlelor.utils;

/**
 * The signed-in user's token from UserManager.
 */
public class AccountControl {

    private static final AccountControl INSTANCE = new AccountControl();

    public static AccountControl getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return UserManager.getInstance().getToken();
    }
}
