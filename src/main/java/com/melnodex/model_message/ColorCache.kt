package com.melnodex.model_message

import androidx.core.content.ContextCompat
import com.zalrabex.bl.base.AppContext

/**
 * Colour resources read by id, as the notice group screen's title uses them.
 */
object ColorCache {
    @JvmStatic
    fun get(colorRes: Int): Int = ContextCompat.getColor(AppContext.context, colorRes)
}
