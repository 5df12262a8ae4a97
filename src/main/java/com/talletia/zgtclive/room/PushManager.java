/*
 * Drives a Tencent TXLivePusher that streams the camera for a live room. Calls must come in order:
 * initPusher creates the pusher and config and stores the view, startPreview applies quality and
 * config and opens the camera preview, and startPushing then streams to the URL from
 * LiveRootManager.getRoomCode. pause and resume forward to the view and, while pushing is set, to
 * the pusher; destroy and releasePusher tear down through stopAll. SDK callbacks arrive at
 * onPushEvent and onNetStatus, which turn errors, network failure and lasting low frame rate into
 * messages for LiveRootManager.
 */
package com.talletia.zgtclive.room;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.common.LogUtil;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.talletia.zgtclive.R;

public class PushManager extends LivePushManager {
    private final String tag ="ZgTcLivePushManager";


    public PushManager(Context context) {
        super(context);
    }

    @Override
    public  void switchCamera(){
        // Requires initPusher to have run first, since pusher is only created there.
        pusher.switchCamera();
    }


    @Override
    public void initPusher(TXCloudVideoView videoView,int videoMode,int camId){
            this.videoView  = videoView;
            this.videoMode = videoMode;
            long pusherStart = System.currentTimeMillis();
             pusher = new TXLivePusher(context);
            LogUtil.i("初始化TXLivePusher耗时"+(System.currentTimeMillis() - pusherStart));
            //initialize push config
            long configStart = System.currentTimeMillis();
            pushConfig = new TXLivePushConfig();
            pusher.setConfig(pushConfig);
            pushConfig.setFrontCamera(camId==0);
        LogUtil.i("初始化TXLivePushConfig耗时"+(System.currentTimeMillis() - configStart));
            //initialize view
            long  viewStart =  System.currentTimeMillis();
            videoView.disableLog(true);
        startMode   =   0;
        renderMode  =   0;
        LogUtil.i("初始化TXLive耗时"+(System.currentTimeMillis() -viewStart));

    }

    @Override
    public void startPreview() {
         // Quality is set before the preview opens, and pushing becomes true as soon as the
         // preview starts, even before startPushing.
         setupCameraPreview();
         pushing = startCameraPreview();
    }

    @Override
    public void startPushing() {
        String pushUrl =  LiveRootManager.getInstance().getRoomCode();
        if(TextUtils.isEmpty(pushUrl)||!pushUrl.trim().toLowerCase().startsWith("rtmp://")){
            Toast.makeText(context, "推流地址不合法，目前支持rtmp推流!", Toast.LENGTH_SHORT).show();
        }else{
            LogUtil.i(tag,"推流地址"+pushUrl);
            pusher.startPusher(pushUrl);
        }

    }

    @Override
    public void  resume() {
        if (videoView!=null){
            videoView.onResume();
        }
        // pushing is cleared by stopAll, so after a teardown pause and resume touch only the view.
        if (pushing && pusher != null) {
            pusher.resumePusher();
        }
    }

    @Override
    public void pause() {
        if(videoView!=null){
            videoView.onPause();
        }
        if (pushing && pusher != null) {
            pusher.pausePusher();
        }
    }

    @Override
    public void destroy() {
        // stopAll runs before the view is destroyed, so the preview is stopped while its view
        // still exists.
        stopAll();
        if (videoView!=null){
            videoView.onDestroy();
        }
    }

    /**
     * Start camera preview
     * @return
     */
    private boolean startCameraPreview() {
        boolean startPush = false;
        // The rotation is changed only when the orientation is 0; other orientations keep the
        // config defaults.
        if (LiveRootManager.getInstance().orientation == 0) {
            pusher.setRenderRotation(0);
            pushConfig.setHomeOrientation(0);
        }
        pushConfig.setCustomModeType(0);
        Bitmap bitmap = loadPauseImage(context.getResources(), R.drawable.jp_zhubolikai_ios);
        pushConfig.setPauseImg(bitmap);
        pushConfig.setPauseFlag(3);
        pushConfig.setConnectRetryCount(5);
        pushConfig.setConnectRetryInterval(1);
        pushConfig.setBeautyFilter(7,5,6);
        // The config is passed to the pusher again after all fields are set, and the pusher's
        // listener is set to this object so SDK callbacks reach onPushEvent and onNetStatus.
        pusher.setConfig(pushConfig);
        pusher.setPushListener(this);
        pusher.startCameraPreview(videoView);
        startPush = true;
        return startPush;
    }

    public void setupCameraPreview(){
        // pageMode 1 and 3 get the same quality call; every other mode gets the other setting.
        if(LiveRootManager.getInstance().pageMode== 1){
            pusher.setVideoQuality(1, true, false);
        }else  if(LiveRootManager.getInstance().pageMode== 3){
            pusher.setVideoQuality(1, true, false);
        }else{
            pusher.setVideoQuality(5, false, false);
        }
    }

    public void releasePusher(){
        stopAll();
    }
    /**
     * Stop streaming
     * */
    @Override
    public   void stopPushing(){
        // Stops only the stream. The camera preview keeps running, and pushing stays unchanged.
        pusher.stopPusher();
    }

    private void stopAll() {
        // pushing is cleared first so that later pause and resume calls skip the pusher, and the
        // listener is detached so no more events arrive after the teardown.
        pushing = false;
        pusher.stopCameraPreview(true);
        pusher.stopScreenCapture();
        pusher.setPushListener(null);
        pusher.stopPusher();
        if (pushConfig != null) {
            pushConfig.setPauseImg(null);
        }
    }

    /**
     * Load images to display during background
     * @return
     */
    private Bitmap loadPauseImage(Resources res, int resId) {
        // The raw stream is opened only to fill value.density and is closed right away. Setting
        // inTargetDensity to that density decodes the bitmap at its resource density, without
        // scaling.
        TypedValue value = new TypedValue();
        InputStream is = res.openRawResource(resId, value);
        try {
            is.close();
        } catch (IOException e) {
            LogUtil.i(tag, "close pause image stream failed: " + e.getMessage());
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    //*************event for TXliveSDK***************//
    @Override
    protected void logPushEvent(int evtID, String param) {
        LogUtil.i(tag, "receive event: " + evtID + ", " + param);
    }

    @Override
    protected String buildStatusText(Bundle status) {
        // Lays out eleven readings in four rows of fixed-width columns: three rows of three and a
        // last row of two. The string resource is placed between the paired cache and drop values.
        return String.format("%-14s %-14s %-12s\n%-14s %-14s %-12s\n%-14s %-14s %-12s\n%-14s %-12s",
                "CPU:" + status.getString("CPU_USAGE"),
                "RES:" + status.getInt("VIDEO_WIDTH") + "*" + status.getInt("VIDEO_HEIGHT"),
                "SPD:" + status.getInt("NET_SPEED") + "Kbps",
                "JIT:" + status.getInt("NET_JITTER"),
                "FPS:" + status.getInt("VIDEO_FPS"),
                "ARA:" + status.getInt("AUDIO_BITRATE") + "Kbps",
                "QUE:" + status.getInt("CODEC_CACHE") + AppConfig.context.getResources().getString(com.dorlelor.R.string.app_company_name) + status.getInt("CACHE_SIZE"),
                "DRP:" + status.getInt("CODEC_DROP_CNT") + AppConfig.context.getResources().getString(com.dorlelor.R.string.app_company_name) + status.getInt("DROP_SIZE"),
                "VRA:" + status.getInt("VIDEO_BITRATE") + "Kbps",
                "SVR:" + status.getString("SERVER_IP"),
                "AVRA:"+status.getInt("SET_VIDEO_BITRATE")
        );
    }

    @Override
    public void onPushEvent(int event, Bundle param) {
        // Both -1301 and -1311 post 10000/10010 and then tear everything down through stopAll.
        if (event < 0) {
            if (event == -1301) {
                LiveRootManager.getInstance().sendMessage( 10000,  10010,0,null);
                stopAll();
            } else if (event == -1311) {
                LiveRootManager.getInstance().sendMessage( 10000,  10010,0,null);
                stopAll();
            }
        }

        // -1307 stops only the stream and posts 10101 with the live id and 5000L. 1103 turns
        // hardware acceleration off and reapplies the config. -1308 and -1309 call stopAll. 1101
        // posts 10103. 1005 and 1006 do nothing.
        if (event == -1307 ) {
            stopPushing();
            LogUtil.v(tag,"网络失败");
            LiveRootManager.getInstance().sendMessageIfValid(10000, 10101, LiveDataManager.getInstance().getLiveId(),null,5000L);
        }else if(event == 1103){
            pushConfig.setHardwareAcceleration(0);
            pusher.setConfig(pushConfig);
        }else if(event == -1309){
            stopAll();
        }else if(event == -1308){
            stopAll();
        }else if(event == 1005){
        }else if(event == 1006){
        }else if(event == 1101){
            LiveRootManager.getInstance().sendMessage( 10000,  10103,0,null);
        }

        // Every event is logged, including the ones handled above; a null param would throw here.
        logPushEvent(event, param.getString("EVT_MSG"));

    }

    // 推流状态回调，统计帧率过低的次数
    private int lowFpsCount=0;
    @Override
    public void onNetStatus(Bundle status) {
        if (status != null) {
            String statusStr = buildStatusText(status);
            LogUtil.i(tag,"Current status, CPU:"+status.getString("CPU_USAGE")+
                    ", RES:"+status.getInt("VIDEO_WIDTH")+"*"+status.getInt("VIDEO_HEIGHT")+
                    ", SPD:"+status.getInt("NET_SPEED")+"Kbps"+
                    ", FPS:"+status.getInt("VIDEO_FPS")+
                    ", ARA:"+status.getInt("AUDIO_BITRATE") + "Kbps"+
                    ", VRA:"+status.getInt("VIDEO_BITRATE") + "Kbps");

            // Each reading below 6 fps adds one to the count, and from the sixth low reading in a
            // row onward each one posts 10104. Example: 4, 3, 5, 2, 4, 5 posts 10104 on the sixth
            // reading. The first reading at or above 6 posts 10105 if the count was above zero,
            // even if 10104 was never sent, and then resets the count.
            if (status.getInt("VIDEO_FPS")<6){
                lowFpsCount++;
                if (lowFpsCount >5){
                    LiveRootManager.getInstance().sendEmptyMessage(10104);
                }
            }else{
                if (lowFpsCount >0){
                    LiveRootManager.getInstance().sendEmptyMessage(10105);
                }
                lowFpsCount = 0;
            }
        }
    }
}
