package com.lormerex.soundexam.gp

import android.content.Context
import android.widget.HorizontalScrollView

/**
 * Horizontal scroller that holds one row of score pages; the screens move it page by page with
 * scrollTo.
 */
class GpScrollView(context: Context) : HorizontalScrollView(context)
