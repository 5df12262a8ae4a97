/*
 * Draws a centered horizontal row of CircleBgTextView dots, one per title, and paints the dot at
 * the current position in a separate color. The builder-style colors, padding and size calls only
 * store values. Those values take effect only when setTitle rebuilds the children, so they must be
 * called before it. setCurrentItem then recolors the existing dots in place without rebuilding
 * them.
 */
package com.daldavel

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.view.custom_view.CircleBgTextView

@SuppressLint("ViewConstructor")
class NIndicator (context: Context) : LinearLayout(context) {
    /**
     * Width and height passed to ParamsUtil for every dot on the next rebuild.
     */
    var idW = 0
    var idH = 0
    /**
     * sColor paints the dot at currentItemP; mColor paints every other dot.
     */
    var sColor = 0
    var mColor = 0
    /**
     * Margin given to every dot except the first, so the spacing appears only between dots.
     */
    var mpad = 0
    /**
     * Stays unchanged when setCurrentItem receives a position at or beyond the number of dots.
     */
    var currentItemP = 0
    var titles = ArrayList<String>()

    init {
        gravity = Gravity.CENTER
    }

    private fun rebuild() {
        // Clears old dots so that repeated setTitle calls replace the row instead of appending to
        // it.
        removeAllViews()
        val paramsUtil = ParamsUtil.getLazyInstance()
        val size = titles.size
        if (size > 0) {
            for (i in 0 until size) {
                val iv = CircleBgTextView(
                    context
                )
                // Index 0 gets a zero margin and later dots get mpad; the remaining three margins
                // are left as ParamsUtil.undefinedValue.
                paramsUtil.setLinearLayoutParams(
                    iv,
                    idW, idH, if (i == 0) 0 else mpad,
                    paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue
                )
                if (i == currentItemP) {
                    iv.setCircleColor(sColor)
                } else {
                    iv.setCircleColor(mColor)
                }
                addView(iv)
            }
        }
    }

    /**
     * 颜色
     */
    fun colors(s: Int, m: Int): NIndicator {
        sColor = s
        mColor = m
        return this
    }

    /**
     * 间距
     */
    fun padding(padding: Int): NIndicator {
        this.mpad = padding
        return this
    }

    /**
     * size
     */
    fun size(width: Int, height: Int): NIndicator {
        idW = width
        idH = height
        return this
    }

    /**
     * 当前
     */
    fun setCurrentItem(position: Int) {
        val childCount = childCount
        // Positions not below the current dot count are ignored, including any position set before
        // setTitle has built the dots.
        if (position < childCount) {
            currentItemP = position
            if (childCount > 0) {
                for (i in 0 until childCount) {
                    val child = getChildAt(i)
                    if (child is CircleBgTextView) {
                        if (i == position) {
                            child.setCircleColor(sColor)
                        } else {
                            child.setCircleColor(mColor)
                        }
                    }
                }
            }
        }
    }

    fun setTitle(list: ArrayList<String>) {
        this.titles = list
        // Only the list's size is used: one dot per entry, and no text is set on the dots.
        rebuild()
    }
}
