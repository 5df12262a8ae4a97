/*
 * Panel of three volume sliders, jiepaiqi, banzou and yueqi, each with an icon that shows an _n
 * image when silent and an _s image otherwise. Releasing a slider turns its position into a
 * fraction of its max. The fraction is stored in the matching public field and passed to the
 * FollowTimePractiseControlListener. Tapping an icon toggles its slider between 0 and 500.
 * setVolumes moves the sliders from outside without calling the listener. hide sends a closing
 * report before the panel disappears.
 */
package com.talvalio.book.genpulianxi.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorlelor.utils.ClickUtil;
import com.talvalio.R;
import com.talvalio.book.genpulianxi.FollowTimePractiseControlListener;

/**
 * 跟我练习音量调节
 */
public class FollowTimePractiseVolumeControl extends RelativeLayout {
    /**
     * Each volume is a fraction of its slider's max and starts at 1. It is rewritten only when the
     * user lets go of the matching slider, e.g. progress 250 of max 1000 gives 0.25.
     */
    public float jiepaiqiVolume = 1;//节拍器音量
    public float banzouVolume = 1;//伴奏音量
    public float yueqiVolume = 1;//乐器音量
    RelativeLayout banzouLayout;
    ImageView banzouIcon;
    TextView banzouText;
    ImageView banzouLeftIcon;
    ImageView banzouRightIcon;
    public SeekBar banzouSeekBar;
    RelativeLayout yueqiLayout;
    ImageView yueqiIcon;
    TextView yueqiText;
    ImageView yueqiLeftIcon;
    ImageView yueqiRightIcon;
    public SeekBar yueqiSeekBar;
    RelativeLayout jiepaiqiLayout;
    ImageView jiepaiqiIcon;
    TextView jiepaiqiText;
    ImageView jiepaiqiLeftIcon;
    ImageView jiepaiqiRightIcon;
    public SeekBar jiepaiqiSeekBar;
    Context context;
    /**
     * Shared scale: setVolumes multiplies by it to get progress, and the release handlers divide
     * by it when a bar reports a max of 0 or less.
     */
    private final int maxProgress = 1000;
    private final int maxLevel = 1000;
    /**
     * May stay null; every call site checks it, so the panel works with no listener set.
     */
    private FollowTimePractiseControlListener listener;

    public FollowTimePractiseVolumeControl(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Used when the panel is inflated from XML, as the control bar does through R.id.ftpvc; both
     * constructors run the same setup.
     */
    public FollowTimePractiseVolumeControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    /**
     * Inflates with attachToRoot true, so the returned root is this panel itself. bindListeners
     * must run after the lookups because it dereferences every slider and icon found here.
     */
    public void initView(Context context) {
        this.context=context;
        View rootView= LayoutInflater.from(context).inflate(R.layout.layout_volume_cotrol,this,true);
        banzouLayout = (RelativeLayout) rootView.findViewById(R.id.rl_banzou);
        banzouIcon = (ImageView) rootView.findViewById(R.id.iv_banzou);
        banzouText = (TextView) rootView.findViewById(R.id.tv_banzou);
        banzouLeftIcon = (ImageView) rootView.findViewById(R.id.iv_left_banzou);
        banzouRightIcon = (ImageView) rootView.findViewById(R.id.iv_right_banzou);
        banzouSeekBar = (SeekBar) rootView.findViewById(R.id.sb_music_banzou);
        yueqiLayout = (RelativeLayout) rootView.findViewById(R.id.rl_yueqi);
        yueqiIcon = (ImageView) rootView.findViewById(R.id.iv_yueqi);
        yueqiText = (TextView) rootView.findViewById(R.id.tv_yueqi);
        yueqiLeftIcon = (ImageView) rootView.findViewById(R.id.iv_left_yueqi);
        yueqiRightIcon = (ImageView) rootView.findViewById(R.id.iv_right_yueqi);
        yueqiSeekBar = (SeekBar) rootView.findViewById(R.id.sb_music_yueqi);
        jiepaiqiLayout = (RelativeLayout) rootView.findViewById(R.id.rl_jiepaiqi);
        jiepaiqiIcon = (ImageView) rootView.findViewById(R.id.iv_jiepaiqi);
        jiepaiqiText = (TextView) rootView.findViewById(R.id.tv_jiepaiqi);
        jiepaiqiLeftIcon = (ImageView) rootView.findViewById(R.id.iv_left_jiepaiqi);
        jiepaiqiRightIcon = (ImageView) rootView.findViewById(R.id.iv_right_jiepaiqi);
        jiepaiqiSeekBar = (SeekBar) rootView.findViewById(R.id.sb_music_jiepaiqi);
        bindListeners();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        // Returning true consumes touches on the panel's own background, so taps between the
        // sliders do not fall through to views behind it.
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // onProgressChanged is empty, so dragging reports nothing; the volume is computed once,
        // when the finger lifts, in onStopTrackingTouch.
        jiepaiqiSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                int max = seekBar.getMax();
                // Keeps the division below finite: with a max of 0 the result would be NaN or
                // infinity, so the fixed scale of 1000 is used instead.
                if (max <= 0) {
                    max = maxProgress;
                }
                if (progress == 0 && jiepaiqiIcon != null) {
                    jiepaiqiIcon.setImageResource(R.drawable.jiepaiqitiaojie_n);
                } else if (progress > 0 && jiepaiqiIcon != null) {
                    jiepaiqiIcon.setImageResource(R.drawable.jiepaiqitiaojie_s);
                }
                // Example: progress 400 with max 1000 gives 0.4, stored in the field before it is
                // sent to the listener.
                jiepaiqiVolume = (float) progress / (float) max;
                if (listener != null) {
                    listener.onJiePaiQiVolumeChanged(jiepaiqiVolume);
                }
            }
        });
        banzouSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same release handling as the jiepaiqi bar: progress over max, with 1000 as the
                // fallback divisor, sets the icon, then updates banzouVolume and sends it through
                // onBanZouVolumeChanged.
                int progress = seekBar.getProgress();
                int max = seekBar.getMax();
                if (max <= 0) {
                    max = maxProgress;
                }
                if (progress == 0 && banzouIcon != null) {
                    banzouIcon.setImageResource(R.drawable.banzouyinliang_n);
                } else if (progress > 0 && banzouIcon != null) {
                    banzouIcon.setImageResource(R.drawable.banzouyinliang_s);
                }
                banzouVolume = (float) progress / (float) max;
                if (listener != null) {
                    listener.onBanZouVolumeChanged(banzouVolume);
                }
            }
        });
        yueqiSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same release handling again, updating yueqiVolume and sending it through
                // onYueQiVolumeChanged.
                int progress = seekBar.getProgress();
                int max = seekBar.getMax();
                if (max <= 0) {
                    max = maxProgress;
                }
                if (progress == 0 && yueqiIcon != null) {
                    yueqiIcon.setImageResource(R.drawable.yueqiyinliang_n);
                } else if (progress > 0 && yueqiIcon != null) {
                    yueqiIcon.setImageResource(R.drawable.yueqiyinliang_s);
                }
                yueqiVolume = (float) progress / (float) max;
                if (listener != null) {
                    listener.onYueQiVolumeChanged(yueqiVolume);
                }
            }
        });

        yueqiIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // When ClickUtil.isFastClick(300) returns true, the tap is ignored before the
                // slider or listener is touched.
                boolean isClickIcon = ClickUtil.isFastClick(300);
                if (isClickIcon) {
                    return;
                }
                // At zero the bar jumps to 500 and the listener gets a fixed 0.5f. A programmatic
                // setProgress does not fire onStopTrackingTouch, so the listener has to be told
                // here directly.
                if (yueqiSeekBar != null && yueqiSeekBar.getProgress() == 0) {
                    yueqiIcon.setImageResource(R.drawable.yueqiyinliang_s);
                    yueqiSeekBar.setProgress(500);
                    if (listener != null) {
                        listener.onYueQiVolumeChanged(0.5f);
                    }
                } else if (yueqiSeekBar != null && yueqiSeekBar.getProgress() >= 0) {
                    yueqiIcon.setImageResource(R.drawable.yueqiyinliang_n);
                    yueqiSeekBar.setProgress(0);
                    if (listener != null) {
                        listener.onYueQiVolumeChanged(0);
                    }
                }
            }
        });
        banzouIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isClickIcon = ClickUtil.isFastClick(300);
                if (isClickIcon) {
                    return;
                }
                // Same toggle as the yueqi icon, applied to the banzou bar and
                // onBanZouVolumeChanged.
                if (banzouSeekBar != null && banzouSeekBar.getProgress() == 0) {
                    banzouIcon.setImageResource(R.drawable.banzouyinliang_s);
                    banzouSeekBar.setProgress(500);
                    if (listener != null) {
                        listener.onBanZouVolumeChanged(0.5f);
                    }
                } else if (banzouSeekBar != null && banzouSeekBar.getProgress() >= 0) {
                    banzouIcon.setImageResource(R.drawable.banzouyinliang_n);
                    banzouSeekBar.setProgress(0);
                    if (listener != null) {
                        listener.onBanZouVolumeChanged(0);
                    }
                }
            }
        });
        jiepaiqiIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isClickIcon = ClickUtil.isFastClick(300);
                if (isClickIcon) {
                    return;
                }
                // Same toggle again for the jiepaiqi bar and onJiePaiQiVolumeChanged.
                if (jiepaiqiSeekBar != null && jiepaiqiSeekBar.getProgress() == 0) {
                    jiepaiqiIcon.setImageResource(R.drawable.jiepaiqitiaojie_s);
                    jiepaiqiSeekBar.setProgress(500);
                    if (listener != null) {
                        listener.onJiePaiQiVolumeChanged(0.5f);
                    }
                } else if (jiepaiqiSeekBar != null && jiepaiqiSeekBar.getProgress() >= 0) {
                    jiepaiqiIcon.setImageResource(R.drawable.jiepaiqitiaojie_n);
                    jiepaiqiSeekBar.setProgress(0);
                    if (listener != null) {
                        listener.onJiePaiQiVolumeChanged(0);
                    }
                }
            }
        });
    }

    /**
     * Each fraction is scaled by 1000 and truncated, e.g. 0.75 gives 750 and 0.0004 gives 0, which
     * shows the muted icon. SeekBar clamps values beyond its range. Because setProgress does not
     * reach onStopTrackingTouch, the listener is not called and the public volume fields keep
     * their values.
     */
    public void setVolumes(float jiepaiqiVolume, float bzVolume, float musicVolume){
        int proJpq=(int)(jiepaiqiVolume*maxProgress);
        jiepaiqiSeekBar.setProgress(proJpq);
        if (proJpq == 0 && jiepaiqiIcon != null) {
            jiepaiqiIcon.setImageResource(R.drawable.jiepaiqitiaojie_n);
        } else if (proJpq > 0 && jiepaiqiIcon != null) {
            jiepaiqiIcon.setImageResource(R.drawable.jiepaiqitiaojie_s);
        }
        int proBz=(int)(bzVolume*maxProgress);
        banzouSeekBar.setProgress(proBz);
        if (proBz== 0 && banzouIcon != null) {
            banzouIcon.setImageResource(R.drawable.banzouyinliang_n);
        } else if (proBz > 0 && banzouIcon != null) {
            banzouIcon.setImageResource(R.drawable.banzouyinliang_s);
        }
        int proYq=(int)(musicVolume*maxProgress);
        yueqiSeekBar.setProgress(proYq);
        if (proYq == 0 && yueqiIcon != null) {
            yueqiIcon.setImageResource(R.drawable.yueqiyinliang_n);
        } else if (proYq > 0 && yueqiIcon != null) {
            yueqiIcon.setImageResource(R.drawable.yueqiyinliang_s);
        }
    }

    /**
     * The report goes out only while the panel is VISIBLE, so calling this on a panel that is
     * already hidden sends nothing.
     */
    public void reportVolume(){
        if(getVisibility()==View.VISIBLE){
            if(listener!=null){
                listener.onControlHidden("volume");
            }
        }
    }

    public void hide(){
        // Order matters: once GONE is set, the visibility check in reportVolume fails and no
        // report would be sent.
        reportVolume();
        setVisibility(GONE);
    }

    /**
     * Passing null stops every later slider, icon and hide report from this panel.
     */
    public void setFollowTimePractiseControlListener(FollowTimePractiseControlListener listener){
        this.listener=listener;
    }
}
