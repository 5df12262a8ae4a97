/*
 * Builds a horizontal input bar of a mode icon, a text field, a hold-to-record button and a send
 * button, and forwards user actions to a TeachCorrectsView set from outside. Through updateViews,
 * inputMode decides whether the field and send button or the record button is showing. Touches on
 * the record button drive the view's voice calls from press to release, and an upward slide past
 * cancelThreshold flips cancelRecord.
 */
package com.example.layout_homework;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.R;

/**
 * 作业批改页底部输入栏：文字输入和按住录音两种方式，结果交给 TeachCorrectsView
 */
public class TeachCorrectsInput extends LinearLayout {

    public enum InputMode {
        TEXT,
        VOICE,
        NONE
    }

    /**
     * Passed to the voice start and both slide calls; onVoiceEnd gets no type.
     */
    private static final String RECORD_TYPE = "voice";

    private TeachCorrectsView teachCorrectsView;
    private InputMode inputMode = InputMode.NONE;

    private ImageView switchIcon;//语音/键盘切换
    private EditText inputEdit;
    private TextView voiceButton;//按住录音
    private TextView sendButton;

    private float touchStartY;
    private int cancelThreshold;//上滑超过这个距离表示取消录音
    private boolean cancelRecord;//当前按住录音是否处于取消状态

    public TeachCorrectsInput(Context context) {
        super(context);
        init(context);
    }

    public TeachCorrectsInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = dp(10);
        setPadding(pad, pad, pad, pad);
        // Negative because raw Y shrinks as the finger moves up; e.g. at density 2 the finger must
        // move more than 200 px upward.
        cancelThreshold = -dp(100);

        switchIcon = new ImageView(context);
        switchIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        switchIcon.setImageResource(R.drawable.wdm_yuyinshuru);
        addView(switchIcon, new LayoutParams(dp(34), dp(34)));

        inputEdit = new EditText(context);
        inputEdit.setBackgroundResource(R.drawable.bg_teach_corrects_edit);
        inputEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        inputEdit.setTextColor(0xFF333333);
        inputEdit.setMinHeight(dp(34));
        inputEdit.setPadding(pad, 0, pad, 0);
        LayoutParams editParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        editParams.leftMargin = pad;
        editParams.rightMargin = pad;
        addView(inputEdit, editParams);

        voiceButton = new TextView(context);
        voiceButton.setGravity(Gravity.CENTER);
        voiceButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        voiceButton.setTextColor(0xFF8C8A99);
        voiceButton.setBackgroundResource(R.drawable.bg_teach_corrects_edit);
        voiceButton.setText(context.getString(R.string.sound_btn_defult_txt));
        // Copies the field's layout, weight 1 and margins included, so the two can swap places
        // without the row shifting.
        addView(voiceButton, new LayoutParams(editParams));

        sendButton = new TextView(context);
        sendButton.setGravity(Gravity.CENTER);
        sendButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        sendButton.setTextColor(Color.WHITE);
        sendButton.setBackgroundResource(R.drawable.chat_input_send);
        sendButton.setText("发送");
        addView(sendButton, new LayoutParams(dp(60), dp(34)));

        switchIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // From VOICE it goes to TEXT; from TEXT or NONE it goes to VOICE.
                setInputMode(inputMode == InputMode.VOICE ? InputMode.TEXT : InputMode.VOICE);
            }
        });
        inputEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus is handled; hideKeyboard clears focus, so a later tap in the
                // field switches back to TEXT through here.
                if (hasFocus) {
                    setInputMode(InputMode.TEXT);
                }
            }
        });
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputEdit.getText().toString();
                // With empty text or no view set nothing is sent; either way the field keeps its
                // text until reset is called.
                if (!TextUtils.isEmpty(text) && teachCorrectsView != null) {
                    teachCorrectsView.onSendText(text);
                }
            }
        });
        voiceButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onVoiceTouch(event);
                // Returns true even when no view is set, so the button takes the whole touch
                // sequence and move and up events reach onVoiceTouch.
                return true;
            }
        });
        updateViews();
    }

    public void setTeachCorrectsView(TeachCorrectsView view) {
        this.teachCorrectsView = view;
    }

    /**
     * TEXT 显示输入框并弹出键盘，VOICE 显示录音按钮，NONE 收起键盘
     */
    public void setInputMode(InputMode mode) {
        if (mode == null) {
            mode = InputMode.NONE;
        }
        if (mode == InputMode.NONE && inputMode == InputMode.VOICE) {
            // 录音方式保持，只收起键盘
            hideKeyboard();
            return;
        }
        inputMode = mode;
        updateViews();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mode == InputMode.TEXT) {
            // The field takes focus before showSoftInput, which acts on the focused view; VOICE
            // and NONE go to the else branch, which also clears focus.
            inputEdit.requestFocus();
            if (imm != null) {
                imm.showSoftInput(inputEdit, 0);
            }
        } else {
            hideKeyboard();
        }
    }

    /**
     * 发送后清空输入
     */
    public void reset() {
        inputEdit.setText("");
    }

    /**
     * 按住录音时手指是否已上滑到取消位置
     */
    public boolean isVoiceMode() {
        // Returns cancelRecord, true only from an upward slide past the threshold until the next
        // slide back down or release.
        return cancelRecord;
    }

    private void onVoiceTouch(MotionEvent event) {
        if (teachCorrectsView == null) {
            return;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelRecord = false;
                touchStartY = event.getRawY();
                voiceButton.setText(getContext().getString(R.string.sound_btn_press_txt));
                teachCorrectsView.onVoiceStart(RECORD_TYPE);
                break;
            case MotionEvent.ACTION_MOVE:
                float offsetY = event.getRawY() - touchStartY;
                // Each branch fires once per crossing. With threshold -200 and a start at 1000, a
                // move to 780 gives -220, sets cancelRecord and calls onVoiceReleaseCancel; a move
                // back to 900 gives -100 and calls onVoiceCancelHint. An offset exactly at the
                // threshold changes nothing.
                if (offsetY < cancelThreshold && !cancelRecord) {
                    cancelRecord = true;
                    teachCorrectsView.onVoiceReleaseCancel(RECORD_TYPE);
                } else if (offsetY > cancelThreshold && cancelRecord) {
                    cancelRecord = false;
                    teachCorrectsView.onVoiceCancelHint(RECORD_TYPE);
                }
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture ends like a release. onVoiceEnd runs before cancelRecord is
            // cleared, so during that call isVoiceMode still reports whether the finger ended in
            // the cancel position.
            case MotionEvent.ACTION_CANCEL:
                voiceButton.setText(getContext().getString(R.string.sound_btn_defult_txt));
                teachCorrectsView.onVoiceEnd();
                cancelRecord = false;
                break;
        }
    }

    private void updateViews() {
        boolean voice = inputMode == InputMode.VOICE;
        // TEXT and NONE share one layout; only VOICE swaps the field and send button for the
        // record button and the icon for the keyboard image.
        switchIcon.setImageResource(voice ? R.drawable.wdm_jianpan : R.drawable.wdm_yuyinshuru);
        voiceButton.setVisibility(voice ? VISIBLE : GONE);
        inputEdit.setVisibility(voice ? GONE : VISIBLE);
        sendButton.setVisibility(voice ? GONE : VISIBLE);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
        inputEdit.clearFocus();
    }

    private int dp(float value) {
        // Truncates to whole pixels, e.g. 34dp at density 2.75 gives 93.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
