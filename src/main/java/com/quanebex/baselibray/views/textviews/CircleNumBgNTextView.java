/*
 * Fills a rounded rectangle behind a text view's text, optionally ringed by a stroked border. The
 * fill and border paints and their rectangles are created once in init and reused by each draw.
 * The color and width setters update a field and its paint, and every setter invalidates. onDraw
 * works out the corner radius from the height unless one was set, and it draws the border and fill
 * before the text.
 */
package com.quanebex.baselibray.views.textviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

public class CircleNumBgNTextView extends TextView {

    int bgColor;
    Paint bgPaint;
    private float radius;//圆角半径
    RectF bgRect;
    //外框画笔
    private Paint boundPaint;
    private int boundColor;
    private float boundWidth;
    RectF boundRect;
    float boundRadius;//圆角半径
    public CircleNumBgNTextView(Context context) {
        super(context);
        init();
    }

    public CircleNumBgNTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleNumBgNTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    private void init() {
        bgColor=0xffda6666;
        boundColor=0xffffffff;


        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(bgColor);
        bgPaint.setStyle(Paint.Style.FILL);
        bgRect = new RectF();

        boundRect = new RectF();
        boundPaint = new Paint();
        boundPaint.setAntiAlias(true);
        boundPaint.setColor(boundColor);
        boundPaint.setStyle(Paint.Style.STROKE);
        // boundWidth is still 0 here, so onDraw skips the border branch until setBoundWidth gives
        // it a positive width.
        boundPaint.setStrokeWidth(boundWidth);
    }


    @Override
    protected void onDraw(Canvas canvas) {

        // Drawing errors are printed and swallowed, so the text below still draws.
        try {
            int w = getWidth();
            int h = getHeight();
            // An unset radius becomes half the height, giving fully rounded ends; h/2 is integer
            // division, so a 41 px tall view gets 20.
            if (radius == 0) {
                radius = h / 2;
            }
            // A negative radius from setRds skips the background, but the text is still drawn.
            if (radius > 0 ) {
                if(boundWidth>0){
                    // With a border, the fill is inset by the border width and its radius is
                    // recomputed, replacing any radius set before. For h=40 and boundWidth=2 the
                    // fill radius is 18 and the border radius is 19. The border rect sits 1 px in,
                    // so the 2 px stroke covers the outer edge, and the fill rect spans 2 to 38.
                    radius = (h - 2 * boundWidth) / 2;
                    boundRadius=(h-boundWidth)/2;
                    boundRect.set(boundWidth / 2, boundWidth / 2, w - boundWidth / 2, h - boundWidth / 2);
                    canvas.drawRoundRect(boundRect, boundRadius, boundRadius, boundPaint);
                    bgRect.set(boundWidth, boundWidth, w - boundWidth, h - boundWidth);
                    canvas.drawRoundRect(bgRect, radius, radius, bgPaint);
                }
                else {
                    bgRect.set(0, 0, w, h);
                    canvas.drawRoundRect(bgRect, radius, radius, bgPaint);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDraw(canvas);
    }

    /**
     * 设置外框颜色
     * @param boundColor
     */
    public void setBoundColor(int boundColor) {
        this.boundColor = boundColor;
        boundPaint.setColor(boundColor);
        invalidate();
    }
    /**
     * 设置外框尺寸
     * @param boundWidth
     */
    public void setBoundWidth(float boundWidth) {
        this.boundWidth = boundWidth;
        boundPaint.setStrokeWidth(boundWidth);
        invalidate();
    }

    /**
     * 设置背景色
     * @param color
     */
    public void setPaintColor(int color) {
        this.bgColor = color;
        bgPaint.setColor(color);
        invalidate();
    }

    /**
     * 设置圆角半径
     * @param radius
     */
    public void setRds(float radius) {
        this.radius = radius;
        invalidate();
    }

    /**
     * The view's width, measured from its text when it is not laid out yet.
     */
    public int getViewW() {
        // A width of 0 triggers an unconstrained measure pass, which also overwrites the stored
        // measured size.
        if (getWidth() == 0) {
            measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            return getMeasuredWidth();
        }
        return getWidth();
    }
}
