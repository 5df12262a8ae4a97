package com.zalrabex.model_smallclass.manage

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/** A grid laid out from the right, as the room's student list stands at the screen's right edge. */
class RtlGridLayoutManager(context: Context, spanCount: Int, orientation: Int, reverseLayout: Boolean) :
    GridLayoutManager(context, spanCount, orientation, reverseLayout) {

    override fun isLayoutRTL(): Boolean = true
}
