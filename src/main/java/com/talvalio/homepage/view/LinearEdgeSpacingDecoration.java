/*
 * Sets horizontal gaps for a linear list from two sizes. The first item's left side and the last
 * item's right side get twice the edge spacing. Every side facing a neighbour gets half the item
 * spacing, so neighbours sit one full item spacing apart.
 */
package com.talvalio.homepage.view;

import android.content.Context;
import android.graphics.Rect;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.dorlelor.utils.common.DensityUtils;

public class LinearEdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    private int edgeSpacing, itemSpacing;

    public LinearEdgeSpacingDecoration(Context context) {
        edgeSpacing = DensityUtils.dp2px(context, 5);
        // This value is halved with integer division, so an odd pixel count loses one pixel. For
        // example, 21 px gives 10 px per side and 20 px between items.
        itemSpacing = DensityUtils.dp2px(context, 7);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) lm;
            int left, right;
            // Position 0 is checked first. A single item therefore gets only the first-item
            // offsets: 10 dp on the left and half of 7 dp on the right.
            if (itemPosition == 0) {
                left = edgeSpacing * 2;
                right = itemSpacing / 2;
            } else if (itemPosition == layoutManager.getItemCount() - 1) {
                left = itemSpacing / 2;
                right = edgeSpacing * 2;
            } else {
                left = itemSpacing / 2;
                right = itemSpacing / 2;
            }
            outRect.left = left;
            outRect.right = right;
        }
    }
}
