/*
 * Draws a vertical timeline along the left edge of a RecyclerView, but only for rows whose view
 * type is 421. getItemOffsets reserves the space: a left inset for the line, and a header gap
 * above the first row and above rows whose LiveHolder reports isShowDate(). onDrawOver then paints
 * into those gaps. It draws the line for each such row, and for header rows it adds a dot and the
 * holder's getDate2() text above the row's top. The two methods share the same dp-derived sizes,
 * so changing a header height in one without the other makes the dot or text overlap the item.
 */
package com.talvalio.homepage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.dorlelor.utils.common.DensityUtils;
import com.talvalio.homepage.adapter.LiveListAdapter;

public class TimelineDecoration extends RecyclerView.ItemDecoration {
    private int leftPadding;//左边的边距
    private int textOffset;//日期文本在默认位置上的补充偏移
    private int textMargin;//日期文本上下的边距
    private int circleOffset;//圆点矫正
    private int headerHeight;
    private Paint linePaint;//线段画笔
    private Paint dotPaint;//时间点画笔
    private Paint textPaint;//时间文本
    private float dotRadius;
    private int textSize;
    private int leftInset;
    private int textX;
    private int firstLineOffset;



    /**
     * Every size is converted once from dp with DensityUtils, so layout and drawing use the same
     * pixel values. Both paints that ship for the line and the dot use the light grey 0xFFEBEBF0.
     */
    public TimelineDecoration(Context context) {
        leftPadding = DensityUtils.dp2px(context, 10);
        textOffset = DensityUtils.dp2px(context, 3);
        textMargin = DensityUtils.dp2px(context, 13);
        circleOffset = DensityUtils.dp2px(context, 15);
        headerHeight = DensityUtils.dp2px(context, 41);
        textSize = DensityUtils.dp2px(context, 21);
        leftInset = DensityUtils.dp2px(context, 28);
        textX = DensityUtils.dp2px(context, 29);
        firstLineOffset = DensityUtils.dp2px(context, 16);
        int lineWidth = DensityUtils.dp2px(context, 4);
        dotRadius = DensityUtils.dp2pxFloat(context, 6.5f);
        //圆点
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(Color.WHITE);
        dotPaint.setStyle(Paint.Style.FILL);
        //线段
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(0xFFEBEBF0);
        linePaint.setStyle(Paint.Style.FILL);
        // This second Paint replaces the one built just above, so dots are drawn in the line's
        // color.
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(0xFFEBEBF0);
        dotPaint.setStyle(Paint.Style.FILL);
        //文本
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(0xFF5D5C66);
        textPaint.setFakeBoldText(true);
        // A text scale of 0.8 renders the bold date glyphs at 80% of their normal width.
        textPaint.setTextScaleX(0.8f);
    }
    //让recyclerview加入decoration后给出每个子View的尺寸
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);//the child view's adapter position
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        // Rows from other holders, or with another view type, keep the zero offsets that the
        // default implementation sets.
        if (holder instanceof LiveListAdapter.LiveHolder) {
            LiveListAdapter.LiveHolder myHolder = (LiveListAdapter.LiveHolder) holder;
            //只处理类型为421的条目
            if (parent.getLayoutManager().getItemViewType(view) == 421) {
                int top;
                // The first row needs room for one line of text plus padding, i.e. textSize +
                // leftPadding = 21 + 10 = 31 dp. Later rows with a date get the taller 41 dp
                // header, which leaves room for the dot and the text. Rows without a date butt
                // directly against the row above.
                if (pos == 0) {
                    top = textSize + leftPadding;
                } else {
                    if (myHolder.isShowDate()) {
                        top = headerHeight;
                    } else {
                        top = 0;
                    }
                }
                // The bottom gap matters because onDrawOver extends each line to bottom +
                // leftPadding, so the line bridges the gap to the next row.
                int bottom = leftPadding;
                outRect.top = top;
                outRect.bottom = bottom;
                outRect.left = leftInset;
                outRect.right = leftPadding;

            }
        }
    }

    //重写这个方法可以绘制在item view的上面，并且不会影响view的显示
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            //只绘制类型为421的条目
            if (manager.getItemViewType(view) == 421) {
                int pos = parent.getChildAdapterPosition(view);
                float top = view.getTop();
                float bottom = view.getBottom();
                LiveListAdapter.LiveHolder holder = (LiveListAdapter.LiveHolder) parent.getChildViewHolder(view);
                boolean isShowStartTime = holder.isShowDate();
                // Both x coordinates are leftPadding + dotRadius (10 + 6.5 = 16.5 dp), which makes
                // the line vertical and centred on the dot.
                float dotX = leftPadding + dotRadius;
                float lineY = leftPadding + dotRadius;
                float lineBottom = leftPadding;
                float textLeft = textX;

                // The dot centre sits circleOffset + dotRadius = 21.5 dp above the row's top. The
                // line starts only 16 dp above the top, so it begins inside the dot.
                if (pos == 0) {
                    c.drawLine(dotX, top - firstLineOffset, lineY, bottom + lineBottom, linePaint);
                    c.drawCircle(dotX, top - circleOffset - dotRadius, dotRadius, dotPaint);
                    c.drawText(holder.getDate2(), textLeft, top - textMargin - textOffset / 3, textPaint);
                } else {
                    if (isShowStartTime) {
                        c.drawCircle(dotX, top - circleOffset - dotRadius, dotRadius, dotPaint);
                        // The line starts a full headerHeight above the row, so it spans the
                        // header gap and meets the previous row's line, which ends at that row's
                        // bottom + leftPadding.
                        c.drawLine(dotX, top - headerHeight, lineY, bottom + lineBottom, linePaint);
                        c.drawText(holder.getDate2(), textLeft, top - textMargin - textOffset / 3, textPaint);
                    } else {
                        // A row without a header has no gap above it, so its line starts at the
                        // row's own top.
                        c.drawLine(dotX, top, lineY, bottom + lineBottom, linePaint);
                    }

                }
            }
        }

    }
}
