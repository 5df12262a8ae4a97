/*
 * Gives every RecyclerView item equal spacing on its left, right and bottom, sized once in the
 * constructor from DensityUtils.dp2px; the top offset stays whatever the superclass sets.
 */
package com.brivotra.views;

import android.content.Context;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.zalrabex.bl.utils.DensityUtils;

public class SpaceDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpaceDecoration(Context context){
        spacing = DensityUtils.dp2px(context,10);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing ;

    }



}
