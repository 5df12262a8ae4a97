/*
 * Draws a fixed grey vertical line near the left edge of a RecyclerView, behind its items. The
 * constructor converts the dp offsets and stroke width to pixels once and prepares an anti-aliased
 * paint. onDraw then draws the line on every frame.
 */
package com.valtarex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

import com.zalrabex.bl.utils.DensityUtils;

/***
 * 通知公告 RecyclerView
 */
public class NoticeRecyclerView extends RecyclerView {
    private Paint linePaint;
    private float strokeWidth;
    private float lineX;
    private int baseOffset;

    public NoticeRecyclerView(Context context) {
        this(context, null);
    }

    public NoticeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoticeRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three measures are converted to pixels once, here, and are not recomputed if the
        // density changes later.
        baseOffset = DensityUtils.dp2px(context, 10.0F);
        strokeWidth = DensityUtils.dp2px(context, 4.0F);
        lineX = DensityUtils.dp2pxFloat(context, 6.5f);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(strokeWidth);
        // An opaque ARGB colour, since its alpha byte is 0xff.
        linePaint.setColor(0xffebebf0);
        linePaint.setStyle(Paint.Style.FILL);
    }

    // 在列表左侧画一条竖线
    @Override
    public void onDraw(Canvas c) {
        // onDraw runs before the children are drawn, so items paint over the line.
        super.onDraw(c);
        // The line sits 10dp + 6.5dp = 16.5dp from the left edge. It starts 2 × 10dp = 20dp below
        // the view's top.
        float startX = baseOffset + lineX;
        // The 4dp stroke is centred on startX, so it covers 14.5dp to 18.5dp from the left. Its
        // ends are tied to the view, not to the scroll offset, so the line stays still while items
        // scroll.
        c.drawLine(startX, baseOffset * 2, startX, getHeight(), linePaint);
    }

}
