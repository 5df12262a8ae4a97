/*
 * Draws solid-color divider bands on chosen sides of RecyclerView items and reserves matching
 * space around them. getItemOffsets insets each item by dividerSize on each enabled side. onDraw
 * then paints a dividerSize-thick rectangle into that gap, just outside the item's margins. The
 * leading insets are skipped for the item at layout position 0, and the trailing insets for the
 * last adapter item, unless includeEdge is set. Each band is stretched by dividerSize at both ends
 * so bands on adjacent sides meet at the corners.
 */
package com.valtarex.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class ItemDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * One paint is reused for every rectangle; its color and fill style come from the constructor.
     */
    private Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean drawLeft;
    private boolean drawTop;
    private boolean drawRight;
    private boolean drawBottom;

    private int dividerSize; //分割线尺寸
    private boolean includeEdge; //是否测量边缘，测量边缘会和实际view绘制的有间隔

    public ItemDividerDecoration(int color, boolean drawLeft, boolean drawTop, boolean drawRight, boolean drawBottom, int dividerSize, boolean includeEdge) {
        dividerPaint.setColor(color);
        dividerPaint.setStyle(Paint.Style.FILL);
        this.drawLeft = drawLeft;
        this.drawTop = drawTop;
        this.drawRight = drawRight;
        this.drawBottom = drawBottom;
        this.dividerSize = dividerSize;
        this.includeEdge = includeEdge;
    }


    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Walks the child views the RecyclerView currently holds, not the adapter's items. Every
        // enabled side of every child is painted regardless of position or includeEdge, so edge
        // bands are drawn even where getItemOffsets reserved no space.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);
            if (drawLeft) {
                drawLeftDivider(childAt, c);
            }
            if (drawTop) {
                drawTopDivider(childAt, c);
            }
            if (drawRight) {
                drawRightDivider(childAt, c);
            }
            if (drawBottom) {
                drawBottomDivider(childAt, c);
            }
        }
    }


    private void drawBottomDivider(View childAt, Canvas c) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childAt.getLayoutParams();
        // Example: child left 100, leftMargin 4 and dividerSize 2 give left 94, so the band also
        // spans the column where a left divider would sit.
        int left = childAt.getLeft() - params.leftMargin - this.dividerSize;
        int right = childAt.getRight() + params.rightMargin + this.dividerSize;
        // Starts just past the bottom margin, inside the gap that getItemOffsets reserved.
        int top = childAt.getBottom() + params.bottomMargin;
        int bottom = top + this.dividerSize;
        c.drawRect(left, top, right, bottom, dividerPaint);
    }


    private void drawTopDivider(View childAt, Canvas c) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childAt.getLayoutParams();
        int left = childAt.getLeft() - params.leftMargin - this.dividerSize;
        int right = childAt.getRight() + params.rightMargin + this.dividerSize;

        // The band ends where the top margin begins and reaches dividerSize further up.
        int bottom = childAt.getTop() - params.topMargin;
        int top = bottom - this.dividerSize;
        c.drawRect(left, top, right, bottom, dividerPaint);
    }

    private void drawLeftDivider(View childAt, Canvas c) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childAt.getLayoutParams();
        int top = childAt.getTop() - params.topMargin - this.dividerSize;
        int bottom = childAt.getBottom() + params.bottomMargin + this.dividerSize;

        // Vertical bands mirror the horizontal ones: they end at the outer edge of the left margin
        // and are stretched by dividerSize above and below.
        int right = childAt.getLeft() - params.leftMargin;
        int left = right - this.dividerSize;
        c.drawRect(left, top, right, bottom, dividerPaint);
    }

    private void drawRightDivider(View childAt, Canvas c) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childAt.getLayoutParams();
        int top = childAt.getTop() - params.topMargin - this.dividerSize;
        int bottom = childAt.getBottom() + params.bottomMargin + this.dividerSize;

        // Starts at the outer edge of the right margin and extends dividerSize to the right.
        int left = childAt.getRight() + params.rightMargin;
        int right = left + this.dividerSize;
        c.drawRect(left, top, right, bottom, dividerPaint);
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The layout position decides which items count as first or last for the edge rules.
        int position = params.getViewLayoutPosition();
        int left = 0, top = 0, right = 0, bottom = 0;

        if (this.drawLeft) {
            // Only position 0 is treated as the leading edge, for both left and top. In a grid,
            // other items in the first row or column still get the full inset.
            if (position != 0) {
                left = this.dividerSize;
            } else {
                if (this.includeEdge) {
                    left = this.dividerSize;
                }
            }
        }

        if (this.drawTop) {
            if (position != 0) {
                top = this.dividerSize;
            } else {
                if (this.includeEdge) {
                    top = this.dividerSize;
                }
            }
        }


        if (this.drawRight) {
            // Without an adapter the last position is unknown, so right stays 0 for every item.
            RecyclerView.Adapter adapter = parent.getAdapter();
            if (adapter != null) {
                if (position != adapter.getItemCount() - 1) {
                    right = this.dividerSize;
                } else {
                    if (this.includeEdge) {
                        right = this.dividerSize;
                    }
                }
            }
        }


        if (this.drawBottom) {
            RecyclerView.Adapter adapter = parent.getAdapter();
            if (adapter != null) {
                // Example: with 5 items and includeEdge false, positions 0 to 3 get bottom =
                // dividerSize and position 4 gets 0.
                if (position != adapter.getItemCount() - 1) {
                    bottom = this.dividerSize;
                } else {
                    if (this.includeEdge) {
                        bottom = this.dividerSize;
                    }
                }
            }
        }

        outRect.set(left, top, right, bottom);
    }
}
