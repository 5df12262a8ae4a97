/*
 * Shows a tap-tempo panel that turns taps on a dot image into a BPM value. slideIn builds a table
 * mapping pause times to BPM on a worker thread, starts a repeating timer, makes the panel visible
 * and animates it in. Each ACTION_DOWN on dotImage goes through recordTap to getCurBPM, which
 * averages the tap intervals, looks the average up in that table and writes any match into
 * bpmText. slideOut animates the panel away and hideNow stops the timer. Flags on the shared
 * KeyBoardLayoutConfig gate both slides, and notifyCallback reports a close (0), the end of
 * slideIn (1) and the end of animateSlide (2).
 */
package selrolin.jiupai.com.followtimepraciticelibray.KeyBoardTools;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrabex.billing.utils.CommonUtils;
import com.zalrabex.bl.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.display.CountdownTimerHelper;
import app.display.FileUtil;
import selrolin.jiupai.com.followtimepraciticelibray.R;

/**
 *  测速布局 和 节拍框一样
 */
public class MeasureSpeedLayout extends FrameLayout {
    private Context context;
    private KeyBoardLayoutConfig config;
    public TextView leftLabel;
    public TextView bpmText;
    public TextView rightLabel;
    public ImageView dotImage;

    public SpTouchAnimLayout touchLayout;
    public TextView bottomLabel;
    public ImageView closeButton;

    private String tag = "MeasureSpeedLayout";

    public MeasureSpeedLayout(Context context,  KeyBoardLayoutConfig config) {
        super(context);
        this.context=context;
        this.config=config;
        initViews();
    }


    /**
     * Starts at 0, so the first tap always sees a pause far above 3000 ms and takes the reset path
     * that only stores the time.
     */
    private long lastTapTime; // 上次点击时间
    private int tapCount; // 连续点击次数
    private long totalIntervalMs; // 总间隔时间
    /**
     * Holds a millisecond interval, not a BPM; getCurBPM uses it as the key into a table map.
     */
    private int currentBpm; // 平均点击间隔
    private boolean timerRunning; // 计时器是否运行中
    CountdownTimerHelper countDownTimer;

    /**
     * Runs when the countdown finishes and posts its work to the view's thread. If no tap came in
     * the last 3000 ms the display drops to 0, then the old timer is released and a new one
     * started, so the check repeats for as long as the panel stays shown.
     */
    private void resetAfterTimeout() {
        post(new Runnable() {
            @Override
            public void run() {
                if (System.currentTimeMillis() - lastTapTime > 3000) {
                    setBPMTxt(0);
                }
                // 重置计时
                countDownTimer.release();
                // startTimer only builds a timer while this flag is false, so it must be cleared
                // before the restart.
                timerRunning = false;
                startTimer();
            }
        });
    }


    private void recordTap() {
        // 记录点击时间
        getCurBPM();
    }

    /**
     * Worked example: taps at t, t+500 and t+1000 give a first interval of 500 (count 1, total
     * 500) and a second of 500 (count 2, total 1000), so the average is 500. The index is
     * (500-55)/100 = 4, and the map at index 4 holds pause times 455 to 554, so key 500 is found
     * if the table has an entry for it.
     */
    public void getCurBPM() {
        try {
            long now = System.currentTimeMillis();

            // 获取两次点击的间隔
            long pauseTimeMs = now - lastTapTime;

            //大于3秒中重新计时
            if (pauseTimeMs > 3000) {
                //重置
                Logger.print("输出 重新计时"+pauseTimeMs);
                // Only the time of this tap is stored and the sums are cleared, so the next tap's
                // interval is the first one counted.
                lastTapTime = now;
                tapCount = 0;
                totalIntervalMs = 0;
                currentBpm=0;
                bpmText.setText("0");
                return;
            }

            // The time is updated before the sums, so each call measures from the previous tap,
            // whether or not that tap was counted.
            lastTapTime = now;
            // 更新间隔和计数
            tapCount++;
            totalIntervalMs += pauseTimeMs;

            // 计算平均间隔
            int averageInterval = (int) (totalIntervalMs / (float) tapCount);
            this.currentBpm = averageInterval;

            // 每24次点击重置统计（避免过长统计）
            if (tapCount % 24 == 0) {
                totalIntervalMs = 0;
                tapCount = 0;
            }

            // 4. 查找对应的节拍BPM
            int index = (int) ((averageInterval - 55) / 100);
            Logger.print("pauseTimeMs" + index + "大小" + bpmTable.size() + "时间" + currentBpm);

            // 5. 处理找不到对应值的情况
            int foundBpm = 0;
            // Until the worker thread has filled bpmTable, each branch below calls get on an empty
            // list. That throws into the catch, and bpmText keeps its old text.
            if (index < 0) {
                // 默认返回最小BPM值
                BPMModel defaultBpm = bpmTable.get(0).get(55);
                if (defaultBpm != null) {
                    foundBpm = defaultBpm.getFbpm();
                }
            } else if (index >= bpmTable.size()) {
                // 索引超出范围时取最后一组
                index = bpmTable.size() - 1;
                BPMModel lastBpm = bpmTable.get(index).get(currentBpm);
                if (lastBpm != null) {
                    foundBpm = lastBpm.getFbpm();
                }
            } else {
                // 正常查找
                BPMModel value = bpmTable.get(index).get(currentBpm);
                if (value != null) {
                    foundBpm = value.getFbpm();
                }
            }

            // A pause time with no table entry leaves foundBpm at 0, so the shown value stays as
            // it was.
            if (foundBpm != 0) {
                Logger.printTag(tag, "输出 bpm" + foundBpm);
                bpmText.setText("" + foundBpm);
            } else {
                Logger.d("输出 找不到这个暂停时间 bpm" + currentBpm + "st" + index);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean slideOut() {
        float fromX = 0;
        // Moves the panel left by its inner width, the reverse of slideIn.
        float toX = -config.speedPanelInnerWidth;
        return animateSlide(fromX, toX);
    }

    public boolean animateSlide(float fromX, float toX) {

        // Refuses to start while the beats panel is visible or the config forbids the pitch panel,
        // and returns false so the caller knows nothing moved.
        if (config.isBeatsPanelVisible) return false;
        if (!config.canShowPitchPanel()) return false;
        // The flag stays true for the length of the animation. Both end and cancel clear it and
        // send code 2, so a cancelled slide is reported the same way as a finished one.
        config.isPitchPanelShown = true;
        setTranslationX(0);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "translationX", fromX, toX);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                config.isPitchPanelShown = false;
                config.notifyCallback(tag, 2, null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                config.isPitchPanelShown = false;
                config.notifyCallback(tag, 2, null);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.play(anim);
        animatorSet.setDuration(config.animationDuration);
        animatorSet.start();
        return true;
    }

    /**
     * Guarded by timerRunning, so repeated calls while a countdown is active do nothing. The
     * helper is built with 3000 and 1000, and its only handled event, onFinish, calls
     * resetAfterTimeout.
     */
    public void startTimer() {
        try {
            if (!timerRunning) {
                timerRunning = true;
                countDownTimer = new CountdownTimerHelper(3000, 1000);
                countDownTimer.setListener(new CountdownTimerHelper.CountdownListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onTick2(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        resetAfterTimeout();
                    }
                });
                countDownTimer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True while a build is in progress, so a second call during that time returns at once.
     */
    private boolean tableBuilt;
    List<HashMap<Integer, BPMModel>> bpmTable=new ArrayList<>();

    //生成遏制表
    public void buildBpmTable() {
        if (!tableBuilt) {
            tableBuilt=true;
            if (bpmTable.size() == 0) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Filled only on the worker thread. Its content reaches bpmTable through
                        // the posted addAll below, so bpmTable itself is changed only on the
                        // view's thread.
                        final List<HashMap<Integer, BPMModel>> table = new ArrayList<>();
                        try {
                            int i = 0;
                            // Subdivisions tried in this order. The first whose calcBeatMillis
                            // result lies between 30 and 270 is stored, and a pause time where
                            // none fits gets no entry.
                            int[] bt_s = {4, 8, 16,12};
                            int pauseTimeMs = 55;
                            HashMap<Integer, BPMModel> values = null;

                            // Pause times 55 to 2000 give 1946 steps. With a new map every 100
                            // steps this makes 20 maps, the last holding 1955 to 2000.
                            while (pauseTimeMs <= 2000) {
                                ++i;

                                // 每100次循环创建新的HashMap
                                if (i == 1) {
                                    values = new HashMap<>();
                                    table.add(values);
                                }

                                // values is taken again from the end of the list each step, so it
                                // always points at the map for the current group of 100.
                                int list_pos = table.size();
                                values = table.get(list_pos - 1);

                                for (int idx = 0; idx < 4; idx++) {
                                    int fbt = bt_s[idx];
                                    int fbpm = config.calcBeatMillis(fbt, pauseTimeMs);

                                    if (fbpm >= 30 && fbpm <= 270) {
                                        BPMModel bpm = new BPMModel();
                                        bpm.setFbpm(fbpm);
                                        bpm.setFbt(fbt);
                                        bpm.setPauseTimeMs(pauseTimeMs);
                                        values.put(pauseTimeMs, bpm);
                                        break;
                                    }
                                }

                                // 循环计数重置
                                if (i >= 100) {
                                    i = 0;
                                }
                                pauseTimeMs++;
                            }

                            // Writes the whole table as JSON to a file, which affects only the log
                            // line and not the lookup.
                            String dir = FileUtil.createDirectories("/mymap/", false);
                            String path = dir + File.separator + "maptest.txt";
                            Object bl = FileUtil.writeTextFile(new Gson().toJson(table), path);
                            Logger.print("输出 保存的文件" + bl.toString() + "文件地址" + path + "数据大小" + table.size());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Posted even after an exception, so whatever part of the table was built
                        // is still added and the in-progress flag is cleared.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                bpmTable.addAll(table);
                                tableBuilt = false;
                            }
                        });
                    }
                }).start();
            } else {
                // The table is already filled, so the flag is cleared without rebuilding.
                tableBuilt=false;
            }
        }
    }

    public void hideNow() {
        config.isRhythmPanelShown = false;
        this.setVisibility(View.GONE);
        // Clears the flag before the release so that a later slideIn can start a fresh timer.
        timerRunning=false;
        if(countDownTimer!=null)
        countDownTimer.release();
    }

    /**
     * 设置监听
     */
    public void setListeners() {
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks closer together than the 500 passed to isFastClickA are ignored, so one
                // close request is sent per burst of clicks.
                if (CommonUtils.isFastClickA(500)) return;
                config.notifyCallback(tag, 0, null);
            }
        });


        dotImage.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Only the press counts as a tap. A finger that stays down or moves does not add
                // intervals.
                if (action == MotionEvent.ACTION_DOWN) {
                    recordTap();

                    float x = event.getX();
                    float y = event.getY();
                    Logger.printTag("TAG", "x=" + x+"y"+y);

                    //处理这个手势效果
                    if(touchLayout!=null)touchLayout.handleTouch(x, y);
                }
                // Returns true for every action so this view keeps receiving the rest of the
                // gesture.
                return true;
            }
        });
    }


    /**
     * Children are added in drawing order: touchLayout is added after dotImage so its animation
     * draws over the dot, and closeButton is added last so it sits on top.
     */
    public void initViews() {
        leftLabel = new TextView(context);
        config.setViewParams(leftLabel, config.speedTagParams);

        leftLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.speedTagParams.s);
        leftLabel.setTextColor(config.speedTagParams.c);
        leftLabel.setText(config.speedTagParams.txt);

        addView(leftLabel);


        bpmText = new TextView(context);
        config.setViewParams(bpmText, config.speedValueParams);

        bpmText.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.speedValueParams.s);
        bpmText.setTextColor(config.speedValueParams.c);
        bpmText.setText(config.speedValueParams.txt);
        bpmText.setGravity(Gravity.RIGHT);

        addView(bpmText);

        rightLabel = new TextView(context);
        config.setViewParams(rightLabel, config.speedUnitParams);

        rightLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.speedUnitParams.s);
        rightLabel.setTextColor(config.speedUnitParams.c);
        rightLabel.setText(config.speedUnitParams.txt);

        addView(rightLabel);

        dotImage = new ImageView(context);
        config.setViewParams(dotImage, config.speedPanelParams);

        dotImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        dotImage.setImageResource(R.drawable.dotv_bg_cesu);
        addView(dotImage);


        touchLayout = new SpTouchAnimLayout(context, config);
        config.setViewParams(touchLayout, config.speedTapParams);
        addView(touchLayout);


        //-----设置底下文字
        bottomLabel = new TextView(context);
        config.setViewParams(bottomLabel, config.speedInfoParams);

        bottomLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.speedInfoParams.s);
        bottomLabel.setTextColor(config.speedInfoParams.c);
        bottomLabel.setText(config.speedInfoParams.txt);
        bottomLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(bottomLabel);


        closeButton = new ImageView(context);
        config.setViewParams(closeButton, config.speedCloseParams);
        closeButton.setImageResource(R.drawable.guanbi);
        closeButton.setPadding(config.speedClosePadding,
                config.speedClosePadding,
                config.speedClosePadding,
                config.speedClosePadding);

        addView(closeButton);


        // Must run after the views above exist, because it attaches listeners to closeButton and
        // dotImage.
        setListeners();
    }

    public boolean slideIn() {
        float fromX = -config.speedPanelInnerWidth;
        float toX = 0;
        if (config.isBeatsPanelVisible) {
            return false;
        }
        // Uses the same gates as animateSlide, checked before any table build or timer start.
        if (!config.canShowPitchPanel()) return false;

        // The table is built on a background thread, so taps before it finishes find no maps.
        buildBpmTable();

        // Started before the panel appears, so the display is reset 3000 ms after the last tap
        // once the panel is shown.
        startTimer();

        showNow();
        config.isPitchPanelShown = true;
        setTranslationX(0);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "translationX", fromX, toX);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                config.isPitchPanelShown = false;
                // Code 1 marks the end of a slide-in, whether it finished or was cancelled.
                config.notifyCallback(tag, 1, null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                config.isPitchPanelShown = false;
                config.notifyCallback(tag, 1, null);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.play(anim);
        animatorSet.setDuration(config.animationDuration);
        animatorSet.start();
        return true;
    }

    /**
     * Only sets the shown flag and the visibility. The slide and the timer come from slideIn.
     */
    public void showNow() {
        config.isRhythmPanelShown = true;
        this.setVisibility(View.VISIBLE);
    }

    /**
     * Used by resetAfterTimeout to show 0 without touching the tap sums, which the next tap after
     * a long pause clears anyway.
     */
    public void setBPMTxt(int i) {
        bpmText.setText(""+i);
    }

}
