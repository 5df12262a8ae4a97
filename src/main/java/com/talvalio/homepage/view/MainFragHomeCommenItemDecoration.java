/*
 * Adds horizontal gaps around the items of a linear list, with wider margins at both ends. Only
 * left and right offsets are set, and only when the RecyclerView uses a LinearLayoutManager; other
 * managers keep the default zero offsets.
 */
package com.talvalio.homepage.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.utils.common.DensityUtils;

public class MainFragHomeCommenItemDecoration extends RecyclerView.ItemDecoration {
    private int itemSpacing;
    private int edgeSpacing;

    public MainFragHomeCommenItemDecoration(Context context) {
        // At density 3 the edge is 15px and the item spacing 21px, so inner sides get 10px
        // (integer halving) and the outer ends get 30px.
        edgeSpacing = DensityUtils.dpToPx(context, 5);
        itemSpacing = DensityUtils.dpToPx(context, 7);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        int left, right;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
            // A single-item list takes this branch, so its right side gets the half gap rather
            // than the edge margin.
            if (position == 0) {
                left = edgeSpacing * 2;
                right = itemSpacing / 2;
            } else if (position == layoutManager.getItemCount() - 1) {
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
