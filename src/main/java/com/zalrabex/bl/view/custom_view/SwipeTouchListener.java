/*
 * Turns a single touch stream into swipe callbacks using raw screen coordinates. DOWN records the
 * origin, and MOVE reports step and total offsets once either axis has passed the touch slop. UP
 * or CANCEL measures velocity and reports a fling if either axis is fast enough, and a plain
 * release otherwise. One VelocityTracker is obtained lazily on the first event of a gesture and
 * recycled when the gesture ends.
 */
package com.zalrabex.bl.view.custom_view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 带有速度跟踪的，可以水平滑动和垂直滑动的Touch监听器
 */
public class SwipeTouchListener implements View.OnTouchListener {

    int touchSlop = 0;
    float startX = 0, startY = 0, lastX = 0, lastY = 0;
    /**
     * Once an axis passes the slop, its flag stays true until the next DOWN.
     */
    boolean horizontalSwipe = false, verticalSwipe = false;
    private SwipeListener listener;
    private VelocityTracker velocityTracker;
    private int maxFlingVelocity;
    private int minFlingVelocity;

    public SwipeTouchListener(Context context) {
        // Scaled values are density-adjusted pixel thresholds from the platform.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // Every event, including DOWN and UP, is added before the switch, so the velocity computed
        // on UP includes the final point.
        trackVelocity(e);
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = lastX = e.getRawX();
                startY = lastY = e.getRawY();
                horizontalSwipe = verticalSwipe = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = e.getRawX(), currentY = e.getRawY();
                // The step offset is measured since the previous MOVE and the total since DOWN.
                // With DOWN at x=100 and moves to 110 and then 125, the steps are 10 and 15 and
                // the totals are 10 and 25.
                float offsetX = currentX - lastX, offsetY = currentY - lastY;
                float totalOffsetX = currentX - startX, totalOffsetY = currentY - startY;
                // The slop is tested against the total offset. With a slop of 8, a total of 10
                // marks the gesture horizontal.
                if (Math.abs(totalOffsetX) > touchSlop) {
                    horizontalSwipe = true;
                }
                if (Math.abs(totalOffsetY) > touchSlop) {
                    verticalSwipe = true;
                }
                if (verticalSwipe || horizontalSwipe) {
                    if (listener != null)
                        listener.onSwipeMove(offsetX, offsetY, totalOffsetX, totalOffsetY);
                }
                // The last position is updated even before the slop is crossed, so the first
                // reported step is only the latest movement, not the distance since DOWN.
                lastX = currentX;
                lastY = currentY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float endX = e.getRawX(), endY = e.getRawY();
                int velocityY, velocityX;
                // Not null here, because trackVelocity already ran for this event.
                VelocityTracker tracker = velocityTracker;
                // Passing 1000 gives pixels per second, capped at the maximum fling velocity.
                tracker.computeCurrentVelocity(1000, maxFlingVelocity);
                velocityY = (int) tracker.getYVelocity();
                velocityX = (int) tracker.getXVelocity();
                boolean triggerVelocityX = false, triggerVelocityY = false;
                // With a minimum of 50, velocities of 300 and 20 lead to onFling(300, 20, true,
                // false). If neither axis exceeds 50, onRelease receives the swipe flags instead.
                if (Math.abs(velocityX) > minFlingVelocity || Math.abs(velocityY) > minFlingVelocity) {
                    triggerVelocityX = Math.abs(velocityX) > minFlingVelocity;
                    triggerVelocityY = Math.abs(velocityY) > minFlingVelocity;
                    if (listener != null)
                        listener.onFling(velocityX, velocityY, triggerVelocityX, triggerVelocityY);
                } else {
                    if (listener != null)
                        listener.onRelease(horizontalSwipe, verticalSwipe);
                }
                // Recycled at the end of every gesture, and the next event obtains a new tracker.
                recycleTracker();
                break;
        }
        // Returning false when no listener is set declines DOWN, so the view stops receiving the
        // rest of that gesture.
        return listener != null;
    }

    /**
     * 将触摸事件加入速度追踪器
     */
    private void trackVelocity(MotionEvent motionEvent) {
        if (null == velocityTracker)
            velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(motionEvent);
    }

    /**
     * 回收速度追踪器的内存
     */
    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Returns this so that construction and setting the listener can be chained.
     */
    public SwipeTouchListener setListener(SwipeListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * onFling velocities are in pixels per second. onRelease receives the sticky per-axis flags
     * that show whether each axis passed the slop.
     */
    public interface SwipeListener {
        /**
         * 移动中。
         *
         * @param totalMoveVelocityX 距离移动开始事件累计的总移动距离
         * @param totalMoveVelocityY 距离移动开始事件累计的总移动距离
         */
        void onSwipeMove(float deltaX, float deltaY, float totalMoveVelocityX, float totalMoveVelocityY);

        /**
         * 速度超限
         */
        void onFling(float velocityX, float velocityY, boolean limitX, boolean limitY);

        /**
         * 手指离开。
         */
        void onRelease(boolean horizontalEnabled, boolean verticalEnabled);
    }
}
