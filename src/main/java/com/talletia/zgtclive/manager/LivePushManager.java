/*
 * Wraps a Tencent TXLivePusher for camera preview and RTMP pushing, and forwards push events and
 * low-frame-rate reports to LiveManager2 as message codes. The expected order is constructor, init
 * (creates pusher and config), restart (applies config and starts preview, setting pushing), then
 * startPush with the URL from LiveManager2. pause, resume and destroy follow the screen lifecycle,
 * with pusher calls in pause and resume gated on pushing. A single pushConfig object is changed
 * and re-applied with setConfig after each change. Methods that use pusher without a null check,
 * such as destroy, setQuality and startPush, need init first.
 */
package com.talletia.zgtclive.manager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;

import com.dorlelor.utils.log.LogUtils2;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.talletia.zgtclive.R;

public class LivePushManager implements ITXLivePushListener {

    private final String logTag = "ZgTcLivePushManagerRoot";


    public TXLivePusher pusher;
    public TXLivePushConfig pushConfig;
    public Context context;
    public int pushState;//当前推流状态
    public int qualityLevel;//当前画质等级

    public TXCloudVideoView videoView;//推流video

    /**
     * Set true by restart and false by releasePusher; pause and resume touch the pusher only while
     * it is true.
     */
    public boolean pushing;//是否正在直播
    /**
     * Counts consecutive status reports below 6 fps; reset by any report at or above 6.
     */
    public int lowFpsCount;
    /**
     * Passed to setBeautyFilter in setupPusher; setBeautyLevel reuses the ruddy and filter levels.
     */
    public final int beautyLevel = 8;
    public final int ruddyLevel = 7;
    public final int filterLevel = 6;
    /**
     * Read only by startPush, which acts only on 0.
     */
    private int renderRotation;

    public int previewMode;

    public LivePushManager(Context context) {
        this.context = context;
    }

    public void init(TXCloudVideoView videoView, int previewMode, int cameraType) {

        this.videoView = videoView;

        this.previewMode = previewMode;

        long s = System.currentTimeMillis();

        pusher = new TXLivePusher(context);

        LogUtils2.debug("初始化TXLivePusher耗时" + (System.currentTimeMillis() - s));

        s = System.currentTimeMillis();
        pushConfig = new TXLivePushConfig();
        // The config is applied before the camera choice is set on it; setupPusher passes the same
        // object to setConfig again later.
        pusher.setConfig(pushConfig);
        // 0 selects the front camera, any other value the rear one.
        if (cameraType == 0) {
            pushConfig.setFrontCamera(true);
        } else {
            pushConfig.setFrontCamera(false);
        }
        LogUtils2.debug("初始化TXLivePushConfig耗时" + (System.currentTimeMillis() - s));


        s = System.currentTimeMillis();
        videoView.disableLog(true);

        pushState = 0;
        qualityLevel = 0;

        LogUtils2.debug("初始化TXLive耗时dddd" + (System.currentTimeMillis() - s));
    }

    public void destroy() {
        // releasePusher dereferences pusher without a check, so init must have run.
        releasePusher();
        if (videoView != null) {
            videoView.onDestroy();
        }
    }

    public void resume() {
        if (videoView != null) {
            videoView.onResume();
        }
        if (pushing) {
            if (pusher != null) {
                pusher.resumePusher();
            }
        }
    }

    public void pause() {
        if (videoView != null) {
            videoView.onPause();
        }
        if (pushing) {
            if (pusher != null) {
                pusher.pausePusher();
            }
        }
    }

    /**
     * Beauty level 0 (off) to 9; the ruddy and filter levels stay as configured.
     */
    public void setBeautyLevel(int level) {
        // Ignored before init.
        if (pusher != null && pushConfig != null) {
            pushConfig.setBeautyFilter(level, ruddyLevel, filterLevel);
            pusher.setConfig(pushConfig);
        }
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    /**
     * Guards enableAec and disableAec so the config is re-applied only when the state changes.
     */
    boolean aecEnabled = false;

    public void setQuality(int quality) {
        // 2 selects quality level 2; every other value falls back to level 1, as resetQuality
        // uses.
        if (quality == 2) {//高清
            pusher.setVideoQuality(2, true, false);
        } else {
            pusher.setVideoQuality(1, true, false);
        }
    }

    public void enableAec() {
        if (pusher != null) {
            LogUtils2.debug("推流器 开启回音消除" + aecEnabled);
            if (!aecEnabled) {
                aecEnabled = true;
                pushConfig.enableAEC(true);
                pusher.setConfig(pushConfig);
            }
        }
    }

    private boolean needQualityReset = false;

    public void resetQuality() {
        if (pushConfig == null || pusher == null) {
            return;
        }

        if (pusher != null) {
            // Level 1, the same as setQuality for any value but 2.
            pusher.setVideoQuality(1, true, false);
            needQualityReset = false;
        }
    }

    /**
     * 配置推流器
     */
    private boolean setupPusher() {
        // Sets the pause image from a drawable, pause flag 3 and the default beauty levels,
        // applies the config, registers this listener and starts preview in videoView. Always
        // returns true, so restart always sets pushing.
        pushConfig.setCustomModeType(0);
        Bitmap bitmap = decodeResourceBitmap(context.getResources(), R.drawable.jp_zhubolikai_ios);
        pushConfig.setPauseImg(bitmap);
        pushConfig.setPauseFlag(3);
        pushConfig.setBeautyFilter(beautyLevel, ruddyLevel, filterLevel);
        pusher.setConfig(pushConfig);

        // Without this, onPushEvent and onNetStatus get no callbacks; releasePusher removes it.
        pusher.setPushListener(this);
        pusher.startCameraPreview(videoView);
        return true;
    }

    private void releasePusher() {
        // Cleared first so pause and resume stop touching the pusher.
        pushing = false;
        pusher.stopCameraPreview(true);
        pusher.stopScreenCapture();
        pusher.setPushListener(null);
        pusher.stopPusher();

        if (pushConfig != null) {
            // The config no longer holds the pause bitmap afterwards.
            pushConfig.setPauseImg((Bitmap) null);
        }

    }


    protected void logPushEvent(int event, String message) {
        LogUtils2.info(logTag, "receive event: " + event + ", " + message);
    }

    public void switchCamera() {
        pusher.switchCamera();
    }

    public void restart() {
        // Starts preview only; streaming begins with startPush.
        resetQuality();
        pushing = setupPusher();
    }

    public void startPush() {
        String rtmpPushUrl = LiveManager2.getInstance().getPushStreamUrl();
        if (!TextUtils.isEmpty(rtmpPushUrl) && rtmpPushUrl.trim().toLowerCase().startsWith("rtmp://")) {
            // A rotation of 0 forces render rotation and home orientation 0; other values leave
            // the current settings.
            if (renderRotation == 0) {
                pusher.setRenderRotation(0);
                pushConfig.setHomeOrientation(0);
                pusher.setConfig(pushConfig);
            }
            pusher.startPusher(LiveManager2.getInstance().getPushStreamUrl());
        }
    }

    public void stopPusher() {
        pusher.stopPusher();
    }

    private Bitmap decodeResourceBitmap(Resources r, int resource) {
        TypedValue typedValue = new TypedValue();

        // Resolving the resource gives the density of its bucket; using it as target density
        // decodes at native pixel size, so a 320-dpi image is not rescaled to the screen.
        r.getValue(resource, typedValue, true);

        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inTargetDensity = typedValue.density;
        bitmap = BitmapFactory.decodeResource(r, resource, opts);

        return bitmap;
    }


    protected String formatStats(Bundle status) {
        return String.format("%-14s %-14s %-12s\n%-14s %-14s %-12s\n%-12s\n%-14s",
                "CPU:" + status.getString("CPU_USAGE"),
                "RES:" + status.getInt("VIDEO_WIDTH") + "*" + status.getInt("VIDEO_HEIGHT"),
                "SPD:" + status.getInt("NET_SPEED") + "Kbps",

                "JIT:" + status.getInt("NET_JITTER"),
                "FPS:" + status.getInt("VIDEO_FPS"),
                "ARA:" + status.getInt("AUDIO_BITRATE") + "Kbps",

                "VRA:" + status.getInt("VIDEO_BITRATE") + "Kbps",
                "SVR:" + status.getString("SERVER_IP"));
    }


    @Override
    public void onPushEvent(int event, Bundle param) {
        // Negative codes are errors: -1301 releases the pusher, -1311 sends message 10010 to
        // LiveManager2.
        if (event < 0) {
            if (event == -1301) {
                releasePusher();
            } else if (event == -1311) {
                LiveManager2.getInstance().sendMessage(10000, 10010, 0, null);
            }
        }


        if (event == -1307) {
            // Only the push stops here, leaving preview and listener in place, unlike -1308 and
            // -1309; message 10101 is sent after 5000 ms.
            stopPusher();
            LogUtils2.error(logTag, "网络失败");
            LiveManager2.getInstance().sendDelayedMessage(10000, 10101, 0, null, 5000);
        } else if (event == 1103) {//硬件加速失败
            pushConfig.setHardwareAcceleration(0);//切换软编码
            pusher.setConfig(pushConfig);
            needQualityReset = false;

        } else if (event == -1309) {
            releasePusher();
        } else if (event == -1308) {
            releasePusher();
        } else if (event == 1005) {

        } else if (event == 1006) {

        } else if (event == 1101) {
            LiveManager2.getInstance().sendMessage(10000, 10103, 0, null);
        }
        // Every event is logged; param must be non-null.
        logPushEvent(event, param.getString("EVT_MSG"));
    }

    @Override
    public void onNetStatus(Bundle status) {
        if (status != null) {
            formatStats(status);
            LogUtils2.info(logTag, "Current status, CPU:" + status.getString("CPU_USAGE") +
                    ", RES:" + status.getInt("VIDEO_WIDTH") + "*" + status.getInt("VIDEO_HEIGHT") +
                    ", SPD:" + status.getInt("NET_SPEED") + "Kbps" +
                    ", FPS:" + status.getInt("VIDEO_FPS") +
                    ", ARA:" + status.getInt("AUDIO_BITRATE") + "Kbps" +
                    ", VRA:" + status.getInt("VIDEO_BITRATE") + "Kbps");

            // Six reports in a row below 6 fps bring the count to 6 and send 10104, and each
            // further low report sends it again; any report at 6 fps or more resets the count and
            // sends 10105, even without a preceding drop.
            if (status.getInt("VIDEO_FPS") < 6) {
                lowFpsCount++;
                if (lowFpsCount > 5) {
                    LiveManager2.getInstance().sendEmptyMessage(10104);
                }
            } else {//帧率恢复
                lowFpsCount = 0;
                LiveManager2.getInstance().sendEmptyMessage(10105);
            }
        }
    }


    /**
     * Mirrors enableAec: the config is re-applied only if AEC was on.
     */
    public void disableAec() {
        if (pusher != null) {
            LogUtils2.debug("推流器 关闭回音消除" + aecEnabled);
            if (aecEnabled) {
                aecEnabled = false;
                pushConfig.enableAEC(false);
                pusher.setConfig(pushConfig);
            }

        }
    }
}
