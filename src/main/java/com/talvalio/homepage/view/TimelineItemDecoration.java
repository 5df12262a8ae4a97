/*
 * Turns a list into a timeline. getItemOffsets reserves space to the left of items of view type
 * 401, and above items whose holder reports isShowDate. onDrawOver then uses that space to draw a
 * grey vertical line, a dot and the holder's date text. Both methods read the same holder state
 * and the same dp sizes, so offsets and drawing positions must be changed together. Position 0
 * always gets a dot and date, and its top space is sized from the title text height.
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
import com.talvalio.homepage.adapter.LearnListAdapter;

public class TimelineItemDecoration extends RecyclerView.ItemDecoration {
    private Paint linePaint;
    private Paint dotPaint;
    private Paint titlePaint;
    private int spacing, smallSpacing;
    private int contentLeft;
    private int firstLineOffset;
    private int lineStartOffset;
    private int dotOffset;
    private int textTopMargin;
    private int titleTextSize;
    private int titleX;
    private float dotRadius;

    public TimelineItemDecoration(Context context) {
        spacing = DensityUtils.dp2px(context, 10);
        smallSpacing = DensityUtils.dp2px(context, 3);
        textTopMargin = DensityUtils.dp2px(context, 13);
        dotOffset = DensityUtils.dp2px(context, 15);
        lineStartOffset = DensityUtils.dp2px(context, 41);
        titleTextSize = DensityUtils.dp2px(context, 21);
        contentLeft = DensityUtils.dp2px(context, 28);
        titleX = DensityUtils.dp2px(context, 29);
        firstLineOffset = DensityUtils.dp2px(context, 16);
        int strokeWidth = DensityUtils.dp2px(context, 4);
        dotRadius = DensityUtils.dp2pxFloat(context, 6.5f);

        Paint colorPaint = new Paint();
        colorPaint.setAntiAlias(true);
        colorPaint.setColor(Color.WHITE);
        colorPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);//设置了这个会让图形边缘更平滑
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(0xffebebf0);
        linePaint.setStyle(Paint.Style.FILL);
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);//设置了这个会让图形边缘更平滑
        dotPaint.setColor(0xffebebf0);
        dotPaint.setStyle(Paint.Style.FILL);
        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);//设置了这个会让图形边缘更平滑
        titlePaint.setTextSize(titleTextSize);
        titlePaint.setColor(0xff5d5c66);
        titlePaint.setFakeBoldText(true);
        // The text is drawn fake-bold and narrowed to 80% width.
        titlePaint.setTextScaleX(0.8f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        // Only LearnHolder items are considered. Other items keep the zero offsets set by the base
        // class.
        if (holder instanceof LearnListAdapter.LearnHolder) {
            LearnListAdapter.LearnHolder learnHolder = (LearnListAdapter.LearnHolder) holder;
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            int viewType = layoutManager.getItemViewType(view);
            // 401: view type of the timeline items
            if (viewType == 401) {
                int top;
                // Example at density 3: the first item gets a top of 30 + 63 = 93 px for the
                // title. A later item showing a date gets 123 px (41 dp). An item in the same date
                // group gets 0, so the line runs unbroken from the item above.
                if (itemPosition == 0) {
                    top = spacing + titleTextSize;
                } else {
                    if (learnHolder.isShowDate()) {
                        top = lineStartOffset;
                    } else {
                        top = 0;
                    }
                }
                int bottom = spacing;
                outRect.top = top;
                outRect.bottom = bottom;
                // The 28 dp left inset clears the line and the dots, which are centred at x =
                // spacing + dotRadius = 16.5 dp and have a 6.5 dp radius.
                outRect.left = contentLeft;
                outRect.right = spacing;
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // This runs after the children are drawn, so the line, dots and text show over any item
        // content that spreads into the gaps.
        super.onDrawOver(c, parent, state);
        int childCount = parent.getChildCount();
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Only attached children are visited, so the drawing follows scrolling without tracking
        // any positions.
        for (int index = 0; index < childCount; index++) {
            View view = parent.getChildAt(index);
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
            int viewType = layoutManager.getItemViewType(view);
            if (viewType == 401) {
                int itemPosition = parent.getChildAdapterPosition(view);
                float top = view.getTop();
                float bottom = view.getBottom();
                // Every view of type 401 must have a LearnHolder at this point, because this cast
                // has no type check.
                LearnListAdapter.LearnHolder learnHolder = (LearnListAdapter.LearnHolder) holder;
                boolean showDate = learnHolder.isShowDate();
                float lineX = spacing + dotRadius;
                float dotX = spacing + dotRadius;
                float textX = titleX;
                // First item: the line starts 16 dp above its top and ends 10 dp below its bottom,
                // inside the bottom gap. The dot centre sits 21.5 dp above the top. The text
                // baseline sits 13 dp plus a third of smallSpacing above the top; that third uses
                // integer division, so 9 px gives 3 px.
                if (itemPosition == 0) {
                    c.drawLine(lineX, top - firstLineOffset, lineX, bottom + spacing, linePaint);
                    c.drawCircle(dotX, top - dotOffset - dotRadius, dotRadius, dotPaint);
                    c.drawText(learnHolder.getDate(), textX, top - textTopMargin - smallSpacing / 3, titlePaint);
                } else {
                    // Later item that shows a date: the line starts at the top of the 41 dp gap.
                    // That point is the previous item's bottom + spacing, so it meets the line
                    // drawn for the item above.
                    if (showDate) {
                        c.drawCircle(dotX, top - dotOffset - dotRadius, dotRadius, dotPaint);
                        c.drawLine(lineX, top - lineStartOffset, lineX, bottom + spacing, linePaint);
                        c.drawText(learnHolder.getDate(), textX, top - textTopMargin - smallSpacing / 3, titlePaint);
                    } else {
                        // Same-group item: its top offset is 0, so its top equals the previous
                        // item's bottom + spacing, where the line above ended.
                        c.drawLine(lineX, top, lineX, bottom + spacing, linePaint);
                    }
                }
            }
        }
    }
}
