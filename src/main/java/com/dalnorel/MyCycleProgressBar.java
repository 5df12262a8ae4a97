/*
 * Draws a circular progress indicator: a background ring, a progress arc that starts at the top
 * and runs clockwise in a solid or sweep-gradient color, a dot at the start point, and the
 * percentage as centered text. The constructor sets default sizes and colors, then builds the
 * paints and rectangles once. onLayout stores the measured size and derives the ring rectangle,
 * which onDraw reuses on each frame. Setters push new values straight into the existing paints,
 * and setmCurData clamps the value and requests a redraw.
 */
package com.dalnorel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.zalrabex.bl.utils.DensityUtils;

public class MyCycleProgressBar extends View {
    private int gradientStartColor;
    private int gradientEndColor;
    /**
     * Progress is on a 0–100 scale, since onDraw sweeps progress*360/100 degrees, so the default
     * of 0.1 gives a sliver of 0.36°.
     */
    private float progress = 0.1f;
    /**
     * 背景圆环颜色
     */
    private int arcCircleColor;
    /**
     * 在进度条圆环的中心的文字大小
     */
    private int centerTextSize,marginSize;
    private int progressColor;
    private int strokeWidth;
    private int centTextColor;
    private Paint centerPaint,arcCirclePaint,progressPaint,centTextPaint;
    private RectF boundsRect;//布局bounds范围
    private RectF arcRect;//圆环内圈范围
    private boolean useGradient;//是否使用颜色范围，否则使用纯色

    /**
     * In gradient mode, the start dot takes startColor, and the arc's shader, rebuilt in onDraw,
     * replaces progressColor. In solid mode, the shader is cleared so progressColor shows.
     */
    public void setProgressColors(int progressColor,int startColor,int endColor,boolean useGradient) {
        this.progressColor = progressColor;
        this.useGradient = useGradient;
        if(useGradient) {
            this.gradientEndColor = endColor;
            this.gradientStartColor = startColor;
            centerPaint.setColor(gradientStartColor);
        }else {
            centerPaint.setColor(progressColor);
            progressPaint.setShader(null);
        }

        if(progressPaint != null) {
            progressPaint.setColor(this.progressColor);
        }
    }

    private Rect textBounds;
    private Context context;

    public MyCycleProgressBar(Context context) {
        this(context, null);
    }

    public MyCycleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCycleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        arcCircleColor = 0x100000ff;
        progressColor = Color.RED;
        strokeWidth = DensityUtils.dip2px(context, 8);
        centTextColor = Color.BLUE;
        centerTextSize = DensityUtils.dip2px(context, 20);
        marginSize = DensityUtils.dip2px(context, 75/2f);
        gradientStartColor = 0xfff2556f;
        gradientEndColor = 0xfff7a84b;
        initPaints();

    }

    /**
     * Runs only once a positive size is known. arcRect is inset by the full strokeWidth while the
     * stroke is centered on the path, so for a 200px view with stroke 8, the arc path spans 8..192
     * and the painted band spans 4..196, half a stroke in from each edge.
     */
    private void updateBounds() {
        if(viewWidth > 0 && viewHeight > 0) {
            boundsRect.set(0,0,viewWidth,viewHeight);
            arcRect.set(strokeWidth,strokeWidth,viewWidth - strokeWidth,viewHeight - strokeWidth);
        }
    }

    private void initPaints() {
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setColor(gradientStartColor);

        arcCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcCirclePaint.setStyle(Paint.Style.STROKE);
        arcCirclePaint.setStrokeWidth(strokeWidth);
        arcCirclePaint.setColor(arcCircleColor);
        arcCirclePaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        centTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centTextPaint.setStyle(Paint.Style.FILL);
        centTextPaint.setColor(centTextColor);
        centTextPaint.setTextSize(centerTextSize);

        boundsRect = new RectF();
        arcRect = new RectF();
        textBounds = new Rect();
    }

    /**
     * These hold the last measured size from onLayout, and both stay 0 until the first layout,
     * which keeps updateBounds a no-op before then.
     */
    private int viewWidth,viewHeight;
    @Override
    protected void onDraw(Canvas canvas) {


        // 将画布逆时针旋转90度
        canvas.rotate(-90, getWidth() / 2, getHeight() / 2); //旋转画布后，进度Arc从顶部开始

        // 画圆边
        canvas.drawArc(arcRect, 0, 360, false, arcCirclePaint);

        // 画进度Arc
        // 画进度渐变色
        if(useGradient) {
            // Rebuilt on each frame around the view's center, with startColor at both ends so the
            // gradient meets itself without a seam at the arc's start after the -90° rotation.
            final SweepGradient sweepGradient = new SweepGradient(getWidth()/2,getHeight()/2,new int[]{gradientStartColor,gradientEndColor,gradientStartColor},null);
            progressPaint.setShader(sweepGradient); //设置渐变效果
        }
        // After the canvas is turned back, the dot at (width/2, strokeWidth) with radius
        // strokeWidth/2 lands on the top of arcRect, where the arc begins, and its diameter
        // matches the stroke width.
        canvas.drawArc(arcRect, 0, progress*360/100f, false, progressPaint);

        //恢复画布角度
        canvas.rotate(90, getWidth() / 2, getHeight() / 2);

        //画进度起点圆点
        canvas.drawCircle(getWidth()/2,strokeWidth,strokeWidth/2,centerPaint);

        // 绘制百分比文本
        String percentText = progress + "%";
        // Float concatenation prints a decimal, so 25 shows as 25.0%, and the text is centered by
        // offsetting half its measured bounds from the view center.
        centTextPaint.getTextBounds(percentText, 0, percentText.length(), textBounds);
        canvas.drawText(percentText,
                getWidth() / 2 - textBounds.width() / 2,
                getHeight() / 2 + textBounds.height() / 2,
                centTextPaint);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // Bounds are recomputed only when the measured width is positive and the measured size has changed.
        if(w > 0 && (w!=viewWidth || h!=viewHeight)) {
            viewWidth = w;
            viewHeight = h;
            updateBounds();
        }
    }

    /**
     * 设置背景圆环的颜色
     * @param arcCircleColor
     */
    public void setArcCirclePaintColor(int arcCircleColor){
        this.arcCircleColor= arcCircleColor;
        if (arcCirclePaint != null){
            arcCirclePaint.setColor(arcCircleColor);
        }
    }
    /**
     * 设置进度条圆环的中心的文字的颜色
     * @param centTextColor
     */
    public void setCentTextPaintColor(int centTextColor) {
        this.centTextColor = centTextColor;
        if (centTextPaint != null) {
            centTextPaint.setColor(centTextColor);
        }
    }
    /**
     * 设置进度条圆环的中心的文字的文字大小
     * @param centerTextSize
     */
    public void setCenterTextSize(int centerTextSize) {
        this.centerTextSize = centerTextSize;
        if (centTextPaint != null) {
            centTextPaint.setTextSize(centerTextSize);
        }
    }

    /**
     * 设置Progress的宽度
     * @param paintWidth
     */
    public void setPaintWidth(int paintWidth) {
        // updateBounds re-insets arcRect for the new width once the view has a size, and the start
        // dot radius follows strokeWidth on the next draw.
        this.strokeWidth = paintWidth;
        if (progressPaint != null) {
            progressPaint.setStrokeWidth(strokeWidth);
        }
        if (arcCirclePaint != null) { //圆环宽度与进度条一致
            arcCirclePaint.setStrokeWidth(strokeWidth);
        }
        updateBounds();
    }

    /**
     * 设置当前数据已完成的进度
     * @param progress
     */
    public void setmCurData(float progress) {
        // Clamps to 0–100, so -5 becomes 0, 150 becomes 100 and 42.5 stays, and then invalidate
        // schedules onDraw.
        this.progress = progress<0?0:progress>100?100:progress;
        invalidate();
    }
}
