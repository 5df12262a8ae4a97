/*
 * Builds and attaches LayoutParams for plain, linear, frame and relative parents, scales sizes
 * drawn against a design sheet to the current screen, and sets text sizes and rounded backgrounds
 * on views. Callers get the single instance through getInstance, and constructing it reads the
 * window size through AppContextHolder's context. Sizes arrive as ints in which three sentinel
 * values stand for match-parent, wrap-content and "leave this margin alone". Each apply method
 * translates those sentinels and replaces the view's layoutParams wholesale. The scale methods
 * turn design values into pixels using the stored screen size, or go through dp density when
 * densityMode is on.
 */
package com.lormerex.soundexam.util

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.lormerex.soundexam.AppContextHolder
import com.lormerex.soundexam.custom.RoundRectDrawable
import java.util.HashMap
import kotlin.LazyThreadSafetyMode

/**
 * Only getInstance can create it, so all callers share one stored screen size and one set of
 * sentinel constants.
 */
class ViewLayoutHelper private constructor() {

    // 布局类型常量
    private val typeView: Int = 0

    /**
     * 线性布局的布局类型
     */
    private val typeLinear = 2

    /**
     * 获取表示无边距的常量
     */
    val noMargin = -10000
    /**
     * Sentinels are compared before any value is treated as pixels. A literal size of 10000 or
     * 10001 can therefore never be applied, and a margin of exactly -10000 is skipped rather than
     * set.
     */
    private val matchParent = 10000

    /**
     * 表示宽度或高度为自适应内容的常量(WrapContent)
     */
    private val wrapContent = 10001
    /**
     * applyLayoutByType matches these type codes: 0 for a plain view, 1 for frame, 2 for linear
     * and 3 for relative.
     */
    private var typeFrame: Int = 1
    private var typeRelative: Int = 3

    /**
     * Window pixels as last read by updateScreenSize. They are declared before the init block, so
     * their zero initializers run first and do not overwrite the values read in init.
     */
    private var screenWidth = 0
    private var screenHeight = 0

    /**
     * Runs at construction, so the app context from AppContextHolder has to be usable before the
     * first getInstance call.
     */
    init {
        updateScreenSize()
    }


    /**
     * While false, the scale methods divide by the design size and multiply by the screen size.
     * When true, they halve the value and convert it as dp.
     */
    private var densityMode = false
    /**
     * Design-sheet dimensions in landscape, which values from the sheet are scaled against. For
     * example, 960 on a 1280-wide screen becomes 640.
     */
    private val designWidth = 1920F // 设计稿宽度
    private val designHeight = 1080F // 设计稿高度

    /**
     * An Int divisor, so size/densityScale stays a Float: 45f becomes 22.5 dp before dpToPx.
     */
    private val densityScale = 2


    /**
     * 初始化屏幕尺寸数据
     */
    private fun updateScreenSize(){
        // Called from init and from every scaleWidth call, so width scaling follows window changes
        // such as rotation. The height-based methods read whatever screenHeight this last stored.
        val width = (getWindowWidth(AppContextHolder.appContext))
        val height = (getWindowHeight(AppContextHolder.appContext))
        screenWidth = width
        screenHeight = height
    }

    /**
     * 应用线性布局，被放入时需要放入动态布局参数，重要
     */
    public fun applyLinearWeight(v: View,  width: Int = wrapContent, height: Int = wrapContent, weight:Float = 1F ){
        // Starting at 0x0 is harmless because both dimensions are overwritten below. The sentinel
        // branches map 10000 and 10001 to MATCH_PARENT and WRAP_CONTENT, and any other value,
        // including 0, is taken as pixels.
        val layoutParams = LinearLayout.LayoutParams(0,0)
        if(width == matchParent){
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }else if(width == wrapContent){
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }else{
            layoutParams.width = ( width )
        }

        if(height == matchParent){
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }else if(height == wrapContent){
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }else{
            layoutParams.height = ( height )
        }

        // 权重大于0时才设置
        if (weight > 0 ) {
            layoutParams.weight = ( weight )
        }

        // Assigning fresh params drops any margins, gravity or weight the view had before.
        v.layoutParams = layoutParams
    }

    /**
     * 应用线性布局，被放入时需要放入动态布局参数，重要
     */
    public fun applyLinearLayoutMarginsWeight(v: View, width: Int, height: Int, leftMargin: Int, topMargin: Int, rightMargin: Int, bottomMargin: Int, weight:Float){
        val layoutParams = LinearLayout.LayoutParams(0,0)
        if(width == matchParent){
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }else if(width == wrapContent){
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }else{
            layoutParams.width = ( width )
        }

        if(height == matchParent){
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }else if(height == wrapContent){
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }else{
            layoutParams.height = ( height )
        }

        // 设置所有可能的margin值
        if (leftMargin != noMargin) {
            layoutParams.leftMargin = ( leftMargin)
        }
        if (topMargin != noMargin) {
            layoutParams.topMargin = ( topMargin)
        }
        if (rightMargin != noMargin) {
            layoutParams.rightMargin = ( rightMargin)
        }
        if (bottomMargin != noMargin) {
            layoutParams.bottomMargin = ( bottomMargin)
        }
        // Unlike applyLinearWeight, this method applies the weight unconditionally, even when it
        // is 0 or negative.
        layoutParams.weight = weight
        v.layoutParams = layoutParams
    }

    /**
     * 应用线性布局参数，包括宽度、高度及边距
     */
    public fun applyLinearLayoutMargins(v: View, width: Int = wrapContent, height: Int = wrapContent, leftMargin: Int = noMargin, topMargin: Int = noMargin, rightMargin: Int = noMargin, bottomMargin: Int = noMargin){
        val layoutParams = LinearLayout.LayoutParams(0,0)
        if(width == matchParent){
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }else if(width == wrapContent){
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }else{
            layoutParams.width = ( width )
        }

        if(height == matchParent){
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }else if(height == wrapContent){
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }else{
            layoutParams.height = ( height )
        }

        // 设置所有可能的margin值
        if (leftMargin != noMargin) {
            layoutParams.leftMargin = ( leftMargin)
        }
        if (topMargin != noMargin) {
            layoutParams.topMargin = ( topMargin)
        }
        if (rightMargin != noMargin) {
            layoutParams.rightMargin = ( rightMargin)
        }
        if (bottomMargin != noMargin) {
            layoutParams.bottomMargin = ( bottomMargin)
        }

        // 应用布局参数
        v.layoutParams = layoutParams
    }

    /**
     * 根据布局类型进行默认布局处理（仅处理左上角边距）
     */
    public fun applyLayoutByTypeDefault(type: Int, v: View, width: Int, height: Int, leftMargin: Int, topMargin: Int){
        // Only left and top margins come through; right and bottom are passed as noMargin and so
        // stay 0. For typeView the margins are dropped, because plain ViewGroup.LayoutParams has
        // none. An unrecognised type leaves the view untouched.
        if (type == typeView) {
            applyViewLayout(v, width, height, leftMargin, topMargin)
        }else if (type == typeFrame) {
            applyFrameLayout(v, width, height, leftMargin, topMargin, noMargin, noMargin)
        }else if (type == typeLinear) {
            applyLinearLayoutMargins(v, width, height, leftMargin, topMargin, noMargin, noMargin)
        }else if (type == typeRelative) {
            applyRelativeLayout(v, width, height, leftMargin, topMargin, noMargin, noMargin)
        }
    }

    /**
     * 根据布局类型进行布局处理
     */
    public fun applyLayoutByType(type: Int, v: View, width: Int, height: Int, leftMargin: Int, topMargin: Int, rightMargin: Int, bottomMargin: Int){
        // Dispatches on the codes from getTypeView, getLinearType and getRelativeType, with 1
        // selecting frame. The chosen code decides which LayoutParams class the view receives, so
        // it should name the kind of parent the view sits in.
        if (type == typeView) {
            applyViewLayout(v, width, height, leftMargin, topMargin)
        }else if (type == typeFrame) {
            applyFrameLayout(v, width, height, leftMargin, topMargin, rightMargin, bottomMargin)
        }else if (type == typeLinear) {
            applyLinearLayoutMargins(v, width, height, leftMargin, topMargin, rightMargin, bottomMargin)
        }else if (type == typeRelative) {
            applyRelativeLayout(v, width, height, leftMargin, topMargin, rightMargin, bottomMargin)
        }
    }


    /**
     * 应用相对布局参数，可应用规则
     */
    public fun applyRelativeLayout(v: View, width: Int = wrapContent, height: Int = wrapContent, leftMargin: Int = noMargin, topMargin: Int = noMargin, rightMargin: Int = noMargin, bottomMargin: Int = noMargin){
        // No rules can be passed here; applyRelativeLayoutWithRules takes them as a map.
        val layoutParams = RelativeLayout.LayoutParams(0,0)
        if(width == matchParent){
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }else if(width == wrapContent){
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }else{
            layoutParams.width = ( width )
        }
        if(height == matchParent){
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }else if(height == wrapContent){
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }else{
            layoutParams.height = ( height )
        }

        // 设置所有可能的margin值
        if (leftMargin != noMargin) {
            layoutParams.leftMargin = ( leftMargin)
        }
        if (topMargin != noMargin) {
            layoutParams.topMargin = ( topMargin)
        }
        if (rightMargin != noMargin) {
            layoutParams.rightMargin = ( rightMargin)
        }
        if (bottomMargin != noMargin) {
            layoutParams.bottomMargin = ( bottomMargin)
        }
        // 应用布局参数
        v.layoutParams = layoutParams

    }


    /**
     * 应用相对布局参数，可应用规则
     */
    public fun applyRelativeLayoutWithRules(v: View, width: Int = wrapContent, height: Int = wrapContent, leftMargin: Int = noMargin, topMargin: Int = noMargin, rightMargin: Int = noMargin, bottomMargin: Int = noMargin, map: HashMap<Int,Int>? = null) {
        val layoutParams = RelativeLayout.LayoutParams(0,0)
        if(width == matchParent){
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }else if(width == wrapContent){
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }else{
            layoutParams.width = ( width )
        }
        if(height == matchParent){
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }else if(height == wrapContent){
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }else{
            layoutParams.height = ( height )
        }

        // 设置所有可能的margin值
        if (leftMargin != noMargin) {
            layoutParams.leftMargin = ( leftMargin)
        }
        if (topMargin != noMargin) {
            layoutParams.topMargin = ( topMargin)
        }
        if (rightMargin != noMargin) {
            layoutParams.rightMargin = ( rightMargin)
        }
        if (bottomMargin != noMargin) {
            layoutParams.bottomMargin = ( bottomMargin)
        }

        // Each entry becomes addRule(key, value), the key acting as the rule verb and the value as
        // its subject, e.g. RelativeLayout.BELOW mapped to an anchor view id. The map is then
        // cleared, so the caller's HashMap is empty on return and can be refilled for the next
        // view. A null or empty map adds no rules.
        if(map != null && map.size > 0){
            map.forEach {
                layoutParams.addRule(it.key,it.value)
            }
            map.clear()
        }

        // 应用布局参数
        v.layoutParams = layoutParams
    }

    /**
     * 设置相对布局规则
     */
    public fun applyRelativeRules(v: View, width: Int = wrapContent, height: Int = wrapContent, map: HashMap<Int,Int>? = null){
        val layoutParams = RelativeLayout.LayoutParams(0,0)
        if(width == matchParent){
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }else if(width == wrapContent){
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }else{
            layoutParams.width = ( width )
        }
        if(height == matchParent){
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }else if(height == wrapContent){
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }else{
            layoutParams.height = ( height )
        }
        // Handles rules the same way as applyRelativeLayoutWithRules, but sets no margins, so all
        // four stay 0.
        if(map != null && map.size > 0){
            map.forEach {
                layoutParams.addRule(it.key,it.value)
            }
            map.clear()
        }
        v.layoutParams = layoutParams
    }


    /**
     * 设置字体颜色和大小
     */
    fun setTextColorAndSize(v : AppCompatTextView, textColor: Int, textSize: Float){
        v.setTextColor(textColor)
        // The size is taken as raw pixels without scaling, so 24f is 24 px on every screen.
        v.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    /**
     * 设置字体颜色和缩放大小
     */
    fun setTextColorAndScaledSize(v : TextView, textColor: Int, textSize: Float){
        v.setTextColor(textColor)
        // Scaled by screen height, or by density in densityMode. For example, 36f on a 720-high
        // screen gives 36/1080*720 = 24 px.
        v.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(textSize))
    }

    /**
     * 设置视图布局参数，仅包括宽度和高度（边距参数不使用）
     */
    public fun applyViewLayout(v: View, width: Int, height: Int, leftMargin: Int, topMargin: Int){
        // The margin arguments are ignored, because ViewGroup.LayoutParams carries no margins.
        val layoutParams = ViewGroup.LayoutParams(0,0)
        if(width == matchParent){
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }else if(width == wrapContent){
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }else{
            layoutParams.width = ( width )
        }

        if(height == matchParent){
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }else if(height == wrapContent){
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }else{
            layoutParams.height = ( height )
        }

        // 应用布局参数
        v.layoutParams = layoutParams
    }


    /**
     * 将dp值转换为px值
     */
    public fun dpToPx(context: Context, dp: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel. 15 dp at density 2.0 gives
        // 30.5, truncated to 30; at density 1.5 it gives 23.0, so 23.
        val scale = context.applicationContext.resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }

    /**
     * 获取表示匹配父容器的常量(MatchParent)
     */
    fun getMatchParent(): Int {
        // Callers pass this value back in as a width or height to get MATCH_PARENT.
        return matchParent
    }

    /**
     * 获取宽高适配后的最小值(优先保证内容完整显示)
     */
    fun getMinScaledSize(size: Float): Int {
        // Takes the smaller of the two scaled results so an item fits both ways. For example, 100
        // on 1280x800 gives 66 by width and 74 by height, so 66. scaleHeight runs before
        // scaleWidth refreshes the stored screen size.
        val heightScaled = scaleHeight(size)
        val widthScaled = scaleWidth(size)
        return if (widthScaled < heightScaled) widthScaled else heightScaled
    }

    /**
     * 根据屏幕尺寸缩放高度值
     */
    fun scaleHeight(size: Float): Int {
        return if (densityMode) {
            dpToPx(AppContextHolder.appContext, size/ densityScale)
        } else {
            // Truncates toward zero, so 100 on a 720-high screen is 66.67, returned as 66.
            scaleValue(size, designHeight, screenHeight.toFloat()).toInt()
        }
    }

    /**
     * 根据屏幕尺寸缩放宽度值
     */
    fun scaleWidth(size: Float): Int {
        // Refreshes both stored dimensions on every call, which queries the WindowManager each
        // time.
        updateScreenSize()
        return if (densityMode) {
            dpToPx(AppContextHolder.appContext, size / densityScale )
        } else {
            scaleValue(size, designWidth, screenWidth.toFloat()).toInt()
        }
    }


    /**
     * 缩放文本尺寸
     */
    fun scaleTextSize(size: Float): Float {
        return if (densityMode) {
            dpToPx(AppContextHolder.appContext,size/densityScale).toFloat()
        } else {
            // Kept as a Float so fractional pixel text sizes survive, unlike scaleHeight.
            scaleValue(size, designHeight, screenHeight.toFloat())
        }
    }


    /**
     * 基于设计稿宽度的比例缩放
     */
    fun scaleWidthValue(size: Float): Float {
        return if (densityMode) {
            dpToPx(AppContextHolder.appContext,size/densityScale).toFloat()
        } else {
            // The Float counterpart of scaleWidth, except that it does not refresh the screen size
            // first.
            scaleValue(size, designWidth, screenWidth.toFloat())
        }
    }

    /**
     * 基于比例计算缩放值
     */
    fun scaleValue(size: Float, designSize: Float, screenSize: Float): Float {
        // Divides before multiplying in float, so fractions are kept: 48/1920*1366 = 34.15.
        return size / designSize * screenSize
    }

    /**
     * 获取普通View的布局类型
     */
    fun getTypeView(): Int {
        return typeView
    }

    /**
     * 获取表示宽度或高度为自适应内容的常量(WrapContent)
     */
    fun getWrapContent(): Int {
        return wrapContent
    }

    /**
     * 设置圆角背景，颜色为ARGB
     */
    fun setRoundBackground(v: View, colorValue: Long, radius: Float, circular: Boolean) {
        // Fill only: border colour 0 and stroke width 0, with the same radius on all four corners.
        // circular is handed to the last setter.
        applyUniformRoundBackground(v, colorValue, 0, radius, 0f, circular)
    }


    /**
     * 应用自定义圆角矩形背景，支持分别设置四个拐角与描边
     */
    public fun applyRoundBackground(
        v: View,
        strokeAndBgColor: Long,
        borderColor: Int,
        topLeftRadius: Float,
        topRightRadius: Float,
        bottomLeftRadius: Float,
        bottomRightRadius: Float,
        strokeWdith: Float,
        strokeOrFill: Boolean
    ) {
        val border = RoundRectDrawable().apply {
            // toInt keeps the low 32 bits. An ARGB literal such as 0xFF336699L exceeds
            // Int.MAX_VALUE as a Long and becomes the matching negative Int colour.
            setFillColor(strokeAndBgColor.toInt())
            setStrokeColor(borderColor)
            // Corners are passed in the order top-left, top-right, bottom-left, bottom-right.
            setRadii(topLeftRadius,topRightRadius,bottomLeftRadius,bottomRightRadius)
            setStrokeWidth(strokeWdith)
            setCircular(strokeOrFill)
        }
        // Replaces any existing background, including a selector.
        v.background = border
    }


    /**
     * 应用统一圆角矩形背景，颜色为ARGB格式
     */
    fun applyUniformRoundBackground(
        v: View,
        strokeAndBgColor: Long,
        borderColor: Int,
        borderRadius: Float,
        strokeWdith: Float,
        strokeOrFill: Boolean
    ) {
        // Copies the same radius into all four corners.
        applyRoundBackground(
            v, strokeAndBgColor,
            borderColor,
            borderRadius,
            borderRadius,
            borderRadius,
            borderRadius,
            strokeWdith,
            strokeOrFill
        )

    }

    public fun getLinearType(): Int{
        return typeLinear
    }

    /**
     * 应用帧布局参数，包括宽度、高度及边距
     */
    public fun applyFrameLayout(v: View, width: Int = wrapContent, height: Int = wrapContent, leftMargin: Int = noMargin, topMargin: Int = noMargin, rightMargin: Int = noMargin, bottomMargin: Int = noMargin){
        // Works the same way as applyLinearLayoutMargins but builds FrameLayout params, for views
        // placed in a FrameLayout.
        val layoutParams = FrameLayout.LayoutParams(0,0)
        if(width == matchParent){
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }else if(width == wrapContent){
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }else{
            layoutParams.width = ( width )
        }

        if(height == matchParent){
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }else if(height == wrapContent){
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }else{
            layoutParams.height = ( height )
        }

        // 设置所有可能的margin值
        if (leftMargin != noMargin) {
            layoutParams.leftMargin = ( leftMargin)
        }
        if (topMargin != noMargin) {
            layoutParams.topMargin = ( topMargin)
        }
        if (rightMargin != noMargin) {
            layoutParams.rightMargin = ( rightMargin)
        }
        if (bottomMargin != noMargin) {
            layoutParams.bottomMargin = ( bottomMargin)
        }

        // 应用布局参数
        v.layoutParams = layoutParams
    }


    /**
     * 获取窗口宽度
     */
    public fun getWindowWidth(context: Context): Int {
        // getMetrics on the default display reports the app's usable area, which can leave out
        // system bars. getDisplayWidth and getDisplayHeight use getRealMetrics to measure the full
        // panel.
        val operation = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        operation.defaultDisplay.getMetrics(dm)
        return dm.widthPixels
    }

    /**
     * 获取窗口高度
     */
    public fun getWindowHeight(context: Context): Int {
        val operation = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        operation.defaultDisplay.getMetrics(dm)
        return dm.heightPixels
    }


    fun getDisplayHeight(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = wm.defaultDisplay
        val dm = DisplayMetrics()
        // getRealMetrics exists from API 17; on older versions the usable-area metrics are the
        // fallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(dm)
        } else {
            display.getMetrics(dm)
        }
        return dm.heightPixels
    }

    fun getDisplayWidth(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = wm.defaultDisplay
        val dm = DisplayMetrics()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(dm)
        } else {
            display.getMetrics(dm)
        }
        return dm.widthPixels
    }



    /**
     * 获取相对布局的布局类型
     */
    public fun getRelativeType(): Int {
        return typeRelative
    }


    companion object {
        /**
         * 私有化实例，使用委托懒加载，且是线程安全的
         */
        private val getLazyInstance: Lazy<ViewLayoutHelper> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ViewLayoutHelper() }


        /**
         * 懒加载实例
         */
        fun getInstance(): ViewLayoutHelper {
            // The first access builds the helper under a lock, and later calls return the same
            // object.
            return getLazyInstance.value
        }
    }


    /** applyViewLayout with no margins, under the name the result views call (SingMusicResultView) */
    fun applyFixedLayout(v: View, width: Int, height: Int) = applyViewLayout(v, width, height, 0, 0)
}
