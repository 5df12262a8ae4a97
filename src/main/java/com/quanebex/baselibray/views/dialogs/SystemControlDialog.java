/*
 * Shows a floating panel for adjusting media volume and screen brightness, built entirely in code
 * through LayoutUtils and driven by key codes. The constructor reads the current system values
 * first, then builds the container and both rows, because each seek bar starts from those values.
 * The volume row shows first. A left key slides it away to reveal the brightness row, and a second
 * left key closes the dialog. Each change, whether from a seek bar or a page key, clamps the
 * value, writes it to the system and restarts a five-second timer that dismisses the dialog.
 */
package com.quanebex.baselibray.views.dialogs;

import selrolin.jiupai.com.followtimepraciticelibray.R;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.display.util.ScreenBrightness;
import app.display.CountdownTimerHelper;
import app.display.LayoutUtils;
import app.display.ViewUtils;

import com.zalrabex.bl.view.custom_view.MyProgressSeekBar;
import com.zalrabex.bl.log.Logger;

import java.util.HashMap;


public class SystemControlDialog extends NBaseCommonDialog implements NBaseCommonDialog.OnDialogKeyListener {


    /**
     * Obtained in readSystemValues; setCurVolume writes STREAM_MUSIC through it.
     */
    private AudioManager audioManager;

    private RelativeLayout container;
    private RelativeLayout volumeLayout;
    private MyProgressSeekBar volumeSeekBar;

    private RelativeLayout lightLayout;
    private MyProgressSeekBar lightSeekBar;

    /**
     * One map is shared by every layout call in this class. Entries are only ever added here and
     * never removed, so rules put for one view are still in the map when later views are laid out.
     */
    private HashMap<Integer, Integer> layoutRules = new HashMap<Integer, Integer>();

    //当前的音量值
    private int currentVolume;
    //最大的音量值
    private int maxVolume;

    private int currentLight;
    /**
     * Upper bound of the brightness range, used both as the seek bar maximum and for clamping in
     * setCurLight.
     */
    private final int maxLight = 255;

    private int panelMode = 0; //当前面板显示音量还是亮度 0-音量 1-亮度

    public SystemControlDialog(Context context) {
        super(context);
        // Registers this object as the base dialog's key listener.
        setBaseCommonDialogListener(this);

        panelMode = 0;

        // Must run before the rows are built, because the seek bars take maxVolume, currentVolume
        // and currentLight as their starting range and progress. A context that is not an Activity
        // fails here on the cast.
        readSystemValues();
        initContainer();
        initVolumePanel();
        initLightPanel();
    }

    /**
     * Builds a white rounded card, 1000 by 150 scaled units with one 50-unit margin and centred
     * horizontally, and adds it to the dialog; both rows are later placed inside it.
     */
    private void initContainer() {
        container = new RelativeLayout(context);
        layoutRules.put(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        LayoutUtils.setRelativeLayoutRules(container, (int) LayoutUtils.scaleWidthFloat(1000), (int) LayoutUtils.scaleWidthFloat(150),
                LayoutUtils.NO_MARGIN, LayoutUtils.scaleWidthPx(50), LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, layoutRules);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(LayoutUtils.scaleWidthFloat(20));
        bg.setColor(0xffffffff);
        container.setBackground(bg);
        // setElevation exists only from API 21, so older devices get the card without a shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            container.setElevation(LayoutUtils.scaleWidthPx(8));
        }
        addView(container);

        // 拦截点击，避免点击面板时穿透
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Builds the brightness row, which stays hidden until showPanel slides it in. It holds a
     * label, then minus and plus markers that are invisible but still take space, then a seek bar
     * stretched between them. The bar ranges from 0 to maxLight and starts at the brightness read
     * from the system.
     */
    private void initLightPanel() {
        lightLayout = new RelativeLayout(context);
        LayoutUtils.setRelativeLayoutRules(lightLayout, LayoutUtils.MATCH_PARENT, LayoutUtils.MATCH_PARENT,
                LayoutUtils.scaleWidthPx(20), LayoutUtils.scaleWidthPx(20), LayoutUtils.scaleWidthPx(20), LayoutUtils.scaleWidthPx(20), layoutRules);
        container.addView(lightLayout);
        lightLayout.setVisibility(View.GONE);

        //标签
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        layoutRules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        LayoutUtils.setRelativeLayoutRules(text, LayoutUtils.scaleWidthPx(100), LayoutUtils.WRAP_CONTENT, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, layoutRules);
        LayoutUtils.setTextStyleScaled(text, 0xFF4A90E2, 34);
        text.setText("亮度");
        lightLayout.addView(text);

        //减少
        TextView reduceTextView = new TextView(context);
        // An id taken from the object's hash gives the seek bar's RIGHT_OF rule something to
        // reference, since the relative rule can only point at a view that has an id.
        reduceTextView.setId(reduceTextView.hashCode());
        reduceTextView.setGravity(Gravity.CENTER);
        layoutRules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        LayoutUtils.setRelativeLayoutRules(reduceTextView, LayoutUtils.scaleWidthPx(50), LayoutUtils.WRAP_CONTENT, LayoutUtils.scaleWidthPx(100), LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, layoutRules);
        LayoutUtils.setTextStyleScaled(reduceTextView, 0xFF4A90E2, 40);
        reduceTextView.setText("—");
        lightLayout.addView(reduceTextView);
        reduceTextView.setVisibility(View.INVISIBLE);

        //增加
        TextView addTextView = new TextView(context);
        addTextView.setId(addTextView.hashCode());
        addTextView.setGravity(Gravity.CENTER);
        layoutRules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layoutRules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        LayoutUtils.setRelativeLayoutRules(addTextView, LayoutUtils.scaleWidthPx(50), LayoutUtils.WRAP_CONTENT, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, layoutRules);
        LayoutUtils.setTextStyleScaled(addTextView, 0xFF4A90E2, 40);
        addTextView.setText("+");
        lightLayout.addView(addTextView);
        addTextView.setVisibility(View.INVISIBLE);

        //亮度SEEKBAR
        lightSeekBar = new MyProgressSeekBar(context);
        layoutRules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // LEFT_OF and RIGHT_OF pin the bar between the two markers. Being INVISIBLE, the markers
        // still reserve their width, leaving a gap at each end of the bar.
        layoutRules.put(RelativeLayout.LEFT_OF, addTextView.getId());
        layoutRules.put(RelativeLayout.RIGHT_OF, reduceTextView.getId());
        LayoutUtils.setRelativeLayoutRules(lightSeekBar, LayoutUtils.MATCH_PARENT, LayoutUtils.scaleWidthPx(40), LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, layoutRules);
        lightSeekBar.setThumbResource(R.drawable.nomal_huakuai, 0, 0);
        lightSeekBar.setMaxProgress(maxLight);
        lightSeekBar.setCurProgress(currentLight);
        lightSeekBar.setBarSize(LayoutUtils.scaleWidthPx(8), LayoutUtils.scaleWidthPx(4));
        lightLayout.addView(lightSeekBar);

        lightSeekBar.setMyProgressSeekBarListener(new MyProgressSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressStart(int i, float v) {
            }

            @Override
            public void onProgressStop(int i, float v) {

            }

            @Override
            public void onProgressChanged(int i, float v) {
                // Each drag step sets the system brightness and restarts the hide timer, so the
                // dialog stays open while the user drags.
                setCurLight(i);
            }
        });
    }

    /**
     * 初始化音量面板
     */
    private void initVolumePanel() {
        // Same structure as the brightness row, but visible from the start and ranging from 0 to
        // maxVolume, beginning at the stream's current level.
        volumeLayout = new RelativeLayout(context);
        LayoutUtils.setRelativeLayoutRules(volumeLayout, LayoutUtils.MATCH_PARENT, LayoutUtils.MATCH_PARENT,
                LayoutUtils.scaleWidthPx(20), LayoutUtils.scaleWidthPx(20), LayoutUtils.scaleWidthPx(20), LayoutUtils.scaleWidthPx(20), layoutRules);
        container.addView(volumeLayout);

        //标签
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        layoutRules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        LayoutUtils.setRelativeLayoutRules(text, LayoutUtils.scaleWidthPx(100), LayoutUtils.WRAP_CONTENT, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, layoutRules);
        LayoutUtils.setTextStyleScaled(text, 0xFF4A90E2, 34);
        text.setText("声音");
        volumeLayout.addView(text);

        //减少
        TextView reduceTextView = new TextView(context);
        reduceTextView.setId(reduceTextView.hashCode());
        reduceTextView.setGravity(Gravity.CENTER);
        layoutRules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        LayoutUtils.setRelativeLayoutRules(reduceTextView, LayoutUtils.scaleWidthPx(50), LayoutUtils.WRAP_CONTENT, LayoutUtils.scaleWidthPx(100), LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, layoutRules);
        LayoutUtils.setTextStyleScaled(reduceTextView, 0xFF4A90E2, 40);
        reduceTextView.setText("—");
        volumeLayout.addView(reduceTextView);
        reduceTextView.setVisibility(View.INVISIBLE);

        //增加
        TextView addTextView = new TextView(context);
        addTextView.setId(addTextView.hashCode());
        addTextView.setGravity(Gravity.CENTER);
        layoutRules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layoutRules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        LayoutUtils.setRelativeLayoutRules(addTextView, LayoutUtils.scaleWidthPx(50), LayoutUtils.WRAP_CONTENT, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, layoutRules);
        LayoutUtils.setTextStyleScaled(addTextView, 0xFF4A90E2, 40);
        addTextView.setText("+");
        volumeLayout.addView(addTextView);
        addTextView.setVisibility(View.INVISIBLE);

        //音量SEEKBAR
        volumeSeekBar = new MyProgressSeekBar(context);
        layoutRules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layoutRules.put(RelativeLayout.LEFT_OF, addTextView.getId());
        layoutRules.put(RelativeLayout.RIGHT_OF, reduceTextView.getId());
        LayoutUtils.setRelativeLayoutRules(volumeSeekBar, LayoutUtils.MATCH_PARENT, LayoutUtils.scaleWidthPx(40), LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, layoutRules);
        volumeSeekBar.setThumbResource(R.drawable.nomal_huakuai, 0, 0);
        volumeSeekBar.setMaxProgress(maxVolume);
        volumeSeekBar.setCurProgress(currentVolume);
        volumeSeekBar.setBarSize(LayoutUtils.scaleWidthPx(8), LayoutUtils.scaleWidthPx(4));
        volumeLayout.addView(volumeSeekBar);

        volumeSeekBar.setMyProgressSeekBarListener(new MyProgressSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressStart(int i, float v) {
            }

            @Override
            public void onProgressStop(int i, float v) {

            }

            @Override
            public void onProgressChanged(int i, float v) {
                // Writes the new level to the music stream at once and keeps the dialog alive.
                setCurVolume(i);
            }
        });
    }

    /**
     * Swaps volume for brightness over 300 ms: the volume row moves up by 150 scaled units while
     * the brightness row rises from 150 below into place. Brightness is made visible at the start
     * so both rows are seen moving, and volume becomes GONE only at the end. It is called only
     * from onKey when panelMode changes from 0 to 1, so the swap never runs in reverse.
     */
    private void showPanel() {
        restartHideTimer();

        int distance = LayoutUtils.scaleWidthPx(150);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(volumeLayout, "translationY", new float[]{0, -distance});
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(lightLayout, "translationY", new float[]{distance, 0});
        animatorSet.play(objectAnimator1).with(objectAnimator2);
        animatorSet.setDuration(300);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                lightLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                volumeLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animatorSet.start();
    }

    private void restartHideTimer() {
        // When ViewUtils.isRapidRepeat(500) returns true, the running timer is neither cancelled
        // nor replaced.
        if (!ViewUtils.isRapidRepeat(500)) {
            cancelHideTimer();
            // Cancelling the old timer first keeps only one countdown alive. The new one calls
            // onFinish after 5000 ms, ticking every 1000 ms with nothing done on each tick.
            hideTimer = new CountdownTimerHelper(5 * 1000, 1 * 1000);
            hideTimer.setListener(new CountdownTimerHelper.CountdownListener() {
                @Override
                public void onTick2(long millisUntilFinished) {

                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {
                    try {
                        // The isShowing check and the catch cover a timer that ends after the
                        // dialog is already closed.
                        if (isShowing()) {
                            dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            hideTimer.start();
        }
    }

    /**
     * Clamps the value to 0..maxLight; for example, currentLight 250 plus 10 from a key gives 260,
     * which is stored as 255. The Activity cast requires that the dialog was built with an
     * Activity context.
     */
    private void setCurLight(int current) {
        //判断边界
        if (current <= 0) {
            currentLight = 0;
        } else if (current >= maxLight) {
            currentLight = maxLight;
        } else {
            currentLight = current;
        }

        //设置亮度
        ScreenBrightness.setBrightness((Activity) context, currentLight);

        restartHideTimer();
    }

    /**
     * Clamps the value to 0..maxVolume; for example, with maxVolume 15 and currentVolume already
     * 15, onKey's pre-increment passes 16 and 15 is stored. Flag 0 changes the level without
     * AudioManager's own volume UI.
     */
    private void setCurVolume(int current) {
        //判断边界
        if (current <= 0) {
            currentVolume = 0;
        } else {
            if (current >= maxVolume) {
                currentVolume = maxVolume;
            } else {
                currentVolume = current;
            }
        }

        //设置音量
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);

        restartHideTimer();
    }

    @Override
    public boolean onKey(int keyCode) {

        // Key 92 lowers and key 93 raises the active value, volume by one step and brightness by
        // 10 out of 255. Both keys are consumed even when the dialog is not showing. The seek bar
        // is set afterwards because setCurVolume and setCurLight change only the system value and
        // the field, not the bar.
        if (keyCode == 92) {  //PAGE_UP
            if (isShowing()) {
                if (panelMode == 0) {
                    // The pre-decrement changes the field before the clamp, so at 0 it passes -1
                    // and setCurVolume stores 0 again.
                    setCurVolume(--currentVolume);
                    volumeSeekBar.setCurProgress(currentVolume);
                } else {
                    setCurLight(currentLight - 10);
                    lightSeekBar.setCurProgress(currentLight);
                }
            }
            return true;
        } else if (keyCode == 93) {  //PAGE_DOWN
            if (isShowing()) {
                if (panelMode == 0) {
                    setCurVolume(++currentVolume);
                    volumeSeekBar.setCurProgress(currentVolume);
                } else {
                    setCurLight(currentLight + 10);
                    lightSeekBar.setCurProgress(currentLight);
                }
            }

            return true;
        }

        // Keys 4 and -4 both close the dialog and cancel the timer, so onFinish cannot fire after
        // closing.
        if (keyCode == 4) {  //BACK
            dismiss();
            cancelHideTimer();
            return true;
        }
        if (keyCode == -4) {
            dismiss();
            cancelHideTimer();
            return true;
        }

        // Left from the volume row switches to brightness. Left again while brightness shows
        // closes the dialog, because panelMode is never set back to 0.
        if (keyCode == 21) {  //DPAD_LEFT
            if (panelMode == 0) {
                panelMode = 1;
                showPanel();
            } else {
                dismiss();
            }
            return true;
        }
        // Every other key is reported as unhandled.
        return false;
    }

    @Override
    public void dismiss() {
        dismissWithAnimation();
    }

    @Override
    public SystemControlDialog dismissWithAnimation() {
        super.dismissWithAnimation();

        int distance = LayoutUtils.scaleWidthPx(50);
        AnimatorSet dismissSet = new AnimatorSet();
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(container, "translationY", new float[]{0, -distance});
        dismissSet.play(objectAnimator1);
        dismissSet.setDuration(300);
        dismissSet.start();

        return this;
    }

    /**
     * Overwrites audioManager and the max and current fields. The seek bars take these values only
     * when the rows are built, so a later call does not move them.
     */
    public void readSystemValues() {
        //获取当前音量值
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        currentLight = ScreenBrightness.getBrightness((Activity) context);
        Logger.log("当前的音频值" + maxVolume + "当前值" + currentVolume + "\n 当前的亮度值" + currentLight);
    }

    /**
     * Null until the first restartHideTimer call that is not skipped; cancelHideTimer checks for
     * that.
     */
    CountdownTimerHelper hideTimer;

    /**
     * Does nothing before the first timer exists.
     */
    public void cancelHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
        }
    }
}
