/*
 * Wraps an Android CountDownTimer, built once in the constructor from a total time and a tick
 * interval in milliseconds, and forwards its ticks and its finish to an optional TickListener. The
 * listener is read when each callback fires, so one set after start() still gets the later ticks.
 * start() calls onStart before starting the timer. cancel() stops the timer and also drops the
 * listener, so setListener must be called again before another run can report anything.
 */
package com.dalnorel;

import android.os.CountDownTimer;

public class CountDownHelper {


    private CountDownTimer timer;
    private TickListener listener;
    private boolean running;

    public CountDownHelper(long millis, long intervel) {
        if (timer == null) {
            timer = new CountDownTimer(millis, intervel) {

                @Override
                public void onTick(long millisUntilFinished) {
                    if (listener != null) {
                        listener.onTick(millisUntilFinished);
                    }
                }

                @Override
                public void onFinish() {
                    running = false;
                    if (listener != null) {
                        listener.onFinish();
                    }
                }
            };
        }
    }


    public void start() {
        // running is cleared in onFinish and in cancel(). While it is true, later start()
        // calls do nothing.
        if (!running) {
            running = true;
            if (listener != null) {
                listener.onStart();
            }
            timer.start();
        }
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
        running = false;
        listener = null;
    }

    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    public interface TickListener {

        void onStart();

        void onTick(long millisUntilFinished);

        void onFinish();
    }


}
