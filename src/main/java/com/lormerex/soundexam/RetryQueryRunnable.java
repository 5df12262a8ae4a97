/*
 * Delayed step of the score polling loop: when run, it asks the listener's activity to poll the
 * same task id again.
 */
package com.lormerex.soundexam;

class RetryQueryRunnable implements Runnable {
    final ScoreQueryListener listener;

    RetryQueryRunnable(ScoreQueryListener option) {
        this.listener = option;
    }

    @Override
    public void run() {
        ScoreQueryListener listener = this.listener;
        listener.activity.pollTaskStatus(listener.taskId);
    }
}
