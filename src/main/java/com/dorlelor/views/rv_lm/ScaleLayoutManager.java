/*
 * Lays out a horizontal page-turning list and rescales every visible item after each layout pass
 * and each horizontal scroll step, so an item grows toward full size as its centre nears the
 * list's middle. The space between items comes from an item decoration that is added when the
 * manager is attached. Scaling runs after the parent has placed the children because it reads
 * their decorated positions.
 */
package com.dorlelor.views.rv_lm;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A page-turning list whose items shrink as they leave the middle, down to the smallest scale at
 * one item's width away, with a space between items. Written from its callers.
 */
public class ScaleLayoutManager extends ViewPagerLayoutManager {

    private final int itemSpace;
    private float minScale = 0.8f;
    /**
     * Splits itemSpace over both sides so that two neighbours together leave exactly itemSpace
     * between them; with 5 px the left side gets 2 and the right side 3.
     */
    private final RecyclerView.ItemDecoration spacing = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View child, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.left = itemSpace / 2;
            outRect.right = itemSpace - itemSpace / 2;
        }
    };

    public ScaleLayoutManager(Context context, int itemSpace) {
        super(context);
        this.itemSpace = itemSpace;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
        requestLayout();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Removing first keeps a re-attach from adding the same decoration twice, which would
        // double the gap.
        view.removeItemDecoration(spacing);
        view.addItemDecoration(spacing);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren();
        return scrolled;
    }

    private void scaleChildren() {
        float middle = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float away = Math.abs((getDecoratedLeft(child) + getDecoratedRight(child)) / 2f - middle);
            // Distance is counted in item widths and capped at 1, and max(1, ...) avoids dividing
            // by zero for a child with no width yet. Example: a list 1080 px wide and an 800 px
            // item centred at 940 give away 400 and share 0.5, so the scale is 1 - 0.2 × 0.5 = 0.9
            // with the default minScale.
            float share = Math.min(1f, away / Math.max(1, child.getWidth()));
            float scale = 1f - (1f - minScale) * share;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
