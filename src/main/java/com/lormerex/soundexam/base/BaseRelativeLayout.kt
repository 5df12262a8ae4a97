/*
 * RelativeLayout base with the same id assignment as BaseLinearLayout, plus a click wrapper that
 * forwards a click only when CommonUtils.isRapidClick(500) returns false.
 */
package com.lormerex.soundexam.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.lormerex.soundexam.util.CommonUtils

open class BaseRelativeLayout : RelativeLayout {
    /**
     * Assigns hashCode() as the id; the two-argument constructor keeps any android:id read from attrs.
     */
    constructor(context: Context) : super(context) {
        id = hashCode()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (id == View.NO_ID) id = hashCode()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // Overwrites any id read from attrs, unlike the two-argument constructor.
        id = hashCode()
    }


    private class NoDoubleClickListener(private val listener: View.OnClickListener) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (!CommonUtils.isRapidClick(500)) {
                listener.onClick(v)
            }
        }
    }

    /**
     * Wrapping goes through setOnClickListener, so calling this replaces the previous listener
     * rather than adding another.
     */
    fun setNoDoubleClick(listen: View.OnClickListener) {
        setOnClickListener(NoDoubleClickListener(listen))
    }
}
