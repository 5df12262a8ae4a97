/*
 * Gives every RecyclerView item the same scaled margin on its left, right and bottom sides; the
 * top keeps the zero set by the base ItemDecoration.
 */
package com.talvalio.mine.view;

import android.content.Context;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.dorlelor.utils.common.DensityUtils;

public class EdgeMarginDecoration extends RecyclerView.ItemDecoration {
    private int margin;

    public EdgeMarginDecoration(Context context) {
        // Computed once from a base of 10 through DensityUtils.scaleWidth, so all items share one
        // value.
        margin = DensityUtils.scaleWidth(context, 10);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = margin;
        outRect.left = margin;
        outRect.right = margin;
    }
}
