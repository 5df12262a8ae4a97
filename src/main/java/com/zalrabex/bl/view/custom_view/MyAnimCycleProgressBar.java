/*
 * Draws a circular progress ring with three parts: a faint full background circle, a progress arc,
 * and a small filled dot at the arc's start. The progress arc starts at the top, runs clockwise
 * and uses a sweep-gradient shader. Colors and sizes are fixed in the constructor, onLayout fits
 * the arc rectangle to the view, and setmCurData clamps a 0 to 100 value and redraws.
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

public class MyAnimCycleProgressBar extends View {
    /**
     * Percent of the ring to fill, from 0 to 100; it starts at 50, so half the ring shows before
     * any update.
     */
    private float progress=50;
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

    public MyAnimCycleProgressBar(Context context) {
        this(context,null);
    }

    public MyAnimCycleProgressBar(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public MyAnimCycleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        arcColor=0x100000ff;
        progressColor = Color.RED;
        strokeWidth = DensityUtils.dp2px(context,8);
        textColor=Color.BLUE;
        textSize=DensityUtils.dp2px(context,20);
        diameter = DensityUtils.dp2px(context,100);
        centerColor=0xff1e90ff;
        gradientColor=0x00ffffff;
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
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);



        bgRect = new RectF();
        arcRect = new RectF();
        textBounds = new Rect();

    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();

        // The rects are recomputed whenever the width or the height changes.
        if (viewWidth > 0 && (viewWidth != this.viewWidth || viewHeight != this.viewHeight)) {
            this.viewWidth = viewWidth;
            this.viewHeight = viewHeight;

            bgRect.set(0, 0, this.viewWidth, this.viewHeight);
            // Insetting by the stroke width on each side keeps the stroked arc inside the view; a
            // 200x200 view with a 20 px stroke gives an arc rect from 20 to 180 on each axis.
            arcRect.set(strokeWidth,strokeWidth , this.viewWidth - strokeWidth, this.viewHeight - strokeWidth);

        }
    }

    /**
     * The canvas is turned -90 degrees about its centre, so drawArc's angle 0 moves from three
     * o'clock to twelve; the sweep is progress*360/100, so 25 draws 90 degrees from the top to
     * three o'clock.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //背景圆弧
        canvas.rotate(-90,getWidth()/2,getHeight()/2);
        canvas.drawArc(arcRect, 0, 360, false, bgArcPaint);
        //设置圆弧渐变颜色
        progressPaint.setShader(new SweepGradient(getWidth()/2,getHeight()/2,new int[]{centerColor,gradientColor},null));
        //进度条圆弧
        canvas.drawArc(arcRect, 0, progress*360/100, false, progressPaint);//画圆
        // Undoes the rotation, then puts the dot at the horizontal centre, strokeWidth below the
        // top, which is where the arc starts in a square view; its radius uses integer division.
        canvas.rotate(90,getWidth()/2,getHeight()/2);
        canvas.drawCircle(getWidth()/2, strokeWidth,strokeWidth/2,centerPaint);//画当前

    }

    /**
     * Clamps before storing, so -5 becomes 0 and 130 becomes 100; invalidate then schedules a
     * redraw.
     */
    public void setmCurData(int mData) {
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
