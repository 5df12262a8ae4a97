/*
 * Sets item offsets for a RecyclerView whose layout manager is a GridLayoutManager; with any other
 * manager only the superclass offsets apply. The constructor fixes two sizes from
 * DensityUtils.dp2px. getItemOffsets reads each item's span index and span group from the
 * SpanSizeLookup, then gives the first row extra top space and mirrored left and right gaps per
 * column.
 */
package com.brivotra.views;

import android.content.Context;
import android.graphics.Rect;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.zalrabex.bl.utils.DensityUtils;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int gap;
    private int topGap;

    public GridSpacingDecoration(Context context){
        gap = DensityUtils.dp2px(context,5);
        topGap = DensityUtils.dp2px(context,7);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        final int itemPosition = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup lookup = gridLayoutManager.getSpanSizeLookup();
            // The lookup is always queried for two spans, so only span indexes 0 and 1 are matched
            // below; any other index gets no horizontal offset.
            int spanCount = 2;
            int spanSize = lookup.getSpanIndex(itemPosition, spanCount);

            int spanGroupIndex = lookup.getSpanGroupIndex(itemPosition, spanCount);
            if (spanGroupIndex == 0) {
                outRect.top = topGap;
            }
                outRect.bottom = gap * 4;
                // Example with gap g: column 0 gets left 2g and right g, and column 1 gets left g
                // and right 2g, so two neighbouring cells are 2g apart and each outer edge also
                // has 2g.
                if (spanSize == 0) {
                    outRect.left = gap*2;
                    outRect.right = gap;
                }else if(spanSize == 1){
                    outRect.left = gap ;
                    outRect.right = gap*2;
                }
        }


    }

}
