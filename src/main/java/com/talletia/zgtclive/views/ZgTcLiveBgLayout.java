/*
 * Hosts two faint gradient image views on the left and right edges, sizes them from its own height
 * whenever its measured size changes, and shows them only while AppFlags.enabled is set. It also
 * offers two fixed background tints.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorlelor.utils.ClickUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.state.AppFlags;

public class ZgTcLiveBgLayout extends FrameLayout {
    private Context context;
    private ImageView leftShadow;//直播界面的左阴影部分
    private ImageView rightShadow;//直播界面的右阴影部分
    private int lastWidth;
    private int lastHeight;

    public ZgTcLiveBgLayout(Context context) {
        super(context);
        initViews(context);
    }

    public ZgTcLiveBgLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context){
        this.context = context;
        // 添加左侧渐变色
        leftShadow = new ImageView(context);
        leftShadow.setScaleType(ImageView.ScaleType.FIT_XY);
        leftShadow.setImageResource(R.drawable.zgtc_live_black_horizontal_left);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);
        leftShadow.setLayoutParams(layoutParams);
        addView(leftShadow);
        leftShadow.setAlpha(0.2f);
        leftShadow.setVisibility(GONE);

        // 添加右侧渐变色
        rightShadow = new ImageView(context);
        rightShadow.setScaleType(ImageView.ScaleType.FIT_XY);
        rightShadow.setImageResource(R.drawable.zgtc_live_black_horizontal_right);
        FrameLayout.LayoutParams rightShadowParams = new FrameLayout.LayoutParams(0, 0);
        rightShadow.setLayoutParams(rightShadowParams);
        addView(rightShadow);
        rightShadow.setAlpha(0.2f);
        rightShadow.setVisibility(GONE);
    }

    /**
     * 更新阴影布局
     */
    private void updateShadowLayout(){
        try {
            if (AppFlags.enabled) {
                // Widths scale with the height: at 1000 pixels high, the left shadow is 1060 wide
                // at x 0 and the right one is 320 wide, placed so that it ends at the right edge.
                float sizeRadio = 0.32f;
                float left_shadow_ratio = 1.06f;
                int realht = lastHeight;
                ClickUtils.setSizeAndPosition(leftShadow, (int) (left_shadow_ratio * realht), realht, 0, 0);
                int gradWitdh = (int) (sizeRadio * realht);
                ClickUtils.setSizeAndPosition(rightShadow, gradWitdh, realht, lastWidth - gradWitdh, 0);
                leftShadow.setVisibility(VISIBLE);
                rightShadow.setVisibility(VISIBLE);
            } else {
                leftShadow.setVisibility(GONE);
                rightShadow.setVisibility(GONE);
            }
        }catch (Exception e) {
            // A failure while sizing is only printed, and the shadows keep their previous size and
            // visibility.
            e.printStackTrace();
        }
    }

    /**
     * 设置透明背景
     */
    public void setLightBackground(){
        setBackgroundColor(0x00FFFFFF);
    }

    /**
     * 设置半透明白色背景
     */
    public void setDarkBackground(){
        // Alpha 0x60 is 96 of 255, about 38 percent white.
        setBackgroundColor(0x60FFFFFF);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int currentWidth = getMeasuredWidth();
        int currentHeight = getMeasuredHeight();
        // Compares measured size with the last one and reruns the shadow layout only on a change,
        // so AppFlags.enabled is read only when the size changes.
        if(currentWidth!=lastWidth||lastHeight!=currentHeight){
            lastWidth = currentWidth;
            lastHeight = currentHeight;
            updateShadowLayout();
        }
    }
}
