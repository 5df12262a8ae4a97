/*
 * A RelativeLayout overlay with three slider rows (banzou, yueqi, jiepaiqi), each pairing an icon
 * with a SeekBar, that turns slider positions into volumes from 0 to 1 and reports them through a
 * FollowTimeCallback. The constructors call initViews, which inflates the layout, sizes every
 * child from the screen size and then calls initListeners to wire the bars, icons and OK button.
 * setVolumes pushes outside values into the bars. Releasing a drag stores the ratio in a public
 * volume field and reports it, and tapping an icon toggles its bar between 0 and 500. The OK icon
 * or dismiss hides the panel and reports onPathChanged("volume").
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.display.ScreenUtils;
import app.display.ViewUtils;
import com.zalrabex.billing.utils.CommonUtils;

/**
 * Built only from an Activity context, since initViews casts the context to Activity to read the
 * screen size. The view swallows every touch that reaches it.
 */
public class FollowTimePractiseVolumeControl extends RelativeLayout {

    private Context context;
    /**
     * May stay null; every callback site checks it first, so the panel works without a listener
     * but reports nothing.
     */
    private FollowTimeCallback listener;

    private RelativeLayout banzouLayout;
    private ImageView banzouIcon;
    private TextView banzouText;
    private ImageView banzouLeftIcon;
    private ImageView banzouRightIcon;
    /**
     * The three SeekBars are public, so outside code can read or move them. Progress 0 is what the
     * handlers treat as muted.
     */
    public SeekBar banzouSeekBar;
    private RelativeLayout yueqiLayout;
    private ImageView yueqiIcon;
    private TextView yueqiText;
    private ImageView yueqiLeftIcon;
    private ImageView yueqiRightIcon;
    public SeekBar yueqiSeekBar;
    private RelativeLayout jiepaiqiLayout;
    private ImageView jiepaiqiIcon;
    private TextView jiepaiqiText;
    private ImageView jiepaiqiLeftIcon;
    private ImageView jiepaiqiRightIcon;
    public SeekBar jiepaiqiSeekBar;
    private ImageView controlOkIcon;

    /**
     * 进度条的最大值
     */
    private final int maxProgress = 1000;
    /**
     * 进度条的比例
     */
    private final int progressScale = 1000;
    private RelativeLayout banzouPanel;
    private RelativeLayout yueqiPanel;
    private RelativeLayout jiepaiqiPanel;
    private int screenWidth;
    private int screenHeight;

    /**
     * 节拍器的音量
     */
    public float jiepaiqiVolume = 1.0f;
    /**
     * 伴奏的音量
     */
    public float banzouVolume = 1.0f;
    /**
     * 乐器的音量
     */
    public float yueqiVolume = 1.0f;

    /**
     * Constructor for creating the view in code; like the XML one, it builds everything through
     * initViews.
     */
    public FollowTimePractiseVolumeControl(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Constructor used when the view is inflated from XML; the attributes are passed to the
     * superclass only.
     */
    public FollowTimePractiseVolumeControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * 添加监听
     */
    private void initListeners() {
        //拦截自身的触摸事件
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        //节拍器音量进度条的监听
        jiepaiqiSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The volume is read once, on release, not on each progress change, so the
                // listener hears one value per drag.
                int currentProgress = seekBar.getProgress();
                int max = seekBar.getMax();
                // For example, a max of 0 becomes 1000, so progress 0 still gives 0.0 rather than
                // a NaN from 0/0.
                max = max > 0 ? max : maxProgress;
                // The icon shows the grey drawable only at exactly 0. Any positive progress
                // restores the normal drawable.
                if (currentProgress == 0 && jiepaiqiIcon != null) {
                    jiepaiqiIcon.setImageResource(R.drawable.dotv_jiepaiqi_hui);
                } else if (currentProgress > 0 && jiepaiqiIcon != null) {
                    jiepaiqiIcon.setImageResource(R.drawable.dotv_jiepaiqi);
                }
                // For example, progress 250 with max 1000 gives 0.25.
                jiepaiqiVolume = currentProgress / (float) max;
                if (listener != null) {
                    // The jiepaiqi bar reports through onVolumeChanged. The other two bars use
                    // other callback methods for the same kind of ratio.
                    listener.onVolumeChanged(jiepaiqiVolume);
                }
            }
        });

        banzouSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int currentProgress = seekBar.getProgress();
                int max = seekBar.getMax();
                max = max > 0 ? max : maxProgress;
                if (currentProgress == 0 && banzouIcon != null) {
                    banzouIcon.setImageResource(R.drawable.dotv_banzou_hui);
                } else if (currentProgress > 0 && banzouIcon != null) {
                    banzouIcon.setImageResource(R.drawable.dotv_banzou);
                }
                // Same ratio as the jiepaiqi bar: progress 800 of 1000 gives 0.8.
                banzouVolume = currentProgress / (float) max;

                if (listener != null) {
                    // The banzou bar reports its volume through onSpeedChanged.
                    listener.onSpeedChanged(banzouVolume);
                }
            }
        });

        yueqiSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int currentProgress = seekBar.getProgress();
                int max = seekBar.getMax();
                max = max > 0 ? max : maxProgress;
                if (currentProgress == 0 && yueqiIcon != null) {
                    yueqiIcon.setImageResource(R.drawable.dotv_yueqi_hui);
                } else if (currentProgress > 0 && yueqiIcon != null) {
                    yueqiIcon.setImageResource(R.drawable.dotv_yueqi);
                }
                // Same ratio again. Progress 0 gives 0.0 and switches the icon to grey.
                yueqiVolume = currentProgress / (float) max;

                if (listener != null) {
                    // The yueqi bar reports its volume through onSeek.
                    listener.onSeek(yueqiVolume);
                }
            }

        });

        yueqiIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle runs only when CommonUtils.isFastClickA(300) returns false. Otherwise
                // the tap is ignored.
                if (!CommonUtils.isFastClickA(300)) {
                    if (yueqiSeekBar != null && yueqiSeekBar.getProgress() == 0) {
                        yueqiIcon.setImageResource(R.drawable.dotv_yueqi);
                        // Unmuting always jumps to 500 and reports the literal 0.5f. It does not
                        // read the bar's max, and it does not change yueqiVolume.
                        yueqiSeekBar.setProgress(500);
                        if (listener != null) {
                            listener.onSeek(0.5f);
                        }
                    } else if (yueqiSeekBar != null && yueqiSeekBar.getProgress() >= 0) {
                        yueqiIcon.setImageResource(R.drawable.dotv_yueqi_hui);
                        yueqiSeekBar.setProgress(0);
                        if (listener != null) {
                            listener.onSeek(0);
                        }
                    }
                }
            }
        });

        banzouIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isFastClickA(300)) {
                    if (banzouSeekBar != null && banzouSeekBar.getProgress() == 0) {
                        banzouIcon.setImageResource(R.drawable.dotv_banzou);
                        // The banzou icon toggle follows the yueqi one: 0 goes to 500 (reported as
                        // 0.5f), anything else goes to 0.
                        banzouSeekBar.setProgress(500);
                        if (listener != null) {
                            listener.onSpeedChanged(0.5f);
                        }
                    } else if (banzouSeekBar != null && banzouSeekBar.getProgress() >= 0) {
                        banzouIcon.setImageResource(R.drawable.dotv_banzou_hui);
                        banzouSeekBar.setProgress(0);
                        if (listener != null) {
                            listener.onSpeedChanged(0);
                        }
                    }
                }
            }
        });

        jiepaiqiIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isFastClickA(300)) {
                    if (jiepaiqiSeekBar != null && jiepaiqiSeekBar.getProgress() == 0) {
                        jiepaiqiIcon.setImageResource(R.drawable.dotv_jiepaiqi);

                        // Like the other rows, the jiepaiqi icon toggle sets 500 and reports 0.5f
                        // through onVolumeChanged.
                        jiepaiqiSeekBar.setProgress(500);
                        if (listener != null) {
                            listener.onVolumeChanged(0.5f);
                        }
                    } else if (jiepaiqiSeekBar != null && jiepaiqiSeekBar.getProgress() >= 0) {
                        jiepaiqiIcon.setImageResource(R.drawable.dotv_jiepaiqi_hui);
                        jiepaiqiSeekBar.setProgress(0);
                        if (listener != null) {
                            listener.onVolumeChanged(0);
                        }
                    }
                }
            }
        });
    }

    /**
     * The order matters: the context is stored, the screen size is read, the layout is inflated,
     * the views are looked up, sizes are applied, and the listeners are attached last.
     */
    public void initViews(Context context) {
        this.context = context;
        // Throws ClassCastException if the context is not an Activity.
        screenWidth = ScreenUtils.getScreenWidth((Activity) context);
        screenHeight = ScreenUtils.getScreenHeight((Activity) context);
        // With attachToRoot true, inflate returns this view, so every findViewById below searches
        // the panel's own children.
        View v = LayoutInflater.from(context).inflate(R.layout.tvlayout_volume_cotrol, this, true);
        //背景
        View v_bg = v.findViewById(R.id.v_bg);
        //---------------伴奏----------------
        banzouLayout = (RelativeLayout) v.findViewById(R.id.rl_banzou);
        //icon
        banzouIcon = (ImageView) v.findViewById(R.id.iv_banzou);
        //title
        banzouText = (TextView) v.findViewById(R.id.tv_banzou);
        //left icon
        banzouLeftIcon = (ImageView) v.findViewById(R.id.iv_left_banzou);
        //right icon
        banzouRightIcon = (ImageView) v.findViewById(R.id.iv_right_banzou);
        //seekbar
        banzouSeekBar = (SeekBar) v.findViewById(R.id.sb_music_banzou);
        //---------------乐器----------------
        yueqiLayout = (RelativeLayout) v.findViewById(R.id.rl_yueqi);
        //icon
        yueqiIcon = (ImageView) v.findViewById(R.id.iv_yueqi);
        //title
        yueqiText = (TextView) v.findViewById(R.id.tv_yueqi);
        //left icon
        yueqiLeftIcon = (ImageView) v.findViewById(R.id.iv_left_yueqi);
        //right icon
        yueqiRightIcon = (ImageView) v.findViewById(R.id.iv_right_yueqi);
        //seekbar
        yueqiSeekBar = (SeekBar) v.findViewById(R.id.sb_music_yueqi);
        //---------------节拍器----------------
        jiepaiqiLayout = (RelativeLayout) v.findViewById(R.id.rl_jiepaiqi);
        //icon
        jiepaiqiIcon = (ImageView) v.findViewById(R.id.iv_jiepaiqi);
        //title
        jiepaiqiText = (TextView) v.findViewById(R.id.tv_jiepaiqi);
        //left icon
        jiepaiqiLeftIcon = (ImageView) v.findViewById(R.id.iv_left_jiepaiqi);
        //right icon
        jiepaiqiRightIcon = (ImageView) v.findViewById(R.id.iv_right_jiepaiqi);
        //seekbar
        jiepaiqiSeekBar = (SeekBar) v.findViewById(R.id.sb_music_jiepaiqi);
        // These panel containers receive only padding below. They take no listeners.
        banzouPanel = (RelativeLayout) v.findViewById(R.id.rl_c_banzou);
        yueqiPanel = (RelativeLayout) v.findViewById(R.id.rl_c_yueqi);
        jiepaiqiPanel = (RelativeLayout) v.findViewById(R.id.rl_c_jiepaiqi);
        //ok
        controlOkIcon = (ImageView) v.findViewById(R.id.iv_control_ok);
        // The OK icon hides the panel and then notifies the listener. Unlike dismiss, it does not
        // check whether the panel was visible.
        controlOkIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(View.GONE);
                if (listener != null) {
                    listener.onPathChanged("volume");
                }
            }
        });

        // Each width passes through scaleWidth720 with screenWidth and each height through
        // scaleHeight1280 with screenHeight, then is truncated to int. The three rows repeat the
        // same figures.
        ViewUtils.setRelativeBottomRightMargins(v_bg, (int) ViewUtils.scaleWidth720(377, screenWidth), (int) ViewUtils.scaleHeight1280(258, screenHeight), 10000, 10000);

        ViewUtils.setRelativeBottomRightMargins(banzouLayout, (int) ViewUtils.scaleWidth720(377, screenWidth), (int) ViewUtils.scaleHeight1280(76, screenHeight), 10000, 10000);
        // Only the banzou row passes a scaled 13 in the second slot. The yueqi and jiepaiqi rows
        // pass 10000 there.
        CommonUtils.setRelativeMargins(banzouLayout, (int) ViewUtils.scaleWidth720(28, screenWidth), (int) ViewUtils.scaleHeight1280(13, screenHeight), (int) ViewUtils.scaleWidth720(52, screenWidth), 10000);

        ViewUtils.setRelativeBottomRightMargins(banzouIcon, (int) ViewUtils.scaleWidth720(47, screenWidth), (int) ViewUtils.scaleHeight1280(47, screenHeight), 10000, 10000);

        CommonUtils.setRelativeMargins(banzouText, (int) ViewUtils.scaleWidth720(15, screenWidth), 10000, 10000, 10000);
        ViewUtils.setScaledPadding(banzouText, 15, 0, 0, 0, screenWidth, screenHeight);
        // COMPLEX_UNIT_PX uses the scaled value directly as pixels, so text size follows screen
        // height rather than the user's font scale.
        banzouText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.scaleHeight1280(20, screenHeight));

        ViewUtils.setScaledPadding(banzouPanel, 15, 0, 0, 0, screenWidth, screenHeight);

        ViewUtils.setRelativeSize(banzouLeftIcon, (int) ViewUtils.scaleWidth720(9, screenWidth), (int) ViewUtils.scaleHeight1280(14, screenHeight));
        ViewUtils.setRelativeSize(banzouRightIcon, (int) ViewUtils.scaleWidth720(22, screenWidth), (int) ViewUtils.scaleHeight1280(22, screenHeight));

        ViewUtils.setRelativeBottomRightMargins(yueqiLayout, (int) ViewUtils.scaleWidth720(377, screenWidth), (int) ViewUtils.scaleHeight1280(76, screenHeight), 10000, 10000);
        CommonUtils.setRelativeMargins(yueqiLayout, (int) ViewUtils.scaleWidth720(28, screenWidth), 10000, (int) ViewUtils.scaleWidth720(52, screenWidth), 10000);

        ViewUtils.setRelativeBottomRightMargins(yueqiIcon, (int) ViewUtils.scaleWidth720(47, screenWidth), (int) ViewUtils.scaleHeight1280(47, screenHeight), 10000, 10000);

        CommonUtils.setRelativeMargins(yueqiText, (int) ViewUtils.scaleWidth720(15, screenWidth), 10000, 10000, 10000);
        ViewUtils.setScaledPadding(yueqiText, 15, 0, 0, 0, screenWidth, screenHeight);
        yueqiText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.scaleHeight1280(20, screenHeight));

        ViewUtils.setScaledPadding(yueqiPanel, 15, 0, 0, 0, screenWidth, screenHeight);

        ViewUtils.setRelativeSize(yueqiLeftIcon, (int) ViewUtils.scaleWidth720(9, screenWidth), (int) ViewUtils.scaleHeight1280(14, screenHeight));
        ViewUtils.setRelativeSize(yueqiRightIcon, (int) ViewUtils.scaleWidth720(22, screenWidth), (int) ViewUtils.scaleHeight1280(22, screenHeight));

        ViewUtils.setRelativeBottomRightMargins(jiepaiqiLayout, (int) ViewUtils.scaleWidth720(377, screenWidth), (int) ViewUtils.scaleHeight1280(76, screenHeight), 10000, 10000);
        CommonUtils.setRelativeMargins(jiepaiqiLayout, (int) ViewUtils.scaleWidth720(28, screenWidth), 10000, (int) ViewUtils.scaleWidth720(52, screenWidth), 10000);

        ViewUtils.setRelativeBottomRightMargins(jiepaiqiIcon, (int) ViewUtils.scaleWidth720(47, screenWidth), (int) ViewUtils.scaleHeight1280(47, screenHeight), 10000, 10000);

        CommonUtils.setRelativeMargins(jiepaiqiText, (int) ViewUtils.scaleWidth720(15, screenWidth), 10000, 10000, 10000);
        ViewUtils.setScaledPadding(jiepaiqiText, 15, 0, 0, 0, screenWidth, screenHeight);
        jiepaiqiText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.scaleHeight1280(20, screenHeight));

        ViewUtils.setScaledPadding(jiepaiqiPanel, 15, 0, 0, 0, screenWidth, screenHeight);

        ViewUtils.setRelativeSize(jiepaiqiLeftIcon, (int) ViewUtils.scaleWidth720(9, screenWidth), (int) ViewUtils.scaleHeight1280(14, screenHeight));
        ViewUtils.setRelativeSize(jiepaiqiRightIcon, (int) ViewUtils.scaleWidth720(22, screenWidth), (int) ViewUtils.scaleHeight1280(22, screenHeight));

        ViewUtils.setRelativeBottomRightMargins(controlOkIcon, (int) ViewUtils.scaleWidth720(53, screenWidth), (int) ViewUtils.scaleHeight1280(53, screenHeight), 10000, 10000);

        // Must come after all the lookups, because initListeners calls methods on the icons and
        // bars without null checks.
        initListeners();

    }

    /**
     * Reports onPathChanged("volume") only while the panel is VISIBLE. It does not hide the panel
     * itself.
     */
    public void notifyDismissed() {
        if (getVisibility() == View.VISIBLE) {
            if (listener != null) {
                listener.onPathChanged("volume");
            }
        }
    }

    public void dismiss() {
        // Notify comes before hiding on purpose. Once the visibility is GONE, notifyDismissed
        // would skip the callback.
        notifyDismissed();
        setVisibility(View.GONE);
    }

    /**
     * 初始化各音量
     *
     * @param jiepaiqi 节拍器的音量
     * @param banzou   伴奏的音量
     * @param yueqi    乐器的音量
     */
    public void setVolumes(float jiepaiqi, float banzou, float yueqi) {
        // The cast truncates: 0.75 gives 750, but 0.0009 gives 0, which also turns the icon grey.
        // Setting progress this way does not fire onStopTrackingTouch, so neither the volume
        // fields nor the listener change.
        int p = (int) (jiepaiqi * progressScale);
        jiepaiqiSeekBar.setProgress(p);
        if (p == 0 && jiepaiqiIcon != null) {
            jiepaiqiIcon.setImageResource(R.drawable.dotv_jiepaiqi_hui);
        } else if (p > 0 && jiepaiqiIcon != null) {
            jiepaiqiIcon.setImageResource(R.drawable.dotv_jiepaiqi);
        }

        p = (int) (banzou * progressScale);
        banzouSeekBar.setProgress(p);
        if (p == 0 && banzouIcon != null) {
            banzouIcon.setImageResource(R.drawable.dotv_banzou_hui);
        } else if (p > 0 && banzouIcon != null) {
            banzouIcon.setImageResource(R.drawable.dotv_banzou);
        }

        p = (int) (yueqi * progressScale);
        yueqiSeekBar.setProgress(p);
        if (p == 0 && yueqiIcon != null) {
            yueqiIcon.setImageResource(R.drawable.dotv_yueqi_hui);
        } else if (p > 0 && yueqiIcon != null) {
            yueqiIcon.setImageResource(R.drawable.dotv_yueqi);
        }
    }


    /**
     * Replaces any earlier listener. Passing null silences every callback.
     */
    public void setFollowTimePractiseControlListener(FollowTimeCallback listener) {
        this.listener = listener;

    }


}
