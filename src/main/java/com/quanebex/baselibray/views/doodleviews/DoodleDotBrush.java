/*
 * Outline circle brush used to preview a touch position, 1 px wide in a fixed colour, drawn at the
 * set radius or at the shared defaultRadius when none is set.
 */
package com.quanebex.baselibray.views.doodleviews;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public class DoodleDotBrush extends DoodleBrush {
    private final int color=0xff333333;
    private float radius = 0;

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public DoodleDotBrush() {
        super();
    }

    @Override
    public void initPaint() {

        setStyle(Paint.Style.STROKE);
        setColor(0xff333333);

        setStrokeWidth(1);

    }

    @Override
    public void drawPoint(Canvas canvas, PointF point) {
        if (canvas == null || point == null) {
            return;
        }
        // A radius of 0 or less, as set during erase mode, uses defaultRadius (60 unless changed).
        if (radius > 0) {
            canvas.drawCircle(point.x, point.y, radius, this);
        } else {
            canvas.drawCircle(point.x, point.y, defaultRadius, this);

        }

    }

}
