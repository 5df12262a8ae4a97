/*
 * Builds a bottom input bar entirely in code: a text field with a send button and, optionally, a
 * hold-to-record voice button, plus an icon on the left that swaps between the two modes. init
 * lays out the views, calls updateInputMode for the starting text mode and wires the listeners.
 * updateInputMode shows either the edit text or the sound button, based on the needSound and
 * showKeyboard flags. Holding the sound button starts the recorder from RecordSoundManager and a
 * countdown that updates the centered RecordSoundShowLayout. Sliding up past cancelThreshold marks
 * the take as cancelled, and releasing or reaching the time limit stops it. Results reach the host
 * through CommonEditLayoutListener, and the recorder exists only after setNeedSound or
 * initRecorder is called.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.utils.common.CountDownHelper;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.tools.KeyboardUtils;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.views.common_sound_edit.RecordListener;
import com.dorlelor.views.common_sound_edit.RecordSoundManager;
import com.dorlelor.views.common_sound_edit.RecordSoundShowLayout;

/**
 * 自定义底部编辑和录音interaction
 * 支持切换语音还是文本输入
 */

public class CommonEditLayout extends RelativeLayout {
    private final String TAG = "CommonEditLayout";

    private Context context;

    private RelativeLayout contentLayout;//输入区域布局

    private RelativeLayout inputContainer;//编辑框和录音按钮包装
    private EditText inputEdit;//文本框
    private TextView soundButton;//录音按钮

    private RelativeLayout voiceIconContainer;//语音图标包装布局
    private ImageView voiceIcon;//语音图标
    private ImageView keyboardIcon;//键盘图标
    private RelativeLayout sendContainer;//发送按钮包装
    private TextView sendButton;

    /**
     * All three are pixel values from init: 34dp for buttons and icons, 136dp as the cap on the
     * edit text's height.
     */
    private int iconSize;//图标size
    private int buttonHeight;//按钮高度
    private int maxInputHeight;//编辑框内容最高高度

    private RecordSoundShowLayout soundShowLayout;//录音展示view

    /**
     * Read by updateInputMode; true means text mode and false means voice mode. Both flags default
     * to true in init.
     */
    private boolean showKeyboard;//是否展示键盘
    private boolean needSound;//是否需要语音输入

    private float touchStartY;//触摸按下的时候的Y坐标
    /**
     * Negative because moving up lowers raw Y; init overwrites -100 with -100dp in pixels, e.g.
     * -300 at density 3.
     */
    private int cancelThreshold = -100;//取消标识的上滑距离阈值,
    // -100表示往上滑动100像素,超过这个距离表示取消当前录音
    private boolean cancelRecord;//是否取消操作

    /**
     * Null until setNeedSound or initRecorder runs; every use checks for null, so a press before
     * that still shows the overlay and runs the countdown.
     */
    private RecordSoundManager soundRecorder;//录音


    /**
     * Recreated on each press by startCountDown and cancelled on release; stays null until the
     * first press with needSound set.
     */
    CountDownHelper countDownHelper;

    //录音相关
    int recordSeconds;//录制时间
    /**
     * Recording limit handed to CountDownHelper; recordSeconds counts whole seconds elapsed within
     * it.
     */
    long recordDuration = 30 * 1000;//默认的时长 毫秒

    public CommonEditLayout(Context context) {
        super(context);
        init(context);
    }

    public CommonEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors route here, so the views exist before any setter runs; setListeners comes
     * last because it dereferences the views built above it.
     */
    private void init(Context context) {
        this.context = context;

        buttonHeight = DensityUtils.dip2px(context, 34);//按钮默认高度
        maxInputHeight = DensityUtils.dip2px(context, 136);//编辑框最大高度
        iconSize = buttonHeight;//图标和录音按钮一样
        cancelThreshold = -DensityUtils.dip2px(context, 100);//取消阀值设置为向上滑动100

        LinearLayout baseLayout = new LinearLayout(context);

        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        baseLayout.setLayoutParams(layoutParams);
        // Being clickable, the bar consumes taps on its empty areas instead of letting them reach
        // views behind it.
        baseLayout.setClickable(true);

        baseLayout.setOrientation(LinearLayout.VERTICAL);

        addView(baseLayout);


        View lineView = new View(context);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(context, 1));
        lineView.setLayoutParams(linearLayoutParams);
        // Colors fade from fully transparent to a faint black, drawing a soft 1dp divider above
        // the input area.
        int[] colors = {0x00000000, 0x1A000000};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);//画线
        lineView.setBackground(gradientDrawable);
        baseLayout.addView(lineView);


        contentLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams containerParam =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.setLayoutParams(containerParam);
        contentLayout.setBackgroundColor(Color.WHITE);
        contentLayout.setGravity(Gravity.BOTTOM);
        baseLayout.addView(contentLayout);


        inputContainer = new RelativeLayout(context);
        // RelativeLayout rules need an id to align against; the voice and send containers use
        // ALIGN_BOTTOM on this id, so both stay at the bottom as the edit text grows.
        inputContainer.setId(inputContainer.hashCode());

        LayoutParams inputLayoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 54dp left and 80dp right margins match the widths of the voice icon container and
        // the send container, which sit over those gaps.
        inputLayoutParams.leftMargin = DensityUtils.dip2px(context, 10 + 44);//留给语音输入按钮的位置
        inputLayoutParams.rightMargin = DensityUtils.dip2px(context, 20 + 60);//留给发送按钮的位置
        inputContainer.setLayoutParams(inputLayoutParams);
        inputContainer.setPadding(0, DensityUtils.dip2px(context, 10), 0, DensityUtils.dip2px(context, 10));
        inputContainer.setMinimumHeight(DensityUtils.dip2px(context, 10 + 44));//留给语音输入按钮的空间
        contentLayout.addView(inputContainer);

        soundButton = new TextView(context);
        // The sound button and the edit text both fill inputContainer and overlap; updateInputMode
        // keeps only one of them visible.
        LayoutParams soundButtonParam = new LayoutParams(LayoutParams.MATCH_PARENT, buttonHeight);
        soundButtonParam.topMargin = DensityUtils.dip2px(context, 10);
        soundButtonParam.leftMargin = DensityUtils.dip2px(context, 10);
        soundButtonParam.rightMargin = DensityUtils.dip2px(context, 10);
        soundButton.setLayoutParams(soundButtonParam);
        soundButton.setTextColor(0xFF8C8A99);
        soundButton.setText(context.getResources().getString(R.string.sound_btn_defult_txt));
        soundButton.setGravity(Gravity.CENTER);
        soundButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        soundButton.setBackgroundResource(R.drawable.bg_stroke_d8d8d8_round4);
        inputContainer.addView(soundButton);


        inputEdit = new EditText(context);
        LayoutParams editLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        inputEdit.setLayoutParams(editLayoutParams);
        inputEdit.setMaxHeight(maxInputHeight);
        // The minimum makes the edit text at least as tall as the sound button, and the 136dp max
        // caps its growth for long text.
        inputEdit.setMinHeight(buttonHeight);//最低要填充到和按钮一样的高度
        inputEdit.setPadding(DensityUtils.dip2px(context, 10), 0, DensityUtils.dip2px(context, 10), 0);
        inputEdit.setBackgroundResource(R.drawable.bg_teach_corrects_edit);
        inputEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        inputEdit.setHintTextColor(0xFF8C8A99);
        inputEdit.setHint("请对作业进行点评~");
        inputEdit.setTextColor(0xFF333333);
        inputContainer.addView(inputEdit);

        //图标包装
        voiceIconContainer = new RelativeLayout(context);

        // Both icons below fill this 54dp square and overlap; updateInputMode shows one at a time.
        LayoutParams voiceIconContainerParams = new LayoutParams(DensityUtils.dip2px(context, 54), DensityUtils.dip2px(context, 54));
        voiceIconContainerParams.addRule(RelativeLayout.ALIGN_BOTTOM, inputContainer.getId());
        voiceIconContainer.setLayoutParams(voiceIconContainerParams);
        contentLayout.addView(voiceIconContainer);

        voiceIcon = new ImageView(context);
        LayoutParams voiceIconParam = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        voiceIcon.setLayoutParams(voiceIconParam);
        voiceIcon.setPadding(DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 10));
        voiceIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        voiceIcon.setImageResource(R.drawable.wdm_yuyinshuru);
        voiceIconContainer.addView(voiceIcon);

        keyboardIcon = new ImageView(context);
        LayoutParams keyIconParam = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        keyboardIcon.setLayoutParams(keyIconParam);
        keyboardIcon.setPadding(DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 10));
        keyboardIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        keyboardIcon.setImageResource(R.drawable.wdm_jianpan);
        voiceIconContainer.addView(keyboardIcon);

        sendContainer = new RelativeLayout(context);

        // 80dp wide is the 60dp button plus 10dp on each side, and 54dp tall is the 34dp button
        // plus 10dp top and bottom; the whole container is the click target.
        LayoutParams sendContainerParams = new LayoutParams(DensityUtils.dip2px(context, 80), DensityUtils.dip2px(context, 54));
        sendContainerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        sendContainerParams.addRule(RelativeLayout.ALIGN_BOTTOM, inputContainer.getId());
        sendContainer.setLayoutParams(sendContainerParams);
        contentLayout.addView(sendContainer);

        sendButton = new TextView(context);
        LayoutParams sendButtonParam = new LayoutParams(
                DensityUtils.dip2px(context, 60), DensityUtils.dip2px(context, 34));
        sendButtonParam.setMargins(DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 10),
                DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 10));
        sendButton.setLayoutParams(sendButtonParam);
        sendButton.setTextColor(context.getResources().getColor(R.color.app_white));
        sendButton.setText("发送");
        sendButton.setGravity(Gravity.CENTER);
        sendButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        sendButton.setBackgroundResource(R.drawable.chat_input_send);
        sendContainer.addView(sendButton);


        // Added to this layout rather than baseLayout and centered, so the recording overlay
        // floats over the parent area; it starts dismissed.
        soundShowLayout = new RecordSoundShowLayout(context);
        LayoutParams soundShowLayoutParms = new LayoutParams(DensityUtils.dip2px(context, 170), DensityUtils.dip2px(context, 170));
        soundShowLayoutParms.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        soundShowLayout.setLayoutParams(soundShowLayoutParms);
        soundShowLayout.setBackgroundResource(R.drawable.wdm_luyin_bg);
        addView(soundShowLayout);
        soundShowLayout.dismiss();//默认不显示


        showKeyboard = true;//默认显示键盘
        needSound = true;//默认需要语音输入
        // Runs after both flags are set and before setListeners; with both true the bar starts in
        // text mode.
        updateInputMode();
        setListeners();
    }


    /**
     * 设置是否显示键盘
     */
    public void setShowKey(boolean showKey) {
        // Only stores the flag; nothing is redrawn here, and the toggle icons overwrite the flag
        // before they call updateInputMode.
        this.showKeyboard = showKey;
    }

    /**
     * 设置是否需要录音,并初始化录音器
     */
    public void setNeedSound(boolean needSound) {
        // Also creates the recorder and installs its listener, whatever the flag value; the
        // visible mode is not refreshed here.
        this.needSound = needSound;
        initRecorder();
    }

    /**
     * 更新切换状态
     */
    private void updateInputMode() {
        // Text mode shows the edit text and the keyboard icon (tapping it switches to voice) and
        // raises the soft input if it is hidden. Voice mode shows the sound button and voice icon
        // and hides the soft input. Without sound, the toggle area is gone and only the edit text
        // shows.
        if (needSound) {
            if (voiceIconContainer != null) {
                voiceIconContainer.setVisibility(View.VISIBLE);
            }
            if (showKeyboard) {//显示键盘
                if (keyboardIcon != null) {
                    keyboardIcon.setVisibility(View.VISIBLE);
                }

                if (inputEdit != null) {//显示文本输入框
                    inputEdit.setVisibility(View.VISIBLE);
                }

                if (voiceIcon != null) {//隐藏语音输入 显示键盘
                    voiceIcon.setVisibility(View.GONE);
                }

                if (soundButton != null) {
                    soundButton.setVisibility(View.GONE);
                    // Resetting the label drops any pressed or cancel text left over from an
                    // earlier hold.
                    soundButton.setText(context.getResources().getString(R.string.sound_btn_defult_txt));
                }

                if (!KeyboardUtils.isSoftInputShown(context)) {
                    KeyboardUtils.showSoftInput(context, inputEdit);
                }
            } else {//隐藏键盘,显示语音输入
                if (keyboardIcon != null) {
                    keyboardIcon.setVisibility(View.GONE);
                }

                if (inputEdit != null) {
                    inputEdit.setVisibility(View.GONE);
                }

                if (voiceIcon != null) {
                    voiceIcon.setVisibility(View.VISIBLE);
                }

                if (soundButton != null) {
                    soundButton.setVisibility(View.VISIBLE);
                    soundButton.setText(context.getResources().getString(R.string.sound_btn_defult_txt));
                }

                if (KeyboardUtils.isSoftInputShown(context)) {
                    KeyboardUtils.hideSoftInput(context, inputEdit);
                }
            }
        } else {
            if (voiceIconContainer != null) {
                voiceIconContainer.setVisibility(View.GONE);
            }
            if (inputEdit != null) {
                inputEdit.setVisibility(View.VISIBLE);
            }
            if (soundButton != null) {
                soundButton.setVisibility(View.GONE);
                soundButton.setText(context.getResources().getString(R.string.sound_btn_defult_txt));
            }
        }
    }

    /**
     * 初始化录音器
     */
    public void initRecorder() {
        // Each call installs a fresh listener on the instance returned by getInstance;
        // onDetachedFromWindow clears it and onAttachedToWindow calls this again.
        soundRecorder = RecordSoundManager.getInstance();
        soundRecorder.setRecordListener(new RecordListener() {
            @Override
            public void onRecordStart() {
                LogUtil.log(TAG, "录音开始");
            }

            @Override
            public void onRecordFinish(String filePath, Bundle extraInfo) {
                // recordSeconds here is the last value set by the countdown's onTick, not a
                // duration reported by the recorder.
                LogUtil.log(TAG, "录音完成" + filePath + "录制时间" + recordSeconds);
                if (listener != null) {
                    listener.onRecordFinish(filePath, recordSeconds);
                }
            }

            @Override
            public void onRecordError(String reason, int whichError, Bundle extraInfo) {
                // Errors are only logged; the host listener is not told.
                LogUtil.log(TAG, "录音错误" + reason);
            }
        });
    }


    /**
     * 启动计时器
     */
    private void startCountDown() {
        // Reset before each take so a short press does not inherit the previous take's seconds.
        recordSeconds = 0;
        // Ticks every 50ms across recordDuration, refreshing the overlay's amplitude and, near the
        // end, the countdown label.
        countDownHelper = new CountDownHelper(recordDuration, 50);
        countDownHelper.setCountDownListener(new CountDownHelper.CountDownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                //计算已录制的秒数
                recordSeconds = (int) ((recordDuration - millisUntilFinished) / 1000);
                // Example: with 30000ms total and 27400ms left, recordSeconds becomes 2 and
                // lastSeconds 27; integer division truncates both.
                int lastSeconds = (int) (millisUntilFinished / 1000);
                // Without a recorder the amplitude falls back to 0.
                double findVolum = soundRecorder != null ? soundRecorder.getAmplitudeDb() : 0;
                if (soundShowLayout != null) {
                    // The remaining-seconds label appears once lastSeconds drops to 4 or below,
                    // and is suppressed while the cancel hint is showing.
                    if (lastSeconds < 5 && !cancelRecord) {
                        soundShowLayout.setStatus(context.getResources().getString(R.string.sound_status_last_txt) + " " + lastSeconds + " 秒");
                    }
                    soundShowLayout.setAmplitude((float) findVolum);
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFinish() {
                //强制停止 释放
                if (soundRecorder != null) {
                    // Reaching the time limit keeps the recording unless the user slid up to
                    // cancel it.
                    soundRecorder.stopRecord(cancelRecord);
                }
                // The overlay closes at the limit even if the finger is still down; the later
                // release runs onRecordRelease anyway.
                soundShowLayout.dismiss();
            }
        });
        countDownHelper.start();
    }


    private void setListeners() {
        sendContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when ClickUtil.isFastClick(300) is true, before any text is read.
                if (ClickUtil.isFastClick(300)) {
                    return;
                }
                String content = inputEdit.getText().toString();
                // Empty text only shows a toast; whitespace-only text is not empty by this check
                // and is sent.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show("未输入任何内容");
                    return;
                }
                if (listener != null) {
                    listener.onSend(content);
                }
                // Cleared after onSend has received the string; focus is then requested so typing
                // can continue.
                inputEdit.setText("");
                //强制获取焦点
                inputEdit.setFocusable(true);
                inputEdit.setFocusableInTouchMode(true);
                inputEdit.requestFocus();
            }
        });

        voiceIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick(300)) {
                    return;
                }
                // The voice icon is visible only in voice mode, so tapping it returns to text
                // mode.
                showKeyboard = true;//显示键盘
                updateInputMode();
            }
        });

        keyboardIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick(300)) {
                    return;
                }
                // The keyboard icon is visible in text mode; tapping it switches to voice mode.
                showKeyboard = false;//语音输入
                updateInputMode();
            }
        });

        /**
         * 触摸事件,考虑到按键易位移,所以还是要自定义
         * 当用户一旦在按住的时候移动,判断距离初始点Y距离切换是否要取消
         */
        soundButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        cancelRecord = false;//刚刚按下
                        // Raw Y is screen-relative, so the offset stays meaningful even when the
                        // finger leaves the button.
                        touchStartY = event.getRawY();
                        LogUtil.log(TAG, "当前触摸按下" + event.getAction() + "Y=" + touchStartY);
                        onRecordPress();
                        break;
                    case MotionEvent.ACTION_UP:
                        LogUtil.log(TAG, "当前触摸抬起" + event.getAction() + "Y=" + touchStartY);
                        onRecordRelease();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float offsetY = event.getRawY() - touchStartY;
                        // Example with threshold -300: moving up 320px gives -320 and marks
                        // cancel; moving back to -200 clears it. An offset of exactly -300 matches
                        // neither branch and leaves the state unchanged.
                        if (offsetY > cancelThreshold) {//还未超过阀值
                            if (cancelRecord) {//原来被标识成了取消 还要将其改过来
                                cancelRecord = false;
                                hideCancelHint();
                            }
                        } else if (offsetY < cancelThreshold && !cancelRecord) {//超过阀值才考虑触发
                            cancelRecord = true;
                            showCancelHint();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        LogUtil.log(TAG, "当前触摸取消" + event.getAction() + "Y=" + touchStartY);
                        onRecordRelease();//取消的时候若已经在录音,也要停下
                        break;
                }
                // Consuming every event keeps the whole gesture, including MOVE and UP, routed to
                // this listener.
                return true;
            }
        });
    }

    /**
     * 录制按下
     */
    private void onRecordPress() {
        // UI updates first, then the host's onRecordStart, then recorder and countdown; the host
        // hears about the press even when needSound is false.
        if (soundButton != null) {
            soundButton.setText(context.getResources().getString(R.string.sound_btn_press_txt));
        }
        if (soundShowLayout != null) {
            soundShowLayout.show();
            soundShowLayout.setStatus(context.getResources().getString(R.string.sound_status_cancel_txt));
        }
        if (listener != null) {
            listener.onRecordStart();
        }
        if (needSound) {
            if (soundRecorder != null) {
                soundRecorder.startRecord();
            }
            startCountDown();
        }
    }


    /**
     * 录制抬起
     */
    private void onRecordRelease() {
        if (soundButton != null) {
            soundButton.setText(context.getResources().getString(R.string.sound_btn_defult_txt));
        }

        if (soundShowLayout != null) {
            soundShowLayout.resetAnimation();//重置动画
            soundShowLayout.dismiss();
        }

        // When needSound is false nothing was started on press, so nothing is stopped here.
        if (needSound) {
            if (soundRecorder != null) {
                // recordSeconds counts whole elapsed seconds, so a hold must pass 2 seconds of
                // ticks to be kept; e.g. a 1.9s hold gives 1 and is stopped as cancelled.
                if (recordSeconds > 1) {//时间至少大于1秒
                    soundRecorder.stopRecord(cancelRecord);//是否取消此次录音
                } else {
                    soundRecorder.stopRecord(true);
                }
            }
            if (countDownHelper != null) {
                countDownHelper.cancel();
            }
        }
    }

    /**
     * Shown when the finger passes the threshold; the same cancel text goes to both the button and
     * the overlay.
     */
    private void showCancelHint() {
        if (soundButton != null) {
            soundButton.setText(context.getResources().getString(R.string.sound_btn_press_cancel_txt));
        }

        if (soundShowLayout != null) {
            soundShowLayout.setStatus(context.getResources().getString(R.string.sound_btn_press_cancel_txt));
        }
    }

    /**
     * Restores the pressed-state texts that onRecordPress set.
     */
    private void hideCancelHint() {
        if (soundButton != null) {
            soundButton.setText(context.getResources().getString(R.string.sound_btn_press_txt));
        }

        if (soundShowLayout != null) {
            soundShowLayout.setStatus(context.getResources().getString(R.string.sound_status_cancel_txt));
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only re-installs the listener if a recorder was created earlier, undoing the null set in
        // onDetachedFromWindow.
        if (soundRecorder != null) {
            initRecorder();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the listener keeps the recorder from calling back into a detached view.
        if (soundRecorder != null) {
            soundRecorder.setRecordListener(null);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Every call site checks it for null, so the host may leave it unset.
     */
    CommonEditLayoutListener listener;

    public void setCommonEditLayoutListener(CommonEditLayoutListener listener) {
        this.listener = listener;
    }


    /**
     * onRecordStart fires on every press of the sound button, onRecordFinish only through the
     * recorder's callback, and onSend only with non-empty text.
     */
    public interface CommonEditLayoutListener {
        //开始录音
        void onRecordStart();

        //结束录音
        void onRecordFinish(String filePath, int recordSeconds);

        //发送文本
        void onSend(String content);
    }


}
