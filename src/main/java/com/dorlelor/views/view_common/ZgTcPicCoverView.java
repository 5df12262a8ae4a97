package com.dorlelor.views.view_common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 裁剪遮罩: darkens all but a window of width / height = scale (as wide as the view, centred; as
 * high as the view at most) and outlines it; ZgTcZoomImageView.cropRect cuts the same window.
 */
public class ZgTcPicCoverView extends View {
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint();
    private float scale = 1f;

    public ZgTcPicCoverView(Context context) {
        this(context, null);
    }

    public ZgTcPicCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x99000000);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
    }

    public void setScale(float scale) {
        this.scale = scale;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float w = width;
        float h = w / scale;
        if (h > height) {
            h = height;
            w = h * scale;
        }
        float left = (width - w) / 2, top = (height - h) / 2, right = left + w, bottom = top + h;
        canvas.drawRect(0, 0, width, top, maskPaint);
        canvas.drawRect(0, bottom, width, height, maskPaint);
        canvas.drawRect(0, top, left, bottom, maskPaint);
        canvas.drawRect(right, top, width, bottom, maskPaint);
        canvas.drawRect(left, top, right, bottom, framePaint);
    }
}
