/*
 * A RelativeLayout base that takes its hashCode as id in every constructor and offers a click
 * wrapper that ignores clicks CommonUtils.isFastClickC(500) flags.
 */
package com.valtarex.views

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.zalrabex.billing.utils.CommonUtils

open class BaseRelativeLayout : RelativeLayout {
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

    /**
     * Replaces any earlier click listener with the filtering one.
     */
    fun setNoDoubleClick(listen: OnClickListener) {
        setOnClickListener {
            if (!CommonUtils.isFastClickC(500)) {
                listen.onClick(it)
            }

        }
    }
}
