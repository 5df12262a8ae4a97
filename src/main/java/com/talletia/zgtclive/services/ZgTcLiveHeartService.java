package com.talletia.zgtclive.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.talletia.zgtclive.room.LiveDataManager;

/**
 * Heartbeat of the live room: while started, it tells the server every HEART_INTERVAL that this
 * user is still in the room. LiveRouter starts it when a room opens and stops it on exit.
 */
public class ZgTcLiveHeartService extends Service {
    private static final long HEART_INTERVAL = 30_000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            LiveDataManager.getInstance().pingHost();
            handler.postDelayed(this, HEART_INTERVAL);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(heartbeat);
        handler.post(heartbeat);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(heartbeat);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
