/*
 * Wraps one live player bound to one video view. setup creates the player and its config in the
 * auto cache mode. tryStartPlay then picks a stream URL from LiveRootManager by pageType, has
 * resolveUrlType map its scheme and extension to a play type, and starts playback. Player
 * callbacks arrive in onPlayEvent and onNetStatus. These show or hide the root layout's loading
 * view, tracked by loadingHidden, report state and progress through ImSender, and on some errors
 * stop playback and ask LiveRootManager for a delayed message. setup must run before any call that
 * uses livePlayer or playConfig.
 */
package com.talletia.zgtclive.room;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorlelor.R;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.common.LogUtil;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.talletia.zgtclive.manager.ImSender;
import com.talletia.zgtclive.views.ZgTcLiveRootLayout;

/**
 * 腾讯player封装 包括准备 释放 重置 启动 停止等一系列方法 和相关数据
 */
public class LivePlayerManager implements ITXLivePlayListener {
    public Context context;
    /**
     * Set only by resolveUrlType to one of the player's PLAY_TYPE constants; togglePlayPause reads
     * it to tell on-demand and local types from live ones.
     */
    public int playType;  //播放器播放类型 直播还是播放
    public TXLivePlayer livePlayer;//player
    public TXCloudVideoView playerView;//player load view
    public TXLivePlayConfig playConfig; //player config
    /**
     * True only after a start that returned 0; resume and togglePlayPause consult it.
     */
    public boolean playing;//播放开关
    /**
     * Flipped only by togglePlayPause for on-demand and local types, and cleared by event 2006.
     */
    public boolean paused;//暂停
    public int renderMode;
    public int renderRotation;
    /**
     * Set true when setLoadingVisible(false) hides the loading view and false by resetLoading;
     * buildStatusText chooses between resetting and showing the loading view from it.
     */
    private boolean loadingHidden;//加载隐藏
    public int pageType;//页面类型   1直播全屏  2点播 3 直播带麦
    /**
     * Starts at 0, so the first setCacheMode call with 1, 2 or 3 is applied.
     */
    private int cacheMode;
    private final String tag = "JpLivePraPlayerManager";

    public LivePlayerManager(Context context) {
        this.context = context;
    }

    /**
     * Creates livePlayer and playConfig, which tryStartPlay, retryPlay and setCacheMode use
     * directly, so this must be called first.
     */
    public void setup(TXCloudVideoView txCloudVideoView, int pageType) {
        this.playerView = txCloudVideoView;
        this.pageType = pageType;
        livePlayer = new TXLivePlayer(context);
        livePlayer.setPlayerView(txCloudVideoView);

        playConfig = new TXLivePlayConfig();

        txCloudVideoView.setAlpha(1f);
        txCloudVideoView.disableLog(true);
        renderMode = 1;
        renderRotation = 0;
        //自动
        setCacheMode(3);
    }

    public void start() {
        // playing is reset to false and then flipped, so it ends true only when tryStartPlay
        // succeeds.
        playing = false;
        if (tryStartPlay()) {
            playing = !playing;
        } else {
            LogUtil.error(tag, "启动视频失败");
        }
    }
/**
 * 视频类型 连接地址 流名称 播放类型 rtmp://
 * .flv
 * .m3u8
 * .mp4
 * */

    public boolean tryStartPlay() {
        LogUtil.debug("播放地址=" + pageType + "ceshi" + LiveRootManager.getInstance().isMicOn());
        String url = "";
        // URL source by page type: type 1 uses the mic URL while the mic is on and the live id
        // otherwise, type 2 uses the live id, and type 3 uses the mic URL. Any other type leaves
        // url empty, which resolveUrlType rejects.
        if (pageType == 1) {
            if (LiveRootManager.getInstance().isMicOn()) {
                url = LiveRootManager.getInstance().getMicUrl();
            } else {
                url = LiveRootManager.getInstance().getLiveId();
            }
        } else if (pageType == 2) {
            url = LiveRootManager.getInstance().getLiveId();
        } else if (pageType == 3) {
            url = LiveRootManager.getInstance().getMicUrl();
        }
        LogUtil.debug("播放地址333=" + url);
        // An unplayable URL hides the loading view and returns before the player is touched.
        if (!resolveUrlType(url)) {
            ZgTcLiveRootLayout rootLayout = LiveRootManager.getInstance().getRootLayout();
            if (rootLayout != null)
                rootLayout.setShowLoading(false);
            return false;
        }
        // View, listener, rotation and render mode are applied on every start, so changes to
        // renderMode or renderRotation take effect at the next start.
        livePlayer.setPlayerView(playerView);
        livePlayer.setPlayListener(this);
        livePlayer.setRenderRotation(renderRotation);
        livePlayer.setRenderMode(renderMode);
        //设置
        playConfig.setConnectRetryInterval(5);
        playConfig.setConnectRetryCount(0);
        // Pushes the config again, with the cache settings from setCacheMode and the retry values
        // just set.
        livePlayer.setConfig(playConfig);
        //开始播放
        LogUtil.debug("播放地址=" + url + "类型" + playType + "页面类型" + pageType);
        int result = livePlayer.startPlay(url, playType);
        LogUtil.debug("播放地址=" + url + "类型" + playType + "页面类型" + pageType + "播放结果" + result);
        // Only a result of 0 counts as started and is logged; -1 and any other code return false.
        switch (result) {
            case 0:
                logEvent(0, AppConfig.context.getResources().getString(R.string.basetxt_click_tck_type3536) + playType);
                return true;
            case -1:
                return false;
        }
        return false;
    }

    //播放地址 解析地址  1直播全屏  2点播 3 直播带麦
    //播放type   TXLivePlayer.PLAY_TYPE_VOD_HLS
    public boolean resolveUrlType(String url) {
        if (TextUtils.isEmpty(url) || (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("rtmp://") && !url.startsWith("/")))
            return false;
        if (pageType == 1) {
            if (LiveRootManager.getInstance().isMicOn()) {
                if (url.startsWith("rtmp://")) {
                    this.playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC;
                } else {
                    LogUtil.error("竟然不是超级链路，搞笑呢");
                    return false;
                }
            } else {
                if (url.startsWith("rtmp://")) {
                    this.playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    if (url.contains(".flv")) {
                        this.playType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        } else if (pageType == 2) {
            // Extensions are tested in the order .flv, .m3u8, .mp4, and only the .mp4 test ignores
            // case, so 'A.MP4' matches but 'A.FLV' does not. Paths beginning with / are played as
            // local video when they contain .mp4 or .flv.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                if (url.contains(".flv")) {
                    this.playType = TXLivePlayer.PLAY_TYPE_VOD_FLV;
                } else if (url.contains(".m3u8")) {
                    this.playType = TXLivePlayer.PLAY_TYPE_VOD_HLS;
                } else if (url.toLowerCase().contains(".mp4")) {
                    this.playType = TXLivePlayer.PLAY_TYPE_VOD_MP4;
                } else {
                    return false;
                }
            } else if (url.startsWith("/")) {
                if (url.contains(".mp4") || url.contains(".flv")) {
                    this.playType = TXLivePlayer.PLAY_TYPE_LOCAL_VIDEO;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else if (pageType == 3) {
            if (url.startsWith("rtmp://")) {
                this.playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC;
            } else {
                LogUtil.error("竟然不是超级链路，搞笑呢");
                return false;
            }
        } else {
            return false;
        }
        // true means playType now matches the URL; when false is returned, playType keeps its
        // earlier value.
        return true;
    }

    //释放
    public void release() {
        // The listener is detached before stopping so no later events reach onPlayEvent; the
        // player object itself is kept and can be started again.
        if (livePlayer != null) {
            livePlayer.setPlayListener(null);
            livePlayer.stopPlay(true);
        }
    }

    /**
     * 重新播放：地址无效时隐藏加载框；播放返回-1且地址不为空时停止播放、显示加载框并发送重连消息
     */
    public void retryPlay() {
        LogUtil.debug(tag, "播放地址=" + pageType + "ceshi" + LiveRootManager.getInstance().isMicOn());
        String url = "";
        // Unlike tryStartPlay, page type 1 takes the mic URL only when pageMode is not 2. View,
        // listener and config are not reapplied, so this relies on an earlier tryStartPlay having
        // set them.
        if (pageType == 1) {
            if (LiveRootManager.getInstance().isMicOn() && LiveRootManager.getInstance().pageMode != 2) {
                url = LiveRootManager.getInstance().getMicUrl();
            } else {
                url = LiveRootManager.getInstance().getLiveId();
            }
        } else if (pageType == 2) {
            url = LiveRootManager.getInstance().getLiveId();
        } else if (pageType == 3) {
            url = LiveRootManager.getInstance().getMicUrl();
        }
        boolean ret = resolveUrlType(url);
        boolean error = false;
        if (!ret) {
            setLoadingVisible(false);
            error = true;
            LogUtil.error(tag, "启动视频失败");
            return;
        }
        LogUtil.debug(tag, "播放地址=" + url + "类型" + playType + "页面类型" + pageType);
        int result = livePlayer.startPlay(url, playType);
        LogUtil.debug(tag, "播放地址=" + url + "类型" + playType + "页面类型" + pageType + "播放结果" + result);
        switch (result) {
            case 0:
                break;
            case -1:
                // A result of -1 with a non-empty URL stops playback, shows loading and asks
                // LiveRootManager for message 10000/10100 with the live id after 5000 ms, the same
                // path as event -2301.
                if (!TextUtils.isEmpty(url)) {
                    stopPlayback();
                    setLoadingVisible(true);
                    LiveRootManager.getInstance().sendMessageIfValid(10000, 10100, LiveDataManager.getInstance().getLiveId(), null, 5000L);
                    error = true;
                } else {
                    error = true;
                }
                break;
            default:
                error = true;
                break;
        }
        if (error) {
            LogUtil.error(tag, "启动视频失败");
        } else {
            // playing is set after a successful start, whatever it was on entry.
            playing = true;
        }
    }

    public void stopPlayback() {
        if (livePlayer != null) {
            livePlayer.stopPlay(true);
        }
    }

    public void resume() {
        // The player resumes only if it was started and not paused through togglePlayPause, so
        // that pause survives leaving and re-entering the page; the view is resumed in every case.
        if (playing && !paused && livePlayer != null) {
            livePlayer.resume();
        }
        if (playerView != null) {
            playerView.onResume();
        }

    }

    public void pause() {
        // Pauses only a player that reports it is playing; exceptions are caught and printed so
        // they do not leave this lifecycle call.
        try {
            LogUtil.error(tag, "onStop" + livePlayer.isPlaying());
            if (livePlayer != null) {
                if (livePlayer.isPlaying()) {
                    livePlayer.pause();
                }
            }
            if (playerView != null) {
                playerView.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void destroy() {
        // Stops the player and tears down the view; unlike release, the play listener stays
        // attached.
        try {
            LogUtil.error(tag, "onDestory" + livePlayer.isPlaying());
            if (livePlayer != null) {
                livePlayer.stopPlay(true);
            }
            if (playerView != null)
                playerView.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes the sound by the device state: 0 (no headset) to the speaker, any other state to the
     * headset.
     */
    public void setAudioDevice(int deviceStatus) {
        android.media.AudioManager audioManager = (android.media.AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(deviceStatus == 0);
        }
    }

    public void seekTo(int position) {
        if (livePlayer != null)
            livePlayer.seek(position);
    }

    public void togglePlayPause() {
        if (playing) {
            // On-demand and local types pause and resume the same stream. The message sent by 3160
            // is chosen before the flip: when paused was true the player resumes and 'start' is
            // sent, otherwise it pauses and 'pause' is sent.
            if (playType == TXLivePlayer.PLAY_TYPE_VOD_HLS ||
                    playType == TXLivePlayer.PLAY_TYPE_VOD_MP4 ||
                    playType == TXLivePlayer.PLAY_TYPE_VOD_FLV ||
                    playType == TXLivePlayer.PLAY_TYPE_LOCAL_VIDEO) {
                if (paused)
                    livePlayer.resume();
                else {
                    livePlayer.pause();
                }
                if (paused)
                    ImSender.getInstance().send(3160, "start", null);
                else
                    ImSender.getInstance().send(3160, "pause", null);
                paused = !paused;
            } else {
                // Live types are released instead of paused, so the next toggle goes through
                // tryStartPlay again.
                release();
                playing = !playing;
                ImSender.getInstance().send(3160, "pause", null);
            }
        } else {
            // When not playing, a fresh start is attempted; on failure nothing is sent and playing
            // stays false.
            if (tryStartPlay()) {
                playing = !playing;
                ImSender.getInstance().send(3160, "start", null);
            }
        }
    }

    /**
     * 缓存策略
     * 1 极速:
     * AutoAdjust = true;
     * minAutoAdjustCacheTime=1;
     * maxAutoAdjustCacheTime=1;
     * 2 流畅:
     * CACHE_TIME = 5;
     * AutoAdjust = false;
     * 3 自动:
     * AutoAdjust = true;
     * minAutoAdjustCacheTime=1;
     * maxAutoAdjustCacheTime=5;
     */

    public void setCacheMode(int mode) {
        // The same mode again does nothing. Modes other than 1, 2 and 3 are stored but change no
        // config.
        if (cacheMode == mode) {
            return;
        }
        this.cacheMode = mode;
        switch (mode) {
            case 1:
                //极速
                playConfig.setAutoAdjustCacheTime(true);
                // Mode 1 sets the adaptive minimum and maximum to the same 1.0, so the cache does
                // not range; mode 2 turns adaptation off with a fixed 5.0; mode 3 adapts between
                // 1.0 and 5.0.
                playConfig.setMaxAutoAdjustCacheTime(1.0f);
                playConfig.setMinAutoAdjustCacheTime(1.0f);
                livePlayer.setConfig(playConfig);
                break;
            case 2:
                //流畅
                playConfig.setAutoAdjustCacheTime(false);
                playConfig.setCacheTime(5.0f);
                livePlayer.setConfig(playConfig);
                break;
            case 3:
                //自动
                playConfig.setAutoAdjustCacheTime(true);
                playConfig.setMaxAutoAdjustCacheTime(5.0f);
                playConfig.setMinAutoAdjustCacheTime(1.0f);
                livePlayer.setConfig(playConfig);
                break;
        }
    }

    protected void logEvent(int event, String obj) {
        LogUtil.debug("JpLivePraPlayerManager", "receive event: " + event + ", " + obj);
    }

    protected String buildStatusText(Bundle status) {
        int videoBitRate = status.getInt("VIDEO_BITRATE"); //视频码率
        // A positive bitrate while loadingHidden is true calls resetLoading. A bitrate of zero or
        // less while loadingHidden is false and orientation is 0 or 1 shows loading.
        if (videoBitRate > 0 && loadingHidden) {
            LogUtil.debug("JpLivePraPlayerManager", "来自视频显示状态判断取消下载");
            resetLoading();
        } else if (videoBitRate <= 0 && !loadingHidden && (LiveRootManager.getInstance().orientation == 0 || LiveRootManager.getInstance().orientation == 1)) {
            LogUtil.debug("JpLivePraPlayerManager", "来自视频不显示状态判断显示下载" + LiveRootManager.getInstance().orientation);
            setLoadingVisible(true);
        }

        // Eleven labelled values are laid out as three rows of three padded columns and a last row
        // of two.
        return String.format("%-14s %-14s %-12s\n%-14s %-14s %-12s\n%-14s %-14s %-12s\n%-14s %-12s",
                "CPU:" + status.getString("CPU_USAGE"),   //CPU当前使用率
                "RES:" + status.getInt("VIDEO_WIDTH") + "*" + status.getInt("VIDEO_HEIGHT"), //视频分辨率; 视频宽高
                "SPD:" + status.getInt("NET_SPEED") + "Kbps",  //当前网络流量
                "JIT:" + status.getInt("NET_JITTER"),     //网络抖动
                "FPS:" + status.getInt("VIDEO_FPS"),   //视频帧率
                "ARA:" + status.getInt("AUDIO_BITRATE") + "Kbps",  //音频码率
                "QUE:" + status.getInt("CODEC_CACHE") + AppConfig.context.getResources().getString(R.string.app_company_name) + status.getInt("CACHE_SIZE"),  //解码缓存
                "DRP:" + status.getInt("CODEC_DROP_CNT") + AppConfig.context.getResources().getString(R.string.app_company_name) + status.getInt("DROP_SIZE"),  //丢帧
                "VRA:" + videoBitRate + "Kbps",   //视频码率
                "SVR:" + status.getString("SERVER_IP"),  //服务器地址
                "AVRA:" + status.getInt("SET_VIDEO_BITRATE") //设定的视频码率
        );
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        //视频播放开始，如果有转菊花什么的这个时候该停止了
        if (event == 2004) {
            resetLoading();

        } else if (event == 2005) {
            //播放进度
            if (param != null) {
                // Progress is forwarded only for page type 2, with the position clamped to the
                // duration. For example, position 125 with duration 120 is sent as p=120, d=120 in
                // message 3156. The early return skips the event log below.
                if (pageType == 2) {
                    int currentPosition = param.getInt("EVT_PLAY_PROGRESS");
                    int duration = param.getInt("EVT_PLAY_DURATION");
                    //更新文字
                    if (currentPosition > duration && currentPosition > 0) {
                        currentPosition = duration;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("p", currentPosition);
                    bundle.putInt("d", duration);
                    ImSender.getInstance().send(3156, "", bundle);
                }
            }
            return;

        } else if (event == -2301) {
            // Stops playback, shows loading and asks for message 10000/10100 with the live id
            // after 5000 ms.
            this.stopPlayback();
            setLoadingVisible(true);
            LiveRootManager.getInstance().sendMessageIfValid(10000, 10100, LiveDataManager.getInstance().getLiveId(), null, 5000L);
        } else if (event == 2006) {
            // Reports 'pause', releases the player and clears both flags, so the next toggle
            // starts a fresh stream.
            ImSender.getInstance().send(3160, "pause", null);
            this.release();
            playing = false;
            paused = false;
        } else if (event == 2007) {
            setLoadingVisible(false);

        } else if (event == 2001) {
            setLoadingVisible(false);

        } else if (event == 2103) {
            setLoadingVisible(true);

        } else if (event == 2105) {
            resetLoading();

        } else if (event == -2302) {
            LogUtil.debug("JpLivePraPlayerManager", "出现连麦异常了");
            stopPlayback();
            setLoadingVisible(true);
            // Same recovery as event -2301, but with a 100 ms delay.
            LiveRootManager.getInstance().sendMessageIfValid(10000, 10100, LiveDataManager.getInstance().getLiveId(), null, 100L);
        }
        logEvent(event, param.getString("EVT_MSG"));
    }

    /**
     * 方法：设置加载框显示
     */

    private void setLoadingVisible(boolean visible) {
        // With no root layout nothing happens and the flag is untouched. Only the hiding branch
        // sets loadingHidden to true; showing leaves it as it was.
        ZgTcLiveRootLayout rootLayout = LiveRootManager.getInstance().getRootLayout();
        if (rootLayout != null) {
            if (visible) {
                rootLayout.showLoadingView();
            } else {
                loadingHidden = true;
                rootLayout.setShowLoading(false);
            }
        }
    }

    /**
     * 方法：重置加载
     */
    private void resetLoading() {
        // Clears loadingHidden and hides the view through hideLoadingView rather than
        // setShowLoading(false); with no root layout the flag is left alone.
        ZgTcLiveRootLayout rootLayout = LiveRootManager.getInstance().getRootLayout();
        if (rootLayout != null) {
            loadingHidden = false;
            rootLayout.hideLoadingView();
        }
    }

    @Override
    public void onNetStatus(Bundle status) {
        // Each status update runs buildStatusText for its effect on the loading view.
        buildStatusText(status);
    }
}
