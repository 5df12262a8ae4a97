/*
 * Converts sizes given in design units into pixels for the current screen, and builds or updates
 * the layout params and backgrounds of views created in code. Each conversion re-measures the
 * screen, sorts it into a short and a long side, and passes the value to Dimens.scale. Widths are
 * scaled against a 750-unit design width and the short side, heights against a 1334-unit design
 * height and the long side. The layout setters take a parent-type code and sizes or margins that
 * may be marker numbers, then build or edit the matching LayoutParams. One lazily created instance
 * holds the measured sides, and the long alias list near the end forwards to these core methods.
 */
package com.valtarex.utils

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.valtarex.ThemeColors
import com.zalrabex.bl.base.AppContext
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.DensityUtils
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.bl.view.custom_view.CustomDrawable
import java.util.HashMap
import kotlin.LazyThreadSafetyMode

/**
 * The constructor is private, so every caller goes through the companion's instance. The screen
 * sides stored by one conversion are then what later reads of shortSide, gCurShortSide and
 * gCurLongSide return.
 */
class ParamsUtil private constructor() {

    @get:JvmName("shortSideValue")
    var shortSide: Int = 0
        private set
    /**
     * Larger screen dimension in pixels, refreshed together with shortSide on every conversion; ph
     * and phi scale against it.
     */
    private var longSide: Int = 0
    /**
     * When true, the four conversions skip Dimens.scale. They divide the design value by density
     * instead and convert the result as dp through DensityUtils.
     */
    private var flexibleScale: Boolean = false
    /**
     * Parent-type codes read by pLayoutZoom, pNoCalLayout and the p1Zoom and pZoomXYLayout
     * dispatchers: 0 plain ViewGroup params, 1 FrameLayout, 2 LinearLayout, 3 RelativeLayout. With
     * any other number those dispatchers leave the view's params unchanged.
     */
    @get:JvmName("typePlainValue")
    val typePlain: Int = 0
    @get:JvmName("typeFrameValue")
    val typeFrame: Int = 1
    @get:JvmName("typeLinearValue")
    val typeLinear: Int = 2
    @get:JvmName("typeRelativeValue")
    val typeRelative: Int = 3
    // Marker values: translated to MATCH_PARENT / WRAP_CONTENT, or meaning "leave unset"
    @get:JvmName("matchParentValue")
    val matchParent: Int = 10000
    /**
     * Every builder turns 10001 into ViewGroup.LayoutParams.WRAP_CONTENT (-2) and 10000 into
     * MATCH_PARENT (-1). Neither number can therefore be used as a literal pixel size.
     */
    @get:JvmName("wrapContentValue")
    val wrapContent: Int = 10001
    /**
     * A margin or gravity of -10000 leaves that field alone: 0 on freshly built params, the
     * previous value on params being edited. pUpdateLayoutParams also accepts it for width and
     * height, to keep the old size.
     */
    @get:JvmName("undefinedValueValue")
    val undefinedValue: Int = -10000
    // Design size the layout values are given in
    private val widthBase = 750.0f
    /**
     * Long-side counterpart of widthBase: heights are given against a 1334-unit design height.
     */
    private val heightBase = 1334.0f
    /**
     * Divisor applied before dp2px in the flexibleScale branch; a design value of 30 becomes 15
     * dp.
     */
    private val density: Int = 2

    /**
     * All the access names below return the same object, created once on first use of any of them.
     */
    companion object {
        /**
         * SYNCHRONIZED mode lets only one of several threads that arrive first build the instance.
         * The others wait and receive that same object.
         */
        @get:JvmName("instanceValue")
        val instance: ParamsUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ParamsUtil() }

        // The same instance under the names the callers use.
        @JvmStatic fun getInstance(): ParamsUtil = instance
        /** ParamsUtil() in the callers: the one instance */
        operator fun invoke(): ParamsUtil = instance
        /**
         * More aliases of the one instance; getModePlain also returns the instance itself, not a
         * type code.
         */
        @JvmStatic fun getLazyInstance(): ParamsUtil = instance
        @JvmStatic fun getInstanceLazy(): ParamsUtil = instance
        @JvmStatic fun getModePlain(): ParamsUtil = instance
        @get:JvmName("lazyInstanceAlias") val lazyInstance: ParamsUtil get() = instance
        @get:JvmName("instanceLazyAlias") val instanceLazy: ParamsUtil get() = instance
    }

    /**
     * Reads the current screen width and height and stores the smaller as shortSide, whatever the
     * orientation. Example: 1080×1920 in portrait and 1920×1080 in landscape both give shortSide
     * 1080 and longSide 1920, so a design width converts to the same pixels after rotation. Equal
     * sides take the first branch and set both fields to the same value.
     */
    private fun updateScreenSize() {
        val curSW: Int = ScreenUtils.getScreenWidth(AppContext.getContext())
        val curSH: Int = ScreenUtils.getScreenHeight(AppContext.getContext())
        // Logged on every call, and every conversion calls this.
        Logger.log("Param", "curSW:$curSW  curSH:$curSH")
        if (curSW <= curSH) {
            shortSide = curSW
            longSide = curSH
        } else {
            shortSide = curSH
            longSide = curSW
        }
    }

    /**
     * Null becomes the empty string; any other string is returned as is.
     */
    fun safeString(s: String?): String = s ?: ""

    /**
     * Computes numerator × multiplier ÷ divisor and returns 0 instead of dividing by zero.
     * Example: (30, 2, 3) gives 20.0, and (30, 2, 0) gives 0.0.
     */
    fun proportion(numerator: Float, multiplier: Float, divisor: Float): Float {
        return if (divisor != 0.0f) numerator * multiplier / divisor else 0.0f
    }

    // Scales a design value by the short screen side
    fun pw(width: Float): Float {
        // Re-measures first, so the result follows the current screen size. It then passes the
        // value, the 750 design width and the short side to Dimens.scale and returns that Float
        // unrounded; pwi is the Int form.
        updateScreenSize()
        if (flexibleScale) return DensityUtils.dp2px(AppContext.context, width / density).toFloat()
        return Dimens.scale(width, widthBase, shortSide)
    }

    // Scales a design value by the long screen side
    fun ph(height: Float): Float {
        // Same steps as pw, but against the 1334 design height and the long side, so vertical
        // sizes follow the screen's longer dimension.
        updateScreenSize()
        if (flexibleScale) return DensityUtils.dp2px(AppContext.context, height / density).toFloat()
        return Dimens.scale(height, heightBase, longSide)
    }

    /**
     * Int form of pw: toInt truncates the scaled Float toward zero, so 12.9 becomes 12. In the
     * flexibleScale branch the Int from dp2px is returned directly.
     */
    fun pwi(width: Float): Int {
        updateScreenSize()
        if (flexibleScale) return DensityUtils.dp2px(AppContext.context, width / density)
        return Dimens.scale(width, widthBase, shortSide).toInt()
    }

    /**
     * Int form of ph, truncated the same way as pwi.
     */
    fun phi(height: Float): Int {
        updateScreenSize()
        if (flexibleScale) return DensityUtils.dp2px(AppContext.context, height / density)
        return Dimens.scale(height, heightBase, longSide).toInt()
    }

    /**
     * Converts the same design value both ways and returns the smaller pixel count, so the result
     * fits within either axis's scaling. On a tie the height result is returned, which is the same
     * number.
     */
    fun getMinimumPx(value: Float): Int {
        updateScreenSize()
        val heightPx = phi(value)
        val widthPx = pwi(value)
        return if (widthPx < heightPx) widthPx else heightPx
    }

    /**
     * Float counterpart of getMinimumPx; no truncation, and a tie returns the ph result.
     */
    fun getMinimumPxF(value: Float): Float {
        updateScreenSize()
        val heightPx = ph(value)
        val widthPx = pw(value)
        return if (widthPx < heightPx) widthPx else heightPx
    }

    /**
     * Applies one radius to all four corners and passes everything else to pzoomBackground
     * unchanged. The radius and stroke width are pixels as given, not design units.
     */
    fun pzoomStroke(v: View, color: Int, strokeColor: Int, radius: Float, strokeWidth: Float, dashFlag: Boolean) {
        pzoomBackground(v, color, strokeColor, radius, radius, radius, radius, strokeWidth, dashFlag)
    }

    /**
     * Pixel corner radius for a design value of 8, scaled by width; pProcessedStyle and
     * pUnProcessedStyle both use it.
     */
    fun pzoomRadius(): Float = pw(8.0f)

    /**
     * Type-code getters for callers: plain 0, frame 1 and relative 3 here. The linear code comes
     * from gLinearOrientation further down.
     */
    fun gPlainType(): Int = typePlain

    fun gInitFrameType(): Int = typeFrame

    fun gRelativeType(): Int = typeRelative

    /**
     * These return the marker numbers 10000 and 10001, which only this class's builders translate;
     * the platform constants are -1 and -2.
     */
    fun gMatch(): Int = matchParent

    fun gWrap(): Int = wrapContent

    /**
     * Fixed design values converted with phi on every call. lineHeight and titleHeight further
     * down forward to px1 and px88.
     */
    fun px1(): Int = phi(1.0f)

    fun px2(): Int = phi(2.0f)

    fun px5(): Int = phi(5.0f)

    fun px10(): Int = phi(10.0f)

    fun px88(): Int = phi(88.0f)

    /**
     * gZoom30 and gZoom20 convert by width and truncate to Int, while gZoom28 and gZoom34 convert
     * by height and stay Float. textSize() and getTextStyle() further down return gZoom34 and
     * gZoom28.
     */
    fun gZoom30(): Int = pw(30.0f).toInt()

    fun gZoom28(): Float = ph(28.0f)

    fun gZoom34(): Float = ph(34.0f)

    fun gZoom20(): Int = pw(20.0f).toInt()

    /**
     * Return the sides stored by the last conversion without re-measuring; both read 0 before any
     * conversion has run.
     */
    fun gCurShortSide(): Int = shortSide

    fun gCurLongSide(): Int = longSide

    fun pzoomBackground(
        v: View,
        solidColor: Int,
        strokeColor: Int,
        leftTop: Float,
        rightTop: Float,
        rightBottom: Float,
        leftBottom: Float,
        strokeWidth: Float,
        dashFlag: Boolean
    ) {
        // Builds a new CustomDrawable on every call and sets it as the view's background,
        // replacing any earlier one. Corner radii go in clockwise order from top-left: leftTop,
        // rightTop, rightBottom, leftBottom. All sizes are pixels as given.
        val drawable = CustomDrawable()
        drawable.setSolidColor(solidColor)
        drawable.setStrokeColor(strokeColor)
        drawable.setRadii(leftTop, rightTop, rightBottom, leftBottom)
        drawable.setStrokeWidth(strokeWidth)
        drawable.setDashed(dashFlag)
        v.setBackground(drawable)
    }

    /**
     * Inactive look: clicks are turned off and the text is gray. The background gets a light pink
     * fill, a light gray stroke color at zero stroke width, and corners of pzoomRadius. Each call
     * replaces the view's background.
     */
    fun pProcessedStyle(v: TextView) {
        v.setClickable(false)
        v.setTextColor(ThemeColors.colorTextGray)
        pzoomStroke(v, ThemeColors.colorPinkLight, ThemeColors.colorGrayLight, pzoomRadius(), 0.0f, false)
    }

    /**
     * Active look: clickable, with white text, and the same slate colour for both fill and stroke.
     */
    fun pUnProcessedStyle(v: TextView) {
        v.setClickable(true)
        v.setTextColor(ThemeColors.colorWhite)
        pzoomStroke(v, ThemeColors.colorSlateLight, ThemeColors.colorSlateLight, pzoomRadius(), 0.0f, false)
    }

    /**
     * Returns typeLinear, the code 2.
     */
    fun gLinearOrientation(): Int = typeLinear

    /**
     * Returns -10000, the unset marker.
     */
    fun gUnDefined(): Int = undefinedValue

    /**
     * Fill only: stroke color 0 and stroke width 0, with the same radius on every corner.
     */
    fun pRadiusBackground(v: View, color: Int, radius: Float, dashFlag: Boolean) {
        pzoomBackground(v, color, 0, radius, radius, radius, radius, 0.0f, dashFlag)
    }

    /**
     * Square corners with a stroke of the given width; the dash flag is always passed as true.
     */
    fun pBackground(v: View, color: Int, strokeColor: Int, strokeWidth: Float) {
        pzoomBackground(v, color, strokeColor, 0.0f, 0.0f, 0.0f, 0.0f, strokeWidth, true)
    }

    /**
     * The size is taken as raw pixels and not converted; pass a value already scaled, for example
     * one from ph.
     */
    fun pTextColorSize(v: TextView, color: Int, textSize: Float) {
        v.setTextColor(color)
        v.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    /**
     * Same as pTextColorSize, but the size is a design value converted through ph on the
     * singleton. For example, a design 28 gives the same pixels as gZoom28().
     */
    fun pTextView(v: TextView, color: Int, textSize: Float) {
        v.setTextColor(color)
        v.setTextSize(TypedValue.COMPLEX_UNIT_PX, instance.ph(textSize))
    }

    // Plain ViewGroup params: the margins are not applied
    fun pLayoutParams(
        v: View,
        width: Int,
        height: Int,
        leftMargin: Int,
        topMargin: Int
    ) {
        // Builds fresh params starting at 0×0, so any earlier params the view had are dropped.
        // This base type has no margin fields at all.
        val layoutParams = ViewGroup.LayoutParams(0, 0)
        // Width marker translation: 10000 → MATCH_PARENT (-1), 10001 → WRAP_CONTENT (-2), and any
        // other number is taken as pixels, so 240 stays 240.
        when (width) {
            matchParent -> layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            wrapContent -> layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            else -> layoutParams.width = width
        }
        when (height) {
            matchParent -> layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            wrapContent -> layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            else -> layoutParams.height = height
        }
        // setLayoutParams stores the params and makes the view request a new layout.
        v.setLayoutParams(layoutParams)
    }

    fun pUpdateLayoutParams(
        v: View,
        width: Int,
        height: Int,
        leftMargin: Int,
        topMargin: Int
    ) {
        // Edits the params the view already has instead of building new ones, so their type and
        // any fields not passed keep their values. The view must already have params. Width and
        // height are written as raw numbers unless they equal -10000, so pass platform values such
        // as -1 here.
        val layoutParams = v.getLayoutParams()
        if (width != undefinedValue) layoutParams.width = width
        if (height != undefinedValue) layoutParams.height = height
        // Margins are written only when the params are Frame, Linear or Relative params. For any
        // other type, such as plain ViewGroup params, the margins passed are ignored.
        when (layoutParams) {
            is FrameLayout.LayoutParams -> {
                if (leftMargin != undefinedValue) layoutParams.leftMargin = leftMargin
                if (topMargin != undefinedValue) layoutParams.topMargin = topMargin
            }
            is LinearLayout.LayoutParams -> {
                if (leftMargin != undefinedValue) layoutParams.leftMargin = leftMargin
                if (topMargin != undefinedValue) layoutParams.topMargin = topMargin
            }
            is RelativeLayout.LayoutParams -> {
                if (leftMargin != undefinedValue) layoutParams.leftMargin = leftMargin
                if (topMargin != undefinedValue) layoutParams.topMargin = topMargin
            }
        }
        // Setting the same object back is what makes the view lay out again with the edited
        // values.
        v.setLayoutParams(layoutParams)
    }

    fun pUpdateLinearParams(
        v: View,
        width: Int,
        height: Int,
        leftMargin: Int,
        topMargin: Int,
        rightMargin: Int,
        bottomMargin: Int
    ) {
        // Edits the view's existing LinearLayout params, translating the size markers and allowing
        // all four margins. The cast requires the current params to be LinearLayout params; any
        // other type, or none, makes it throw.
        val layoutParams = v.getLayoutParams() as LinearLayout.LayoutParams
        when (width) {
            matchParent -> layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            wrapContent -> layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            else -> layoutParams.width = width
        }
        when (height) {
            matchParent -> layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            wrapContent -> layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            else -> layoutParams.height = height
        }
        // A margin of -10000 keeps its previous value, so a caller can change a single side.
        if (leftMargin != undefinedValue) layoutParams.leftMargin = leftMargin
        if (topMargin != undefinedValue) layoutParams.topMargin = topMargin
        if (rightMargin != undefinedValue) layoutParams.rightMargin = rightMargin
        if (bottomMargin != undefinedValue) layoutParams.bottomMargin = bottomMargin
        v.setLayoutParams(layoutParams)
    }

    fun pUpdateRelativeParams(
        v: View,
        width: Int,
        height: Int,
        leftMargin: Int,
        topMargin: Int,
        rightMargin: Int,
        bottomMargin: Int,
        map: HashMap<Int, Int>
    ) {
        // Edits the view's existing RelativeLayout params, and the cast throws for any other type
        // or for missing params. New rules are added on top of those already present, so a rule
        // set earlier for another verb stays.
        val layoutParams = v.getLayoutParams() as RelativeLayout.LayoutParams
        when (width) {
            matchParent -> layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            wrapContent -> layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            else -> layoutParams.width = width
        }
        when (height) {
            matchParent -> layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            wrapContent -> layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            else -> layoutParams.height = height
        }
        if (leftMargin != undefinedValue) layoutParams.leftMargin = leftMargin
        if (topMargin != undefinedValue) layoutParams.topMargin = topMargin
        if (rightMargin != undefinedValue) layoutParams.rightMargin = rightMargin
        if (bottomMargin != undefinedValue) layoutParams.bottomMargin = bottomMargin
        // Each entry becomes one addRule(verb, subject) call: the key is the rule verb and the
        // value its anchor view id or flag. HashMap order is unspecified, which does not matter
        // because each verb has its own slot.
        if (map.size > 0) {
            for ((verb, subject) in map) layoutParams.addRule(verb, subject)
        }
        // The caller's map is emptied after use, so the same map can be refilled for the next
        // view. Callers cannot read their rules back afterwards.
        map.clear()
        v.setLayoutParams(layoutParams)
    }

    fun pLayoutParamsFrame(
        v: View,
        width: Int,
        height: Int,
        leftMargin: Int,
        topMargin: Int,
        rightMargin: Int,
        bottomMargin: Int
    ) {
        // New FrameLayout params from 0×0: margins not passed stay 0, and gravity stays at its
        // default.
        val layoutParams = FrameLayout.LayoutParams(0, 0)
        when (width) {
            matchParent -> layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            wrapContent -> layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            else -> layoutParams.width = width
        }
        when (height) {
            matchParent -> layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            wrapContent -> layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            else -> layoutParams.height = height
        }
        // Left and right are written both as absolute margins and as start/end margins, so the
        // value holds whichever one the layout resolves with. In a right-to-left layout, start is
        // the right side, so the left value then appears on the right.
        if (leftMargin != undefinedValue) {
            layoutParams.leftMargin = leftMargin
            layoutParams.setMarginStart(leftMargin)
        }
        if (topMargin != undefinedValue) layoutParams.topMargin = topMargin
        if (rightMargin != undefinedValue) {
            layoutParams.rightMargin = rightMargin
            layoutParams.setMarginEnd(rightMargin)
        }
        if (bottomMargin != undefinedValue) layoutParams.bottomMargin = bottomMargin
        v.setLayoutParams(layoutParams)
    }

    fun pLayoutParamsRelative(
        v: View,
        width: Int,
        height: Int,
        leftMargin: Int,
        topMargin: Int,
        rightMargin: Int,
        bottomMargin: Int
    ) {
        // Same build as pLayoutParamsFrame, but with RelativeLayout params and no rules.
        // pParamsRelative is the variant that also adds rules.
        val layoutParams = RelativeLayout.LayoutParams(0, 0)
        when (width) {
            matchParent -> layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            wrapContent -> layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            else -> layoutParams.width = width
        }
        when (height) {
            matchParent -> layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            wrapContent -> layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            else -> layoutParams.height = height
        }
        if (leftMargin != undefinedValue) {
            layoutParams.leftMargin = leftMargin
            layoutParams.setMarginStart(leftMargin)
        }
        if (topMargin != undefinedValue) layoutParams.topMargin = topMargin
        if (rightMargin != undefinedValue) {
            layoutParams.rightMargin = rightMargin
            layoutParams.setMarginEnd(rightMargin)
        }
        if (bottomMargin != undefinedValue) layoutParams.bottomMargin = bottomMargin
        v.setLayoutParams(layoutParams)
    }

    fun pLinearSpace(
        v: View,
        width: Int,
        height: Int,
        leftMargin: Int,
        topMargin: Int,
        rightMargin: Int,
        bottomMargin: Int
    ) {
        // LinearLayout params with weight 0 and default gravity. pLayoutZoom and pNoCalLayout use
        // this overload for the linear type.
        val layoutParams = LinearLayout.LayoutParams(0, 0)
        when (width) {
            matchParent -> layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            wrapContent -> layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            else -> layoutParams.width = width
        }
        when (height) {
            matchParent -> layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            wrapContent -> layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            else -> layoutParams.height = height
        }
        if (leftMargin != undefinedValue) {
            layoutParams.leftMargin = leftMargin
            layoutParams.setMarginStart(leftMargin)
        }
        if (topMargin != undefinedValue) layoutParams.topMargin = topMargin
        if (rightMargin != undefinedValue) {
            layoutParams.rightMargin = rightMargin
            layoutParams.setMarginEnd(rightMargin)
        }
        if (bottomMargin != undefinedValue) layoutParams.bottomMargin = bottomMargin
        v.setLayoutParams(layoutParams)
    }

    fun pLinearSpace(
        v: View,
        width: Int,
        height: Int,
        weight: Float
    ) {
        // Size and weight only; every margin stays 0.
        val layoutParams = LinearLayout.LayoutParams(0, 0)
        when (width) {
            matchParent -> layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            wrapContent -> layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            else -> layoutParams.width = width
        }
        when (height) {
            matchParent -> layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            wrapContent -> layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            else -> layoutParams.height = height
        }
        // Only a positive weight is stored; 0 or a negative value leaves the default 0. Example:
        // width 0 with weight 1 gives the view its share of the leftover space in a horizontal
        // LinearLayout.
        if (weight > 0.0f) layoutParams.weight = weight
        v.setLayoutParams(layoutParams)
    }

    fun pLinearSpace(
        v: View,
        width: Int,
        height: Int,
        leftMargin: Int,
        topMargin: Int,
        rightMargin: Int,
        bottomMargin: Int,
        weight: Float
    ) {
        // Kotlin picks this overload when the eighth argument is a Float. An Int there selects the
        // gravity overload below, so 1f sets a weight and 1 sets a gravity.
        val layoutParams = LinearLayout.LayoutParams(0, 0)
        when (width) {
            matchParent -> layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            wrapContent -> layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            else -> layoutParams.width = width
        }
        when (height) {
            matchParent -> layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            wrapContent -> layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            else -> layoutParams.height = height
        }
        if (leftMargin != undefinedValue) {
            layoutParams.leftMargin = leftMargin
            layoutParams.setMarginStart(leftMargin)
        }
        if (topMargin != undefinedValue) layoutParams.topMargin = topMargin
        if (rightMargin != undefinedValue) {
            layoutParams.rightMargin = rightMargin
            layoutParams.setMarginEnd(rightMargin)
        }
        if (bottomMargin != undefinedValue) layoutParams.bottomMargin = bottomMargin
        // Here the weight is stored unconditionally, 0 and negative values included, unlike in the
        // four-argument overload.
        layoutParams.weight = weight
        v.setLayoutParams(layoutParams)
    }

    fun pLinearSpace(
        v: View,
        width: Int,
        height: Int,
        leftMargin: Int,
        topMargin: Int,
        rightMargin: Int,
        bottomMargin: Int,
        gravity: Int
    ) {
        // Same build as the other margin overloads, plus the child's own gravity inside the
        // LinearLayout.
        val layoutParams = LinearLayout.LayoutParams(0, 0)
        when (width) {
            matchParent -> layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            wrapContent -> layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            else -> layoutParams.width = width
        }
        when (height) {
            matchParent -> layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            wrapContent -> layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            else -> layoutParams.height = height
        }
        if (leftMargin != undefinedValue) {
            layoutParams.leftMargin = leftMargin
            layoutParams.setMarginStart(leftMargin)
        }
        if (topMargin != undefinedValue) layoutParams.topMargin = topMargin
        if (rightMargin != undefinedValue) {
            layoutParams.rightMargin = rightMargin
            layoutParams.setMarginEnd(rightMargin)
        }
        if (bottomMargin != undefinedValue) layoutParams.bottomMargin = bottomMargin
        // The gravity takes android.view.Gravity flags; -10000 keeps the default.
        if (gravity != undefinedValue) layoutParams.gravity = gravity
        v.setLayoutParams(layoutParams)
    }

    fun pLayoutZoom(
        orientation: Int,
        v: View,
        width: Int,
        height: Int,
        leftMargin: Int,
        topMargin: Int
    ) {
        // Dispatches on the parent type with values already in pixels; right and bottom margins
        // are always left unset. The plain type ends in pLayoutParams, so left and top are lost
        // there too.
        if (orientation == typePlain) {
            pLayoutParams(v, width, height, leftMargin, topMargin)
        } else if (orientation == typeFrame) {
            pLayoutParamsFrame(v, width, height, leftMargin, topMargin, undefinedValue, undefinedValue)
        } else if (orientation == typeLinear) {
            pLinearSpace(v, width, height, leftMargin, topMargin, undefinedValue, undefinedValue)
        } else if (orientation == typeRelative) {
            pLayoutParamsRelative(v, width, height, leftMargin, topMargin, undefinedValue, undefinedValue)
        }
    }

    fun pNoCalLayout(
        orientation: Int,
        v: View,
        width: Int,
        height: Int,
        leftMargin: Int,
        topMargin: Int,
        rightMargin: Int,
        bottomMargin: Int
    ) {
        // Same dispatch as pLayoutZoom, but it passes all four margins. No value is converted, so
        // the caller supplies pixels.
        if (orientation == typePlain) {
            pLayoutParams(v, width, height, leftMargin, topMargin)
        } else if (orientation == typeFrame) {
            pLayoutParamsFrame(v, width, height, leftMargin, topMargin, rightMargin, bottomMargin)
        } else if (orientation == typeLinear) {
            pLinearSpace(v, width, height, leftMargin, topMargin, rightMargin, bottomMargin)
        } else if (orientation == typeRelative) {
            pLayoutParamsRelative(v, width, height, leftMargin, topMargin, rightMargin, bottomMargin)
        }
    }

    fun p1ZoomY(
        orientation: Int,
        v: View,
        width: Int,
        height: Int,
        leftMargin: Int,
        topMargin: Int
    ) {
        // Converts every non-marker size and margin with ph, so horizontal values also scale by
        // the long side. A 60×60 design icon stays square because both sides use the same factor.
        // Size markers 10000/10001 and the margin marker -10000 pass through unconverted before
        // the same dispatch as pLayoutZoom.
        var computedWidth = width
        var computedHeight = height
        // toInt truncates each converted value, so parts converted one by one can sum to a pixel
        // or two less than their converted total.
        if (width != matchParent && width != wrapContent) computedWidth = ph(width.toFloat()).toInt()
        if (height != matchParent && height != wrapContent) computedHeight = ph(height.toFloat()).toInt()
        val computedLeft = if (leftMargin != undefinedValue) ph(leftMargin.toFloat()).toInt() else leftMargin
        val computedTop = if (topMargin != undefinedValue) ph(topMargin.toFloat()).toInt() else topMargin
        if (orientation == typePlain) {
            pLayoutParams(v, computedWidth, computedHeight, computedLeft, computedTop)
        } else if (orientation == typeFrame) {
            pLayoutParamsFrame(v, computedWidth, computedHeight, computedLeft, computedTop, undefinedValue, undefinedValue)
        } else if (orientation == typeLinear) {
            pLinearSpace(v, computedWidth, computedHeight, computedLeft, computedTop, undefinedValue, undefinedValue)
        } else if (orientation == typeRelative) {
            pLayoutParamsRelative(v, computedWidth, computedHeight, computedLeft, computedTop, undefinedValue, undefinedValue)
        }
    }

    fun p1ZoomX(
        orientation: Int,
        v: View,
        width: Int,
        height: Int,
        leftMargin: Int,
        topMargin: Int
    ) {
        // Mirror of p1ZoomY that uses pw for every value, so vertical values scale by the short
        // side.
        var computedWidth = width
        var computedHeight = height
        if (width != matchParent && width != wrapContent) computedWidth = pw(width.toFloat()).toInt()
        if (height != matchParent && height != wrapContent) computedHeight = pw(height.toFloat()).toInt()
        val computedLeft = if (leftMargin != undefinedValue) pw(leftMargin.toFloat()).toInt() else leftMargin
        val computedTop = if (topMargin != undefinedValue) pw(topMargin.toFloat()).toInt() else topMargin
        if (orientation == typePlain) {
            pLayoutParams(v, computedWidth, computedHeight, computedLeft, computedTop)
        } else if (orientation == typeFrame) {
            pLayoutParamsFrame(v, computedWidth, computedHeight, computedLeft, computedTop, undefinedValue, undefinedValue)
        } else if (orientation == typeLinear) {
            pLinearSpace(v, computedWidth, computedHeight, computedLeft, computedTop, undefinedValue, undefinedValue)
        } else if (orientation == typeRelative) {
            pLayoutParamsRelative(v, computedWidth, computedHeight, computedLeft, computedTop, undefinedValue, undefinedValue)
        }
    }

    fun p1ZoomXY(
        orientation: Int,
        v: View,
        width: Int,
        height: Int,
        leftMargin: Int,
        topMargin: Int
    ) {
        // Each axis follows its own screen side: width and left margin use pw, height and top
        // margin use ph. Markers are skipped as in p1ZoomY.
        var computedWidth = width
        var computedHeight = height
        if (width != matchParent && width != wrapContent) computedWidth = pw(width.toFloat()).toInt()
        if (height != matchParent && height != wrapContent) computedHeight = ph(height.toFloat()).toInt()
        val computedLeft = if (leftMargin != undefinedValue) pw(leftMargin.toFloat()).toInt() else leftMargin
        val computedTop = if (topMargin != undefinedValue) ph(topMargin.toFloat()).toInt() else topMargin
        if (orientation == typePlain) {
            pLayoutParams(v, computedWidth, computedHeight, computedLeft, computedTop)
        } else if (orientation == typeFrame) {
            pLayoutParamsFrame(v, computedWidth, computedHeight, computedLeft, computedTop, undefinedValue, undefinedValue)
        } else if (orientation == typeLinear) {
            pLinearSpace(v, computedWidth, computedHeight, computedLeft, computedTop, undefinedValue, undefinedValue)
        } else if (orientation == typeRelative) {
            pLayoutParamsRelative(v, computedWidth, computedHeight, computedLeft, computedTop, undefinedValue, undefinedValue)
        }
    }

    fun pZoomXYLayout(
        orientation: Int,
        v: View,
        width: Int,
        height: Int,
        leftMargin: Int,
        topMargin: Int,
        rightMargin: Int,
        bottomMargin: Int
    ) {
        // Four-margin form of p1ZoomXY: right is converted with pw like left, bottom with ph like
        // top. A margin equal to -10000 stays unset rather than being converted.
        var computedWidth = width
        var computedHeight = height
        if (width != matchParent && width != wrapContent) computedWidth = pw(width.toFloat()).toInt()
        if (height != matchParent && height != wrapContent) computedHeight = ph(height.toFloat()).toInt()
        val computedLeft = if (leftMargin != undefinedValue) pw(leftMargin.toFloat()).toInt() else leftMargin
        val computedTop = if (topMargin != undefinedValue) ph(topMargin.toFloat()).toInt() else topMargin
        val computedRight = if (rightMargin != undefinedValue) pw(rightMargin.toFloat()).toInt() else rightMargin
        val computedBottom = if (bottomMargin != undefinedValue) ph(bottomMargin.toFloat()).toInt() else bottomMargin
        if (orientation == typePlain) {
            pLayoutParams(v, computedWidth, computedHeight, computedLeft, computedTop)
        } else if (orientation == typeFrame) {
            pLayoutParamsFrame(v, computedWidth, computedHeight, computedLeft, computedTop, computedRight, computedBottom)
        } else if (orientation == typeLinear) {
            pLinearSpace(v, computedWidth, computedHeight, computedLeft, computedTop, computedRight, computedBottom)
        } else if (orientation == typeRelative) {
            pLayoutParamsRelative(v, computedWidth, computedHeight, computedLeft, computedTop, computedRight, computedBottom)
        }
    }

    fun pParamsRelative(
        v: View,
        width: Int,
        height: Int,
        leftMargin: Int,
        topMargin: Int,
        rightMargin: Int,
        bottomMargin: Int,
        map: HashMap<Int, Int>
    ) {
        // Builds new RelativeLayout params, so rules and margins from the view's previous params
        // are discarded. It then adds the map's rules and empties the map, the same way
        // pUpdateRelativeParams does.
        val layoutParams = RelativeLayout.LayoutParams(0, 0)
        when (width) {
            matchParent -> layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            wrapContent -> layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            else -> layoutParams.width = width
        }
        when (height) {
            matchParent -> layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            wrapContent -> layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            else -> layoutParams.height = height
        }
        if (leftMargin != undefinedValue) {
            layoutParams.leftMargin = leftMargin
            layoutParams.setMarginStart(leftMargin)
        }
        if (topMargin != undefinedValue) layoutParams.topMargin = topMargin
        if (rightMargin != undefinedValue) {
            layoutParams.rightMargin = rightMargin
            layoutParams.setMarginEnd(rightMargin)
        }
        if (bottomMargin != undefinedValue) layoutParams.bottomMargin = bottomMargin
        if (map.size > 0) {
            for ((verb, subject) in map) layoutParams.addRule(verb, subject)
        }
        map.clear()
        v.setLayoutParams(layoutParams)
    }

    fun pParamsRelative(
        v: View,
        width: Int,
        height: Int,
        map: HashMap<Int, Int>
    ) {
        // Size and rules only; every margin stays 0, and the map is emptied after use.
        val layoutParams = RelativeLayout.LayoutParams(0, 0)
        when (width) {
            matchParent -> layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            wrapContent -> layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            else -> layoutParams.width = width
        }
        when (height) {
            matchParent -> layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            wrapContent -> layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            else -> layoutParams.height = height
        }
        if (map.size > 0) {
            for ((verb, subject) in map) layoutParams.addRule(verb, subject)
        }
        map.clear()
        v.setLayoutParams(layoutParams)
    }

    fun pParamsRelativeNoZoom(
        v: View,
        width: Int,
        height: Int,
        leftMargin: Int,
        topMargin: Int,
        rightMargin: Int,
        bottomMargin: Int,
        map: HashMap<Int, Int>
    ) {
        // Converts with pw for width and horizontal margins and with ph for height and vertical
        // margins, skipping markers. It then builds through pParamsRelative, which consumes the
        // map.
        var computedWidth = width
        var computedHeight = height
        if (width != matchParent && width != wrapContent) computedWidth = pw(width.toFloat()).toInt()
        if (height != matchParent && height != wrapContent) computedHeight = ph(height.toFloat()).toInt()
        val computedLeft = if (leftMargin != undefinedValue) pw(leftMargin.toFloat()).toInt() else leftMargin
        val computedTop = if (topMargin != undefinedValue) ph(topMargin.toFloat()).toInt() else topMargin
        val computedRight = if (rightMargin != undefinedValue) pw(rightMargin.toFloat()).toInt() else rightMargin
        val computedBottom = if (bottomMargin != undefinedValue) ph(bottomMargin.toFloat()).toInt() else bottomMargin
        pParamsRelative(v, computedWidth, computedHeight, computedLeft, computedTop, computedRight, computedBottom, map)
    }

    fun pViewSize(v: View, width: Int, height: Int) {
        // A view without params gets plain ones through pLayoutParams; one that has them (its
        // parent's type) keeps them and their margins, only its size changes.
        val params = v.layoutParams
        if (params == null) {
            pLayoutParams(v, width, height, undefinedValue, undefinedValue)
        } else {
            // -1 and -2 are the platform's MATCH_PARENT and WRAP_CONTENT, and any other number is
            // pixels. Assigning the params back is what triggers the relayout.
            params.width = when (width) { matchParent -> -1; wrapContent -> -2; else -> width }
            params.height = when (height) { matchParent -> -1; wrapContent -> -2; else -> height }
            v.layoutParams = params
        }
    }

    // ========== Names the callers use for the members above ==========

    fun matchParent(): Int = matchParent
    /**
     * None of these aliases adds behaviour, so a change to a core method reaches every name that
     * forwards to it.
     */
    fun getMatchParent(): Int = matchParent
    /**
     * A property and a function may share a name here, such as MatchParent beside matchParent().
     * The JvmName annotation keeps each getter's JVM name apart from those functions.
     */
    @get:JvmName("MATCH_PARENTAlias") val MATCH_PARENT: Int get() = matchParent
    @get:JvmName("MatchParentAlias") val MatchParent: Int get() = matchParent
    fun wrapContent(): Int = wrapContent
    fun getWrapContent(): Int = wrapContent
    @get:JvmName("WRAP_CONTENTAlias") val WRAP_CONTENT: Int get() = wrapContent
    @get:JvmName("WrapContentAlias") val WrapContent: Int get() = wrapContent
    @get:JvmName("WRAPCONTENTAlias") val WRAPCONTENT: Int get() = wrapContent
    fun undefinedValue(): Int = undefinedValue
    fun getUndefinedValue(): Int = undefinedValue
    @get:JvmName("UNDEFINED_VALUEAlias") val UNDEFINED_VALUE: Int get() = undefinedValue
    @get:JvmName("UndefinedValueAlias") val UndefinedValue: Int get() = undefinedValue
    fun UndefinedValue(): Int = undefinedValue
    @get:JvmName("UNDEFINEDAlias") val UNDEFINED: Int get() = undefinedValue
    /**
     * The property undefined and the function undefined() both return -10000.
     */
    @get:JvmName("undefinedAlias") val undefined: Int get() = undefinedValue
    fun undefined(): Int = undefinedValue
    @get:JvmName("UnDefinedAlias") val UnDefined: Int get() = undefinedValue
    @get:JvmName("Undefined_ValueAlias") val Undefined_Value: Int get() = undefinedValue
    fun getUNDEFINED(): Int = undefinedValue
    /** Margins left unset */
    @get:JvmName("noMarginAlias") val noMargin: Int get() = undefinedValue
    /**
     * The function forms of noMargin also return -10000, which leaves the margin unset rather than
     * at 0.
     */
    fun noMargin(): Int = undefinedValue
    fun getNoMargin(): Int = undefinedValue
    /**
     * defaultMargin, its function forms and DEFAULT_MARGIN return -10000 as well, so a "default"
     * margin adds no space. zeroMargin further down is the one that returns 0.
     */
    @get:JvmName("defaultMarginAlias") val defaultMargin: Int get() = undefinedValue
    /** A page's side margin: 30 of the design width, as the title bars and lists beside it use. */
    val pageMargin: Int get() = scaleWidth(30f).toInt()
    fun defaultMargin(): Int = undefinedValue
    fun getDefaultMargin(): Int = undefinedValue
    @get:JvmName("DEFAULT_MARGINAlias") val DEFAULT_MARGIN: Int get() = undefinedValue
    /**
     * Same -10000 marker under one more name.
     */
    fun getUnsetMargin(): Int = undefinedValue
    /**
     * Every linear-type alias in this run returns 2.
     */
    fun typeLinear(): Int = typeLinear
    fun getTypeLinear(): Int = typeLinear
    @get:JvmName("modeLinearAlias") val modeLinear: Int get() = typeLinear
    fun modeLinear(): Int = typeLinear
    fun getModeLinear(): Int = typeLinear
    fun getLinearType(): Int = typeLinear
    fun linearType(): Int = typeLinear
    @get:JvmName("TYPE_LINEARAlias") val TYPE_LINEAR: Int get() = typeLinear
    @get:JvmName("TypeLinearAlias") val TypeLinear: Int get() = typeLinear
    fun linearParamsType(): Int = typeLinear
    /**
     * Every relative-type alias in this run returns 3.
     */
    fun typeRelative(): Int = typeRelative
    fun getTypeRelative(): Int = typeRelative
    @get:JvmName("modeRelativeAlias") val modeRelative: Int get() = typeRelative
    fun getModeRelative(): Int = typeRelative
    @get:JvmName("TYPE_RELATIVEAlias") val TYPE_RELATIVE: Int get() = typeRelative
    @get:JvmName("RelativeAlias") val Relative: Int get() = typeRelative
    /**
     * Plain-type aliases return 0.
     */
    fun typePlain(): Int = typePlain
    fun getTypePlain(): Int = typePlain
    @get:JvmName("modePlainAlias") val modePlain: Int get() = typePlain
    /**
     * Frame-type aliases return 1.
     */
    fun typeFrame(): Int = typeFrame
    fun getTypeFrame(): Int = typeFrame
    fun relativeType(): Int = typeRelative
    fun linearLayoutType(): Int = typeLinear
    /**
     * zero is a plain 0, not the unset marker. As a margin it sets that margin to nothing; as a
     * size it gives a 0-pixel view.
     */
    @get:JvmName("zeroAlias") val zero: Int get() = 0
    fun zero(): Int = 0

    /**
     * Width-based Int conversions forward to pwi and height-based ones to phi; each call
     * re-measures the screen.
     */
    fun getWidthPx(width: Float): Int = pwi(width)
    fun widthPx(width: Float): Int = pwi(width)
    fun scaleWidthInt(width: Float): Int = pwi(width)
    fun getHeightPx(height: Float): Int = phi(height)
    /**
     * The Int overloads convert the argument to Float first, so getWidthPx(30) and getWidthPx(30f)
     * give the same pixels.
     */
    fun getWidthPx(width: Int): Int = pwi(width.toFloat())
    fun getHeightPx(height: Int): Int = phi(height.toFloat())
    fun heightPx(height: Float): Int = phi(height)
    fun scaleHeightInt(height: Float): Int = phi(height)
    /**
     * Float forms: pw for width-based names and ph for height-based ones, returned unrounded.
     */
    fun scaleWidth(width: Float): Float = pw(width)
    fun getSizeByDesignW(width: Float): Float = pw(width)
    fun scaleHeight(height: Float): Float = ph(height)
    fun sizePx(height: Float): Float = ph(height)
    fun scaleTextSize(height: Float): Float = ph(height)
    fun textPx(height: Float): Float = ph(height)
    fun scaleSize(height: Float): Float = ph(height)
    fun getScaleHeight(height: Float): Float = ph(height)
    /**
     * dp returns phi's pixels and dpMargin returns pwi's pixels. sp and textSize return ph's
     * pixels, which pTextColorSize applies with COMPLEX_UNIT_PX.
     */
    fun dp(height: Float): Int = phi(height)
    fun dpMargin(width: Float): Int = pwi(width)
    fun sp(height: Float): Float = ph(height)
    fun textSize(height: Float): Float = ph(height)
    /**
     * Smaller of the width and height conversions, as an Int.
     */
    fun getMinScaledPx(value: Float): Int = getMinimumPx(value)
    /**
     * Returns 0 for a zero divisor, through proportion.
     */
    fun safeDivide(numerator: Float, multiplier: Float, divisor: Float): Float = proportion(numerator, multiplier, divisor)
    fun nullToEmpty(s: String?): String = safeString(s)
    /**
     * scaledWidth8 and getScaledWidth8 truncate pw(8) to Int, while pzoomRadius and getDimen8 keep
     * the Float.
     */
    @get:JvmName("scaledWidth8Alias") val scaledWidth8: Int get() = pw(8.0f).toInt()
    fun getScaledWidth8(): Int = pw(8.0f).toInt()
    @get:JvmName("scaledWidth30Alias") val scaledWidth30: Int get() = gZoom30()
    fun getScaledWidth30(): Int = gZoom30()
    @get:JvmName("scaledWidth20Alias") val scaledWidth20: Int get() = gZoom20()
    /**
     * dimen2 is height-based (phi of 2), unlike the width-based dimen8, dimen20 and dimen30.
     */
    @get:JvmName("dimen2Alias") val dimen2: Int get() = px2()
    @get:JvmName("dimen8Alias") val dimen8: Int get() = pw(8.0f).toInt()
    @get:JvmName("dimen20Alias") val dimen20: Int get() = gZoom20()
    @get:JvmName("dimen30Alias") val dimen30: Int get() = gZoom30()
    @get:JvmName("dimen28Alias") val dimen28: Float get() = gZoom28()
    fun getScaledWidth20(): Int = gZoom20()
    fun getScaledHeight28(): Float = gZoom28()
    fun getScaledHeight34(): Float = gZoom34()
    /**
     * phi(2) under two more names.
     */
    @get:JvmName("px2Alias") val px2: Int get() = px2()
    fun getPx2(): Int = px2()
    /**
     * getItemSpacing returns the width-based gZoom30 as an Int.
     */
    fun getItemSpacing(): Int = gZoom30()

    /**
     * Six-value setters reach pLayoutZoom (pixels, left and top only) and eight-value ones reach
     * pNoCalLayout (pixels, all four margins); neither converts. The generic T forms accept any
     * View subtype.
     */
    fun <T : View> applyDefaultLayoutParams(type: Int, v: T, width: Int, height: Int, left: Int, top: Int) = pLayoutZoom(type, v, width, height, left, top)
    fun applyDefaultLayoutParams(type: Int, v: View, width: Int, height: Int, marginStart: Int, marginTop: Int, marginEnd: Int, marginBottom: Int) = pNoCalLayout(type, v, width, height, marginStart, marginTop, marginEnd, marginBottom)
    fun applyLayoutParams(type: Int, v: View, width: Int, height: Int, left: Int, top: Int) = pLayoutZoom(type, v, width, height, left, top)
    fun applyLayoutParams(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    fun applyLayout(type: Int, v: View, width: Int, height: Int, left: Int, top: Int) = pLayoutZoom(type, v, width, height, left, top)
    fun applyLayout(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    fun setParams(type: Int, v: View, width: Int, height: Int, left: Int, top: Int) = pLayoutZoom(type, v, width, height, left, top)
    fun setParams(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    fun setViewParams(type: Int, v: View, width: Int, height: Int, left: Int, top: Int) = pLayoutZoom(type, v, width, height, left, top)
    fun setLayoutParams(type: Int, v: View, width: Int, height: Int, left: Int, top: Int) = pLayoutZoom(type, v, width, height, left, top)
    fun applyLayoutWithMargins(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    fun applyMarginLayoutParams(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    fun applyLayoutParamsWithMargins(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    fun applyFullLayoutParams(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    fun applyRelativeLayoutParams(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    fun setLayoutParamsWithMargins(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    fun setMarginLayoutParams(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    fun setParamsWithMargins(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    fun setLinearParamsWithMargins(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    /**
     * Only this forward and the ones to p1ZoomY, p1ZoomXY, pZoomXYLayout and pParamsRelativeNoZoom
     * convert design units. Every other setter expects pixels.
     */
    fun applyScaledLayoutParams(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pZoomXYLayout(type, v, width, height, left, top, right, bottom)
    fun <T : View> applyMixedScaledLayout(type: Int, v: T, width: Int, height: Int, left: Int, top: Int) = p1ZoomXY(type, v, width, height, left, top)
    /**
     * The rules map passed here is emptied after use.
     */
    fun <T : View> setRelativeRules(v: T, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int, rules: HashMap<Int, Int>) = pParamsRelative(v, width, height, left, top, right, bottom, rules)
    /**
     * Omitted margins default to -10000. The rules map comes after them without a default, so it
     * must be passed by name when margins are skipped.
     */
    fun applyRelativeLayoutRules(v: View, width: Int, height: Int, leftMargin: Int = undefinedValue, topMargin: Int = undefinedValue, rightMargin: Int = undefinedValue, bottomMargin: Int = undefinedValue, rules: HashMap<Int, Int>) = pParamsRelative(v, width, height, leftMargin, topMargin, rightMargin, bottomMargin, rules)
    /**
     * Omitted margins stay unset; this builds new LinearLayout params with weight 0.
     */
    fun applyLinearLayout(v: View, width: Int, height: Int, leftMargin: Int = undefinedValue, topMargin: Int = undefinedValue, rightMargin: Int = undefinedValue, bottomMargin: Int = undefinedValue) = pLinearSpace(v, width, height, leftMargin, topMargin, rightMargin, bottomMargin)
    fun applyRelativeLayout(v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int, rules: HashMap<Int, Int>) = pParamsRelative(v, width, height, left, top, right, bottom, rules)
    fun setRelativeParams(v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int, rules: HashMap<Int, Int>) = pParamsRelative(v, width, height, left, top, right, bottom, rules)
    fun <T : View> setRelativeRulesOnly(v: T, width: Int, height: Int, rules: HashMap<Int, Int>) = pParamsRelative(v, width, height, rules)
    fun applyRelativeSizeRules(v: View, width: Int, height: Int, rules: HashMap<Int, Int>) = pParamsRelative(v, width, height, rules)
    fun applyRelativeLayoutRules(v: View, width: Int, height: Int, rules: HashMap<Int, Int>) = pParamsRelative(v, width, height, rules)
    fun setRelativeParams(v: View, width: Int, height: Int, rules: HashMap<Int, Int>) = pParamsRelative(v, width, height, rules)
    /**
     * Passes a new empty map on every call, so the view gets RelativeLayout params with size only
     * and no rules.
     */
    fun applyRelativeLayout(v: View, width: Int, height: Int) = pParamsRelative(v, width, height, HashMap())
    /**
     * Converts sizes and margins from design units before building relative params, and consumes
     * the map.
     */
    fun <T : View> setScaledRelativeRules(v: T, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int, rules: HashMap<Int, Int>) = pParamsRelativeNoZoom(v, width, height, left, top, right, bottom, rules)
    fun setLinearLayoutParams(v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pLinearSpace(v, width, height, left, top, right, bottom)
    fun setLinearParams(v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pLinearSpace(v, width, height, left, top, right, bottom)
    /**
     * Weight forms: only a positive weight is stored, and no margins are set.
     */
    fun setLinearWeightParams(v: View, width: Int, height: Int, weight: Float) = pLinearSpace(v, width, height, weight)
    fun setWeightParams(v: View, width: Int, height: Int, weight: Float) = pLinearSpace(v, width, height, weight)
    /**
     * Eight-value weight form; here the weight is stored even when it is 0 or negative.
     */
    fun setLinearWeightLayoutParams(v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int, weight: Float) = pLinearSpace(v, width, height, left, top, right, bottom, weight)
    /**
     * Keeps the view's existing params type and margins when it has params; only a view without
     * params gets plain ones.
     */
    fun setViewSize(v: View, width: Int, height: Int) = pViewSize(v, width, height)
    fun setSize(v: View, width: Int, height: Int) = pViewSize(v, width, height)
    /**
     * setTextStyle takes pixels; the two scaled forms take design units and convert them through
     * ph.
     */
    fun setTextStyle(v: TextView, color: Int, textSizePx: Float) = pTextColorSize(v, color, textSizePx)
    fun setScaledTextStyle(v: TextView, color: Int, designSize: Float) = pTextView(v, color, designSize)
    fun setTextStyleScaled(v: TextView, color: Int, designSize: Float) = pTextView(v, color, designSize)
    /**
     * Background aliases: a fill with one radius, a stroke with one radius, or four separate
     * corner radii, all in pixels.
     */
    fun setRoundBackground(v: View, color: Int, radius: Float, dashFlag: Boolean) = pRadiusBackground(v, color, radius, dashFlag)
    fun setStrokeBackground(v: View, color: Int, strokeColor: Int, radius: Float, strokeWidth: Float, dashFlag: Boolean) = pzoomStroke(v, color, strokeColor, radius, strokeWidth, dashFlag)
    fun setCustomBackground(v: View, solidColor: Int, strokeColor: Int, leftTop: Float, rightTop: Float, rightBottom: Float, leftBottom: Float, strokeWidth: Float, dashFlag: Boolean) =
        pzoomBackground(v, solidColor, strokeColor, leftTop, rightTop, rightBottom, leftBottom, strokeWidth, dashFlag)
    // More names the callers give the same layout setters
    fun setBackgroundCornerStyle(v: View, solidColor: Int, strokeColor: Int, leftTop: Float, rightTop: Float, rightBottom: Float, leftBottom: Float, strokeWidth: Float, dashFlag: Boolean) =
        pzoomBackground(v, solidColor, strokeColor, leftTop, rightTop, rightBottom, leftBottom, strokeWidth, dashFlag)
    /**
     * More pLayoutZoom forwards: pixels with left and top margins only.
     */
    fun applyParams(type: Int, v: View, width: Int, height: Int, left: Int, top: Int) = pLayoutZoom(type, v, width, height, left, top)
    fun applyLayoutParamsStartTop(type: Int, v: View, width: Int, height: Int, left: Int, top: Int) = pLayoutZoom(type, v, width, height, left, top)
    fun setMarginParams(type: Int, v: View, width: Int, height: Int, left: Int, top: Int) = pLayoutZoom(type, v, width, height, left, top)
    fun setMarginParams(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    fun updateLayoutParams(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    fun setLayoutParamsByType(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    fun setLinearLayoutParams(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    fun setLayoutByType(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    fun applyPaddedLayoutParams(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    fun setViewParamsWithMargins(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    fun setParamsWithMargin(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    fun applyLayoutParamsByType(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    fun applyLinearLayoutParams(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    /**
     * Without a type argument, this overload always builds LinearLayout params. The overload above
     * with a type dispatches on that type.
     */
    fun applyLinearLayoutParams(v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pLinearSpace(v, width, height, left, top, right, bottom)
    /**
     * Always builds new FrameLayout params, setting margins as both left/right and start/end.
     */
    fun applyFrameLayout(v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pLayoutParamsFrame(v, width, height, left, top, right, bottom)
    /**
     * Converts every value with ph before dispatching.
     */
    fun applyLayoutHeightScaled(type: Int, v: View, width: Int, height: Int, left: Int, top: Int) = p1ZoomY(type, v, width, height, left, top)
    /**
     * Both names convert with pw and ph and then consume the rules map.
     */
    fun applyRelativeLayoutScaled(v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int, rules: HashMap<Int, Int>) = pParamsRelativeNoZoom(v, width, height, left, top, right, bottom, rules)
    fun setRelativeParamsScaled(v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int, rules: HashMap<Int, Int>) = pParamsRelativeNoZoom(v, width, height, left, top, right, bottom, rules)
    // The names the stock screens give the same setters
    fun gravityStart(): Int = typePlain
    /**
     * Both return the parent-type code 2 used by the dispatchers, and gravityStart returns 0.
     */
    fun centerGravity(): Int = typeLinear
    fun verticalCenter(): Int = typeLinear
    /**
     * dpSize is phi, fontSize is ph, and cornerRadius(width) is pw of the given value.
     */
    fun dpSize(height: Float): Int = phi(height)
    fun fontSize(height: Float): Float = ph(height)
    fun cornerRadius(width: Float): Float = pw(width)
    fun setLayout(type: Int, v: View, width: Int, height: Int, left: Int, top: Int) = pLayoutZoom(type, v, width, height, left, top)
    /**
     * Size only: both margins are passed as -10000.
     */
    fun setContentLayout(type: Int, v: View, width: Int, height: Int) = pLayoutZoom(type, v, width, height, undefinedValue, undefinedValue)
    fun setLayoutMargins(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    /**
     * Bottom margin is always left unset.
     */
    fun setTextLayout(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int) = pNoCalLayout(type, v, width, height, left, top, right, undefinedValue)
    fun setParamsMargins(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    /**
     * Plain-type code 0.
     */
    fun typeRoot(): Int = typePlain
    fun setParams(type: Int, v: View, width: Int, height: Int) = pLayoutZoom(type, v, width, height, undefinedValue, undefinedValue)
    fun dpFloat(width: Float): Float = pw(width)
    fun spFloat(height: Float): Float = ph(height)
    fun dpInt(height: Float): Int = phi(height)
    /**
     * A null map becomes a new empty one, so a null argument gives size and margins with no rules.
     * A non-null map is cast unchecked and emptied after use like any other.
     */
    @Suppress("UNCHECKED_CAST")
    fun layoutWithRules(v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int, rules: HashMap<Int?, Int?>?) =
        pParamsRelative(v, width, height, left, top, right, bottom, (rules ?: HashMap<Int?, Int?>()) as HashMap<Int, Int>)
    fun layoutWithMargins(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    fun layoutWithTwoMargins(type: Int, v: View, width: Int, height: Int, left: Int, top: Int) = pLayoutZoom(type, v, width, height, left, top)
    /**
     * Plain-type code 0.
     */
    fun recyclerParamsType(): Int = typePlain
    fun relativeParamsType(): Int = typeRelative
    fun getScaleWidth(width: Float): Float = pw(width)
    fun setRelativeParamsWithMargins(v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int, rules: HashMap<Int, Int>) = pParamsRelative(v, width, height, left, top, right, bottom, rules)
    fun getIntSizeByDesignW(width: Float): Int = pwi(width)
    fun getHeightPxInt(height: Float): Int = phi(height)
    /**
     * The match-parent marker 10000, which the builders translate to -1.
     */
    @get:JvmName("matchParentIntAlias") val matchParentInt: Int get() = matchParent
    fun getWrapContentInt(): Int = wrapContent
    /**
     * Plain ViewGroup params with size only.
     */
    fun setRootParams(v: View, width: Int, height: Int) = pLayoutParams(v, width, height, undefinedValue, undefinedValue)
    /**
     * Omitted left and top stay unset.
     */
    fun setTopLeftParams(type: Int, v: View, width: Int, height: Int, left: Int = undefinedValue, top: Int = undefinedValue) = pLayoutZoom(type, v, width, height, left, top)
    fun radiusPx(width: Float): Float = pw(width)
    fun groupType(): Int = typePlain
    fun recyclerType(): Int = typePlain
    fun relativeLayoutType(): Int = typeRelative
    fun scaleW(width: Float): Int = pwi(width)
    fun scaleH(height: Float): Int = phi(height)
    fun scaleText(height: Float): Float = ph(height)
    /**
     * Default arguments let callers omit left and top, which then stay unset.
     */
    fun layout(type: Int, v: View, width: Int, height: Int, left: Int = undefinedValue, top: Int = undefinedValue) = pLayoutZoom(type, v, width, height, left, top)
    /**
     * An omitted bottom margin stays unset.
     */
    fun layoutMargins(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int = undefinedValue) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    fun layoutInRelative(v: View, width: Int, height: Int, rules: HashMap<Int, Int>) = pParamsRelative(v, width, height, rules)
    fun layoutWithLeftTop(type: Int, v: View, width: Int, height: Int, left: Int, top: Int) = pLayoutZoom(type, v, width, height, left, top)
    /**
     * Only the left margin is passed; top stays unset.
     */
    fun layoutWithLeft(type: Int, v: View, width: Int, height: Int, left: Int = undefinedValue) = pLayoutZoom(type, v, width, height, left, undefinedValue)
    fun layoutWithOptionalBottom(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int = undefinedValue) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    fun scaleRadius(width: Float): Float = pw(width)
    fun applyFullLayout(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int) = pNoCalLayout(type, v, width, height, left, top, right, undefinedValue)
    fun applySizedLayout(type: Int, v: View, width: Int, height: Int) = pLayoutZoom(type, v, width, height, undefinedValue, undefinedValue)
    /**
     * matchParam returns the plain-type code 0, and centerParam returns the match-parent marker
     * 10000. wrapParam is the wrap marker 10001, and rootParam is the linear code 2.
     */
    fun matchParam(): Int = typePlain
    fun centerParam(): Int = matchParent
    fun wrapParam(): Int = wrapContent
    /**
     * A real 0, unlike the unset marker.
     */
    fun zeroMargin(): Int = 0
    fun rootParam(): Int = typeLinear
    // The names the stock dialogs (InboundRemarkDialog, StockOutDialog) give the same setters
    fun parentLayout(): Int = typeLinear
    fun rootParent(): Int = typeRelative
    /**
     * dpHeight is phi, and radius is pw.
     */
    fun dpHeight(height: Float): Int = phi(height)
    fun radius(width: Float): Float = pw(width)
    /**
     * Relative params with size and rules; the map is emptied.
     */
    fun applySize(v: View, width: Int, height: Int, rules: HashMap<Int, Int>) = pParamsRelative(v, width, height, rules)
    fun placeAt(type: Int, v: View, width: Int, height: Int, left: Int, top: Int) = pLayoutZoom(type, v, width, height, left, top)
    /**
     * The fifth value is the left margin, and top stays unset; no gravity is set.
     */
    fun placeWithGravity(type: Int, v: View, width: Int, height: Int, left: Int = undefinedValue) = pLayoutZoom(type, v, width, height, left, undefinedValue)
    /**
     * Bottom margin is always left unset.
     */
    fun placeWithMargins(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int) = pNoCalLayout(type, v, width, height, left, top, right, undefinedValue)
    fun placeRelative(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    // The names the FenRun screens give the same setters
    fun defaultGravity(): Int = typeLinear
    fun relativeGravity(): Int = typeRelative
    /**
     * linear() returns the unset marker -10000, while the linear property further down returns 2.
     * A call with parentheses and a read without them give different numbers.
     */
    fun linear(): Int = undefinedValue
    /**
     * dpSide and dpOffset are pwi, and dpRadius is pw.
     */
    fun dpSide(width: Float): Int = pwi(width)
    fun dpOffset(width: Float): Int = pwi(width)
    fun dpRadius(width: Float): Float = pw(width)
    /**
     * The match-parent marker 10000.
     */
    fun matchParentHeight(): Int = matchParent
    /**
     * All three build plain ViewGroup params with size only, and the size markers still apply.
     */
    fun applySize(v: View, width: Int, height: Int) = pLayoutParams(v, width, height, undefinedValue, undefinedValue)
    fun applyLayoutParams(v: View, width: Int, height: Int) = pLayoutParams(v, width, height, undefinedValue, undefinedValue)
    fun setWrapParams(v: View, width: Int, height: Int) = pLayoutParams(v, width, height, undefinedValue, undefinedValue)
    /**
     * Left and top default to unset.
     */
    fun placeView(type: Int, v: View, width: Int, height: Int, left: Int = undefinedValue, top: Int = undefinedValue) = pLayoutZoom(type, v, width, height, left, top)
    /**
     * Dispatches on the given type, whatever it is; it builds FrameLayout params only when the
     * type is 1.
     */
    fun setFrameParams(type: Int, v: View, width: Int, height: Int) = pLayoutZoom(type, v, width, height, undefinedValue, undefinedValue)
    /**
     * Dispatches on the given type with left and top margins in pixels.
     */
    fun setLinearParams(type: Int, v: View, width: Int, height: Int, left: Int, top: Int) = pLayoutZoom(type, v, width, height, left, top)
    fun layoutStartTop(type: Int, v: View, width: Int, height: Int, left: Int, top: Int) = pLayoutZoom(type, v, width, height, left, top)
    fun placeRelativeView(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int = undefinedValue) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    fun setRelativeParams(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    fun layoutAllMargins(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    /**
     * Weight comes before left in the argument list. Only the left margin is set, and the weight
     * is stored even when it is 0.
     */
    fun layoutWeighted(v: View, width: Int, height: Int, weight: Float, left: Int) = pLinearSpace(v, width, height, left, undefinedValue, undefinedValue, undefinedValue, weight)
    /**
     * Relative params with size and rules; the map is emptied.
     */
    fun layoutWithRules(v: View, width: Int, height: Int, rules: HashMap<Int, Int>) = pParamsRelative(v, width, height, rules)
    // the names the chat screen (MsgNGroupActivity) calls
    fun linearParentType(): Int = typeLinear
    /**
     * Linear code 2 under one more name.
     */
    fun tabParentType(): Int = typeLinear
    fun setLinearMarginParams(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    /**
     * Converts every value with ph, the long-side scaling, before dispatching.
     */
    fun setLinearScaleParams(type: Int, v: View, width: Int, height: Int, left: Int, top: Int) = p1ZoomY(type, v, width, height, left, top)
    /**
     * Fixed to the plain type, so none of the four margins is applied.
     */
    fun setViewParams(v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(typePlain, v, width, height, left, top, right, bottom)
    fun setRelativeMarginParams(v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int, rules: HashMap<Int, Int>) = pParamsRelative(v, width, height, left, top, right, bottom, rules)
    fun scaleMargin(width: Float): Int = pwi(width)
    /**
     * lineHeight is phi(1) and titleHeight is phi(88), both re-measured on each call.
     */
    fun lineHeight(): Int = px1()
    fun titleHeight(): Int = px88()
    /**
     * Same result as safeString: null becomes the empty string.
     */
    fun nonNull(s: String?): String = s ?: ""
    // the names the chat list's views (MsgEditLayout, MsgNGroupFragment) call
    fun setCustomBackground(v: View, solidColor: Int, strokeColor: Int, leftTop: Int, rightTop: Int, rightBottom: Int, leftBottom: Int, strokeWidth: Number, dashFlag: Boolean) =
        pzoomBackground(v, solidColor, strokeColor, leftTop.toFloat(), rightTop.toFloat(), rightBottom.toFloat(), leftBottom.toFloat(), strokeWidth.toFloat(), dashFlag)
    /**
     * Relative params with size and rules; the map is emptied.
     */
    fun setRelativeSizeRules(v: View, width: Int, height: Int, rules: HashMap<Int, Int>) = pParamsRelative(v, width, height, rules)
    /**
     * Edits the view's existing RelativeLayout params and adds the rules to those already present.
     */
    fun updateRelativeLayoutParams(v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int, rules: HashMap<Int, Int>) = pUpdateRelativeParams(v, width, height, left, top, right, bottom, rules)
    /**
     * New LinearLayout params in pixels, margins set as both left/right and start/end.
     */
    fun setLayout(v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pLinearSpace(v, width, height, left, top, right, bottom)
    fun setLayoutWithRules(v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int, rules: HashMap<Int, Int>) = pParamsRelative(v, width, height, left, top, right, bottom, rules)
    /**
     * Both edit the view's existing LinearLayout params, and the cast throws for any other params
     * type.
     */
    fun updateLayout(v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pUpdateLinearParams(v, width, height, left, top, right, bottom)
    fun updateLinearLayoutParams(v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pUpdateLinearParams(v, width, height, left, top, right, bottom)
    /**
     * Dispatches on the given type; no gravity is set despite the name.
     */
    fun setLinearLayoutParamsWithGravity(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    /**
     * The Int last argument selects the gravity overload of pLinearSpace.
     */
    fun setLinearGravityParams(v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int, gravity: Int) = pLinearSpace(v, width, height, left, top, right, bottom, gravity)
    /**
     * All four margins are accepted, but the plain params built here carry none of them.
     */
    fun applyMarginParams(v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pLayoutParams(v, width, height, left, top)
    /**
     * Only the left margin is passed; the other three stay unset.
     */
    fun setMarginsWithDefault(type: Int, v: View, width: Int, height: Int, left: Int) = pNoCalLayout(type, v, width, height, left, undefinedValue, undefinedValue, undefinedValue)
    fun scaleSmall(width: Float): Int = pwi(width)
    /**
     * New RelativeLayout params with margins and no rules.
     */
    fun applyRelativeLayout(v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pLayoutParamsRelative(v, width, height, left, top, right, bottom)
    /**
     * Type-code properties: linear 2, relative 3.
     */
    @get:JvmName("linearLayoutTypeAlias") val linearLayoutType: Int get() = typeLinear
    @get:JvmName("relativeLayoutTypeAlias") val relativeLayoutType: Int get() = typeRelative
    fun applyTypedLayoutParams(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    fun applyLinearParamsWithMargin(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    @get:JvmName("linearLayoutParamsAlias") val linearLayoutParams: Int get() = typeLinear
    @get:JvmName("relativeLayoutParamsAlias") val relativeLayoutParams: Int get() = typeRelative
    fun setRelativeLayoutParams(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    /**
     * Bottom margin is always left unset.
     */
    fun setMarginParams(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int) = pNoCalLayout(type, v, width, height, left, top, right, undefinedValue)
    /**
     * Only the left margin is passed; top stays unset.
     */
    fun setParams(type: Int, v: View, width: Int, height: Int, left: Int) = pLayoutZoom(type, v, width, height, left, undefinedValue)
    /**
     * rootRule returns the plain-type code 0 and centerRule the relative code 3.
     */
    fun rootRule(): Int = typePlain
    fun centerRule(): Int = typeRelative
    /**
     * toPx is pwi, toPxOffset is phi, and toSp is ph.
     */
    fun toPx(width: Float): Int = pwi(width)
    fun toPxOffset(height: Float): Int = phi(height)
    fun toSp(height: Float): Float = ph(height)
    fun layoutView(type: Int, v: View, width: Int, height: Int, leftMargin: Int, topMargin: Int) = pLayoutZoom(type, v, width, height, leftMargin, topMargin)
    /**
     * The margins are taken in the order end, top, start, bottom. The third value is forwarded as
     * the right/end margin and the fifth as the left/start margin.
     */
    fun layoutText(type: Int, v: View, width: Int, height: Int, endMargin: Int, topMargin: Int, startMargin: Int, bottomMargin: Int) = pNoCalLayout(type, v, width, height, startMargin, topMargin, endMargin, bottomMargin)
    fun applyDefaultLayoutParamsWithMargins(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    /**
     * T_L returns 2, T_R returns 3, MP returns 10000, WC returns 10001 and UV returns -10000.
     */
    @get:JvmName("T_LAlias") val T_L: Int get() = typeLinear
    @get:JvmName("T_RAlias") val T_R: Int get() = typeRelative
    @get:JvmName("MPAlias") val MP: Int get() = matchParent
    @get:JvmName("WCAlias") val WC: Int get() = wrapContent
    @get:JvmName("UVAlias") val UV: Int get() = undefinedValue
    /**
     * pw and ph Float results under two more names.
     */
    fun scaleWidthSize(width: Float): Float = pw(width)
    fun scaleHeightSize(height: Float): Float = ph(height)
    /**
     * Relative code 3.
     */
    fun getRelativeType(): Int = typeRelative
    // The names the student screens (SAddNewStuActivity, SStuAddInfoActivity) call
    fun setRelativeLayoutParams(v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pLayoutParamsRelative(v, width, height, left, top, right, bottom)
    /**
     * marginStart and marginEnd fill the left and right slots, which the Frame, Linear and
     * Relative builders also write as start/end margins.
     */
    fun updateLayoutParamsWithType(type: Int, v: View, width: Int, height: Int, marginStart: Int, marginTop: Int, marginEnd: Int, marginBottom: Int) = pNoCalLayout(type, v, width, height, marginStart, marginTop, marginEnd, marginBottom)
    // The name the class timetable's legend (FragClassTimetableCalendar) calls
    fun applyLinearGravityParams(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    // The names the class timetable's list (ClassTimetableListAdp) calls
    fun getNone(): Int = undefinedValue
    /**
     * getMatchHeight returns the marker 10000; the scale functions that follow are phi, pwi and
     * ph.
     */
    fun getMatchHeight(): Int = matchParent
    fun scaleDp(height: Float): Int = phi(height)
    fun scaleDpInt(width: Float): Int = pwi(width)
    fun scaleSp(height: Float): Float = ph(height)
    /**
     * Left defaults to unset, and top is always unset.
     */
    fun applyMarginLayout(type: Int, v: View, width: Int, height: Int, left: Int = undefinedValue) = pLayoutZoom(type, v, width, height, left, undefinedValue)
    fun applyTextLayout(type: Int, v: View, width: Int, height: Int, left: Int, top: Int) = pLayoutZoom(type, v, width, height, left, top)
    fun applyPaddingLayout(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    /**
     * Weight comes before left and top. The weight is stored unconditionally, and right and bottom
     * stay unset.
     */
    fun applyWeightLayout(v: View, width: Int, height: Int, weight: Float, left: Int, top: Int) = pLinearSpace(v, width, height, left, top, undefinedValue, undefinedValue, weight)
    fun applyRowLayout(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int) = pNoCalLayout(type, v, width, height, left, top, right, undefinedValue)
    // The names the sales screens (ContractManagerAct, the franchise steps, DiyRenewalAct, SmallLiveUserAct) call
    fun setTypedParams(type: Int, v: View, width: Int, height: Int, left: Int, top: Int) = pLayoutZoom(type, v, width, height, left, top)
    /**
     * No type argument: this always builds LinearLayout params in pixels.
     */
    fun setMarginParams(v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pLinearSpace(v, width, height, left, top, right, bottom)
    /**
     * Eight-value weight form; the weight is stored unconditionally.
     */
    fun setWeightMarginParams(v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int, weight: Float) = pLinearSpace(v, width, height, left, top, right, bottom, weight)
    /**
     * Left defaults to unset, and top is always unset.
     */
    fun setLayoutParams(type: Int, v: View, width: Int, height: Int, left: Int = undefinedValue) = pLayoutZoom(type, v, width, height, left, undefinedValue)
    fun setRelativeParamsMargins(v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int, rules: HashMap<Int, Int>) = pParamsRelative(v, width, height, left, top, right, bottom, rules)
    fun setLayoutParamsMargins(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    fun applyLinearMargins(v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pLinearSpace(v, width, height, left, top, right, bottom)
    /**
     * Return the fixed type codes 2 and 3 on every call.
     */
    fun newId(): Int = typeLinear
    fun alignRule(): Int = typeRelative
    fun applyLinearParams(type: Int, v: View, width: Int, height: Int, left: Int, top: Int) = pLayoutZoom(type, v, width, height, left, top)
    fun applyMarginParams(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    fun applyRelativeParams(v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int, rules: HashMap<Int, Int>) = pParamsRelative(v, width, height, left, top, right, bottom, rules)
    fun applyRelativeSizeParams(v: View, width: Int, height: Int, rules: HashMap<Int, Int>) = pParamsRelative(v, width, height, rules)
    fun applyWeightParams(v: View, width: Int, height: Int, weight: Float) = pLinearSpace(v, width, height, weight)
    // The names the stock screens (goods' codes, records, an order's shipping), their rows and dialogs, and the delivery form call
    fun setViewParams(v: View, width: Int, height: Int) = pLayoutParams(v, width, height, undefinedValue, undefinedValue)
    /**
     * Size-only dispatch on the given type; both margins are unset.
     */
    fun setSizeParams(type: Int, v: View, width: Int, height: Int) = pLayoutZoom(type, v, width, height, undefinedValue, undefinedValue)
    /**
     * Bottom margin is always left unset.
     */
    fun setStartParams(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int) = pNoCalLayout(type, v, width, height, left, top, right, undefinedValue)
    fun layoutRoot(v: View, width: Int, height: Int) = pLayoutParams(v, width, height, undefinedValue, undefinedValue)
    /**
     * Fixed code 3 on every call.
     */
    fun newTextId(): Int = typeRelative
    fun layoutViewMargins(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    fun layoutContainer(type: Int, v: View, width: Int, height: Int) = pLayoutZoom(type, v, width, height, undefinedValue, undefinedValue)
    fun layoutViewPadded(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int) = pNoCalLayout(type, v, width, height, left, top, right, undefinedValue)
    fun layoutRules(v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int, rules: HashMap<Int, Int>) = pParamsRelative(v, width, height, left, top, right, bottom, rules)
    fun setStateLayout(v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int, rules: HashMap<Int, Int>) = pParamsRelative(v, width, height, left, top, right, bottom, rules)
    fun setContentLayout(type: Int, v: View, width: Int, height: Int, left: Int) = pLayoutZoom(type, v, width, height, left, undefinedValue)
    /**
     * Always 0.
     */
    fun weightSize(): Int = 0
    fun applyRelativeParams(v: View, width: Int, height: Int, rules: HashMap<Int, Int>) = pParamsRelative(v, width, height, rules)
    fun applyRelativeParams(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    fun applySize(type: Int, v: View, width: Int, height: Int) = pLayoutZoom(type, v, width, height, undefinedValue, undefinedValue)
    fun applySize(type: Int, v: View, width: Int, height: Int, left: Int) = pLayoutZoom(type, v, width, height, left, undefinedValue)
    fun scaleFloat(width: Float): Float = pw(width)
    /**
     * Computes value × part ÷ whole without proportion's zero guard. Example: (30, 2, 3) gives
     * 20.0; with whole 0 the float division yields Infinity or NaN instead.
     */
    fun scaleByRatio(value: Float, part: Float, whole: Float): Float = value * part / whole
    fun applyMargins(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    fun applyImageMargins(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int) = pNoCalLayout(type, v, width, height, left, top, right, undefinedValue)
    fun applyLayoutRules(v: View, width: Int, height: Int, rules: HashMap<Int, Int>) = pParamsRelative(v, width, height, rules)
    /**
     * baseMode returns 2 and baseModeAlt returns 3.
     */
    fun baseMode(): Int = typeLinear
    fun baseModeAlt(): Int = typeRelative
    fun dpLength(height: Float): Int = phi(height)
    fun applyLayoutWithMargins(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int) = pNoCalLayout(type, v, width, height, left, top, right, undefinedValue)
    /**
     * The weight comes before the margins here and is stored unconditionally.
     */
    fun applyWeightParams(v: View, width: Int, height: Int, weight: Float, left: Int, top: Int, right: Int, bottom: Int) = pLinearSpace(v, width, height, left, top, right, bottom, weight)
    fun applyLayout(type: Int, v: View, width: Int, height: Int) = pLayoutZoom(type, v, width, height, undefinedValue, undefinedValue)
    fun applyLayout(type: Int, v: View, width: Int, height: Int, left: Int) = pLayoutZoom(type, v, width, height, left, undefinedValue)
    fun setTypedLayoutParams(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    /**
     * Builds plain ViewGroup params, not LinearLayout params, with size only.
     */
    fun setupLinear(v: View, width: Int, height: Int) = pLayoutParams(v, width, height, undefinedValue, undefinedValue)
    /**
     * Fixed code 3 on every call.
     */
    fun generateViewId(): Int = typeRelative
    fun layoutIcon(type: Int, v: View, width: Int, height: Int, left: Int) = pLayoutZoom(type, v, width, height, left, undefinedValue)
    /**
     * Weight comes before left; only left is set, and the weight is stored unconditionally.
     */
    fun layoutText(v: View, width: Int, height: Int, weight: Float, left: Int) = pLinearSpace(v, width, height, left, undefinedValue, undefinedValue, undefinedValue, weight)
    fun layoutCloseIcon(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int) = pNoCalLayout(type, v, width, height, left, top, right, undefinedValue)
    /**
     * Only a positive weight is stored.
     */
    fun layoutWeight(v: View, width: Int, height: Int, weight: Float) = pLinearSpace(v, width, height, weight)
    // The names the flow account's order detail gives the same members
    fun generateId(): Int = typeLinear
    /**
     * generateId returns 2 and generateIdAlt returns 3, on every call.
     */
    fun generateIdAlt(): Int = typeRelative
    /**
     * pw, unrounded.
     */
    fun dpF(width: Float): Float = pw(width)
    fun setWeightLayout(v: View, width: Int, height: Int, weight: Float) = pLinearSpace(v, width, height, weight)
    /**
     * Left defaults to unset, and top is always unset.
     */
    fun setLayout(type: Int, v: View, width: Int, height: Int, left: Int = undefinedValue) = pLayoutZoom(type, v, width, height, left, undefinedValue)
    fun setLayoutWithMargins(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int = undefinedValue) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    fun setTextLayoutWithMargins(v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int, rules: HashMap<Int, Int>) = pParamsRelative(v, width, height, left, top, right, bottom, rules)
    /**
     * Relative params with size and rules; the map is emptied.
     */
    fun setTextLayoutSize(v: View, width: Int, height: Int, rules: HashMap<Int, Int>) = pParamsRelative(v, width, height, rules)
    fun setMargins(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int) = pNoCalLayout(type, v, width, height, left, top, right, undefinedValue)
    fun setWeight(v: View, width: Int, height: Int, weight: Float) = pLinearSpace(v, width, height, weight)
    /**
     * Size-only dispatch on the given type.
     */
    fun setSize(type: Int, v: View, width: Int, height: Int) = pLayoutZoom(type, v, width, height, undefinedValue, undefinedValue)
    /**
     * Generic form of the size-and-rules relative builder; it consumes the map.
     */
    fun <T : View> setRelativeRules(v: T, width: Int, height: Int, rules: HashMap<Int, Int>) = pParamsRelative(v, width, height, rules)
    /**
     * Fixed to the plain type, with size only.
     */
    fun applyRootParams(v: View, width: Int, height: Int) = pLayoutZoom(typePlain, v, width, height, undefinedValue, undefinedValue)
    fun applyParamsWithMargins(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    /**
     * No margins or offsets are set; only the size is dispatched.
     */
    fun applyParamsWithOffsets(type: Int, v: View, width: Int, height: Int) = pLayoutZoom(type, v, width, height, undefinedValue, undefinedValue)
    // The names the notice group screen (MsgNGroupActivity) gives the same members
    @get:JvmName("relativeAlias") val relative: Int get() = typeRelative
    /**
     * frame returns 1 and relative returns 3. The linear property returns 2, unlike linear(),
     * which returns -10000.
     */
    @get:JvmName("frameAlias") val frame: Int get() = typeFrame
    @get:JvmName("linearAlias") val linear: Int get() = typeLinear
    /**
     * Left and top margins in pixels, dispatched on the given type.
     */
    fun createDefault(type: Int, v: View, width: Int, height: Int, left: Int, top: Int) = pLayoutZoom(type, v, width, height, left, top)
    fun setRelativeSizeParams(v: View, width: Int, height: Int, rules: HashMap<Int, Int>) = pParamsRelative(v, width, height, rules)
    // The names the pay-on-behalf order screen gives the same members
    fun setSize(type: Int, v: View, width: Int, height: Int, left: Int) = pLayoutZoom(type, v, width, height, left, undefinedValue)
    /**
     * Bottom margin is always left unset.
     */
    fun setSizeWithMargins(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int) = pNoCalLayout(type, v, width, height, left, top, right, undefinedValue)
    /**
     * frameType returns 1 and startRule returns 2.
     */
    fun frameType(): Int = typeFrame
    fun startRule(): Int = typeLinear
    fun layoutLinear(type: Int, v: View, width: Int, height: Int) = pLayoutZoom(type, v, width, height, undefinedValue, undefinedValue)
    // The names the student order screen and its goods rows give the same members
    fun viewId(): Int = typeLinear
    /**
     * viewId returns 2, viewIdAlt returns 3 and viewIdLast returns 1, the same fixed numbers on
     * every call.
     */
    fun viewIdAlt(): Int = typeRelative
    fun viewIdLast(): Int = typeFrame
    /**
     * Left and top margins in pixels.
     */
    fun setSizeAndMargins(type: Int, v: View, width: Int, height: Int, left: Int, top: Int) = pLayoutZoom(type, v, width, height, left, top)
    fun setLayoutFull(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int) = pNoCalLayout(type, v, width, height, left, top, right, undefinedValue)
    /**
     * Sets plain layout params with size only; the view's padding is not touched.
     */
    fun setPadding(v: View, width: Int, height: Int) = pLayoutParams(v, width, height, undefinedValue, undefinedValue)
    /**
     * This View overload builds relative params with rules; the TextView setTextStyle above sets
     * colour and size instead.
     */
    fun setTextStyle(v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int, rules: HashMap<Int, Int>) = pParamsRelative(v, width, height, left, top, right, bottom, rules)
    /**
     * dpToPx is pwi, dpToPxOffset is phi, and spToPx is ph.
     */
    fun dpToPx(width: Float): Int = pwi(width)
    fun dpToPxOffset(height: Float): Int = phi(height)
    fun spToPx(height: Float): Float = ph(height)
    /**
     * Returns the relative-type code 3.
     */
    fun alignParentStart(): Int = typeRelative
    fun applyLayoutAt(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    fun applyTextLayout(v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int, rules: HashMap<Int, Int>) = pParamsRelative(v, width, height, left, top, right, bottom, rules)
    // The names the user card (NMelnoDexUserDialog) gives the same members
    fun applyLinearLayoutGravity(v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int, gravity: Int) = pLinearSpace(v, width, height, left, top, right, bottom, gravity)
    /**
     * Fill colour with one radius on every corner and no stroke.
     */
    fun setBackgroundStyle(v: View, color: Int, radius: Float, dashFlag: Boolean) = pRadiusBackground(v, color, radius, dashFlag)
    /**
     * getDimen34 and getDimen28 are height-based Floats, and getDimen8 is the width-based pw(8).
     */
    fun getDimen34(): Float = gZoom34()
    fun getDimen28(): Float = gZoom28()
    fun getDimen8(): Float = pw(8.0f)
    // The names the group-buy poster screen (GroupBuyingAct) gives the same members
    fun horizontalGravity(): Int = typeLinear
    /**
     * horizontalGravity returns 2 and verticalGravity returns 1, both parent-type codes.
     */
    fun verticalGravity(): Int = typeFrame
    fun marginPx(width: Float): Int = pwi(width)
    fun textSizeSp(height: Float): Float = ph(height)
    /**
     * Left defaults to unset, and top is always unset.
     */
    fun applySizeLayout(type: Int, v: View, width: Int, height: Int, left: Int = undefinedValue) = pLayoutZoom(type, v, width, height, left, undefinedValue)
    fun applyLinearLayout(type: Int, v: View, width: Int, height: Int, left: Int, top: Int) = pLayoutZoom(type, v, width, height, left, top)
    fun applyCardLayout(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int) = pNoCalLayout(type, v, width, height, left, top, right, undefinedValue)
    /**
     * Eight-value overload of applyMarginLayout; the five-value one above sets only the left
     * margin.
     */
    fun applyMarginLayout(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    /**
     * Only a positive weight is stored.
     */
    fun applyWeightLayout(v: View, width: Int, height: Int, weight: Float) = pLinearSpace(v, width, height, weight)
    // The names the TV purchase screens (TvBuyCompleteAct) give the same members
    @get:JvmName("TYPE_FRAMEAlias") val TYPE_FRAME: Int get() = typeFrame
    /**
     * width is pwi, height is phi, and size and sizeStext are ph.
     */
    fun width(width: Float): Int = pwi(width)
    fun height(height: Float): Int = phi(height)
    fun size(height: Float): Float = ph(height)
    fun sizeStext(height: Float): Float = ph(height)
    /**
     * Left and top margins in pixels.
     */
    fun setLeftTopParams(type: Int, v: View, width: Int, height: Int, left: Int, top: Int) = pLayoutZoom(type, v, width, height, left, top)
    // The name the DIY music book's upload rows (DIYFTPUploadLayout, DIYFTPUploadPicLayout) give a text size
    fun getMinScaledSize(value: Float): Float = getMinimumPxF(value)
    // The names the order list screen (MineOrderAct) and its rows (MineOrderAdp) give the same members
    fun unset(): Int = undefinedValue
    /**
     * Returns 2, the linear-type code; the match-parent marker is 10000.
     */
    fun matchParentSize(): Int = typeLinear
    /**
     * pwi under one more name.
     */
    fun getScaledPx(width: Float): Int = pwi(width)
    /**
     * LinearLayout params with every margin unset, so all stay 0.
     */
    fun setLinearParams(v: View, width: Int, height: Int) = pLinearSpace(v, width, height, undefinedValue, undefinedValue, undefinedValue, undefinedValue)
    fun setViewLayout(type: Int, v: View, width: Int, height: Int, left: Int, top: Int) = pLayoutZoom(type, v, width, height, left, top)
    fun setViewLayoutWithMargins(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    /**
     * Bottom margin is always left unset.
     */
    fun setRowLayout(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int) = pNoCalLayout(type, v, width, height, left, top, right, undefinedValue)
    /**
     * Left defaults to unset, and top is always unset.
     */
    fun setColumnLayout(type: Int, v: View, width: Int, height: Int, left: Int = undefinedValue) = pLayoutZoom(type, v, width, height, left, undefinedValue)
    /**
     * Relative params with size and rules; the map is emptied.
     */
    fun setTextLayoutWithMap(v: View, width: Int, height: Int, rules: HashMap<Int, Int>) = pParamsRelative(v, width, height, rules)
    fun setTextLayout(v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int, rules: HashMap<Int, Int>) = pParamsRelative(v, width, height, left, top, right, bottom, rules)
    // The names the home page's live row (com.talvalio.homepage.holder.LiveHolder) gives the same members
    fun scaleSize(height: Int): Int = phi(height.toFloat())
    /**
     * getCornerRadius is pzoomRadius, and getTextStyle is gZoom28, a height-based Float.
     */
    fun getCornerRadius(): Float = pzoomRadius()
    fun getTextStyle(): Float = gZoom28()
    /**
     * Only a positive weight is stored.
     */
    fun applyLinearWeight(v: View, width: Int, height: Int, weight: Float) = pLinearSpace(v, width, height, weight)
    /**
     * RECYCLER_PARAMS returns 0 and LINEAR_PARAMS returns 2.
     */
    @get:JvmName("RECYCLER_PARAMSAlias") val RECYCLER_PARAMS: Int get() = typePlain
    @get:JvmName("LINEAR_PARAMSAlias") val LINEAR_PARAMS: Int get() = typeLinear
    /**
     * The unset marker -10000.
     */
    @get:JvmName("MKVAlias") val MKV: Int get() = undefinedValue
    fun setLinearLayoutParams(type: Int, v: View, width: Int, height: Int, left: Int, top: Int) = pLayoutZoom(type, v, width, height, left, top)
    /**
     * paramsTypeGroup returns 0, paramsTypeRelative 3 and paramsTypeLinear 2.
     */
    @get:JvmName("paramsTypeGroupAlias") val paramsTypeGroup: Int get() = typePlain
    @get:JvmName("paramsTypeRelativeAlias") val paramsTypeRelative: Int get() = typeRelative
    @get:JvmName("paramsTypeLinearAlias") val paramsTypeLinear: Int get() = typeLinear
    /**
     * pwi under one more name.
     */
    fun getWidthPxInt(width: Float): Int = pwi(width)
    /** scaleWidth under the name the class confirm screen's level picker calls */
    fun scalePx(width: Float): Float = pw(width)
    // The names the older class confirm screen (SClassReSureActivity) and the class scan page (QcScanLayout) call
    fun applyDisabledStyle(v: TextView) = pProcessedStyle(v)
    /**
     * applyDisabledStyle and applyEnabledStyle forward to the inactive and active looks, and each
     * replaces the view's background.
     */
    fun applyEnabledStyle(v: TextView) = pUnProcessedStyle(v)
    /**
     * gZoom34, a height-based Float.
     */
    @get:JvmName("dimen34Alias") val dimen34: Float get() = gZoom34()
    /**
     * One radius with a stroke colour, zero stroke width and no dash.
     */
    fun setSolidStrokeBackground(v: View, color: Int, strokeColor: Int, radius: Float) = pzoomStroke(v, color, strokeColor, radius, 0f, false)
    // The names the profile card without a class (SUserNoClassDataActivity) and the teacher's remove layout (STchRemoveSchoolLayout) give the same members
    fun getWrapConent(): Int = wrapContent
    /**
     * getScaledMarginLeft30 returns gZoom30; getPX5 and getPX1 return phi(5) and phi(1).
     */
    fun getScaledMarginLeft30(): Int = gZoom30()
    fun getPX5(): Int = px5()
    fun getPX1(): Int = px1()
    /**
     * New FrameLayout params in pixels.
     */
    fun setFrameLayoutParams(v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pLayoutParamsFrame(v, width, height, left, top, right, bottom)
    /**
     * Number parameters accept Int, Double or any other number and convert it with toFloat before
     * drawing.
     */
    fun setBackgroundStrokeStyle(v: View, color: Int, strokeColor: Int, radius: Number, strokeWidth: Number, dashFlag: Boolean) = pzoomStroke(v, color, strokeColor, radius.toFloat(), strokeWidth.toFloat(), dashFlag)
    /**
     * Margin start and end fill the left and right slots.
     */
    fun applyGravityLayoutParams(type: Int, v: View, width: Int, height: Int, marginStart: Int, marginTop: Int, marginEnd: Int, marginBottom: Int) = pNoCalLayout(type, v, width, height, marginStart, marginTop, marginEnd, marginBottom)
    // The names the lesson-time screen (SSlcTimeTableTimeActivity) calls: a page's side margin (30 of the design width), the
    // spacing between its blocks (20), its one stroke, corner and label size
    fun setRelativeSize(v: View, width: Int, height: Int, rules: HashMap<Int, Int>) = pParamsRelative(v, width, height, rules)
    /**
     * Forwards with Float radii, which selects the Float overload of setCustomBackground.
     */
    fun setCornerBackground(v: View, solidColor: Int, strokeColor: Int, leftTop: Float, rightTop: Float, rightBottom: Float, leftBottom: Float, strokeWidth: Float, dashFlag: Boolean) =
        setCustomBackground(v, solidColor, strokeColor, leftTop, rightTop, rightBottom, leftBottom, strokeWidth, dashFlag)
    /**
     * Fill with one radius and no stroke.
     */
    fun setColorBackground(v: View, color: Int, radius: Float, dashFlag: Boolean) = pRadiusBackground(v, color, radius, dashFlag)
    fun sideMargin(): Int = pageMargin
    fun normalSpacing(): Int = gZoom20()
    /**
     * phi(2) as a Float, so it is always a whole pixel count.
     */
    fun strokeWidth(): Float = px2().toFloat()
    /**
     * This overload takes no argument and returns getDimen8, the pw(8) Float. cornerRadius(width)
     * above converts the given value instead.
     */
    fun cornerRadius(): Float = getDimen8()
    /**
     * gZoom34, the ph(34) Float.
     */
    fun textSize(): Float = gZoom34()
    /**
     * Dispatches on the given type with all four margins in pixels.
     */
    fun setLinearParams(type: Int, v: View, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = pNoCalLayout(type, v, width, height, left, top, right, bottom)
    /**
     * pw, unrounded.
     */
    fun getRadiusPx(width: Float): Float = pw(width)
}
