/*
 * A singleton that forwards getToken to UserManager on every call, so it returns whatever token is
 * currently stored.
 */
package com.dorlelor.util;

import com.dorlelor.utils.UserManager;

/**
 * The signed-in user's token from UserManager.
 */
public class TokenManager {

    private static final TokenManager INSTANCE = new TokenManager();

    public static TokenManager getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return UserManager.getInstance().getToken();
    }
}
