/*
 * Wraps one Android CountDownTimer with a running flag and a single optional listener. start()
 * notifies onStart and begins counting. Ticks and the finish go to the listener. cancel() or
 * release() stop the countdown, and the running flag keeps start() from restarting one already in
 * progress.
 */
package app.display;

import android.os.CountDownTimer;

public class CountdownTimerHelper {
    private CountDownTimer timer;
    private CountdownListener listener;
    private boolean running;

    public CountdownTimerHelper(long millisInFuture, long countDownInterval) {
        // timer is always null while the constructor runs, so each helper builds its timer exactly
        // once.
        if (timer == null) {
            timer = new CountDownTimer(millisInFuture, countDownInterval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (listener != null) {
                        listener.onTick2(millisUntilFinished);
                    }
                }

                @Override
                public void onFinish() {
                    // running is cleared before the listener is called, so onFinish may start the
                    // countdown again.
                    running = false;
                    if (listener != null) {
                        listener.onFinish();
                    }
                }
            };
        }
    }

    public void release() {
        if (timer != null) {
            timer.cancel();
        }

        // The timer is kept, so start() still works after release, but no callbacks arrive until a
        // new listener is set.
        listener = null;
        running = false;
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
        running = false;
    }

    public void start() {
        // running is cleared in onFinish, cancel() and release(), so a stopped countdown can be
        // started again.
        if (running) {
            return;
        }
        running = true;
        if (listener != null) {
            listener.onStart();
        }
        timer.start();
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public interface CountdownListener {
        void onTick2(long millisUntilFinished);

        void onFinish();

        void onStart();
    }

}
