/*
 * A ViewPager whose touch and hover handling can be switched off through setCanScroll. While
 * canScroll is false it neither intercepts its children's events nor consumes its own, so the user
 * cannot swipe between pages; it starts enabled.
 */
package com.valtarex.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NoScrollViewPager : ViewPager {
    private var canScroll = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onInterceptHoverEvent(event: MotionEvent): Boolean {
        if (canScroll) {
            return super.onInterceptHoverEvent(event)
        } else {
            return false
        }
    }

    /**
     * Returning false leaves the gesture to the children, so their taps still work.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (canScroll) {
            return super.onInterceptTouchEvent(event)
        } else {
            return false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (canScroll) {
            return super.onTouchEvent(event)
        } else {
            return false
        }
    }

    fun setCanScroll(canScroll: Boolean) {
        this.canScroll = canScroll
    }
}
