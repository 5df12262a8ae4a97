/*
 * Runs on the UI thread once polling reports success: shows 获取得分中 on the record button, then
 * fetches the score for the listener's task id.
 */
package com.lormerex.soundexam;

class ShowScoringRunnable implements Runnable {
    final ScoreQueryListener listener;

    ShowScoringRunnable(ScoreQueryListener option) {
        this.listener = option;
    }

    @Override
    public void run() {
        listener.activity.recordButton.setText("获取得分中");
        ScoreQueryListener listener = this.listener;
        listener.activity.fetchScore(listener.taskId);
    }
}
