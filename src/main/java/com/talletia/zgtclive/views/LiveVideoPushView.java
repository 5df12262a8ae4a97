package com.talletia.zgtclive.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talletia.zgtclive.manager.LivePushManager;
import com.talletia.zgtclive.models.LiveBGMusicProgress;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.valtarex.views.net_dir.NetDirCallback;

/**
 * The pushing viewer's own tile (the "author" of the room's stream): the camera preview with its
 * pusher, and the background music played into the room. Music events go to the callback: 1 when
 * a track starts, 2 when it ends, 0 with a LiveBGMusicProgress every second.
 */
public class LiveVideoPushView extends LiveVideoBaseView {
    private MediaPlayer bgmPlayer;
    private NetDirCallback musicCallback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (bgmPlayer != null && bgmPlayer.isPlaying()) {
                dispatchMusic(0, new LiveBGMusicProgress(bgmPlayer.getCurrentPosition(), bgmPlayer.getDuration()));
                handler.postDelayed(this, 1000L);
            }
        }
    };

    public LiveVideoPushView(Context context) {
        super(context);
        videoView = new TXCloudVideoView(context);
        addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        livePusher = new LivePushManager(context);
    }

    /**
     * Starts the camera preview and the push again, e.g. after the page came back.
     */
    public void restart() {
        livePusher.init(videoView, 0, 0);
        livePusher.restart();
        livePusher.startPush();
    }

    /**
     * Shows the preview again without touching the push.
     */
    public void refresh() {
        if (livePusher.pusher != null) {
            livePusher.pusher.startCameraPreview(videoView);
        }
    }

    public void switchCamera() {
        if (livePusher.pusher != null) {
            livePusher.switchCamera();
        }
    }

    /**
     * 2 is high definition, any other value standard.
     */
    public void setMicQuality(int quality) {
        if (livePusher.pusher != null) {
            livePusher.setQuality(quality);
        }
    }

    /**
     * The picture the room sees while the push is paused.
     */
    public void setUpdatePushImage(Bitmap bitmap) {
        if (livePusher.pusher != null && livePusher.pushConfig != null) {
            livePusher.pushConfig.setPauseImg(bitmap);
            livePusher.pusher.setConfig(livePusher.pushConfig);
        }
    }

    public void setMusicCallback(NetDirCallback callback) {
        this.musicCallback = callback;
    }

    public void playBgm(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        stopBgm(false);
        try {
            bgmPlayer = new MediaPlayer();
            bgmPlayer.setDataSource(url);
            bgmPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    dispatchMusic(1, null);
                    handler.post(progressTask);
                }
            });
            bgmPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    handler.removeCallbacks(progressTask);
                    dispatchMusic(2, null);
                }
            });
            bgmPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            stopBgm(true);
        }
    }

    public void pauseBgm() {
        if (bgmPlayer != null && bgmPlayer.isPlaying()) {
            bgmPlayer.pause();
            handler.removeCallbacks(progressTask);
        }
    }

    public void resumeBgm() {
        if (bgmPlayer != null && !bgmPlayer.isPlaying()) {
            bgmPlayer.start();
            handler.post(progressTask);
        }
    }

    /**
     * position in milliseconds; false when no music plays.
     */
    public boolean seekBgm(int position) {
        if (bgmPlayer == null) {
            return false;
        }
        bgmPlayer.seekTo(position);
        return true;
    }

    /**
     * notify: tell the callback that the track ended (2).
     */
    public void stopBgm(boolean notify) {
        handler.removeCallbacks(progressTask);
        if (bgmPlayer != null) {
            try {
                bgmPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            bgmPlayer.release();
            bgmPlayer = null;
            if (notify) {
                dispatchMusic(2, null);
            }
        }
    }

    private void dispatchMusic(int type, Object data) {
        if (musicCallback != null) {
            musicCallback.onResult(type, "", data);
        }
    }

    @Override
    public void stop() {
        stopBgm(false);
        // a viewer's own tile that never pushed has no pusher to release
        if (livePusher.pusher != null) {
            super.stop();
        }
    }
}
