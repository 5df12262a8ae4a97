/*
 * Keeps a single process-wide NetManager whose listener only logs changes to wifi, mobile or
 * disconnected. getInstance builds it on first use, and start hands registration to NetManager.
 */
package com.talvalio.monitor;

import android.content.Context;

import com.zalrabex.bl.log.Logger;

import lordano.jiupai.com.managers.NetManager;

/**
 * 应用级网络状态监听：网络切换时记录日志
 */
public class NetworkMonitor {
    private static NetworkMonitor instance;
    private final NetManager netManager;

    private NetworkMonitor(Context context) {
        // Only the application context is kept, so the static instance does not hold on to the
        // Activity that first called getInstance. Contexts passed on later calls are ignored.
        netManager = new NetManager(context.getApplicationContext());
        netManager.setListener(new NetManager.NetStateListener() {
            @Override
            public void onWifiConnected() {
                Logger.info("network", "wifi");
            }

            @Override
            public void onMobileConnected() {
                Logger.info("network", "mobile");
            }

            @Override
            public void onDisconnected() {
                Logger.info("network", "disconnected");
            }
        });
    }

    public static synchronized NetworkMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkMonitor(context);
        }
        return instance;
    }

    /**
     * 重复调用只注册一次
     */
    public void start() {
        netManager.registerReceiver();
    }
}
