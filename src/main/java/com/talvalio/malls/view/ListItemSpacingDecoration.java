/*
 * Gives every RecyclerView item a fixed top gap and the last item an extra bottom gap, but only
 * when the list uses a LinearLayoutManager; other layout managers keep whatever the base class
 * sets. Both gap sizes are converted from dp to pixels once, in the constructor.
 */
package com.talvalio.malls.view;

import android.content.Context;
import android.graphics.Rect;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.dorlelor.utils.common.DensityUtils;

/**
 *   列表 item 的间距：每个 item 顶部留间隙，最后一个 item 底部留间隙
 *
 */

public class ListItemSpacingDecoration extends  RecyclerView.ItemDecoration{

    private int smallSpacing; //小间距
    private int gapSpacing; // item之间的间距

    public ListItemSpacingDecoration(Context context) {
        smallSpacing = DensityUtils.dpToPx(context,5);
        gapSpacing = DensityUtils.dpToPx(context,4);
    }

    //在View的外层加上间隙
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //获取每一个item位置
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager manager = parent.getLayoutManager();

        if (manager instanceof LinearLayoutManager) {
            int itemCount = manager.getItemCount();
            // Every item gets the same top gap, the first one included: 5 * 2 + 4 = 14 dp in
            // pixels.
            int top = smallSpacing*2+gapSpacing;   //顶部距离
            int bottom = 0;
            // Only the last adapter position gets the bottom gap of 5 * 3 = 15 dp, so the list
            // ends with space below it.
            if(position == itemCount-1)  bottom = smallSpacing*3;

            /*   一排一个   一排紧凑挨着一排 */
            outRect.top = top;
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = bottom;
        }
    }
}
