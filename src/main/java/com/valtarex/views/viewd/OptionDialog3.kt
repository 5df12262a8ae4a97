package com.valtarex.views.viewd

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.valtarex.views.dialog.DialogBuilder

/**
 * 提示文字加一排选项按钮的弹框。显示由 DialogBuilder 完成：点击选项后先回调监听，再关闭弹框；
 * 可取消时点击遮罩或按返回键关闭，并回调 DismissListener。
 * 选项样式 0 为实心按钮，其它值为描边按钮。
 */
class OptionDialog3(activity: Activity) {

    fun interface OptionClickListener {
        fun onOptionClick(view: View, optionText: String, dialog: OptionDialog3)
    }

    fun interface OnOptionClickListener {
        fun onOptionClick(view: View, optionText: String, dialog: OptionDialog3)
    }

    fun interface DismissListener {
        fun onDismiss()
    }

    private val builder = DialogBuilder(activity as AppCompatActivity)
    private var clickListener: ((View, String, OptionDialog3) -> Unit)? = null
    private var dismissListener: DismissListener? = null

    init {
        builder.setItemListener(object : DialogBuilder.OnOptionClickListener {
            override fun onItemClick(view: View, text: String, dialog: DialogBuilder) {
                clickListener?.invoke(view, text, this@OptionDialog3)
            }
        })
        builder.setCancelListener(object : DialogBuilder.OnDismissListener {
            override fun onCancel() {
                dismissListener?.onDismiss()
            }
        })
    }

    fun setTitle(title: String) = apply {
        builder.setTitle(title)
    }

    fun setMessage(message: String) = apply {
        builder.setTitle(message)
    }

    fun setOptions(options: List<String>?, types: List<Int>?) = apply {
        builder.setItems(options, types)
    }

    fun setOptionClickListener(listener: OptionClickListener) = apply {
        clickListener = { view, text, dialog -> listener.onOptionClick(view, text, dialog) }
    }

    fun setOnOptionClickListener(listener: OnOptionClickListener) = apply {
        clickListener = { view, text, dialog -> listener.onOptionClick(view, text, dialog) }
    }

    fun setDismissListener(listener: DismissListener) = apply {
        dismissListener = listener
    }

    /** 遮罩颜色 */
    fun setMaskColor(color: Int) = apply {
        builder.setOverlayColor(color)
    }

    fun setDimColor(color: Int) = apply {
        builder.setOverlayColor(color)
    }

    /** 点击遮罩或按返回键是否关闭 */
    fun setCancelable(cancelable: Boolean) = apply {
        builder.setReady(cancelable)
    }

    fun setCancelOnTouchOutside(cancelable: Boolean) = apply {
        builder.setReady(cancelable)
    }

    /** 弹框圆角 */
    fun setRadius(radius: Float) = apply {
        builder.setRadius(radius)
    }

    fun setTitleText(title: String) = apply {

        builder.setTitle(title)
    }

    /** 标题文字颜色 */
    fun setTextColor(color: Int) = apply {
        builder.setTitleColor(color)
    }

    fun setGravity(gravity: Int) = apply {
        builder.setTitleGravity(gravity)
    }

    /** 点击遮罩或按返回键是否关闭 */
    fun setDismissible(cancelable: Boolean) = apply {
        builder.setReady(cancelable)
    }

    fun setCancelVisible(cancelable: Boolean) = apply {
        builder.setReady(cancelable)
    }

    fun show() {
        builder.show()
    }

    fun showDialog() {
        builder.show()
    }

    fun dismiss() {
        builder.dismiss()
    }

    /** The message's size (design px), line spacing and styled text */
    fun setTextSize(size: Float) = apply {
        builder.setTitleSize(size)
    }

    fun setLineSpacing(add: Float, mult: Float) = apply {
        builder.setTitleLineSpacing(add, mult)
    }

    fun setSpanMessage(message: CharSequence) = apply {
        builder.setTitleSpan(message)
    }

    fun setIcon(icon: android.graphics.drawable.Drawable?, size: Float, padding: Float) = apply {
        builder.setTitleIcon(icon, size, padding)
    }
}
