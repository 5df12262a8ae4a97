package com.valtarex.views.viewd

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.utils.CommonUtils

/**
 * 底部选项弹框：上面一组选项（可带标题），下面一组取消类选项，每项文字颜色可单独设置。
 * 点击任一项（取消项也一样）先回调 OptionSelectListener，再关闭弹框；点击遮罩或按返回键直接关闭。
 */
class OptionDialog(context: Context) {

    interface OptionSelectListener {
        fun onOptionSelected(view: View, optionText: String, dialog: OptionDialog)
    }

    private val paramsUtil = ParamsUtil.getInstance()
    private val dialog = Dialog(context)
    private val root = FrameLayout(context)
    private val topGroup = LinearLayout(context)
    private val bottomGroup = LinearLayout(context)
    private var selectListener: OptionSelectListener? = null

    init {
        root.setBackgroundColor(0x60000000)
        root.setOnClickListener { dismiss() }

        val sheet = LinearLayout(context)
        sheet.orientation = LinearLayout.VERTICAL
        // 面板本身可点击，点在面板上不算点遮罩
        sheet.isClickable = true
        val margin = paramsUtil.scaleWidthInt(20f)
        val sheetParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        sheetParams.setMargins(margin, 0, margin, margin)
        root.addView(sheet, sheetParams)

        for (group in listOf(topGroup, bottomGroup)) {
            group.orientation = LinearLayout.VERTICAL
            group.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            group.dividerDrawable = GradientDrawable().apply {
                setColor(0xFFF1F1F1.toInt())
                setSize(-1, paramsUtil.scaleHeightInt(1f))
            }
            group.background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = paramsUtil.scaleWidth(12f)
            }
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            if (group === bottomGroup) params.topMargin = paramsUtil.scaleHeightInt(10f)
            sheet.addView(group, params)
            // 没有选项的一组不显示
            group.visibility = View.GONE
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(root)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    /** 标题显示在上面一组的最前面 */
    fun setTitle(title: String): OptionDialog {
        if (title.isNotEmpty()) {
            topGroup.addView(createItemView(title, 0xFF9B9BA5.toInt(), 28f, false), 0)
            topGroup.visibility = View.VISIBLE
        }
        return this
    }

    /** colors 与 options 按位置对应，缺少的用默认文字色 */
    fun setOptions(options: List<String>?, colors: List<Int>? = null): OptionDialog {
        addItems(topGroup, options, colors)
        return this
    }

    fun setCancelOptions(options: List<String>?, colors: List<Int>? = null): OptionDialog {
        addItems(bottomGroup, options, colors)
        return this
    }

    fun setMaskColor(color: Int): OptionDialog {
        root.setBackgroundColor(color)
        return this
    }

    fun setOptionSelectListener(listener: OptionSelectListener?): OptionDialog {
        selectListener = listener
        return this
    }

    fun show() {
        if (!dialog.isShowing) dialog.show()
    }

    fun dismiss() {
        if (dialog.isShowing) dialog.dismiss()
    }

    private fun addItems(group: LinearLayout, options: List<String>?, colors: List<Int>?) {
        if (options.isNullOrEmpty()) return
        options.forEachIndexed { i, text ->
            group.addView(createItemView(text, colors?.getOrNull(i) ?: 0xFF505050.toInt(), 34f, true))
        }
        group.visibility = View.VISIBLE
    }

    private fun createItemView(text: String, color: Int, size: Float, clickable: Boolean): AppCompatTextView {
        val itemView = AppCompatTextView(root.context)
        itemView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, paramsUtil.scaleHeightInt(100f))
        itemView.gravity = Gravity.CENTER
        itemView.maxLines = 1
        itemView.setTextColor(color)
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(size))
        itemView.text = text
        if (clickable) {
            itemView.setOnClickListener {
                // 500ms 内的重复点击忽略；先回调再关闭
                if (!CommonUtils.isClickTooFrequent(500)) {
                    selectListener?.onOptionSelected(itemView, text, this)
                    dismiss()
                }
            }
        }
        return itemView
    }

    interface DismissListener {
        fun onDismiss()
    }

    /** Called however the dialog closes: an option, the mask or the back key */
    fun setOnDismissListener(listener: DismissListener?): OptionDialog {
        dialog.setOnDismissListener { listener?.onDismiss() }
        return this
    }

    // The notice group screen's dialog (MsgNGroupActivity.showCpDialog): a width of its own, its
    // options given as an array in one pair of colours, a title whose size and colour it sets
    private var titleView: AppCompatTextView? = null
    private var buttonHeight = 0
    private var buttonTextSize = 0f
    private var optionColors: android.content.res.ColorStateList? = null

    fun setDialogWidth(width: Int) {
        val sheetParams = root.getChildAt(0).layoutParams as FrameLayout.LayoutParams
        sheetParams.width = width
        sheetParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
    }

    fun setButtonHeight(height: Int) {
        buttonHeight = height
    }

    fun setBackgroundColor(color: Int) {
        for (group in listOf(topGroup, bottomGroup)) (group.background as GradientDrawable).setColor(color)
    }

    fun setRadius(radius: Float) {
        for (group in listOf(topGroup, bottomGroup)) (group.background as GradientDrawable).cornerRadius = radius
    }

    /** The options' text colour, and its colour while pressed */
    fun setTextColor(color: Int, pressedColor: Int) {
        optionColors = android.content.res.ColorStateList(arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()), intArrayOf(pressedColor, color))
    }

    /** The options in place of those shown before */
    fun setOptions(options: Array<String>): OptionDialog {
        topGroup.removeAllViews()
        titleView = null
        setOptions(options.toList())
        for (i in 0 until topGroup.childCount) {
            val item = topGroup.getChildAt(i) as AppCompatTextView
            optionColors?.let { item.setTextColor(it) }
            if (buttonHeight != 0) item.layoutParams.height = buttonHeight
            if (buttonTextSize > 0f) item.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize)
        }
        return this
    }

    fun setTitleText(title: String) {
        setTitle(title)
        if (title.isNotEmpty()) titleView = topGroup.getChildAt(0) as AppCompatTextView
    }

    fun setTitleTextSize(size: Float) {
        titleView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    fun setButtonTextSize(size: Float) {
        buttonTextSize = size
        for (i in 0 until topGroup.childCount) {
            val item = topGroup.getChildAt(i) as AppCompatTextView
            if (item !== titleView) item.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        }
    }

    fun setTitleColor(color: Int) {
        titleView?.setTextColor(color)
    }

    fun setTitleText(title: String, typeface: android.graphics.Typeface, color: Int) {
        setTitleText(title)
        titleView?.typeface = typeface
        setTitleColor(color)
    }
}
