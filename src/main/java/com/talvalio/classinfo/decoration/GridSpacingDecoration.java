/*
 * Sets item spacing for RecyclerViews laid out by a GridLayoutManager: every item gets a side
 * margin on the left and right, and a top margin on every row except the first. The spacing is
 * fixed once at construction, and any other layout manager gets only the offsets the superclass
 * sets.
 */
package com.talvalio.classinfo.decoration;

import android.content.Context;
import android.graphics.Rect;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.dorlelor.utils.common.DensityUtils;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Spacing in pixels, converted once from 8 dp with the constructing context's density.
     */
    private int spacing;

    public GridSpacingDecoration(Context context) {
        spacing = DensityUtils.dp2px(context, 8.0f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Calling super first leaves the default offsets in place for non-grid layouts, because
        // the grid branch below is then skipped.
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view); // item position

        //网格布局时：第一行不留上边距，其余行上边距为 spacing，左右均为 spacing，下边距为 0
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
            // Rows are always grouped by 5 columns here, whatever span count the manager holds.
            // With span size 1 for every item, positions 0–4 form group 0, 5–9 form group 1, and
            // so on.
            int spanCount = 5;
            int spanGroupIndex = lookup.getSpanGroupIndex(position, spanCount);
            int top = 0;
            // Only the first row sits flush with the top. For example, position 3 is in group 0
            // and gets top 0, while position 7 is in group 1 and gets top = spacing.
            if (spanGroupIndex == 0) {
                top = 0;
            } else {
                top = spacing;
            }
            int left = spacing;
            int right = spacing;
            int bottom = 0;
            outRect.bottom = bottom;
            outRect.top = top;
            outRect.left = left;
            outRect.right = right;
        }


    }

}
