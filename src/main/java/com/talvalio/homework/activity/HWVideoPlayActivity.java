/*
 * Plays one video, whose URL and title come from the intent, in a MatchPlayer sized to the full
 * width and width * 211 / 375 in height in portrait. initParams reads the extras and the size,
 * initView hides the title bar and configures the player, initPlayer attaches listeners, and
 * initData2 starts playback 500 ms later. In landscape the back key leaves fullscreen instead of
 * closing the page, and a tap on the root layout closes it. The player is paused in onPause and
 * released in both finish and onDestroy.
 */
package com.talvalio.homework.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.views.mvideos.MatchPlayer;
import com.talvalio.R;

/**
 * 作业 提高 视频播放 界面
 */

public class HWVideoPlayActivity extends BaseNActivity {

    private Activity activity;

    private LinearLayout rootLayout;//整个布局
    private View statusBarView;//状态栏 高度
    private RelativeLayout titleRootLayout;//标题栏布局
    private ImageView leftIcon;//左上角返回 箭头
    private TextView leftText;//左上角 返回 文字
    private ImageView rightIcon;//右Icon
    private TextView rightText;//右文字
    private TextView titleText;//标题文字
    private ImageView titleIcon;//标题右侧图标 -- 图标

    //播放器
    private RelativeLayout playRootLayout;
    /**
     * Found in the layout during initView, so it is null before that; the null checks in the
     * lifecycle methods cover that case.
     */
    private MatchPlayer player;
    private String videoUrl;
    private String videoTitle;


    private int screenHeight;
    private int screenWidth;
    private int videoHeight;//视频窗口的高

    @Override
    public void initParams() {
        activity = this;
        screenWidth = ScreenUtils.getScreenWidth(activity);//设备屏幕的宽
        screenHeight = ScreenUtils.getScreenHeight(activity);//设备屏幕的高
        // Same 375:211 ratio as the homework page, e.g. a 720 px wide screen gives 720 * 211 / 375
        // = 405 px.
        videoHeight = screenWidth * 211 / 375;//视频窗口弹窗的高

        Intent intent = this.getIntent();
        if(intent != null){
            videoUrl = intent.getStringExtra("videoUrl");//视频url
            videoTitle = intent.getStringExtra("videoTitle");//视频标题
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hw_video_play;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        // Fullscreen window flag hides the system status bar while the video page is open.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        rootLayout = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleRootLayout = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        titleIcon = findViewById(R.id.iv_title);
        playRootLayout = findViewById(R.id.rl_act_root);
        //播放器初始化
        player = findViewById(R.id.mp_play);

        //标题栏（一直隐藏的）
        rootLayout.setVisibility(View.GONE);

        //播放器配置
        if (TextUtils.isEmpty(videoTitle)) {
            // A null or empty title falls back to a string resource, so the player always gets a
            // title for setUp and startPlay.
            videoTitle = getString(R.string.basetxt_expansvement2512);
        }
        player.setFullscreenBtnIcon(R.drawable.nbvplayer_quanping);//全屏图标
        player.setMoveY(videoHeight);//播放窗的高
        player.setPortrait();//默认竖屏
        // Fixes the portrait size to full width by videoHeight.
        ClickUtil.setViewSize(player, ViewGroup.LayoutParams.MATCH_PARENT, videoHeight);//默认尺寸(宽，高)

        initPlayer();
    }

    /**
     * 配置播放器及其监听
     */
    private void initPlayer() {
        //不监听电量和网络变化
        player.setIsNeedBatteryListen(false);
        // Battery and network listening are turned off before setUp, so the player only gets the
        // URL and title.
        player.setIsNeedNetChangeListen(false);

        player.setUp(videoUrl, videoTitle);
        //播放监听
        player.setOnCompletionListener(new MatchPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp, boolean isVer) {
                LogUtil.info("msgmsg", "播放完成----");
            }
        });

        //播放器 创建完毕监听（是否全屏）
        player.setOnPlayerCreatedListener(new MatchPlayer.OnPlayerCreatedListener() {
            @Override
            public void onPlayerCreated(boolean isFullscreen) {
                LogUtil.debug("tag","作业拓展提高 sw:"+screenWidth+"sh:"+screenHeight);
                // Swaps the fullscreen button icon to match the mode the player was created in.
                if (isFullscreen) {
                    player.setFullscreenBtnIcon(R.drawable.mn_player_ic_fullscreen_exit);
                } else {
                    player.setFullscreenBtnIcon(R.drawable.nbvplayer_quanping);
                }
            }

            @Override
            public void onPlayerReleased() {
            }
        });
    }

    @Override
    public void initListener() {

        playRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same 500 ms repeat-tap guard keeps a double tap from calling finish twice.
                if(ClickUtil.isFastClick(500))return;
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void initData2() {
        //延迟500ms开始播放
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // new Handler() posts to the Looper of the thread that calls initData2, and
                // playback starts 500 ms after that call.
                player.startPlay(videoUrl, videoTitle);
            }
        }, 500);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {//返回键
            //全屏时对返回键的监听的处理
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
                if (player != null) {
                    player.exitFullscreen();//退出全屏
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {//页面暂停时暂停播放
            // Only pauses; playback is not resumed in onResume, so the user restarts it.
            player.pause();
        }
    }

    @Override
    public void finish() {
        if (player != null) {//当退出页面时,清除播放器
            // Releases before the activity closes; onDestroy releases again for destruction that
            // does not pass through finish.
            player.release();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (player != null) {//当退出页面时,清除播放器
            player.release();
        }
        super.onDestroy();
    }
}
