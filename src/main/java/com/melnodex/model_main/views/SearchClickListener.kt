/*
 * Opens the message search screen through ARouter on each click, with no frequency check.
 */
package com.melnodex.model_main.views

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter

internal object SearchClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        ARouter.getInstance().build("/msg/search").navigation();
    }
}
