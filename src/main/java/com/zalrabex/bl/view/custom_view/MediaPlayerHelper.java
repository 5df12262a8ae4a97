/*
 * Keeps one shared MediaPlayer behind a lazily created singleton and plays one data source at a
 * time. play() reuses the current player, or builds a new one if stop() has released it, resets it
 * and prepares synchronously before starting. stop() halts and releases the player and clears the
 * field, so the next play() starts from a fresh instance.
 */
package com.zalrabex.bl.view.custom_view;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * 单例模式音频库
 */
public class MediaPlayerHelper {

    private static MediaPlayerHelper instance;

    private MediaPlayer player;

    private MediaPlayerHelper() {
        player = new MediaPlayer();
    }

    /**
     * Synchronized so that two threads calling this for the first time cannot each create an
     * instance.
     */
    public static synchronized MediaPlayerHelper getInstance() {
        //保证了只有为null时才会创建
        if (instance == null) {
            instance = new MediaPlayerHelper();
        }
        return instance;
    }


    /**
     * prepare() blocks the calling thread until the source is ready. An IOException is logged
     * and reported to the error listener.
     */
    public void play(String dataSource, MediaPlayer.OnCompletionListener completionListener, MediaPlayer.OnErrorListener errorListener) {
        try {
            // The field is null after stop(), because a released MediaPlayer cannot be used again.
            if (player == null) {
                player = new MediaPlayer();
            }
            // reset() returns the player to the idle state, which setDataSource requires when the
            // player already holds an earlier source.
            player.reset();
            player.setDataSource(dataSource);
            player.setOnCompletionListener(completionListener);
            player.setOnErrorListener(errorListener);
            player.prepare();
            player.start();
        } catch (IOException e) {
            Log.e("MediaUtil", "play error:"+e);
            // As MediaPlayer does, an error left unhandled also ends in the completion listener.
            if ((errorListener == null || !errorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO))
                    && completionListener != null) {
                completionListener.onCompletion(player);
            }
        }
    }

    public void stop() {
        try {
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                // release() frees the player's native resources, and nulling the field makes
                // play() build a new player.
                player.release();
                player = null;
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, for example an IllegalStateException that
            // isPlaying() can throw in some player states.
            e.printStackTrace();
        }
    }


}
