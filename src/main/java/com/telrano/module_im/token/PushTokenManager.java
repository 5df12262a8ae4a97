/*
 * Holds one process-wide push token and hands it to the Tencent IM offline-push manager. setToken
 * stores the token and setLoggedIn sets the login flag. registerPushToken then sends the token
 * with a brand-specific numeric id, and stops sending once a success callback has marked it set.
 */
package com.telrano.module_im.token;

import android.text.TextUtils;
import android.util.Log;

import com.valtarex.device.DeviceBrandUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;
import com.zalrabex.bl.log.Logger;

public class PushTokenManager {

    public static PushTokenManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is loaded on the first getInstance call, which gives lazy, thread-safe
     * creation of the single instance.
     */
    private static class SingletonHolder {
        private static final PushTokenManager INSTANCE = new PushTokenManager();
    }

    private boolean mIsTokenSet = false;
    /**
     * The flag starts true, so registration is allowed until setLoggedIn(false) is called.
     */
    private boolean mIsLogined = true;
    private String token;

    public String getToken() {
        return token;
    }

    public void setLoggedIn(boolean loggedIn){
        this.mIsLogined=loggedIn;
    }
    /**
     * 设置 token
     *
     * @param token token
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 给IM注册token
     */
    public void registerPushToken() {
        Log.i("ThirdPushTokenMgr", "setPushTokenToTIM sssssssssss");

        // Calls after a successful registration do nothing. An empty token or a logged-out state
        // returns early without setting the flag, so the method must be called again once those
        // change.
        if (mIsTokenSet) {
            Log.i("ThirdPushTokenMgr", "setPushTokenToTIM mIsTokenSet true, ignore");
            return;
        }
        String token = PushTokenManager.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            Log.i("ThirdPushTokenMgr", "setPushTokenToTIM third token is empty");
            mIsTokenSet = false;
            return;
        }
        if (!mIsLogined) {
            Log.i("ThirdPushTokenMgr", "setPushTokenToTIM not login, ignore");
            return;
        }
        Logger.debug("ThirdPushTokenMgrRegidToken: present");
        V2TIMOfflinePushConfig v2TIMOfflinePushConfig;
        // Only the five listed brands get a config; any other device returns without registering.
        if (DeviceBrandUtils.isXiaomi()) {
            v2TIMOfflinePushConfig = new V2TIMOfflinePushConfig(7057, token);
        } else if (DeviceBrandUtils.isHuawei()) {
            v2TIMOfflinePushConfig = new V2TIMOfflinePushConfig(7282, token);
        } else if (DeviceBrandUtils.isMeizu()) {
            v2TIMOfflinePushConfig = new V2TIMOfflinePushConfig(7696, token);
        } else if (DeviceBrandUtils.isOppo()) {
            v2TIMOfflinePushConfig = new V2TIMOfflinePushConfig(7593, token);
        } else if (DeviceBrandUtils.isVivo()) {
            v2TIMOfflinePushConfig = new V2TIMOfflinePushConfig(7587, token);
        } else {
            return;
        }

        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(v2TIMOfflinePushConfig, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                Log.d("ThirdPushTokenMgr", ">>>>>>>>>>>>>>>>>>setOfflinePushToken err code = " + code);
            }

            @Override
            public void onSuccess() {
                Log.d("ThirdPushTokenMgr", ">>>>>>>>>>>>>>>>>>setOfflinePushToken success");
                // The flag is set only on success, so after a failure the next registerPushToken
                // call tries again.
                mIsTokenSet = true;
            }
        });
    }
}
