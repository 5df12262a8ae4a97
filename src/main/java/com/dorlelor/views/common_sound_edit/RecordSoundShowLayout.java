/*
 * Builds in code a relative layout holding a bar animation view and a centred status line, and
 * RecordSoundManager drives it with its updates. setAmplitude feeds each level to
 * RecordSoundAnimView.pushAmplitude, and setStatus replaces the text. dismiss writes the cancel
 * string, hides the layout, and logs and clears the view's band counts.
 */
package com.dorlelor.views.common_sound_edit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.utils.common.DensityUtils;

/**
 * 描述：录音组件封装
 */

public class RecordSoundShowLayout extends RelativeLayout {
    private final String tag = "RecordSoundShowLayout";
    private RecordSoundAnimView animView;
    private TextView statusText;
    private Context context;

    public RecordSoundShowLayout(Context context) {
        super(context);
        init(context);
    }

    public RecordSoundShowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        animView = new RecordSoundAnimView(context);
        // A fixed 90 × 41 dp area, 48 dp from the top and centred horizontally; once laid out, its
        // height sets the view's maxBarHeight.
        LayoutParams param = new LayoutParams(
                DensityUtils.dp2px(context, 90f),
                DensityUtils.dp2px(context, 41f));
        param.topMargin = DensityUtils.dp2px(context, 48f);
        param.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        animView.setLayoutParams(param);
        addView(animView);

        statusText = new TextView(context);
        LayoutParams statusParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // 116 dp places the text below the bar view, which ends at 48 + 41 = 89 dp.
        statusParams.topMargin = DensityUtils.dp2px(context, 116f);
        statusText.setLayoutParams(statusParams);
        statusText.setTextColor(context.getResources().getColor(R.color.app_white));
        statusText.setText("");
        statusText.setGravity(Gravity.CENTER);
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        addView(statusText);
    }

    public void setAmplitude(float value) {
        if (animView != null) {
            animView.pushAmplitude(value);
        }
    }

    /**
     * Resets the bar history to minimum height. dismiss does not do this, so bars from the last
     * recording remain until this is called.
     */
    public void resetAnimation() {
        if (animView != null) {
            animView.refresh();
        }
    }

    public void setStatus(String statusText) {
        if (this.statusText != null) {
            this.statusText.setText(statusText);
        }
    }

    /**
     * 设置录音显示
     */
    public void show() {
        // Changes visibility only when the layout is not already visible.
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
    }

    /**
     * 录音结束
     */
    public void dismiss() {
        // The band statistics are logged and reset here, so their counts do not carry into the
        // next showing.
        setStatus(context.getResources().getString(R.string.sound_status_cancel_txt));
        setVisibility(GONE);
        if (animView != null)
            animView.logAndReset();
    }
}
