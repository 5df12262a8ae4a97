/*
 * Plays a single video in an MCutViderPlayer view set up through the base activity's hooks.
 * initParams reads the URL; initView raises the music volume, looks up the views and starts
 * playback; initListener attaches an empty seek listener. initView reads videoUrl and initListener
 * dereferences videoPlayer, so initParams must run before initView, and initView before
 * initListener. The player pauses in onPause and is released, together with pending handler work,
 * on the back key and in onDestroy.
 */
package mcom.jduo.activitys;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.views.view_common.MCutViderPlayer;
import com.talvalio.R;
import com.zalrabex.billing.utils.ToastUtils;

/**
 * The URL to play comes from the "videoUrl" intent extra, which initParams reads.
 */
public class VideoCourseActivity extends BaseNActivity {

    private MCutViderPlayer videoPlayer;
    private RelativeLayout contentLayout;
    private Context context;
    private Handler handler = new Handler();
    private int currentIndex = 0;
    /**
     * Passed to setFirstVedioImg as the first-frame image whenever the activity URL is played.
     */
    private String defaultVideoUrl = "http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4";
    private String videoUrl;
    /**
     * Empty here, so playVideo takes the ad branch only if this field is given a non-empty value.
     */
    private String adUrl = "";
    private String [] videoUrls = {"https://media.example/video_mp4/cajonrumeng2-3.mp4",
            "https://media.example/video_mp4/leifendemo1.mp4",
            "https://media.example/video_mp4/feizhougurumengjiaoxue4.mp4",
            "https://media.example/video_mp4/youkelilirumeng1-3.mp4"};
    @Override
    protected void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    /**
     * Flag 0 sets the music stream to its maximum without showing volume UI, and any failure is
     * printed and ignored.
     */
    public void setMaxVolume() {
        try {
            AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放播放器资源
     */
    private void releasePlayer() {
        if (handler != null) { //页面销毁，关闭所有消息操作
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    private void playVideo(final String activityUrl) {
        try {
            // A non-empty ad URL wins, and the activity URL is not played in that branch.
            if (!TextUtils.isEmpty(adUrl)) {
                videoPlayer.setFirstVedioImg(adUrl);
                videoPlayer.playUrl(adUrl, "广告", true);//如果需要播放广告，传入广告地址
            } else {
                if(!TextUtils.isEmpty(activityUrl)){
                    videoPlayer.setFirstVedioImg(defaultVideoUrl);
                    // Plays from position 0; a null or empty URL falls through to the toast
                    // instead.
                    videoPlayer.playUrlFrom(activityUrl, "网盘视频", 0);
                }else {
                    ToastUtils.show("无视频可加载");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void exitWithCleanup(int exitCode) {
        // Releasing before finish stops playback at once instead of waiting for onDestroy, which
        // calls releasePlayer again.
        releasePlayer();
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_videocourse;
    }

    @Override
    public void initParams() {
        context = this;
        videoUrl= getIntent().getStringExtra("videoUrl");
    }

    @Override
    public void initListener() {
        videoPlayer.setSeekBackListener(new MCutViderPlayer.SeekBackListener() {
            @Override
            public void onSeek(int position, int distance) {

            }

            @Override
            public void onSeekFinished(int endPosition) {
            }
        });
    }

    @Override
    public void initView() {
        setMaxVolume();
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        videoPlayer = (MCutViderPlayer) findViewById(R.id.mcvp_id);
        playVideo(videoUrl);
    }

    @Override
    public void initData2() {

    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            exitWithCleanup(0);
            // Returning true consumes the back key, so the superclass handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // videoPlayer stays null until initView assigns it.
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
