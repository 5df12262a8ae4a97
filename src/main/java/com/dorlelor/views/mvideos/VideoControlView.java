/*
 * Draws one video slot over a SurfaceView: cover, loading, error and centre views, plus a title
 * bar and a control bar that a surface tap shows and a three-second timer hides. Playback lives in
 * a VideoMediaPlayer that the view only borrows. The view counts as current only while the
 * player's position equals fromPosition, the player is prepared and this view's surface exists. A
 * play tap pauses or resumes that player when the view is current; otherwise it hands fromPosition
 * and the surface holder to the ViewListener. Progress, buffer, loading and cover state are pushed
 * in from outside through the public show, hide and update methods.
 */
package com.dorlelor.views.mvideos;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorlelor.R;

import java.io.File;
import java.util.Locale;

/**
 * 视频播放控件: the surface, cover, loading and error views and the control bars of one video
 * view. Playback itself belongs to a VideoMediaPlayer that several views may share; the view
 * owns a position (-1 for the full-screen view) and asks its listener to start playback, while
 * the caller routes the player's reports back to the view. The play button pauses or resumes
 * when this view is the one playing, and otherwise reports onPlayClick.
 */
public class VideoControlView extends FrameLayout {

    /**
     * Callbacks carry this view's fromPosition, so one listener can serve many views.
     */
    public interface ViewListener {
        /**
         * Play was pressed while this view is not current; holder is this view's surface for the
         * player to draw on.
         */
        void onPlayClick(int position, SurfaceHolder holder);

        /**
         * The surface is gone, and the player has already been detached from it.
         */
        void onSurfaceDestroyed(int position);

        /** @param path 当前视频地址 */
        void onFullScreenClick(int position, String path);

        /**
         * The surface exists, which happens only after prepareSurface made it visible.
         */
        void onSurfaceCreated(int position);
    }

    /** 隐藏顶部控件 */
    public static final String HIDETOPCONTROLLERTAG = "\u9690\u85cf\u9876\u90e8\u63a7\u4ef6";
    /** 隐藏底部控件 */
    public static final String HIDEBOTTOMCONTROLLERTAG = "\u9690\u85cf\u5e95\u90e8\u63a7\u4ef6";

    /**
     * Milliseconds before hideTask hides the bars after a show or a finished seek drag.
     */
    private static final long HIDE_DELAY = 3000L;

    private final SurfaceView surfaceView;
    private final ImageView coverView;
    private final ImageView centerButton;
    private final ProgressBar loadingView;
    private final LinearLayout errorView;
    private final LinearLayout topBar;
    private final TextView titleText;
    private final LinearLayout bottomBar;
    private final ImageView playButton;
    private final TextView currentText;
    private final SeekBar seekBar;
    private final TextView totalText;
    private final ImageView fullScreenButton;
    /**
     * Shared player. In this view it is only passed paths, paused, resumed, sought, queried and
     * detached, never created or released.
     */
    private VideoMediaPlayer player;
    private ViewListener listener;
    /**
     * Slot index compared with player.getPosition() to tell whether the shared player is playing
     * here.
     */
    private int fromPosition;
    /**
     * Never null; empty means no video, and setVideoMediaPlayer then passes nothing to the player.
     */
    private String path = "";
    /**
     * Follows the SurfaceHolder callbacks; isCurrent needs it, so a view whose surface is gone
     * never counts as playing.
     */
    private boolean surfaceCreated;
    private boolean fullScreen;

    /**
     * Hides both bars. Besides being posted by the timer, it is also run directly for an immediate
     * hide.
     */
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hideControlView(HIDETOPCONTROLLERTAG);
            hideControlView(HIDEBOTTOMCONTROLLERTAG);
        }
    };

    public VideoControlView(Context context) {
        this(context, null);
    }

    public VideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        // Stays GONE until prepareSurface, so no surface exists and surfaceCreated stays false
        // before then.
        surfaceView.setVisibility(GONE);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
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
        topBar.setPadding(dp(12), 0, dp(12), 0);
        titleText = label(context, 14);
        titleText.setSingleLine(true);
        topBar.addView(titleText);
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
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        totalText = label(context, 12);
        bottomBar.addView(totalText);
        fullScreenButton = new ImageView(context);
        fullScreenButton.setImageResource(R.drawable.mn_player_ic_fullscreen);
        bottomBar.addView(fullScreenButton, new LinearLayout.LayoutParams(dp(32), dp(32)));
        bottomBar.setVisibility(GONE);
        addView(bottomBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44), Gravity.BOTTOM));

        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceCreated = true;
                if (listener != null) {
                    listener.onSurfaceCreated(fromPosition);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceCreated = false;
                // The player is detached from the holder before the listener is told.
                if (player != null) {
                    player.detach(holder);
                }
                if (listener != null) {
                    listener.onSurfaceDestroyed(fromPosition);
                }
            }
        });
        OnClickListener playClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayButton();
            }
        };
        playButton.setOnClickListener(playClick);
        centerButton.setOnClickListener(playClick);
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In full screen the button exits, and exitFullScreen itself reports
                // onFullScreenClick; otherwise the button reports directly. Both directions
                // therefore reach the listener through the same call.
                if (fullScreen) {
                    exitFullScreen();
                } else if (listener != null) {
                    listener.onFullScreenClick(fromPosition, path);
                }
            }
        });
        surfaceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom bar decides: if it is visible, both bars hide at once; if hidden,
                // both show and the timer is armed.
                if (bottomBar.getVisibility() == VISIBLE) {
                    hideTask.run();
                } else {
                    showController();
                    startHideControllerTimer();
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    currentText.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Cancels the auto-hide so the bars stay up during the drag.
                removeCallbacks(hideTask);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Seeks only when this view is current; a drag on an idle view moves only the bar
                // and the time text.
                if (isCurrent()) {
                    player.seekTo(bar.getProgress());
                }
                // Re-arms the hide timer that the drag start cancelled.
                startHideControllerTimer();
            }
        });
        // Starts at 00:00 of 00:00 with an empty bar.
        updateProgress(0, 0);
    }

    private int dp(float value) {
        // Truncated to int; at density 3, dp(12) is 36 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private TextView label(Context context, int sizeSp) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setPadding(dp(4), 0, dp(4), 0);
        return view;
    }

    private static String formatTime(int ms) {
        int seconds = ms / 1000;
        // Minutes are not capped at 59: 90000 ms gives 01:30, and 4000000 gives 66:40.
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Whether the shared player is playing for this view. */
    private boolean isCurrent() {
        // All four must hold. If the player is prepared at slot 2 but this view is slot 3, or the
        // slot matches but this surface was destroyed, the view is not current.
        return player != null && surfaceCreated && player.getPosition() == fromPosition && player.isPrepared();
    }

    private void onPlayButton() {
        // A current view toggles the player directly; any other view asks the listener to play
        // here and passes its own surface.
        if (isCurrent()) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.resume();
            }
        } else if (listener != null) {
            listener.onPlayClick(fromPosition, getSurfaceHolder());
        }
    }

    private Activity activity() {
        Context context = getContext();
        // Unwraps ContextWrapper layers until an Activity turns up; null makes the full-screen
        // methods skip orientation and window flags.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // ------------------------------------------------------------ player and surface

    public void setVideoMediaPlayer(VideoMediaPlayer player) {
        this.player = player;
        // The path is pushed only when one is set; an empty path leaves the player untouched.
        if (player != null && path.length() > 0) {
            player.setVideoPath(fromPosition, path);
        }
    }

    public void setFromPosition(int position) {
        // Changes the slot only; the path and the player are not touched.
        this.fromPosition = position;
    }

    public void setViewListener(ViewListener listener) {
        this.listener = listener;
    }

    public void setVideoPath(int position, String path) {
        // Stores the position as well, so this call also decides which slot the view is.
        this.fromPosition = position;
        this.path = path == null ? "" : path;
        // The title is the last path segment, so /videos/lesson.mp4 shows lesson.mp4, and an empty
        // path gives an empty title.
        titleText.setText(new File(this.path).getName());
        if (player != null) {
            player.setVideoPath(position, this.path);
        }
    }

    public SurfaceHolder getSurfaceHolder() {
        return surfaceView.getHolder();
    }

    /** Shows the surface; onSurfaceCreated follows once it exists. */
    public void prepareSurface() {
        // Only makes the surface visible; surfaceCreated and onSurfaceCreated follow once the
        // system creates it.
        surfaceView.setVisibility(VISIBLE);
    }

    public void createSurface() {
        prepareSurface();
    }

    public void showSurface() {
        prepareSurface();
    }

    public boolean isSurfaceCreated() {
        return surfaceCreated;
    }

    public boolean isSurfaceReady() {
        return surfaceCreated;
    }

    /** Drops the surface and goes back to the look before playback. */
    public void reset() {
        // Hiding the SurfaceView destroys its surface, which fires surfaceDestroyed, detaches the
        // player and tells the listener.
        surfaceView.setVisibility(GONE);
        // The pending hide is cancelled, and then the bars are hidden at once.
        removeCallbacks(hideTask);
        hideTask.run();
        hideLoading();
        hideErrorView();
        showCover();
        // setPlayStatus(false) leaves the centre button as showCover just set it.
        setPlayStatus(false);
        updateProgress(0, 0);
    }

    public void releaseSurface() {
        reset();
    }

    public void resetView() {
        reset();
    }

    // ------------------------------------------------------------ full screen

    public void enterFullScreen() {
        // Changes only the icon, orientation and window flags; unlike exitFullScreen, it reports
        // nothing to the listener.
        fullScreen = true;
        fullScreenButton.setImageResource(R.drawable.mn_player_ic_fullscreen_exit);
        Activity activity = activity();
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void showFullScreen() {
        enterFullScreen();
    }

    /** Back to portrait; the listener's onFullScreenClick hands playback back. */
    public void exitFullScreen() {
        fullScreen = false;
        fullScreenButton.setImageResource(R.drawable.mn_player_ic_fullscreen);
        Activity activity = activity();
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Reports with the same position and path as a button press, so the listener handles both
        // directions in onFullScreenClick.
        if (listener != null) {
            listener.onFullScreenClick(fromPosition, path);
        }
    }

    // ------------------------------------------------------------ controls

    /** @param tag HIDETOPCONTROLLERTAG or HIDEBOTTOMCONTROLLERTAG */
    public void hideControlView(String tag) {
        // Tags are matched with equals, so only these two constants hide anything and any other
        // string does nothing.
        if (HIDETOPCONTROLLERTAG.equals(tag)) {
            topBar.setVisibility(GONE);
        } else if (HIDEBOTTOMCONTROLLERTAG.equals(tag)) {
            bottomBar.setVisibility(GONE);
        }
    }

    public void hideControl(String tag) {
        hideControlView(tag);
    }

    public void applyControllerTag(String tag) {
        hideControlView(tag);
    }

    public void showTopControl() {
        topBar.setVisibility(VISIBLE);
    }

    public void showBottomControl() {
        bottomBar.setVisibility(VISIBLE);
    }

    public void showController() {
        showTopControl();
        showBottomControl();
    }

    /** Hides both bars after three seconds. */
    public void startHideControllerTimer() {
        // Removing first keeps only the newest timer, so each show restarts the full three
        // seconds.
        removeCallbacks(hideTask);
        postDelayed(hideTask, HIDE_DELAY);
    }

    /** @param playing shows the pause icon while playing and the play icon otherwise */
    public void setPlayStatus(boolean playing) {
        playButton.setImageResource(playing ? R.drawable.mn_player_pause : R.drawable.mn_player_play);
        // Only playing hides the centre button; false changes just the icon, and showCover or
        // showReplay bring the button back.
        if (playing) {
            centerButton.setVisibility(GONE);
        }
    }

    public void setBitmapCover(Bitmap bitmap) {
        coverView.setImageBitmap(bitmap);
    }

    public void showCover() {
        coverView.setVisibility(VISIBLE);
        // Puts back the usual icon in case showReplay changed it.
        centerButton.setImageResource(R.drawable.mn_player_center_play);
        centerButton.setVisibility(VISIBLE);
    }

    public void hideCover() {
        coverView.setVisibility(GONE);
        centerButton.setVisibility(GONE);
    }

    /** Clears the cover, replay and error views for playback. */
    public void refreshControls() {
        // Does not show the surface; showPlayView does that as well.
        hideCover();
        hideErrorView();
    }

    public void refreshController() {
        refreshControls();
    }

    /** Shows the surface in place of the cover. */
    public void showPlayView() {
        surfaceView.setVisibility(VISIBLE);
        hideCover();
    }

    /** Offers playing again from the start. */
    public void showReplay() {
        // Uses a different icon from showCover, which restores the usual one.
        centerButton.setImageResource(R.drawable.mn_player_play_center);
        centerButton.setVisibility(VISIBLE);
    }

    public void showLoading() {
        loadingView.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(GONE);
    }

    public void showErrorView() {
        // Loading is hidden first so the spinner and the error view never show together.
        hideLoading();
        errorView.setVisibility(VISIBLE);
    }

    public void showError() {
        showErrorView();
    }

    public void hideErrorView() {
        errorView.setVisibility(GONE);
    }

    // ------------------------------------------------------------ progress

    /** @param current played ms of total ms */
    public void updateProgress(int current, int total) {
        // A negative total becomes a max of 0, and SeekBar clamps progress into 0..max, so a -1
        // duration shows an empty bar.
        seekBar.setMax(Math.max(total, 0));
        seekBar.setProgress(current);
        updateTime(current, total);
    }

    public void updateTime(int current, int total) {
        currentText.setText(formatTime(current));
        totalText.setText(formatTime(total));
    }

    /** @param buffered buffered ms of total ms */
    public void updateBufferProgress(int buffered, int total) {
        seekBar.setMax(Math.max(total, 0));
        // Buffered ms shows as secondary progress on the same scale that updateProgress uses.
        seekBar.setSecondaryProgress(buffered);
    }

    public void updateSecondaryProgress(int buffered, int total) {
        updateBufferProgress(buffered, total);
    }

    // ------------------------------------------------------------ playback

    public boolean isPlaying() {
        // False whenever another slot owns the player, even while it plays there.
        return isCurrent() && player.isPlaying();
    }

    public void pausePlay() {
        // Pauses only when playing for this view, so another slot's playback is left alone.
        if (isPlaying()) {
            player.pause();
        }
    }

    public void pauseForMobileNetwork() {
        // No network check happens here; it only pauses this view if it is playing.
        pausePlay();
    }
}
