/*
 * Builds a panel where the user picks a tempo and a beat count on two wheels, sets a volume for
 * each rhythm in a list, and starts or stops four MetronomePlayer tracks that share one BeatState.
 * The constructor builds the views, bindListeners wires the wheels, list, close and play buttons,
 * and initData then creates the BeatState from the config's stored values, builds the tracks on it
 * and pushes the saved volumes. A wheel change stops playback, saves the choice through
 * PracticeStateManager and writes the new value into BeatState. slideIn, slideOut and the close
 * button report to the config through notifyCallback with codes 1, 2 and 0.
 */
package selrolin.jiupai.com.followtimepraciticelibray.KeyBoardTools;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player.callback.MessageCallback;
import com.quanebex.baselibray.models.MyWheelViewModel;
import com.quanebex.baselibray.views.wheelviews.MyWheelView;
import com.quanebex.baselibray.views.wheelviews.WheelSelectListener;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.CommonUtils;

import java.util.List;

import selrolin.jiupai.com.followtimepraciticelibray.PracticeStateManager;
import selrolin.jiupai.com.followtimepraciticelibray.R;

public class MoreBeatsLayout extends FrameLayout {
    /**
     * Ready flags for the four tracks, set from each track's play callback, which returns true
     * only when all four are set. They start with the 4 and 8 tracks ready and the 16 and 3 tracks
     * not, and resetFlags restores that pattern. They are volatile, so a write from one thread is
     * seen by reads on any other.
     */
    private volatile boolean track4Ready = true;
    private volatile boolean track8Ready = true;
    private volatile boolean track16Ready = false;
    private volatile boolean track3Ready = false;

    public TextView label1;
    public TextView label2;
    public TextView label3;
    public TextView label4;
    public FrameLayout container;
    public ImageView playButton;
    public MyWheelView leftWheel;
    public View leftDivider;
    public MyWheelView rightWheel;
    public View rightDivider;
    public RecyclerView rhythmList;
    public ImageView closeButton;
    public RhythmAdapter rhythmAdapter;
    /**
     * Passed to config.notifyCallback as the source of every panel event.
     */
    private final String TAG = "MoreBeatsLayout";
    private Context context;
    private KeyBoardLayoutConfig config;
    private MessageCallback commonMotionListener;

    /**
     * Shared by all four tracks and holds the frame type, the speed and the per-track levels.
     * initData creates it before initTracks because each MetronomePlayer takes it in its
     * constructor.
     */
    private BeatState volumeController;
    private MetronomePlayer rhythmTrack4;
    private MetronomePlayer rhythmTrack8;
    private MetronomePlayer rhythmTrack16;
    private MetronomePlayer rhythmTrack3;
    /**
     * Chooses the play button icon and whether a play click stops or starts.
     */
    private boolean playing;


    /**
     * Builds every child view, wires the listeners and loads data straight away, so config must
     * already hold the layout params, the wheel lists and rhythmItems.
     */
    public MoreBeatsLayout(Context context, KeyBoardLayoutConfig config) {
        super(context);
        this.context = context;
        this.config = config;
        this.initViews();
    }

    /**
     * Called after every stop, so the next start again waits for the 16 and 3 tracks before all
     * four report ready.
     */
    private void resetFlags() {
        track4Ready = true;
        track8Ready = true;
        track16Ready = false;
        track3Ready = false;
    }

    /**
     * Re-applies each track's beat time after a tempo or time-signature change. The track built
     * with 3 gets 12, the same as in initTracks. The null checks let this run before initTracks.
     */
    private void applyTrackStates() {
        if (this.rhythmTrack4 != null)
            this.rhythmTrack4.setBeatTime(4);

        if (this.rhythmTrack8 != null)
            this.rhythmTrack8.setBeatTime(8);

        if (this.rhythmTrack16 != null)
            this.rhythmTrack16.setBeatTime(16);

        if (this.rhythmTrack3 != null)
            this.rhythmTrack3.setBeatTime(12);
    }

    /**
     * Sends message 10002 with "start" to the listener first, then calls start3 on the 16 and 3
     * tracks, marks the panel as playing and refreshes the icon.
     */
    private void startPlay() {
        if (this.commonMotionListener != null) {
            this.commonMotionListener.onMessage(10002, "start", null);
        }
        this.rhythmTrack16.start3();
        this.rhythmTrack3.start3();
        playing = true;
        this.updatePlayButton();
    }

    /**
     * Unlike stopOnExit, it uses the tracks without null checks, so it relies on initTracks having
     * run, which the constructor ensures through initData. The flags are reset after pausing so a
     * later start begins from the initial ready pattern.
     */
    private void stopPlay() {
        Logger.log("stopPlay MBL");
        this.rhythmTrack4.pauseExternally();
        this.rhythmTrack8.pauseExternally();
        this.rhythmTrack16.pauseExternally();
        this.rhythmTrack3.pauseExternally();
        playing = false;
        this.updatePlayButton();
        resetFlags();
    }


    /**
     * This setter and setBpm do nothing if they are called before initData has created the
     * BeatState.
     */
    private void setTimeSignature(int bits) {
        if (this.volumeController != null) {
            this.volumeController.setFrameType(bits);
        }

    }

    private void setBpm(int running) {
        if (this.volumeController != null) {
            this.volumeController.setSpeed(running);
        }

    }

    /**
     * Each track is created on the shared BeatState, loads its samples and gets its beat time
     * before its listener is attached. Each play callback marks its own track ready and returns
     * the AND of all four flags. For example, after resetFlags, if track 16 plays first it sets
     * track16Ready but gets false because track3Ready is still false, and when track 3 plays next
     * it gets true. A stop callback clears that track's flag, except track 4's, which leaves it
     * set.
     */
    private void initTracks() {
        this.rhythmTrack4 = new MetronomePlayer(4, this.volumeController);
        this.rhythmTrack4.loadSamples();
        this.rhythmTrack4.setBeatTime(4);
        this.rhythmTrack4.setListener(new PlaybackControl() {
            @Override
            public boolean play(String s) {
                track4Ready = true;
                return track4Ready && track8Ready && track16Ready && track3Ready;
            }

            @Override
            public void stop() {

            }
        });
        this.rhythmTrack8 = new MetronomePlayer(8, this.volumeController);
        this.rhythmTrack8.loadSamples();
        this.rhythmTrack8.setBeatTime(8);
        this.rhythmTrack8.setListener(new PlaybackControl() {
            @Override
            public boolean play(String s) {
                track8Ready = true;
                return track4Ready && track8Ready && track16Ready && track3Ready;
            }

            @Override
            public void stop() {
                track8Ready = false;
            }
        });
        this.rhythmTrack16 = new MetronomePlayer(16, this.volumeController);
        this.rhythmTrack16.loadSamples();
        this.rhythmTrack16.setBeatTime(16);
        this.rhythmTrack16.setListener(new PlaybackControl() {
            @Override
            public boolean play(String s) {
                track16Ready = true;
                return track4Ready && track8Ready && track16Ready && track3Ready;
            }

            @Override
            public void stop() {
                track16Ready = false;
            }
        });
        this.rhythmTrack3 = new MetronomePlayer(3, this.volumeController);
        this.rhythmTrack3.loadSamples();
        this.rhythmTrack3.setBeatTime(12);
        this.rhythmTrack3.setListener(new PlaybackControl() {
            @Override
            public boolean play(String s) {
                track3Ready = true;
                return track4Ready && track8Ready && track16Ready && track3Ready;
            }

            @Override
            public void stop() {
                track3Ready = false;
            }
        });
    }

    /**
     * A null list and null entries are skipped. Each remaining item's model goes to setCurVolume,
     * which ignores a null model.
     */
    private void applyVolumes(List<RhythmItemModel> rhythmItems) {
        if (rhythmItems != null) {
            for (int i = 0; i < rhythmItems.size(); ++i) {
                RhythmItemModel item = rhythmItems.get(i);
                if (item != null) {
                    KeyBoardLocalInfoModel.BeatSelectModel.RhythmSelectModel model = item.getBsm();
                    this.setCurVolume(model);
                }
            }
        }
    }

    /**
     * Returns false and changes nothing if the config marks the panel as visible or
     * canShowBeatPanel refuses. Otherwise it makes the view visible and keeps isBeatPanelShown
     * true while the animation runs. The flag is cleared on end or cancel, followed by notify code
     * 1.
     */
    public boolean slideIn() {
        if (config.isBeatsPanelVisible) return false;
        if (!config.canShowBeatPanel()) return false;
        this.show();
        config.isBeatPanelShown = true;
        setTranslationX(0);
        AnimatorSet animatorSet = new AnimatorSet();
        // Slides in from one panel width to the left, for example from -600 to 0 when
        // moreBeatsInnerWidth is 600, over config.animationDuration.
        ObjectAnimator inAnimator = ObjectAnimator.ofFloat(this, "translationX", -this.config.moreBeatsInnerWidth, 0);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                config.isBeatPanelShown = false;
                config.notifyCallback(TAG, 1, null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                config.isBeatPanelShown = false;
                config.notifyCallback(TAG, 1, null);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.play(inAnimator);
        animatorSet.setDuration(this.config.animationDuration);
        animatorSet.start();
        return true;
    }

    /**
     * A variant of stopPlay that checks each track for null and catches exceptions, so it can be
     * called from outside even if the tracks were never built.
     */
    public void stopOnExit() {
        try {
            Logger.log("outStopPlay MBL");
            if (this.rhythmTrack4 != null) {
                this.rhythmTrack4.pauseExternally();
            }
            if (this.rhythmTrack8 != null) {
                this.rhythmTrack8.pauseExternally();
            }
            if (this.rhythmTrack16 != null) {
                this.rhythmTrack16.pauseExternally();
            }
            if (this.rhythmTrack3 != null) {
                this.rhythmTrack3.pauseExternally();
            }
            playing = false;
            this.updatePlayButton();
            resetFlags();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The null check lets initData call this. The first drawable shows while stopped and the
     * second while playing.
     */
    public void updatePlayButton() {
        if (this.playButton != null) {
            if (!playing) {
                this.playButton.setImageResource(R.drawable.dotv_duogui_kaishi);
            } else {
                this.playButton.setImageResource(R.drawable.dotv_duogui_zanting);
            }
        }
    }

    /**
     * show and hide change config.isSpecialThanksShown along with the visibility. slideIn calls
     * show, but neither slide method calls hide.
     */
    public void show() {
        this.config.isSpecialThanksShown = true;
        this.setVisibility(View.VISIBLE);
    }

    public void hide() {
        this.config.isSpecialThanksShown = false;
        this.setVisibility(View.GONE);
    }

    /**
     * Releases each track that was built and clears playing. Exceptions are printed and not
     * rethrown.
     */
    public void releaseTracks() {
        try {
            if (this.rhythmTrack4 != null) {
                this.rhythmTrack4.release();
            }
            if (this.rhythmTrack8 != null) {
                this.rhythmTrack8.release();
            }
            if (this.rhythmTrack16 != null) {
                this.rhythmTrack16.release();
            }
            if (this.rhythmTrack3 != null) {
                this.rhythmTrack3.release();
            }
            playing = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Slides from 0 to one panel width to the left through animateTranslation, with the same
     * guards as slideIn. The view stays VISIBLE afterwards.
     */
    public boolean slideOut() {
        return this.animateTranslation(0, -this.config.moreBeatsInnerWidth);
    }

    public void setCommonMotionListener(MessageCallback commonMotionListener) {
        this.commonMotionListener = commonMotionListener;
    }

    /**
     * Clamps the model's value to 0..100 and scales it to 0..1, so 150 becomes 1.0 and 37 becomes
     * 0.37. A null model changes nothing. The level goes to BeatState and to the track matching
     * rhythm id 3, 4, 8 or 16, and any other id is ignored. BeatState and the tracks are used
     * without null checks, so this must run after initData has called initTracks.
     */
    public void setCurVolume(KeyBoardLocalInfoModel.BeatSelectModel.RhythmSelectModel curRhyModel) {
        float m = 0f;
        if (curRhyModel != null) {
            m = curRhyModel.getValue();
            if (m < 0) {
                m = 0;
            }
            if (m > 100) {
                m = 100;
            }
            m = m / 100;
            if (curRhyModel.getRhythmId() == 3) {
                this.volumeController.setLevel3(m);
                this.rhythmTrack3.setVolume(m, true);
            } else if (curRhyModel.getRhythmId() == 4) {
                this.volumeController.setLevel4(m);
                this.rhythmTrack4.setVolume(m, true);
            } else if (curRhyModel.getRhythmId() == 8) {
                this.volumeController.setLevel8(m);
                this.rhythmTrack8.setVolume(m, true);
            } else if (curRhyModel.getRhythmId() == 16) {
                this.volumeController.setLevel16(m);
                this.rhythmTrack16.setVolume(m, true);
            }
        }
    }

    /**
     * Shared slide routine that slideOut uses. It sets translationX to 0 before starting, and on
     * end or cancel it clears isBeatPanelShown and sends notify code 2.
     */
    public boolean animateTranslation(float translationStart, float translationEnd) {
        if (this.config.isBeatsPanelVisible) return false;
        if (!this.config.canShowBeatPanel()) return false;
        this.config.isBeatPanelShown = true;
        this.setTranslationX(0);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator outAnimator = ObjectAnimator.ofFloat(this, "translationX", translationStart, translationEnd);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                config.isBeatPanelShown = false;
                config.notifyCallback(TAG, 2, null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                config.isBeatPanelShown = false;
                config.notifyCallback(TAG, 2, null);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.play(outAnimator);
        animatorSet.setDuration(this.config.animationDuration);
        animatorSet.start();
        return true;
    }

    /**
     * Views are created in the numbered order. The background container, the play button and the
     * close button are direct children of this layout, while the labels, wheels, dividers and list
     * sit inside the container. A FrameLayout draws later children on top, so the close button,
     * added last, sits above the rest.
     */
    public void initViews() {
        //0
        this.container = new FrameLayout(context);
        this.config.setViewParams(container, this.config.moreBeatsBgParams);
        this.addView(this.container);
        //1
        this.playButton = new ImageView(context);
        this.config.setViewParams(playButton, this.config.moreBeatsIconParams);
        this.playButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.addView(this.playButton);
        //2
        this.label1 = new TextView(context);
        this.config.setViewParams(label1, this.config.moreBeatsTitleParams);
        this.label1.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.config.moreBeatsTitleParams.s);
        this.label1.setTextColor(this.config.moreBeatsTitleParams.c);
        this.label1.setText(this.config.moreBeatsTitleParams.txt);
        container.addView(this.label1);
        //3
        this.label2 = new TextView(context);
        this.config.setViewParams(label2, this.config.bpmTitleParams);
        this.label2.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.config.bpmTitleParams.s);
        this.label2.setTextColor(this.config.bpmTitleParams.c);
        this.label2.setText(this.config.bpmTitleParams.txt);
        container.addView(this.label2);
        //4
        this.label3 = new TextView(context);
        this.config.setViewParams(label3, this.config.beatsTitleParams);
        this.label3.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.config.beatsTitleParams.s);
        this.label3.setTextColor(this.config.beatsTitleParams.c);
        this.label3.setText(this.config.beatsTitleParams.txt);
        container.addView(this.label3);
        //5
        this.label4 = new TextView(context);
        this.config.setViewParams(label4, this.config.rhythmTitleParams);
        this.label4.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.config.rhythmTitleParams.s);
        this.label4.setTextColor(this.config.rhythmTitleParams.c);
        this.label4.setText(this.config.rhythmTitleParams.txt);
        container.addView(this.label4);
        //6
        this.leftWheel = new MyWheelView(context);
        this.config.setViewParams(leftWheel, this.config.bpmWheelParams);
        container.addView(this.leftWheel);
        this.leftWheel.setupAdapter(this.config.wheelTextColor, this.config.wheelSelectedTextColor, this.config.wheelTextSize,
                this.config.wheelSelectedTextSize, this.config.wheelItemOffset, this.config.wheelItemOffset,
                this.config.leftWheelItemCount, this.config.bpmWheelParams);
        // Items are set here, before bindListeners attaches the wheel listener, so the
        // preselection of config.selectedBpm cannot reach it.
        this.leftWheel.setItems(this.config.bpmWheelList, this.config.selectedBpm);
        //7
        this.leftDivider = new View(context);
        this.config.setViewParams(leftDivider, this.config.bpmDividerParams);
        this.leftDivider.setBackgroundColor(this.config.wheelDividerColor);
        container.addView(this.leftDivider);
        //8
        this.rightWheel = new MyWheelView(context);
        this.config.setViewParams(rightWheel, this.config.beatsWheelParams);
        container.addView(this.rightWheel);
        this.rightWheel.setupAdapter(this.config.wheelTextColor, this.config.wheelSelectedTextColor, this.config.wheelTextSize,
                this.config.wheelSelectedTextSize, this.config.wheelItemOffset, this.config.wheelItemOffset,
                this.config.rightWheelItemCount, this.config.beatsWheelParams);
        this.rightWheel.setItems(this.config.beatsWheelList, this.config.selectedBeatsNumber);
        //9
        this.rightDivider = new View(context);
        this.config.setViewParams(rightDivider, this.config.beatsDividerParams);
        this.rightDivider.setBackgroundColor(this.config.wheelDividerColor);
        container.addView(this.rightDivider);
        //10
        this.rhythmList = new RecyclerView(context);
        this.config.setViewParams(rhythmList, this.config.rhythmListParams);
        this.rhythmList.setLayoutManager(new LinearLayoutManager(context));
        container.addView(rhythmList);
       // The adapter is created here because bindListeners and initData, called below, attach its
       // listener and its items.
       this.rhythmAdapter = new RhythmAdapter(context, config);
        this.rhythmList.setAdapter(this.rhythmAdapter);
        //11
        this.closeButton = new ImageView(context);
        this.config.setViewParams(closeButton, this.config.moreBeatsCloseParams);
        this.closeButton.setImageResource(R.drawable.guanbi);
        this.closeButton.setPadding(this.config.moreBeatsClosePadding,
                this.config.moreBeatsClosePadding, this.config.moreBeatsClosePadding, this.config.moreBeatsClosePadding);
        this.addView(this.closeButton);
        this.bindListeners();
        this.initData();
    }

    /**
     * Starts stopped and builds BeatState from the config's stored beats and bpm, calling both
     * getters with -1. It then builds the tracks, applies the saved volumes and gives the adapter
     * the same list, so edits made in the adapter change the config's items.
     */
    public void initData() {
        playing = false;
        this.updatePlayButton();
        this.volumeController = new BeatState();
        int type = this.config.getBeatsValue(-1);
        this.volumeController.setFrameType(type);
        int bpmInt = (int) this.config.getBpmValue(-1);
        this.volumeController.setSpeed(bpmInt);
        Logger.log("主设计 bpm" + bpmInt);
        this.initTracks();
        this.applyVolumes(this.config.rhythmItems);
        this.rhythmAdapter.setItems(this.config.rhythmItems);
    }

    public void bindListeners() {
        // When a bpm entry with a non-negative id is picked, playback stops, the index is saved,
        // notify code 3 is sent, the index is turned into a bpm through config.getBpmValue, and
        // the beat times are re-applied.
        this.leftWheel.setListener(new WheelSelectListener() {
            @Override
            public void onSelected(int pos, MyWheelViewModel model) {
                if (model != null) {
                    int bpmIndex = model.getId();
                    if (bpmIndex >= 0) {
                        stopPlay();
                        PracticeStateManager.getInstance().setBpm(bpmIndex);
                        config.notifyCallback(TAG, 3, null);
                        int bpm = (int) config.getBpmValue(bpmIndex);
                        setBpm(bpm);
                        applyTrackStates();
                    }
                }
            }
        });

        // Same flow for the beat count, except that no notify is sent and the index is mapped
        // through getBeatsValue into BeatState's frame type.
        this.rightWheel.setListener(new WheelSelectListener() {
            @Override
            public void onSelected(int pos, MyWheelViewModel model) {
                if (model != null) {
                    int beatIndex = model.getId();
                    if (beatIndex >= 0) {
                        stopPlay();
                        PracticeStateManager.getInstance().setBeatsNumber(beatIndex);
                        int beatNum = config.getBeatsValue(beatIndex);
                        setTimeSignature(beatNum);
                        applyTrackStates();
                    }
                }
            }
        });
        // Each slider or toggle change in the list updates BeatState and the matching track, then
        // saves the model through PracticeStateManager.
        this.rhythmAdapter.setChangeListener(new RhythmAdapter.RhythmChangeListener() {
            @Override
            public void onVolumeChanged(int position, RhythmItemModel item) {
                if (item != null) {
                    KeyBoardLocalInfoModel.BeatSelectModel.RhythmSelectModel model = item.getBsm();
                    if (model != null) {
                        setCurVolume(model);
                        PracticeStateManager.getInstance().saveRhythm(model);
                    }
                }
            }
        });
        //关闭
        this.closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that isFastClickA(500) flags are ignored. Otherwise code 0 is sent to the
                // config.
                if (!CommonUtils.isFastClickA(500)) {
                    config.notifyCallback(TAG, 0, null);
                }
            }
        });
        //播放
        this.playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isFastClickA(500)) {
                    // Chooses between stopping and starting from the playing flag; both paths
                    // refresh the icon.
                    if (playing) {
                        stopPlay();
                    } else {
                        startPlay();
                    }
                }
            }
        });
    }
}
