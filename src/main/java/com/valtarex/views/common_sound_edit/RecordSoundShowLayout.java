/*
 * Hosts the recording wave view and a one-line tip below it, sized and placed through ParamsUtil,
 * and forwards amplitude values, resets and tip text to them. RecordSoundManager drives it on each
 * countdown tick and calls cancel when time runs out.
 */
package com.valtarex.views.common_sound_edit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtarex.utils.ParamsUtil;
import com.zalrabex.bl.R;

/**
 * 录音动画展示
 */
public class RecordSoundShowLayout extends RelativeLayout {
    private final String logTag = "RecordSoundShowLayout";
    private Context context;
    private RecordSoundAnimView animView;
    private TextView tipView;

    public RecordSoundShowLayout(Context context) {
        super(context);
        initViews(context);
    }

    public RecordSoundShowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;

        ParamsUtil paramsUtil = ParamsUtil.Companion.getInstance();
        animView = new RecordSoundAnimView(context);
        // The wave is 180 by 82 scaled units, 81 units from the top and centered horizontally; the
        // tip spans the full width 232 units down.
        LayoutParams lp = new LayoutParams(paramsUtil.getScaledSize(180), paramsUtil.getScaledSize(81 + 1));
        lp.topMargin = paramsUtil.getScaledSize(81);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        animView.setLayoutParams(lp);
        addView(animView);

        tipView = new TextView(context);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = paramsUtil.getScaledSize(125 + 107);
        tipView.setLayoutParams(lp);
        tipView.setTextColor(Color.WHITE);
        tipView.setText("");
        tipView.setGravity(Gravity.CENTER);
        // The scaled value is applied as raw pixels, not sp.
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.getScaledTextSize(28));
        addView(tipView);
    }

    public void setAmplitude(float amplitude) {
        if (animView != null)
            animView.addAmplitude(amplitude);
    }

    public void resetWave() {
        if (animView != null)
            animView.refresh();
    }

    public void setTipText(String txt) {
        if (tipView != null)
            tipView.setText(txt);
    }

    /**
     * Only changes visibility when the layout is not already visible.
     */
    public void show() {
        if (getVisibility() != View.VISIBLE) {
            setVisibility(VISIBLE);
        }
    }


    /**
     * Shows the cancel text from resources before hiding, then has the wave log its band
     * statistics and reset its counters.
     */
    public void cancel() {
        setTipText(context.getResources().getString(R.string.sound_status_cancel_txt));
        setVisibility(GONE);
        if (animView != null)
            animView.logLevelStats();
    }
}
