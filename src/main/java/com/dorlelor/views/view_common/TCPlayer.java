/*
 * Layers course features over the base HWPlayer: extra buttons go into its top and bottom bars,
 * and subtitle, end-panel and guide overlays are stacked on top. The overridden base hooks turn
 * millisecond positions into whole seconds and pass them to whichever listeners are set. The isAd
 * flag stops most record and progress reports while an advertisement plays. Subtitles are parsed
 * on a worker thread and handed to the main thread under a generation number. Each progress tick
 * then picks the cue to show.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.views.mvideos.HWPlayer;
import com.tencent.rtmp.TXVodPlayer;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 课程视频播放器: the HWPlayer with what the course screens add: an ad / main video flag, a
 * sequential-play mode, an end panel (replay, next), next buttons, a guide overlay, SRT subtitles
 * and reports for watch records, progress, seeking, completion and network changes. Positions
 * reported to the screens are in seconds. The TXVodPlayer argument of the reports is null: the
 * video plays in the platform player.
 */
public class TCPlayer extends HWPlayer {

    /**
     * Called when an ad or a main video finishes, with isAd telling which; the player argument is
     * null.
     */
    public interface OnCompletionListener {
        void onCompletion(TXVodPlayer player, boolean isAd);
    }

    /**
     * Adds no methods; either form can be passed to setOnCompletionListener.
     */
    public interface CompletionListener extends OnCompletionListener {
    }

    /** Watch-segment reports. */
    public interface OnRecordListener {
        /**
         * Called together with onStart each time a main video leaves the paused state.
         */
        default void onRecordPlayBegin() {
        }

        /** @param isCompletePlay whether the segment ended with the video */
        default void onRecordPlayEnd(boolean isCompletePlay) {
        }

        default void onStart() {
        }

        /** @param isPlay whether playback goes on after the segment (a seek) */
        default void onCompleted(boolean isPlay) {
        }
    }

    public interface RecordListener extends OnRecordListener {
    }

    /** Playing-progress reports, in seconds. */
    public interface OnRPListener {
        /**
         * onRPProgress and onProgress receive the same two values on every progress tick of a main
         * video.
         */
        default void onRPProgress(int progress, int playDuration) {
        }

        default void onProgress(int progress, int playDuration) {
        }

        default void onPause() {
        }

        default void onResume() {
        }
    }

    public interface RPListener extends OnRPListener {
    }

    /**
     * Seeking reports carry no isAd check, so they also arrive while an ad plays. onSeeking and
     * onSeekBackProgress receive the same values during a drag. onSeekBack is only ever called
     * with 0.
     */
    public interface SeekBackListener {
        /** A main video is ready at seekPosition seconds, where a screen may restore its history. */
        default void onSeekBack(int seekPosition) {
        }

        default void onSeekBackProgress(int progress, int playDuration) {
        }

        default void onSeeking(int currentPosition, int allDuration) {
        }

        /** @param duration 视频总时长，单位秒 */
        default void onSeekComplete(int duration) {
        }
    }

    /** Button taps. The view-click form names the end panel's next button onNextClick. */
    public interface OnViewClickListener {
        default void onBackClick() {
        }

        default void onTitleClick() {
        }

        default void onTopBarClick() {
        }

        default void onPlayPauseClick(boolean isPlaying) {
        }

        default void onPlayModeChange(boolean isSeqPlay) {
        }

        default void onFullscreenClick() {
        }

        default void onReplayClick() {
        }

        default void onNextClick() {
        }

        default void onAutoNextClick() {
        }

        default void onFullscreenNextClick() {
        }

        default void onCommentClick() {
        }

        default void onLiveListClick() {
        }
    }

    /**
     * The type matters here: with this form both next buttons call onNextClick. With the plain
     * OnViewClickListener, the end panel's button calls onAutoNextClick and, in full screen, the
     * bar button calls onFullscreenNextClick.
     */
    public interface ViewClickListener extends OnViewClickListener {
    }

    /**
     * Every method receives null for the player.
     */
    public interface OnNetChangeListener {
        default void onNetUnavailable(TXVodPlayer player) {
        }

        default void onDisconnected(TXVodPlayer player) {
        }

        default void onNetRecovered(TXVodPlayer player) {
        }

        default void onWifiConnected(TXVodPlayer player) {
        }

        default void onNetSwitchTo4G(TXVodPlayer player) {
        }

        default void onMobileConnected(TXVodPlayer player) {
        }
    }

    public interface NetChangeListener extends OnNetChangeListener {
    }

    /**
     * Both player-created forms only extend the base interface and add nothing.
     */
    public interface OnPlayerCreatedListener extends HWPlayer.OnPlayerCreatedListener {
    }

    public interface PlayerCreatedListener extends HWPlayer.OnPlayerCreatedListener {
    }

    /**
     * Matches a cue's timing line such as "00:01:02,500 --> 00:01:04,000", with a comma or a dot
     * before the fraction. Groups 1 to 4 are the start and groups 5 to 8 the end, read by toMs.
     */
    private static final Pattern SRT_TIME = Pattern.compile(
            "(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*-->\\s*(\\d+):(\\d+):(\\d+)[,.](\\d+)");

    /**
     * The worker thread that parses subtitles posts its result through this handler, so the lists
     * and views are only touched on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ImageView modeButton;
    private final ImageView nextButton2;
    private final LinearLayout endPanel;
    private final TextView endNextButton;
    private final ImageView guideView;
    private final TextView subtitleText;
    /**
     * Parallel with subtitleLines: entry i holds the start and end milliseconds of the cue whose
     * text is subtitleLines[i].
     */
    private final List<int[]> subtitleTimes = new ArrayList<>();
    private final List<String> subtitleLines = new ArrayList<>();
    /**
     * Raised by each setZiMuInfo call; a load that finishes after a newer call sees a different
     * number and discards its cues.
     */
    private int subtitleGeneration;
    private boolean isAd;
    /**
     * true means sequential play; only setPlayMode changes it.
     */
    private boolean playMode;
    /**
     * Starts true so that the first connected event after creation is not reported as a recovery.
     */
    private boolean hadNetwork = true;
    private OnCompletionListener completionListener;
    private OnRecordListener recordListener;
    private OnRPListener rpListener;
    private SeekBackListener seekBackListener;
    private OnViewClickListener viewClickListener;
    private OnNetChangeListener netChangeListener;

    public TCPlayer(Context context) {
        this(context, null);
    }

    public TCPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView backButton = new ImageView(context);
        backButton.setImageResource(R.drawable.mn_player_back);
        // Inserted at index 0 so the back button sits left of everything already in the inherited
        // top bar; the mode button is appended at its end.
        topBar.addView(backButton, 0, new LinearLayout.LayoutParams(dp(32), dp(32)));
        modeButton = new ImageView(context);
        modeButton.setImageResource(R.drawable.nbvplayer_shunxubofang);
        topBar.addView(modeButton, new LinearLayout.LayoutParams(dp(32), dp(32)));
        nextButton2 = new ImageView(context);
        nextButton2.setImageResource(R.drawable.nbvplayer_xiayige);
        nextButton2.setVisibility(GONE);
        // Placed second in the bottom bar and hidden until setNextBtn2Status(true).
        bottomBar.addView(nextButton2, 1, new LinearLayout.LayoutParams(dp(32), dp(32)));

        subtitleText = label(context, 14);
        subtitleText.setGravity(Gravity.CENTER);
        subtitleText.setShadowLayer(3, 0, 1, 0xFF000000);
        LayoutParams subtitleParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        subtitleParams.bottomMargin = dp(48);
        // The overlays are added in the order subtitle, end panel, guide, so each later one draws
        // above the earlier ones.
        addView(subtitleText, subtitleParams);

        endPanel = new LinearLayout(context);
        endPanel.setGravity(Gravity.CENTER);
        endPanel.setBackgroundColor(0xCC000000);
        ImageView replayButton = new ImageView(context);
        replayButton.setImageResource(R.drawable.mn_player_play_center);
        endPanel.addView(replayButton, new LinearLayout.LayoutParams(dp(48), dp(48)));
        endNextButton = label(context, 15);
        endNextButton.setText(R.string.base_next);
        endNextButton.setPadding(dp(24), dp(12), dp(24), dp(12));
        endPanel.addView(endNextButton);
        endPanel.setVisibility(GONE);
        addView(endPanel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        guideView = new ImageView(context);
        guideView.setImageResource(R.drawable.nbvplayer_guide1);
        guideView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        guideView.setBackgroundColor(0x99000000);
        guideView.setVisibility(GONE);
        addView(guideView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewClickListener != null) {
                    viewClickListener.onBackClick();
                }
            }
        });
        // A title tap fires both onTitleClick and onTopBarClick.
        titleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewClickListener != null) {
                    viewClickListener.onTitleClick();
                    viewClickListener.onTopBarClick();
                }
            }
        });
        modeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewClickListener != null) {
                    // Passes the current mode without flipping it; the listener must call
                    // setPlayMode to change the icon and the flag.
                    viewClickListener.onPlayModeChange(playMode);
                }
            }
        });
        replayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewClickListener != null) {
                    viewClickListener.onReplayClick();
                }
            }
        });
        endNextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Which next callback runs depends only on the listener's interface type, not on
                // screen mode.
                if (viewClickListener instanceof ViewClickListener) {
                    viewClickListener.onNextClick();
                } else if (viewClickListener != null) {
                    viewClickListener.onAutoNextClick();
                }
            }
        });
        nextButton2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewClickListener == null) {
                    return;
                }
                // The plain listener gets onFullscreenNextClick in full screen and onNextClick
                // otherwise; ViewClickListener always gets onNextClick.
                if (viewClickListener instanceof ViewClickListener || !fullScreen) {
                    viewClickListener.onNextClick();
                } else {
                    viewClickListener.onFullscreenNextClick();
                }
            }
        });
        guideView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap on the guide hides it; setGuideViewStatus shows it again.
                guideView.setVisibility(GONE);
            }
        });
    }

    // ------------------------------------------------------------ hooks

    @Override
    protected void onVideoPrepared(MediaPlayer mp) {
        // After the base handling, a main video reports a seek-back at position 0 so the screen
        // can move it to a saved position.
        super.onVideoPrepared(mp);
        if (!isAd && seekBackListener != null) {
            seekBackListener.onSeekBack(0);
        }
    }

    @Override
    protected void onVideoCompletion(MediaPlayer mp) {
        // The finish of a main video closes the watch segment as complete; onCompleted(false) says
        // playback does not go on. The completion listener hears about ads as well.
        if (!isAd && recordListener != null) {
            recordListener.onRecordPlayEnd(true);
            recordListener.onCompleted(false);
        }
        if (completionListener != null) {
            completionListener.onCompletion(null, isAd);
        }
    }

    @Override
    protected void onProgressTick(int positionMs, int durationMs) {
        // Subtitles update on every tick, ads included. Integer division truncates, so 59,999 ms
        // is reported as 59 s.
        showSubtitle(positionMs);
        if (!isAd && rpListener != null) {
            rpListener.onRPProgress(positionMs / 1000, durationMs / 1000);
            rpListener.onProgress(positionMs / 1000, durationMs / 1000);
        }
    }

    @Override
    protected void onSeeking(int positionMs, int durationMs) {
        if (seekBackListener != null) {
            // The two seeking callbacks get identical second values.
            seekBackListener.onSeeking(positionMs / 1000, durationMs / 1000);
            seekBackListener.onSeekBackProgress(positionMs / 1000, durationMs / 1000);
        }
    }

    @Override
    protected void onUserSeek(int positionMs, int durationMs) {
        // A user seek ends the current segment as incomplete, and onCompleted(true) marks that
        // playback continues at the new spot.
        if (!isAd && recordListener != null) {
            recordListener.onRecordPlayEnd(false);
            recordListener.onCompleted(true);
        }
        if (seekBackListener != null) {
            seekBackListener.onSeekComplete(durationMs / 1000);
        }
    }

    @Override
    protected void onPlayStateChanged(boolean paused) {
        super.onPlayStateChanged(paused);
        // The base handling runs first; after that, ads produce no pause, resume or record
        // reports.
        if (isAd) {
            return;
        }
        if (rpListener != null) {
            if (paused) {
                rpListener.onPause();
            } else {
                rpListener.onResume();
            }
        }
        // Every resume of a main video opens a new watch segment.
        if (!paused && recordListener != null) {
            recordListener.onRecordPlayBegin();
            recordListener.onStart();
        }
    }

    @Override
    protected void onPlayClicked() {
        super.onPlayClicked();
        if (viewClickListener != null) {
            // isPlaying is read after the base click handling has run.
            viewClickListener.onPlayPauseClick(videoView.isPlaying());
        }
    }

    @Override
    protected void onFullScreenClicked() {
        super.onFullScreenClicked();
        if (viewClickListener != null) {
            viewClickListener.onFullscreenClick();
        }
    }

    @Override
    protected void onNetChanged(NetworkInfo info) {
        super.onNetChanged(info);
        if (netChangeListener == null) {
            return;
        }
        // A null NetworkInfo counts as disconnected. The loss is remembered so the next connection
        // can be reported as a recovery.
        if (info == null || !info.isConnected()) {
            hadNetwork = false;
            netChangeListener.onNetUnavailable(null);
            netChangeListener.onDisconnected(null);
            return;
        }
        // onNetRecovered fires once, on the first connected event after a loss, and before the
        // type-specific report.
        if (!hadNetwork) {
            netChangeListener.onNetRecovered(null);
        }
        hadNetwork = true;
        // Connected types other than Wi-Fi and mobile produce at most the recovery report.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            netChangeListener.onWifiConnected(null);
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            netChangeListener.onNetSwitchTo4G(null);
            netChangeListener.onMobileConnected(null);
        }
    }

    // ------------------------------------------------------------ source and playback

    public void setVideoSource(String url, String title) {
        // Clears the ad flag before handing the source to the base player; playback is not started
        // here.
        isAd = false;
        setUp(url, title);
    }

    public void setVideoData(String url, String title) {
        setVideoSource(url, title);
    }

    /**
     * Plays url at once; isAd marks an advertisement played before the main video.
     */
    public void play(String url, String title, boolean isAd) {
        // The end panel is hidden for the new video. isAd is set before startVideo, so the reports
        // that follow from the start see the new value.
        endPanel.setVisibility(GONE);
        setUp(url, title);
        this.isAd = isAd;
        startVideo();
    }

    public void startPlay(String url, String title, boolean isAd) {
        play(url, title, isAd);
    }

    public void resumePlay() {
        startVideo();
    }

    /** @param seconds 播放位置，单位秒 */
    public void seekTo(int seconds) {
        // Takes seconds and seeks in milliseconds: 90 seeks to 90000.
        videoView.seekTo(seconds * 1000);
    }

    /** 当前播放位置，单位秒 */
    public int getVideoCurrentPosition() {
        // Returns 0 until the base player is prepared.
        return prepared ? videoView.getCurrentPosition() / 1000 : 0;
    }

    /** 视频总时长，单位秒 */
    public int getVideoTotalDuration() {
        return prepared ? videoView.getDuration() / 1000 : 0;
    }

    /** 播放进度，0到1 */
    public float getSeekBarRate() {
        int duration = prepared ? videoView.getDuration() : 0;
        // Example: 30000 ms of 120000 gives 0.25. A duration of 0, or an unprepared player,
        // returns 0 instead of dividing.
        return duration > 0 ? videoView.getCurrentPosition() / (float) duration : 0f;
    }

    /** 是否顺序播放 */
    public boolean getPlayMode() {
        return playMode;
    }

    public void setPlayMode(boolean sequential) {
        this.playMode = sequential;
        modeButton.setImageResource(sequential ? R.drawable.nbvplayer_shunxubofang : R.drawable.nbvplayer_loop_select);
    }

    public void setVideoTitle(String title) {
        titleText.setText(title);
    }

    /**
     * @param visible shows or hides the end panel
     * @param isLast  the last video offers replay only
     */
    public void showEndPanel(boolean visible, boolean isLast) {
        endPanel.setVisibility(visible ? VISIBLE : GONE);
        // Only the next button hides for the last video; the replay button stays.
        endNextButton.setVisibility(isLast ? GONE : VISIBLE);
    }

    public void showCompleteView(boolean visible, boolean isLast) {
        showEndPanel(visible, isLast);
    }

    public void showEmptyState() {
        showError();
    }

    public void showEmptyError() {
        showError();
    }

    public void showPlayError() {
        showError();
    }

    public void setGuideViewStatus(boolean visible) {
        guideView.setVisibility(visible ? VISIBLE : GONE);
    }

    /** @param showEnter true shows the enter-full-screen icon, false the exit icon */
    public void setFullscreenBtnStatus(boolean showEnter) {
        fullScreenButton.setImageResource(showEnter ? R.drawable.mn_player_ic_fullscreen : R.drawable.mn_player_ic_fullscreen_exit);
    }

    public void setNextBtn2Status(boolean visible) {
        nextButton2.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * @param portrait true leaves full screen, false enters it
     * @param force    switches (and reports) even when already in that mode
     */
    public void switchScreenMode(boolean portrait, boolean force) {
        // Acts only when the request differs from the current mode (portrait while full screen, or
        // landscape while not), unless force is set. setScreenMode receives true for full screen.
        if (portrait == fullScreen || force) {
            setScreenMode(!portrait);
        }
    }

    public void switchToPortrait() {
        exitFullScreen();
    }

    // ------------------------------------------------------------ subtitles

    /**
     * Loads SRT subtitles from url (a path or an http address); empty clears them.
     */
    public void setZiMuInfo(final String url) {
        // The old cues and the shown text are cleared at once, before any loading, so an empty url
        // leaves no subtitles and a load still running from an earlier call is ignored.
        final int generation = ++subtitleGeneration;
        subtitleTimes.clear();
        subtitleLines.clear();
        subtitleText.setText("");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<int[]> times = new ArrayList<>();
                final List<String> lines = new ArrayList<>();
                HttpURLConnection connection = null;
                InputStream input = null;
                try {
                    // The "http" prefix also covers https addresses; anything else is opened as a
                    // file path.
                    if (url.startsWith("http")) {
                        connection = (HttpURLConnection) new URL(url).openConnection();
                        input = connection.getInputStream();
                    } else {
                        input = new java.io.FileInputStream(url);
                    }
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
                    String line;
                    StringBuilder text = null;
                    // Each timing line closes the previous cue's text and starts a new one. Blank
                    // lines and lines made only of digits (cue numbers) are skipped, and text
                    // before the first timing line is dropped because no cue is open yet.
                    // Multi-line cue text is joined with newlines.
                    while ((line = reader.readLine()) != null) {
                        Matcher matcher = SRT_TIME.matcher(line);
                        if (matcher.find()) {
                            if (text != null) {
                                lines.add(text.toString().trim());
                            }
                            times.add(new int[]{toMs(matcher, 1), toMs(matcher, 5)});
                            text = new StringBuilder();
                        } else if (text != null && line.trim().length() > 0 && !line.trim().matches("\\d+")) {
                            text.append(line.trim()).append('\n');
                        }
                    }
                    // Flushes the last cue. This keeps one text entry for each time entry.
                    if (text != null) {
                        lines.add(text.toString().trim());
                    }
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                } finally {
                    if (input != null) {
                        try {
                            input.close();
                        } catch (java.io.IOException ignored) {
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Drops the result when setZiMuInfo has been called again since this load
                        // began.
                        if (generation != subtitleGeneration) {
                            return;
                        }
                        subtitleTimes.addAll(times);
                        subtitleLines.addAll(lines);
                    }
                });
            }
        }).start();
    }

    /**
     * Adds up hours, minutes, seconds and the fraction, reading the fraction as a plain count of
     * milliseconds. Example: 00:01:02,500 gives 60000 + 2000 + 500 = 62500.
     */
    private static int toMs(Matcher matcher, int group) {
        return Integer.parseInt(matcher.group(group)) * 3600000
                + Integer.parseInt(matcher.group(group + 1)) * 60000
                + Integer.parseInt(matcher.group(group + 2)) * 1000
                + Integer.parseInt(matcher.group(group + 3));
    }

    /**
     * A linear scan takes the first cue whose range contains the position, both ends included.
     * With no such cue the empty string clears the text.
     */
    private void showSubtitle(int positionMs) {
        String shown = "";
        for (int i = 0; i < subtitleTimes.size(); i++) {
            int[] time = subtitleTimes.get(i);
            if (positionMs >= time[0] && positionMs <= time[1]) {
                shown = subtitleLines.get(i);
                break;
            }
        }
        subtitleText.setText(shown);
    }

    // ------------------------------------------------------------ listeners

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setOnRecordListener(OnRecordListener listener) {
        this.recordListener = listener;
    }

    public void setOnRPListener(OnRPListener listener) {
        this.rpListener = listener;
    }

    public void setSeekBackListener(SeekBackListener listener) {
        this.seekBackListener = listener;
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.viewClickListener = listener;
    }

    public void setOnNetChangeListener(OnNetChangeListener listener) {
        this.netChangeListener = listener;
    }
}
