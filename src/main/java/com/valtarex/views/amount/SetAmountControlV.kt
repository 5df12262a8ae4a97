/*
 * Builds a quantity stepper: a bordered, rounded row holding a minus button, a numeric text field
 * and a plus button. The text field decides the number. increase, decrease and confirmInput each
 * re-read it through getValue, clamp it to minValue..maxValue, write the result back, and enable
 * or disable the buttons at the limits. When subBtnForced or addBtnForced is set, the matching
 * button stays enabled even at its limit. An optional BeforeValueChangeListener hears the value
 * before each step or confirm, and ValueChangeListener hears the result afterwards. Typed text is
 * confirmed when the soft keyboard hides, once the field has gained focus.
 */
package com.valtarex.views.amount

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.InputType.TYPE_CLASS_NUMBER
import android.text.InputType.TYPE_NULL
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatEditText
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.KeyboardListener

/**
 * 带 加减按钮和可输入数字的 数量控制
 */
@SuppressLint("ViewConstructor")
class SetAmountControlV(private val activity: Activity) :
    LinearLayout(activity) {
    /**
     * Every size and text size in this class comes from this helper.
     */
    private val dimenHelper = ParamsUtil.getLazyInstance()

    private var buttonWidth = dimenHelper.getWidthPx(55f)
    private var editWidth = dimenHelper.getWidthPx(70f)


    /**
     * The row that holds the three children. In the shown code it is the only child added to this
     * outer layout.
     */
    private var container = LinearLayout(activity)

    private var subBtn: SubNumV
    private var numEdit: AppCompatEditText

    private var addBtn: AddNumV

    /**
     * The last number the control worked out. Each step and confirm overwrites it from the text
     * field first, so the text, not this field, decides the next result.
     */
    private var value: Int = 1
    private var maxValue = 100
    private var minValue = 0

    /**
     * When true, the matching button stays enabled at its limit. A click there then skips the
     * early return and still reports to actionListener, with the value unchanged.
     */
    private var subBtnForced = false
    private var addBtnForced = false

    private var actionListener: ValueChangeListener? = null
    private var beforeListener: BeforeValueChangeListener? = null

    fun getActivity(): Activity {
        return activity
    }

    init {
        container.apply {
            id = hashCode()
            layoutParams = LinearLayout.LayoutParams(
                dimenHelper.getWidthPx(182f),
                dimenHelper.getHeightPx(60f)
            )
            // The row is focusable so that confirmInput can move focus onto it and off the text
            // field.
            isFocusable = true
            isFocusableInTouchMode = true
            orientation = HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                setStroke(dimenHelper.getWidthPx(1f), 0xffd8d8d8u.toInt())
                cornerRadius = dimenHelper.scaleWidth(4f).toFloat()
            }
            // Clipping to a rounded outline keeps the children inside the rounded border. Outlines
            // are available from Lollipop on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                clipToOutline = true
                outlineProvider = object : ViewOutlineProvider() {
                    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
                    override fun getOutline(view: View, outline: Outline) {
                        outline.setRoundRect(
                            0,
                            0,
                            view.width,
                            view.height,
                            dimenHelper.scaleWidth(4f).toFloat()
                        )
                    }
                }
            }
            // Draws a divider between each pair of children, in the same grey as the border
            // stroke.
            dividerDrawable = GradientDrawable().apply {
                setColor(0xffd8d8d8u.toInt())
                setSize(dimenHelper.getWidthPx(1f), ViewGroup.LayoutParams.MATCH_PARENT)
            }
            showDividers = SHOW_DIVIDER_MIDDLE
            this@SetAmountControlV.addView(this)
        }

        subBtn = SubNumV(activity).apply {
            id = hashCode()
            dimenHelper.applyDefaultLayoutParams(
                dimenHelper.typeLinear, this,
                buttonWidth,
                dimenHelper.matchParent,
                dimenHelper.undefinedValue,
                dimenHelper.undefinedValue
            )
            container.addView(this)
        }

        // A centred, single-line number field with no background and no padding.
        numEdit = AppCompatEditText(activity).apply {
            id = hashCode()
            dimenHelper.applyDefaultLayoutParams(
                dimenHelper.typeLinear, this,
                editWidth,
                dimenHelper.matchParent,
                dimenHelper.undefinedValue,
                dimenHelper.undefinedValue
            )
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            includeFontPadding = false
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dimenHelper.scaleHeight(34f).toFloat())
            setTextColor(0xff505050u.toInt())
            setSingleLine()
            maxLines = 1
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            CreateViewUtil.getInstance().setCursorDrawable(
                this
            )
            setBackgroundColor(Color.TRANSPARENT)
            imeOptions = EditorInfo.IME_ACTION_DONE
            inputType = TYPE_CLASS_NUMBER
            // The text is set before bindListeners runs, so the watcher does not see it. Because
            // getValue reads this text, the initial value of 1 is replaced on the first read.
            setText("0")
            container.addView(this)
        }

        addBtn = AddNumV(activity).apply {
            id = hashCode()
            dimenHelper.applyDefaultLayoutParams(
                dimenHelper.typeLinear, this,
                buttonWidth,
                dimenHelper.matchParent,
                dimenHelper.undefinedValue,
                dimenHelper.undefinedValue
            )
            container.addView(this)
        }

        // The starting button states suit a value at the lower limit: minus off, plus on.
        addBtn.isEnabled = true
        subBtn.isEnabled = false

        bindListeners()
    }


    /**
     * Handles a plus click. With min 0 and max 5, text 4 becomes 5: plus is disabled, minus is
     * enabled and onIncrease(5) is called. Text 5 returns with no callback unless addBtnForced is
     * set.
     */
    private fun increase() {
        value = getValue()

        // The before-listener gets the clamped value read before the step, even when the step is
        // then refused at the limit.
        if (null != beforeListener) {
            beforeListener!!.onBeforeIncrease(value)
        }

        // 小于上限
        if (value < maxValue) {
            value++

            if (value < maxValue) {
                addBtn.isEnabled = true
                // setText runs the text watcher, which leaves an in-range value unchanged.
                numEdit.setText(value.toString())
            } else if (value == maxValue) {
                //= 上限
                addBtn.isEnabled = false
                numEdit.setText(value.toString())
            } else {
                // > 上限
                addBtn.isEnabled = false
                value = maxValue
                numEdit.setText(value.toString())
            }
        } else {
            if (!addBtnForced) {
                return
            }
        }

        if (value > minValue) {
            subBtn.isEnabled = true
        }

        if (addBtnForced) {
            addBtn.isEnabled = true
        }

        actionListener?.onIncrease(value)
    }

    /**
     * Commits the typed text. It moves focus to the row, clamps the parsed number, sets both
     * buttons for the new position, applies the forced flags last, rewrites the text and reports
     * onConfirm. With min 1 and max 10, empty text parses to 1, so minus is disabled and plus
     * enabled.
     */
    private fun confirmInput() {
        numEdit.clearFocus()
        container.requestFocus()

        value = getValue()

        if (null != beforeListener) {
            beforeListener!!.onBeforeConfirm(value)
        }

        // 如果输入小于等于下限
        if (value <= minValue) {
            value = minValue
            subBtn.isEnabled = false
            addBtn.isEnabled = true
        } else if (value >= maxValue) {
            value = maxValue
            subBtn.isEnabled = true
            addBtn.isEnabled = false
        } else {
            subBtn.isEnabled = true
            addBtn.isEnabled = true
        }

        // The forced flags are applied after the limit checks so that they override them.
        if (addBtnForced) {
            addBtn.isEnabled = true
        }
        if (subBtnForced) {
            subBtn.isEnabled = true
        }

        numEdit.setText(value.toString())

        actionListener?.onConfirm(value)
    }

    /**
     * Turns the field text into a number without throwing. A leading + is dropped and any text
     * starting with - becomes 0. Empty text, or text that does not parse, gives minValue. For
     * example, "+7" gives 7, "-3" gives 0, and "12a" or a number too big for Int gives minValue.
     * Callers do the clamping.
     */
    private fun parseText(txt: String): Int {
        var text = txt
        var num = minValue
        if (!TextUtils.isEmpty(text)) {
            try {
                if (text.startsWith("+")) {
                    text = text.substring(1, text.length)
                } else if (text.startsWith("-")) {
                    text = "0"
                }
                num = text.toInt()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        return num
    }

    /**
     * Confirms the typed value each time the soft keyboard hides. The shown and height-change
     * events are ignored.
     */
    private fun registerKeyboardListener() {
        KeyboardListener.of(activity).listen(object : KeyboardListener.OnKeyboardChangeListener {
            override fun onKeyboardShown(height: Int) {
            }

            override fun onKeyboardHidden() {
                confirmInput()
            }

            override fun onKeyboardHeightChanged(height: Int) {
            }

        })
    }

    private fun bindListeners() {
        subBtn.setOnClickListener {
            decrease()
        }
        addBtn.setOnClickListener {
            increase()
        }
        // Clamps while typing: text above maxValue or below minValue is replaced with that limit,
        // and the cursor moves to its end. With max 100, typing 150 shows 100. The replacement
        // runs this watcher again, but the limit is in range, so it stops there. Empty text parses
        // to minValue, so it is left empty.
        numEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (null == s) {
                    return
                }
                val text: String = s.toString()
                var num = parseText(text)

                // 大于上限时，重置
                if (num > maxValue) {
                    numEdit.setText(maxValue.toString())
                    numEdit.setSelection(maxValue.toString().length)
                } else if (num < minValue) {
                    numEdit.setText(minValue.toString())
                    numEdit.setSelection(minValue.toString().length)
                }
            }
        })
        // Each time the field gains focus, a keyboard listener is registered, so that hiding the
        // keyboard confirms the input.
        numEdit.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (hasFocus) {
                registerKeyboardListener()
            }
        }
    }

    /**
     * The mirror of increase, for the minus button. With min 0, text 1 becomes 0: minus is
     * disabled, plus is enabled and onDecrease(0) is called. Text 0 returns with no callback
     * unless subBtnForced is set.
     */
    private fun decrease() {
        value = getValue()

        if (null != beforeListener) {
            beforeListener!!.onBeforeDecrease(value)
        }

        if (value > minValue) {
            value--

            if (value > minValue) {
                subBtn.isEnabled = true
                numEdit.setText(value.toString())
            } else if (value == minValue) {
                //= 下限
                subBtn.isEnabled = false
                numEdit.setText(value.toString())
            } else {
                // < 下限
                subBtn.isEnabled = false
            }
        } else {
            if (!subBtnForced) {
                return
            }
        }

        if (value < maxValue) {
            addBtn.isEnabled = true
        }

        if (subBtnForced) {
            subBtn.isEnabled = true
        }

        actionListener?.onDecrease(value)
    }

    /**
     * Sets the value from code, with the same clamping and button states as confirmInput, but
     * calls no listener. With min 0 and max 10, passing 15 stores 10 and disables plus.
     */
    fun setValue(currentValue: Int) {
        var value = currentValue

        // 如果输入小于等于下限
        if (value <= minValue) {
            value = minValue
            subBtn.isEnabled = false
        } else {
            subBtn.isEnabled = true
        }
        if (value >= maxValue) {
            value = maxValue
            addBtn.isEnabled = false
        } else {
            addBtn.isEnabled = true
        }

        if (addBtnForced) {
            addBtn.isEnabled = true
        }
        if (subBtnForced) {
            subBtn.isEnabled = true
        }
        this.value = value

        numEdit.setText(value.toString())
    }

    /**
     * 设置数字
     */
    fun setDisplayValue(value: Int) {
        // Writes the number without clamping or updating the buttons. The text watcher may then
        // replace out-of-range text with a limit, and the next getValue reads from that text.
        this.value = value
        numEdit.setText(value.toString())
    }

    /**
     * 获取数字
     */
    fun getValue(): Int {
        // Reads the field text rather than the stored value, clamps it to the limits and stores
        // the result. With min 1 and max 10, text 0 gives 1 and text 25 gives 10.
        var num = parseText(numEdit.text.toString())
        value = num

        if (num > maxValue) {
            value = maxValue
        } else if (num < minValue) {
            value = minValue
        }

        return value
    }

    /**
     * Only stores the limit. The text, buttons and value follow on the next step, confirm,
     * setValue or text change.
     */
    fun setMinValue(value: Int) {
        minValue = value
    }

    fun setMaxValue(value: Int) {
        maxValue = value
    }

    /**
     * Sets the text only. The watcher clamps it, and the value and buttons follow on the next
     * read.
     */
    fun setStartNum(value: Int) {
        numEdit.setText(value.toString())
    }

    fun setNumSize(size: Float) {
        numEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    fun setNumColor(color: Int) {
        numEdit.setTextColor(color)
    }

    fun setNumGravity(gravity: Int) {
        numEdit.gravity = gravity
    }

    /**
     * With false, the field can neither take focus nor be typed into, so only the buttons and
     * calls from code change the number.
     */
    fun setCanInputNum(canInput: Boolean) {
        numEdit.isEnabled = canInput
        numEdit.isFocusable = canInput
        numEdit.isFocusableInTouchMode = canInput
        numEdit.inputType = if (canInput) TYPE_CLASS_NUMBER else TYPE_NULL
    }

    /**
     * Sets the flag read by increase, decrease, confirmInput and setValue. It does not change the
     * button's current state.
     */
    fun setSubBtnEnabledStatus(isSubBtnEnabled: Boolean) {
        subBtnForced = isSubBtnEnabled
    }

    fun setAddBtnEnabledStatus(isAddBtnEnabled: Boolean) {
        addBtnForced = isAddBtnEnabled
    }

    /**
     * A null array leaves the current filters in place.
     */
    fun setFilters(filters: Array<InputFilter?>?) {
        if (null != filters) {
            numEdit.filters = filters
        }
    }

    /**
     * Sets both buttons directly. The next step, confirm or setValue recomputes them.
     */
    fun setAddBtnIsEnabled(subBtnIsEnabled: Boolean, addBtnIsEnabled: Boolean) {
        subBtn.isEnabled = subBtnIsEnabled
        addBtn.isEnabled = addBtnIsEnabled
    }

    /**
     * Passes one colour pair to both buttons.
     */
    fun setColors(enabled: Int, disabled: Int) {
        subBtn.setColors(enabled, disabled)
        addBtn.setColors(enabled, disabled)
    }

    /**
     * Resizes the row and its children after construction. The buttons and the field keep the full
     * row height.
     */
    fun layoutChildren(containerW: Int, containerH: Int, buttonW: Int, editW: Int) {
        dimenHelper.applyDefaultLayoutParams(
            dimenHelper.typeLinear, container,
            containerW,
            containerH,
            dimenHelper.undefinedValue,
            dimenHelper.undefinedValue
        )

        dimenHelper.applyDefaultLayoutParams(
            dimenHelper.typeLinear, subBtn,
            buttonW,
            dimenHelper.matchParent,
            dimenHelper.undefinedValue,
            dimenHelper.undefinedValue
        )

        dimenHelper.applyDefaultLayoutParams(
            dimenHelper.typeLinear, numEdit,
            editW,
            dimenHelper.matchParent,
            dimenHelper.undefinedValue,
            dimenHelper.undefinedValue
        )

        dimenHelper.applyDefaultLayoutParams(
            dimenHelper.typeLinear, addBtn,
            buttonW,
            dimenHelper.matchParent,
            dimenHelper.undefinedValue,
            dimenHelper.undefinedValue
        )
    }


    /**
     * Only one listener is held; setting another replaces it.
     */
    fun setActionListener(actionListener: ValueChangeListener) {
        this.actionListener = actionListener
    }

    fun setBeforeListener(beforeListener: BeforeValueChangeListener) {
        this.beforeListener = beforeListener
    }

    /**
     * 数量变化监听器
     */
    interface ValueChangeListener {
        /**
         * Each callback gets the value after clamping, and after the text has been rewritten if it
         * changed.
         */
        fun onIncrease(value: Int)
        fun onDecrease(value: Int)
        fun onConfirm(value: Int)
    }

    /**
     * Each callback gets the clamped value read from the text before the change is applied.
     */
    interface BeforeValueChangeListener {
        fun onBeforeIncrease(currentValue: Int)
        fun onBeforeDecrease(currentValue: Int)
        fun onBeforeConfirm(currentValue: Int)
    }
}
