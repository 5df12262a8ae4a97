/*
 * Draws a ruler of vertical tick lines spread across the view's width. setMarkSpec sets the tick
 * size and the major and minor counts. updateSpacing derives the gap between ticks, first from
 * setMarkSpec and again when onLayout sees a new size. onDraw draws every tick, full height for
 * majors and tickLength from the bottom for minors.
 */
package com.quanebex.baselibray.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class MarkView extends View {
     int markWidth;
     int majorCount;
     int tickLength;
     int minorCount;
     int totalSpan;
     int totalMarks;
     private RectF bounds;
    private Paint paint;
    private int measuredWidth, measuredHeight;
    private int markColor = 0xff4a90e2;
    private float spacing;

    public MarkView(Context context) {
        super(context);
        initPaint();
    }

    public MarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void drawMarks(Canvas canvas) {
        // Worked example: 3 majors with 4 minors give 16 marks, and marks 0, 5, 10 and 15 (i % 5
        // == 0) are full height. Mark i sits at markWidth / 2 + i × (markWidth + spacing), with
        // markWidth / 2 in integer division.
        for (int i = 0; i < totalMarks; i++) {
            if (i % (minorCount + 1) == 0) {
                canvas.drawLine(markWidth / 2 + ((markWidth + spacing) * i), 0, markWidth / 2 + (i * (markWidth + spacing)), measuredHeight, paint);
            } else {
                canvas.drawLine(markWidth / 2 + ((markWidth + spacing) * i), measuredHeight - tickLength, markWidth / 2 + (i * (markWidth + spacing)), measuredHeight, paint);
            }
        }
    }

    private void updateSpacing() {
        if (majorCount > 0) {
            // Space left after the marks' own widths is shared over totalSpan gaps. Example: width
            // 320 and markWidth 2 with 16 marks give (320 − 32) / 15 = 19.2, so the last mark is
            // at 1 + 15 × 21.2 = 319.
            spacing = (measuredWidth - totalMarks * markWidth) / (float) totalSpan;
        }
    }

    private void initPaint() {
        bounds = new RectF();
        paint = new Paint();
        paint.setColor(markColor);
        paint.setAntiAlias(true);
    }

    /**
     * The sizes are used as given, without density conversion. totalSpan counts the gaps and
     * totalMarks counts one more mark than gaps.
     */
    public void setMarkSpec(int markWidthDp, int tickLengthDp, int majors, int minors) {
        markWidth = markWidthDp;
        majorCount = majors;
        tickLength = tickLengthDp;
        minorCount = minors;
        totalSpan = majors * (minors + 1);
        totalMarks = totalSpan + 1;
        updateSpacing();

        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawMarks(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int newWidth = getMeasuredWidth();
        int newHeight = getMeasuredHeight();
        // Spacing is recomputed only for a positive size that differs from the last one stored.
        if (newWidth > 0 && newHeight > 0 && (measuredWidth != newWidth || measuredHeight != newHeight)) {
            measuredWidth = newWidth;
            measuredHeight = newHeight;
            updateSpacing();
        }
    }

    public void setoverPaintColor(int color) {
        markColor = color;
        paint.setColor(markColor);
        invalidate();
    }
}
