package com.dorlelor.utils.common;

import android.os.CountDownTimer;

/**
 * 倒计时: counts down from the given milliseconds, ticking every interval on the main thread.
 * The listener hears the start, each tick (milliseconds left), a cancel and the finish.
 */
public class CountDownHelper {

    public interface CountDownListener {
        default void onStart() {
        }

        void onTick(long millisUntilFinished);

        default void onCancel() {
        }

        void onFinish();
    }

    public interface Listener extends CountDownListener {
    }

    public interface CountDownCallback extends CountDownListener {
    }

    private final CountDownTimer timer;
    private CountDownListener listener;

    public CountDownHelper(long millisInFuture, long interval) {
        timer = new CountDownTimer(millisInFuture, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void setCountDownListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void setCallback(CountDownListener listener) {
        this.listener = listener;
    }

    /**
     * Starts again from the full time.
     */
    public void start() {
        if (listener != null) {
            listener.onStart();
        }
        timer.cancel();
        timer.start();
    }

    public void cancel() {
        timer.cancel();
        if (listener != null) {
            listener.onCancel();
        }
    }

    public void stop() {
        cancel();
    }

    /**
     * Cancels and lets go of the listener.
     */
    public void release() {
        timer.cancel();
        listener = null;
    }
}
