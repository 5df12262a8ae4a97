/*
 * Keeps a single process-wide receiver for battery changes that logs the charge level and plug
 * state. getInstance creates the instance lazily, and start registers the receiver on the
 * application context.
 */
package com.talvalio.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.zalrabex.bl.log.Logger;

/**
 * 应用级电量监听：电量或充电状态变化时记录日志
 */
public class PowerMonitor {
    private static PowerMonitor instance;
    private final Context context;
    private BroadcastReceiver receiver;

    private PowerMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PowerMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new PowerMonitor(context);
        }
        return instance;
    }

    /**
     * 重复调用只注册一次
     */
    public void start() {
        // The receiver field doubles as the registered flag, so registration happens once per
        // process.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Missing extras are logged as level -1 and plugged 0. The level is logged raw,
                // not scaled by EXTRA_SCALE.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                Logger.info("power", "level=" + level + " plugged=" + plugged);
            }
        };
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering also delivers the current
        // battery state right away.
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }
}
