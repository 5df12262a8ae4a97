/*
 * Holds at most one MediaPlayer, created in prepare and dropped in release. Two flags steer
 * play(): prepared, set in the onPrepared callback, and playWhenPrepared, which queues a start.
 * Call setDataSource or load first, then play; each new source releases the old player. A
 * main-looper Handler reposts the ticker so progress reports stop on their own once playback is no
 * longer running.
 */
package com.quanebex.baselibray.views.videoplayers;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays one source (a file path or an address) with the platform's MediaPlayer, for the music-book player
 * (FollowTimePractiseMusicLayout): load, play, pause, seek, loop, the music stream's volume, and the listener told of
 * each state and, while playing, of the position every 500 ms. Written from its callers.
 */
public class VideoPlayer {

    /**
     * The volume methods change the device's music stream, which is shared with every app, not
     * just this player.
     */
    private final AudioManager audio;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private VideoPlayerListener listener;
    /**
     * The path is never null, because setDataSource turns null into an empty string.
     */
    private String path = "";
    private boolean autoPrepare;
    private boolean prepared;
    /**
     * Set when play() arrives while an existing player is still preparing, so onPrepared starts
     * playback.
     */
    private boolean playWhenPrepared;
    private boolean loop;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Reposting happens only while playing, so pause or completion ends the chain. start()
            // must post the ticker again.
            if (player != null && prepared && player.isPlaying()) {
                if (listener != null) listener.onProgress(player.getCurrentPosition(), player.getDuration());
                handler.postDelayed(this, 500);
            }
        }
    };

    /** @param video false: sound only, no surface */
    public VideoPlayer(Context context, boolean video) {
        audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setPlayerListener(VideoPlayerListener listener) {
        this.listener = listener;
    }

    /** Prepare a source as soon as it is loaded, not only when it is played. */
    public void setAutoPrepare(boolean autoPrepare) {
        this.autoPrepare = autoPrepare;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        // prepare copies loop into each new player, so the setting also reaches players created
        // later.
        if (player != null) player.setLooping(loop);
    }

    public boolean isLoop() {
        return loop;
    }

    /** The source to play next; nothing starts. */
    public void setDataSource(String path) {
        // Release runs before the path changes, so onStopped reports the old source, not the new
        // one.
        release();
        this.path = path == null ? "" : path;
    }

    /** The source, prepared at once when auto-prepare is on. */
    public void load(String path) {
        setDataSource(path);
        // prepare(false) readies the player without starting it. A later play() then starts at
        // once.
        if (autoPrepare) prepare(false);
    }

    /**
     * With a prepared player, play starts at once. With no player, it creates one and starts it on
     * prepare. With a player still preparing, it only sets the flag that onPrepared checks.
     */
    public void play() {
        if (player != null && prepared) {
            start();
        } else if (player == null) {
            prepare(true);
        } else {
            playWhenPrepared = true;
        }
    }

    public void pause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            if (listener != null) listener.onPaused(path);
        }
    }

    public void seekTo(int position) {
        // A seek before preparation finishes is dropped, not queued.
        if (player != null && prepared) player.seekTo(position);
    }

    public long getDuration() {
        // Returns 0 until onPrepared has fired.
        return player != null && prepared ? player.getDuration() : 0;
    }

    public int getMaxVolume() {
        return audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public int getVolume() {
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void setVolume(int volume) {
        // A flags value of 0 shows no system volume panel.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    public void release() {
        // Removing the ticker first keeps it from reading a released player.
        handler.removeCallbacks(ticker);
        if (player != null) {
            player.release();
            player = null;
            if (listener != null) listener.onStopped(path);
        }
        // The flags reset even when no player existed, so the next play() prepares from scratch.
        prepared = false;
        playWhenPrepared = false;
    }

    private void prepare(boolean thenPlay) {
        playWhenPrepared = thenPlay;
        player = new MediaPlayer();
        player.setLooping(loop);
        // All listeners are attached before prepareAsync, so no callback can fire before it has a
        // handler.
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (listener != null) listener.onPrepared(path);
            if (playWhenPrepared) start();
        });
        player.setOnCompletionListener(mp -> {
            handler.removeCallbacks(ticker);
            if (listener != null) listener.onCompleted(path);
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (listener != null) listener.onBufferingUpdate(percent);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (listener != null) listener.onError(path, what, "play error " + extra, null);
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            if (listener != null) listener.onError(path, -1, String.valueOf(e.getMessage()), null);
        }
    }

    private void start() {
        playWhenPrepared = false;
        player.start();
        if (listener != null) listener.onPlaying(path);
        // Removing the ticker before posting it keeps a single ticker chain, even when start runs
        // twice.
        handler.removeCallbacks(ticker);
        handler.post(ticker);
    }
}
