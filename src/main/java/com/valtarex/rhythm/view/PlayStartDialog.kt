/*
 * Shows a tip and a "play sound" checkbox in an untitled dialog, and calls the ActionListener once
 * the dialog goes away. Nothing here listens for the drum pad. onAction runs whenever the dialog
 * is dismissed, whether by the caller, the back key or an outside touch, and isSoundChecked can
 * then be read.
 */
package com.valtarex.rhythm.view

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.Window
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.utils.ParamsUtil

/**
 * 智能比对开始前的等待弹框：敲击哑鼓垫开始播放；可勾选是否播放乐谱的声音。
 * 关闭时回调 ActionListener。
 */
class PlayStartDialog(activity: Activity) : Dialog(activity) {

    interface ActionListener {
        fun onAction()
    }

    private val soundCheck = CheckBox(activity)
    private var actionListener: ActionListener? = null

    init {
        val paramsUtil = ParamsUtil.getInstance()
        val root = LinearLayout(activity)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER
        root.setBackgroundColor(Color.WHITE)
        val pad = paramsUtil.scaleHeightInt(40f)
        root.setPadding(pad, pad, pad, pad)
        val tip = AppCompatTextView(activity)
        tip.text = "敲击哑鼓垫开始"
        tip.setTextColor(0xFF505050.toInt())
        root.addView(tip)
        soundCheck.text = "播放声音"
        root.addView(soundCheck)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(root)
        // A Dialog holds a single dismiss listener, so a later setOnDismissListener call on this
        // dialog replaces this one and onAction stops firing.
        setOnDismissListener { actionListener?.onAction() }
    }

    fun setOutsideCancel(cancel: Boolean) {
        setCanceledOnTouchOutside(cancel)
    }

    fun setActionListener(listener: ActionListener?) {
        actionListener = listener
    }

    fun isDialogShowing(): Boolean = isShowing

    fun isSoundChecked(): Boolean = soundCheck.isChecked
}
