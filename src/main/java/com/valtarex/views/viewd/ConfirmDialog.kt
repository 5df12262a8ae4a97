/*
 * Builds its whole layout in code at construction: a padded, rounded white panel holding a hidden
 * icon, a title, the content text and a button row. The panel sits in a window with a transparent
 * background, so the panel's rounded corners show. Every size comes from ParamsUtil scaling a
 * design value. setButtons rebuilds the button row on each call, and each button passes its own
 * label and this dialog to the listener.
 */
package com.valtarex.views.viewd

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil

/**
 * 标题、说明文字加一排按钮的确认弹框。点击按钮先回调监听，再关闭弹框。
 * 按钮样式 0 为实心按钮，其它值为描边按钮（同 OptionDialog3）。
 */
class ConfirmDialog(activity: Activity) : Dialog(activity) {

    fun interface OnOptionClickListener {
        fun onOptionClick(view: View, buttonText: String, dialog: ConfirmDialog)
    }

    /**
     * Shared helper that turns design sizes into pixels; every size in this dialog goes through
     * it.
     */
    private val dims = ParamsUtil.getLazyInstance()
    private val iconView = ImageView(activity)
    private val titleView = AppCompatTextView(activity)
    private val contentView = AppCompatTextView(activity)
    private val buttonRow = LinearLayout(activity)
    private var listener: OnOptionClickListener? = null

    init {
        val panel = LinearLayout(activity)
        panel.orientation = LinearLayout.VERTICAL
        // One padding value is used for all four sides of the panel, and half of it for the
        // content's top and bottom.
        val pad = dims.getWidthPx(40f)
        panel.setPadding(pad, pad, pad, pad)
        panel.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = dims.scaleWidth(16f)
        }
        // Hidden until setIcon is called, so the title sits at the top when there is no icon.
        iconView.visibility = View.GONE
        panel.addView(iconView, LinearLayout.LayoutParams(dims.getWidthPx(100f), dims.getWidthPx(100f)).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })
        titleView.setTextColor(ThemeColors.colorBlue)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dims.scaleHeight(34f))
        titleView.gravity = Gravity.CENTER
        panel.addView(titleView)
        contentView.setTextColor(ThemeColors.colorTextGray)
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dims.scaleHeight(28f))
        contentView.setPadding(0, pad / 2, 0, pad / 2)
        panel.addView(contentView)
        buttonRow.orientation = LinearLayout.HORIZONTAL
        panel.addView(buttonRow)
        setContentView(panel)
        // A transparent window background leaves only the panel's rounded white shape visible.
        window?.setBackgroundDrawable(GradientDrawable().apply { setColor(Color.TRANSPARENT) })
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    /** 标题上方的图标 */
    fun setIcon(resId: Int) {
        iconView.setImageResource(resId)
        // Once shown, the icon stays visible; no method in this class hides it again.
        iconView.visibility = View.VISIBLE
    }

    fun setTypeface(typeface: Typeface) {
        titleView.typeface = typeface
    }

    fun setTitleGravity(gravity: Int) {
        titleView.gravity = gravity
    }

    fun setContent(content: String) {
        contentView.text = content
    }

    fun setContentGravity(gravity: Int) {
        contentView.gravity = gravity
    }

    /** 标题字号（设计稿尺寸，按屏幕缩放） */
    fun setTitleTextSize(size: Float) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dims.scaleHeight(size))
    }

    fun setContentTextSize(size: Float) {
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dims.scaleHeight(size))
    }

    /** 标题栏底色 */
    fun setBackgroundColor(color: Int) {
        // Only the title view gets this colour; the panel stays white.
        titleView.setBackgroundColor(color)
    }

    /** 按钮文字和样式一一对应，样式缺省为 0 */
    fun setButtons(labels: List<String>, types: List<Int>) {
        // Old buttons are removed first, so a second call replaces the row instead of adding to
        // it.
        buttonRow.removeAllViews()
        // When types is shorter than labels, a missing style counts as 0: with two labels and
        // types [1], the second button is solid.
        labels.forEachIndexed { i, label ->
            val solid = types.getOrElse(i) { 0 } == 0
            val button = AppCompatTextView(context)
            button.text = label
            button.gravity = Gravity.CENTER
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, dims.scaleHeight(30f))
            // Solid buttons get white text on a ThemeColors.colorRed fill, outlined ones
            // ThemeColors.colorRed text on white; both keep the ThemeColors.colorRed stroke.
            button.setTextColor(if (solid) Color.WHITE else ThemeColors.colorRed)
            button.background = GradientDrawable().apply {
                setColor(if (solid) ThemeColors.colorRed else Color.WHITE)
                setStroke(dims.getWidthPx(2f), ThemeColors.colorRed)
                cornerRadius = dims.scaleHeight(40f)
            }
            // Width 0 with weight 1 splits the row evenly: three buttons each take a third of what
            // is left after the 20-unit start margin that each button after the first gets.
            val params = LinearLayout.LayoutParams(0, dims.getHeightPx(80f), 1f)
            params.marginStart = if (i == 0) 0 else dims.getWidthPx(20f)
            buttonRow.addView(button, params)
            button.setOnClickListener { view ->
                listener?.onOptionClick(view, label, this)
                // The dialog is dismissed after the listener returns, and also when no listener is
                // set.
                dismiss()
            }
        }
    }

    fun setOnOptionClickListener(listener: OnOptionClickListener) {
        // Replaces any earlier listener; buttons read it when clicked, so it can be set before or
        // after setButtons.
        this.listener = listener
    }

    /** 内容文字的颜色与内边距（设计稿尺寸）：结转规则说明（CourseConvertAct） */
    fun setMessageColor(color: Int) {
        contentView.setTextColor(color)
    }

    fun setMessagePadding(left: Float, top: Float, right: Float) {
        // The sides are scaled by width and the top by height, and the bottom keeps its current
        // padding, which is half the panel padding unless it was changed.
        contentView.setPadding(dims.getWidthPx(left), dims.getHeightPx(top), dims.getWidthPx(right), contentView.paddingBottom)
    }

    // The names the class homework screen (SClassCourseHWAct) calls
    fun setIconRes(resId: Int) = setIcon(resId)
    fun setMessage(message: String) = setContent(message)
    fun setGravity(gravity: Int) = setContentGravity(gravity)
    fun setOptions(labels: List<String>, types: List<Int>) = setButtons(labels, types)
}
