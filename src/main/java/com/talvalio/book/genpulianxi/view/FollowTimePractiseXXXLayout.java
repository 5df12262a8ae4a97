/*
 * Builds its three child views once, then waits for startPractise. That call creates the tracks,
 * seeds the control bar volumes, attaches every listener and finally hands the pages to the
 * practice view. Control bar events are routed to the view and tracks, and track callbacks report
 * positions back to the view. Practice-view events go through PlayerCallback, whose tasks read
 * this class's package-visible fields. isPreparing, preBeatOn, meter and dataErr decide whether
 * play starts with a count-in and which controls react. release ends the lifecycle.
 */
package com.talvalio.book.genpulianxi.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.log.LogUtils2;
import com.dorlelor.models.PrepareLessonsModel;
import com.talvalio.R;
import selrolin.jiupai.com.followtimepraciticelibray.MusicPlayer;
import com.talvalio.book.genpulianxi.PlaybackController;
import com.talvalio.book.genpulianxi.FollowTimePractiseControlListener;
import app.player.callback.PlaybackCallback;
import selrolin.jiupai.com.followtimepraciticelibray.AudioTrackManager;
import com.talvalio.book.genpulianxi.player.TrackPlayer;
import selrolin.jiupai.com.followtimepraciticelibray.MusicSignIPBarModel;
import com.zalrabex.billing.utils.ToastUtils;
import com.zalrabex.bl.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stacks the practice view, a centered count-in number and the control bar, and keeps up to three
 * tracks (main, second, jiepai) in step with one count-in source: prepareRecorder when set,
 * otherwise the shared AudioTrackManager.
 */
public class FollowTimePractiseXXXLayout extends RelativeLayout {

    /**
     * Log tag for the LogUtils2.i and LogUtils2.e calls below.
     */
    final String tag = getClass().getSimpleName();
    /**
     * Public so callers can reach the bar; PlayerCallback and its tasks also use it directly.
     */
    public FollowTimePractiseXControl control;
    FollowTimePractiseXXXView practiseView;
    /**
     * Each track stays null when its path was empty in loadMusic and is checked for null before
     * each use in this class.
     */
    TrackPlayer mainPlayer;
    TrackPlayer secondPlayer;
    TrackPlayer jiepaiPlayer;
    Context context;
    /**
     * Created with the constructing thread's looper, so every posted task and UI update runs
     * there; release clears its queue.
     */
    final Handler handler = new Handler();
    /**
     * When isPreparing is true, the next onPlay goes through the count-in. onPlay, startPrepare,
     * CompleteTask and seekTo (with prepareRecorder) set it, and the count-in completion callbacks
     * clear it. preBeatOn comes from PlayerCallback.setLooping and meter from setIsMeter.
     */
    boolean isPreparing, preBeatOn, meter;
    /**
     * When non-null it drives the count-in, and onPlay, pausePractise, applyBeatParams and release
     * leave AudioTrackManager alone.
     */
    private MusicPlayer prepareRecorder;
    /**
     * Each track's onPrepared and onStateChanged write the three flags, and checkAllReady reads
     * them. dataErr, set through setDataErr, makes most control bar actions return early.
     */
    private boolean mainPlaying, secondPlaying, jiepaiPlaying, dataErr;
    private List<String> audioPaths = new ArrayList<>();
    PractiseListener listener;
    private TextView countText;
    /**
     * JSON text with optional integer keys "beat" and "num", parsed by applyBeatParams.
     */
    private String prepBeat;
    private PlaybackController playListener;
    /**
     * A positive value replaces the computed count-in tempo in applyBeatParams; 0 leaves it alone.
     */
    private double standByValue = 0f;
    private HashMap<Integer, Integer> indexMap = new HashMap<>();

    public FollowTimePractiseXXXLayout(Context context) {
        super(context);
        initViews(context);
    }

    public FollowTimePractiseXXXLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Children are added bottom to top, so the control bar sits over the count text, which sits
     * over the practice view.
     */
    private void initViews(Context context) {
        this.context = context;
        practiseView = new FollowTimePractiseXXXView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        practiseView.setLayoutParams(lp);
        this.addView(practiseView);

        countText = new TextView(context);
        countText.setGravity(Gravity.CENTER);
        // A fixed 400 by 400 box centered in the layout holds the count-in number.
        LayoutParams lps = new LayoutParams(DensityUtils.dp2px(context, 400), DensityUtils.dp2px(context, 400));
        lps.addRule(RelativeLayout.CENTER_IN_PARENT, LayoutParams.MATCH_PARENT);
        countText.setLayoutParams(lps);
        countText.setTextColor(0xFF4A90E2);
        // COMPLEX_UNIT_PX makes the DensityUtils result the size in pixels; showErrorView later
        // shrinks it for the error message.
        countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(context, 200));
        this.addView(countText);

        control = new FollowTimePractiseXControl(context);
        LayoutParams controlParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        control.setLayoutParams(controlParams);
        this.addView(control);
        // The bar starts hidden. The count-in completion, onControlHidden and ErrorTask show it
        // again.
        control.hideBottomControl();
    }

    /**
     * Installs a new control bar listener on each call; bindPlayerListeners calls it.
     */
    public void setControlListener() {

        control.setFollowTimePractiseControlListener(new FollowTimePractiseControlListener() {
            @Override
            public void onCourseSelected(int index, List<PrepareLessonsModel.DataBean.ItemsBean> itemList) { //谱子切换了
                if (listener != null) listener.onItemsChanged(index, itemList);
            }

            @Override
            public void onBack() {
                ((Activity) context).finish();
            }

            @Override
            public void onSpeedChanged(float progress) { //播放速度改变了
                // dataErr blocks speed changes entirely, with no toast.
                if (dataErr) return;
                // Only values from 0.3 to 1.8 inclusive are applied. For example, 2.0 shows a
                // toast and leaves every speed as it was, while 1.2 goes to the view and to all
                // tracks.
                if (progress > 1.8) {
                    ToastUtils.show(context.getString(R.string.basetxt_the_fastest_18149));
                } else if (progress < 0.3) {
                    ToastUtils.show(context.getString(R.string.basetxt_the_slowest_03149));
                } else {
                    if (practiseView != null) practiseView.setSpeed(progress);
                    if (mainPlayer != null) mainPlayer.setSpeed(progress);
                    if (secondPlayer != null) secondPlayer.setSpeed(progress);
                    if (jiepaiPlayer != null) jiepaiPlayer.setSpeed(progress);
                    // With pre-beat on, the count-in is reconfigured, because applyBeatParams
                    // scales the bar tempo by the view's out speed.
                    if (preBeatOn) applyBeatParams();
                }
            }

            @Override
            public void onPlay() {
                LogUtils2.d("startPlay cccc");
                if (dataErr) return;
                // When the view is not paused from outside, a reset always goes through the
                // count-in. Otherwise practiseView.togglePlayPause() runs directly.
                if (practiseView != null && !practiseView.getOutPause()) {
                    isPreparing = true;
                }
                // There are three count-in cases. prepareRecorder starts after its delay is taken
                // from the view; otherwise AudioTrackManager plays when isPaused(2) is true, or
                // stopPlayback(2) is called. In the first two, stopAllPlayers stops the tracks and
                // hides the bar until a completion callback shows it.
                if (isPreparing) {
                    if (prepareRecorder != null) {
                        LogUtils2.d("startPlay cccc1");
                        if (practiseView != null)
                            prepareRecorder.setDelay(practiseView.getPlayPrePlayTime());
                        prepareRecorder.start();
                        stopAllPlayers();
                    } else if (AudioTrackManager.getInstance().isPaused(2)) {
                        // The count text is cleared and the count-in parameters are applied before
                        // AudioTrackManager is called and the tracks are stopped.
                        if (countText != null) countText.setText("");
                        applyBeatParams();
                        AudioTrackManager.getInstance().play("");
                        stopAllPlayers();
                    } else {
                        // In this case no track is stopped and isPreparing stays set.
                        AudioTrackManager.getInstance().stopPlayback(2);
                    }
                } else {
                    if (practiseView != null) practiseView.togglePlayPause();
                }
                // startPractice on the metronome control runs after every branch. An exception
                // there is printed and does not undo the play step.
                try {
                    if (control != null && control.jiePaiQiControl != null) {
                        control.jiePaiQiControl.startPractice();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onRepeat() {

                if (dataErr) return;
                // The view's repeat state and the bar's repeat icon are flipped together, so the
                // icon always matches the view.
                if (practiseView != null) {
                    if (practiseView.isOutRepeat()) {
                        practiseView.setOutRepeatStatus(false);
                        control.setIvRepeatStatus(false);
                    } else {
                        practiseView.setOutRepeatStatus(true);
                        control.setIvRepeatStatus(true);
                    }
                }
            }

            @Override
            public void onControlHidden(String error) {
                control.showBottomControl();
            }

            @Override
            public void onJiePaiQiTool() {
                // Opening the metronome tool pauses playback in the view.
                if (dataErr) return;
                if (practiseView != null) practiseView.pausePlayback();
            }

            @Override
            public void onJiePaiQiVolumeChanged(float progress) { //节拍器音量发生改变
                // When pre-beat is on, the beat volume also goes to AudioTrackManager so the
                // count-in follows it. That part runs even when dataErr is set.
                if (jiepaiPlayer != null && !dataErr)
                    jiepaiPlayer.setVolume(progress, true);
                if (preBeatOn) AudioTrackManager.getInstance().setVolume(progress, true);
            }

            @Override
            public void onYueQiVolumeChanged(float progress) {
                // onYueQiVolumeChanged goes to the second track and onBanZouVolumeChanged to the
                // main track; dataErr blocks both.
                if (secondPlayer != null && !dataErr)
                    secondPlayer.setVolume(progress, true);
            }

            @Override
            public void onBanZouVolumeChanged(float progress) {
                if (mainPlayer != null && !dataErr)
                    mainPlayer.setVolume(progress, true);
            }

            @Override
            public void onMeterToggled(boolean enabled) {
                // Both colors share the same RGB, but the second has alpha 0, so the color passed
                // when disabled is fully transparent.
                if (practiseView != null) {
                    if (enabled) {
                        practiseView.setGuangbiaoColor(0xFFDA6666);
                    } else {
                        practiseView.setGuangbiaoColor(0x00DA6666);
                    }
                }

            }
        });
    }

    public void startPractise(List<String> paths, String jsonStr, float progress, String main, String second,
                              String jiepai, String prepareSound) {
        // A null list returns before any change. With an empty jsonStr, only the paths and play
        // status are set, and no track, listener or page is loaded.
        if (paths == null) return;
        this.audioPaths = paths;
        if (control != null)
            control.setPlayStatus(true);
        if (practiseView != null && !TextUtils.isEmpty(jsonStr)) {
            // loadMusic must come first, because the volumes read below come from the tracks it
            // creates and bindPlayerListeners attaches to those same tracks.
            loadMusic(main, second, jiepai, prepareSound);
            // A missing track shows 0. The beat value comes from AudioTrackManager instead when
            // pre-beat is on.
            float tempoV = mainPlayer != null ? mainPlayer.getVolume() : 0;
            float volumeV = secondPlayer != null ? secondPlayer.getVolume() : 0;
            float jiezouV = jiepaiPlayer != null ? jiepaiPlayer.getVolume() : 0;
            if (preBeatOn) jiezouV = AudioTrackManager.getInstance().getVolume();
            LogUtils2.d("===jiezouV：" + jiezouV);
            // The argument order is beat volume, main volume, second volume.
            control.setVolumes(jiezouV, tempoV, volumeV);
            bindPlayerListeners();
            // Pages load last, after bindPlayerListeners has set PlayerCallback as the view's
            // listener.
            practiseView.loadPages(paths, jsonStr, progress);
        }
    }

    public void pausePractise() {
        // The view is stopped before the count-in stop and the metronome reset.
        if (practiseView != null) practiseView.stopPlayback();
        // AudioTrackManager is told only when no prepareRecorder drives the count-in.
        if (prepareRecorder == null) AudioTrackManager.getInstance().stopPlayback(3);
        if (control != null)
            control.resetJiePaiQi();
    }


    /**
     * 注册控制栏、片段视图、各音轨播放器和预备拍的监听。
     */
    public void bindPlayerListeners() {
        // Each call builds a new PlayerCallback and new track listeners. practiseView must be
        // non-null here.
        setControlListener();
        practiseView.setClipViewListener(new PlayerCallback(this));
        if (mainPlayer != null) {
            // onPosition, onProgress and onStateChanged forward to the view only when
            // isPreparePlaying is true, and onTrackInfo forwards the page gap only on success.
            // onPrepared stores isError in mainPlaying and returns checkAllReady().
            mainPlayer.setProgressCallback(new TrackPlayer.TrackPlayerListener() {
                @Override
                public void onPosition(String id, long time, long duration, boolean isPreparePlaying) {
                    if (isPreparePlaying)
                        practiseView.setSeekPosition(time, duration);
                }

                @Override
                public boolean onPrepared(String id, boolean isError, boolean isSuccess) {
                    mainPlaying = isError;
                    return checkAllReady();
                }

                @Override
                public void onProgress(String id, long time, int stPos, boolean isPreparePlaying) {
                    if (isPreparePlaying)
                        practiseView.setPlayPosition(time, stPos);
                }

                @Override
                public void onTrackInfo(String id, boolean isError, boolean isSuccess, long page_left_duration) {
                    if (isSuccess) practiseView.setPauseGap(page_left_duration);
                }

                @Override
                public void onStateChanged(String id, int cm, boolean isPreparePlaying) {
                    // Any state change clears mainPlaying, whatever cm is.
                    mainPlaying = false;
                    if (isPreparePlaying)
                        practiseView.onPlayStatusChanged(cm);
                }

            });
        }

        if (secondPlayer != null) {
            // Same forwarding as the main track, with secondPlaying as its flag.
            secondPlayer.setProgressCallback(new TrackPlayer.TrackPlayerListener() {
                @Override
                public void onPosition(String id, long time, long duration, boolean isPreparePlaying) {
                    if (isPreparePlaying)
                        practiseView.setSeekPosition(time, duration);
                }

                @Override
                public boolean onPrepared(String id, boolean isError, boolean isSuccess) {
                    secondPlaying = isError;
                    return checkAllReady();
                }

                @Override
                public void onProgress(String id, long time, int stPos, boolean isPreparePlaying) {
                    if (isPreparePlaying)
                        practiseView.setPlayPosition(time, stPos);
                }

                @Override
                public void onTrackInfo(String id, boolean isError, boolean isSuccess, long page_left_duration) {
                    if (isSuccess) practiseView.setPauseGap(page_left_duration);
                }

                @Override
                public void onStateChanged(String id, int cm, boolean isPreparePlaying) {
                    secondPlaying = false;
                    if (isPreparePlaying)
                        practiseView.onPlayStatusChanged(cm);
                }
            });
        }
        if (jiepaiPlayer != null) {
            // Same forwarding again, with jiepaiPlaying as its flag.
            jiepaiPlayer.setProgressCallback(new TrackPlayer.TrackPlayerListener() {
                @Override
                public void onPosition(String id, long time, long duration, boolean isPreparePlaying) {
                    if (isPreparePlaying)
                        practiseView.setSeekPosition(time, duration);
                }

                @Override
                public boolean onPrepared(String id, boolean isError, boolean isSuccess) {
                    jiepaiPlaying = isError;
                    return checkAllReady();
                }

                @Override
                public void onProgress(String id, long time, int stPos, boolean isPreparePlaying) {
                    if (isPreparePlaying)
                        practiseView.setPlayPosition(time, stPos);
                }

                @Override
                public void onTrackInfo(String id, boolean isError, boolean isSuccess, long page_left_duration) {
                    if (isSuccess) practiseView.setPauseGap(page_left_duration);
                }

                @Override
                public void onStateChanged(String id, int cm, boolean isPreparePlaying) {
                    jiepaiPlaying = false;
                    if (isPreparePlaying)
                        practiseView.onPlayStatusChanged(cm);
                }

            });
        }
        // With no track at all only a toast is shown; the count-in listener below is still set.
        if (mainPlayer == null && secondPlayer == null && jiepaiPlayer == null)
            ToastUtils.show("没有音频,要怎么玩(- -)!???");
        // Only one count-in source gets a listener. Both completion paths clear isPreparing and
        // then call control.showBottomControl() and practiseView.togglePlayPause() on the handler thread.
        if (prepareRecorder != null) prepareRecorder.setListener(new MusicPlayer.PlaybackListener() {

            @Override
            public void onPlayStateChanged(boolean running) {

            }

            @Override
            public void onPrepared2() {

            }

            @Override
            public void onComplete() {
                LogUtils2.d("complete 预备拍结束");
                isPreparing = false;
                // UI work is posted to handler, so it runs on the handler's thread whichever
                // thread calls onComplete.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (control != null) control.showBottomControl();
                        if (practiseView != null) practiseView.togglePlayPause();
                    }
                });
            }
        });
        else
            AudioTrackManager.getInstance().setListener(new PlaybackCallback() {
                @Override
                public void onPrepared() {
                    LogUtils2.d("stopType 预备拍被停止了" + System.currentTimeMillis());
                    isPreparing = false;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (countText != null) countText.setText("");
                        }
                    });
                }

                @Override
                public void onProgress(int b, final int i, int b_no, double f) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (countText != null) {
                                if (i < b) {
                                    if (b_no == 8 && b == 12) {
                                        int idx = i / 3;
                                        countText.setText((idx + 1) + "");
                                    } else {
                                        countText.setText((i + 1) + "");
                                    }
                                    return;
                                }
                            }
                            countText.setText("");
                        }
                    });
                }

                @Override
                public void onState(int isActive) {
                    LogUtils2.d("overType 预备拍结束" + System.currentTimeMillis());
                    isPreparing = false;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (control != null) control.showBottomControl();
                            if (practiseView != null) practiseView.togglePlayPause();
                        }
                    });
                }

            });
    }

    /**
     * An empty path returns false and leaves secondPlayer as it was. A new track starts at volume
     * 1.0 and speed 1.0 and is prepared at once.
     */
    private boolean initSecondPlayer(String music, boolean init) {
        if (TextUtils.isEmpty(music))
            return false;
        secondPlayer = new TrackPlayer(context);
        secondPlayer.setDataSource(music);
        secondPlayer.setVolume(1.0f, true);
        secondPlayer.setSpeed(1.0f);
        secondPlayer.prepare();
        // The second track becomes primary only when init is false, meaning no main track was
        // made. It is registered with the view as the second player either way.
        if (practiseView != null && !init) {
            secondPlayer.setPrimary(true);
            practiseView.setMainPlayer(secondPlayer);
        }
        if (practiseView != null) practiseView.setSecondMusicPlayer(secondPlayer);

        return true;
    }

    /**
     * Builds the count-in from beats f, beat type b and tempo s, each defaulting to 4, 4 and 60
     * when missing or not positive. For example, a first bar of 3 beats, type 8 and speed 90 at
     * out speed 1.5 gives f 3, b 8 and s 135.
     */
    private void applyBeatParams() {
        int b = 0, f = 0;
        double s = 0;
        int b_no = 4;
        // practiseView is read here without a check, so it must be set; initViews always sets it.
        MusicSignIPBarModel model = practiseView.getFirstBarData();
        float outSpeed = practiseView.getOutSpeed();
        if (model != null) {
            f = model.getBeats();
            b = model.getBeatsType();
            s = model.getSpeed();
            LogUtils2.i(tag, "第一小结的数据是" + model.toString());
            LogUtils2.debug("beatTest", "setPreJPMangerParams  msipm f:" + f + "  b:" + b + "  sp:" + s);
        } else {
            LogUtils2.i(tag, "第一小结的 未获取任何数据");
        }

        if (f <= 0) {
            f = 4;
        }
        if (b <= 0) {
            b = 4;
        }
        if (s <= 0) {
            s = 60;
        }
        if (outSpeed > 0) {
            // The cast truncates, so 75 at out speed 0.9 gives 67.
            s = (int) (s * outSpeed);
        }
        LogUtils2.i("beatTest", "setPreJPMangerParams  prep_beat:" + prepBeat +
                "  TextUtils.isEmpty(prep_beat):" + TextUtils.isEmpty(prepBeat) +
                "  prep_beat!=null:" + (prepBeat != null));
        // A prepBeat that is null, empty or the text "null" keeps the bar values.
        if (prepBeat != null && !TextUtils.isEmpty(prepBeat) && !"null".equalsIgnoreCase(prepBeat)) {
            // A missing key reads as 0 through optInt, so {"beat":8} gives f 0 and b 8, and f 0
            // reaches configureBeat because the defaults ran earlier. A JSONException thrown
            // before the reads leaves f 4 and b_no 4, so b becomes 4.
            f = 4;
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(prepBeat);
                b_no = jsonObject.optInt("beat");
                f = jsonObject.optInt("num");
                Logger.d("testType:" + b_no + "===jiepaiNum:" + f);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // b_no maps to b as follows: 33 becomes 12, while 4, 8 and 16 map to themselves, and
            // anything else becomes 0.
            if (b_no == 33) {
                b = 12;
            } else if (b_no == 4) {
                b = 4;
            } else if (b_no == 8) {
                b = 8;
            } else if (b_no == 16) {
                b = 16;
            } else {
                b = 0;
            }
            LogUtils2.debug("beatTest", "setPreJPMangerParams  prep_beat  f:" + f + "  b:" + b);
        }

        // standByValue replaces s even after the out-speed scaling; for example, 100 gives tempo
        // 100 at any speed.
        if (standByValue > 0) {
            s = standByValue;
        }
        // The parameters reach AudioTrackManager only when it is the count-in source.
        if (prepareRecorder == null) {
            AudioTrackManager.getInstance().setPreBeatOn(preBeatOn);
            AudioTrackManager.getInstance().configureBeat(f, b, s);
        }
    }

    /**
     * Arms the count-in before any track exists. isPreparing is set, and AudioTrackManager is
     * reset and given 4 beats, type 4 and tempo 80. It returns false.
     */
    private boolean startPrepare(String pre) {
        isPreparing = true;
        AudioTrackManager.getInstance().reset();
        int beats = 4, beatType = 4;
        double speed = 80;
        AudioTrackManager.getInstance().configureBeat(beats, beatType, speed);
        return false;
    }

    /**
     * Takes the duration of the first non-null track, in the order main, second, jiepai; duration
     * times progress is only logged. The posted task seeks to curMusicTime instead, clamped at 0.
     */
    final void seekTo(float progress, final long curMusicTime) {

        long duration = 0;
        if (mainPlayer != null)
            duration = mainPlayer.getDuration();
        else if (secondPlayer != null)
            duration = secondPlayer.getDuration();
        else if (jiepaiPlayer != null)
            duration = jiepaiPlayer.getDuration();
        final long time = (long) (duration * progress);
        LogUtils2.e(tag, "seekTo" + time + "durtation" + duration + "scale" + progress + "curMusicTime" +
                curMusicTime);
        handler.post(new Runnable() {
            @Override
            public void run() {
                long time = curMusicTime;
                if (time < 0) time = 0;
                // With prepareRecorder, a seek arms the count-in for the next onPlay.
                if (!isPreparing && prepareRecorder != null)
                    isPreparing = true;
                // The first non-null track decides the branch and later tracks follow it. The bar
                // gets the progress only when a track exists.
                if (mainPlayer != null) {
                    mainPlayer.seekTo(time);
                    if (secondPlayer != null)
                        secondPlayer.seekTo(time);
                    if (jiepaiPlayer != null)
                        jiepaiPlayer.seekTo(time);
                    control.setMpbProgress(progress);
                } else if (secondPlayer != null) {
                    secondPlayer.seekTo(time);
                    if (jiepaiPlayer != null)
                        jiepaiPlayer.seekTo(time);
                    control.setMpbProgress(progress);
                } else if (jiepaiPlayer != null) {
                    jiepaiPlayer.seekTo(time);
                    control.setMpbProgress(progress);
                }
            }
        });

    }

    /**
     * The view is reset and released first. The handler queue is then cleared, so no posted task
     * touches a track after release, and only then are the tracks, the count-in source and the bar
     * released.
     */
    public void release() {
        if (practiseView != null) {
            practiseView.resetPlayback();
            practiseView.release();
        }
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (mainPlayer != null) {
            mainPlayer.release();
        }
        if (secondPlayer != null) {
            secondPlayer.release();
        }
        if (jiepaiPlayer != null) {
            jiepaiPlayer.release();
        }
        if (prepareRecorder != null) {
            prepareRecorder.release();
        } else {
            AudioTrackManager.getInstance().destroy();
        }
        if (control != null)
            control.release();

    }

    /**
     * startPrepare runs before the tracks. init becomes true once a track exists, so the primary
     * track is the first non-empty path among main, second and jiepai; for example, an empty main
     * and a set second make the second primary. initSecondPlayer sits left of ||, so it runs even
     * when init is already true.
     */
    public void loadMusic(String main, String second, String jiepai, String prepareSound) {
        LogUtils2.d("ceshipath" + prepareSound);
        startPrepare(prepareSound);
        boolean init = initMainPlayer(main);
        init = initSecondPlayer(second, init) || init;
        initJiepaiPlayer(jiepai, init);
    }

    /**
     * Unlike the other tracks, the main track is made primary whenever the view exists.
     */
    private boolean initMainPlayer(String main) {
        if (TextUtils.isEmpty(main))
            return false;
        mainPlayer = new TrackPlayer(context);
        mainPlayer.setDataSource(main);
        mainPlayer.setVolume(1.0f, true);
        mainPlayer.setSpeed(1.0f);
        mainPlayer.prepare();
        if (practiseView != null) {
            mainPlayer.setPrimary(true);
            practiseView.setMainPlayer(mainPlayer);
        }
        return true;

    }

    /**
     * Primary only when neither main nor second was created; it is registered as the jiepai player
     * either way.
     */
    private void initJiepaiPlayer(String jiepai, boolean init) {
        if (!TextUtils.isEmpty(jiepai)) {
            jiepaiPlayer = new TrackPlayer(context);
            jiepaiPlayer.setDataSource(jiepai);
            jiepaiPlayer.setVolume(1.0f, true);
            jiepaiPlayer.setSpeed(1.0f);
            jiepaiPlayer.prepare();
            if (practiseView != null && !init) {
                jiepaiPlayer.setPrimary(true);
                practiseView.setMainPlayer(jiepaiPlayer);
            }
            if (practiseView != null) practiseView.setJiepaiMusicPlayer(jiepaiPlayer);
        }
    }

    public void setLessonItems(List<PrepareLessonsModel.DataBean.ItemsBean> items, int selectIndex) {
        if (control != null)
            control.showCourses(items, selectIndex);
    }

    /**
     * The practice could not be loaded: the bottom bar is hidden and the failure is shown in the
     * middle of the view.
     */
    public void showErrorView() {
        // Hides the bar and reuses the count text, at size 20 instead of 200, for the message.
        if (control != null) control.hideBottomControl();
        if (countText != null) {
            countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(context, 20));
            countText.setText(context.getString(R.string.basetxt_initialetion3321));
        }
    }

    /**
     * While true, speed, play, repeat, metronome tool and track volume actions are ignored. Course
     * selection, back, meter and pre-beat volume still act.
     */
    public void setDataErr(boolean dataErr) {
        this.dataErr = dataErr;
    }

    private void showToast(final String string) {
        // The toast is posted, so it runs on the handler's thread whoever calls this.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(string);
            }
        });
    }

    /**
     * Synchronized on the layout. With two or three tracks, every one of their flags must be true;
     * with one track, any flag being true is enough. For example, with main and jiepai present,
     * mainPlaying true and jiepaiPlaying false give false. With no tracks a toast is posted and
     * false is returned.
     */
    private synchronized boolean checkAllReady() {

        if (mainPlayer != null && secondPlayer != null
                && jiepaiPlayer != null) {
            return mainPlaying && secondPlaying && jiepaiPlaying;
        }
        if (mainPlayer != null && secondPlayer != null)
            return mainPlaying && secondPlaying;
        if (secondPlayer != null && jiepaiPlayer != null)
            return secondPlaying && jiepaiPlaying;
        if (mainPlayer != null && jiepaiPlayer != null)
            return mainPlaying && jiepaiPlaying;
        if (mainPlayer != null || jiepaiPlayer != null || secondPlayer != null)
            return mainPlaying || secondPlaying || jiepaiPlaying;
        else {
            showToast(context.getString(R.string.basetxt_three_o_play3632));
        }
        return false;

    }

    /**
     * Also hides the bar. onPlay calls it when a count-in starts, and a completion callback shows
     * the bar again.
     */
    private void stopAllPlayers() {
        if (mainPlayer != null)
            mainPlayer.stop();
        if (secondPlayer != null)
            secondPlayer.stop();
        if (jiepaiPlayer != null)
            jiepaiPlayer.stop();
        if (control != null) control.hideBottomControl();
    }

    public void setFollowTimePractiseListener(PractiseListener listener) {
        this.listener = listener;
    }

    /**
     * Only stored here; the next applyBeatParams parses it.
     */
    public void setPreBeat(String prepBeat) {
        this.prepBeat = prepBeat;
    }

    /**
     * Pushes the flag to the view and the metronome control. PlayerCallback.setLooping reads meter
     * to drop the jiepai track.
     */
    public void setIsMeter(boolean isMeter) {
        this.meter = isMeter;
        if (practiseView != null) practiseView.setIsMeter(isMeter);
        if (control != null && control.jiePaiQiControl != null) {
            control.jiePaiQiControl.setIsMeter(isMeter);
        }
    }

    public void setPlayListener(PlaybackController playListener) {
        this.playListener = playListener;
    }

    /**
     * Takes effect at the next applyBeatParams; 0 or less keeps the computed tempo.
     */
    public void setStandBy(double standByValue) {
        this.standByValue = standByValue;
    }

    /**
     * CompleteTask calls onFinished, StopTask calls onStopped, and course selection calls
     * onItemsChanged.
     */
    public interface PractiseListener {
        void onFinished();

        void onStopped();

        void onItemsChanged(int index, List<PrepareLessonsModel.DataBean.ItemsBean> items);
    }
}
