/*
 * Wraps one MediaPlayer at a time. play releases any previous player, then creates a new one,
 * loads the given path into it and prepares it synchronously. start, stop and release act on
 * whichever player is current. A Handler runnable can poll the position and duration once a second
 * and pass them to the registered ProgressListener.
 */
package com.lormerex.soundexam.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import java.io.IOException;

public class AudioPlayer {

    /**
     * Null before the first play, after release, and after a failed load; every method checks it
     * before use.
     */
    private MediaPlayer player;
    private Context context;
    private Handler handler;
    private Runnable progressRunnable;
    private ProgressListener progressListener;

    public AudioPlayer(Context context) {
        this.context = context;
        // A no-argument Handler binds to the Looper of the thread that builds this object, so
        // progress callbacks run on that thread.
        handler = new Handler();
    }

    private void onPrepared(MediaPlayer mediaPlayer) {
        scheduleProgressUpdates();
    }

    // 定时 ProgressListener
    private void scheduleProgressUpdates() {
        // The runnable re-posts itself after 1000 ms only while both player and listener are
        // non-null, so nulling either one ends the chain on its next run.
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                if (player != null && progressListener != null) {
                    int currentPosition = player.getCurrentPosition();
                    int duration = player.getDuration();
                    progressListener.onProgress(currentPosition, duration);
                    // Schedule the next update after 1 second.
                    handler.postDelayed(this, 1000);
                }
            }
        };
        handler.post(progressRunnable);
    }

    public void play(String path) {
        // Releasing first keeps at most one native player alive per AudioPlayer.
        release();
        player = new MediaPlayer();
        try {
            // 设置数据源
            player.setDataSource(path);
            // 准备
            player.prepare();
        } catch (IOException e) {
            // On a load failure the new player is released and player is left null, so later start
            // and stop calls do nothing.
            e.printStackTrace();
            release();
            return;
        }
        // 设置音频资源准备完成的监听器
        player.setOnPreparedListener(mediaPlayer -> onPrepared(mediaPlayer));
    }

    public void start() {
        // 如果当前没有在播放，则开始播放
        if (player != null && !player.isPlaying()){
            player.start();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public interface ProgressListener {
        void onProgress(int currentPosition, int duration);
    }

    public void stop() {
        // Only a playing player is stopped. After reset it needs a new data source and prepare
        // before it can play again.
        if (player != null && player.isPlaying()) {
            player.stop();
            player.reset();

        }
    }
}
