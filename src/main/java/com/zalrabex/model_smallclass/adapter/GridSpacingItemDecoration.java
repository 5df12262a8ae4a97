/*
 * Adds the same spacing around every child of a RecyclerView by filling each item's offset
 * rectangle. When either configured spacing is positive, the horizontal value goes to left and
 * right and the vertical value to top and bottom; otherwise half of the single spacing value goes
 * to all four sides.
 */
package com.zalrabex.model_smallclass.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView添加分割线
 * <p>
 * 1、新建继承RecyclerView.ItemDecoration的类
 * 2、重写getItemOffsets方法
 * 3、设置需要分割线的上、下、左、右。
 * 4、为RecyclerView添加分割线
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpacing;  //水平间距
    private int verticalSpacing;    //垂直间距
    /**
     * Read only by the fallback branch, which applies when both directional spacings are zero or
     * negative.
     */
    private int spacing;  //间距

    public GridSpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Each item gets the full amount on both sides, so neighbours add up: horizontalSpacing 8
        // gives 16 px between columns but only 8 px at the outer edges.
        if (horizontalSpacing > 0 || verticalSpacing > 0) {
            outRect.top = verticalSpacing;
            outRect.bottom = verticalSpacing;
            outRect.left = horizontalSpacing;
            outRect.right = horizontalSpacing;
        } else {
            // Integer division, so a spacing of 5 gives 2 per side and 4 between neighbours.
            outRect.top = spacing / 2;
            outRect.bottom = spacing / 2;
            outRect.right = spacing / 2;
            outRect.left = spacing / 2;
        }


    }
}
