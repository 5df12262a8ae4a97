/*
 * A LinearLayout base that gives each instance its hashCode as id, offers orientation shortcuts,
 * and has a click wrapper that forwards a click only when CommonUtils.isFastClickC(500) returns
 * false.
 */
package com.valtarex.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.zalrabex.billing.utils.CommonUtils

open class BaseLinearLayout : LinearLayout {
    constructor(context: Context) : super(context) {
        id = hashCode()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        id = hashCode()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        id = hashCode()

    }

    fun setHorizontal() {
        orientation = HORIZONTAL
    }

    fun setVertical() {
        orientation = VERTICAL
    }

    /**
     * Installs its own click listener, which replaces any listener set earlier on this view.
     */
    fun setNoDoubleClick(listen: OnClickListener) {

        setOnClickListener {

            if (!CommonUtils.isFastClickC(500)) {
                listen.onClick(it)
            }

        }
    }
}
