/*
 * Holds the current floating view; hide only sets it to GONE and keeps the reference.
 */
package com.valtarex.views.floating

import android.view.View

/**
 * 悬浮窗（直播小窗）：进入聊天页时收起。
 */
object FloatWindow {
    /** 正在显示的悬浮窗视图 */
    var view: View? = null

    @JvmStatic
    fun hide() {
        view?.visibility = View.GONE
    }
}
