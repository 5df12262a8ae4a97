/*
 * A quantity stepper: a bordered row with a minus button, a numeric EditText and a plus button,
 * holding an Int between minValue 1 and maxValue 100. Every action first re-reads the number from
 * the text field through getValue, so the text, not the value field, is the source of truth.
 * increment and decrement step the value, commitValue clamps it when the keyboard listener reports
 * the keyboard hidden, and setValue clamps a value given from code. Each path enables or disables
 * the buttons so minus is off at the minimum and plus is off at the maximum. All but setValue then
 * notify the optional OnValueChangeListener.
 */
package com.valtarex.views

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardListener
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.bl.utils.videoCompress.NumericInputFilter

@SuppressLint("ViewConstructor")
class BuyCourseShopNumV : LinearLayout {
    /**
     * Starts at 1 to match the field's initial text and the disabled minus button.
     */
    private var value = 1
    val activity: Activity
    private var minValue = 1
    private var maxValue = 100

    /**
     * Optional: events that happen before setActionListener is called are not reported.
     */
    private var actionListener: OnValueChangeListener? = null

    interface OnValueChangeListener {
        fun onValueCommitted(value: Int)
        fun onDecremented(value: Int)
        fun onIncremented(value: Int)
    }

    /**
     * Focus moves to the container so the EditText loses its cursor before the keyboard is hidden.
     */
    fun hideKeyboard() {
        valueInput.clearFocus()
        container.requestFocus()
        KeyboardUtils.hideKeyboard(valueInput, activity)
    }

    private val container: LinearLayout
    private val subButton: AppCompatTextView
    private val valueInput: AppCompatEditText
    private val addButton: AppCompatTextView

    constructor(context: Activity) : super(context) {
        activity = context
        // 主容器
        val params = ParamsUtil.lazyInstance
        container = LinearLayout(context).apply {
            id = hashCode()
            layoutParams = LayoutParams(params.getWidthPx(180f), params.getHeightPx(60f))
            // Being focusable in touch mode lets the container take focus from valueInput in
            // hideKeyboard and commitValue.
            isFocusable = true
            isFocusableInTouchMode = true
            orientation = HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                setStroke(params.getWidthPx(1f).toInt(), 0xFFD8D8D8.toInt())
            }

            // A 1px-wide divider of full row height. SHOW_DIVIDER_MIDDLE draws it between the
            // three children.
            dividerDrawable = GradientDrawable().apply {
                setColor(0xFFD8D8D8.toInt())
                setSize(params.getWidthPx(1f).toInt(), params.getHeightPx(60f).toInt())
            }
            showDividers = SHOW_DIVIDER_MIDDLE
        }
        addView(container)

        // 减按钮
        subButton = AppCompatTextView(context).apply {
            id = hashCode()
            params.applyDefaultLayoutParams(
                params.typeLinear,
                this,
                params.getWidthPx(55f).toInt(),
                params.wrapContent,
                params.undefinedValue,
                params.undefinedValue
            )
            setPadding(0, 0, 0, 0)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(30f))
            setTextColor(
                CommonUtils.createColorStateList(ThemeColors.colorSlateLight, ThemeColors.colorSlate, ThemeColors.colorTextGray)
            )
            isSingleLine = true
            maxLines = 1
            gravity = Gravity.CENTER
            includeFontPadding = false
            setText("-")
        }
        container.addView(subButton)

        // 数值输入
        valueInput = AppCompatEditText(context).apply {
            id = hashCode()
            params.applyDefaultLayoutParams(
                params.typeLinear,
                this,
                params.getWidthPx(70f).toInt(),
                params.wrapContent,
                params.undefinedValue,
                params.undefinedValue
            )
            setPadding(0, 0, 0, 0)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(23f))
            setTextColor(0xFF383838.toInt())
            isSingleLine = true
            maxLines = 1
            gravity = Gravity.CENTER
            includeFontPadding = false
            CreateViewUtil.instance.setCursorDrawable(this)
            setBackgroundColor(Color.TRANSPARENT)
            imeOptions = EditorInfo.IME_ACTION_DONE
            inputType = InputType.TYPE_CLASS_NUMBER
            filters = arrayOf<InputFilter>(NumericInputFilter())
            setText("1")

        }
        container.addView(valueInput)

        // 加按钮
        addButton = AppCompatTextView(context).apply {
            id = hashCode()
            params.applyDefaultLayoutParams(
                params.typeLinear,
                this,
                params.getWidthPx(55f).toInt(),
                params.wrapContent,
                params.undefinedValue,
                params.undefinedValue
            )
            setPadding(0, 0, 0, 0)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(30f))
            setTextColor(
                CommonUtils.createColorStateList(ThemeColors.colorSlateLight, ThemeColors.colorSlate, ThemeColors.colorTextGray)
            )
            isSingleLine = true
            maxLines = 1
            gravity = Gravity.CENTER
            includeFontPadding = false
            setText("+")

        }
        container.addView(addButton)

        addButton.isEnabled = true
        // Minus starts disabled because the initial value 1 equals minValue.
        subButton.isEnabled = false
        setupListeners()
    }

    private fun setupListeners() {
        subButton.setOnClickListener { decrement() }
        addButton.setOnClickListener { increment() }

        // A commit runs each time this listener reports the keyboard hidden, with no check that
        // valueInput had focus.
        KeyboardListener.from(activity).setListener(object : KeyboardListener.OnKeyboardStateListener {
            override fun onKeyboardShown(i: Int) {

            }

            override fun onKeyboardHidden() {
                commitValue()
            }

            override fun onKeyboardHeightChanged(i: Int) {


            }

        })

    }


    /**
     * Examples: "" gives minValue 1, "+5" gives 5, any text starting with "-" gives 1, and "abc"
     * or a number too large for Int throws, which is printed and gives 1. Values above maxValue,
     * such as "250", are returned unchanged and clamped later.
     */
    private fun parseValue(text: String) = try {
        if (TextUtils.isEmpty(text)) minValue else {
            val parsed = if (text.startsWith("+")) {
                text.substring(1, text.length)
            } else if (text.startsWith("-")) {
                "1"
            } else {
                text

            }
            parsed.toInt()
        }

    } catch (e: Exception) {
        e.printStackTrace()
        minValue
    }

    private fun commitValue() {
        valueInput.clearFocus()
        container.requestFocus()
        value = getValue()

        // Examples: text "0" becomes 1 with minus off; "150" becomes 100 with plus off. A value
        // equal to a bound falls into that bound's branch.
        when {
            value <= minValue -> {
                value = minValue
                subButton.isEnabled = false
                addButton.isEnabled = true
            }

            value >= maxValue -> {
                value = maxValue
                subButton.isEnabled = true
                addButton.isEnabled = false
            }

            else -> {
                subButton.isEnabled = true
                addButton.isEnabled = true
            }
        }
        // Rewrites the field so it shows the clamped number, and the listener receives that same
        // number.
        valueInput.setText(value.toString())
        actionListener?.onValueCommitted(value)
    }

    private fun increment() {
        value = getValue()
        // At or above the maximum nothing happens, not even a callback, so text such as "150"
        // stays until a commit. Example: 99 becomes 100, plus is disabled and the field shows
        // "100".
        if (value < maxValue) {
            value++
            if (value < maxValue) {
                addButton.isEnabled = true
                valueInput.setText(value.toString())
            } else if (value == maxValue) {
                addButton.isEnabled = false
                valueInput.setText(value.toString())
            } else {
                addButton.isEnabled = false
            }
            // A step up from the minimum re-enables minus.
            if(value>minValue){
                subButton.isEnabled=true
            }
            actionListener?.onIncremented(value)
        }
    }

    private fun decrement() {
        value = getValue()
        // Mirrors increment: 2 becomes 1, minus is disabled and the field shows "1". At or below
        // the minimum, nothing is reported.
        if (value > minValue) {
            value--
            if (value > minValue) {
                subButton.isEnabled = true
                valueInput.setText(value.toString())
            } else if (value == minValue) {
                subButton.isEnabled = false
                valueInput.setText(value.toString())
            } else {
                subButton.isEnabled = false
            }
            if(value<maxValue){
                addButton.isEnabled=true
            }
            actionListener?.onDecremented(value)
        }
    }

    /**
     * Overwrites the value field with the parsed, unclamped text, so callers can get for example
     * 150, or 1 for an empty field.
     */
    fun getValue(): Int {
        value = parseValue(valueInput.text.toString())
        return value
    }

    fun setActionListener(actionListener: OnValueChangeListener) {
        this.actionListener = actionListener
    }

    /**
     * Examples: 0 becomes 1 with minus off and plus on, 100 stays with plus off, and 50 enables
     * both. No listener is notified.
     */
    fun setValue(value: Int) {
        var valueNow = value
        if (valueNow <= minValue) {
            valueNow = minValue
            subButton.isEnabled = false
        } else {
            subButton.isEnabled = true
        }
        if (valueNow >= maxValue) {
            valueNow = maxValue
            addButton.isEnabled = false
        } else {
            addButton.isEnabled = true

        }
        this.value = valueNow
        valueInput.setText(valueNow.toString())

    }

    /**
     * Overrides the computed state. The next commitValue or setValue recomputes both buttons.
     */
    fun setAddBtnEnabledStatus(status: Boolean) {
        addButton.isEnabled = status
    }

    fun setSubBtnEnabledStatus(status: Boolean) {
        subButton.isEnabled = status
    }
}
