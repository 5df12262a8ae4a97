/*
 * Adds spacing around the items of a two-column grid: extra space above the first row, space below
 * every row, and left and right insets that depend on the column. With any layout manager other
 * than GridLayoutManager, no offsets are added.
 */
package com.brivotra.views;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MineLiveLookHistoryDecoration extends RecyclerView.ItemDecoration {


    private int topSpacing;
    private int itemSpacing;

    public MineLiveLookHistoryDecoration(int topSpacing, int itemSpacing){
        this.topSpacing = topSpacing;
        this.itemSpacing = itemSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager.SpanSizeLookup spanSizeLookup = ((GridLayoutManager) parent.getLayoutManager()).getSpanSizeLookup();
            // The span count is fixed at 2, whatever the manager uses. With itemSpacing 8, column
            // 0 gets left 16 and right 8, and column 1 gets left 8 and right 16, so the middle gap
            // (8+8) equals each outer edge, and every item gets a bottom of 32.
            int spanIndex = spanSizeLookup.getSpanIndex(itemPosition, 2);
            int groupIndex = spanSizeLookup.getSpanGroupIndex(itemPosition, 2);
            if (groupIndex == 0) {
                outRect.top = topSpacing;
            }
            outRect.bottom = itemSpacing * 4;

            if (spanIndex == 0) {
                outRect.left = itemSpacing * 2;
                outRect.right = itemSpacing;
            }else if (spanIndex == 1) {
                outRect.left = itemSpacing;
                outRect.right = itemSpacing * 2;
            }

        }

    }
}
