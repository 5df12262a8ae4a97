/*
 * Shows the user's own contest entry: an entry panel with a video, stats and a share button, or a
 * rejection panel, chosen by the "matchStatus" string passed in the launching Intent. initParams
 * reads that status and initView finds the views, creates the shared VideoMediaPlayer and
 * NetManager, and applies the status. initData2 wires the clicks and listeners. A single player is
 * shared by the inline videoView and the full-screen fullVideoView, and player callbacks are
 * routed by id, with -1 meaning the full-screen view. Leaving through the back key or the left
 * icon releases the player and the NetManager, then finishes.
 */
package com.talvalio.match;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.AppConfig;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.helper.LoadingDialogHelper;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.UserManager;
import com.dorlelor.views.mvideos.VideoControlView;
import com.dorlelor.views.mvideos.VideoMediaPlayer;
import com.dorlelor.views.view_dialog.ShareDialog;
import com.talvalio.Navigator;
import com.talvalio.R;
import com.talvalio.manager_common.NetManager;

/**
 * 我的大赛信息
 */

public class MyMatchInfoActivity extends BaseNActivity implements View.OnClickListener {
    /**
     * Holds this instance as the Context for dialogs and navigation; assigned in initParams, which
     * must run before initView uses it.
     */
    private Activity activity;

    private RelativeLayout rootLayout;
    private LinearLayout titleRootLayout;
    private View statusBarView;
    private RelativeLayout titleBarLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private ImageView titleIcon;
    private TextView titleText;
    private LinearLayout llMyMatchInfo;
    private VideoControlView videoView;
    private ImageView userIcon;
    private TextView userName;
    private TextView userNum;
    private TextView zanNum;
    private TextView groupName;
    private TextView address;
    private TextView story;
    private TextView shareButton;
    private LinearLayout llMyMatchRefuse;
    private TextView tvRefuseText;
    private TextView tvRefuseReason;
    private TextView tvJoinAgain;
    private VideoControlView fullVideoView;
    private ImageView playIconView;

    /**
     * The only player, shared by both VideoControlViews; releaseResources sets it to null, which
     * onDestroy uses to tell that cleanup has already run.
     */
    private VideoMediaPlayer videoPlayer;
    /**
     * The inline view that last received playback; null until the first play click, after which
     * full-screen exit and mobile-network pausing act on it.
     */
    private VideoControlView currentVideoView;

    private LoadingDialogHelper shareHelper;

    private NetManager netManager;

    /**
     * Passed unchanged to Navigator.toShare when a share target is picked in the dialog.
     */
    private String shareTitle;
    private String shareContent;
    private String shareImageUrl;
    private String shareUrl;
    private String title;
    /**
     * Compared against three resource strings in updateStatusView; null or an unmatched value is
     * shown like an approved entry.
     */
    private String matchStatus;//已通过，待审核，已拒绝
    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_match_info;
    }

    @Override
    public void initParams() {
        activity = this;
        Intent intent = getIntent();
        if (null != intent) {
            // getStringExtra gives null when the extra is absent, which sends updateStatusView to
            // its final else branch.
            matchStatus = intent.getStringExtra("matchStatus");
            LogUtil.debug("tag", "matchStatus:" + matchStatus);
        }
    }

    @Override
    public void initView() {
        // These objects are created before any listener is attached in initData2 and before
        // onResume touches netManager.
        shareHelper = new LoadingDialogHelper(activity);
        videoPlayer = new VideoMediaPlayer();
        netManager = new NetManager(this);

        rootLayout = findViewById(R.id.activity_my_match_info);
        titleRootLayout = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBarLayout = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        titleIcon = findViewById(R.id.iv_title);

        videoView = findViewById(R.id.mvp_play);
        userIcon = findViewById(R.id.iv_user_icon);
        userName = findViewById(R.id.tv_user_name);
        userNum = findViewById(R.id.tv_user_num);
        zanNum = findViewById(R.id.tv_zan_num);
        groupName = findViewById(R.id.tv_group);
        address = findViewById(R.id.tv_address);
        story = findViewById(R.id.tv_story);
        shareButton = findViewById(R.id.tv_share);

        llMyMatchInfo = findViewById(R.id.ll_my_match_info);
        llMyMatchRefuse = findViewById(R.id.ll_my_match_refuse);
        tvRefuseText = findViewById(R.id.tv_refuse_text);
        tvRefuseReason = findViewById(R.id.tv_refuse_reason);
        tvJoinAgain = findViewById(R.id.tv_join_again);

        // Default layout; updateStatusView below may swap the two panels.
        llMyMatchInfo.setVisibility(View.VISIBLE);
        llMyMatchRefuse.setVisibility(View.GONE);

        fullVideoView = findViewById(R.id.mvp_play_full);
        playIconView = findViewById(R.id.iv_play_icon_tag);
        playIconView.setVisibility(View.GONE);

        // Must come after the lookups above, because it writes to both panels, shareButton and
        // rightIcon.
        updateStatusView(matchStatus);

        // Puts the back icon on the left and the share icon on the right of the title bar.
        UiUtils
                .bindUserItemViews(leftText,
                        null, leftIcon, R.drawable.iv_back_n, titleText,
                        title, rightText, null, rightIcon, R.drawable.jpfenxiang, statusBarView, AppState.globalIntD);

        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleBarLayout.setBackgroundColor(UiUtils.defaultColor);
        // The full-screen view starts hidden, bound to the shared player, with position -1 to
        // match getVideoView, and with no surface, so only the inline view can receive video until
        // full screen is asked for.
        fullVideoView.setVisibility(View.GONE);
        fullVideoView.setVideoMediaPlayer(videoPlayer);
        fullVideoView.setFromPosition(-1);
        fullVideoView.releaseSurface();
        videoView.setVideoMediaPlayer(videoPlayer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so network callbacks arrive only while the
        // screen is in the foreground.
        if (null != netManager) {
            netManager.registerReceiver();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the activity leaves the foreground; nothing here resumes it
        // automatically.
        if (null != videoPlayer) {
            videoPlayer.pause();
        }
        if (null != netManager) {
            netManager.unregisterReceiver();
        }
    }

    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        tvJoinAgain.setOnClickListener(this);
        videoView.setViewListener(new VideoControlView.ViewListener() {
            @Override
            public void onPlayClick(int id, SurfaceHolder holder) {
                // The player is paused and any previous surface released before videoView becomes
                // current, so the one player never renders to two surfaces at once.
                if (videoView != null) {
                    if (videoPlayer != null) {
                        videoPlayer.pause();
                    }
                    if (currentVideoView != null) {
                        currentVideoView.releaseSurface();
                    }
                    currentVideoView = videoView;
                    // With a ready surface, playback starts at once; otherwise createSurface is
                    // called and onSurfaceCreated below starts playback once the surface exists.
                    if (videoView.isSurfaceCreated()) {
                        LogUtil.debug("kkkkkkkkkkkkk" + id);
                        if (videoPlayer != null) {
                            videoPlayer.play(id, holder);
                        }
                    } else {
                        LogUtil.debug("sssssssssssssss" + id);
                        videoView.createSurface();
                    }
                }
            }

            @Override
            public void onFullScreenClick(int id, String str) {
                if (videoView != null && videoPlayer != null && fullVideoView != null) {
                    // Making fullVideoView visible and creating its surface triggers its own
                    // onSurfaceCreated, which moves the player onto it.
                    fullVideoView.setVisibility(View.VISIBLE);
                    fullVideoView.createSurface();
                    fullVideoView.showFullScreen();
                    fullVideoView.hideControl("\u9690\u85cf\u9876\u90e8\u63a7\u4ef6");
                    fullVideoView.hideControl("\u9690\u85cf\u5e95\u90e8\u63a7\u4ef6");
                    // Uses the same flag convention as the player callbacks, false while playing
                    // and true while paused; for example, a playing video passes false.
                    fullVideoView.setPlayStatus(videoPlayer.isPlaying() ? false : true);
                    fullVideoView.refreshControls();
                }
            }

            @Override
            public void onSurfaceCreated(int id) {
                if (videoView != null && videoPlayer != null) {
                    // Playback resumes on the inline surface; if the full-screen surface still
                    // exists it is released and hidden, which is how returning from full screen
                    // finishes.
                    videoPlayer.play(id, videoView.getSurfaceHolder());
                    if (fullVideoView != null && fullVideoView.isSurfaceCreated()) {
                        fullVideoView.releaseSurface();
                        fullVideoView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onSurfaceDestroyed(int id) {
            }
        });

        fullVideoView.setViewListener(new VideoControlView.ViewListener() {
            @Override
            public void onFullScreenClick(int id, String str) {
                // Leaving full screen only re-creates the inline surface; the inline
                // onSurfaceCreated then resumes playback there and hides this view.
                if (videoPlayer != null && currentVideoView != null) {
                    currentVideoView.createSurface();
                    currentVideoView.hideControl("\u9690\u85cf\u9876\u90e8\u63a7\u4ef6");
                    currentVideoView.hideControl("\u9690\u85cf\u5e95\u90e8\u63a7\u4ef6");
                    currentVideoView.setPlayStatus(videoPlayer.isPlaying() ? false : true);
                }
            }

            @Override
            public void onPlayClick(int id, SurfaceHolder holder) {

            }

            @Override
            public void onSurfaceCreated(int id) {
                // The isShown check ignores surfaces created while this view is hidden; playing
                // with id -1 sends later callbacks to fullVideoView through getVideoView, and the
                // inline surface is then released.
                if (videoPlayer != null && fullVideoView != null&&fullVideoView.isShown()) {
                    LogUtil.info("msg","surfaceHolderCreated"+id);
                    videoPlayer.play(-1, fullVideoView.getSurfaceHolder());
                    if (currentVideoView != null) {
                        currentVideoView.releaseSurface();
                    }
                }
            }

            @Override
            public void onSurfaceDestroyed(int id) {

            }
        });

        videoPlayer.setPlayerListener(new VideoMediaPlayer.PlayerListener() {
            @Override
            public void onStarted(int id) {
                // Each callback maps its id to a view through getVideoView, so any id other than
                // -1 updates videoView.
                VideoControlView videoControlView = getVideoView(id);
                if (videoControlView != null) {
                    videoControlView.setPlayStatus(false);
                }
            }

            @Override
            public void onProgress(int id, int min, int max) {
                VideoControlView videoControlView = getVideoView(id);
                if (videoControlView != null) {
                    videoControlView.hideLoading();
                    videoControlView.updateProgress(min, max);
                }
            }

            @Override
            public void onTimeUpdate(int id, int min, int max) {
                VideoControlView videoControlView = getVideoView(id);
                if (videoControlView != null) {
                    videoControlView.hideLoading();
                    videoControlView.updateTime(min, max);
                }
            }

            @Override
            public void onPrepared(int id, int mVideoWidth, int mVideoHeight,
                          int mDuration) {
                VideoControlView videoControlView = getVideoView(id);
                if (videoControlView != null) {
                    videoControlView.hideLoading();
                    videoControlView.refreshControls();
                    videoControlView.showPlayView();
                    videoControlView.showTopControl();
                    videoControlView.showBottomControl();
                    // Progress and time both restart at 0 out of the reported duration; for a
                    // duration of 30000 both show 0 of 30000.
                    videoControlView.updateProgress(0, mDuration);
                    videoControlView.updateTime(0, mDuration);
                }
            }

            //第三个参数为播放控件的位置
            @Override
            public void onError(int what, int extra, int id, long l) {
                VideoControlView videoControlView = getVideoView(id);
                if (videoControlView != null) {
                    videoControlView.setPlayStatus(false);
                    videoControlView.showError();
                }
            }

            @Override
            public void onPaused(int id) {
                VideoControlView videoControlView = getVideoView(id);
                if (videoControlView != null) {
                    videoControlView.setPlayStatus(true);
                }
            }

            @Override
            public void onBufferingStart(int id) {
                // Buffering shows the paused state and a spinner; onBufferingEnd below restores
                // the playing state and hides the spinner.
                VideoControlView videoControlView = getVideoView(id);
                if (videoControlView != null) {
                    videoControlView.setPlayStatus(true);
                    videoControlView.showLoading();
                }
            }

            @Override
            public void onBufferingEnd(int id) {
                VideoControlView videoControlView = getVideoView(id);
                if (videoControlView != null) {
                    videoControlView.setPlayStatus(false);
                    videoControlView.hideLoading();
                }
            }

            @Override
            public void onShowControls(int id) {
                VideoControlView videoControlView = getVideoView(id);
                if (videoControlView != null) {
                    videoControlView.showTopControl();
                    videoControlView.showBottomControl();
                }
            }

            @Override
            public void onHideControls(int id) {
                VideoControlView videoControlView = getVideoView(id);
                if (videoControlView != null) {
                    videoControlView.hideControl("\u9690\u85cf\u9876\u90e8\u63a7\u4ef6");
                    videoControlView.hideControl("\u9690\u85cf\u5e95\u90e8\u63a7\u4ef6");
                }
            }

            @Override
            public void onCompletion(int id) {
                VideoControlView videoControlView = getVideoView(id);
                if (videoControlView != null) {
                    // On completion the controls are hidden and a replay prompt is shown in their
                    // place.
                    videoControlView.hideControl("\u9690\u85cf\u9876\u90e8\u63a7\u4ef6");
                    videoControlView.hideControl("\u9690\u85cf\u5e95\u90e8\u63a7\u4ef6");
                    videoControlView.setPlayStatus(false);
                    videoControlView.showReplay();
                }
            }

            @Override
            public void onInfo(int id, String str) {
            }

            @Override
            public void onBufferingUpdate(int id, int min, int max) {
            }
        });

        netManager.setNetChangeListener(new NetManager.NetChangeListener() {
            @Override
            public void onWifi() {
                ToastUtils.show("wifi");
            }

            @Override
            public void onMobile() {
                ToastUtils.show("mobile");
                // On mobile data, playback of the current inline view is paused only when
                // UserManager reports isNetCheck as false; the full-screen view is not checked
                // here.
                if (!UserManager.getInstance().isNetCheck()) {
                    if (null != currentVideoView && currentVideoView.isPlaying()) {
                        currentVideoView.pausePlay();
                    }
                }
            }

            @Override
            public void onNoNetwork() {
                ToastUtils.show("nonono");
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves full screen if it is showing, otherwise releases resources and
        // finishes; both paths return true, so the default back handling never runs.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (fullVideoView != null && fullVideoView.isShown()) {
                fullVideoView.exitFullScreen();
            } else {
                setImmersiveStatusBar();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Releases the player and network manager, then finishes; used by the back key and the left
     * title icon.
     */
    private void setImmersiveStatusBar() {
        releaseResources();
        finish();
    }

    private void releaseResources() {
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        // Cleared after release so that onDestroy skips a second release and the null checks in
        // the listeners skip the player.
        videoPlayer = null;
        if (null != netManager) {
            // Called here whether or not onPause has already unregistered the receiver.
            netManager.destroy();
        }
    }

    @Override
    protected void onDestroy() {
        // videoPlayer is only null once releaseResources has already run.
        if (videoPlayer != null) {
            releaseResources();
        }
        super.onDestroy();
    }

    //-1 为全屏播放控件
    public VideoControlView getVideoView(int id) {
        // Position -1 means the full-screen view and any other id the inline view; for example
        // onStarted(-1) marks fullVideoView as playing.
        LogUtil.debug("ollll", "po=" + id);
        if (id == -1) {
            return fullVideoView;
        }
        return videoView;
    }

    private void updateStatusView(String matchStatus) {
        // The status is matched against localized resource text, so the sender must pass the same
        // resource string for a branch to match.
        if (ClickUtil.isEquals(AppConfig.context.getResources().getString(R.string.basetxt_adopt56), matchStatus)) {//已通过
            llMyMatchInfo.setVisibility(View.VISIBLE);
            llMyMatchRefuse.setVisibility(View.GONE);
            // Approved entries can be shared from both the button and the right title icon.
            shareButton.setText(AppConfig.context.getResources().getString(R.string.basetxt_immediasharing1712));
            shareButton.setEnabled(true);
            rightIcon.setVisibility(View.VISIBLE);
        } else if (ClickUtil.isEquals(AppConfig.context.getResources().getString(R.string.basetxt_to_be_audited139), matchStatus)) {//待审核
            llMyMatchInfo.setVisibility(View.VISIBLE);
            llMyMatchRefuse.setVisibility(View.GONE);
            shareButton.setText(AppConfig.context.getResources().getString(R.string.basetxt_audit_progress1415));
            // While pending, sharing is disabled and the right icon becomes INVISIBLE, which keeps
            // its space in the title bar.
            shareButton.setEnabled(false);
            rightIcon.setVisibility(View.INVISIBLE);
        } else if (ClickUtil.isEquals(AppConfig.context.getResources().getString(R.string.basetxt_refuse66), matchStatus)) {//已拒绝
            // Rejected entries replace the info panel with the rejection panel, where tvJoinAgain
            // is the action.
            llMyMatchInfo.setVisibility(View.GONE);
            llMyMatchRefuse.setVisibility(View.VISIBLE);
            shareButton.setText(AppConfig.context.getResources().getString(R.string.basetxt_audit_failed1215));
            shareButton.setEnabled(false);
            rightIcon.setVisibility(View.INVISIBLE);
        } else {
            // Any other status, including null, gets the same layout as an approved entry.
            llMyMatchInfo.setVisibility(View.VISIBLE);
            llMyMatchRefuse.setVisibility(View.GONE);
            shareButton.setText(AppConfig.context.getResources().getString(R.string.basetxt_immediasharing1712));
            shareButton.setEnabled(true);
            rightIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks that ClickUtil.isFastClick(500) reports as too close together are dropped before
        // any branch runs.
        if (ClickUtil.isFastClick(500)) {
            return;
        }
        if (view == leftIcon) {
            setImmersiveStatusBar();
        } else if (view == rightIcon || view == shareButton) {
            showShareDialog();
        } else if (view == tvJoinAgain) {//重新参加比赛
            // Opens the join flow, then returns RESULT_OK and finishes; resource release is left
            // to onDestroy.
            Navigator.toJoinMatch(activity, "myMatchInfo", 0);
            setResult(RESULT_OK);
            finish();
        }
    }

    private void showShareDialog() {
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.setOnShareListener(new ShareDialog.OnShareListener() {
            @Override
            public void onShare(String str) {
                // A second debounce inside the dialog keeps one share choice from opening
                // Navigator.toShare twice.
                if (!ClickUtil.isFastClick(500)) {
                    Navigator.toShare(activity, str, shareTitle, shareContent, shareImageUrl, shareUrl, 0);
                }
            }
        });
        shareDialog.showDialog();
    }
}
