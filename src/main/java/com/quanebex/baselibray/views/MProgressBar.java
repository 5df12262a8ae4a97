package com.quanebex.baselibray.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.zalrabex.billing.utils.DensityUtils;

import selrolin.jiupai.com.followtimepraciticelibray.R;

/**
 * Draws a horizontal progress bar. It has a full-size background rect, a progress rect whose width
 * is viewWidth × curNum, and an optional thin mid marker placed at 17% of the width. onSizeChanged
 * stores the size and rebuilds all three rects. The setters change colors or flags and request a
 * redraw. onDraw lays the optional gradient shader onto progressPaint and draws the rects square
 * or with half-height corner radii. When progress is full and a nonzero maxColor is set, it uses
 * maxPaint instead.
 */
public class MProgressBar extends View {
    private static final float midRatio=0.17f;
    private Context context;
    private Paint backgroundPaint;
    private Paint progressPaint;
    private Paint midPaint;
    private int backgroundColor;
    private int progressColor;
    private int midColor;
    private int midWidth;
    private float curNum;
    private RectF backgroundRect;
    private RectF progressRect;
    private RectF midRect;
    private boolean showMid;
    private Paint maxPaint;

    private int gradientStart;
    private int gradientEnd;
    /**
     * Set only when a gradient must be rebuilt; it starts false, so no shader is used until
     * setGradientColors is called.
     */
    private boolean gradientDirty;

    private int maxColor;
    private boolean round;
    /**
     * Both constructors run the same init; no XML attributes are read, so colors and flags come
     * only from the setters.
     */
    public MProgressBar(Context context) {
        super(context);
        init(context);
    }

    public MProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        curNum = 0;
        midWidth = DensityUtils.dp2px( context,5);
        backgroundColor = getResources().getColor(R.color.gray_d7);
        midColor = getResources().getColor(R.color.app_translate);
        progressColor = getResources().getColor(R.color.red_da6666);

        backgroundPaint = createPaint(backgroundColor);
        midPaint = createPaint(midColor);
        progressPaint = createPaint(progressColor);
        // maxColor is still 0 here, so maxPaint has color 0 until setMaxColor changes it.
        maxPaint = createPaint(maxColor);

        backgroundRect = createRect();
        midRect = createRect();
        progressRect = createRect();
    }

    private Paint createPaint(int color) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        return paint;
    }

    private RectF createRect() {
        RectF rect = new RectF();
        return rect;
    }

    int viewWidth, viewHeight;

    private void updateGradient() {
        try {
            // The shader spans the full view width, so the progress rect shows only the part of
            // the gradient under it. It is rebuilt after setGradientColors changes a color or the
            // view's size changes.
            if (gradientDirty && progressPaint != null) {
                progressPaint.setShader(new LinearGradient(0,viewHeight/2f,viewWidth,viewHeight/2f,gradientStart,gradientEnd, Shader.TileMode.CLAMP));
                gradientDirty = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A 0 argument means "keep the current color", so fully transparent black cannot be set
     * through this method.
     */
    public void setColors(int backgroundColor, int midColor, int progressColor) {
        try {
            if (backgroundColor != 0) {
                this.backgroundColor = backgroundColor;
                backgroundPaint.setColor(backgroundColor);
            }
            if (midColor != 0) {
                this.midColor = midColor;
                midPaint.setColor(midColor);
            }
            if (progressColor != 0) {
                this.progressColor = progressColor;
                progressPaint.setColor(progressColor);
            }
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setGradientColors(int firstColor, int endColor) {
        // Both gradient colors start at 0, so a first call with (0, 0) changes nothing and adds no
        // shader.
        if (gradientStart != firstColor || gradientEnd != endColor) {
            gradientStart = firstColor;
            gradientEnd = endColor;
            gradientDirty = true;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            updateGradient();

            if (round) {
                //绘制背景
                canvas.drawRoundRect(backgroundRect, viewHeight / 2, viewHeight / 2, backgroundPaint);
                //绘制完成进度
                if (curNum >= 1 && maxColor != 0) {
                    canvas.drawRoundRect(progressRect, viewHeight / 2, viewHeight / 2, maxPaint);
                } else {
                    canvas.drawRoundRect(progressRect, viewHeight / 2, viewHeight / 2, progressPaint);
                }
            } else {
                //绘制背景
                canvas.drawRect(backgroundRect, backgroundPaint);
                //绘制完成进度
                if (curNum >= 1 && maxColor != 0) {
                    canvas.drawRect(progressRect, maxPaint);
                } else {
                    canvas.drawRect(progressRect, progressPaint);
                }
            }
            //绘制中线
            if (showMid) {
                canvas.drawRect(midRect, midPaint);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateRects() {
        if (backgroundRect != null) {
            backgroundRect.set(0f, 0f, viewWidth, viewHeight);
        }
        if (midRect != null) {
            // Example: a 300 px wide view puts the marker's left edge at 51 px, and it is midWidth
            // pixels (5 dp) wide.
            midRect.set(viewWidth * midRatio, 0f, viewWidth * midRatio + midWidth, viewHeight);
        }
        // Reapplies the current progress so the progress rect follows the new width.
        setCurNum(curNum);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are ignored, so the previous size and rects stay in use.
        if (w > 0 && h > 0) {
            viewWidth = w;
            viewHeight = h;
            // An existing shader was built for the old width, so it is marked for rebuilding on
            // the next draw.
            if (progressPaint != null && progressPaint.getShader() != null) {
                gradientDirty = true;
            }
            updateRects();
        }
    }

    public void setCurNum(float num) {
        // Progress is clamped to the range 0 to 1.
        if (num < 0) {
            num = 0;
        }
        if (num > 1) {
            num = 1;
        }
        try {
            curNum = num;
            // Example: 0.4 on a 250 px wide view puts the right edge at 100. Before the first
            // onSizeChanged the width is 0, so the rect stays empty until updateRects reapplies
            // curNum.
            float progressRight = viewWidth * curNum;
            progressRect.set(0f, 0f, progressRight, (float) viewHeight);
            // postInvalidate schedules the redraw through the view's message queue, so this setter
            // can also be called off the UI thread.
            postInvalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * There is no invalidate here, so the new color shows on the next redraw.
     */
    public void setMaxColor(int color) {
        maxColor = color;
        if (maxPaint != null) {
            maxPaint.setColor(color);
        }
    }

    public void setRound(boolean isRound) {
        round = isRound;
        invalidate();
    }

    public void setShowMid(boolean isShow) {
        showMid = isShow;
        invalidate();
    }
}
