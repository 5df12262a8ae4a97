/*
 * Adds a fixed-thickness divider between the items of a RecyclerView that uses a
 * LinearLayoutManager: to the right of each item when horizontal, below each item when vertical.
 * getItemOffsets reserves the space and onDraw paints a filled rectangle into it. Both use
 * getDividerSides, so the reserved gap and the painted strip always match. includeEdge decides
 * whether the last item keeps its trailing divider or the first item gets a leading gap.
 */
package com.lormerex.soundexam.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ItemDividerLinear extends RecyclerView.ItemDecoration {

    private Paint paint;
    /**
     * Thickness in pixels, converted from dp once in the constructor and used both for offsets and
     * for drawing.
     */
    private int dividerSize;
    /**
     * When false, the default, the last item loses its trailing offset and strip. When true, the
     * first item also gets a leading offset.
     */
    private boolean includeEdge;
    @ColorInt
    private int color;

    /**
     * @param context
     * @param dividerSize 分割线的宽度。单位dp
     * @param color      分割线的颜色
     */
    public ItemDividerLinear(Context context, float dividerSize, @ColorInt int color) {
        /**获得分割线颜色*/
        this.color = color;
        // The float parameter is reused to hold the pixel result, so the original dp value is
        // saved here for the fallback check.
        float dividerSizeTemp = dividerSize;
        dividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerSizeTemp, context.getResources().getDisplayMetrics());
        // Truncating to int can turn a small positive dp into 0 px. Example: 0.3 dp at density 2.0
        // is 0.6 px, which truncates to 0, so the size falls back to (int) 2.0 = 2 px. A dp of
        // zero or less is kept as converted.
        if (dividerSize <= 0 && dividerSizeTemp > 0) {
            dividerSize = (int) (1 * context.getResources().getDisplayMetrics().density);
        }
        this.dividerSize = (int) dividerSize;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**设置画笔颜色*/
        paint.setColor(color);
        /**设置Style*/
        paint.setStyle(Paint.Style.FILL);

    }

    private void drawBottomDivider(View view, Canvas c, RecyclerView parent) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The strip is extended by dividerSize past both side margins so neighbouring strips meet.
        // Example: an item spanning x 0 to 100 with no margins and a 2 px divider gets a rect from
        // -2 to 102, running from bottom to bottom + 2.
        final int left = view.getLeft() - lp.leftMargin - dividerSize;
        final int right = view.getRight() + lp.rightMargin + dividerSize;
        final int bottom = view.getBottom() + lp.bottomMargin;
        /**画分割线*/
        c.drawRect(left, bottom, right, bottom + dividerSize, paint);

    }

    private void drawLeftDivider(View view, Canvas c, RecyclerView parent) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Top and bottom are stretched by dividerSize beyond the vertical margins, and the strip
        // ends at the outer edge of the left margin.
        final int top = view.getTop() - lp.topMargin - dividerSize;
        final int bottom = view.getBottom() + lp.bottomMargin + dividerSize;
        final int right = view.getLeft() - lp.leftMargin;
        final int left = right - dividerSize;
        /**画分割线*/
        c.drawRect(left, top, right, bottom, paint);
    }

    private void drawRightDivider(View view, Canvas c, RecyclerView parent) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        final int top = view.getTop() - lp.topMargin - dividerSize;
        final int bottom = view.getBottom() + lp.bottomMargin + dividerSize;
        // The strip starts at the outer edge of the right margin, inside the space getItemOffsets
        // reserved on that side.
        final int left = view.getRight() + lp.rightMargin;
        /**画分割线*/
        c.drawRect(left, top, left + dividerSize, bottom, paint);
    }

    private void drawTopDivider(View view, Canvas c, RecyclerView parent) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        final int left = view.getLeft() - lp.leftMargin - dividerSize;
        final int right = view.getRight() + lp.rightMargin + dividerSize;
        // The strip sits just above the top margin and extends past both side margins, like the
        // bottom strip.
        final int bottom = view.getTop() - lp.topMargin;
        final int top = bottom - dividerSize;
        /**画分割线*/
        c.drawRect(left, top, right, bottom, paint);
    }

    /**
     * @param outRect 边界
     * @param view    recyclerView的itemView
     * @param parent  recyclerView
     * @param state
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast requires a LinearLayoutManager, and the next line requires a non-null adapter.
        int orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
        int lastIndex = parent.getAdapter().getItemCount() - 1;
        int currentIndex = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        boolean[] isDivider = getDividerSides(currentIndex, orientation);
        /**获得四个方向的偏移值，0是左，1是上，2是右,3是下*/
        int left = isDivider[0] ? dividerSize : 0;
        int top = isDivider[1] ? dividerSize : 0;
        int right = isDivider[2] ? dividerSize : 0;
        int bottom = isDivider[3] ? dividerSize : 0;

        // Example, a vertical list of three items. With includeEdge false, items 0 and 1 get a
        // bottom offset of dividerSize and item 2 gets 0. With includeEdge true, all three keep
        // the bottom offset and item 0 also gets a top offset.
        if (includeEdge) {
            if (currentIndex == 0) {/**左边更宽上边较宽可在此设置*/
                if (orientation == LinearLayoutManager.HORIZONTAL) {
                    left = dividerSize;
                } else {
                    top = dividerSize;
                }
            }
        } else {/**最后一个*/
            if (currentIndex == lastIndex) {
                if (orientation == LinearLayoutManager.HORIZONTAL) {
                    right = 0;
                } else {
                    bottom = 0;
                }
            }
        }

        outRect.set(left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so strips are painted just for laid-out items.
        // Because this is onDraw, the strips go beneath the item views.
        int childCount = parent.getChildCount();
        int orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int currentIndex = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
            boolean[] isDivider = getDividerSides(currentIndex, orientation);
            // Mirrors the last-item rule in getItemOffsets, so no strip is painted where no space
            // was reserved.
            boolean isTrailing = !includeEdge && currentIndex == parent.getAdapter().getItemCount() - 1;

            if (isDivider[0])
                drawLeftDivider(child, c, parent);
            if (isDivider[1])
                drawTopDivider(child, c, parent);
            if (isDivider[2] && !isTrailing)
                drawRightDivider(child, c, parent);
            if (isDivider[3] && !isTrailing)
                drawBottomDivider(child, c, parent);
        }

    }

    /**
     * @param currentIndex view的索引
     * @param orientation  布局的方向
     * @return 四个方向的分割线是否显示
     */
    public boolean[] getDividerSides(int currentIndex, int orientation) {
        // currentIndex is never read, so every item gets the same sides; the callers apply the
        // first-item and last-item exceptions.
        boolean[] isDivider = new boolean[4];
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            //水平方向只在右边显示
            isDivider[0] = false;
            isDivider[1] = false;
            isDivider[2] = true;
            isDivider[3] = false;

        } else {
            //垂直方向只在下边显示
            isDivider[0] = false;
            isDivider[1] = false;
            isDivider[2] = false;
            isDivider[3] = true;

        }
        return isDivider;
    }


}
