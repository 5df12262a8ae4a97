/*
 * Lays out children vertically and acts as a nested-scrolling parent that accepts every nested
 * scroll a child starts. Each pre-scroll step from the child is claimed in full and fed to an
 * OverScroller, continuing from where its last scroll ends. Each pre-fling is reported as handled.
 */
package com.melnodex.model_message.views

import android.content.Context
import androidx.core.view.NestedScrollingParent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout
import android.widget.OverScroller
import com.valtarex.views.BaseLinearLayout
import com.zalrabex.bl.log.Logger
import kotlin.math.abs

class TestNestLayout(context: Context) : BaseLinearLayout(context), NestedScrollingParent {
    lateinit var mScroller: OverScroller
    var mTouchSlop = 0
    lateinit var mVelocityTracker: VelocityTracker
    var mMaximumVelocity = 0
    var mMinimumVelocity = 0

    init {
        init(context)
    }

    /**
     * Called from the init block, so mScroller is set before any nested callback can reach it.
     */
    fun init(context: Context) {
        this.orientation = LinearLayout.VERTICAL
        this.mScroller = OverScroller(context)
        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
        mMaximumVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity
        mMinimumVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity
    }

    var typeOra = 0
    var touchDirection = 0
    override fun onNestedScrollAccepted(child: View, target: View, axes: Int) {
        // 当子控件开始滑动的时候会调用此函数
        this.typeOra = 0
    }

    override fun onStopNestedScroll(child: View) {
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        Logger.logInfo("子控件慢速滑动"+dy)
        // Claiming all of dy leaves the child nothing to scroll: dy=30 sets consumed[1]=30.
        consumed[1] = dy
        // Starting from finalY chains the steps: if the last scroll ends at 100 and dy is 30, this
        // one runs from 100 to 130.
        mScroller.startScroll(0,mScroller.finalY,0,dy)
        invalidate()
        super.onNestedPreScroll(target, dx, dy, consumed)
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {
    }

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        Logger.logInfo("子控件快速滑动"+velocityY)
        return false
    }

    /**
     * Returning true for any axes joins every nested scroll, whether vertical or horizontal.
     */
    override fun onStartNestedScroll(child: View, target: View, axes: Int): Boolean {
        return true
    }

    override fun getNestedScrollAxes(): Int {
        return 0
    }

    /**
     * Returning true tells the child that the fling is consumed, so the child does not fling
     * itself.
     */
    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        Logger.logInfo("正在快速滑动中"+velocityY+"技术")
        return true
    }

    override fun computeScroll() {
        super.computeScroll()

    }
}
