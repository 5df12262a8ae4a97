/*
 * Spaces grid items row by row. The first row (span group 0) has no gap above it, while every
 * later row gets two units above. All items get two units below and a smaller gap on each side.
 * With 5 dp units, each row after the first sits 20 dp below the previous one (10 dp below plus 10
 * dp above), while the first row starts flush with the top.
 */
package com.talvalio.homepage.view;

import android.content.Context;
import android.graphics.Rect;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.dorlelor.utils.common.DensityUtils;

public class GridGroupSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int sideSpacing;

    public GridGroupSpacingDecoration(Context context) {
        spacing = DensityUtils.dp2px(context, 5);
        // This 3 dp side gap is separate from the vertical unit, so neighbours in a row end up 6
        // dp apart.
        sideSpacing = DensityUtils.dp2px(context, 3);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) lm;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
            // This is the row index, which the lookup works out from the spans of the earlier
            // positions. Group 0 is the whole first row, however many items it holds.
            int spanGroupIndex = spanSizeLookup.getSpanGroupIndex(itemPosition, layoutManager.getSpanCount());
            int bottom = spacing * 2;
            int top, left, right;
            if (spanGroupIndex == 0) {
                top = 0;
            } else {
                top = spacing * 2;
            }
            left = sideSpacing;
            right = sideSpacing;
            outRect.top = top;
            outRect.left = left;
            outRect.right = right;
            outRect.bottom = bottom;
        }
    }
}
