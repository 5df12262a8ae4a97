/*
 * Base Paint for the doodle brushes. Each subclass sets its look in initPaint, which runs inside
 * this constructor before dithering and anti-aliasing are turned on. Both draw hooks do nothing
 * unless overridden.
 */
package com.quanebex.baselibray.views.doodleviews;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

public abstract class DoodleBrush extends Paint {
    public static float defaultRadius = 60.f;
    public DoodleBrush() {
        super();
        initPaint();
        setDither(true);
        setAntiAlias(true);
    }
    public abstract void initPaint();
    public void drawPath(Canvas canvas, Path path) {
    }
    public void drawPoint(Canvas canvas, PointF point) {
    }
}
