/*
 * Receives a user record loaded asynchronously, paired with the id that was requested.
 */
package com.melnodex.model_message.listener;

import com.valtarex.model.LocalDbUserModel;

/**
 * 用户信息异步加载回调接口
 */
public interface UserLoadCallback {
    void onUserLoaded(String userId, LocalDbUserModel user);
}
