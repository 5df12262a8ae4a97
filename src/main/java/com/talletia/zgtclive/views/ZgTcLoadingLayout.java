package com.talletia.zgtclive.views;

import android.content.Context;
import android.graphics.drawable.LevelListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.dorlelor.utils.common.DensityUtils;
import com.talletia.zgtclive.R;

/**
 * Loading mark over a video: a looping frame animation in the middle. The normal size is used for
 * small video windows, the large one for the room's full-size player.
 */
public class ZgTcLoadingLayout extends FrameLayout {
    private static final int[] FRAMES = {
            R.drawable.n_load_00, R.drawable.n_load_01, R.drawable.n_load_02, R.drawable.n_load_03, R.drawable.n_load_04, R.drawable.n_load_05,
            R.drawable.n_load_06, R.drawable.n_load_07, R.drawable.n_load_08, R.drawable.n_load_09, R.drawable.n_load_10, R.drawable.n_load_11,
            R.drawable.n_load_12, R.drawable.n_load_13, R.drawable.n_load_14, R.drawable.n_load_15, R.drawable.n_load_16, R.drawable.n_load_17,
            R.drawable.n_load_18, R.drawable.n_load_19, R.drawable.n_load_20, R.drawable.n_load_21, R.drawable.n_load_22, R.drawable.n_load_23,
            R.drawable.n_load_24, R.drawable.n_load_25, R.drawable.n_load_26, R.drawable.n_load_27, R.drawable.n_load_28, R.drawable.n_load_29
    };
    private ImageView loadingIcon;
    private int liveType;
    private boolean showNormal;
    private int level;
    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            level = (level + 1) % FRAMES.length;
            loadingIcon.setImageLevel(level);
            postDelayed(this, 50);
        }
    };

    public ZgTcLoadingLayout(Context context) {
        this(context, 0);
    }

    public ZgTcLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ZgTcLoadingLayout(Context context, int liveType) {
        super(context);
        this.liveType = liveType;
        initViews(context);
    }

    private void initViews(Context context) {
        loadingIcon = new ImageView(context);
        LevelListDrawable frames = new LevelListDrawable();
        for (int i = 0; i < FRAMES.length; i++) {
            frames.addLevel(i, i, ContextCompat.getDrawable(context, FRAMES[i]));
        }
        loadingIcon.setImageDrawable(frames);
        loadingIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(loadingIcon);
        setShowNormal(false);
    }

    /**
     * true: the small mark used in video windows; false: the large one of the room's player.
     */
    public void setShowNormal(boolean showNormal) {
        this.showNormal = showNormal;
        int size = DensityUtils.dp2px(getContext(), showNormal ? 40 : 80);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
        loadingIcon.setLayoutParams(params);
    }

    public int getLiveType() {
        return liveType;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        removeCallbacks(nextFrame);
        if (visibility == VISIBLE) {
            post(nextFrame);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextFrame);
        super.onDetachedFromWindow();
    }
}
