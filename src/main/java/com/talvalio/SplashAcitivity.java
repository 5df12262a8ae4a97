/*
 * Shows a splash screen with an optional ad, then moves to the main tab or another page.
 * Navigation needs two things. adFinished is set when the countdown ends, the skip button is
 * pressed or the ad is tapped. adState is set to 1 or -1 by the identity verifier, or to -1 up
 * front for guests. setImmersiveStatusBar is called whenever either changes and jumps once both
 * are settled. AdManager callbacks are posted through handler to choose which ad view to show and
 * to start the countdown. finishSplash marks the exit so that onStop releases resources, and
 * onDestroy drops the handler, listeners and timer.
 */
package com.talvalio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.config.ProjectConfig;
import com.dorlelor.utils.tools.AppUtil;
import com.dorlelor.utils.common.CountDownHelper;
import com.dorlelor.utils.common.FileUtils;
import com.dorlelor.utils.tools.ImageUtil;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.dorlelor.views.mvideos.CommonVideoPlayer;
import com.dorlelor.views.mvideos.VideoPlayerListener;
import com.quanebex.baselibray.views.textviews.CircleNumBgNTextView;
import com.talvalio.localcache.LocalMusicDao;
import com.talvalio.localcache.LocalMusicDao2;
import com.talvalio.login.auth.IdentityVerifier;
import com.talvalio.manager_common.AdManager;

import java.io.File;

public class SplashAcitivity extends BaseNActivity {


    private LinearLayout normalLayout;
    private RelativeLayout adLayout;
    private ImageView adImage;
    private ImageView bottomLogo;
    CountDownHelper countDown;
    private CircleNumBgNTextView skipButton;
    private CommonVideoPlayer videoPlayer;
    private ImageView gifImage;
    private RelativeLayout rootLayout;

    private Context context;
    private IdentityVerifier identityVerifier;
    private AdManager adManager;
    //0初始状态,1广告结束,成功,-1广告结束，失败
    private int adState = 0;
    /**
     * Becomes true once the countdown or a click ends the ad phase; navigation waits until this is
     * true and adState is non-zero.
     */
    private boolean adFinished;
    private TextView nameView;
    /**
     * Moves ad callbacks and navigation onto the main thread; onDestroy sets it to null, so later
     * ad callbacks return early.
     */
    private Handler handler = new Handler();
    private int screenWidth;
    private final String TAG = "SplashAcitivity";
    /**
     * The "from" intent extra; the value main makes initData2 skip both the ad and verification.
     */
    private String fromSource;
    /**
     * Set by finishSplash, so onStop releases the player, timer, verifier and ad listener only on
     * a real exit and not when the screen is merely backgrounded.
     */
    private boolean exitRequested;

    @Override
    public void initParams() {
        context = this;
        screenWidth = ScreenUtils.getScreenWidth(this.context);
        Intent intent = getIntent();
        fromSource = intent.getStringExtra("from");
        // Both tables are created through AppInit.appContext, which AppInit.init must already have
        // set.
        LocalMusicDao.getInstance(AppInit.appContext).createTable();
        LocalMusicDao2.getInstance(AppInit.appContext).createTable();
        LogUtil.log("初始化数据完成");
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_splash;
    }


    @Override
    public void initView() {
        nameView = (TextView) findViewById(R.id.tv_name);
        nameView.setText(getResources().getString(R.string.app_name));
        //为了app只在主页启动
        if (!isTaskRoot()) {
            if (!AppInit.isColdStart) {
                LogUtil.log("ZGTCAPP当前不是启动界面,结束掉他");
                finish();
                return;
            }
        } else {
            LogUtil.log("ZGTCAPP正常启动");
        }

        AppInit.isColdStart = false;
        // Resetting adClicked keeps a tap on an earlier ad from carrying into this launch.
        AppInit.adClicked = false;
        rootLayout = (RelativeLayout) findViewById(R.id.act_splash);
        normalLayout = (LinearLayout) findViewById(R.id.ll_nomal);
        adLayout = (RelativeLayout) findViewById(R.id.rl_ad);
        adImage = (ImageView) findViewById(R.id.iv_img);
        adImage.setVisibility(View.GONE);
        gifImage = (ImageView) findViewById(R.id.wv_img);
        gifImage.setVisibility(View.GONE);
        videoPlayer = (CommonVideoPlayer) findViewById(R.id.vv_act);
        videoPlayer.setDoTimeTask(false);
        videoPlayer.setVisibility(View.GONE);
        skipButton = (CircleNumBgNTextView) findViewById(R.id.tv_time_ad_show);
        skipButton.setVisibility(View.GONE);
        skipButton.setPaintColor(context.getResources().getColor(R.color.black_alpha60));
        bottomLogo = (ImageView) findViewById(R.id.iv_btm_logo);
        // The bottom logo keeps a fixed ratio: full screen width, with height 0.293 of it, e.g.
        // 1080 px wide gives 316 px high.
        ClickUtil.setViewSize(bottomLogo, screenWidth, (int) (screenWidth * 0.293f));
        bottomLogo.setVisibility(View.INVISIBLE);

        identityVerifier = new IdentityVerifier();

        adManager = new AdManager();
        final String channel;
        // With the constant 911 the label is R, which is logged with the version name and stored
        // project id.
        switch (911) {
            case 911:
                channel = "R";
                break;
            case 912:
                channel = "PRE";
                break;
            case 913:
                channel = "D";
                break;
            default:
                channel = "D";
                break;

        }

        Log.i("ShowVersion", "v-" +
                AppUtil.getVersionName(this) + " " + channel + "-" + ProjectConfig.getInstance().getStoredProjectId());
        // Old cache directories are deleted on a background thread each time the view is built.
        clearCache();
    }

    /**
     * 监听
     */
    @Override
    public void initListener() {
        //广告布局点击
        adLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the ad counts only while the skip countdown is visible; it cancels the
                // timer, marks the ad done and records the click in AppInit.adClicked.
                if (skipButton != null && skipButton.getVisibility() == View.VISIBLE) {
                    if (countDown != null) {
                        countDown.cancel();
                        countDown = null;
                    }
                    adFinished = true;
                    AppInit.adClicked = true;
                    setImmersiveStatusBar();
                }
            }
        });
        //跳过广告
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that isFastClick(500) flags as repeats are ignored; any other tap ends the
                // ad the same way the timer does.
                if (!ClickUtil.isFastClick(500)) {
                    if (countDown != null) {
                        countDown.cancel();
                        countDown = null;
                    }
                    adFinished = true;
                    setImmersiveStatusBar();
                }
            }
        });
        // The verifier result chooses the destination: success leads to the main tab and failure
        // to the other page, but only once the ad phase has also ended.
        identityVerifier.setListener(new IdentityVerifier.VerifyListener() {
            @Override
            public void onSuccess() {
                adState = 1;
                setImmersiveStatusBar();
            }

            @Override
            public void onFailure(String message) {
                adState = -1;
                setImmersiveStatusBar();
            }
        });

        //播放广告
        adManager.setAdListener(new AdManager.AdListener() {
            @Override
            public void onAdReady(final int time, final String type, final String logoState,
                                  final String logoUrl, final String filePath, final String content,
                                  final String contentType, final boolean isShow) {

                // A callback arriving after onDestroy finds handler null and is dropped.
                if (handler == null) {
                    return;
                }

                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        LogUtil.logTag(TAG, "广告下载完成 path=" + filePath + " type=" + type + " time=" + time
                                + " content=" + content + " contentType" + contentType + " isShow" + isShow);
                        // Each delivery starts by hiding every ad view, then shows only the one
                        // matching type.
                        hideAdViews();
                        AppInit.adContent = content;
                        AppInit.adContentType = contentType;

                        // time is in seconds: an image ad with time 5 runs a 5000 ms countdown
                        // with the skip button shown. An unknown type, or a time of 0 or less,
                        // falls back to a 1000 ms countdown over the normal layout.
                        if (ClickUtil.isEquals(type, "image") && time > 0) {
                            adImage.setVisibility(View.VISIBLE);
                            showBottomLogo(logoState, logoUrl);
                            startCountDown(time * 1000, true);
                            ImageLoadUtils.loadLocalFile(context, adImage, new File(filePath), R.drawable.zhanwei_juxingv);
                        } else if (ClickUtil.isEquals(type, "gif") && time > 0) {
                            gifImage.setVisibility(View.VISIBLE);
                            showBottomLogo(logoState, logoUrl);
                            startCountDown(time * 1000, true);
                            ImageLoadUtils.loadGifLocal(context, filePath, gifImage);
                        } else if (ClickUtil.isEquals(type, "video") && time > 0) {
                            showBottomLogo(logoState, logoUrl);
                            startCountDown(time * 1000, true);
                            playVideo(filePath);
                        } else {
                            startCountDown(1000, true);
                            showNormalLayout();
                        }

                    }
                });
            }

            @Override
            public void onAdError(int type, final String message) {

                if (handler == null) {
                    return;
                }
                LogUtil.print(TAG, "err=" + message + "code=" + type);
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // On error the normal layout shows for 2000 ms with the skip button kept
                        // hidden, and a fresh server request is made.
                        hideAdViews();
                        showNormalLayout();
                        startCountDown(2000, false);
                        adManager.requestAdFromServer();
                    }
                });
            }

            @Override
            public void onAdMessage(int message, String timeStr) {
                LogUtil.print(TAG, message + "内容=:" + timeStr);
            }
        });

    }

    /**
     * 显示logo
     *
     * @param logoState
     * @param logoUrl
     */
    private void showBottomLogo(String logoState, String logoUrl) {

        // A logoState of "0" hides the bottom logo; any other value shows it and loads logoUrl at
        // the view's current width.
        if (ClickUtil.isEquals("0", logoState)) {
            bottomLogo.setVisibility(View.GONE);
        } else {
            bottomLogo.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(context, bottomLogo, logoUrl, bottomLogo.getWidth(), R.drawable.ad_c_jiupai);
        }
    }


    /**
     * 统一，方便处理
     */
    private void setImmersiveStatusBar() {
        // Does nothing until both conditions are settled, so whichever of timer, click or verifier
        // arrives last triggers navigation. Example: if the timer ends while adState is still 0,
        // nothing happens; onSuccess then sets 1 and this jumps to the main tab.
        if (adFinished && adState == 1) {
            jumpToMain();
        } else if (adFinished && adState == -1) {
            jumpToOther();
        }
    }

    /**
     * 跳到主页
     */
    private void jumpToMain() {
        // Posted so navigation runs on the main thread; finishSplash then removes any other
        // pending posts.
        handler.post(new Runnable() {
            @Override
            public void run() {
                PageNavigator.openMainTab(context, "", "");
                finishSplash();
            }
        });
    }

    /**
     * 跳到其它页
     */
    private void jumpToOther() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Opens the other page with the tag SP and 0.
                PageNavigator.toOtherPage(context, "SP", 0);
                finishSplash();

            }
        });
    }

    /**
     * 关闭广告,显示原始页面
     */
    private void hideAdViews() {
        if (adImage != null) {
            adImage.setVisibility(View.GONE);
        }
        if (videoPlayer != null) {
            videoPlayer.setVisibility(View.GONE);
        }
        if (gifImage != null) {
            gifImage.setVisibility(View.GONE);
        }
        if (skipButton != null) {
            skipButton.setVisibility(View.GONE);
        }
        if (bottomLogo != null) {
            // INVISIBLE rather than GONE keeps the logo's space in the layout.
            bottomLogo.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示
     */
    private void showNormalLayout() {
        if (normalLayout != null) {
            normalLayout.setVisibility(View.VISIBLE);
        }
    }

    private void stopVideo() {

        // Exceptions from stopPlayback are printed and ignored, so the teardown in onStop and
        // onDestroy carries on.
        try {
            if (videoPlayer != null) {
                videoPlayer.stopPlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 播放
     *
     * @param path
     */
    public void playVideo(String path) {
        // Shows the player and sets the path; every listener callback is empty, so the end of the
        // video does not end the ad, and only the countdown does.
        try {
            videoPlayer.setVisibility(View.VISIBLE);
            videoPlayer.setVideoPath(path);
            videoPlayer.setCommonVideoPlayerBaseListener(new VideoPlayerListener() {
                @Override
                public void onPrepared(String position) {

                }

                @Override
                public void onStarted(String position) {

                }

                @Override
                public void onPaused(String position) {

                }

                @Override
                public void onCompleted(String path) {

                }

                @Override
                public void onUrlChanged(String url) {

                }

                @Override
                public void onError(String path, int what, String extra, Bundle savedInstanceState) {

                }

                @Override
                public void onSpeedChanged(int speed) {

                }

                @Override
                public void onBufferProgress(long buffProgressLong, long duration) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示跳过时间
     *
     * @param showCountText
     */
    private void startCountDown(int time, final boolean showCountText) {

        // Ticks every 1000 ms. onTick shows whole seconds remaining, e.g. 4600 ms left shows 4
        // before the skip label.
        countDown = new CountDownHelper(time, 1000);
        countDown.setListener(new CountDownHelper.CountDownListener() {
            @Override
            public void onStart() {
                // The skip button appears only when showCountText is true; the error path passes
                // false, so it stays hidden there.
                if (skipButton != null && showCountText) {
                    skipButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (showCountText) {
                    try {
                        int secondsLeft = (int) (millisUntilFinished / 1000);
                        skipButton.setText(secondsLeft + " 跳过");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinish() {
                // The end of the countdown marks the ad phase done, but navigation still waits for
                // adState.
                adFinished = true;
                setImmersiveStatusBar();
            }

        });
        countDown.start();
    }


    private void clearCache() {

        // Deletion runs on a new thread. The video cache deletion has its own try, so its failure
        // is contained, while a failure in the first deletion skips the second.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    FileUtils.deleteFile(FileUtils.getFilePath(
                            ProjectConfig.getInstance().getSettings().getOldTrainDir()));
                    //删除lite的临时文件压缩文件
                    try {
                        FileUtils.deleteFile(FileUtils.getFile(
                                ProjectConfig.getInstance().getSettings().getVideoCacheDir()).getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void initData2() {


        //广告结束了，直接跳转
        if (ClickUtil.isEquals(this.fromSource, "main")) {
            adFinished = true;
            adState = -1;
            setImmersiveStatusBar();
        } else {//开启广告
            // Logged-in users are verified while the ad loads; guests get adState -1 at once and
            // go to the other page when the ad phase ends.
            if (UserManager.getInstance().isLoggedIn()) {
                LogUtil.logTag(TAG, "开始验证身份");
                identityVerifier.startVerify();
            } else {
                adState = -1;
            }

            LogUtil.logTag(TAG, "开始获取本地广告");
            // loadAd is logged as fetching the local ad, and a server request follows right after
            // it.
            adManager.loadAd();
            adManager.requestAdFromServer();
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //退出
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finishSplash();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.log("onStop");
        // Release happens only after finishSplash; a splash that is only sent to the background
        // keeps its timer and player.
        if (exitRequested) {
            stopVideo();
            if (countDown != null) {
                countDown.cancel();
                countDown = null;
            }
            if (identityVerifier != null) {
                identityVerifier.release();
            }
            if (adManager != null) {
                adManager.setAdListener(null);
            }
            ImageUtil.releaseImage(adImage);

            System.gc();
        }

    }

    private void finishSplash() {

        // exitRequested must be set before finish() so that the following onStop performs the
        // release; removing pending posts stops any queued navigation from running after exit.
        exitRequested = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // The cleanup is repeated here for exits that bypass finishSplash; setting handler to null
        // makes later ad callbacks return early.
        super.onDestroy();
        stopVideo();
        if (identityVerifier != null) {
            identityVerifier.release();
        }
        if (adManager != null) {
            adManager.setAdListener(null);
        }
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public View getLayoutView() {
        return null;
    }
}
