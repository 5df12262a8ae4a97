/*
 * Builds a full-width dialog anchored to the bottom, with a cancel/confirm row above three digit
 * wheels read left to right as hundreds, tens and units. The wrapped Dialog is fully built in
 * init, so values, cancelability and the listener can be set in any order before show. Confirm
 * reads every wheel, passes the values to the listener, then dismisses. The setters return this
 * for chaining.
 */
package com.valtarex.rhythm.view

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.utils.ParamsUtil

/**
 * 三位数字选择弹框（百位、十位、个位各一个 0-9 的滚轮），用于选择速度等数值。
 * 点“确定”回调 OnResultListener（各位的选中位置与文字）后关闭；点“取消”只关闭。
 */
class NumberPickerDialog(activity: Activity) {

    interface OnResultListener {
        fun onResult(resultPn: IntArray, resultData: Array<String>, dialog: NumberPickerDialog)
    }

    private val paramsUtil = ParamsUtil.getInstance()
    private val dialog = Dialog(activity)
    private val pickers = ArrayList<NumberPicker>()
    /**
     * Serves both as the wheels' displayed labels and for lookups: the label at index n is the
     * digit n, so a wheel's value and its label always agree.
     */
    private val digits = Array(10) { it.toString() }
    private var resultListener: OnResultListener? = null

    init {
        val root = LinearLayout(activity)
        root.orientation = LinearLayout.VERTICAL
        root.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = paramsUtil.scaleWidth(12f)
        }

        val buttonRow = LinearLayout(activity)
        buttonRow.orientation = LinearLayout.HORIZONTAL
        val cancelView = createButton(activity, "取消", 0xFF9B9BA5.toInt())
        cancelView.setOnClickListener { dismiss() }
        val confirmView = createButton(activity, "确定", 0xFF3D7EFF.toInt())
        confirmView.setOnClickListener {
            // Both arrays follow wheel order: wheels at 1, 2 and 0 give [1, 2, 0] and ["1", "2",
            // "0"], which the caller can read as 120.
            val resultPn = IntArray(pickers.size) { pickers[it].value }
            val resultData = Array(pickers.size) { digits[pickers[it].value] }
            resultListener?.onResult(resultPn, resultData, this)
            // The listener runs first and may dismiss the dialog itself; dismiss checks isShowing,
            // so this second call then does nothing.
            dismiss()
        }
        // Width 0 with weight 1 splits the row equally between the two buttons.
        buttonRow.addView(cancelView, LinearLayout.LayoutParams(0, paramsUtil.scaleHeightInt(90f), 1f))
        buttonRow.addView(confirmView, LinearLayout.LayoutParams(0, paramsUtil.scaleHeightInt(90f), 1f))
        root.addView(buttonRow, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val pickerRow = LinearLayout(activity)
        pickerRow.orientation = LinearLayout.HORIZONTAL
        pickerRow.gravity = Gravity.CENTER
        for (i in 0 until 3) {
            val picker = NumberPicker(activity)
            picker.minValue = 0
            picker.maxValue = digits.size - 1
            picker.displayedValues = digits
            // Keeps the wheel's inner text field from taking focus, so digits change only by
            // scrolling and no keyboard opens.
            picker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            pickers.add(picker)
            pickerRow.addView(picker, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        root.addView(pickerRow, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(root)
        dialog.window?.apply {
            // The transparent window lets the rounded corners of root's white background show.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }

    /** 点击外部或按返回键是否关闭 */
    fun cancelable(cancelable: Boolean): NumberPickerDialog {
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(cancelable)
        return this
    }

    /** 百位、十位、个位的初始数字；不是 0-9 的数字时该位为 0 */
    fun setValues(hundreds: String, tens: String, units: String): NumberPickerDialog {
        // The three strings go to the wheels in that order; "7" selects 7 through indexOf, while
        // "12" finds no match (-1) and lands on 0.
        listOf(hundreds, tens, units).forEachIndexed { i, value ->
            pickers[i].value = digits.indexOf(value).coerceAtLeast(0)
        }
        return this
    }

    fun setOnResultListener(listener: OnResultListener?): NumberPickerDialog {
        resultListener = listener
        return this
    }

    fun show() {
        if (!dialog.isShowing) dialog.show()
    }

    fun dismiss() {
        if (dialog.isShowing) dialog.dismiss()
    }

    private fun createButton(activity: Activity, text: String, color: Int): AppCompatTextView {
        val view = AppCompatTextView(activity)
        view.gravity = Gravity.CENTER
        view.text = text
        view.setTextColor(color)
        // The size is in raw pixels from ParamsUtil's height scaling, so it follows the screen
        // height rather than the user's font scale.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(32f))
        return view
    }
}
