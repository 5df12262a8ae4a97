/*
 * Previews a local video named by the "path" extra, plays it inline or full screen, and on confirm
 * hands that path back to the caller. One VideoMediaPlayer is shared by two VideoControlView
 * instances: the inline mainPlayer and the full-screen fullPlayer. Player callbacks carry a
 * position, and getControlView maps it back to a view: -1 means the full-screen view, and any
 * other value means the inline one. Playback starts only once the target view's surface exists, so
 * play clicks and screen switches request a surface and the play call itself happens in
 * onSurfaceCreated. On open, a first frame is pulled off the UI thread as the cover before the
 * inline view is given the path. The player is released before every finish.
 */
package com.talvalio.activity_common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorlelor.base.AppConfig;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.views.mvideos.VideoControlView;
import com.dorlelor.views.mvideos.VideoMediaPlayer;
import com.talvalio.R;

import java.io.IOException;

/**
 * 类说明 视频预览
 */
@Route(path = "/app/common/VideoPreview")
public class VideoPreviewActivity extends BaseNActivity implements View.OnClickListener {

    /**
     * Read from the "path" extra. It is the source for the cover frame and the value returned as
     * "resultPath".
     */
    private String videoPath;
    private String fromSource;
    private LinearLayout titleRootLayout;
    private View statusBarView;
    private RelativeLayout titleContentLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private ImageView titleIcon;
    private String title;
    private VideoControlView mainPlayer;
    private VideoControlView fullPlayer;
    /**
     * The inline view that last started playback. It is reset when another play starts and asked
     * for a surface when leaving full screen. It is null until the first play click.
     */
    private VideoControlView currentPlayer;
    /**
     * Shared by both views and set to null by releasePlayer, which is why every listener checks it
     * before use.
     */
    private VideoMediaPlayer player;
    private ImageView playIconTag;
    /**
     * True while a cover extraction is in flight, so another loadVideoCover call starts no second
     * thread. It is cleared on the UI thread once the cover has been applied.
     */
    private boolean coverLoading;

    @Override
    public void initParams() {
        Intent intent = getIntent();
        videoPath = intent.getStringExtra("path");
        fromSource = intent.getStringExtra("from");
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_video_preview;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        // Created before the views are looked up so that both views can be handed the same
        // instance below.
        player = new VideoMediaPlayer();
        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleContentLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);

        mainPlayer = (VideoControlView) findViewById(R.id.mvp_play);
        fullPlayer = (VideoControlView) findViewById(R.id.mvp_play_full);
        playIconTag = (ImageView) findViewById(R.id.iv_play_icon_tag);
        playIconTag.setVisibility(View.GONE);
        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.iv_back_n, titleText, title, rightText, AppConfig.context.getResources().getString(R.string.basetxt_sure_tag), rightIcon, 0, statusBarView, AppState.statusBarHeight);
        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleContentLayout.setBackgroundColor(UiUtils.defaultColor);
        // The full-screen view starts hidden and is tagged with position -1, the value
        // getControlView maps to it, so callbacks for full-screen playback reach this view.
        fullPlayer.setVisibility(View.GONE);
        fullPlayer.setVideoMediaPlayer(player);
        fullPlayer.setFromPosition(-1);
        fullPlayer.reset();
        mainPlayer.setVideoMediaPlayer(player);
    }

    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);
        mainPlayer.setViewListener(new VideoControlView.ViewListener() {
            @Override
            public void onPlayClick(int position, SurfaceHolder holder) {
                // Stops any current playback and resets the previously active view before the
                // inline view becomes current. If the inline surface already exists, playback
                // starts at once on the given holder. Otherwise prepareSurface is called, and
                // playback starts later in onSurfaceCreated.
                if (mainPlayer != null) {
                    if (player != null) {
                        player.stop();
                    }
                    if (currentPlayer != null) {
                        currentPlayer.reset();
                    }
                    currentPlayer = mainPlayer;

                    if (mainPlayer.isSurfaceCreated()) {
                        LogUtil.print("kkkkkkkkkkkkk" + position);
                        if (player != null) {
                            player.play(position, holder);
                        }
                    } else {
                        LogUtil.print("sssssssssssssss" + position);
                        mainPlayer.prepareSurface();
                    }
                }
            }

            @Override
            public void onSurfaceDestroyed(int position) {

            }

            @Override
            public void onFullScreenClick(int position, String from) {
                // Entering full screen does not start playback here. The full view's surface is
                // prepared, and its own onSurfaceCreated calls play(-1, ...). Controls are hidden,
                // and the play button mirrors !player.isPaused() so both views show the same
                // state.
                if (mainPlayer != null && player != null && fullPlayer != null) {
                    fullPlayer.setVisibility(View.VISIBLE);
                    fullPlayer.prepareSurface();
                    fullPlayer.enterFullScreen();
                    fullPlayer.hideControlView("\u9690\u85cf\u9876\u90e8\u63a7\u4ef6");
                    fullPlayer.hideControlView("\u9690\u85cf\u5e95\u90e8\u63a7\u4ef6");
                    fullPlayer.setPlayStatus(!player.isPaused());
                    fullPlayer.hideCover();
                }
            }

            @Override
            public void onSurfaceCreated(int position) {
                // Runs on first play and again when returning from full screen. In the second case
                // the full view still holds a surface, so it is reset and hidden after playback
                // has moved back to the inline surface.
                if (mainPlayer != null && player != null) {
                    player.play(position, mainPlayer.getSurfaceHolder());
                    if (fullPlayer != null && fullPlayer.isSurfaceCreated()) {
                        fullPlayer.reset();
                        fullPlayer.setVisibility(View.GONE);
                    }
                }
            }
        });
        fullPlayer.setViewListener(new VideoControlView.ViewListener() {
            @Override
            public void onPlayClick(int position, SurfaceHolder holder) {

            }

            @Override
            public void onSurfaceDestroyed(int position) {

            }

            @Override
            public void onFullScreenClick(int position, String from) {
                // Leaving full screen: the last inline view is asked to recreate its surface, and
                // its onSurfaceCreated resumes playback there and hides the full view. Nothing
                // happens while currentPlayer is still null, that is, before any inline play.
                if (player != null && currentPlayer != null) {
                    currentPlayer.prepareSurface();
                    currentPlayer.hideControlView("\u9690\u85cf\u9876\u90e8\u63a7\u4ef6");
                    currentPlayer.hideControlView("\u9690\u85cf\u5e95\u90e8\u63a7\u4ef6");
                    currentPlayer.setPlayStatus(!player.isPaused());
                }
            }

            @Override
            public void onSurfaceCreated(int position) {
                // The isShown check keeps a surface created while the full view is hidden from
                // starting playback. Passing -1 routes later player callbacks to this view through
                // getControlView.
                if (player != null && fullPlayer != null && fullPlayer.isShown()) {
                    LogUtil.logInfo("msg", "surfaceHolderCreated" + position);
                    player.play(-1, fullPlayer.getSurfaceHolder());
                    if (currentPlayer != null) {
                        currentPlayer.reset();
                    }
                }
            }
        });

        // Each callback maps its position argument to a view through getControlView and changes
        // only that view's UI. The player itself is driven only by the two view listeners above.
        player.setPlayerListener(new VideoMediaPlayer.PlayerListener() {


            @Override
            public void onPaused(int pos) {
                VideoControlView viewTool = getControlView(pos);
                if (viewTool != null) {
                    viewTool.setPlayStatus(false);
                }
            }

            @Override
            public void onPrepared(int position, int videoWidth, int videoHeight, int duration) {
                // Clears the loading, cover and error overlays, shows both control bars, and
                // resets the progress and buffer bars to 0 of the given duration.
                VideoControlView viewTool = getControlView(position);
                if (viewTool != null) {
                    viewTool.hideLoading();
                    viewTool.hideCover();
                    viewTool.hideErrorView();
                    viewTool.showTopControl();
                    viewTool.showBottomControl();
                    viewTool.updateProgress(0, duration);
                    viewTool.updateBufferProgress(0, duration);
                }
            }

            @Override
            public void onInfo(int position, String path) {

            }

            @Override
            public void onStarted(int pos) {
                VideoControlView viewTool = getControlView(pos);
                if (viewTool != null) {
                    viewTool.setPlayStatus(true);
                }
            }

            @Override
            public void onLoading(int pos) {
                // Marks the view as playing and shows its loading indicator. A later progress or
                // buffering update hides the indicator again.
                VideoControlView viewTool = getControlView(pos);
                if (viewTool != null) {
                    viewTool.setPlayStatus(true);
                    viewTool.showLoading();
                }
            }

            @Override
            public void onError(int currentPos, int currentDuration, int totalDuration, long systemTime) {
                // the third value carries the view position
                VideoControlView viewTool = getControlView(totalDuration);
                if (viewTool != null) {
                    viewTool.setPlayStatus(false);
                    viewTool.showErrorView();
                }

            }

            @Override
            public void onStopped(int pos) {
                VideoControlView viewTool = getControlView(pos);
                if (viewTool != null) {
                    viewTool.setPlayStatus(false);
                    viewTool.hideLoading();
                }
            }

            @Override
            public void onShowControls(int pos) {
                VideoControlView viewTool = getControlView(pos);
                if (viewTool != null) {
                    viewTool.showTopControl();
                    viewTool.showBottomControl();
                }

            }

            @Override
            public void onProgressUpdate(int currentSize, int videoWidth, int videoHeight) {
                // The first argument selects the view, and the other two are passed to
                // updateProgress as they stand. Any progress update also dismisses the loading
                // indicator.
                VideoControlView viewTool = getControlView(currentSize);
                if (viewTool != null) {
                    viewTool.hideLoading();
                    viewTool.updateProgress(videoWidth, videoHeight);

                }
            }

            @Override
            public void onBufferingUpdate(int currentSize, int videoWidth, int videoHeight) {
                // Same routing as onProgressUpdate, but the last two arguments go to the buffer
                // bar.
                VideoControlView viewTool = getControlView(currentSize);
                if (viewTool != null) {
                    viewTool.hideLoading();
                    viewTool.updateBufferProgress(videoWidth, videoHeight);
                }

            }

            @Override
            public void onVideoSizeChanged(int position, int videoWidth, int videoHeight) {

            }

            @Override
            public void onHideControls(int position) {
                VideoControlView viewTool = getControlView(position);
                if (viewTool != null) {
                    viewTool.hideControlView("\u9690\u85cf\u9876\u90e8\u63a7\u4ef6");
                    viewTool.hideControlView("\u9690\u85cf\u5e95\u90e8\u63a7\u4ef6");
                }
            }

            @Override
            public void onCompletion(int position) {
                // On completion the controls are hidden, the button shows paused and the cover
                // reappears, returning the view to its look before playback.
                VideoControlView viewTool = getControlView(position);
                if (viewTool != null) {
                    viewTool.hideControlView("\u9690\u85cf\u9876\u90e8\u63a7\u4ef6");
                    viewTool.hideControlView("\u9690\u85cf\u5e95\u90e8\u63a7\u4ef6");
                    viewTool.setPlayStatus(false);
                    viewTool.showCover();

                }
            }
        });
    }

    @Override
    public void initListener() {
        // Starts the cover load. It relies on videoPath having been read in initParams; an empty
        // path finishes the activity instead.
        openVideo(videoPath);
    }

    @Override
    public void onClick(View view) {
        // Taps that ClickUtil.isFastClick(500) reports are ignored. The back icon passes 0, which
        // equals RESULT_CANCELED, so the activity finishes with no result set. The confirm icon or
        // text passes 200 and returns the path.
        if (!ClickUtil.isFastClick(500)) {
            if (view == leftIcon) {
                finishWithResult(0);
            } else if (view == rightIcon || view == rightText) {
                finishWithResult(200);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The first back press leaves full screen while the full view is visible. Only a back
        // press with the full view gone cancels the activity. The back key is always consumed.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (fullPlayer != null && fullPlayer.isShown()) {
                fullPlayer.exitFullScreen();
            } else {
                finishWithResult(RESULT_CANCELED);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Releases the player before finishing. For RESULT_CANCELED no result is set. Any other code,
     * for example 200, returns the launching intent with "resultPath" set to videoPath.
     */
    private void finishWithResult(int type) {
        releasePlayer();
        if (type != RESULT_CANCELED) {
            Intent intent = getIntent();
            intent.putExtra("resultPath", videoPath);

            setResult(type, intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    /**
     * 释放视频媒体播放器
     */
    private void releasePlayer() {
        // The null check makes a second call harmless. Nulling the field afterwards makes the
        // listener callbacks skip any further player calls.
        if (player != null) {
            player.release();
        }
        player = null;
    }

    /**
     * 获取对应的view(position = -1 为全屏视图，其他地普通视图 ，合方法适用于两个以下的视图共用一个Player)
     *
     */
    public VideoControlView getControlView(int position) {
        LogUtil.log("ollll", "po=" + position);
        VideoControlView videoControlView;
        // Only two views exist. -1 selects the full view, and every other value, including 0,
        // falls through to the inline view.
        if (position == -1) {
            videoControlView = fullPlayer;
        } else {
            videoControlView = mainPlayer;
        }
        return videoControlView;
    }

    /**
     * 加载视频封面
     */
    private void loadVideoCover(final String coverPath) {
        LogUtil.log("tag", "getVideoCover：" + coverPath);
        if (!coverLoading) {
            coverLoading = true;
            // Frame extraction runs on a worker thread, and only the view updates are posted back
            // with runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (coverLoading) {
                            final Bitmap bitMap = extractCoverFrame(coverPath);
                            LogUtil.log("tag", "bitMap:" + bitMap);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The cover is applied before setVideoPath(0, ...) and reset,
                                    // so the inline view gets position 0 and the path only once a
                                    // cover is in place. A null bitmap from a failed extraction is
                                    // still passed on.
                                    mainPlayer.setBitmapCover(bitMap);
                                    mainPlayer.showCover();
                                    coverLoading = false;
                                    mainPlayer.setVideoPath(0, coverPath);
                                    mainPlayer.reset();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                coverLoading = false;
                                mainPlayer.setVideoPath(0, coverPath);
                                mainPlayer.reset();
                            }
                        });
                    }
                }
            }).start();

        }
    }

    /**
     * Returns the sync frame at or after time 0, or null if setDataSource rejects the path with
     * IllegalArgumentException. The retriever is released in every case. Other exceptions
     * propagate to the caller, whose catch prints them.
     */
    private Bitmap extractCoverFrame(String videoPath) throws IOException {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(videoPath);
            return media.getFrameAtTime(0L, MediaMetadataRetriever.OPTION_NEXT_SYNC);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            media.release();
        }
        return null;
    }

    /**
     * 打开视频、加载预览图
     */
    private void openVideo(String path) {
        // A null or empty path closes the screen at once, and because 0 equals RESULT_CANCELED no
        // result is set.
        if (!TextUtils.isEmpty(path)) {
            loadVideoCover(path);
        } else {
            finishWithResult(0);
        }
    }
}
