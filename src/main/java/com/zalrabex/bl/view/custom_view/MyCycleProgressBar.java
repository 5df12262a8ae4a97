/*
 * Draws a circular progress dial: a full background circle, a clockwise progress arc from the top,
 * a dot at its start, and the value as centred text such as 42.5%. Setters change colors, stroke
 * width, text size and whether the arc uses a sweep gradient, each by updating the paints
 * directly. onLayout, through updateArcRect, fits the arc rectangle to the view size and stroke
 * width. setmCurData clamps the value to 0 to 100 and redraws.
 */
package com.zalrabex.bl.view.custom_view;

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

/**自定义进度条*/
public class MyCycleProgressBar extends View {
    /**
     * Percent filled, which is also printed as text, so the default shows 0.1% until setmCurData
     * is called.
     */
    private float progress=0.1f;
    private RectF bgRect;
    private RectF arcRect;
    private Paint bgArcPaint;
    private Paint progressPaint;
    private Paint centerPaint;
    private Paint textPaint;
    private Rect textBounds;
    private int arcColor;
    private int progressColor;
    private int strokeWidth;
    private int textColor;
    private int textSize;
    private int diameter;
    private int centerColor;
    private int gradientColor;
    private Context context;
    private int viewWidth;
    private int viewHeight;
    /**
     * When true, onDraw installs a new SweepGradient on every draw; when false, the arc uses the
     * paint's flat color.
     */
    private boolean useGradient;

    public MyCycleProgressBar(Context context) {
        this(context,null);
    }

    public MyCycleProgressBar(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public MyCycleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        arcColor=0x100000ff;
        progressColor = Color.RED;
        strokeWidth = DensityUtils.dp2px(context,8);
        textColor=Color.BLUE;
        textSize=DensityUtils.dp2px(context,20);
        diameter = DensityUtils.dp2px(context,37.5f);
        centerColor = 0xfff2556f;
        gradientColor = 0xfff7a84b;
        initPaints();
    }

    private void initPaints() {
        //小球
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setColor(centerColor);
        //背景圆弧
        bgArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgArcPaint.setStyle(Paint.Style.STROKE);
        bgArcPaint.setStrokeWidth(strokeWidth);
        bgArcPaint.setColor(arcColor);
        bgArcPaint.setStrokeCap(Paint.Cap.ROUND);
        //进度条圆弧
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        //文字
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);



        bgRect = new RectF();
        arcRect = new RectF();
        textBounds = new Rect();

    }

    /**
     * 设置中间文字画笔颜色
     *
     * @param color
     */
    public void setCentTextPaintColor(int color) {
        this.textColor = color;
        if (textPaint != null) {
            textPaint.setColor(this.textColor);
        }
    }

    /**
     * 设置背景圆圈画笔的颜色
     *
     * @param color
     */
    public void setArcCirclePaintColor(int color) {
        this.arcColor = color;
        if (bgArcPaint != null) {
            bgArcPaint.setColor(this.arcColor);
        }
    }

    /**
     * 设置实际进度画笔宽度
     * @param widhth
     */
    public void setPaintWidth(int widhth){
        // Both arc paints take the new width and the arc rect is re-inset by it; before the first
        // layout, only the width is stored.
        this.strokeWidth=widhth;
        //更新画笔宽度
        if (progressPaint!=null){
            progressPaint.setStrokeWidth(this.strokeWidth);
        }
        if (bgArcPaint!=null){
            bgArcPaint.setStrokeWidth(this.strokeWidth);
        }
        //更新进度条区域
        updateArcRect();
    }

    /**
     * 设置进度画笔：进度颜色、当前点颜色、渐变色，以及进度圆弧是否用渐变
     */
    public void setProgressPaintStyle(int progressColor, int centerColor, int gradientColor, boolean useGradient) {
        // Clearing the shader lets the new flat color show; when useGradient is true, onDraw
        // builds a fresh gradient from the new colors on its next run.
        this.progressColor = progressColor;
        this.centerColor = centerColor;
        this.gradientColor = gradientColor;
        this.useGradient = useGradient;
        if (progressPaint != null) {
            progressPaint.setColor(progressColor);
            progressPaint.setShader(null);
        }
        if (centerPaint != null) {
            centerPaint.setColor(centerColor);
        }
    }

    /**
     * 设置中间文字大小
     *
     * @param textSize
     */
    public void setCenterTextSize(int textSize) {
        this.textSize = textSize;
        if (textPaint != null) {
            textPaint.setTextSize(this.textSize);
        }
    }

    private void updateArcRect() {
        // Needs a recorded positive size; a 100x100 view with stroke 16 gives an arc rect from 16
        // to 84 on each axis.
        if(viewWidth>0&&viewHeight>0){
            bgRect.set(0, 0, this.viewWidth, this.viewHeight);
            arcRect.set(strokeWidth,strokeWidth , this.viewWidth - strokeWidth, this.viewHeight - strokeWidth);
        }
    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();

        // A change of width or height triggers a recompute.
        if (viewWidth > 0 && (viewWidth != this.viewWidth || viewHeight != this.viewHeight)) {
            this.viewWidth = viewWidth;
            this.viewHeight = viewHeight;
            updateArcRect();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //背景圆弧
        canvas.rotate(-90,getWidth()/2,getHeight()/2);
        // The canvas is already turned -90 degrees about its centre, so angle 0 sits at twelve
        // o'clock and the sweep, progress*360/100, runs clockwise from there; 25 gives 90 degrees.
        canvas.drawArc(arcRect, 0, 360, false, bgArcPaint);
        //设置圆弧渐变颜色
        if(useGradient) {
            // Three colors with null positions are spread evenly, so the ring starts and ends in
            // centerColor with gradientColor halfway round and no seam where the circle closes.
            progressPaint.setShader(new SweepGradient(getWidth() / 2, getHeight() / 2, new int[]{centerColor, gradientColor, centerColor}, null));
        }
        //进度条圆弧
        canvas.drawArc(arcRect, 0, progress*360/100, false, progressPaint);//画圆
        canvas.rotate(90,getWidth()/2,getHeight()/2);

        // Drawn after the rotation is undone, at the horizontal centre and strokeWidth below the
        // top, which is the arc's start in a square view.
        canvas.drawCircle(getWidth()/2, strokeWidth,strokeWidth/2,centerPaint);//画当前
        //文字
        String text=progress+"%";
        // progress is a float, so 50 prints as 50.0%. The bounds give the text's ink size: x is
        // the centre less half its width, and the baseline is the centre plus half its height,
        // which roughly centres the glyphs.
        textPaint.getTextBounds(text,0,text.length(),textBounds);
        canvas.drawText(text,getWidth()/2-textBounds.width()/2,getHeight()/2+textBounds.height()/2,textPaint);

    }

    /**
     * Clamps to 0 to 100 but keeps fractions, so 120 becomes 100 and 33.5 stays 33.5; it then
     * redraws.
     */
    public void setmCurData(float mData) {
        if(mData<0){
            mData=0;
        }
        if(mData>100){
            mData=100;
        }
        this.progress = mData;
        invalidate();
    }
}
