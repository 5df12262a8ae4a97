/*
 * An AppCompatEditText that takes its hashCode as id, swaps in a custom cursor drawable through
 * reflection, and can attach TextWatchers that pass the current text to one OnTextChangeListener.
 * The watcher from setMaxLength checks the edited length after each change. Over the limit, it
 * shows a toast, deletes the character before the cursor and reapplies the text; otherwise it
 * forwards the text. The watcher from setTextChangeListener forwards every change. Each setter
 * adds another watcher but replaces mlistener, so after several calls the latest listener gets the
 * text once per added watcher.
 */
package com.valtarex.views

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.valtarex.R
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.ToastUtils

class BaseEditText : AppCompatEditText {
    private var selectionStart = 0
    private var selectionEnd = 0
    var mlistener: OnTextChangeListener? = null
    private var lastText: CharSequence = ""

    constructor(context: Context) : super(context) {
        // The hashCode-based id gives a view created in code an id other than NO_ID. Hash codes
        // are not guaranteed to be unique.
        id = hashCode()
        setCustomCursor()
        lastText = ""
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        id = hashCode()
        setCustomCursor()
        lastText = ""
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        id = hashCode()
        setCustomCursor()
        lastText = ""
    }

    /**
     * 设置文字最大长度
     */
    fun setMaxLength(maxLength: Int, listener: OnTextChangeListener) {
        mlistener = listener
        this.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
                // s is the field's own Editable, so afterTextChanged tests its edited length.
                lastText =
                    s?:""
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            override fun afterTextChanged(s: Editable?) {
                selectionStart = getSelectionStart()
                selectionEnd = getSelectionEnd()
                // Example: maxLength 5, text "abcde", typing "f" at the end gives length 6, and
                // delete(5, 6) removes the character just before the cursor.
                if (lastText.length > maxLength) {
                    ToastUtils.show("你输入的字数已经超过了限制！")
                    s?.delete(selectionStart - 1, selectionEnd)
                    val tempSelection = selectionStart
                    setText(s)
                    setSelection(tempSelection)
                } else {
                    // Within the limit, the listener receives the whole current text, not just the
                    // inserted part.
                    mlistener?.onTextChanged2(if (TextUtils.isEmpty(s.toString())) "" else s.toString())
                }
            }
        })
    }

    /**
     * 设置文字变化监听
     */
    fun setTextChangeListener(
        useWatcher: Boolean, listener: OnTextChangeListener
    ) {
        mlistener = listener
        this.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
                Logger.log("beforeTextChanged $s $start $count $after")
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            override fun afterTextChanged(s: Editable?) {
                mlistener?.onTextChanged2(if (TextUtils.isEmpty(s.toString())) "" else s.toString())
            }
        })


    }

    fun setCustomCursor() {
        try {
            // Reflection on TextView's private mCursorDrawableRes field. If the field is missing
            // or access is refused, the exception is printed and the default cursor remains.
            val f = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            f.isAccessible = true
            f[this] = R.drawable.editext_cursor
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    interface OnTextChangeListener {
        /**
         * 文字变化
         */
        fun onTextChanged2(text: String)
    }

}
