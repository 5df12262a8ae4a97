/*
 * Spaces the items of a two-column GridLayoutManager. Only the first row gets a top gap, every
 * item gets a bottom gap of four spacing units, and the horizontal insets make the outer edges
 * twice as wide as the gap between columns. Lists using other layout managers keep the base
 * class's zero offsets.
 */
package com.talvalio.mine.view;

import android.content.Context;
import android.graphics.Rect;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.dorlelor.utils.common.DensityUtils;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing, topSpacing;

    public GridSpacingDecoration(Context context) {
        spacing = DensityUtils.scaleWidth(context, 5);
        topSpacing = DensityUtils.scaleWidth(context, 7f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup lookup = gridLayoutManager.getSpanSizeLookup();
            // The span count is fixed at 2 rather than read from the layout manager, so the column
            // and row indices are computed for a two-span grid; a column index other than 0 or 1
            // keeps zero horizontal offsets.
            int spanCount = 2;
            int column = lookup.getSpanIndex(position, spanCount);
            int spanGroupIndex = lookup.getSpanGroupIndex(position, spanCount);
            if (spanGroupIndex == 0) {
                outRect.top = topSpacing;
            }
            outRect.bottom = spacing * 4;
            // With spacing s, the left item has 2s outside and s inside, and the right item has s
            // inside and 2s outside, so adjacent items end up 2s apart, the same as each outer
            // edge.
            if (column == 0) {
                outRect.left = spacing * 2;
                outRect.right = spacing;
            } else if (column == 1) {
                outRect.left = spacing;
                outRect.right = spacing * 2;
            }
        }
    }
}
