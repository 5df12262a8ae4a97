/*
 * Opens the contacts screen through ARouter when tapped, unless
 * CommonUtils.isClickTooFrequent(500) reports the tap as too frequent.
 */
package com.melnodex.model_main.views

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.zalrabex.bl.utils.CommonUtils

internal object ContactsClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        if(!CommonUtils.isClickTooFrequent(500)){
            ARouter.getInstance().build("/main/MainConstactActivity").navigation();
        }
    }
}
