/*
 * Gives each item of a grid-laid RecyclerView the same gaps: one spacing unit on the left and on
 * the right, two units below and none above. Any other layout manager keeps the zero offsets that
 * the base class sets.
 */
package com.talvalio.homepage.view;

import android.content.Context;
import android.graphics.Rect;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.dorlelor.utils.common.DensityUtils;

public class GridEdgeDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public GridEdgeDecoration(Context context) {
        // One unit is 5 dp in pixels. Because each item has one unit on each side, neighbours in a
        // row end up two units (10 dp) apart.
        spacing = DensityUtils.dp2px(context, 5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Position and span are never read, so edge items get the same gaps as inner ones.
        if (layoutManager instanceof GridLayoutManager) {
            int bottom = spacing * 2;
            int left = spacing;
            int right = spacing;
            outRect.top = 0;
            outRect.left = left;
            outRect.right = right;
            outRect.bottom = bottom;
        }
    }
}
