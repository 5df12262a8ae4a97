/*
 * Turns horizontal drags into scrolling of the whole row, so the content slides left and the menu
 * children come in from the right edge. onMeasure and onLayout set up that row, and menuWidth caps
 * how far it can scroll. The touch handlers track one gesture in the shared downX, lastX and
 * dragging fields. The Scroller animates the snap open or closed, and computeScroll advances it
 * one frame at a time.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 侧滑菜单: the first child is the content and fills the width; the other children are menu
 * buttons laid out to its right. Dragging left reveals them, and on release the menu snaps open
 * once more than half of it shows, otherwise closed.
 */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * Used only for the open and close snaps; any new drag aborts it so the finger takes over from
     * the animation.
     */
    private final Scroller scroller;
    private final int touchSlop;
    /**
     * X of the gesture's ACTION_DOWN, in view coordinates; the touch-slop test measures from here.
     */
    private float downX;
    /**
     * X of the previous move event; each move scrolls by the difference from it.
     */
    private float lastX;
    private boolean dragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Sums the measured widths of every child after the first, which is the largest scrollX
     * allowed; with only a content child it is 0, so the row cannot move.
     */
    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            // The content is forced to the exact width the parent offers, so the menu starts just
            // past the visible edge.
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, content.getLayoutParams().height));
            height = content.getMeasuredHeight();
        }
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            // Each menu child gets its own layout width but the content's height, so the buttons
            // match the row's height.
            menu.measure(getChildMeasureSpec(widthMeasureSpec, 0, menu.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are placed edge to edge from x = 0; the menu lies outside the bounds until
            // scrollX moves it in.
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger has moved more than the touch slop horizontally, the gesture is
                // taken from the children. The parent is also told not to intercept, so a
                // scrolling list around it keeps out of this drag.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    scroller.abortAnimation();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the content while the menu is open only closes it.
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    closeMenu();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down keeps the rest of the gesture coming here when no child
                // took it.
                scroller.abortAnimation();
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // dx is positive when the finger moves left, which raises scrollX and reveals more
                // menu.
                float dx = lastX - ev.getX();
                lastX = ev.getX();
                if (dragging || Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // The scroll is clamped to 0..menuWidth. Example: menuWidth 200, scrollX 190,
                    // finger 30 px left gives 220, which is clamped to 200.
                    int target = (int) Math.max(0, Math.min(menuWidth(), getScrollX() + dx));
                    scrollTo(target, 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // A snap opens only when strictly more than half shows: with menuWidth 200,
                // scrollX 101 opens and 100 closes. A cancel snaps the same way as an up.
                if (getScrollX() > menuWidth() / 2) {
                    openMenu();
                } else {
                    closeMenu();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    public void openMenu() {
        // Animates from the current scroll to menuWidth; invalidate leads to a redraw, which calls
        // computeScroll.
        scroller.startScroll(getScrollX(), 0, menuWidth() - getScrollX(), 0);
        invalidate();
    }

    public void closeMenu() {
        scroller.startScroll(getScrollX(), 0, -getScrollX(), 0);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the Scroller is running, each frame scrolls to its current x and posts another
        // invalidate, which keeps the animation going until it ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }
}
