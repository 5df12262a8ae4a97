/*
 * Handler-based countdown that reports the remaining time to a TickListener once per interval and
 * then calls onFinish. start posts a Runnable that posts itself again on the Handler created in
 * the constructor, so all callbacks run on that Handler's thread; cancel removes the pending post.
 * remainingMillis is set only in the constructor and then counts down, so a second start after
 * finishing reports onFinish at once.
 */
package com.lormerex.soundexam.custom;

import android.os.Handler;

public class CountdownTimer {
    private TickListener listener;
    private long intervalMillis;
    private long remainingMillis;
    private Handler handler;
    private long totalMillis;
    private Runnable ticker;

    public interface TickListener {
        void onTick(long tickMillis);

        void onFinish();
    }

    public CountdownTimer(long totalMillis, long intervalMillis) {
        this.totalMillis = totalMillis;
        this.intervalMillis = intervalMillis;
        this.remainingMillis = this.totalMillis;
        // new Handler() binds to the constructing thread's Looper, so the timer has to be created
        // on a thread that has one.
        this.handler = new Handler();
    }

    /**
     * Stops the pending tick from the latest start and keeps the remaining time as it is.
     */
    public void cancel() {
        this.handler.removeCallbacks(this.ticker);
    }

    public void setListener(TickListener tickListener) {
        this.listener = tickListener;
    }

    public void start() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // With a total of 3000 and an interval of 1000, the runs report 3000, 2000 and
                // 1000; the fourth run, about 3000 ms after start, sees 0 and calls onFinish.
                if (CountdownTimer.this.remainingMillis <= 0) {
                    if (CountdownTimer.this.listener != null) {
                        CountdownTimer.this.listener.onFinish();
                    }
                    return;
                }
                if (CountdownTimer.this.listener != null) {
                    CountdownTimer.this.listener.onTick(CountdownTimer.this.remainingMillis);
                }
                CountdownTimer.this.remainingMillis = CountdownTimer.this.remainingMillis - CountdownTimer.this.intervalMillis;
                CountdownTimer.this.handler.postDelayed(this, CountdownTimer.this.intervalMillis);
            }
        };
        this.ticker = runnable;
        this.handler.post(runnable);
    }
}
