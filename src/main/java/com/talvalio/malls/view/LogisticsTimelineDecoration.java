/*
 * Draws the timeline beside each logistics trace row in a RecyclerView. getItemOffsets reserves a
 * top gap and a left margin for TraceViewHolder rows, and onDraw paints a line, a dot and the
 * row's accept time into that space. Rows of any other holder type get no offset and no drawing.
 * Adapter position 0 gets a dot of radius dotRadius in dotPaint and a different text color; later
 * rows get a dot of radius smallRadius in dotPaintAlt. All sizes are converted once in the
 * constructor with DensityUtils.
 */
package com.talvalio.malls.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.dorlelor.utils.common.DensityUtils;
import com.talvalio.malls.adapter.LogisticsAdapter;

/**
 * 物流信息列表的时间轴 装饰器
 */

public class LogisticsTimelineDecoration extends RecyclerView.ItemDecoration {

    /**
     * The int sizes come from DensityUtils.dip2px and the float sizes from dip2pxFloat, all
     * computed once in the constructor.
     */
    private int leftPadding;
    private int smallPadding;
    private int tinyPadding;
    private int lineStartOffset;
    private int indentWidth;
    private int dotOffset;
    private int largeOffset;
    private int smallOffset;
    private int textSize;
    private int topOffset;
    private int wideOffset;
    private int wideOffsetAlt;
    private int dotRadius;
    private float strokeWidth;
    private float largeRadius;
    private float smallRadius;

    /**
     * The paints are shared across every draw. textPaint's color is changed per row, so each row
     * sets it before drawing its text.
     */
    private Paint linePaint;
    private Paint dotPaint;
    private Paint dotPaintAlt;
    private Paint textPaint;
    private Paint whitePaint;

    public LogisticsTimelineDecoration(Context context) {
        leftPadding = DensityUtils.dip2px(context, 10f);
        smallPadding = DensityUtils.dip2px(context, 8f);
        tinyPadding = DensityUtils.dip2px(context, 3f);
        lineStartOffset = DensityUtils.dip2px(context, 9f);
        indentWidth = DensityUtils.dip2px(context, 12f);
        dotOffset = DensityUtils.dip2px(context, 7f);
        largeOffset = DensityUtils.dip2px(context, 15f);
        smallOffset = DensityUtils.dip2px(context, 5f);
        textSize = DensityUtils.dip2px(context, 14f);
        topOffset = DensityUtils.dip2px(context, 16f);
        wideOffset = DensityUtils.dip2px(context, 28f);
        wideOffsetAlt = DensityUtils.dip2px(context, 29f);
        dotRadius = DensityUtils.dip2px(context, 6f);
        strokeWidth = DensityUtils.dip2pxFloat(context, 1.5f);
        largeRadius = DensityUtils.dip2pxFloat(context, 7.5f);
        smallRadius = DensityUtils.dip2pxFloat(context, 4.5f);

        whitePaint = new Paint();
        whitePaint.setAntiAlias(true);
        whitePaint.setColor(0xFFFFFFFF);
        whitePaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(0xFFF0F0F0);
        linePaint.setStyle(Paint.Style.FILL);

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(0xFFE5675C);
        dotPaint.setStyle(Paint.Style.FILL);

        dotPaintAlt = new Paint();
        dotPaintAlt.setAntiAlias(true);
        dotPaintAlt.setColor(0xFFD8D8D8);
        dotPaintAlt.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(0xFF8C8A99);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        final RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        if (viewHolder instanceof LogisticsAdapter.TraceViewHolder) {
            // The top gap of topOffset holds the dot and the time text above each trace row.
            outRect.top = topOffset;
            // The left margin is three indent widths. For example, with indentWidth at 36 px the
            // content starts at 108 px, leaving room for the line and dot.
            outRect.left = indentWidth * 3;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // A child being removed can report RecyclerView.NO_POSITION (-1), which is drawn as a
            // later row.
            int position = parent.getChildAdapterPosition(child);
            float topY = child.getTop();
            float bottomY = child.getBottom();
            RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(child);
            if (viewHolder instanceof LogisticsAdapter.TraceViewHolder) {
                LogisticsAdapter.TraceViewHolder traceHolder = (LogisticsAdapter.TraceViewHolder) viewHolder;
                // The line and the dot share one x (leftPadding + smallPadding), so the dot sits
                // centered on the line. textX equals the left offset, so the time lines up with
                // the row's content.
                float lineX = leftPadding + smallPadding;
                float dotX = leftPadding + smallPadding;
                float textX = indentWidth * 3;
                if (position == 0) {
                    // The first row's line starts only lineStartOffset above the row's top. The
                    // dot there is centered dotOffset above and has radius dotRadius, so the
                    // line's top end is covered by the dot.
                    canvas.drawLine(lineX, topY - lineStartOffset, lineX, bottomY, linePaint);
                    canvas.drawCircle(dotX, topY - dotOffset, dotRadius, dotPaint);
                    String acceptTime = traceHolder.getAcceptTime();
                    textPaint.setColor(0xFF5D5C66);
                    // The baseline sits smallPadding/4 above the row's top, using integer
                    // division; for example, 24 / 4 = 6 px, inside the reserved top gap.
                    canvas.drawText(acceptTime, textX, topY - (smallPadding / 4), textPaint);
                } else {
                    // Later rows start the line a full topOffset above their top, which is the
                    // previous row's bottom, so the segments join into one line.
                    canvas.drawLine(lineX, topY - topOffset, lineX, bottomY, linePaint);
                    canvas.drawCircle(dotX, topY - dotOffset, smallRadius, dotPaintAlt);
                    textPaint.setColor(0xFF8C8A99);
                    canvas.drawText(traceHolder.getAcceptTime(), textX, topY - (smallPadding / 4), textPaint);
                }
            }
        }
    }
}
