/*
 * Lays out a vertical wheel-style list in which every item has the height of the first one and, at
 * zero scroll, item 0 sits centered in the content area. onLayoutChildren measures position 0,
 * builds one Rect per position stacked downward from that center, and hands off to fillView, which
 * recycles children outside the visible window and places intersecting items shifted up by
 * scrollOffset. scrollVerticallyBy moves scrollOffset, sets atEdge near either end, and answers a
 * step reaching centerOffset past the first or last item with a small step the other way.
 * findCenterItemPosition and scrollTargetPositionToCenter use the owning RhythmNotePicker's
 * children and scrollBy to bring a chosen position to the center.
 */
package com.valtarex.views.picker_note;

import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrabex.bl.log.Logger;

//自定义LayoutManager，重写onLayoutChildren方法
class RhythmNoteLayoutManager extends LinearLayoutManager {

    /**
     * Owning picker; it supplies the context, the scroll-enabled flag, the children searched by
     * findCenterItemPosition and the scrollBy used for centering.
     */
    private RhythmNotePicker picker;
    public RhythmNoteLayoutManager(RhythmNotePicker picker) {
        super(picker.getContext());

        this.picker = picker;
        setOrientation(LinearLayoutManager.VERTICAL);

    }


    /**
     * Rect of each adapter position in unscrolled content coordinates, rebuilt on every
     * onLayoutChildren pass; fillView reads it, so a layout pass must have built it first.
     */
    private SparseArray<Rect> itemRects;
    //竖直方向上的偏移量
    int scrollOffset = 0;

    //items的高度
    int itemHeight = 0;


    /**
     * Half the content height plus half an item height, the distance a centered item travels
     * before it leaves the content area; scrollVerticallyBy uses it as the overscroll limit past
     * the first and last item, e.g. content 300 and item 60 give 180.
     */
    private int centerOffset = 0;

    //滑动时速率基点
    private final float baseSpeed = 10f;

    //到达底部或顶部时的依赖变量
    boolean atEdge = false;


    //回收不可见的itemView，并摆放显示区域内的itemView
    private void fillView(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Counts adapter items, not attached children; an empty adapter or a pre-layout pass
        // leaves the children as they are.
        int childCount = getItemCount();
        if (childCount <= 0 || state.isPreLayout()) {
            Logger.d("fillViewfillView01:" + childCount);
            return;
        }

            Logger.d("fillViewfillView02:" + childCount);
        // 领先回收掉看不见的itemView（回收不可见view）
        Rect displayRect = new Rect(0, scrollOffset, getContentWidth(), getContentHeight() + scrollOffset);
        // displayRect lies in the same unscrolled space as itemRects, so the window slides down
        // the stacked items as scrollOffset grows.
        Rect viewRect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            viewRect.set(getDecoratedLeft(child), getDecoratedTop(child), getDecoratedRight(child), getDecoratedBottom(child));
            //将不在显示区域内的item回收
            if (!Rect.intersects(displayRect, viewRect)) {
                removeAndRecycleView(child, recycler);
            }
        }

        //绘制未显示的itemView
        for (int i = 0; i < childCount; i++) {
            //在全局范围内展开itemView，判断是否在displayRect（也就是手机显示范围）内
            Rect rect = itemRects.get(i);

            // Rect.intersects needs a real overlap, so an item whose top equals the window bottom
            // is skipped: at scrollOffset 0 with content 300 and item 60 the items start at 120,
            // and only positions 0 to 2 are placed.
            if (Rect.intersects(displayRect, rect)) {
                View view = recycler.getViewForPosition(i);
                view.setTag(i + "");

                //添加view到布局中
                addView(view);
                measureChildWithMargins(view, 0, 0);

                Rect tempRect = new Rect();

                //计算decorView中的上下左右间隔
                calculateItemDecorationsForChild(view, tempRect);
                //布局item时减去偏移量，item本身的区域不移动
                layoutDecorated(view, rect.left, rect.top - scrollOffset, rect.right, rect.bottom - scrollOffset);

            }
        }
    }

    private int getContentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getContentHeight() {
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }

    //校准scroll偏移量
    void clampScrollOffset() {
        // Keeps scrollOffset between 0, where item 0 is centered, and (count - 1) * itemHeight,
        // where the last item is centered; with 5 items of 60 the upper bound is 240, and an empty
        // adapter resets it to 0.
        int itemCount = getItemCount();
        if (itemCount == 0) {
            scrollOffset = 0;
            return;
        }
        if (scrollOffset > (itemCount - 1) * itemHeight) {
            scrollOffset = (itemCount - 1) * itemHeight;
        } else if (scrollOffset < 0) {
            scrollOffset = 0;
        }
    }


    //寻找当前center item 的position，找不到时返回-1
    int findCenterItemPosition() {
        // An empty adapter yields 0 rather than -1.
        int itemCount = getItemCount();
        if (itemCount == 0) {
            return 0;
        }
        int childCount = picker.getChildCount();
        if (childCount == 0) {
            Logger.d("findCenterItemPosition001");
            return -1;
        }
        Logger.d("findCenterItemPosition002:" + itemCount + "childCount:"+childCount);
        // Scans positions 0 through itemCount inclusive and returns the first whose view center
        // lies within 1 px of half the content height; positions without a bound holder are
        // skipped.
        for (int i = 0; i <=itemCount; i++) {
            RecyclerView.ViewHolder holder = picker.findViewHolderForAdapterPosition(i);

            // 安全检查
            if (holder == null) continue;
            View itemView = holder.itemView;
            if (itemView == null) continue;

            // 计算item中心点到picker容器中心点的偏移
            int containerCenter = getContentHeight() / 2;
            int itemCenter = itemView.getTop() + itemView.getHeight() / 2;
            if (Math.abs(containerCenter - itemCenter)<=1){
                Logger.d("findCenterItemPosition003");
                return i;
            }
        }


        Logger.d("findCenterItemPosition004");
        return -1;

    }

    @Override
    public boolean canScrollVertically() {
        // When this is false, RecyclerView ignores vertical touch scrolling and vertical scrollBy,
        // so scrollTargetPositionToCenter moves nothing either.
        return picker.isScrollEnabled();
    }


    //滚动到指定孩子相对于中心
    void scrollTargetPositionToCenter(int position , int dItemHeight) {
        if (position<0){
            return;
        }
        // Without a found center item the distance assumes position 0 is centered, so target 3
        // with height 60 scrolls 180; with the center at 5 the same target scrolls -120, upward.
        int distance = 0;
        int curCenterPn = findCenterItemPosition();
        distance = dItemHeight*position;
        if (curCenterPn!=-1) {
            distance = (position - curCenterPn) * dItemHeight;
            Logger.d("scrollTargetPositionToCenter02："+distance);
        }

        Logger.d("dev滑动监听scrollTargetPositionToCenter curCenterPn:" + curCenterPn + "=itemHeight:" + dItemHeight+"=distance:"+distance+"position:"+position);
        // The scroll goes through RecyclerView into scrollVerticallyBy, so the overscroll limits
        // there still apply.
        picker.scrollBy(0, distance);

    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The LinearLayoutManager pass runs first; its views are then detached and placed again
        // from the Rect table built below.
        super.onLayoutChildren(recycler, state);

        if (getItemCount() <= 0 || state.isPreLayout()) {
                Logger.d("dev滑动监听onLayoutChildren:001");
            return;
        }
            Logger.d("dev滑动监听onLayoutChildren:002");

        //先把所有的view暂时移除掉（回收废弃掉的视图）,后边需要重新添加
        detachAndScrapAttachedViews(recycler);
        //取出第一个item，然后记录view的宽和高（每个item都是等尺寸的）
        View scrap = recycler.getViewForPosition(0);
        // Only position 0 is measured, and its decorated size is used for every item.
        measureChildWithMargins(scrap, 0, 0);
        int vW = getDecoratedMeasuredWidth(scrap);
        itemHeight = getDecoratedMeasuredHeight(scrap);
        centerOffset = getContentHeight() / 2 + itemHeight / 2;
        // 记录所有item展开后各自对应的区域

        itemRects = new SparseArray<>();
        int pLeft = 0;
        int pTop = getPaddingTop();
        int i = 0;
        // y puts item 0's top half an item above the content center, so it is centered at
        // scrollOffset 0: content 300 and item 60 give 120, and item i then spans 120 + 60i to 180
        // + 60i.
        int y = getContentHeight()/2-itemHeight/2;
        pTop = pTop + y ;

        int cL = pLeft + getPaddingLeft();
        int cR = pLeft + vW + getPaddingLeft();
        while (i < getItemCount()) {

            int cT = pTop;
            int cB = pTop + itemHeight;
            Rect rect = new Rect(cL, cT, cR, cB);
            itemRects.put(i, rect);
            pTop = cB;
            i++;

        }
        //摆放子view
        fillView(recycler, state);

    }


    @Override
    public void scrollToPosition(int position) {
        // Delegates unchanged; scrollOffset and the Rect table are not touched here.
        super.scrollToPosition(position);
    }

    //返回值为实际垂直滚动的距离
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {


            Logger.d("dev滑动监听scrollVerticallyByaaaa:" + dy);
        //暂时移除所有的孩子视图
        detachAndScrapAttachedViews(recycler);

        // atEdge is recomputed on each step: true once the step reaches one item height above the
        // first item's centered offset, or reaches the last item's centered offset.
        atEdge = false;
        int pDy = dy;
        int count = getItemCount();
        // An empty adapter consumes nothing and returns to offset 0.
        if (count == 0) {
            scrollOffset = 0;
            pDy = 0;
        }
        // Read after the detach above; when it is 0 the over-range distance is added to the bounce
        // step.
        int childCount = getChildCount();

        if (pDy < 0) {
            if (scrollOffset + pDy <= -itemHeight) {
                atEdge = true;
            }
            // Reaching centerOffset past the first item turns the step into 5 px back down; e.g.
            // centerOffset 180, scrollOffset -170 and dy -20 give overRangeDistance -10, and with
            // no children pDy ends at -5.
            if (scrollOffset + pDy <= -centerOffset) {
                int overRangeDistance = -(scrollOffset + centerOffset);
                pDy = 5;

                if (childCount == 0) {
                    pDy += overRangeDistance;
                }
            }
        }
        if (pDy > 0) {
            int distanceToLastItem = scrollOffset - (count - 1) * itemHeight;
            if (distanceToLastItem + pDy >= 0) {
                atEdge = true;
            }
            // Mirror of the top case: 5 items of 60, centerOffset 180, scrollOffset 410 and dy 20
            // give distanceToLastItem 170, overRangeDistance 10 and, with no children, pDy 5.
            if (distanceToLastItem + pDy >= centerOffset) {
                int overRangeDistance = -(distanceToLastItem - centerOffset);
                pDy = -5;

                if (childCount == 0) {
                    pDy += overRangeDistance;
                }
            }
        }

        offsetChildrenVertical(-pDy);
        // fillView runs before scrollOffset is advanced, so this pass places views at the offset
        // from before this step.
        fillView(recycler, state);


        scrollOffset += pDy;

        Logger.d("dev滑动监听scrollVerticallyBy:" + pDy);
        // RecyclerView takes the returned value as consumed, and at the edges it can differ from
        // dy in sign.
        return pDy;
    }

    /**
     * Any requested orientation is replaced by VERTICAL, matching the vertical stacking of the
     * Rect table.
     */
    @Override
    public void setOrientation(int orientation) {
        //强行将Orientation设置为VERTICAL
        super.setOrientation(VERTICAL);
    }

    //滚动目标位置
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position){
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // baseSpeed over the screen density gives milliseconds per pixel: at 480
                        // dpi about 0.021 ms, so 1000 px take about 21 ms.
                        final float MILLISECONDS_PER_INCH = baseSpeed/displayMetrics.densityDpi ;
                        Logger.d("calculateSpeedPerPixel："+MILLISECONDS_PER_INCH);
                        return MILLISECONDS_PER_INCH;
                    }

                    @Nullable
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        // The direction toward the target comes from LinearLayoutManager's own
                        // computation.
                        return RhythmNoteLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                    }

                };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

}
