/*
 * Level meter that draws ten stacked bars and lights some of them according to setLevel, each with
 * its own palette color. The constructor lays out the bar rectangles once from scaled sizes, and
 * onDraw chooses the foreground or background paint for each bar.
 */
package com.lormerex.soundexam.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.lormerex.soundexam.util.ViewLayoutHelper;

import java.util.ArrayList;
import java.util.List;

public final class VolumeView extends View {
    private final int[] colors;
    private int barCount;
    private Paint bgPaint;
    private final List<RectF> bars;
    private Paint fgPaint;
    private int level;
    private final ViewLayoutHelper scaler;

    public VolumeView(Context context) {
        super(context);
        this.scaler = ViewLayoutHelper.Companion.getInstance();
        this.bars = new ArrayList<RectF>();
        this.bgPaint = new Paint();
        this.fgPaint = new Paint();
        int[] palette = {Color.parseColor("#004AAB"), Color.parseColor("#1768D3"), Color.parseColor("#2077E9"), Color.parseColor("#2985FD"), Color.parseColor("#3F91FC"), Color.parseColor("#529CFC"), Color.parseColor("#73A8FF"), Color.parseColor("#93BCFF"), Color.parseColor("#AFCDFF"), Color.parseColor("#C7DCFF")};
        this.colors = palette;
        this.barCount = colors.length;
        this.bgPaint.setColor(Color.parseColor("#E9E9E9"));
        this.bgPaint.setStyle(Paint.Style.FILL);
        this.bgPaint.setStrokeWidth(2.0f);
        this.fgPaint.setColor(Color.parseColor("#C7DCFF"));
        this.fgPaint.setStyle(Paint.Style.FILL);
        this.fgPaint.setStrokeWidth(2.0f);
        float barWidth = this.scaler.scaleWidthValue(46.0f);
        float barHeight = this.scaler.scaleTextSize(13.0f);
        float barGap = this.scaler.scaleTextSize(13.0f);
        int i = 0;
        int length = colors.length;
        while (i < length) {
            int index = i;
            RectF rect = new RectF();
            // Bars stack downward from y = 0 with equal height and gap; with 13 scaled units for
            // each, bar 2 starts at 2 * (13 + 13) = 52.
            float top = ((float) index) * (barHeight + barGap);
            rect.set(0.0f, top, barWidth, top + barHeight);
            bars.add(rect);
            i = index + 1;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int i = 0;
        int size = bars.size();
        while (i < size) {
            int index = i;
            // Bar 0 at the top gets 10 and the bottom bar gets 1, and a bar is lit when that
            // number is below level. So level 3 lights the bottom two bars, level 0 or 1 lights
            // none, and 11 or more lights all ten.
            int barindex = barCount - index;
            RectF rect = bars.get(index);
            boolean lit = barindex < level;
            if (lit) {
                // A lit bar takes the palette color at its own position, so the bottom bar uses
                // the last palette entry.
                fgPaint.setColor(colors[index]);
                if (canvas != null) {
                    canvas.drawRect(rect, fgPaint);
                }
            } else if (canvas != null) {
                canvas.drawRect(rect, bgPaint);
            }
            i = index + 1;
        }
    }

    /**
     * postInvalidate lets the level be set from a thread other than the UI thread.
     */
    public final void setLevel(int newLevel) {
        level = newLevel;
        postInvalidate();
    }
}
