package com.talvalio.book.genpulianxi.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.utils.common.DensityUtils;
import com.library_picker_view.picker.adapter.ArrayWheelAdapter;
import com.library_picker_view.wheelview.view.WheelView;
import com.talvalio.R;
import com.talvalio.book.genpulianxi.FollowTimePractiseControlListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 倍速选择控件: a wheel of play speeds with an OK button, built in code. Choosing a speed reports
 * onSpeedChanged; closing the panel reports onControlHidden("speed").
 */
public class FollowTimePractiseXSpeedControl extends RelativeLayout {
    /**
     * Wheel positions map one-to-one to this array. Position 5 is 1.0f.
     */
    private final float[] speedValue = {0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f, 1.1f, 1.2f, 1.3f, 1.4f, 1.5f, 1.6f, 1.7f, 1.8f};
    private WheelView wheelView;
    private TextView okButton;
    private FollowTimePractiseControlListener listener;

    public FollowTimePractiseXSpeedControl(Context context) {
        super(context);
        initView(context);
    }

    public FollowTimePractiseXSpeedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(Context context) {
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(Color.WHITE);
        LayoutParams contentParams = new LayoutParams(DensityUtils.dp2px(context, 120), LayoutParams.WRAP_CONTENT);
        contentParams.addRule(ALIGN_PARENT_RIGHT);
        contentParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(contentLayout, contentParams);

        // Labels come from float-to-string, for example "x0.5" and "x1.0".
        List<String> speedLabels = new ArrayList<>();
        for (float speed : speedValue) {
            speedLabels.add("x" + speed);
        }
        wheelView = new WheelView(context);
        wheelView.setAdapter(new ArrayWheelAdapter<>(speedLabels));
        // Starts at 1.0x.
        wheelView.setCurrentItem(5);
        wheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The wheel keeps index within the labels, which have one entry per speedValue.
                if (listener != null) {
                    listener.onSpeedChanged(speedValue[index]);
                }
            }
        });
        contentLayout.addView(wheelView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        okButton = new TextView(context);
        okButton.setText(R.string.base_sure);
        okButton.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dp2px(context, 10);
        okButton.setPadding(padding, padding, padding, padding);
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        contentLayout.addView(okButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Consumes every touch so taps on the panel do not fall through to views underneath.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Reports "speed" only while the panel is visible, so hiding an already-gone panel fires
     * nothing.
     */
    public void hide() {
        if (getVisibility() == View.VISIBLE && listener != null) {
            listener.onControlHidden("speed");
        }
        setVisibility(GONE);
    }

    public void setFollowTimePractiseControlListener(FollowTimePractiseControlListener listener) {
        this.listener = listener;
    }
}
