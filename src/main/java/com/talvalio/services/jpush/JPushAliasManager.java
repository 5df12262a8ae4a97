/*
 * Sets the JPush alias to the logged-in user's id and retries once a minute after two failure
 * codes. applyAlias sends the alias, and the SDK's result comes back through handleAliasResult.
 * That call stores the application context through init. On code 6002 or 6014 it posts a delayed
 * message, and retryHandler then calls applyAlias again with the stored context. The single shared
 * instance keeps that context between the failed result and the retry.
 */
package com.talvalio.services.jpush;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.tools.NetworkUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.talvalio.R;

/**
 * 通过JPush SDK设置别名的类
 * <p>
 * 设置失败且返回码为 6002 或 6014 时, 60s 后重试.
 */
public class JPushAliasManager {
    /**
     * Passed as the sequence argument of every setAlias call; nothing here changes it, so every
     * request carries 1.
     */
    public static int sequence = 1;

    private static JPushAliasManager instance;


    /**
     * Kept so the delayed retry has a context after the caller's is gone; it stays null until init
     * gets a non-null context.
     */
    private Context appContext;

    private JPushAliasManager() {
    }

    public static JPushAliasManager getInstance() {
        if (instance == null) {
            synchronized (JPushAliasManager.class) {
                if (instance == null) {
                    instance = new JPushAliasManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }


    public void applyAlias(Context context) {
        String userId = UserManager.getInstance().getUserId();
        // A null or empty user id sends nothing, so a retry before login sets no alias.
        if (!TextUtils.isEmpty(userId)) {
            JPushInterface.setAlias(context, sequence, userId);
        }
    }

    public void handleAliasResult(Context context, JPushMessage jPushMessage) {
        init(context);
        if (jPushMessage.getErrorCode() == 0) {
            LogUtil.verbose("tags", "Set alias success  alias:" + jPushMessage.getAlias());
        } else {
            if (!NetworkUtils.isConnected(context)) {
                ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_please_network2418));
            }

            // 返回码为 6002 或 6014 时，一分钟后重试
            if (
                    jPushMessage.getErrorCode() == 6002 || jPushMessage.getErrorCode() == 6014) {
                // 60 * 1000 ms is 60 s; the what value 110 is the one retryHandler checks. Each
                // 6002 or 6014 result posts one more retry.
                retryHandler.sendEmptyMessageDelayed(110, 60 * 1000);
            }
        }
    }

    private Handler retryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 110) {
                if (appContext != null) {
                    applyAlias(appContext);
                } else {
                    LogUtil.error("tags", "#unexcepted - context was null");
                }
            }
        }
    };
}
