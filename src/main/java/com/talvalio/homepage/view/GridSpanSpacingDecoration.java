/*
 * Sets only the horizontal gaps of grid items, based on each item's span size and starting column.
 * Top and bottom keep what the base class sets. Items whose span is neither 1 nor 2 get zero on
 * both sides.
 */
package com.talvalio.homepage.view;

import android.content.Context;
import android.graphics.Rect;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.dorlelor.utils.common.DensityUtils;

public class GridSpanSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public GridSpanSpacingDecoration(Context context) {
        spacing = DensityUtils.dp2px(context, 5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) lm;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
            int spanSize = spanSizeLookup.getSpanSize(itemPosition);
            // This is the column where the item starts. Index 0 counts as the left edge, and any
            // other index takes the right-hand branch below.
            int spanIndex = spanSizeLookup.getSpanIndex(itemPosition, layoutManager.getSpanCount());
            int left = 0, right = 0;
            // With 5 dp units, a span-2 item gets 10 dp on each side. A span-1 item at index 0
            // gets 10 dp left and 5 dp right; any other span-1 item gets 5 dp left and 10 dp
            // right. The two inner halves add up to a 10 dp gap between neighbours, the same as
            // the outer margins.
            if (spanSize == 2) {
                left = spacing * 2;
                right = spacing * 2;
            } else if (spanSize == 1) {
                if (spanIndex == 0) {
                    left = spacing * 2;
                    right = spacing;
                } else {
                    left = spacing;
                    right = spacing * 2;
                }
            }
            outRect.left = left;
            outRect.right = right;
        }
    }
}
