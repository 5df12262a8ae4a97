/*
 * Converts sizes from a 750 by 1334 design canvas into device pixels, and builds layout parameters
 * and rounded backgrounds for views. A single lazily created instance reads the screen size when
 * it is built. It stores the smaller and larger sides, so width scaling uses the short side and
 * height scaling the long side in either orientation. The pixel results of toWidthPx, toHeightPx
 * and toMinPx can be passed to the set*LayoutParams methods. Those methods also accept this
 * class's own match-parent, wrap-content and no-margin values and turn them into Android's
 * constants or skip the margin.
 */
package com.lormerex.soundexam.util

import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.util.DisplayMetrics
import android.content.Context
import com.lormerex.soundexam.AppContextHolder
import com.lormerex.soundexam.custom.RoundRectDrawable

class ScreenAdapter private constructor() {
    /**
     * Screen sides in pixels, set by initScreenSize. The larger of width and height always goes to
     * longSide, so a 1920x1080 landscape screen gives shortSide 1080 and longSide 1920.
     */
    private var shortSide = 0
    private var longSide = 0
    /**
     * When true, conversions use display density instead of the design ratio. The input is first
     * divided by scaleFactor.
     */
    private var useDensityPx = false
    /**
     * Codes read by setLayoutParamsByType to choose which LayoutParams class to build. Any other
     * code makes that method do nothing.
     */
    private val layoutTypeFrame = 1
    private val layoutTypeLinear = 2
    private val layoutTypeRelative = 3
    private val layoutTypeView = 0
    /**
     * Values callers pass as width or height to ask for MATCH_PARENT or WRAP_CONTENT. Any other
     * value is used as a raw pixel size.
     */
    private val matchParent = 10000
    private val wrapContent = 10001
    /**
     * Passing this as a margin leaves that margin at the constructor default of zero.
     */
    private val noMargin = -10000
    /**
     * A design value equal to designWidth maps to the full short side, and one equal to
     * designHeight maps to the full long side.
     */
    private val designWidth = 750f
    private val designHeight = 1334f
    /**
     * In density mode, two design units make one dp.
     */
    private val scaleFactor = 2

    /**
     * Runs on the first getInstance call, so AppContextHolder.appContext must be usable by then.
     */
    init {
        initScreenSize()
    }
    private fun initScreenSize() {
        val w = getScreenWidth(AppContextHolder.appContext);
        val h = getScreenHeight(AppContextHolder.appContext);
        // Sorting the two sides keeps the width and height ratios the same after rotation.
        if (w > h) {
            shortSide = h;
            longSide = w;
        } else {
            shortSide = w;
            longSide = h;
        }
        Logger.verbose("checkMainParamsParam", "checkMainParams-sw:" + shortSide + "  sh:" + longSide);
    }
    companion object {
        /**
         * SYNCHRONIZED makes concurrent first calls share one instance instead of building
         * several.
         */
        private val instanceLazy: Lazy<ScreenAdapter> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ScreenAdapter()
        }

        fun getInstance(): ScreenAdapter {
            return instanceLazy.value
        }
    }

    fun getMatchParent(): Int {
        return matchParent
    }

    fun getWrapContent(): Int {
        return wrapContent
    }

    fun getLayoutTypeRelative(): Int {
        return layoutTypeRelative
    }

    fun getNoMargin(): Int {
        return noMargin
    }

    fun getScreenHeight(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        // The reported width and height follow the current orientation, which is why
        // initScreenSize sorts them rather than trusting width as the short side.
        windowManager.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.heightPixels
    }

    fun getScreenWidth(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.widthPixels
    }

    fun dpToPx(context: Context, dp: Float): Int {
        val scale = context.applicationContext.resources.displayMetrics.density
        // Adding 0.5 before truncation rounds to the nearest pixel. For example, 10.2 dp at
        // density 3 gives 30.6 + 0.5 = 31.1, which becomes 31.
        return (dp * scale + 0.5f).toInt()
    }

    /**
     * Plain proportion. For example, 75 on a 750 canvas scaled to a 1080 px side gives 75 / 750 *
     * 1080 = 108.
     */
    fun scaleByRatio(num: Float, originSize: Float, targetSize: Float): Float {
        return num / originSize * targetSize
    }

    /**
     * Returns the smaller of the two axis conversions. On a 1080x1920 screen, 100 gives a width of
     * 144 and a height of 143 (143.9 truncated), so the result is 143. toHeightPx runs first, so
     * it uses the sizes cached before toWidthPx refreshes them.
     */
    fun toMinPx(dpNum: Float): Int {
        val h = toHeightPx(dpNum)
        val w = toWidthPx(dpNum)
        return if (w < h) w else h
    }

    fun toHeightPx(dpNum: Float): Int {
        // Uses the sides last cached by the constructor or by a toWidthPx call. After a rotation,
        // this can still use the old size until toWidthPx runs.
        return if (useDensityPx) {
            dpToPx(AppContextHolder.appContext, dpNum / scaleFactor)
        } else {
            scaleByRatio(dpNum, designHeight, longSide.toFloat()).toInt()
        }
    }

    fun toWidthPx(dpNum: Float): Int {
        // Re-reads the screen on every call, so width conversions pick up size changes. This also
        // updates the values later used by toHeightPx.
        initScreenSize()
        return if (useDensityPx) {
            dpToPx(AppContextHolder.appContext, dpNum / scaleFactor)
        } else {
            scaleByRatio(dpNum, designWidth, shortSide.toFloat()).toInt()
        }
    }

    /**
     * Same conversion as toWidthPx, but it uses the cached short side and keeps the fractional
     * part. For example, 75 / 750 * 1080 returns 108.0, and 100 returns 144.0 rather than 144.
     */
    fun toWidthPxNoRefresh(dpNum: Float): Float {
        return if (useDensityPx) {
            dpToPx(AppContextHolder.appContext, dpNum / scaleFactor).toFloat()
        } else {
            scaleByRatio(dpNum, designWidth, shortSide.toFloat())
        }
    }

    /**
     * Builds a fill-only background: the stroke color and stroke width are both zero, and all four
     * corners get the same radius.
     */
    fun setCornerBackground(view: View, fillColor: Long, roundRadius: Float, isCircular: Boolean) {
        setCustomBackgroundUniform(view, fillColor, 0,
            roundRadius, 0f, isCircular)
    }

    fun setCustomBackground(
        view: View, fillColor: Long, strokeColor: Int,
        topLeftRadiusDp: Float, topRightRadiusDp: Float,
        bottomRightRadiusDp: Float, bottomLeftRadiusDp: Float,
        lineSize: Float, isCircular: Boolean,
    ) {
        val drawable = RoundRectDrawable()
        // toInt keeps the low 32 bits. This lets callers pass an ARGB literal such as 0xFFFF0000
        // as a Long, even though it is above Int's range.
        drawable.setFillColor(fillColor.toInt())
        drawable.setStrokeColor(strokeColor)
        drawable.setRadii(topLeftRadiusDp, topRightRadiusDp, bottomRightRadiusDp, bottomLeftRadiusDp)
        drawable.setStrokeWidth(lineSize)
        drawable.setCircular(isCircular)
        // Replaces any existing background. Every call creates a new drawable, so views never
        // share one.
        view.background = drawable
    }

    fun setCustomBackgroundUniform(
        view: View, fillColor: Long, strokeColor: Int,
        radius: Float, lineSize: Float, isCircular: Boolean,
    ) {
        setCustomBackground(view, fillColor, strokeColor, radius, radius, radius, radius, lineSize, isCircular)
    }

    fun setFrameLayoutParams(
        view: View,
        width: Int, height: Int,
        leftMargin: Int, topMargin: Int,
        rightMargin: Int, bottomMargin: Int,
    ) {
        // Built with zero size and then overwritten. Margins left as noMargin stay zero.
        val params = FrameLayout.LayoutParams(0, 0)
        if (width == matchParent) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else if (width == wrapContent) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            params.width = width
        }
        if (height == matchParent) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else if (height == wrapContent) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            params.height = height
        }
        if (leftMargin != noMargin) {
            params.leftMargin = leftMargin
        }
        if (topMargin != noMargin) {
            params.topMargin = topMargin
        }
        if (rightMargin != noMargin) {
            params.rightMargin = rightMargin
        }
        if (bottomMargin != noMargin) {
            params.bottomMargin = bottomMargin
        }
        view.layoutParams = params
    }

    fun setLinearLayoutParams(
        view: View,
        width: Int, height: Int,
        leftMargin: Int, topMargin: Int,
        rightMargin: Int, bottomMargin: Int,
    ) {
        // Follows the same sentinel rules as setFrameLayoutParams, but the result is a
        // LinearLayout.LayoutParams, so the view's parent should be a LinearLayout.
        val params = LinearLayout.LayoutParams(0, 0)
        if (width == matchParent) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else if (width == wrapContent) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            params.width = width
        }
        if (height == matchParent) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else if (height == wrapContent) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            params.height = height
        }
        if (leftMargin != noMargin) {
            params.leftMargin = leftMargin
        }
        if (topMargin != noMargin) {
            params.topMargin = topMargin
        }
        if (rightMargin != noMargin) {
            params.rightMargin = rightMargin
        }
        if (bottomMargin != noMargin) {
            params.bottomMargin = bottomMargin
        }
        view.layoutParams = params
    }

    /**
     * Only left and top margins come through this path. Right and bottom are always passed as
     * noMargin, so they stay zero.
     */
    fun setLayoutParamsByType(
        layoutType: Int,
        view: View,
        width: Int, height: Int,
        leftMargin: Int, topMargin: Int,
    ) {
        if (layoutType == layoutTypeView) {
            setViewGroupLayoutParams(view, width, height, leftMargin, topMargin)
        } else if (layoutType == layoutTypeFrame) {
            setFrameLayoutParams(view, width, height,
                leftMargin, topMargin, noMargin, noMargin)
        } else if (layoutType == layoutTypeLinear) {
            setLinearLayoutParams(view, width, height,
                leftMargin, topMargin, noMargin, noMargin)
        } else if (layoutType == layoutTypeRelative) {
            setRelativeLayoutParams(view, width, height,
                leftMargin, topMargin, noMargin, noMargin)
        }
    }

    fun setRelativeLayoutParams(
        view: View,
        width: Int, height: Int,
        leftMargin: Int, topMargin: Int,
        rightMargin: Int, bottomMargin: Int,
    ) {
        // Builds a RelativeLayout.LayoutParams with no rules, so the view is placed only by its
        // margins within the parent.
        val params = RelativeLayout.LayoutParams(0, 0)
        if (width == matchParent) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else if (width == wrapContent) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            params.width = width
        }
        if (height == matchParent) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else if (height == wrapContent) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            params.height = height
        }
        if (leftMargin != noMargin) {
            params.leftMargin = leftMargin
        }
        if (topMargin != noMargin) {
            params.topMargin = topMargin
        }
        if (rightMargin != noMargin) {
            params.rightMargin = rightMargin
        }
        if (bottomMargin != noMargin) {
            params.bottomMargin = bottomMargin
        }
        view.layoutParams = params
    }

    /**
     * Each entry is passed to addRule as a RelativeLayout rule verb and its anchor id or value.
     * Duplicate verbs cannot occur because the map holds one value per key.
     */
    fun setRelativeLayoutParamsWithRules(
        view: View,
        width: Int, height: Int,
        leftMargin: Int, topMargin: Int,
        rightMargin: Int, bottomMargin: Int,
        rules: HashMap<Int, Int>,
    ) {
        val params = RelativeLayout.LayoutParams(0, 0)
        if (width == matchParent) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else if (width == wrapContent) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            params.width = width
        }
        if (height == matchParent) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else if (height == wrapContent) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            params.height = height
        }
        if (leftMargin != noMargin) {
            params.leftMargin = leftMargin
        }
        if (topMargin != noMargin) {
            params.topMargin = topMargin
        }
        if (rightMargin != noMargin) {
            params.rightMargin = rightMargin
        }
        if (bottomMargin != noMargin) {
            params.bottomMargin = bottomMargin
        }
        if (rules.isNotEmpty()) {
            for (entry: Map.Entry<Int, Int> in rules.entries) {
                val key = entry.key
                val value = entry.value
                params.addRule(key, value)
            }
        }
        // Clearing empties the caller's map even when it was already empty. A caller that keeps
        // one map across calls must refill it each time.
        rules.clear()
        view.layoutParams = params
    }

    /**
     * Like setRelativeLayoutParamsWithRules, but it sets no margins, so all four stay zero. It
     * also clears the caller's rules map.
     */
    fun setRelativeRules(
        view: View,
        width: Int, height: Int,
        rules: HashMap<Int, Int>,
    ) {
        val params = RelativeLayout.LayoutParams(0, 0)
        if (width == matchParent) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else if (width == wrapContent) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            params.width = width
        }
        if (height == matchParent) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else if (height == wrapContent) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            params.height = height
        }
        if (rules.isNotEmpty()) {
            for (entry: Map.Entry<Int, Int> in rules.entries) {
                val key = entry.key
                val value = entry.value
                params.addRule(key, value)
            }
        }
        rules.clear()
        view.layoutParams = params
    }

    fun setViewGroupLayoutParams(
        view: View,
        width: Int, height: Int,
        leftMargin: Int, topMargin: Int,
    ) {
        // A plain ViewGroup.LayoutParams carries only width and height, and no margin fields exist
        // on it.
        val params = ViewGroup.LayoutParams(0, 0)
        if (width == matchParent) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else if (width == wrapContent) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            params.width = width
        }
        if (height == matchParent) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else if (height == wrapContent) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            params.height = height
        }
        view.layoutParams = params
    }
}
