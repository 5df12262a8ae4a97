/*
 * Horizontal pager: children sit side by side, each as wide as the group, and a page is shown by
 * scrolling the group's own content. onInterceptTouchEvent takes over a gesture that is mainly
 * horizontal. onTouchEvent then drags with scrollBy and, on release, picks the previous, next or
 * nearest page from the fling velocity. curPage changes only in scrollToPage, which notifies the
 * listener and starts the Scroller that computeScroll advances each frame. Both touch methods
 * write downX, the gesture start.
 */
package com.quanebex.baselibray.views.viewgroups;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.zalrabex.bl.log.Logger;

public class MyScrollViewPageForSelecte extends ViewGroup {
    private static String logTag = "MultiViewGroup";


    private Scroller scroller = null;
    /**
     * Pixels per second, matching computeCurrentVelocity(1000) in onTouchEvent; being public and
     * static, it applies to every instance.
     */
    public static int flingVelocityThreshold = 600;
    // 对ViewGroup中的子view翻页（或切换）
    private int curPage = 0;




    /**
     * When true, interception defers to the superclass and onTouchEvent returns false, so touches
     * pass this group by.
     */
    private boolean touchDisabled;


    // 1 表示正在拖动，0 表示静止
    private int dragState = 0;


    /**
     * 可以滚动的最小距离
     */
    private int touchSlop = 0;


    private float downX = 0;
    private float downY = 0;

    private VelocityTracker velocityTracker = null;

    private int lastPage = 0;

    public interface OnPageSelectedListener {
        public void onPageSelected(int position);
    }

    private OnPageSelectedListener pageListener;
    private Context context;

    public MyScrollViewPageForSelecte(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        noop();
        initView();
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private void initView() {
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    }

    /**
     * Rounds to the closest page: with width 1080, scrollX 1700 gives (1700 + 540) / 1080 = 2 and
     * scrollX 1500 gives 1; an index past the last page is clamped by scrollToPage.
     */
    private void snapToNearestPage() {
        int offX = getScrollX();
        int offY = getScrollY();
        // 滚动到距离当前位置最近的页
        int whichPage = (getScrollX() + getWidth() / 2) / getWidth();
        scrollToPage(whichPage);
    }

    /**
     * While the Scroller runs, each draw pass applies its next position and requests another frame
     * until computeScrollOffset returns false.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }

    }

    /**
     * An index above the last child becomes the last child, and the listener hears the stored
     * index before the animation starts.
     */
    @SuppressWarnings("deprecation")
    public void scrollToPage(int curPage) {
        this.curPage = curPage;
        if (curPage > getChildCount() - 1) {
            this.curPage = getChildCount() - 1;
        }
        if (pageListener != null) {
            pageListener.onPageSelected(this.curPage);
        }
        // Distance to the page's left edge, animated at two milliseconds per pixel: page 2 at
        // width 1080 from scrollX 1700 gives dx 460 over 920 ms.
        int dx = this.curPage * getWidth() - getScrollX();
        Logger.e(logTag, "### onTouchEvent  ACTION_UP### dx is " + dx);
        scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx) * 2);
        invalidate();
    }

    public int getCurPage() {
        return curPage;
    }

    private float totalDeltaX, totalDeltaY;
    private float lastX, lastY;


    /**
     * Down only records the start and returns the superclass result, so children still get it; a
     * move is claimed once summed horizontal travel beats summed vertical travel and exceeds 10
     * pixels.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchDisabled) return super.onInterceptTouchEvent(ev);
        final int action = ev.getAction();
        final float x = ev.getX();
        final float y = ev.getY();

        switch (action) {
            // 记录按下时的坐标
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                // Scroller仍在滑动时标记为拖动状态
                dragState = scroller.isFinished() ? 0 : 1;
                totalDeltaX = totalDeltaY = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 手指在X轴移动的距离大于阈值时标记为拖动状态
                int curDownX = (int) Math.abs(downX - x);
                if (curDownX > touchSlop) {
                    dragState = 1;
                }
                float curX = ev.getX();
                float curY = ev.getY();
                // Absolute steps add up, so moves of (4,1), (5,2) and (3,0) give 12 against 3 and
                // intercept on the third move.
                totalDeltaX += Math.abs(curX - lastX);
                totalDeltaY += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                boolean xMoved = totalDeltaX > totalDeltaY;
                // Scroll if the user moved far enough along the X axis
                return xMoved && totalDeltaX > 10;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragState = 0;
                break;
            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Child i spans i*width to (i+1)*width at full height, so a scrollX of i*width shows exactly
     * child i.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            int childrenCount = getChildCount();
            for (int i = 0; i < childrenCount; i++) {
                View childView = (View) getChildAt(i);
                childView.layout(i * getWidth(), 0, (i + 1) * getWidth(), getHeight());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
        setMeasuredDimension(width, height);

    }

    /**
     * Returning true for every event keeps the rest of the gesture coming here after the down.
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchDisabled) return false;
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        super.onTouchEvent(event);
        final float x = event.getX();
        final float y = event.getY();
        final int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Remember where the motion event started
                if (scroller != null) {
                    // A touch during an animation freezes the offset where it is, so the finger
                    // takes over from there.
                    if (!scroller.isFinished()) {
                        scroller.abortAnimation();
                    }
                }
                downX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // downX follows the finger, so each move scrolls by the step since the last one,
                // and moving left reveals the next page. After interception from a child, downX
                // still holds the down point from onInterceptTouchEvent, so the first move here
                // scrolls the whole distance since that down.
                int deltaX = (int) (downX - x);
                downX = x;
                scrollBy(deltaX, 0);

                break;
            case MotionEvent.ACTION_UP:
                final VelocityTracker velocityTracker = this.velocityTracker;
                velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) velocityTracker.getXVelocity();
                // Positive velocity means the finger moved right, toward the previous page; a
                // fling past either end falls back to snapping.
                if (velocityX > flingVelocityThreshold && curPage > 0) {
                    // Fling enough to move left == getPage--
                    scrollToPage(curPage - 1);
                } else if (velocityX < -flingVelocityThreshold && curPage < getChildCount() - 1) {
                    // Fling enough to move right == getPage++

                    scrollToPage(curPage + 1);
                } else {
                    snapToNearestPage();
                }
                // Recycle the VelocityTracker.
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                dragState = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragState = 0;
                break;
            default:
                break;
        }
        return true;
    }


    private void noop() {
    }

    public void setMyScrollViewPageForSelecteListener(OnPageSelectedListener onPageSelectedListener) {
        this.pageListener = onPageSelectedListener;
    }

    public MyScrollViewPageForSelecte(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
        noop();
        initView();
    }

    public MyScrollViewPageForSelecte(Context context) {
        super(context);
        this.context = context;
        noop();
        initView();
    }
}
