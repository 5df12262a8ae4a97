/*
 * Adds a fixed gap below each item of a RecyclerView and paints it when a color is given. The gap
 * is converted from dp once in the constructor; getItemOffsets reserves it and onDraw fills it
 * under each laid-out child.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分隔: a gap of the given dp under every item of a vertical list, filled with the color (0
 * leaves it empty). With includeTop the first item gets the same gap above it.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final boolean includeTop;
    private final Paint paint;

    public SpaceItemDecoration(Context context, float spaceDp, int color) {
        this(context, spaceDp, color, false);
    }

    public SpaceItemDecoration(Context context, float spaceDp, int color, boolean includeTop) {
        // Rounded to pixels with a minimum of 1, e.g. 8dp at density 2.75 gives 22, and 0.2dp at
        // density 2 gives 1 instead of 0.
        this.space = Math.max(1, Math.round(spaceDp * context.getResources().getDisplayMetrics().density));
        this.includeTop = includeTop;
        if (color != 0) {
            paint = new Paint();
            paint.setColor(color);
        } else {
            paint = null;
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.bottom = space;
        // Only adapter position 0 gets the top gap.
        if (includeTop && parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (paint == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The painted band starts below the child's bottom margin and spans the list's width
            // inside its padding; the top gap given to the first item is not painted.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + space, paint);
        }
    }
}
