/*
 * Counts down a fixed duration on a CountdownTimer built with a 1000 ms step and passes each tick
 * and the finish to a TickCallback. start() may be called again at any time: it cancels any
 * running timer and restarts from the full duration. cancel() stops and drops the timer, so a
 * later start() builds a new one.
 */
package com.lormerex.soundexam.custom;

/**
 * 倒计时逻辑类
 * 调用者通过callback接收tick和finish回调
 */

public class CountdownTicker {

    private CountdownTimer timer;
    private long remaining;
    private long duration;
    private TickCallback callback;

    public interface TickCallback {
        void onTick(long remainingTime);
        void onFinish();
    }

    /**
     * callback may be null; both forwarding paths check for it before calling.
     */
    public CountdownTicker(long duration, TickCallback callback) {
        this.duration = duration;
        this.remaining = duration;
        this.callback = callback;
    }

    public void start() {
        if (timer != null) {
            timer.cancel();
        }

        // 回调间隔1秒，每秒通知一次
        timer = new CountdownTimer(duration, 1000);
        timer.setListener(new CountdownTimer.TickListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                remaining = millisUntilFinished;
                if (callback != null) {
                    callback.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
        timer.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
