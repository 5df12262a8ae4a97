/*
 * Eraser brush whose DST_OUT transfer mode removes existing pixels wherever its path is stroked,
 * so on the cache bitmap covered areas become transparent; the stroke's alpha, not its colour,
 * decides how much is cleared.
 */
package com.quanebex.baselibray.views.doodleviews;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class DoodleEraser extends DoodleBrush {
    private final int color=0xffff0000;
    public DoodleEraser() {
        super();
    }

    @Override
    public void initPaint() {

        setColor(0xffff0000);
        setStyle(Paint.Style.STROKE);
        setStrokeJoin(Paint.Join.ROUND);
        setStrokeCap(Paint.Cap.SQUARE);
        setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    public void drawPath(Canvas canvas, Path path) {
        if (canvas == null || path == null) {
            return;
        }
        canvas.drawPath(path, this);
    }
}
