/*
 * A RecyclerView that paints its own white backdrop with rounded bottom corners beneath its
 * children. It can also draw a grey vertical line near its left edge. setShowIndicator turns the
 * line on or off and requests a redraw.
 */
package com.talvalio.homepage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

import com.dorlelor.utils.common.DensityUtils;

public class StuTabRecyclerView extends RecyclerView {
    private Paint backgroundPaint;
    private Path backgroundPath;
    private RectF arcRect;
    private Paint linePaint;
    private int inset;
    private boolean showIndicator;
    private float indicatorOffset;
    private float cornerRadius;

    public StuTabRecyclerView(Context context) {
        this(context, null);
    }

    public StuTabRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StuTabRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // A ViewGroup skips its own drawing by default. Without this call, onDraw would never run
        // and neither the backdrop nor the line would appear.
        setWillNotDraw(false);
        inset = DensityUtils.dp2px(context, 10);
        int strokeWidth = DensityUtils.dp2px(context, 4);
        indicatorOffset = DensityUtils.dp2pxFloat(context, 6.5f);
        cornerRadius = DensityUtils.dp2pxFloat(context, 4);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);//设置了这个会让图形边缘更平滑
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(Color.WHITE);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPath = new Path();
        arcRect = new RectF();

        linePaint = new Paint();
        linePaint.setAntiAlias(true);//设置了这个会让图形边缘更平滑
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(0xffebebf0);
        linePaint.setStyle(Paint.Style.FILL);
    }

    public void setShowIndicator(boolean show) {
        showIndicator = show;
        invalidate();
    }

    // White background with rounded bottom corners, plus an optional vertical line
    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw runs the onDraw of any item decorations, and the backdrop painted next
        // covers that output. Children are drawn later, so they stay on top of the backdrop.
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        backgroundPath.reset();
        // The outline keeps square top corners. It then adds quarter arcs at the bottom-right (0°
        // to 90°) and the bottom-left (90° to 180°), each inside a box of 2 × cornerRadius.
        backgroundPath.moveTo(0, 0);
        backgroundPath.lineTo(width, 0);
        backgroundPath.lineTo(width, height - cornerRadius);
        arcRect.set(width - 2 * cornerRadius, height - 2 * cornerRadius, width, height);
        backgroundPath.arcTo(arcRect, 0f, 90f);
        backgroundPath.lineTo(cornerRadius, height);
        arcRect.set(0, height - 2 * cornerRadius, 2 * cornerRadius, height);
        backgroundPath.arcTo(arcRect, 90f, 90f);
        backgroundPath.close();
        canvas.drawPath(backgroundPath, backgroundPaint);

        if (showIndicator) {
            // The line sits at x = 10 dp + 6.5 dp = 16.5 dp, the same x as the line drawn by
            // TimelineItemDecoration. It runs from y = 20 dp down to getBottom(), which is
            // measured in the parent's coordinates.
            float startX = inset + indicatorOffset;
            canvas.drawLine(startX, 2 * inset, startX, getBottom(), linePaint);
        }
    }
}
