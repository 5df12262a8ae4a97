/*
 * A vertical LinearLayout that scrolls its own content by touch, keeping scrollY between 0 and
 * maxScrollY. Each touch event goes into a VelocityTracker. Once a MOVE passes the touch slop, the
 * layout scrolls opposite to the finger. On UP, a fast enough release starts an OverScroller fling
 * limited to the same range. The state shared across one gesture is dragging, lastTouchY and the
 * tracker. The nested-scrolling and scroll overrides only delegate to the superclass.
 */
package com.valtarex.views;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

public class TopNestedLayout extends LinearLayout implements NestedScrollingParent {
    /**
     * Upper bound for scrollY, used by both the drag clamp and the fling's maxY. It is
     * package-private, so other classes in this package can change it.
     */
    int maxScrollY = 100;
    /**
     * Set once a move passes the touch slop and cleared on UP or CANCEL. Until it is set, MOVE
     * events do not scroll.
     */
    private boolean dragging;
    /**
     * Y of the DOWN, or of the last MOVE that scrolled, taken from event.getY() in view
     * coordinates.
     */
    private float lastTouchY;
    private OverScroller scroller;
    private int touchSlop;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    /**
     * Obtained lazily on each touch event and recycled on UP or CANCEL, so it is null between
     * gestures.
     */
    private VelocityTracker velocityTracker;

    public TopNestedLayout(Context context) {
        super(context);
        initialize(context);
    }

    public TopNestedLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    /**
     * Both constructors call this after super. The scroller and the three thresholds must be set
     * before any touch event reaches onTouchEvent.
     */
    public void initialize(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop(); //触发推动时的最小距离
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();

    }

    /**
     * This and every nested-scrolling callback below pass straight to the LinearLayout defaults,
     * so this class adds no nested-scroll behaviour of its own.
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return super.onStartNestedScroll(child, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(target, dx, dy, consumed);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    @Override
    public int getNestedScrollAxes() {
        return super.getNestedScrollAxes();
    }

    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ensureVelocityTracker();
        velocityTracker.addMovement(event);
        int action = event.getAction();
        float touchPointY = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new DOWN stops a running fling so the finger takes over from the current
                // scrollY.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchY = touchPointY;
                // Returning true claims the gesture so the MOVE and UP events that follow keep
                // arriving here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float deltaY = touchPointY - lastTouchY;
                // lastTouchY only advances once dragging, so the slop is compared with the
                // distance from the DOWN point.
                if (!dragging && Math.abs(deltaY) > touchSlop) {
                    dragging = true;
                }
                // Example with touchSlop 8 and DOWN at y=200: a MOVE at 205 gives delta 5 and does
                // nothing. A MOVE at 212 gives delta 12, sets dragging and scrolls the full 12,
                // not just the part past the slop. With scrollY 95, a finger move of -10 asks for
                // 105 and is clamped to 100.
                if (dragging) {
                    // The scroll is the negated finger movement, so dragging down lowers scrollY.
                    // y is kept between 0 and maxScrollY, like the fling.
                    scrollTo(0, Math.max(0, Math.min(maxScrollY, getScrollY() - (int) deltaY)));
                    // Advancing only after a scroll makes each later delta the movement since the
                    // previous scrolled MOVE.
                    lastTouchY = touchPointY;
                }
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                // Velocity in pixels per second, capped at maxFlingVelocity in either direction.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocityY = (int) velocityTracker.getYVelocity();
                // The sign is flipped to match the drag: a downward finger velocity of 1500 px/s
                // flings with -1500, toward scrollY 0.
                if (Math.abs(velocityY) > minFlingVelocity) {
                    // 开始滑动
                    startFling(-velocityY);
                }
                recycleVelocityTracker();
                break;
            // CANCEL clears the same state as UP but starts no fling and halts any fling already
            // running.
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                recycleVelocityTracker();
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
        }
        // Every case except DOWN also hands the event to LinearLayout's own handling and returns
        // its result.
        return super.onTouchEvent(event);
    }

    /**
     * 滑动开始
     *
     * @param velocityY
     */
    public void startFling(int velocityY) {
        // The fling starts at the current scrollY with no horizontal motion (x bounds 0 to 0) and
        // y bounds 0 to maxScrollY. invalidate asks for a redraw, during which the framework calls
        // computeScroll.
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, maxScrollY);
        invalidate();
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
