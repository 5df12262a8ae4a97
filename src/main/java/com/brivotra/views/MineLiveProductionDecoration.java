/*
 * Gives every RecyclerView item the same itemSpacing on its left, right and bottom and none on
 * top, so two items placed side by side end up 2 × itemSpacing apart, twice the outer edge.
 */
package com.brivotra.views;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class MineLiveProductionDecoration extends RecyclerView.ItemDecoration {


    private int itemSpacing;

    public MineLiveProductionDecoration(int itemSpacing){
        this.itemSpacing = itemSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        outRect.bottom = itemSpacing;
        outRect.left = itemSpacing;
        outRect.right = itemSpacing;
    }
}
