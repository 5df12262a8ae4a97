/*
 * LinearLayout base that gives an instance its hashCode as view id and offers orientation
 * shortcuts. It can also wrap a click listener so clicks are dropped while
 * CommonUtils.isRapidClick(500) reports a rapid click.
 */
package com.lormerex.soundexam.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.lormerex.soundexam.util.CommonUtils

open class BaseLinearLayout : LinearLayout {
    constructor(context: Context) : super(context) {
        id = hashCode()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Only this constructor keeps an android:id read from XML; the other two always overwrite
        // the id.
        if (id == View.NO_ID) id = hashCode()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        id = hashCode()
    }

    fun setHorizontal() {
        orientation = android.widget.LinearLayout.HORIZONTAL
    }

    fun setVertical() {
        orientation = android.widget.LinearLayout.VERTICAL
    }

    private class NoDoubleClickListener(private val listener: View.OnClickListener) : View.OnClickListener {

        override fun onClick(v: View?) {
            // The wrapped listener is called only when isRapidClick(500) returns false; otherwise
            // the click is dropped.
            if (!CommonUtils.isRapidClick(500)) {
                listener.onClick(v)
            }
        }
    }

    /**
     * Replaces any click listener set before, since a view holds one OnClickListener.
     */
    fun setNoDoubleClick(listen: View.OnClickListener) {
        setOnClickListener(NoDoubleClickListener(listen))
    }
}
