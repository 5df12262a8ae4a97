/*
 * Builds a video-trimming control panel entirely in code. It has a thin progress bar along the top
 * and a bottom bar with cancel, complete and an overlapping play/pause pair. Between them sits a
 * trimming area holding a VideoCutProgressLayout, a total-length label, a floating time bubble and
 * start/end time labels. bindListeners sends the trimmer's slide callbacks to the bubble and to a
 * single VideoControlListener, and passes button clicks on after a fast-click check. The host
 * supplies times through setDuration, setCutRange, setPlayTime and setCutTotalTime and toggles the
 * play/pause icons, and it may set the listener at any time because each callback checks it for
 * null.
 */
package com.talvalio.activity_common;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.tools.TimeFormatUtils;
import com.dorlelor.views.mvideos.VideoCutProgressLayout;
import com.quanebex.baselibray.views.textviews.CircleNumBgNTextView;
import com.quanebex.baselibray.views.MProgressBar;
import com.talvalio.R;

/**
 * Only a code constructor is declared, so initView creates every child once and the fields below
 * hold them.
 */
public class CommonVideoCupCotrolView extends RelativeLayout {

    private Context context;
    private int screenW, screenH;
    private MProgressBar progressBar;
    private RelativeLayout bottomLayout;
    private TextView cancelText, completeText;
    private ImageView playButton, pauseButton;
    private RelativeLayout cutLayout;
    private VideoCutProgressLayout cutProgressLayout;
    private CircleNumBgNTextView timeBubble;
    private TextView cutTotalTimeText, startTimeText, endTimeText;
    private RelativeLayout progressContainer;
    /**
     * Receives cut, play, pause, cancel and complete events; while it is null those events are
     * dropped.
     */
    private VideoControlListener viewListener;

    private int bottomHeight, progressBarHeight;
    private long duration;

    public CommonVideoCupCotrolView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Exposes the trimmer so callers can drive it directly, beyond the setters below.
     */
    public VideoCutProgressLayout getVCPL() {
        return cutProgressLayout;
    }

    private void initView(Context context) {
        this.context = context;
        screenW = ScreenUtils.getScreenWidth(context);
        screenH = ScreenUtils.getScreenHeight(context);
        // Sizes come from AppState.scaleValue, pairing 1334 with screen height for vertical sizes
        // and 750 with screen width for horizontal ones; every size in this method follows that
        // pattern.
        progressBarHeight = (int) AppState.scaleValue(10, 1334, screenH);
        progressBar = new MProgressBar(context);
        // The bar and the bottom layout take their hash codes as ids because the trimming area is
        // placed with BELOW and ABOVE rules, which need an id to point at.
        progressBar.setId(progressBar.hashCode());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, progressBarHeight);
        progressBar.setLayoutParams(params);
        // The bar has no position rule, so as the first child it sits at the top-left of this
        // layout.
        addView(progressBar);
        progressBar.setCurNum(1.f);
        progressBar.setShowMid(false);
        progressBar.setColors(context.getResources().getColor(R.color.black_5d5c66)
                , context.getResources().getColor(R.color.red_e5675c), context.getResources().getColor(R.color.red_e5675c));

        //定义底部布局
        bottomHeight = (int) AppState.scaleValue(120, 1334, screenH);
        bottomLayout = new RelativeLayout(context);
        bottomLayout.setId(bottomLayout.hashCode());
        bottomLayout.setBackgroundColor(context.getResources().getColor(R.color.black_5d5c66));
        LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, bottomHeight);
        // The -1 is RelativeLayout's TRUE value, and each addRule(..., -1) in this class switches
        // a boolean rule on.
        bottomParams.addRule(ALIGN_PARENT_BOTTOM, -1);
        bottomLayout.setLayoutParams(bottomParams);
        addView(bottomLayout);
        View bg = new View(context);
        LayoutParams bgParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The inner view is inset by one pixel on every side, so a one-pixel edge of the bottom
        // layout's black_5d5c66 background shows around the black_353340 fill.
        bgParams.setMargins(1, 1, 1, 1);
        bg.setBackgroundColor(context.getResources().getColor(R.color.black_353340));
        bg.setLayoutParams(bgParams);
        bottomLayout.addView(bg);
        int txtSideMrg = (int) AppState.scaleValue(30, 750, screenW);
        int txtSize = (int) AppState.scaleValue(34, 1334, screenH);
        cancelText = new TextView(context);
        LayoutParams cancelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        cancelParams.leftMargin = txtSideMrg;
        cancelText.setLayoutParams(cancelParams);
        cancelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
        cancelText.setTextColor(context.getResources().getColor(R.color.app_white));
        cancelText.setText(context.getString(R.string.cancel));
        cancelText.setGravity(Gravity.CENTER);
        bottomLayout.addView(cancelText);
        completeText = new TextView(context);
        LayoutParams completeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Cancel sits at the left edge with a side margin and complete mirrors it at the right;
        // both fill the bar's height, so Gravity.CENTER centres their text vertically.
        completeParams.addRule(ALIGN_PARENT_RIGHT, -1);
        completeParams.rightMargin = txtSideMrg;
        completeText.setLayoutParams(completeParams);
        completeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
        completeText.setTextColor(context.getResources().getColor(R.color.red_e5675c));
        completeText.setText(context.getString(R.string.basetxt_complete6));
        completeText.setGravity(Gravity.CENTER);
        bottomLayout.addView(completeText);
        //播放按钮
        int playW = (int) AppState.scaleValue(46, 750, screenW);
        int playH = (int) AppState.scaleValue(46, 1334, screenH);
        playButton = new ImageView(context);
        LayoutParams playBtnParam = new LayoutParams(playW, playH);
        playBtnParam.addRule(CENTER_IN_PARENT, -1);
        playButton.setLayoutParams(playBtnParam);
        playButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        playButton.setImageResource(R.drawable.mn_player_play);
        bottomLayout.addView(playButton);
        // Pause uses the same size and centre rule as play, so the two icons overlap and only one
        // should be visible; pause starts hidden, and showPlayButton and showPauseButton keep that
        // rule.
        pauseButton = new ImageView(context);
        LayoutParams pauseBtnParam = new LayoutParams(playW, playH);
        pauseBtnParam.addRule(CENTER_IN_PARENT, -1);
        pauseButton.setLayoutParams(pauseBtnParam);
        pauseButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        pauseButton.setImageResource(R.drawable.mn_player_pause);
        bottomLayout.addView(pauseButton);
        pauseButton.setVisibility(View.GONE);
        //剪切布局
        cutLayout = new RelativeLayout(context);
        LayoutParams cutLayoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // These two rules stretch the trimming area from just under the progress bar to just above
        // the bottom bar, and they only resolve because both anchors were given ids above.
        cutLayoutParam.addRule(BELOW, progressBar.getId());
        cutLayoutParam.addRule(ABOVE, bottomLayout.getId());
        cutLayout.setLayoutParams(cutLayoutParam);
        cutLayout.setBackgroundColor(context.getResources().getColor(R.color.black_282630));
        addView(cutLayout);
        //定义裁切进度条布局。。。
        int containerH = (int) AppState.scaleValue(134, 1334, screenH);
        int containerMrgT = (int) AppState.scaleValue(128, 1334, screenH);
        progressContainer = new RelativeLayout(context);
        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, containerH);
        containerParams.topMargin = containerMrgT;
        progressContainer.setLayoutParams(containerParams);
        // The trimmer sits inside its own container, so the container's top margin is what places
        // it in the trimming area.
        cutLayout.addView(progressContainer);
        cutProgressLayout = new VideoCutProgressLayout(context);
        LayoutParams cutParams = new LayoutParams(LayoutParams.MATCH_PARENT, containerH);
        cutProgressLayout.setLayoutParams(cutParams);
        progressContainer.addView(cutProgressLayout);
        int mrgT = (int) AppState.scaleValue(38, 1334, screenH);
        int cutTotalTHeight = (int) AppState.scaleValue(56, 1334, screenH);
        int tvSize = (int) AppState.scaleValue(32, 1334, screenH);
        //总剪切时间文本框
        int paddingLR = cutTotalTHeight / 2;
        int cutTotalTHMrg = (int) AppState.scaleValue(20, 750, screenW);
        int strTotalTRMrg = (int) AppState.scaleValue(30, 750, screenW);
        cutTotalTimeText = new TextView(context);
        LayoutParams tParams = new LayoutParams(LayoutParams.WRAP_CONTENT, cutTotalTHeight);
        tParams.addRule(ALIGN_PARENT_RIGHT, -1);
        tParams.topMargin = mrgT;
        tParams.rightMargin = strTotalTRMrg;
        cutTotalTimeText.setLayoutParams(tParams);
        cutTotalTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvSize);
        cutTotalTimeText.setTextColor(context.getResources().getColor(R.color.app_white));
        // The label starts as the string resource followed by "0s" until setCutTotalTime replaces
        // it.
        String totalTStr = context.getString(R.string.basetxt_long_time9) + "0s";
        cutTotalTimeText.setText(totalTStr);
        cutTotalTimeText.setGravity(Gravity.CENTER);
        cutLayout.addView(cutTotalTimeText);
        //当前位置时间气泡框
        timeBubble = new CircleNumBgNTextView(context);
        LayoutParams bubbleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, cutTotalTHeight);
        bubbleParams.leftMargin = cutTotalTHMrg;
        bubbleParams.topMargin = mrgT;
        timeBubble.setLayoutParams(bubbleParams);
        timeBubble.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvSize);
        timeBubble.setTextColor(context.getResources().getColor(R.color.app_white));
        timeBubble.setText("00:00");
        timeBubble.setGravity(Gravity.CENTER);
        timeBubble.setPadding(paddingLR, 0, paddingLR, 0);
        cutLayout.addView(timeBubble);
        // Hidden until a slide or a range change shows it.
        timeBubble.setVisibility(View.GONE);
        //开始和结束的时间
        int  startTMrg_L = (int) AppState.scaleValue(20, 750, screenW);
        int startTMrg_B = (int) AppState.scaleValue(28, 1334, screenH);
        startTimeText = new TextView(context);
        LayoutParams sParams = new LayoutParams(LayoutParams.WRAP_CONTENT, cutTotalTHeight);
        sParams.addRule(ALIGN_PARENT_BOTTOM, -1);
        sParams.bottomMargin = startTMrg_B;
        sParams.leftMargin = startTMrg_L;
        startTimeText.setLayoutParams(sParams);
        startTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvSize);
        startTimeText.setTextColor(context.getResources().getColor(R.color.app_white));
        startTimeText.setText("00:00");
        startTimeText.setGravity(Gravity.CENTER);
        cutLayout.addView(startTimeText);
        // endTimeText mirrors startTimeText at the bottom-right; setDuration and setPlayTime
        // change its text, while startTimeText keeps "00:00" in the code here.
        endTimeText = new TextView(context);
        LayoutParams eParams = new LayoutParams(LayoutParams.WRAP_CONTENT, cutTotalTHeight);
        eParams.addRule(ALIGN_PARENT_BOTTOM, -1);
        eParams.addRule(ALIGN_PARENT_RIGHT, -1);
        eParams.bottomMargin = startTMrg_B;
        eParams.rightMargin = startTMrg_L;
        endTimeText.setLayoutParams(eParams);
        endTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvSize);
        endTimeText.setTextColor(context.getResources().getColor(R.color.app_white));
        endTimeText.setText("00:00");
        endTimeText.setGravity(Gravity.CENTER);
        cutLayout.addView(endTimeText);
        // Listeners are bound last because they reference children created above.
        bindListeners();
    }

    private void bindListeners() {
        cutProgressLayout.setVideoCutProgressLayoutListener(new VideoCutProgressLayout.CutProgressListener() {
            @Override
            public void onSliding(int type, float leftOrRightMargin, long time) {
                // The bubble is centred on the handle by subtracting half its width; for example,
                // a margin of 400 with a 100-px bubble gives x = 350. bubbleW / 2 is integer
                // division, so a 101-px bubble also subtracts 50.
                int bubbleW = timeBubble.getViewW();
                float bubbleX = type == 1 ? (leftOrRightMargin - bubbleW / 2) : (leftOrRightMargin - bubbleW / 2);
                updateTimeBubble(true, bubbleX, time);
            }

            @Override
            public void onSlideStart() {
                if (viewListener != null) {
                    viewListener.onCutStart();
                }
            }

            @Override
            public void onSlideStop(int direction, float leftOrRightMargin, long time) {
                // The stop passes the raw margin without the half-width offset, but because isShow
                // is false the bubble is hidden and only its text and margin change.
                updateTimeBubble(false, leftOrRightMargin, time);
            }

            @Override
            public void onRangeChanged(long downTime, long presentTime, long currentTime, int type, float leftOrRightMargin) {
                // Only types 1 and -1 move the bubble: 1 shows presentTime and -1 shows downTime,
                // both centred on the margin as in onSliding. Any other type skips the bubble but
                // still reaches the listener.
                if (type == -1 || type == 1) {
                    int bubbleW = timeBubble.getViewW();
                    if (type == 1) {
                        float bubbleX = leftOrRightMargin - bubbleW / 2;
                        updateTimeBubble(true, bubbleX, presentTime);
                    } else {
                        float bubbleX = leftOrRightMargin - bubbleW / 2;
                        updateTimeBubble(true, bubbleX, downTime);
                    }
                }
                if (viewListener != null) {
                    // The three times go to onCutChanged in order, so downTime arrives as
                    // startTime, presentTime as endTime and currentTime as videoTime.
                    viewListener.onCutChanged(downTime, presentTime, currentTime);
                }
            }
        });

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks that ClickUtil.isFastClick(500) flags are dropped before reaching the
                // listener; all four buttons use the same guard.
                if (ClickUtil.isFastClick(500)) {
                    return;
                }
                if (viewListener != null) {
                    // The icon is not switched here; it changes only when showPauseButton or
                    // showPlayButton is called.
                    viewListener.onPlay();
                }
            }
        });

        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick(500)) {
                    return;
                }
                if (viewListener != null) {
                    viewListener.onPause();
                }
            }
        });

        cancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick(500)) {
                    return;
                }
                // The trimmer is reset before onCancel fires, so the listener already finds it
                // reset.
                resetCut();
                if (viewListener != null) {
                    viewListener.onCancel();
                }
            }
        });

        completeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick(500)) {
                    return;
                }
                if (viewListener != null) {
                    viewListener.onComplete();
                }
            }
        });
    }

    /**
     * 更新时间气泡
     */
    public void updateTimeBubble(boolean isShow, float x, long currentTime) {
        // Visibility is changed only when it differs from the wanted state.
        if (isShow) {
            if (timeBubble.getVisibility() == View.GONE) {
                timeBubble.setVisibility(View.VISIBLE);
            }
        } else {
            if (timeBubble.getVisibility() == View.VISIBLE) {
                timeBubble.setVisibility(View.GONE);
            }
        }
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) timeBubble.getLayoutParams();
        int bubbleW = timeBubble.getViewW();
        // Keeps the bubble within screen width. With screenW 1080 and a 100-px bubble, x = 1000
        // gives 1100 > 1080, so leftMargin becomes 980; x = -20 clamps to 0; x = 300 is used as
        // is, truncated to int.
        if (bubbleW + x > screenW) {
            layoutParams.leftMargin = screenW - bubbleW;
        } else {
            layoutParams.leftMargin = (int) (x < 0 ? 0 : x);
        }
        // The text is updated last, whether the bubble was shown or hidden.
        setProgressTvTime(currentTime);
    }

    public void resetCut() {
        if (cutProgressLayout != null) {
            cutProgressLayout.reset();
        }
    }

    /**
     * 设置位置百分比
     */
    public void setProgress(float p) {
        if (progressBar != null) {
            // p goes to MProgressBar.setCurNum, the same call initView makes with 1.f.
            progressBar.setCurNum(p);
        }
    }

    /**
     * 设置时长文字
     */
    public void setCutTotalTime(long time) {
        if (cutTotalTimeText != null) {
            // For example, time 15 shows the resource text followed by "15 s", with a space,
            // unlike the initial "0s".
            cutTotalTimeText.setText(context.getString(R.string.basetxt_long_time9) + time + " s");
        }
    }

    /**
     * 设置气泡里的时间
     */
    public void setProgressTvTime(long time) {
        if (timeBubble != null) {
            // The bubble shows time as formatted by TimeFormatUtils.formatTime.
            timeBubble.setText(String.valueOf(TimeFormatUtils.formatTime(time)));
        }
    }

    /**
     * 设置总时长
     */
    public void setDuration(long duration) {
        this.duration = duration;
        if (cutProgressLayout != null) {
            // The length also goes to the trimmer through setMinW, and the end label shows it
            // formatted.
            cutProgressLayout.setMinW(duration);
        }
        if (endTimeText != null) {
            endTimeText.setText(String.valueOf(TimeFormatUtils.formatTime(duration)));
        }
    }

    public void setCutRange(long start, long end) {
        if (cutProgressLayout != null) {
            // Moves the trimmer to the given start and end; this triggers no bubble update or
            // listener call here.
            cutProgressLayout.setRange(start, end);
        }
    }

    public void setViewListener(VideoControlListener viewListener) {
        this.viewListener = viewListener;
    }

    /**
     * Keeps exactly one of the two overlapping icons visible; showPauseButton does the reverse.
     */
    public void showPlayButton() {
        if (pauseButton != null) {
            pauseButton.setVisibility(View.GONE);
        }
        if (playButton != null) {
            playButton.setVisibility(View.VISIBLE);
        }
    }

    public void showPauseButton() {
        if (pauseButton != null) {
            pauseButton.setVisibility(View.VISIBLE);
        }
        if (playButton != null) {
            playButton.setVisibility(View.GONE);
        }
    }

    /**
     * Host callbacks: onCutStart and onCutChanged come from the trimmer, and the other four from
     * clicks in the bottom bar.
     */
    public interface VideoControlListener {
        void onCutStart();
        void onCutChanged(long startTime, long endTime, long videoTime);
        void onPlay();
        void onPause();
        void onCancel();
        void onComplete();
    }

    /**
     * 设置播放时间: the playing position in the current-position bubble, the length at the end.
     */
    public void setPlayTime(long position, long duration) {
        // Unlike setDuration, this changes only the end label and leaves the trimmer's setMinW
        // value as it was.
        setProgressTvTime(position);
        if (endTimeText != null) {
            endTimeText.setText(String.valueOf(TimeFormatUtils.formatTime(duration)));
        }
    }
}
