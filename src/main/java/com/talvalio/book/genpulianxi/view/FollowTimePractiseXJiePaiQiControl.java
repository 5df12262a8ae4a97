package com.talvalio.book.genpulianxi.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorlelor.utils.common.DensityUtils;
import com.library_picker_view.picker.adapter.ArrayWheelAdapter;
import com.library_picker_view.wheelview.view.WheelView;
import com.talvalio.R;

import java.util.ArrayList;
import java.util.List;

import selrolin.jiupai.com.followtimepraciticelibray.AudioPlayer;

/**
 * 节拍器控件: wheels for rhythm (节奏), tempo (排速) and beats per bar (节拍), built in code, with
 * start, pause and close buttons. The clicks are played by the shared AudioPlayer.
 */
public class FollowTimePractiseXJiePaiQiControl extends RelativeLayout {
    //节奏[三连音,四分,八分,十六分]--[12,4,8,16]
    private final String[] jieZouNames = {"三连音", "四分", "八分", "十六分"};
    private final int[] jieZouValues = {12, 4, 8, 16};
    private WheelView jieZouWheel;// 节奏
    private WheelView paiSuWheel;// 排速
    private WheelView jiePaiWheel;// 节拍
    private ImageView startButton, pauseButton, closeButton;
    /**
     * Whether the piece uses the system metronome (is_meter).
     */
    private boolean isMeter;

    public FollowTimePractiseXJiePaiQiControl(Context context) {
        super(context);
        initView(context);
    }

    public FollowTimePractiseXJiePaiQiControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(Context context) {
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(Color.WHITE);
        LayoutParams contentParams = new LayoutParams(DensityUtils.dp2px(context, 252), LayoutParams.WRAP_CONTENT);
        contentParams.addRule(ALIGN_PARENT_RIGHT);
        contentParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(contentLayout, contentParams);

        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.addView(wheelRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        List<String> jieZouItems = new ArrayList<>();
        for (String name : jieZouNames) {
            jieZouItems.add(name);
        }
        // Tempo labels run from 30 to 299, so wheel index i shows 30 + i.
        List<String> paiSuItems = new ArrayList<>();
        for (int i = 0; i < 270; i++) {
            paiSuItems.add("" + (30 + i));
        }
        // Beat labels run from 0 to 12.
        List<String> jiePaiItems = new ArrayList<>();
        for (int i = 0; i <= 12; i++) {
            jiePaiItems.add("" + i);
        }
        // Defaults: 四分, tempo 80 (index 50), 4 beats.
        jieZouWheel = addWheel(context, wheelRow, jieZouItems, 1);
        paiSuWheel = addWheel(context, wheelRow, paiSuItems, 50);
        jiePaiWheel = addWheel(context, wheelRow, jiePaiItems, 4);

        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.addView(buttonRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        startButton = addButton(context, buttonRow, R.drawable.dotv_duogui_kaishi);
        pauseButton = addButton(context, buttonRow, R.drawable.dotv_duogui_zanting);
        closeButton = addButton(context, buttonRow, R.drawable.dotv_guanbi_tanchuang);
        setSelect(true);

        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is reconfigured before play, so it starts with the wheels' current
                // values.
                setSelect(false);
                updateMetronome();
                AudioPlayer.getInstance().play("");
                hide();
            }
        });
        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelect(true);
                AudioPlayer.getInstance().stop();
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        // Consumes every touch so taps on the panel do not fall through to views underneath.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    private WheelView addWheel(Context context, LinearLayout row, List<String> items, int defaultIndex) {
        WheelView wheelView = new WheelView(context);
        wheelView.setAdapter(new ArrayWheelAdapter<>(items));
        wheelView.setCurrentItem(defaultIndex);
        row.addView(wheelView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheelView;
    }

    private ImageView addButton(Context context, LinearLayout row, int resId) {
        ImageView button = new ImageView(context);
        button.setImageResource(resId);
        button.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int size = DensityUtils.dp2px(context, 53);
        row.addView(button, new LinearLayout.LayoutParams(size, size));
        return button;
    }

    /**
     * true shows the start button, the idle state; false shows the pause button while playing.
     */
    private void setSelect(boolean isStart) {
        startButton.setVisibility(isStart ? View.VISIBLE : View.GONE);
        pauseButton.setVisibility(isStart ? View.GONE : View.VISIBLE);
    }

    /**
     * Sends the wheels' rhythm, tempo and beats to the player. The beats per bar are multiplied by
     * the rhythm's subdivision of a quarter (8 gives 2, 16 gives 4).
     */
    private void updateMetronome() {
        //节奏(bpu)
        int bpu = jieZouValues[jieZouWheel.getCurrentItem()];
        //排速(bpm)
        int bpm = 30 + paiSuWheel.getCurrentItem();
        //节拍(beat)小节的拍子数
        int bpb = jiePaiWheel.getCurrentItem();
        if (bpu / 4 > 0) {
            bpb = bpb * (bpu / 4);
        }
        AudioPlayer.getInstance().configureBeat(bpb, bpu, bpm);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Returns the control to idle: start button shown and the metronome stopped.
     */
    public void reset() {
        setSelect(true);
        AudioPlayer.getInstance().stop();
    }

    public void release() {
        AudioPlayer.getInstance().setListener(null);
        AudioPlayer.getInstance().stop();
    }

    public void setIsMeter(boolean isMeter) {
        this.isMeter = isMeter;
    }
}
