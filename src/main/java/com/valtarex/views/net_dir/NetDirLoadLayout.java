/*
 * Builds a horizontal row with a percentage text and, to its right, a circular progress bar with
 * an icon layered in its centre, both inside one square 76-high container. The constructor sets
 * HORIZONTAL orientation and then calls initViews, which ends by showing 2% and the false-branch
 * icon. Callers then drive the row through setProgress, which keeps the text and the ring in step,
 * and setCenterIv, which swaps the centre image.
 */
package com.valtarex.views.net_dir;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtarex.R;
import com.valtarex.utils.ParamsUtil;
import com.zalrabex.bl.view.custom_view.MyCycleProgressBar;

import java.util.HashMap;

//下载进度条
public class NetDirLoadLayout extends LinearLayout {
    /**
     * Kept so initViews can create child views after the constructor returns.
     */
    private Context context;

    /**
     * Shared helper through which every size and layout param is set; it is assigned before
     * initViews runs.
     */
    private ParamsUtil helper;

    private TextView progressText;

    private RelativeLayout progressContainer;

    /**
     * Rule map handed to setRelativeRules. It is added to and never cleared, so anything put in it
     * applies to every later call that passes it.
     */
    private HashMap<Integer, Integer> layoutRules   = new HashMap<Integer, Integer>();

    private MyCycleProgressBar progressBar;

    ImageView centerIcon;
    public NetDirLoadLayout(Context context) {
        super(context);
        this.context = context;

        // Must be assigned before initViews, since every child size goes through the helper.
        helper = ParamsUtil.Companion.getLazyInstance();

        setOrientation(HORIZONTAL);
        initViews();
    }
    //初始化布局
    public void initViews() {
        // 进度文字
        progressText = new TextView(context);
        // Width wraps the text while height matches the 76 container, so CENTER_VERTICAL lines the
        // text up with the ring's middle.
        helper.setLinearLayoutParams(progressText,
                helper.getWrapContent(),
                helper.getHeightPx(76),

                helper.getUndefinedValue(),
                helper.getUndefinedValue(),
                helper.getUndefinedValue(),
                helper.getUndefinedValue());
        helper.setTextStyle(progressText, 0xFF9B9BA5, helper.getHeightPx(20));
        progressText.setGravity(Gravity.CENTER_VERTICAL);

        addView(progressText);

        // 进度条容器
        progressContainer = new RelativeLayout(context);
        // Square 76x76 frame, so the ring and the centre icon share one box.
        helper.setLinearLayoutParams(progressContainer,
                helper.getHeightPx(76),
                helper.getHeightPx(76),

                helper.getUndefinedValue(),
                helper.getUndefinedValue(),
                helper.getUndefinedValue(),
                helper.getUndefinedValue());

        addView(progressContainer);

        // 进度条
        progressBar = new MyCycleProgressBar(context);
        // A colour of 0 has zero alpha in ARGB, so the percentage is left to progressText.
        progressBar.setCentTextPaintColor(0);
        progressBar.setPaintWidth(helper.getHeightPx(5));
        progressBar.setProgressPaintStyle(0xFF6478DC, 0, 0, false);
        progressBar.setArcCirclePaintColor(0xFFD8D8D8);

        // The ring takes the full 76x76 size of its container.
        helper.setRelativeRules(progressBar,
                helper.getHeightPx(76), helper.getHeightPx(76),
                helper.getUndefinedValue(), helper.getUndefinedValue(),
                helper.getUndefinedValue(), helper.getUndefinedValue(),
                layoutRules);
        progressContainer.addView(progressBar);

        centerIcon = new ImageView(context);
        

        // The rule is put only after the bar's params are
        // set, so the bar got an empty map and no centring rule.
        layoutRules.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // The icon is 38x38, half the ring's size, and it is the first view to receive the
        // CENTER_IN_PARENT rule.
        helper.setRelativeRules(centerIcon,
                helper.getHeightPx(38),
                helper.getHeightPx(38),
                helper.getHeightPx(10),
                helper.getUndefinedValue(),
                helper.getUndefinedValue(),
                helper.getUndefinedValue(),
                layoutRules);

        progressContainer.addView(centerIcon);

        // Initial state, so the row is never blank before the first update.
        setProgress(2);
        setCenterIv(false);
    }
    //设置中间icon
    public void setCenterIv(boolean isDown){
        // true selects the first drawable and false the second. The choice is redrawn on every
        // call.
        if(isDown){
            centerIcon.setImageResource(R.drawable.dd_nd_xiazai_kaishi);
        } else {
            centerIcon.setImageResource(R.drawable.dd_nd_zanting);
        }
    }
    //设置下载进度
    public void setProgress(int p) {

        // For example, p = 45 shows "45%" and sends 45 to the ring. There is no clamping, so
        // values outside 0..100 reach both views unchanged.
        progressText.setText(p + "%");
        progressBar.setmCurData(p);
    }
}
