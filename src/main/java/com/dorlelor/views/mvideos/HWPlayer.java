/*
 * Wraps an Android VideoView in a frame with a cover, loading, error and centre-play views and two
 * overlay bars, and drives them from the MediaPlayer callbacks. Playing takes two steps:
 * startVideo on an unprepared source only shows loading and calls setVideoPath once; the prepared
 * callback then runs onVideoPrepared, which calls startVideo again to start playback and post
 * progressTask. That task runs every half second and stops as soon as playback is not running. The
 * flags prepared, loading and pendingSeekMs are shared by setUp, startVideo and the callbacks, and
 * setUp resets all of them. Battery and network receivers follow window attachment and are dropped
 * by release.
 */
package com.dorlelor.views.mvideos;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.dorlelor.R;

import java.util.Locale;

/**
 * 作业视频播放器: a VideoView with a cover, a centre play button, a title bar and a control bar
 * (play, played time, seek bar, total time, full screen). A tap on the video shows or hides the
 * bars. Full screen turns the activity to landscape and lets the view fill its parent; leaving it
 * turns back to portrait at the height given by setMoveY. Subclasses hook into prepare, progress,
 * completion, seek and pause through the protected on... methods.
 */
public class HWPlayer extends FrameLayout {

    /**
     * Reports about the player's life and screen mode. Each screen implements the calls it needs.
     */
    public interface OnPlayerCreatedListener {
        /** The first video source is ready. */
        default void onPlayerCreated() {
        }

        /**
         * Called right after the no-argument onPlayerCreated, and only on the first prepare in
         * this view's life.
         */
        default void onCreated() {
        }

        /** A later source is ready. */
        default void onRecreated() {
        }

        /**
         * Called last in release, after playback is stopped and both receivers are unregistered.
         */
        default void onReleased() {
        }

        /**
         * Called by every startVideo that finds the source unprepared, so repeated taps while
         * loading report it more than once, although the path is set only once.
         */
        default void onPlayerPreparing() {
        }

        /**
         * Called from the VideoView error callback after the error view is shown and prepared is
         * cleared.
         */
        default void onPlayerError() {
        }

        /** @param isPause whether playback is now paused */
        default void onStateChanged(boolean isPause) {
        }

        /** A tap on the video while it plays. */
        default void onPlayingViewClick() {
        }

        /** A tap on the video. */
        default void onVideoViewClick() {
        }

        /** Full screen entered (true) or left (false). */
        default void onFullscreenChanged(boolean isFullScreen) {
        }

        /**
         * Fired together with onFullscreenChanged on every setScreenMode call, whether or not the
         * mode actually changed.
         */
        default void onFullScreenChange(boolean isFullScreen) {
        }

        /**
         * Fired third of the five screen-mode reports in setScreenMode.
         */
        default void onFullScreenChanged(boolean isFullScreen) {
        }

        /**
         * Fired fourth of the five screen-mode reports in setScreenMode.
         */
        default void onScreenModeChanged(boolean isFullScreen) {
        }

        /**
         * Fired last in setScreenMode with the new mode; unlike the no-argument onPlayerCreated,
         * it is not tied to preparing.
         */
        default void onPlayerCreated(boolean isFullScreen) {
        }
    }

    /**
     * Milliseconds between progressTask runs, so onProgressTick fires about twice a second while
     * playing.
     */
    private static final long PROGRESS_INTERVAL = 500L;

    protected final VideoView videoView;
    protected final ImageView coverView;
    protected final ImageView centerButton;
    protected final ProgressBar loadingView;
    protected final LinearLayout errorView;
    protected final LinearLayout topBar;
    protected final TextView titleText;
    protected final TextView batteryText;
    protected final LinearLayout bottomBar;
    protected final ImageView playButton;
    protected final TextView currentText;
    protected final SeekBar seekBar;
    protected final TextView totalText;
    protected final ImageView fullScreenButton;
    /**
     * Null means no reports; every call site checks for null first.
     */
    protected OnPlayerCreatedListener playerListener;
    /**
     * Never null: setUp stores a null url as the empty string, and an empty value makes startVideo
     * show the error view.
     */
    protected String videoUrl = "";
    /**
     * True from the prepared callback until the next setUp, error or release; startVideo, seeks
     * and the progress task depend on it.
     */
    protected boolean prepared;
    /**
     * Set while setVideoPath is in flight, so repeated startVideo calls before prepare do not load
     * the source again.
     */
    private boolean loading;
    /**
     * Current screen mode, written first in setScreenMode even when no activity is found.
     */
    protected boolean fullScreen;
    /**
     * Set after the first prepare and never cleared, so every later prepare reports onRecreated,
     * including one after release.
     */
    private boolean everPrepared;
    /**
     * Read only by setUp: when true and the url is non-empty, setUp goes on to startVideo.
     */
    private boolean autoPlay;
    /**
     * Position in ms to seek to once prepared; -1 means none. startVideoAt sets it before prepare;
     * the prepared callback and setUp clear it.
     */
    private int pendingSeekMs = -1;
    /**
     * Layout height restored on leaving full screen; 0 keeps whatever height the layout already
     * has.
     */
    private int portraitHeight;
    /**
     * Both listen flags start true, so receivers register on attach unless they are turned off
     * first.
     */
    private boolean batteryListen = true;
    private boolean netChangeListen = true;
    private BroadcastReceiver batteryReceiver;
    private BroadcastReceiver netReceiver;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Runs only while prepared and playing; once playback is paused, completed or stopped
            // the task does not repost, which ends the chain.
            if (prepared && videoView.isPlaying()) {
                int position = videoView.getCurrentPosition();
                int duration = videoView.getDuration();
                // The max is set again on each tick from the live duration, so the bar stays in
                // step with the current source.
                seekBar.setMax(duration);
                seekBar.setProgress(position);
                currentText.setText(formatTime(position));
                onProgressTick(position, duration);
                // Reposts itself; startVideo removes any pending run before posting, so only one
                // chain runs at a time.
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public HWPlayer(Context context) {
        this(context, null);
    }

    public HWPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        // Children are added bottom to top (video, cover, loading, error, centre button, then the
        // bars), so each later child draws over the earlier ones.
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(dp(40), dp(40), Gravity.CENTER));
        errorView = new LinearLayout(context);
        errorView.setOrientation(LinearLayout.VERTICAL);
        errorView.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView errorIcon = new ImageView(context);
        errorIcon.setImageResource(R.drawable.mn_player_error);
        errorView.addView(errorIcon, new LinearLayout.LayoutParams(dp(36), dp(36)));
        TextView errorText = label(context, 14);
        errorText.setText(R.string.basetxt_play_error1012);
        errorView.addView(errorText);
        errorView.setVisibility(GONE);
        addView(errorView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        centerButton = new ImageView(context);
        centerButton.setImageResource(R.drawable.mn_player_center_play);
        addView(centerButton, new LayoutParams(dp(56), dp(56), Gravity.CENTER));

        topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(0x66000000);
        topBar.setPadding(dp(8), 0, dp(8), 0);
        titleText = label(context, 14);
        titleText.setSingleLine(true);
        // Zero width with weight 1 lets the title take all the space the battery text leaves.
        topBar.addView(titleText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        batteryText = label(context, 12);
        batteryText.setVisibility(GONE);
        topBar.addView(batteryText);
        topBar.setVisibility(GONE);
        addView(topBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40), Gravity.TOP));

        bottomBar = new LinearLayout(context);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(0x66000000);
        bottomBar.setPadding(dp(8), 0, dp(8), 0);
        playButton = new ImageView(context);
        playButton.setImageResource(R.drawable.mn_player_play);
        bottomBar.addView(playButton, new LinearLayout.LayoutParams(dp(32), dp(32)));
        currentText = label(context, 12);
        bottomBar.addView(currentText);
        seekBar = new SeekBar(context);
        // Zero width with weight 1 gives the seek bar whatever the buttons and time labels leave.
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        totalText = label(context, 12);
        bottomBar.addView(totalText);
        fullScreenButton = new ImageView(context);
        fullScreenButton.setImageResource(R.drawable.mn_player_ic_fullscreen);
        bottomBar.addView(fullScreenButton, new LinearLayout.LayoutParams(dp(32), dp(32)));
        bottomBar.setVisibility(GONE);
        addView(bottomBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44), Gravity.BOTTOM));

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                loading = false;
                loadingView.setVisibility(GONE);
                seekBar.setMax(mp.getDuration());
                totalText.setText(formatTime(mp.getDuration()));
                // Only a positive pending seek is applied, since a new source starts at 0 anyway;
                // -1 means there is none.
                if (pendingSeekMs > 0) {
                    videoView.seekTo(pendingSeekMs);
                }
                // Cleared whether or not it was used, so a later prepare does not seek again.
                pendingSeekMs = -1;
                if (playerListener != null) {
                    // The first prepare reports onPlayerCreated and then onCreated; every later
                    // prepare reports onRecreated.
                    if (everPrepared) {
                        playerListener.onRecreated();
                    } else {
                        playerListener.onPlayerCreated();
                        playerListener.onCreated();
                    }
                }
                everPrepared = true;
                // Runs last, after the listener. The default starts playback, so an override that
                // skips super leaves a prepared source unstarted.
                onVideoPrepared(mp);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Stops the progress chain and puts the play icon and centre button back. prepared
                // stays true, so startVideo starts the same player again without loading the
                // source.
                removeCallbacks(progressTask);
                showPlayState(false);
                centerButton.setVisibility(VISIBLE);
                onVideoCompletion(mp);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                removeCallbacks(progressTask);
                // Clearing prepared and loading makes the next startVideo load the source again
                // from scratch.
                prepared = false;
                loading = false;
                showError();
                if (playerListener != null) {
                    playerListener.onPlayerError();
                }
                // Returning true tells MediaPlayer the error is handled, so the completion
                // listener is not called afterwards.
                return true;
            }
        });
        OnClickListener playClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom play button and the centre button share this handler, and both toggle
                // between pause and start.
                onPlayClicked();
            }
        };
        playButton.setOnClickListener(playClick);
        centerButton.setOnClickListener(playClick);
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onFullScreenClicked();
            }
        });
        videoView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                // Only ACTION_UP toggles. The bottom bar's visibility decides for both bars, so
                // the two bars stay in step.
                if (event.getActionMasked() == android.view.MotionEvent.ACTION_UP) {
                    boolean show = bottomBar.getVisibility() != VISIBLE;
                    topBar.setVisibility(show ? VISIBLE : GONE);
                    bottomBar.setVisibility(show ? VISIBLE : GONE);
                    if (playerListener != null) {
                        playerListener.onVideoViewClick();
                        if (videoView.isPlaying()) {
                            // onVideoViewClick fires on every tap, and onPlayingViewClick fires as
                            // well only while the video plays.
                            playerListener.onPlayingViewClick();
                        }
                    }
                }
                // Returning true consumes the whole gesture, so the VideoView's own touch handling
                // does not run.
                return true;
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags update the time text and call onSeeking; the progress task's
                // setProgress calls arrive with fromUser false.
                if (fromUser) {
                    currentText.setText(formatTime(progress));
                    onSeeking(progress, bar.getMax());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // The seek happens only when the thumb is let go and only when prepared; before
                // prepare a drag just moves the bar.
                if (prepared) {
                    videoView.seekTo(bar.getProgress());
                    onUserSeek(bar.getProgress(), bar.getMax());
                }
            }
        });
        currentText.setText(formatTime(0));
        totalText.setText(formatTime(0));
    }

    protected int dp(float value) {
        // Converts dp to pixels for the current screen and truncates; at density 2, dp(40) is 80.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    protected TextView label(Context context, int sizeSp) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setPadding(dp(4), 0, dp(4), 0);
        return view;
    }

    protected static String formatTime(int ms) {
        int seconds = ms / 1000;
        // Whole seconds as minutes and seconds, with minutes not capped at 59: 125000 ms gives
        // 02:05, 3725000 gives 62:05, and -1 divides to 0 and shows 00:00.
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    protected Activity activity() {
        Context context = getContext();
        // Unwraps ContextWrapper layers until an Activity turns up; a context with none gives
        // null, and setScreenMode then skips orientation and window flags.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // ------------------------------------------------------------ hooks for subclasses

    /** The source is ready; starts it when it was asked to play. */
    protected void onVideoPrepared(MediaPlayer mp) {
        // Loading only starts through startVideo, so this completes that request: prepared is now
        // true, and startVideo starts playback and the progress task.
        startVideo();
    }

    protected void onVideoCompletion(MediaPlayer mp) {
    }

    /** Played and total ms, every half second while playing. */
    protected void onProgressTick(int positionMs, int durationMs) {
    }

    /** While the seek bar is dragged. */
    protected void onSeeking(int positionMs, int durationMs) {
    }

    /** The seek bar was let go at positionMs. */
    protected void onUserSeek(int positionMs, int durationMs) {
    }

    /** Playback started (false) or was paused by the user (true). */
    protected void onPlayStateChanged(boolean paused) {
        // Called with false by startVideo on each start, and with true by pause only when playback
        // really paused.
        if (playerListener != null) {
            playerListener.onStateChanged(paused);
        }
    }

    protected void onPlayClicked() {
        if (videoView.isPlaying()) {
            pause();
        } else {
            startVideo();
        }
    }

    protected void onFullScreenClicked() {
        if (fullScreen) {
            exitFullScreen();
        } else {
            enterFullScreen();
        }
    }

    /** Network type changed; ConnectivityManager.TYPE_MOBILE pauses playback. */
    protected void onNetChanged(NetworkInfo info) {
        // A null info, meaning no active network, or any type other than mobile leaves playback
        // alone.
        if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE && videoView.isPlaying()) {
            pause();
        }
    }

    // ------------------------------------------------------------ source and playback

    /**
     * Sets the video and title and shows the cover; plays at once when auto play is on.
     */
    public void setUp(String url, String title) {
        // Cancels the progress task and stops the current source, then clears all load state so
        // the next startVideo loads the new url from scratch.
        removeCallbacks(progressTask);
        videoView.stopPlayback();
        prepared = false;
        loading = false;
        pendingSeekMs = -1;
        videoUrl = url == null ? "" : url;
        titleText.setText(title);
        errorView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        coverView.setVisibility(VISIBLE);
        centerButton.setVisibility(VISIBLE);
        showPlayState(false);
        seekBar.setProgress(0);
        currentText.setText(formatTime(0));
        totalText.setText(formatTime(0));
        // Auto play only starts loading here; playback itself begins from the prepared callback.
        if (autoPlay && !TextUtils.isEmpty(videoUrl)) {
            startVideo();
        }
    }

    /** Plays from positionMs once the source is ready. */
    protected void startVideoAt(int positionMs) {
        // When prepared the seek is immediate; otherwise it waits in pendingSeekMs. For example,
        // startVideoAt(30000) before loading plays from 30 s once prepared, while a position of 0
        // is ignored by the prepared callback.
        if (prepared) {
            videoView.seekTo(positionMs);
        } else {
            pendingSeekMs = positionMs;
        }
        startVideo();
    }

    /** Starts or resumes the current video, loading it first when needed. */
    protected void startVideo() {
        // An empty url shows the error view and returns without loading anything.
        if (TextUtils.isEmpty(videoUrl)) {
            showError();
            return;
        }
        errorView.setVisibility(GONE);
        centerButton.setVisibility(GONE);
        // When unprepared, this shows the cover and loading view and starts loading only once; the
        // prepared callback comes back here to start playback.
        if (!prepared) {
            coverView.setVisibility(VISIBLE);
            loadingView.setVisibility(VISIBLE);
            if (playerListener != null) {
                playerListener.onPlayerPreparing();
            }
            if (!loading) {
                loading = true;
                videoView.setVideoPath(videoUrl);
            }
            return;
        }
        coverView.setVisibility(GONE);
        videoView.start();
        showPlayState(true);
        // Removing before posting keeps a single progress chain when startVideo runs while already
        // playing.
        removeCallbacks(progressTask);
        post(progressTask);
        onPlayStateChanged(false);
    }

    protected void showPlayState(boolean playing) {
        playButton.setImageResource(playing ? R.drawable.mn_player_pause : R.drawable.mn_player_play);
    }

    protected void showError() {
        loadingView.setVisibility(GONE);
        // The centre button and loading view are hidden so only the error view shows; the next
        // startVideo hides the error view again.
        centerButton.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
    }

    public void setCoverVideo(String coverUrl) {
        if (!TextUtils.isEmpty(coverUrl)) {
            // A null or empty url keeps the current cover image; Glide loads any other url into
            // the cover view.
            Glide.with(getContext()).load(coverUrl).into(coverView);
        }
    }

    public boolean isPaused() {
        // True whenever the VideoView is not playing, including before anything is prepared.
        return !videoView.isPlaying();
    }

    public void pause() {
        // The progress task is cancelled even when nothing plays; the icon change and the state
        // report happen only for a real pause.
        removeCallbacks(progressTask);
        if (videoView.isPlaying()) {
            videoView.pause();
            showPlayState(false);
            onPlayStateChanged(true);
        }
    }

    public void pausePlay() {
        pause();
    }

    public void setAutoPlayStatus(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setFullscreenBtnIcon(int resId) {
        fullScreenButton.setImageResource(resId);
    }

    /** 竖屏时播放器的高度 */
    public void setMoveY(int height) {
        // Read only when leaving full screen; a value of 0 or less keeps the current layout
        // height.
        this.portraitHeight = height;
    }

    public void setOnPlayerCreatedListener(OnPlayerCreatedListener listener) {
        this.playerListener = listener;
    }

    // ------------------------------------------------------------ full screen

    public void enterFullScreen() {
        setScreenMode(true);
    }

    public void exitFullScreen() {
        setScreenMode(false);
    }

    public void exitFullscreen() {
        exitFullScreen();
    }

    protected void setScreenMode(boolean full) {
        // The mode is stored first, so listeners and subclasses see it even when no activity or
        // layout params exist.
        fullScreen = full;
        Activity activity = activity();
        if (activity != null) {
            // Full screen requests landscape and adds FLAG_FULLSCREEN; leaving requests portrait
            // and clears the flag.
            activity.setRequestedOrientation(full ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (full) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        // With no layout params yet, as before the view has a parent, the size is left alone.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            if (full) {
                // Full screen fills the parent. Leaving restores portraitHeight, so after
                // setMoveY(600) the height is 600 px, while 0 keeps the current height.
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (portraitHeight > 0) {
                params.height = portraitHeight;
            }
            setLayoutParams(params);
        }
        // The battery text shows only in full screen and only while battery listening is on.
        batteryText.setVisibility(full && batteryListen ? VISIBLE : GONE);
        if (playerListener != null) {
            // All five listener methods fire on every call, in this order.
            playerListener.onFullscreenChanged(full);
            playerListener.onFullScreenChange(full);
            playerListener.onFullScreenChanged(full);
            playerListener.onScreenModeChanged(full);
            playerListener.onPlayerCreated(full);
        }
    }

    // ------------------------------------------------------------ battery and network

    /** Shows the battery level in the title bar while in full screen. */
    public void setIsNeedBatteryListen(boolean listen) {
        this.batteryListen = listen;
        // Turning listening off unregisters at once. Turning it on registers now only when
        // attached; otherwise onAttachedToWindow does it.
        if (!listen) {
            unregister(batteryReceiver);
            batteryReceiver = null;
            batteryText.setVisibility(GONE);
        } else if (isAttachedToWindow()) {
            registerBattery();
        }
    }

    /** Reports network type changes to onNetChanged. */
    public void setIsNeedNetChangeListen(boolean listen) {
        this.netChangeListen = listen;
        if (!listen) {
            unregister(netReceiver);
            netReceiver = null;
        } else if (isAttachedToWindow()) {
            registerNet();
        }
    }

    private void registerBattery() {
        // A non-null receiver means it is already registered, so a repeat call does nothing.
        if (batteryReceiver != null) {
            return;
        }
        batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A level of 45 on a scale of 100 gives 45%; Math.max keeps a zero scale from
                // dividing by zero.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                batteryText.setText(level * 100 / Math.max(scale, 1) + "%");
            }
        };
        // ACTION_BATTERY_CHANGED is sticky, so onReceive runs right after registering with the
        // current level.
        getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @SuppressWarnings("deprecation")
    private void registerNet() {
        if (netReceiver != null) {
            return;
        }
        netReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo gives null when no network is active, and that null is
                // passed on to onNetChanged.
                onNetChanged(manager == null ? null : manager.getActiveNetworkInfo());
            }
        };
        getContext().registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void unregister(BroadcastReceiver receiver) {
        if (receiver != null) {
            try {
                getContext().unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again on every attach, pairing with the unregister in onDetachedFromWindow.
        if (batteryListen) {
            registerBattery();
        }
        if (netChangeListen) {
            registerNet();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Receivers are dropped before super, and the fields are nulled so the next attach can
        // register them again.
        unregister(batteryReceiver);
        batteryReceiver = null;
        unregister(netReceiver);
        netReceiver = null;
        super.onDetachedFromWindow();
    }

    // ------------------------------------------------------------ release

    public void release() {
        // Stops playback and clears load state but keeps videoUrl, so a later startVideo loads the
        // same url again.
        removeCallbacks(progressTask);
        videoView.stopPlayback();
        prepared = false;
        loading = false;
        unregister(batteryReceiver);
        batteryReceiver = null;
        unregister(netReceiver);
        netReceiver = null;
        if (playerListener != null) {
            playerListener.onReleased();
        }
    }

    public void releasePlayer() {
        release();
    }
}
