/*
 * Hosts the practice view, a large centred count-in number and the control overlay, and drives up
 * to three TrackPlayer tracks plus a count-in that comes either from a MusicPlayer or from the
 * shared AudioTrackManager beat. setupPractise prepares the players through prepareAll, passes
 * their volumes to the control, then calls bindListeners, which connects control callbacks, a
 * PlaybackBridge for the view and per-track listeners, before the view gets its page data. Each
 * track's onPrepared records its ready flag and answers with isAllReady, and any state change
 * clears that flag. scoreStarted marks that a count-in is due: onStart plays the count-in when it
 * is set and otherwise toggles the view, and when the count-in finishes the flag is cleared and
 * the view is toggled on the handler.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualevel.www.appcommonlibary.models.LessonsModel;
import app.player.callback.PlaybackCallback;
import com.talvalio.book.genpulianxi.player.TrackPlayer;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.DensityUtils;
import com.zalrabex.billing.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FollowTimePractiseXXXLayout extends RelativeLayout {

    /**
     * Log tag; PlaybackBridge also uses it for its seek logs.
     */
    final String tag = this.getClass().getSimpleName();
    FollowTimePractiseXXXView view;

    /**
     * Null when the score URL is empty; in that case the AudioTrackManager beat is used instead, a
     * choice repeated in applyFirstBarBeat, pausePractice, pausePlayback, release and
     * bindListeners.
     */
    MusicPlayer scorePlayer;
    /**
     * The three tracks stay null when their URL is empty, and every loop over them checks each one
     * for null.
     */
    TrackPlayer mainPlayer;
    TrackPlayer subPlayer;
    TrackPlayer thirdPlayer;
    public FollowTimePractiseXControl control;

    private FollowTimePractiseListener listener;
    private HashMap<Integer, Integer> indexMap = new HashMap<>();
    /**
     * Ready flags are set by each track's onPrepared callback and cleared by its onStateChanged
     * callback.
     */
    private boolean mainReady;
    private boolean subReady;
    private boolean thirdReady;
    private Context context;
    private TextView countText;
    private int lessonIndex;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the layout; toasts,
     * count-in text and all PlaybackBridge work are posted here.
     */
    final Handler handler = new Handler();

    /**
     * True while a count-in should play before the tracks. The prepare methods set it, as do
     * StartPlayersRunnable, SeekStatusRunnable and an onStart with the view not paused; count-in
     * completion or stop clears it.
     */
    boolean scoreStarted;

    private List<String> pageIds = new ArrayList<>();


    public FollowTimePractiseXXXLayout(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Needs the flags of every track that exists. With main and sub present and third null, the
     * result is mainReady && subReady. A single track falls through to the final OR, where the
     * absent tracks' flags are never set, so it returns that track's own flag. With no tracks it
     * shows a toast and returns false.
     */
    private synchronized boolean isAllReady() {
        if (mainPlayer != null && subPlayer != null && thirdPlayer != null) {
            return mainReady && subReady && thirdReady;
        } else if (mainPlayer != null && subPlayer != null) {
            return mainReady && subReady;
        } else if (subPlayer != null && thirdPlayer != null) {
            return subReady && thirdReady;
        } else if (mainPlayer != null && thirdPlayer != null) {
            return mainReady && thirdReady;
        } else if (mainPlayer == null && subPlayer == null && thirdPlayer == null) {
            showToast("三轨音频都没,怎么玩????");
            return false;
        }
        return mainReady || subReady || thirdReady;
    }

    /**
     * Stops every track and hides the bottom control; onStart calls it right after starting the
     * count-in.
     */
    private void stopAll() {
        if (mainPlayer != null) {
            mainPlayer.stop();
        }
        if (subPlayer != null) {
            subPlayer.stop();
        }
        if (thirdPlayer != null) {
            thirdPlayer.stop();
        }
        if (control != null) {
            control.hideBottomControl();
        }
    }
    /**
     * Sets the beat engine's tempo from the first bar. bpm defaults to 60 when there is no bar
     * data or the value is not positive, and is then scaled by the view's outer speed and
     * truncated. For example, 90 at speed 1.5 gives 135, and 101 at 0.75 gives 75.
     */
    private void applyFirstBarBeat() {
        MusicSignIPBarModel firstInfo = view.getFirstBarData();
        float outSpeed = view.getOutSpeed();
        double bpm = 60.0;
        if (firstInfo != null) {
            firstInfo.getBeats();
            firstInfo.getBeatsType();
            bpm = firstInfo.getSpeed();
            Logger.debug(tag, "第一小结的数据是" + firstInfo.toString());
        } else {
            Logger.debug(tag, "第一小结的 未获取任何数据");
        }
        if (bpm <= 0) {
            bpm = 60;
        }
        if (outSpeed > 0) {
            bpm = (int) (bpm * outSpeed);
        }
        // Only the AudioTrackManager path is configured here, always as 4 beats of 4; a
        // MusicPlayer count-in keeps its own timing.
        if (scorePlayer == null) {
            AudioTrackManager.getInstance().configureBeat(4, 4, bpm);
        }
    }
    /**
     * Posting through the handler lets this be called from the player callback threads as well as
     * the UI thread.
     */
    private void showToast(final String message) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                ToastUtils.show(message);
            }
        });
    }

    /**
     * Both paths set scoreStarted, so the first onStart plays a count-in. An empty URL resets the
     * beat engine to a 4/4 beat at 80 bpm and returns false.
     */
    private boolean prepareScorePlayer(String playUrl) {
        if (!TextUtils.isEmpty(playUrl)) {
            scorePlayer = new MusicPlayer(context);
            scorePlayer.setUrl(playUrl);
            scorePlayer.setVolume(1);
            scorePlayer.setSpeed(1);
            scorePlayer.prepare();
            scoreStarted = true;
            return true;
        } else {
            scoreStarted = true;
            AudioTrackManager.getInstance().reset();
            AudioTrackManager.getInstance().configureBeat(4, 4, 80);
            return false;
        }
    }

    /**
     * When the view exists, a prepared main track is always made primary and handed to the view;
     * returns whether a URL was given.
     */
    private boolean prepareMainPlayer(String playUrl) {
        if (!TextUtils.isEmpty(playUrl)) {
            mainPlayer = new TrackPlayer(context);
            mainPlayer.setDataSource(playUrl);
            mainPlayer.setVolume(1, true);
            mainPlayer.setSpeed(1);
            mainPlayer.prepare();
            if (view != null) {
                mainPlayer.setPrimary(true);
                view.setMainPlayer(mainPlayer);
            }
            return true;
        }
        return false;
    }

    /**
     * b is whether the sub track was prepared. This track becomes the view's primary only when b
     * is false and there is no main track.
     */
    private void prepareThirdPlayer(String playUrl, boolean b) {
        if (!TextUtils.isEmpty(playUrl)) {
            thirdPlayer = new TrackPlayer(context);
            thirdPlayer.setDataSource(playUrl);
            thirdPlayer.setVolume(1, true);
            thirdPlayer.setSpeed(1);
            thirdPlayer.prepare();
            if (view != null&&!b&&mainPlayer == null) {
                thirdPlayer.setPrimary(true);
                view.setMainPlayer(thirdPlayer);
            }
        }
    }

    /**
     * b is whether the main track was prepared, so sub becomes the view's primary only when main
     * is absent; returns whether a URL was given.
     */
    private boolean prepareSubPlayer(String playUrl, boolean b) {
        if (!TextUtils.isEmpty(playUrl)) {
            subPlayer = new TrackPlayer(context);
            subPlayer.setDataSource(playUrl);
            subPlayer.setVolume(1, true);
            subPlayer.setSpeed(1);
            subPlayer.prepare();
            if (view != null&&!b) {
                subPlayer.setPrimary(true);
                view.setMainPlayer(subPlayer);
            }
            return true;
        }
        return false;

    }

    /**
     * Children are added in stacking order: the practice view at the bottom, the count text over
     * it, and the control overlay on top, which starts with its bottom control hidden.
     */
    private void initViews(Context context) {
        this.context = context;
        view = new FollowTimePractiseXXXView(context);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        addView(view);
        countText = new TextView(context);
        countText.setGravity(Gravity.CENTER);
        // A 400dp square, centred in the layout, holds the count-in digit.
        LayoutParams countParams = new LayoutParams(DensityUtils.dp2px(context, 400), DensityUtils.dp2px(context, 400));
        countParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        countText.setLayoutParams(countParams);
        countText.setTextColor(0xff4A90E2);
        // dp2px already gives pixels, so the size is set in raw px to keep it from being scaled
        // twice.
        countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(context, 200));
        addView(countText);
        control = new FollowTimePractiseXControl(context);
        LayoutParams controlParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        control.setLayoutParams(controlParams);
        addView(control);
        control.hideBottomControl();
    }

    /**
     * Order matters: main is prepared before sub, and sub before third, because a later track
     * becomes primary only when no track before it was prepared. An empty URL leaves that
     * player null.
     */
    public void prepareAll(String mainUrl, String subUrl, String thirdUrl, String scoreUrl) {
        // The count-in is prepared first so that scoreStarted and the beat engine are set before
        // any track exists.
        prepareScorePlayer(scoreUrl);
        boolean mainScuess = prepareMainPlayer(mainUrl);
        boolean subScuess = prepareSubPlayer(subUrl, mainScuess);
        prepareThirdPlayer(thirdUrl, subScuess);
    }

    /**
     * Pending handler posts are removed before the players are released, so queued seek, start or
     * toast runnables never reach released players. The beat engine is destroyed only when no
     * MusicPlayer count-in was used.
     */
    public void release() {
        if (view != null) {
            view.resetPlay();
            view.release();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mainPlayer != null) {
            mainPlayer.release();
        }
        if (subPlayer != null) {
            subPlayer.release();
        }
        if (thirdPlayer != null) {
            thirdPlayer.release();
        }
        if (scorePlayer != null) {
            Logger.log("预备拍结束开始");
            scorePlayer.release();
            Logger.log("预备拍结束完成");
        } else {
            AudioTrackManager.getInstance().destroy();
        }
        if (control != null) {
            control.releaseControl();
        }
    }

    /**
     * Stops the view's audio, stops the count-in source in use and puts the control into its
     * paused state; the beat engine gets the code 3.
     */
    public void pausePractice() {
        if (view != null) {
            view.stopAudio();
        }
        if (scorePlayer == null) {
            AudioTrackManager.getInstance().stopPlayback(3);
        } else {
            scorePlayer.pause();
        }
        if (control != null) {
            control.pauseControl();
        }
    }

    public void resetControlState(){
        if(control!=null){
            control.initCourseToolState();
        }
    }

    /**
     * The index is stored even when it is out of range, but the view gets the lesson's speed and
     * cycle limits only for an index within the list; the control always gets the list.
     */
    public void bindLesson(List<LessonsModel.DataBean.ResourceBean> lessons, int index, String lessonid) {
        lessonIndex = index;
        if (lessons != null && index < lessons.size()) {
            if (view != null) {
                LessonsModel.DataBean.ResourceBean bean = lessons.get(index);
                if (bean != null) {
                    String bpm = bean.getSpeed();
                    String limit = bean.getCycle();
                    String cycle_limit = bean.getCycle_limit();
                    String speed_limit = bean.getSpeed_limit();
                    view.setTimeLimits(bpm, limit, cycle_limit, speed_limit);
                    view.setPostion(index);
                }

            }
        }
        if (control != null) {
            control.setLessonList(lessons, index, lessonid);
        }
    }

    public void setFollowTimePractiseListener(FollowTimePractiseListener followTimePractiseListener) {
        this.listener = followTimePractiseListener;
    }

    /**
     * Pauses only the count-in source: the MusicPlayer if there is one, otherwise the beat engine
     * with code 3.
     */
    public void pausePlayback() {
        if (scorePlayer != null) {
            scorePlayer.pause();
        } else {
            AudioTrackManager.getInstance().stopPlayback(3);
        }
    }

    /**
     * Null pages do nothing. An empty focusId stores the pages and sets the play status but
     * prepares no audio. The players must exist before bindListeners runs, because it attaches
     * listeners only to non-null tracks, and setPageData runs last, once everything is wired.
     */
    public void setupPractise(List<String> pages, String focusId, float slowRatio, String main, String sub, String third, String score) {
        if (pages != null) {
            pageIds = pages;
            if (control != null) {
                control.setPlayStatus(true);
            }
            if (view != null && !TextUtils.isEmpty(focusId)) {
                prepareAll(main, sub, third, score);
                float scale = 0;
                if (mainPlayer != null) {
                    scale = mainPlayer.getVolume();
                }
                float scale1 = 0;
                if (subPlayer != null) {
                    scale1 = subPlayer.getVolume();
                }
                float scale2 = 0;
                if (thirdPlayer != null) {
                    scale2 = thirdPlayer.getVolume();
                }
                // Volumes go in the order third, main, sub, and an absent track counts as 0.
                control.updateVolumeLevel(scale2, scale, scale1);
                bindListeners();
                view.setPageData(pages, focusId, slowRatio);
            }
        }

    }

    /**
     * Must run after prepareAll; a track created later would get no progress or ready listener.
     */
    public void bindListeners() {
        control.setFollowTimePractiseControlListener(new FollowTimeCallback() {
            @Override
            public void onPathChanged(String lesson_id) {
                control.showBottomControl();
            }

            @Override
            public void setLessons(int lessonIndex1, List<LessonsModel.DataBean.ResourceBean> lessons) {
                if(listener!=null){
                    listener.onLessonChange(lessonIndex1,lessons);
                }
            }

            @Override
            public void onFinish() {
                if(listener!=null){
                    listener.onBack();
                }
            }

            // Accepts speeds from 0.3 to 1.8 inclusive and applies them to the view and every
            // track. A value outside that range, such as 2.0, only shows a toast and changes
            // nothing.
            @Override
            public void onProgress(float speed) {
                if (speed > 1.8) {
                    ToastUtils.show("最快1.8");
                    return;
                }
                if (speed < 0.3) {
                    ToastUtils.show("最慢0.3");
                    return;
                }
                if (view != null) {
                    view.setSpeed(speed);
                }
                if (mainPlayer != null) {
                    mainPlayer.setSpeed(speed);
                }
                if (subPlayer != null) {
                    subPlayer.setSpeed(speed);
                }
                if (thirdPlayer != null) {
                    thirdPlayer.setSpeed(speed);
                }
            }

            // In repeat-mark mode both a start mark and an end mark are required before anything
            // plays.
            @Override
            public void onStart() {
                if (view.isRepeatMarkMode()) {
                    if (!view.hasStarted) {
                        Toast.makeText(context, "你还未设置需要重复的起点标记", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!view.endMarkSet) {
                        Toast.makeText(context, "你还未设置需要重复的终点标记", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // When the view is not paused from outside, a fresh count-in is scheduled before
                // playing.
                if (view != null) {
                    boolean pause = view.getOutPause();
                    if (!pause) {
                        scoreStarted = true;
                    }
                }
                // The tracks are stopped while the count-in plays; its completion listener later
                // shows the control and toggles the view. Without a MusicPlayer, the beat engine
                // starts only if it reports paused with code 2, and is otherwise stopped with code
                // 2.
                if (scoreStarted) {
                    if (scorePlayer != null) {
                        Logger.log("startPlay cccc1");
                        if(view!=null){
                            scorePlayer.setDelay(view.getPlayPrePlayTime());
                        }
                        scorePlayer.start();
                        stopAll();
                    } else {
                        boolean paused = AudioTrackManager.getInstance().isPaused(2);
                        if (paused) {
                            if (countText != null) {
                                countText.setText("");
                            }
                            applyFirstBarBeat();
                            AudioTrackManager.getInstance().play("");
                            stopAll();
                        } else{
                            AudioTrackManager.getInstance().stopPlayback(2);
                        }
                    }
                }else{
                    if(view!=null) {
                        view.togglePlay();
                    }
                }
                // A failure in the metronome control is caught and printed, so it cannot undo the
                // playback already started above.
                try {
                    if (control != null) {
                        FollowTimePractiseJiePaiQiControl jiePaiQiControl = control.jiePaiQiControl;
                        if (jiePaiQiControl != null) {
                            jiePaiQiControl.startPractice();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            // Flips the repeat-mark mode on both the view and the control icon, and returns the
            // mode as it was before the flip.
            @Override
            public boolean isPlaying() {
                boolean repeatMarkMode = false;
                if (view != null) {
                    repeatMarkMode = view.isRepeatMarkMode();
                    if (!repeatMarkMode) {
                        view.setOutRepeatStatus(true);
                        control.setIvRepeatStatus(true);
                    } else {
                        view.setOutRepeatStatus(false);
                        control.setIvRepeatStatus(false);
                    }
                }
                return repeatMarkMode;
            }

            @Override
            public void onStop() {
                if (view != null) {
                    view.stopOutPlayIfPaused();
                }
            }

            // The next three callbacks set the volume of the third, sub and main track
            // respectively.
            @Override
            public void onSeek(float thirdVolume) {
                if (thirdPlayer != null) {
                    thirdPlayer.setVolume(thirdVolume, true);
                }
            }

            @Override
            public void onSpeedChanged(float subVolume) {
                if (subPlayer != null) {
                    subPlayer.setVolume(subVolume, true);
                }
            }

            @Override
            public void onVolumeChanged(float mainVolume) {
                if (mainPlayer != null) {
                    mainPlayer.setVolume(mainVolume, true);
                }
            }

            @Override
            public void onPause() {
            }


        });
        // The bridge routes the view's start, pause, seek and scroll requests back to this
        // layout's players through the handler.
        view.setClipViewListener(new PlaybackBridge(this));


        // The three track listeners are alike: view updates come only from the callback whose
        // isChecked is true, while every track records its own ready flag.
        if (mainPlayer != null) {
            mainPlayer.setProgressCallback(new TrackPlayer.TrackPlayerListener() {
                @Override
                public void onPosition(String page_id, long current_time, long total, boolean isChecked) {
                    if (isChecked) {
                        view.updateTickTime(current_time, total);
                    }
                }

                @Override
                public void onTrackInfo(String page_id, boolean has_instr, boolean has_main_audio, long seek_position) {
                }

                // The ready flag takes isChecked, and the player gets back whether every existing
                // track is now ready.
                @Override
                public boolean onPrepared(String lessonId, boolean isChecked, boolean hasError) {
                    mainReady = isChecked;
                    boolean allReady = isAllReady();
                    return allReady;
                }

                @Override
                public void onProgress(String lesson_id, long play_time, int play_length, boolean isChecked) {
                    if (isChecked) {
                        view.onPlaybackProgress(play_time, play_length);
                    }
                }

                // Any state change marks the track as not ready until it is prepared again.
                @Override
                public void onStateChanged(String lesson_id, int play_state, boolean isChecked) {
                    mainReady = false;
                    if (isChecked) {
                        view.onPlayerState(play_state);
                    }
                }
            });
        }
        if (subPlayer != null) {
            subPlayer.setProgressCallback(new TrackPlayer.TrackPlayerListener() {
                @Override
                public void onPosition(String page_id, long current_time, long total, boolean isChecked) {
                    if (isChecked) {
                        view.updateTickTime(current_time, total);
                    }
                }

                @Override
                public void onTrackInfo(String page_id, boolean has_instr, boolean has_main_audio, long seek_position) {
                }

                @Override
                public boolean onPrepared(String lessonId, boolean isChecked, boolean hasError) {
                    subReady = isChecked;
                    boolean allReady = isAllReady();
                    return allReady;
                }

                @Override
                public void onProgress(String lesson_id, long play_time, int play_length, boolean isChecked) {
                    if (isChecked) {
                        view.onPlaybackProgress(play_time, play_length);
                    }
                }

                @Override
                public void onStateChanged(String lesson_id, int play_state, boolean isChecked) {
                    subReady = false;
                    if (isChecked) {
                        view.onPlayerState(play_state);
                    }
                }
            });
        }
        if (thirdPlayer != null) {
            thirdPlayer.setProgressCallback(new TrackPlayer.TrackPlayerListener() {
                @Override
                public void onPosition(String page_id, long current_time, long total, boolean isChecked) {
                    if (isChecked) {
                        view.updateTickTime(current_time, total);
                    }
                }

                @Override
                public void onTrackInfo(String page_id, boolean has_instr, boolean has_main_audio, long seek_position) {
                }

                @Override
                public boolean onPrepared(String lessonId, boolean isChecked, boolean hasError) {
                    thirdReady = isChecked;
                    boolean allReady = isAllReady();
                    return allReady;
                }

                @Override
                public void onProgress(String lesson_id, long play_time, int play_length, boolean isChecked) {
                    if (isChecked) {
                        view.onPlaybackProgress(play_time, play_length);
                    }
                }

                @Override
                public void onStateChanged(String lesson_id, int play_state, boolean isChecked) {
                    thirdReady = false;
                    if (isChecked) {
                        view.onPlayerState(play_state);
                    }
                }
            });
        }

        if (mainPlayer == null && subPlayer == null && thirdPlayer == null) {
            ToastUtils.show("没有音频,要怎么玩(- -)!???");
        }
        // Count-in completion clears scoreStarted and then, on the handler, shows the bottom
        // control and toggles the view to start the practice.
        if (scorePlayer != null) {
            scorePlayer.setListener(new MusicPlayer.PlaybackListener() {
                @Override
                public void onPlayStateChanged(boolean playing) {

                }

                @Override
                public void onPrepared2() {

                }

                @Override
                public void onComplete() {
                    Logger.log("complete 预备拍结束" + System.currentTimeMillis());
                    scoreStarted = false;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (control != null) {
                                control.showBottomControl();
                            }
                            if(view!=null) {
                                view.togglePlay();
                            }
                        }
                    });
                }
            });
        } else {
            AudioTrackManager.getInstance().setListener(new PlaybackCallback() {
                @Override
                public void onState(int state) {
                    Logger.log("overType 预备拍结束" + System.currentTimeMillis());
                    scoreStarted = false;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (control != null) {
                                control.showBottomControl();
                            }
                            if(view!=null) {
                                view.togglePlay();
                            }
                        }
                    });
                }

                // A stopped beat count-in clears scoreStarted and blanks the count text without
                // starting the view.
                @Override
                public void onPrepared() {
                    Logger.log("stopType 预备拍被停止了" + System.currentTimeMillis());
                    scoreStarted = false;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (countText != null) {
                                String text = "";
                                countText.setText(text);
                            }
                        }
                    });
                }

                // Shows the 1-based beat number: pos 0 displays 1 and pos 3 displays 4.
                @Override
                public void onProgress(int sign_id, final int pos, int tick_pos, double percent) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (countText != null) {
                                String text = "" + (pos + 1);
                                countText.setText(text);
                            }

                        }
                    });
                }
            });
        }
    }


    public FollowTimePractiseXXXLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);

    }


    /**
     * Lesson change and back requests coming from the control are forwarded to the host through
     * this listener.
     */
    public interface FollowTimePractiseListener {
        void onLessonChange(int lessonIndex, List<LessonsModel.DataBean.ResourceBean> lessons);

        void onBack();
    }

}
