/*
 * Drives one TXLivePusher for camera capture and stream pushing, and turns its events into
 * messages for LiveRootManager. initPusher must run first, because it creates the pusher and the
 * TXLivePushConfig, and most methods use the pusher without a null check. startPreview applies the
 * video quality, writes the pause image, beauty values and listener, starts the camera preview and
 * sets pushing to true. startPushing then sends to the room code that LiveRootManager holds. The
 * class is its own listener, so onPushEvent may release the pusher and onNetStatus counts low
 * frame rates across callbacks.
 */
package com.talletia.zgtclive.room;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;

import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.common.LogUtil;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.talletia.zgtclive.R;

public class LivePushManager implements ITXLivePushListener {

    /**
     * Used to create the pusher and to reach resources for the pause image; it is held for the
     * object's whole lifetime.
     */
    public    Context  context;
    /**
     * startPreview sets this to true and releasePusher sets it to false. resume and pause touch
     * the pusher only while it is true. startPushing does not change it, so it can be true before
     * any push has started.
     */
    public    boolean  pushing;
    public    int renderMode;
    public    int videoMode;
    public    int startMode;
    /**
     * Defaults to 0. Unless setOrientation stores another value, startPushing forces render
     * rotation and home orientation to 0 before it pushes.
     */
    private   int homeOrientation;
    /**
     * Counts consecutive status callbacks whose VIDEO_FPS is below 6. Any callback at 6 or above
     * resets it to 0.
     */
    public    int lowFpsCount;
    private   final String logTag = "ZgTcLivePushManager";
    // 业务成员变量
    public    TXCloudVideoView videoView;
    public    TXLivePusher pusher;         // SDK 推流核心类
    /**
     * One config object is kept and changed in place. After each change the code calls
     * pusher.setConfig again, so the pusher is handed the updated object.
     */
    public    TXLivePushConfig pushConfig;
    // 美颜参数
    public final int beautyLevel = 7;
    public final int whitenLevel = 5;
    public final int ruddyLevel = 6;

    private boolean hardwareEnabled = false;
    public LivePushManager(Context context) {
        this.context = context;
    }

    /**
     * Needs initPusher first, because pusher is null until then.
     */
    public void switchCamera() {
        pusher.switchCamera();
    }

    public void initPusher(TXCloudVideoView videoView, int videoMode, int currentCamera) {
        this.videoView = videoView;
        this.videoMode = videoMode;
        // Each setup step is timed from a fresh start time and logged at debug level. The timing
        // has no effect on setup.
        long time=System.currentTimeMillis();
        pusher = new TXLivePusher(context);
        LogUtil.debug("初始化TXLivePusher耗时"+(System.currentTimeMillis()-time));
        time=System.currentTimeMillis();
        pushConfig = new TXLivePushConfig();
        // The front-camera flag is written to the config after this setConfig call. The pusher
        // receives it again when setupCameraPreview calls setConfig.
        pusher.setConfig(pushConfig);
        // currentCamera 0 selects the front camera. Any other value, such as 1 or -1, selects the
        // back camera.
        boolean isFront = currentCamera == 0 ? true : false;
        pushConfig.setFrontCamera(isFront);
        LogUtil.debug("初始化TXLivePushConfig耗时"+(System.currentTimeMillis()-time));
        time=System.currentTimeMillis();
        this.videoView.disableLog(true);//关闭SDK log浮层
        startMode = 0;
        renderMode = 0;
        LogUtil.debug("初始化TXLive耗时"+(System.currentTimeMillis()-time));
    }

    public void startPreview() {
        // Quality is applied before setupCameraPreview, so the preset is in place when the preview
        // starts. setupCameraPreview always returns true, so pushing becomes true here even though
        // nothing is being pushed yet.
        applyVideoQuality();
        this.pushing = setupCameraPreview();
    }

    public void resume() {
        // The view is resumed whether or not pushing is set. The pusher is resumed only while
        // pushing is true, so after releasePusher it is left alone.
        if (this.videoView != null) {
            this.videoView.onResume();
        }

        if (this.pushing && pusher != null) {
            pusher.resumePusher();
        }
    }

    public void pause() {
        if (this.videoView != null) {
            this.videoView.onPause();
        }
        // Mirrors resume: the pusher is paused only while pushing is true.
        if (this.pushing && pusher != null) {
            pusher.pausePusher();
        }
    }

    public void destroy() {
        // Releases the pusher before destroying the view it previews into. initPusher must have
        // run, since releasePusher uses the pusher without a null check.
        releasePusher();
        if (this.videoView != null) {
            this.videoView.onDestroy();
        }
    }

    /**
     * 下面的代码演示如何借助SDK实现推流画面的本地预览，
     */
    private boolean setupCameraPreview() {
        // The custom mode, pause image, pause flag and beauty values are all written to the config
        // and applied in one setConfig call. The listener is set and the preview started only
        // after that.
        pushConfig.setCustomModeType(0);
        Bitmap bitmap = loadPauseImage(context.getResources(), R.drawable.jp_zhubolikai_ios);
        pushConfig.setPauseImg(bitmap);
        pushConfig.setPauseFlag(3);//设置当APP退到后台时发送端的处理策略

        pushConfig.setBeautyFilter(beautyLevel, whitenLevel, ruddyLevel);
        pusher.setConfig(pushConfig);
        // 设置监听
        pusher.setPushListener(this);
        // 开启预览
        pusher.startCameraPreview(videoView);
        return true;
    }

    /**
     * Home键的方向设置
     * @param orientation 为 0 时推流前设置竖屏渲染
     */
    public void setOrientation(int orientation) {
        // startPushing tests only for 0. Any other stored value skips the rotation and orientation
        // step.
        this.homeOrientation = orientation;
    }

    public void startPushing() {
        String url = LiveRootManager.getInstance().getRoomCode();
        if (TextUtils.isEmpty(url) || !url.trim().toLowerCase().startsWith("rtmp://")) {
            return;
        }
        // Rotation is set on the pusher directly, and home orientation goes through the config,
        // which then has to be applied again.
        if (homeOrientation == 0) {
            pusher.setRenderRotation(0);
            pushConfig.setHomeOrientation(0);
            pusher.setConfig(pushConfig);
        }
        pusher.startPusher(LiveRootManager.getInstance().getRoomCode());
    }

    public void stopPushing() {
        pusher.stopPusher();
    }

    private void releasePusher() {
        // pushing is cleared first, so resume and pause stop touching the pusher. Then the
        // preview, screen capture, listener and push are stopped, and the pause bitmap is dropped
        // from the config.
        pushing = false;
        pusher.stopCameraPreview(true);
        pusher.stopScreenCapture();
        pusher.setPushListener(null);
        pusher.stopPusher();
        if (pushConfig != null) {
            pushConfig.setPauseImg(null);
        }
    }

    private Bitmap loadPauseImage(Resources res, int resId) {
        // openRawResource is called only so that value receives the density of the chosen
        // resource. The stream is closed at once, and a failure to close is ignored. With
        // inTargetDensity set to that density, decodeResource does no density scaling, so the
        // bitmap keeps the resource's own pixel size.
        TypedValue value = new TypedValue();
        InputStream stream = res.openRawResource(resId, value);
        try {
            stream.close();
        } catch (IOException ignored) {
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    protected void logPushEvent(int event, String msg) {
        LogUtil.debug(logTag, "receive event: " + event + ", " + msg);
    }


    @Override
    public void onPushEvent(int event, Bundle param) {
        // Events are checked in two chains. The first handles -1301 and -1311, and the second
        // handles the other listed codes. No code appears in both chains, so each event triggers
        // at most one action before it is logged.
        if (event < 0) {
            if (event == -1301) {
                releasePusher();
            } else if (event == -1311) {
                // Codes and message numbers are passed to LiveRootManager as they stand.
                LiveRootManager.getInstance().sendMessage(10000,10010,0,null);
            }
        }

        if (event == -1307) {
            // Stops the push, logs an error and asks LiveRootManager, through sendMessageIfValid,
            // to deliver message 10101 after 5000 ms.
            stopPushing();
            LogUtil.error(logTag,"网络失败");
            LiveRootManager.getInstance().sendMessageIfValid(10000,10101, 0, null, 5000L);
        } else if (event == 1103) {
            // Turns hardware acceleration off in the shared config and reapplies that config to
            // the pusher.
            pushConfig.setHardwareAcceleration(0);
            pusher.setConfig(pushConfig);
            hardwareEnabled = false;
        } else if (event == -1309) {
            // Like -1301, this releases the pusher and clears pushing, so a later resume does not
            // resume the pusher.
            releasePusher();
        } else if (event == -1308) {
            releasePusher();
        } else if (event == 1005) {
        } else if (event == 1006) {
        } else if (event == 1101) {//推流首屏
            LiveRootManager.getInstance().sendMessage(10000,10103, 0, null);
        }
        // Every event is logged, whether or not it was handled. param must not be null, because
        // getString is called on it directly.
        logPushEvent(event, param.getString("EVT_MSG"));
    }

    @Override
    public void onNetStatus(Bundle status) {
        if (status != null) {
            buildStatusText(status);
            LogUtil.debug(logTag,
                    "Current status, CPU:"+status.getString("CPU_USAGE")+
                    ", RES:"+status.getInt("VIDEO_WIDTH")+"*"+status.getInt("VIDEO_HEIGHT")+
                    ", SPD:"+status.getInt("NET_SPEED")+"Kbps"+
                    ", FPS:"+status.getInt("VIDEO_FPS")+
                    ", ARA:"+status.getInt("AUDIO_BITRATE")+"Kbps"+
                    ", VRA:"+status.getInt("VIDEO_BITRATE")+"Kbps"
            );
            // Example: six callbacks in a row at FPS 4 raise the count to 6. The sixth callback
            // sends 10104, and every further low callback sends it again.
            if (status.getInt("VIDEO_FPS") < 6) {
                lowFpsCount++;
                if (lowFpsCount > 5) {
                    LiveRootManager.getInstance().sendEmptyMessage(10104);
                }
            } else {
                lowFpsCount = 0;
                // 10105 is sent on every callback at 6 FPS or above, even when the previous
                // callback was already fine.
                LiveRootManager.getInstance().sendEmptyMessage(10105);
            }
        }
    }

    protected String buildStatusText(Bundle status) {
        // Lays out eleven fields in four rows: three fields per row, and two in the last row. Each
        // field is left-aligned and padded to width 14 or 12. The QUE and DRP fields put the
        // app_company_name string between two counts, and that string is read from
        // AppConfig.context on every call.
        String statusBuilder = String.format("%-14s %-14s %-12s\n%-14s %-14s %-12s\n%-14s %-14s %-12s\n%-14s %-12s",
                "CPU:" + status.getString("CPU_USAGE"),
                "RES:" + status.getInt("VIDEO_WIDTH") + "*" + status.getInt("VIDEO_HEIGHT"),
                "SPD:" + status.getInt("NET_SPEED") + "Kbps",
                "JIT:" + status.getInt("NET_JITTER"),
                "FPS:" + status.getInt("VIDEO_FPS"),
                "ARA:" + status.getInt("AUDIO_BITRATE") + "Kbps",
                "QUE:" + status.getInt("CODEC_CACHE")    +AppConfig.context.getResources().getString(com.dorlelor.R.string.app_company_name) +status.getInt("CACHE_SIZE"),
                "DRP:" + status.getInt("CODEC_DROP_CNT") +AppConfig.context.getResources().getString(com.dorlelor.R.string.app_company_name) + status.getInt("DROP_SIZE"),
                "VRA:" + status.getInt("VIDEO_BITRATE") + "Kbps",
                "SVR:" + status.getString("SERVER_IP"),
                "AVRA:" + status.getInt("SET_VIDEO_BITRATE"));

        return statusBuilder;
    }
    /**
     * 视频质量设置
     */
    public void applyVideoQuality() {
        // Guards the case where this is called before initPusher has created the pusher and the
        // config.
        if (pushConfig == null || pusher == null) {
            return;
        }

        // 当前固定使用第一种配置
        int type=1;

        // With type 1, only the first case runs. It calls setVideoQuality(1, true, false) and
        // clears hardwareEnabled.
        switch (type) {
            case 1:
                if (pusher != null) {
                    pusher.setVideoQuality(1, true, false);
                    hardwareEnabled = false;
                }
                break;
            case 2:
                if (pusher != null) {
                    pusher.setVideoQuality(1, true, false);
                    //不自动调整码率
                    pushConfig.setAutoAdjustBitrate(false);
                    pushConfig.setVideoBitrate(700);
                    pusher.setConfig(pushConfig);
                    hardwareEnabled = false;
                }
                break;
            case 3:
                if (pusher != null) {
                    pusher.setVideoQuality(2, false, false);
                    hardwareEnabled = false;
                }
                break;
            case 4:
                if (pusher != null) {
                    pusher.setVideoQuality(3, false, false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        hardwareEnabled = true;
                    }
                }
                break;
        }
    }


}
