package com.talletia.zgtclive.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler of the practice rooms: every message it gets goes to LiveManager2.
 */
public class LiveHandler extends Handler {
    private static LiveHandler instance;

    private LiveHandler() {
        super(Looper.getMainLooper());
    }

    public static synchronized LiveHandler get() {
        if (instance == null) {
            instance = new LiveHandler();
        }
        return instance;
    }

    @Override
    public void handleMessage(Message msg) {
        LiveManager2.getInstance().handleMessage(msg);
    }
}
