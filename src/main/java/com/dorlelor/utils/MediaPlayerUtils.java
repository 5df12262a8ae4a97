/*
 * Keeps one shared MediaPlayer behind a lazily created singleton and plays one URL at a time on
 * it. play resets the player and starts the new source, and release frees it and nulls the field.
 * The next play then builds a fresh player, so the two calls may come in any order.
 */
package com.dorlelor.utils;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public class MediaPlayerUtils {

    private static MediaPlayerUtils instance;
    private MediaPlayer mediaPlayer;

    private MediaPlayerUtils() {
        mediaPlayer = new MediaPlayer();
    }

    public static synchronized MediaPlayerUtils getInstance() {
        if (instance == null) {
            instance = new MediaPlayerUtils();
        }
        return instance;
    }

    /**
     * 播放
     *
     * @param url URL
     */
    public void play(String url, MediaPlayer.OnCompletionListener completionListener, MediaPlayer.OnErrorListener errorListener) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            // reset puts the player back in the idle state, which setDataSource requires even if
            // an earlier track is playing or has finished.
            mediaPlayer.reset();

            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnCompletionListener(completionListener);

            mediaPlayer.setOnErrorListener(errorListener);

            // prepare is synchronous, so it blocks the calling thread until the source is ready or
            // it fails.
            mediaPlayer.prepare();
            mediaPlayer.start();

        } catch (IOException e) {
            Log.e("MediaUtil", "play error:" + e);
            if (errorListener != null) {
                // Only IOException becomes an error callback, reported as MEDIA_ERROR_UNKNOWN with
                // extra MEDIA_ERROR_IO. Other exceptions from the calls above reach the caller.
                errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    /**
     * 释放播放器
     */
    public void release() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
