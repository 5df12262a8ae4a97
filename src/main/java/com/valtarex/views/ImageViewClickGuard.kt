package com.valtarex.views

import android.view.View
import com.zalrabex.bl.utils.CommonUtils

// Forwards the click unless CommonUtils reports it as too frequent
internal class ImageViewClickGuard(private val listener: View.OnClickListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A tap judged too frequent is dropped, not queued for later.
        if(!CommonUtils.isTapTooFrequent(500)){
            listener.onClick(v)
        }
    }

}
