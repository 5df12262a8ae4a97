/*
 * Sets left and right gaps for the items of a two-column grid so that the outer edges and the gap
 * between columns come out equal. It reads each item's span size and span index from the
 * GridLayoutManager's SpanSizeLookup. Any other layout manager leaves the offsets at zero.
 */
package com.talvalio.homepage.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.utils.common.DensityUtils;

/**
 * @Description 主页 网课 RecyclerView ItemDecoration
 */
public class MainFragLiveItemDecoration extends RecyclerView.ItemDecoration {
    private int itemSpacing;

    public MainFragLiveItemDecoration(Context context) {
        // 5dp, which is 15px at density 3.
        itemSpacing = DensityUtils.dpToPx(context, 5);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int left = 0, right = 0;
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
            int spanSize = spanSizeLookup.getSpanSize(position);
            // Despite its name, this holds the item's column index within the row.
            int spanSizeType = spanSizeLookup.getSpanIndex(position, layoutManager.getSpanCount());
            // Full-width items get twice the spacing on both sides, 30px each at density 3.
            if (spanSize == 2) {
                left = itemSpacing * 2;
                right = itemSpacing * 2;
            } else if (spanSize == 1) {
                // The left column gets 30px outside and 15px inside, and the right column mirrors
                // it, so the two inner sides add to 30px and match the outer edges.
                if (spanSizeType == 0) {
                    right = itemSpacing;
                    left = right * 2;
                } else {
                    left = itemSpacing;
                    right = left * 2;
                }
            }
            outRect.left = left;
            outRect.right = right;
        }
    }
}
