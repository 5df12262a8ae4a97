/*
 * A concrete tile that plays a remote stream into a TXCloudVideoView and builds, in code, a
 * pill-shaped volume button, an expand button and a loading layout on top of it. Player events
 * drive the loading layout: a retry event shows it and plays again after 8 s, and a Boolean event
 * shows or hides it. Hiding it restores the buttons from the live-active, inMainScreen, volumeOff
 * and expandVisible state. A tap on the volume button requests a mic-mode change and starts an 8 s
 * countdown that reports failure unless setVolumeOff arrives first and cancels it. initPlayer must
 * run before the playback methods do anything, and curData must be set before a tap or a replay.
 */
package com.talletia.zgtclive.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.display.CountdownTimerHelper;
import app.display.LayoutUtils;
import com.dorlelor.utils.ClickUtils;
import app.player.callback.EventHandler;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zalrabex.billing.utils.CommonUtils;
import com.zalrabex.billing.utils.ToastUtils;
import com.zalrabex.bl.log.Logger;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.room.LiveDataManager;
import com.talletia.zgtclive.manager.LiveManager2;
import com.talletia.zgtclive.manager.LivePlayer;
import com.talletia.zgtclive.state.ViewIds;

import java.util.ArrayList;
import java.util.List;

class LiveVideoView extends LiveVideoBaseView {

    /**
     * Created on demand by startVolumeAnimation and set back to null by cancelVolumeAnimation, so
     * each restart after a cancel builds a fresh animator.
     */
    private ValueAnimator volumeAnimator;
    private ZgTcLoadingLayout loadingLayout;
    /**
     * Mirrors the last setVolumeOff value and decides whether a restored volume button shows the
     * static level-0 image or the animation.
     */
    private boolean volumeOff = false;

    /**
     * A value of 1 selects the FLV-first URL choice and is passed to LivePlayer as true; any other
     * value plays the plain stream URL.
     */
    private int streamType;
    private Context context2;
    CountdownTimerHelper countdownTimer;
    /**
     * True from a mic toggle request until setVolumeOff arrives or the countdown finishes; while
     * it is true, further taps only show a toast.
     */
    private boolean processing;

    public LiveVideoView(Context context) {
        this(context, 0);
    }

    public LiveVideoView(Context context, int streamType) {
        super(context);
        this.context2 = context;
        this.streamType = streamType;


        // The video view is added first so that the buttons and the loading layout added later
        // draw above it.
        videoView = new TXCloudVideoView(context);
        videoView.setId(ViewIds.VIDEO_VIEW);
        FrameLayout.LayoutParams videoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoView.setLayoutParams(videoParams);
        addView(videoView);


        int ivSize = LayoutUtils.scaleWidthPx(99.0f);
        int ivHeight = LayoutUtils.scaleWidthPx(57.0f);
        int horizontalPadding = LayoutUtils.scaleWidthPx(36f);
        int verticalPadding = LayoutUtils.scaleWidthPx(6f);
        volumeButton = new ImageView(context);
        LayoutParams volumeParams = new LayoutParams(ivSize, ivHeight);
        volumeParams.rightMargin = LayoutUtils.scaleWidthPx(27f);
        volumeParams.setMarginEnd(LayoutUtils.scaleWidthPx(27f));
        volumeParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        volumeButton.setLayoutParams(volumeParams);
        GradientDrawable volumeBackground = new GradientDrawable();
        // A corner radius of half the height rounds both ends into a pill; the colour is black
        // with alpha 0x33, which gives a translucent backdrop.
        volumeBackground.setCornerRadius(ivHeight / 2f);
        volumeBackground.setColor(0x33000000);
        volumeButton.setBackground(volumeBackground);
        volumeButton.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Relative padding sets start and end padding so the layout follows text direction on
            // API 17 and above; the plain padding call above covers older versions.
            volumeButton.setPaddingRelative(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        }
        volumeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        volumeButton.setImageDrawable(createVolumeDrawable());

        addView(volumeButton);
        // Both buttons start GONE; hideLoadingLayout and showExpandButton make them visible later.
        volumeButton.setVisibility(GONE);

        expandButton = new ImageView(context);
        int expandSize = LayoutUtils.scaleWidthPx(90.0f);
        LayoutParams expandParams = new LayoutParams(expandSize, expandSize);
        expandParams.leftMargin = LayoutUtils.scaleWidthPx(24f);
        expandParams.topMargin = LayoutUtils.scaleWidthPx(24f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            expandParams.setMarginStart(LayoutUtils.scaleWidthPx(24f));
        }
        expandButton.setLayoutParams(expandParams);
        expandButton.setImageResource(R.drawable.dd_live_zhankai);
        addView(expandButton);
        expandButton.setVisibility(GONE);


        loadingLayout = new ZgTcLoadingLayout(context, 0);
        loadingLayout.setId(ViewIds.LOADING_LAYOUT);
        FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        loadingLayout.setLayoutParams(loadingParams);
        loadingLayout.setShowNormal(true);
        addView(loadingLayout);
        loadingLayout.setVisibility(GONE);


        volumeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // A tap is dropped when ClickUtils.isFastClick(500) returns true; otherwise it
                // goes to toggleMic.
                if (!ClickUtils.isFastClick(500)) {
                    toggleMic();
                }
            }
        });

        expandButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!ClickUtils.isFastClick(500)) {
                    List<String> ids = new ArrayList<>();
                    // The stream id comes from curData, so curData must be set before this button
                    // is tapped; the request sends this single id with status "1".
                    ids.add(0, curData.getStreamId());
                    LiveDataManager.getInstance().updateStreamStatus(ids, "1", new EventHandler() {
                        @Override
                        public boolean onEvent(String s, int i, Object o) {
                            // Only a result code of 1 sets input type 1 on both the stream record
                            // and LiveManager2 and hides the button. Any other code changes
                            // nothing, so the user can tap again.
                            if (i == 1) {
                                getVlm().setInput_type(1);
                                LiveManager2.getInstance().setInputType(1);
                                hideExpandButton();
                            }
                            return false;
                        }
                    });
                }
            }
        });
    }

    /**
     * Any earlier countdown is cancelled first, so only one timer runs: 8000 ms in total with 1000
     * ms ticks that are ignored. onFinish clears processing so a retry is allowed and shows the
     * given failure tip. setVolumeOff cancels the countdown when the result arrives in time.
     */
    private void startCountdown(String tip) {
        cancelCountdown();
        countdownTimer = new CountdownTimerHelper(8000L, 1000L);
        countdownTimer.setListener(new CountdownTimerHelper.CountdownListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onTick2(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                processing = false;
                ToastUtils.show(tip);
            }
        });
        countdownTimer.start();
    }

    /**
     * The mode follows the current muted flag: muted gives 300, otherwise 110, each with its own
     * failure tip, and it is sent with the user id from curData. Example: with muted false, mode
     * 110 is sent and the countdown starts; if setVolumeOff(false) comes within 8 s, the countdown
     * is cancelled and no toast appears.
     */
    private void toggleMic() {
        if (processing) {
            ToastUtils.show("正在处理中...");
            return;
        }
        processing = true;
        int roleMode;
        if (muted) {
            roleMode = 300;
            startCountdown("关闭用户麦克风失败");
        } else {
            roleMode = 110;
            startCountdown("开启用户麦克风失败");
        }

        LiveDataManager.getInstance().setMicMode(roleMode, curData.getDd_user_id());
    }

    private void hideLoadingLayout() {
        if (loadingLayout.getVisibility() != GONE) {

            // The volume button comes back only when the live session is active and this tile is
            // on the main screen; it shows level 0 when the volume is off and the animation
            // otherwise.
            if (LiveManager2.getInstance().isLiveActive() && inMainScreen) {
                volumeButton.setVisibility(VISIBLE);
                if (volumeOff) {
                    volumeButton.getDrawable().setLevel(0);
                } else {
                        startVolumeAnimation();
                }
            }

            // The expand button is restored from expandVisible rather than from the live state,
            // because showExpandButton checked the live state when it set the flag.
            if(expandVisible){
                expandButton.setVisibility(VISIBLE);
            }

            loadingLayout.setVisibility(GONE);
        }
    }

    private void showLoadingLayout() {
        if (loadingLayout.getVisibility() != VISIBLE) {

            // Both buttons are hidden and the animation is cancelled, but expandVisible is left as
            // it is so hideLoadingLayout can restore the expand button.
            volumeButton.setVisibility(GONE);
            cancelVolumeAnimation();
            expandButton.setVisibility(GONE);
            loadingLayout.setVisibility(VISIBLE);
        }
    }

    private void registerMessageListener() {
        if (livePlayer != null) {
            livePlayer.setEventHandler(new EventHandler() {
                @Override
                public boolean onEvent(String s, int i, Object o) {
                    Logger.info("收到观众端本地拉流消息" + s + "type=" + i);
                    // Only messages whose source string matches "10000" (per
                    // CommonUtils.isEqualOrBothEmpty) are acted on; all others are just logged.
                    // Every message returns false.
                    if (CommonUtils.isEqualOrBothEmpty(s, "10000")) {
                        // 10100: show loading and retry playback after a delay
                        if (i == 10100) {
                            showLoadingLayout();
                            playAfterDelay();
                        } else if (i == 101205) {
                            // Boolean payload toggles the loading state
                            if (o != null && o instanceof Boolean) {
                                Boolean dd = (Boolean) o;
                                if (dd) {
                                    showLoadingLayout();
                                } else {
                                    hideLoadingLayout();
                                }
                            }
                        }
                    }
                    return false;
                }
            });
        }
    }

    private void playAfterDelay(){
        // The task is posted to this view with an 8000 ms delay, and livePlayer and curData are
        // read when it runs, not when it is posted. It uses playUrl, unlike replay, which uses
        // play.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (livePlayer != null) {
                    // Example: with streamType 1 and an empty FLV URL, rtmpUrl falls back to the
                    // plain stream play URL.
                    if (streamType == 1) {
                        String rtmpUrl = curData.getStreamPlayFlvUrl();
                        if (TextUtils.isEmpty(rtmpUrl)) {
                            rtmpUrl = curData.getStreamPlayUrl();
                        }
                        livePlayer.playUrl(rtmpUrl);
                    } else {
                        livePlayer.playUrl(curData.getStreamPlayUrl());
                    }
                }
            }
        }, 8000L);
    }

    private void startVolumeAnimation() {
        if (volumeAnimator == null) {
            // The level rises from 2 to 10 over 900 ms and then falls back because of REVERSE,
            // looping without end, so one full pulse takes 1.8 s. Calling start on an existing
            // animator restarts it.
            volumeAnimator = ValueAnimator.ofInt(2, 10);
            volumeAnimator.setDuration(900L);
            volumeAnimator.setRepeatMode(ValueAnimator.REVERSE);
            volumeAnimator.setRepeatCount(ValueAnimator.INFINITE);
            volumeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int val = (Integer) valueAnimator.getAnimatedValue();
                    if (volumeButton != null) {
                        volumeButton.getDrawable().setLevel(val);
                    }
                }
            });
        }
        if (volumeAnimator != null)
            volumeAnimator.start();
    }


    private void cancelVolumeAnimation() {
        if (volumeAnimator != null) {
            volumeAnimator.cancel();
            // Clearing the reference makes the next startVolumeAnimation build a new animator.
            volumeAnimator = null;
        }
    }


    /**
     * 立即重新播放
     */
    public void replay() {
        // This uses the same URL choice as the delayed retry but calls play at once; it does
        // nothing without a player.
        if (livePlayer != null) {
            if (streamType == 1) {
                String rtmpUrl = curData.getStreamPlayFlvUrl();
                if (TextUtils.isEmpty(rtmpUrl)) {
                    rtmpUrl = curData.getStreamPlayUrl();
                }
                livePlayer.play(rtmpUrl);
            } else {
                livePlayer.play(curData.getStreamPlayUrl());
            }
        }
    }

    @Override
    public void stop() {
        super.stop();
        // Base stop only handles the player and pusher, so the looping volume animation is
        // cancelled here as well.
        cancelVolumeAnimation();
    }


    public void initPlayer(boolean muted) {
        // Builds a player, passing whether streamType is 1, binds it to the video view, applies
        // the initial mute and installs the event handler. The muted argument goes only to the
        // player and does not change the base muted flag.
        livePlayer = new LivePlayer(context2, streamType == 1);
        livePlayer.setVideoView(videoView);
        livePlayer.setMuted(muted);
        registerMessageListener();
    }


    public boolean isPlaying() {
        return livePlayer != null && livePlayer.isPlaying();
    }

    public boolean hasPlayer() {
        return livePlayer != null;
    }


    public void release() {
        // Release goes to the player only when one exists.
        if (livePlayer != null) {
            livePlayer.release();
        }
    }

    public void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }


    public void setVolumeOff(boolean b) {
        // Called with the outcome of a mic change. It records the outcome in volumeOff and the
        // base muted flag, clears processing, updates the button image, and cancels the pending
        // countdown so its failure toast never fires.
        volumeOff = b;
        processing = false;

        setMute(b);
        if (b) {
            if (volumeButton != null) {
                cancelVolumeAnimation();
                volumeButton.getDrawable().setLevel(0);
            }
        } else {
            startVolumeAnimation();
        }
        cancelCountdown();
    }

    public void shrinkLoading() {
        // Scales the loading layout to half size on both axes around its pivot; its layout size
        // does not change.
        loadingLayout.setScaleX(0.5f);
        loadingLayout.setScaleY(0.5f);
    }

}
