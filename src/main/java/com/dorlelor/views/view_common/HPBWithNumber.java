/*
 * Draws the whole bar itself without calling super.onDraw: a reached line, the percentage text and
 * an unreached line, all sized from the content height. The reached line's length is the progress
 * ratio of the width left after the text and the gap, so the text slides from the left edge at 0
 * to the right edge at max.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 带百分比数字的水平进度条：已完成部分、百分比文字、未完成部分依次排在一行，文字随进度向右移动。
 * 进度范围 0 到 max（默认 100）。
 */
public class HPBWithNumber extends ProgressBar {

    private static final int REACHED_COLOR = 0xFF868FBF;
    private static final int UNREACHED_COLOR = 0xFFE1E3EC;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HPBWithNumber(Context context) {
        this(context, null);
    }

    public HPBWithNumber(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float centerY = getPaddingTop() + height / 2f;
        float lineHeight = Math.max(1f, height / 5f);
        float gap = height / 4f;

        // The percent is rounded down by integer division: progress 37 of max 200 gives 18%.
        String text = (getMax() > 0 ? getProgress() * 100 / getMax() : 0) + "%";
        paint.setTextSize(height * 0.8f);
        float textWidth = paint.measureText(text);

        float ratio = getMax() > 0 ? getProgress() * 1f / getMax() : 0f;
        // At ratio 1, textStart plus the text width plus half the gap lands exactly at end, so
        // only the reached line and the text are drawn. At ratio 0 there is no reached line and
        // the text starts at the left padding.
        float reachedEnd = getPaddingLeft() + (width - textWidth - gap) * ratio;

        paint.setStrokeWidth(lineHeight);
        paint.setColor(REACHED_COLOR);
        if (reachedEnd > getPaddingLeft()) {
            canvas.drawLine(getPaddingLeft(), centerY, reachedEnd, centerY, paint);
        }

        float textStart = reachedEnd + (ratio > 0 ? gap / 2f : 0f);
        canvas.drawText(text, textStart, centerY - (paint.descent() + paint.ascent()) / 2f, paint);

        float unreachedStart = textStart + textWidth + gap / 2f;
        float end = getPaddingLeft() + width;
        if (unreachedStart < end) {
            paint.setColor(UNREACHED_COLOR);
            canvas.drawLine(unreachedStart, centerY, end, centerY, paint);
        }
    }
}
