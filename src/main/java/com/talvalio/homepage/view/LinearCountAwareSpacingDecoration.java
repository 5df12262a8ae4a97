/*
 * Sets the left and right gaps of items in a linear list, so the outer edges get two units and
 * neighbours sit two units apart. The first item gets two units on its left and one on its right,
 * and the last item the reverse. Middle items get one unit per side. A lone item gets two units on
 * both sides.
 */
package com.talvalio.homepage.view;

import android.content.Context;
import android.graphics.Rect;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.dorlelor.utils.common.DensityUtils;

public class LinearCountAwareSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public LinearCountAwareSpacingDecoration(Context context) {
        spacing = DensityUtils.dp2px(context, 5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) lm;
            // The layout manager's item count decides whether position 0 is also the last
            // position.
            int itemCount = layoutManager.getItemCount();
            int left;
            int right;
            // The count is tested before the position, so a single item gets two units on both
            // sides instead of the first-item rule. Example with 5 dp units and 3 items: 10|5,
            // 5|5, 5|10 dp.
            if (itemCount > 1) {
                if (itemPosition == 0) {
                    left = spacing * 2;
                    right = spacing;
                } else if (itemPosition == itemCount - 1) {
                    left = spacing;
                    right = spacing * 2;
                } else {
                    left = spacing;
                    right = spacing;
                }
            } else {
                left = spacing * 2;
                right = spacing * 2;
            }
            outRect.left = left;
            outRect.right = right;
        }
    }
}
