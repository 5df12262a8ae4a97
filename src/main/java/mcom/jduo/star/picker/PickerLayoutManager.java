package mcom.jduo.star.picker;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lays the picker's rows out as a wheel: one column of rows of the first row's height, the row at
 * scrollOffset standing in the middle of the picker. The picker's snap helper settles a fling on
 * a row; that row is the selected one.
 */
class PickerLayoutManager extends RecyclerView.LayoutManager {

    private final StarGoodsPicker picker;
    int itemHeight;
    /** How far the wheel turned from the first row, in pixels */
    int scrollOffset;
    /** Whether the last scroll asked to go past the first or the last row */
    boolean isOverScrolling;

    PickerLayoutManager(StarGoodsPicker picker) {
        this.picker = picker;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    private int maxOffset() {
        return Math.max(0, getItemCount() - 1) * itemHeight;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            scrollOffset = 0;
            return;
        }
        if (itemHeight == 0) {
            View first = recycler.getViewForPosition(0);
            measureChildWithMargins(first, 0, 0);
            itemHeight = getDecoratedMeasuredHeight(first);
            recycler.recycleView(first);
        }
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxOffset()));
        fill(recycler);
    }

    /** Lays out the rows that show at the current offset; the others go back to the recycler. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int centerTop = (picker.getVerticalSpace() - itemHeight) / 2 + getPaddingTop();
        for (int i = 0; i < getItemCount(); i++) {
            int top = centerTop + i * itemHeight - scrollOffset;
            if (top + itemHeight < 0 || top > getHeight()) continue;
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            layoutDecorated(view, getPaddingLeft(), top, getPaddingLeft() + getDecoratedMeasuredWidth(view), top + itemHeight);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0 || itemHeight == 0) return 0;
        int target = scrollOffset + dy;
        isOverScrolling = target < 0 || target > maxOffset();
        int consumed = Math.max(0, Math.min(target, maxOffset())) - scrollOffset;
        scrollOffset += consumed;
        fill(recycler);
        return consumed;
    }

    /** The row standing in the middle, or NO_POSITION while the wheel is between rows. */
    int getSelectedPosition() {
        if (getItemCount() == 0 || itemHeight == 0) return RecyclerView.NO_POSITION;
        int position = Math.round(scrollOffset / (float) itemHeight);
        return Math.abs(scrollOffset - position * itemHeight) > 1 ? RecyclerView.NO_POSITION : position;
    }

    /** Turns the wheel to the row at once; rows are rowHeight high. */
    void scrollToItem(int position, int rowHeight) {
        itemHeight = rowHeight;
        scrollOffset = position * rowHeight;
        requestLayout();
    }

    /** New rows: the wheel starts again at the first one. */
    void onDataChanged() {
        scrollOffset = 0;
        requestLayout();
    }
}
