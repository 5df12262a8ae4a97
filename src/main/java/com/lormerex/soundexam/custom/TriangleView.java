/*
 * View that fills a triangle pointing in one of four directions, sized to its measured width and
 * height. onMeasure falls back to 10 by 6 dp unless it receives a nonzero exact size. onDraw
 * rebuilds the path every frame from the direction and that size.
 */
package com.lormerex.soundexam.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class TriangleView extends View {
    private int color = 0xff4a90e2;
    private float cornerRadius = 0f;
    private int direction;
    private int height;
    private Path path;
    private Paint paint;
    private int width;

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        path = new Path();
        direction = 1;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; at a density of 2.75, 10 dp
     * gives 27.5 + 0.5, which becomes 28 px.
     */
    public int dpToPx(int dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        // Direction 0 points up, 1 points down (the value set by initPaint), 2 points right and 3
        // points left; any other value leaves the path empty, so nothing is drawn.
        int i = direction;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        // height / 2 and width / 2 are integer divisions, so an odd size rounds
                        // the apex down; for example, a width of 27 puts it at 13.
                        path.moveTo(0.0f, height / 2);
                        path.lineTo(width, height);
                        path.lineTo(width, 0.0f);
                    }
                } else {
                    path.moveTo(0.0f, 0.0f);
                    path.lineTo(0.0f, height);
                    path.lineTo(width, height / 2);
                }
            } else {
                path.moveTo(0.0f, 0.0f);
                path.lineTo(width / 2, height);
                path.lineTo(width, 0.0f);
            }
        } else {
            path.moveTo(0.0f, height);
            path.lineTo(width, height);
            path.lineTo(width / 2, 0.0f);
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.width = MeasureSpec.getSize(widthMeasureSpec);
        this.height = MeasureSpec.getSize(heightMeasureSpec);
        // These hold the measure modes. AT_MOST and UNSPECIFIED both fall back to the default
        // size, even when the parent offers more space.
        int widthSpecSize = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getMode(heightMeasureSpec);
        if (this.width == 0 || widthSpecSize != MeasureSpec.EXACTLY) {
            this.width = dpToPx(10);
        }
        if (this.height == 0 || heightSpecSize != MeasureSpec.EXACTLY) {
            this.height = dpToPx(6);
        }
        setMeasuredDimension(this.width, this.height);
    }

    /**
     * Changes only the paint; the color field keeps its initial value.
     */
    public void setColor(int color) {
        this.paint.setColor(color);
        postInvalidate();
    }

    public void setCornerRadius(int radius) {
        this.cornerRadius = (float) radius;
        postInvalidate();
    }

    /**
     * postInvalidate lets these setters be called from a thread other than the UI thread.
     */
    public void setDirection(int direction) {
        this.direction = direction;
        postInvalidate();
    }

    public TriangleView(Context context) {
        this(context, null);
        initPaint();
    }

    public TriangleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        this.paint.setColor(this.color);
    }
}
