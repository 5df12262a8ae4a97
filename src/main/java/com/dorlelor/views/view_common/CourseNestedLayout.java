/*
 * Stacks a header, a tab bar and a content child in a vertical column taller than the view itself,
 * and uses its own scrollY, kept between 0 and getTopHeight, to slide the header out of sight.
 * Nested pre-scroll and pre-fling calls from the scrolling content, drags that start on the
 * header, and OverScroller flings all end in scrollTo, which applies that clamp. Each change of
 * scrollY is passed to the OnViewScrollListener.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

/**
 * 吸顶嵌套布局: three children stacked vertically, a header, a tab bar and the content. The
 * content gets the height left under the tab bar once the header has scrolled away, so scrolling
 * up first moves the header out (up to getTopHeight, which keeps titleH of it under the title
 * bar) and only then lets the content scroll; scrolling down brings the header back once the
 * content is at its top. Nested scrolls from the content and drags on the header both move it.
 */
public class CourseNestedLayout extends LinearLayout {

    public interface OnViewScrollListener {
        void onViewScroll(int scrollY);
    }

    /**
     * Runs header flings through computeScroll; a new touch down stops a running fling.
     */
    private final OverScroller scroller;
    private final int touchSlop;
    private int titleH;
    private OnViewScrollListener scrollListener;
    /**
     * downY and lastY are in the view's own coordinates, so the header hit test adds scrollY to
     * them.
     */
    private float downY;
    private float lastY;
    private boolean dragging;

    public CourseNestedLayout(Context context) {
        this(context, null);
    }

    public CourseNestedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** 顶部标题栏高度，头部最多滑到它下面 */
    public void setTitleH(int titleH) {
        this.titleH = titleH;
        requestLayout();
    }

    /** 头部可滑动的距离 */
    public int getTopHeight() {
        // With fewer than three children nothing scrolls. Example: a header 300 high with titleH
        // 60 can move 240.
        return getChildCount() < 3 ? 0 : Math.max(0, getChildAt(0).getMeasuredHeight() - titleH);
    }

    public void setOnViewScrollListener(OnViewScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() < 3) {
            return;
        }
        View header = getChildAt(0);
        View tab = getChildAt(1);
        // Example: a view 800 high, a 40 px tab and titleH 60 give content 700 and a column of 300
        // + 40 + 700 = 1040. At scrollY 240 the header's bottom is at 60, the tab fills 60 to 100
        // and the content fills 100 to 800.
        int contentHeight = Math.max(0, getMeasuredHeight() - tab.getMeasuredHeight() - titleH);
        getChildAt(2).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), header.getMeasuredHeight() + tab.getMeasuredHeight() + contentHeight);
    }

    @Override
    public void scrollTo(int x, int y) {
        // scrollBy and fling steps also land here, so every scroll is clamped to 0..getTopHeight.
        super.scrollTo(x, Math.max(0, Math.min(getTopHeight(), y)));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onViewScroll(t);
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Upward moves go to the header until it is fully hidden; downward moves go to it only
        // when the content is already at its top.
        boolean hideHeader = dy > 0 && getScrollY() < getTopHeight();
        boolean showHeader = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (hideHeader || showHeader) {
            int before = getScrollY();
            scrollBy(0, dy);
            // consumed holds the distance actually moved, so a clamped remainder goes on to the
            // content. Example: scrollY 200, top height 240 and dy 60 move 40 here and leave 20
            // for the content.
            consumed[1] = getScrollY() - before;
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        boolean hideHeader = velocityY > 0 && getScrollY() < getTopHeight();
        boolean showHeader = velocityY < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (hideHeader || showHeader) {
            fling((int) velocityY);
            // Returning true takes the fling from the content, so the content does not fling as
            // well.
            return true;
        }
        return false;
    }

    private void fling(int velocityY) {
        // Bounded to 0..getTopHeight, so the fling stops at either end.
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, getTopHeight());
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture resets the drag and stops any running fling, so a finger on the
                // screen holds the header where it is.
                downY = lastY = ev.getY();
                dragging = false;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only drags that start on the header are taken over; the content scrolls itself.
                boolean onHeader = getChildCount() >= 3 && downY + getScrollY() < getChildAt(0).getBottom();
                if (onHeader && Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                // Returning true on down keeps the rest of the gesture coming here when no child
                // took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    // A finger moving up makes lastY - y positive, which scrolls the header away.
                    scrollBy(0, (int) (lastY - ev.getY()));
                }
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
