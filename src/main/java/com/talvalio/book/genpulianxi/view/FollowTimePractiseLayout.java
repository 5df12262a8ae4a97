/*
 * Hosts a practice view with a control overlay on top and drives up to four MusicPlayer tracks: a
 * count-in track plus main, second and third tracks built from paths. setupPractise creates the
 * players, copies their volumes into the control, installs the control and playback listeners,
 * then loads the lesson pages. The first track present among main, second and third becomes the
 * view's main player and is the only one whose prepared duration reaches the view. The prepActive
 * flag decides whether a play tap pauses the count-in or toggles the view, and
 * PractiseControlBridge's runnables read this layout's fields and share its handler.
 */
package com.talvalio.book.genpulianxi.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dorlelor.utils.log.LogUtils2;
import com.dorlelor.models.PrepareLessonsModel;
import com.talvalio.R;
import selrolin.jiupai.com.followtimepraciticelibray.MusicPlayer;
import com.talvalio.book.genpulianxi.FollowTimePractiseControlListener;
import com.zalrabex.billing.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FollowTimePractiseLayout extends RelativeLayout {
   private final String tag = "TAG";
    FollowTimePractiseXXXView practiseView;
    public FollowTimePractiseXControl control;
    Context context;
    /**
     * Starts empty and is replaced only by a non-null list passed to setupPractise; the same list
     * goes to the view's loadPages.
     */
    private List<String> lessons = new ArrayList<>();

    public void setFollowTimePractiseListener(PractiseListener listener) {
        this.listener = listener;
    }

    /**
     * Optional; every call on it, here and in the bridge runnables, is guarded by a null check.
     */
    PractiseListener listener;
    /**
     * The order is fixed: players must exist before their volumes are read and before
     * setupListeners, which picks the duration source by which player fields are non-null. A null
     * list returns before anything changes; an empty title returns after the control is switched
     * to playing but before any player is created or page loaded.
     */
    public void setupPractise(List<String> lessons, String title, String mainMusicPath, String second_beat, String third_click, String prepareMusicPath) {
        if (lessons == null) return;
        this.lessons = lessons;
        control.setPlayStatus(true);
        if (practiseView == null || TextUtils.isEmpty(title)) return;
        preparePlayers(mainMusicPath,second_beat,third_click,prepareMusicPath);
        // A missing track contributes 0; created tracks had their volume set to 1 in
        // preparePlayers.
        float mainRate = 0;
        if (mainPlayer != null) {
            mainRate = mainPlayer.getVolume();
        }
        float backRate = 0;
        if (secondPlayer != null) {
            backRate = secondPlayer.getVolume();
        }
        float thirdRate = 0;
        if (thirdPlayer != null) {
            thirdRate = thirdPlayer.getVolume();
        }
        control.setVolumes(thirdRate, mainRate, backRate);
        setupListeners();
        practiseView.loadPages(this.lessons, title);
    }

    /**
     * Relies on preparePlayers having run; with every player null, only the control listener and
     * bridge are set and the no-audio toast is shown.
     */
    public void setupListeners() {
        control.setFollowTimePractiseControlListener(new FollowTimePractiseControlListener() {
            @Override
            public void onBack() {
               ((Activity)context).finish();
            }


            @Override
            public void onSpeedChanged(float progress) {
                // Accepted speeds are 0.3 to 1.8; outside that a toast is shown and nothing
                // changes, e.g. 2.0 hits this branch. The float is widened to double, so 1.8f
                // (about 1.7999999523) still passes.
                if (progress > 1.8) {
                    ToastUtils.show(context.getString(R.string.basetxt_the_fastest_18149));
                    return;
                }
                if (progress < 0.3) {
                    ToastUtils.show(context.getString(R.string.basetxt_the_slowest_03149));
                    return;
                }
                // Speed goes to the view and to each existing player so the pages and all tracks
                // move at the same rate.
                if (practiseView != null) {
                    practiseView.setSpeed(progress);
                }
                if (mainPlayer != null) {
                    mainPlayer.setSpeed(progress);
                }
                if (secondPlayer != null) {
                    secondPlayer.setSpeed(progress);
                }
                if (thirdPlayer != null) {
                    thirdPlayer.setSpeed(progress);
                }
            }

            @Override
            public void onYueQiVolumeChanged(float volume) {
                // Each volume callback drives one player: onYueQiVolumeChanged the second,
                // onJiePaiQiVolumeChanged the third, onBanZouVolumeChanged the main.
                if (secondPlayer != null) {
                    secondPlayer.setVolume(volume);
                }
            }

            @Override
            public void onJiePaiQiVolumeChanged(float beat) {
                if (thirdPlayer != null) {
                    thirdPlayer.setVolume(beat);
                }

            }

            @Override
            public void onBanZouVolumeChanged(float beat) {

                if (mainPlayer != null) {
                    mainPlayer.setVolume(beat);
                }
            }

            @Override
            public void onMeterToggled(boolean isTrack) {

            }

            @Override
            public void onControlHidden(String msg) {

            }

            @Override
            public void onRepeat() {
                // Flips the view's repeat flag and mirrors the new state on the control's repeat
                // icon; with no view, nothing happens.
                if (practiseView != null) {
                    if (!practiseView.isOutRepeat()) {
                        practiseView.setOutRepeatStatus(true);
                        control.setIvRepeatStatus(true);
                    } else {
                        practiseView.setOutRepeatStatus(false);
                        control.setIvRepeatStatus(false);
                    }
                }
            }

            @Override
            public void onJiePaiQiTool() {
                // Only the view is paused directly; no player is touched in this method.
                if (practiseView != null) {
                    practiseView.pausePlayback();
                }
            }

            @Override
            public void onPlay() {
                // While the count-in is active, a play tap pauses the count-in and hides the
                // bottom control instead of toggling the view; the view is toggled when the
                // count-in completes. Once prepActive is false, the tap toggles the view directly.
                if (prepActive && prepPlayer != null) {
                    prepPlayer.pause();
                    if (control != null) control.hideBottomControl();

                } else {
                    // 预备拍结束，正常刷新
                    if (practiseView != null) {
                        practiseView.togglePlayPause();
                    }
                }
                // Runs in both branches; any exception from the control's tool is printed and
                // otherwise ignored so the tap handling still finishes.
                try {
                    if(control!=null && control.jiePaiQiControl!=null){
                        control.jiePaiQiControl.startPractice();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCourseSelected(int position, List<PrepareLessonsModel.DataBean.ItemsBean> lessons) {
                if (listener != null) {
                    listener.onItemSelected(position, lessons);
                }
            }
        });
        // 设置控制器
        practiseView.setClipViewListener(new PractiseControlBridge(this));
        // Only one playback listener is attached, on the first non-null of main, second, third,
        // which is the same player preparePlayers gave the view as its main player, so the view's
        // duration comes from that track once it is prepared.
        if (mainPlayer != null) {
            mainPlayer.setListener(new MusicPlayer.PlaybackListener() {
                @Override
                public void onComplete() {

                }

                @Override
                public void onPlayStateChanged(boolean isplaying) {

                }

                @Override
                public void onPrepared2() {
                    if (practiseView != null) {
                        long duration = mainPlayer.getDuration();
                        LogUtils2.log("onpre" + duration);
                        practiseView.setDurtionMusicF(duration);
                    }
                }
            });

        } else if (secondPlayer != null) {
            secondPlayer.setListener(new MusicPlayer.PlaybackListener() {
                @Override
                public void onComplete() {

                }

                @Override
                public void onPlayStateChanged(boolean isplaying) {

                }

                @Override
                public void onPrepared2() {
                    if (practiseView != null) {
                        long duration = secondPlayer.getDuration();
                        LogUtils2.log("onpre" + duration);
                        practiseView.setDurtionMusicF(duration);
                    }
                }
            });
        } else if (thirdPlayer != null) {
            thirdPlayer.setListener(new MusicPlayer.PlaybackListener() {
                @Override
                public void onComplete() {

                }

                @Override
                public void onPlayStateChanged(boolean isplaying) {

                }

                @Override
                public void onPrepared2() {
                    if (practiseView != null) {
                        long duration = thirdPlayer.getDuration();
                        LogUtils2.log("onpre" + duration);
                        practiseView.setDurtionMusicF(duration);
                    }
                }
            });
        } else {
            ToastUtils.show(context.getString(R.string.basetxt_no_aud_wrong2522));
        }
        // On completion the count-in clears prepActive, then shows the bottom control and toggles
        // the view.
        if (prepPlayer != null) {
            prepPlayer.setListener(new MusicPlayer.PlaybackListener() {
                @Override
                public void onComplete() {
                    LogUtils2.logEvent("complete 预备拍结束");
                    // Cleared before posting, so a play tap handled after this point takes the
                    // view-toggle branch of onPlay.
                    prepActive = false;
                    // Posted so the view and control change on the handler's thread; the
                    // no-argument Handler binds to the looper of the thread that built this
                    // layout.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (control != null) control.showBottomControl();
                            if (practiseView != null) {
                                practiseView.togglePlayPause();
                            }
                        }
                    });
                }

                @Override
                public void onPlayStateChanged(boolean isplaying) {

                }

                @Override
                public void onPrepared2() {

                }
            });

        }
    }

    /**
     * Shared with the bridge runnables, which post to it; release clears every pending message on
     * it.
     */
    final Handler handler = new Handler();

    public void updateItems(List<PrepareLessonsModel.DataBean.ItemsBean> currentData, int progress) {
        if (control != null)
            control.showCourses(currentData, progress);
    }

    /**
     * Each stays null when its path was empty; all code using them checks for null first.
     */
    MusicPlayer mainPlayer, secondPlayer, thirdPlayer;

    public FollowTimePractiseLayout(Context context) {
        super(context);
        init(context);
    }

    public FollowTimePractiseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    /**
     * 准备播放器
     */
    public void preparePlayers(String mainMusic, String secondMusic, String thirdMusic, String prepareMusic) {
        // The count-in player is created first and on its own. Each later create call is told
        // whether an earlier track was created, so it can decide whether to hand its player to
        // the view as the main player.
        createPrepPlayer(prepareMusic);
        // Example: with only second and third paths, hasMainMusic is false so the second player
        // becomes the view's main player, and the third call receives true so it does not.
        boolean hasMainMusic = createMainPlayer(mainMusic);
        boolean hasSecondMusic = createSecondPlayer(secondMusic, hasMainMusic);
        createThirdPlayer(thirdMusic, hasMainMusic || hasSecondMusic);
    }

    /**
     * Builds and prepares a player at volume 1 and speed 1 and always makes it the view's main
     * player; returns whether a path was given.
     */
    private boolean createMainPlayer(String mainMusic) {
        if (!TextUtils.isEmpty(mainMusic)) {
            mainPlayer = new MusicPlayer(context);
            mainPlayer.setUrl(mainMusic);
            mainPlayer.setVolume(1);
            mainPlayer.setSpeed(1);
            mainPlayer.prepare();
            if (practiseView != null)
                practiseView.setMainPlayer(mainPlayer);
            return true;
        }
        return false;
    }

    /**
     * Becomes the view's main player only when no main track was created.
     */
    private boolean createSecondPlayer(String secondMusic, boolean hasMainMusic) {
        if (!TextUtils.isEmpty(secondMusic)) {
            secondPlayer = new MusicPlayer(context);
            secondPlayer.setUrl(secondMusic);
            secondPlayer.setVolume(1);
            secondPlayer.setSpeed(1);
            secondPlayer.prepare();
            if (practiseView != null)
                if (!hasMainMusic)
                    practiseView.setMainPlayer(secondPlayer);
            return true;
        }
        return false;
    }

    /**
     * The flag is true when either the main or the second track was created; the third player
     * becomes the view's main player only when neither was.
     */
    private void createThirdPlayer(String thirdMusic, boolean hasSecondMusic) {
        if (!TextUtils.isEmpty(thirdMusic)) {
            thirdPlayer = new MusicPlayer(context);
            thirdPlayer.setUrl(thirdMusic);
            thirdPlayer.setVolume(1);
            thirdPlayer.setSpeed(1);
            thirdPlayer.prepare();
            if (practiseView != null && !hasSecondMusic)
                practiseView.setMainPlayer(thirdPlayer);

        }
    }

    private MusicPlayer prepPlayer;
    /**
     * True from a count-in track's creation until it completes; StartPlaybackRunnable sets it back
     * to true after starting the tracks.
     */
    boolean prepActive;

    /**
     * Unlike the other tracks it is never given to the view; preparePlayers ignores its return
     * value.
     */
    private boolean createPrepPlayer(String prepMusic) {
        if (!TextUtils.isEmpty(prepMusic)) {
            prepPlayer = new MusicPlayer(context);
            prepPlayer.setUrl(prepMusic);
            prepPlayer.setVolume(1);
            prepPlayer.setSpeed(1);
            prepPlayer.prepare();
            prepActive = true;
            return true;
        }
        return false;
    }

    /**
     * Pending handler messages are removed before the players are released, so runnables already
     * queued do not reach released players. practiseView is always set by init, so it is used
     * without a check.
     */
    public void release() {
        practiseView.resetPlayback();
        practiseView.release();
        handler.removeCallbacksAndMessages(null);
        if (mainPlayer != null) {
            mainPlayer.release();
        }
        if (secondPlayer != null) {
            secondPlayer.release();
        }
        if (thirdPlayer != null) {
            thirdPlayer.release();
        }
        if (prepPlayer != null) {
            prepPlayer.release();
        }
        if (control != null) {
            control.release();
        }
    }

    /**
     * The control is added after the practice view so it is drawn over it; both fill the layout.
     */
    private void init(Context context) {
        this.context = context;
        practiseView = new FollowTimePractiseXXXView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        practiseView.setLayoutParams(lp);
        addView(practiseView);
        control = new FollowTimePractiseXControl(context);
        LayoutParams controlParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        control.setLayoutParams(controlParams);
        addView(control);
        // The bottom control starts hidden; it is shown when the count-in completes or when
        // parsing fails.
        control.hideBottomControl();
    }

    public void resume() {
        practiseView.stopPlayback();
        control.resetJiePaiQi();
    }


    /**
     * Callbacks to the host: onStart when the tracks are started, onPause when they are paused,
     * onItemSelected when a course is picked in the control.
     */
    public interface PractiseListener {
        void onStart();
        void onItemSelected(int position, List<PrepareLessonsModel.DataBean.ItemsBean> lessons);
        void onPause();
    }


}
