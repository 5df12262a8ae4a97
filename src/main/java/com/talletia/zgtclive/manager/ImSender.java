package com.talletia.zgtclive.manager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Hands the view events of the live room (buttons, adapters, players) to the one listener the
 * current room layout registered. Events sent from another thread are delivered on the main
 * thread; events sent while no listener is set are dropped.
 */
public class ImSender {
    private static ImSender instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LiveEventListener viewEventListener;

    private ImSender() {
    }

    public static synchronized ImSender getInstance() {
        if (instance == null) {
            instance = new ImSender();
        }
        return instance;
    }

    /**
     * Replaces the listener; null detaches the current one.
     */
    public void setViewEventListener(LiveEventListener listener) {
        this.viewEventListener = listener;
    }

    public void send(final int event, final String value, final Bundle extras) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event, value, extras);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(event, value, extras);
                }
            });
        }
    }

    private void deliver(int event, String value, Bundle extras) {
        LiveEventListener listener = viewEventListener;
        if (listener != null) {
            listener.onViewEvent(event, value, extras);
        }
    }
}
