/*
 * Converts sizes given in a 750 by 1334 design space into screen pixels, and turns those sizes
 * into LayoutParams for ViewGroup, FrameLayout, LinearLayout or RelativeLayout parents. The single
 * shared instance is created lazily and caches the screen size on the first scaling call. The
 * layout helpers take either a pixel value or one of the sentinels matchParent, wrapContent and
 * unsetMargin. They map the size sentinels to the platform constants and skip any margin equal to
 * unsetMargin. layoutByType and layoutByTypeWithMargins pick one of these helpers from a parent
 * type code.
 */
package com.dalnorel

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.dorlelor.utils.common.DensityUtils

class ParamsUtil private constructor() {
    /**
     * Type code 0 selects applySizeLayout in the dispatchers; this private var is never reassigned
     * in this class.
     */
    private var typeGroup = 0
    private var screenWidth = 0
    private var screenHeight = 0
    /**
     * When true, a scaling call halves the design value and converts it as dp through DensityUtils
     * instead of applying the screen ratio.
     */
    private var useCompatScale = false
    private val typeFrame = 1
    private val typeLinear = 2
    private val typeRelative = 3
    /**
     * These are size sentinels, so a literal pixel size of 10000 or 10001 cannot be requested: the
     * helpers turn those values into MATCH_PARENT and WRAP_CONTENT.
     */
    private val matchParent = 10000
    private val wrapContent = 10001
    /**
     * A margin of exactly -10000 counts as not given and leaves the margin in the new LayoutParams
     * at its default of 0.
     */
    private val unsetMargin = -10000
    /**
     * The design canvas: results scale in proportion to the real screen, so a design width of 750
     * maps to the full screen width.
     */
    private val designWidth = 750f
    private val designHeight = 1334f
    /**
     * Used only on the compat path, where a design value of 88 becomes 44 dp before dp2px.
     */
    private val dpDivisor = 2

    companion object {
        /**
         * SYNCHRONIZED lazy creates the object once even if several threads ask at the same time;
         * with the private constructor, instance is the only way to get one.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ParamsUtil()
        }

        val instance: ParamsUtil
            get() = instanceLazy.value
    }

    fun ensureScreenSize() {
        // Re-reads the size while either dimension is still 0 or negative, so a failed read is
        // retried on the next scaling call. Once both values are positive, this class never
        // refreshes them.
        if (screenWidth <= 0 || screenHeight <= 0) {
            val appContext = ContextHolder.INSTANCE
            screenWidth = DisplayUtils.getScreenWidth(appContext.getContext())
            screenHeight = DisplayUtils.getScreenHeight(appContext.getContext())
        }
    }

    fun getUnsetMargin(): Int {
        return unsetMargin
    }

    fun getMatchParent(): Int {
        return matchParent
    }

    fun getWrapContent(): Int {
        return wrapContent
    }

    /**
     * Only the linear and relative codes have getters; callers pass 0 or 1 directly for the group
     * and frame codes.
     */
    fun getTypeLinear(): Int {
        return typeLinear
    }

    fun getTypeRelative(): Int {
        return typeRelative
    }

    /**
     * Returns 0 until ensureScreenSize or a scaling call has filled it in.
     */
    fun getScreenWidth(): Int {
        return screenWidth
    }

    fun getScreenHeight(): Int {
        return screenHeight
    }

    /**
     * Plain ratio: 108 on the 750 design width across a 1080 px screen gives 108 / 750 * 1080 =
     * 155.52.
     */
    fun scaleValue(value: Float, designValue: Float, screenValue: Float): Float {
        return value / designValue * screenValue
    }

    fun scaleHeight(value: Float): Int {
        ensureScreenSize()
        return if (useCompatScale) {
            DensityUtils.dp2px(ContextHolder.INSTANCE.getContext(), value / dpDivisor)
        } else {
            // toInt truncates toward zero, so 88 on a 2340 px high screen gives 154.36 and returns
            // 154.
            scaleValue(value, designHeight, screenHeight.toFloat()).toInt()
        }
    }

    fun scaleWidth(value: Float): Int {
        ensureScreenSize()
        return if (useCompatScale) {
            DensityUtils.dp2px(ContextHolder.INSTANCE.getContext(), value / dpDivisor)
        } else {
            // The same ratio against the width: 10 on a 1080 px wide screen gives 14.4 and returns
            // 14.
            scaleValue(value, designWidth, screenWidth.toFloat()).toInt()
        }
    }

    /**
     * The Float variants keep the fraction; setTextStyle uses this one for text sizes.
     */
    fun scaleHeightF(value: Float): Float {
        ensureScreenSize()
        return if (useCompatScale) {
            DensityUtils.dp2px(ContextHolder.INSTANCE.getContext(), value / dpDivisor).toFloat()
        } else {
            scaleValue(value, designHeight, screenHeight.toFloat())
        }
    }

    fun scaleWidthF(value: Float): Float {
        ensureScreenSize()
        return if (useCompatScale) {
            DensityUtils.dp2px(ContextHolder.INSTANCE.getContext(), value / dpDivisor).toFloat()
        } else {
            scaleValue(value, designWidth, screenWidth.toFloat())
        }
    }

    fun getSmallSpacing(): Int {
        // Small values shrink or round away: 2 stays 2 on a 1334 px high screen, while on a 2340
        // px screen 3.51 truncates to 3.
        return scaleHeight(2f)
    }

    fun getTitleHeight(): Int {
        return scaleHeight(88f)
    }

    /**
     * Turns null into an empty string, so callers can use the result without a null check.
     */
    fun nullToEmpty(value: String?): String {
        return value ?: ""
    }

    fun setTextStyle(textView: TextView, color: Int, textSizePx: Float) {
        textView.setTextColor(color)
        // textSizePx is a design value: it is scaled by screen height and applied as raw pixels,
        // so the system font scale does not change it. For example, 28 on a 2340 px screen gives
        // about 49.1 px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, instance.scaleHeightF(textSizePx))
    }

    /**
     * Sets a fill-only rounded rectangle: stroke colour and width are set to 0, all four corners
     * share radiusPx, and the flag is passed unchanged to setPillShape.
     */
    fun setRoundBackground(view: View, color: Int, radiusPx: Float, isHorizontalGradient: Boolean) {
        val drawable = RoundRectDrawable()
        drawable.setFillColor(color)
        drawable.setStrokeColor(0)
        drawable.setCornerRadii(radiusPx, radiusPx, radiusPx, radiusPx)
        drawable.setStrokeWidth(0f)
        drawable.setPillShape(isHorizontalGradient)
        view.background = drawable
    }

    /**
     * Works like setRoundBackground but takes a stroke colour and width from the caller; radius
     * and stroke are used as given and are not scaled here.
     */
    fun setStrokeBackground(view: View, fillColor: Int, strokeColor: Int, radiusPx: Float, strokePx: Float, isHorizontalGradient: Boolean) {
        val drawable = RoundRectDrawable()
        drawable.setFillColor(fillColor)
        drawable.setStrokeColor(strokeColor)
        drawable.setCornerRadii(radiusPx, radiusPx, radiusPx, radiusPx)
        drawable.setStrokeWidth(strokePx)
        drawable.setPillShape(isHorizontalGradient)
        view.background = drawable
    }

    /**
     * Builds plain MarginLayoutParams with only the left and top margins, for parents that need no
     * specialised params. Sizes other than the sentinels are taken as raw pixels, so callers scale
     * them first; platform values such as ViewGroup.LayoutParams.MATCH_PARENT (-1) also pass
     * through unchanged.
     */
    fun applySizeLayout(view: View, widthValue: Int, heightValue: Int, leftMargin: Int, topMargin: Int) {
        val params = ViewGroup.MarginLayoutParams(0, 0)
        when (widthValue) {
            matchParent -> params.width = ViewGroup.LayoutParams.MATCH_PARENT
            wrapContent -> params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            else -> params.width = widthValue
        }
        when (heightValue) {
            matchParent -> params.height = ViewGroup.LayoutParams.MATCH_PARENT
            wrapContent -> params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            else -> params.height = heightValue
        }
        // A skipped margin stays 0 because the params object was just created.
        if (leftMargin != unsetMargin) {
            params.leftMargin = leftMargin
        }
        if (topMargin != unsetMargin) {
            params.topMargin = topMargin
        }
        view.layoutParams = params
    }

    /**
     * Same size and margin mapping as applySizeLayout, but for a FrameLayout parent and with all
     * four margins.
     */
    fun layoutFrame(view: View, widthValue: Int, heightValue: Int, leftMargin: Int, topMargin: Int, rightMargin: Int, bottomMargin: Int) {
        val params = FrameLayout.LayoutParams(0, 0)
        when (widthValue) {
            matchParent -> params.width = ViewGroup.LayoutParams.MATCH_PARENT
            wrapContent -> params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            else -> params.width = widthValue
        }
        when (heightValue) {
            matchParent -> params.height = ViewGroup.LayoutParams.MATCH_PARENT
            wrapContent -> params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            else -> params.height = heightValue
        }
        if (leftMargin != unsetMargin) {
            params.leftMargin = leftMargin
        }
        if (topMargin != unsetMargin) {
            params.topMargin = topMargin
        }
        if (rightMargin != unsetMargin) {
            params.rightMargin = rightMargin
        }
        if (bottomMargin != unsetMargin) {
            params.bottomMargin = bottomMargin
        }
        view.layoutParams = params
    }

    fun layoutLinear(view: View, widthValue: Int, heightValue: Int, leftMargin: Int, topMargin: Int, rightMargin: Int, bottomMargin: Int) {
        val params = LinearLayout.LayoutParams(0, 0)
        when (widthValue) {
            matchParent -> params.width = ViewGroup.LayoutParams.MATCH_PARENT
            wrapContent -> params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            else -> params.width = widthValue
        }
        when (heightValue) {
            matchParent -> params.height = ViewGroup.LayoutParams.MATCH_PARENT
            wrapContent -> params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            else -> params.height = heightValue
        }
        if (leftMargin != unsetMargin) {
            params.leftMargin = leftMargin
        }
        if (topMargin != unsetMargin) {
            params.topMargin = topMargin
        }
        if (rightMargin != unsetMargin) {
            params.rightMargin = rightMargin
        }
        if (bottomMargin != unsetMargin) {
            params.bottomMargin = bottomMargin
        }
        view.layoutParams = params
    }

    /**
     * The weight is set only when positive; 0 or a negative value leaves the default of 0. No
     * margins are applied.
     */
    fun layoutLinearWeight(view: View, widthValue: Int, heightValue: Int, weight: Float) {
        val params = LinearLayout.LayoutParams(0, 0)
        when (widthValue) {
            matchParent -> params.width = ViewGroup.LayoutParams.MATCH_PARENT
            wrapContent -> params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            else -> params.width = widthValue
        }
        when (heightValue) {
            matchParent -> params.height = ViewGroup.LayoutParams.MATCH_PARENT
            wrapContent -> params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            else -> params.height = heightValue
        }
        if (weight > 0f) {
            params.weight = weight
        }
        view.layoutParams = params
    }

    /**
     * Unlike layoutLinearWeight, this stores the weight as given, including 0 or a negative value.
     */
    fun layoutLinearWithWeight(view: View, widthValue: Int, heightValue: Int, leftMargin: Int, topMargin: Int, rightMargin: Int, bottomMargin: Int, weight: Float) {
        val params = LinearLayout.LayoutParams(0, 0)
        when (widthValue) {
            matchParent -> params.width = ViewGroup.LayoutParams.MATCH_PARENT
            wrapContent -> params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            else -> params.width = widthValue
        }
        when (heightValue) {
            matchParent -> params.height = ViewGroup.LayoutParams.MATCH_PARENT
            wrapContent -> params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            else -> params.height = heightValue
        }
        if (leftMargin != unsetMargin) {
            params.leftMargin = leftMargin
        }
        if (topMargin != unsetMargin) {
            params.topMargin = topMargin
        }
        if (rightMargin != unsetMargin) {
            params.rightMargin = rightMargin
        }
        if (bottomMargin != unsetMargin) {
            params.bottomMargin = bottomMargin
        }
        params.weight = weight
        view.layoutParams = params
    }

    /**
     * Sets sizes and margins only; setRelativeLayout does the same and also applies positioning
     * rules.
     */
    fun layoutRelative(view: View, widthValue: Int, heightValue: Int, leftMargin: Int, topMargin: Int, rightMargin: Int, bottomMargin: Int) {
        val params = RelativeLayout.LayoutParams(0, 0)
        when (widthValue) {
            matchParent -> params.width = ViewGroup.LayoutParams.MATCH_PARENT
            wrapContent -> params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            else -> params.width = widthValue
        }
        when (heightValue) {
            matchParent -> params.height = ViewGroup.LayoutParams.MATCH_PARENT
            wrapContent -> params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            else -> params.height = heightValue
        }
        if (leftMargin != unsetMargin) {
            params.leftMargin = leftMargin
        }
        if (topMargin != unsetMargin) {
            params.topMargin = topMargin
        }
        if (rightMargin != unsetMargin) {
            params.rightMargin = rightMargin
        }
        if (bottomMargin != unsetMargin) {
            params.bottomMargin = bottomMargin
        }
        view.layoutParams = params
    }

    /**
     * Each map entry becomes addRule(verb, subject), for example BELOW mapped to an anchor view
     * id, or CENTER_IN_PARENT mapped to RelativeLayout.TRUE. The map is then cleared, so one map
     * can be reused across views, but the caller must put its entries again before the next call.
     */
    fun setRelativeLayout(view: View, widthValue: Int, heightValue: Int, leftMargin: Int, topMargin: Int, rightMargin: Int, bottomMargin: Int, rules: HashMap<Int, Int>) {
        val params = RelativeLayout.LayoutParams(0, 0)
        when (widthValue) {
            matchParent -> params.width = ViewGroup.LayoutParams.MATCH_PARENT
            wrapContent -> params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            else -> params.width = widthValue
        }
        when (heightValue) {
            matchParent -> params.height = ViewGroup.LayoutParams.MATCH_PARENT
            wrapContent -> params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            else -> params.height = heightValue
        }
        if (leftMargin != unsetMargin) {
            params.leftMargin = leftMargin
        }
        if (topMargin != unsetMargin) {
            params.topMargin = topMargin
        }
        if (rightMargin != unsetMargin) {
            params.rightMargin = rightMargin
        }
        if (bottomMargin != unsetMargin) {
            params.bottomMargin = bottomMargin
        }
        if (rules.size > 0) {
            for ((key, value) in rules) {
                params.addRule(key, value)
            }
        }
        // Runs even when the map was empty, so the caller's map is always left empty.
        rules.clear()
        view.layoutParams = params
    }

    /**
     * Same rule handling as setRelativeLayout but without margins; the map passed in is emptied as
     * well.
     */
    fun setRelativeRules(view: View, widthValue: Int, heightValue: Int, rules: HashMap<Int, Int>) {
        val params = RelativeLayout.LayoutParams(0, 0)
        when (widthValue) {
            matchParent -> params.width = ViewGroup.LayoutParams.MATCH_PARENT
            wrapContent -> params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            else -> params.width = widthValue
        }
        when (heightValue) {
            matchParent -> params.height = ViewGroup.LayoutParams.MATCH_PARENT
            wrapContent -> params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            else -> params.height = heightValue
        }
        if (rules.size > 0) {
            for ((key, value) in rules) {
                params.addRule(key, value)
            }
        }
        rules.clear()
        view.layoutParams = params
    }

    /**
     * Codes 0 to 3 pick ViewGroup, FrameLayout, LinearLayout or RelativeLayout params. Any other
     * code matches no branch and leaves the view's current layout params untouched. Right and
     * bottom margins are passed as unsetMargin, so they stay 0.
     */
    fun layoutByType(layoutType: Int, view: View, widthValue: Int, heightValue: Int, leftMargin: Int, topMargin: Int) {
        when (layoutType) {
            typeGroup -> applySizeLayout(view, widthValue, heightValue, leftMargin, topMargin)
            typeFrame -> layoutFrame(view, widthValue, heightValue, leftMargin, topMargin, unsetMargin, unsetMargin)
            typeLinear -> layoutLinear(view, widthValue, heightValue, leftMargin, topMargin, unsetMargin, unsetMargin)
            typeRelative -> layoutRelative(view, widthValue, heightValue, leftMargin, topMargin, unsetMargin, unsetMargin)
        }
    }

    /**
     * For type 0, the right and bottom margins are dropped, because applySizeLayout accepts only
     * left and top.
     */
    fun layoutByTypeWithMargins(layoutType: Int, view: View, widthValue: Int, heightValue: Int, leftMargin: Int, topMargin: Int, rightMargin: Int, bottomMargin: Int) {
        when (layoutType) {
            typeGroup -> applySizeLayout(view, widthValue, heightValue, leftMargin, topMargin)
            typeFrame -> layoutFrame(view, widthValue, heightValue, leftMargin, topMargin, rightMargin, bottomMargin)
            typeLinear -> layoutLinear(view, widthValue, heightValue, leftMargin, topMargin, rightMargin, bottomMargin)
            typeRelative -> layoutRelative(view, widthValue, heightValue, leftMargin, topMargin, rightMargin, bottomMargin)
        }
    }
}
