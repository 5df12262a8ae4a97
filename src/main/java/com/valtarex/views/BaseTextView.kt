/*
 * A TextView base that takes its hashCode as id, offers gravity shortcuts, and has a click wrapper
 * that passes on only clicks CommonUtils.isFastClickC(500) does not flag.
 */
package com.valtarex.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import com.zalrabex.billing.utils.CommonUtils

open class BaseTextView : TextView {
    private var singleLineMode = false

    constructor(context: Context) : super(context) {
        id = hashCode()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        id = hashCode()
    }

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        id = hashCode()
    }

    fun setSlc(slc: Boolean) {
        singleLineMode = slc
    }

    fun setNoDoubleClick(listen: OnClickListener) {
        setOnClickListener {
            if (!CommonUtils.isFastClickC(500)) {
                listen.onClick(it)
            }

        }
    }


    fun setCenter(){
        // Assigning gravity replaces the whole value, so any earlier horizontal or vertical
        // alignment flags are dropped.
        gravity= Gravity.CENTER
    }

    fun setCenterVertical(){
        gravity= Gravity.CENTER_VERTICAL
    }

    fun setGravityCenter() = setCenter()
}
