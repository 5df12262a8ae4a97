/*
 * Lists share targets as tappable rows in a full-width untitled dialog anchored to the bottom.
 * Each row reports its type string to the listener, if one is set, and then dismisses.
 */
package com.valtarex.rhythm.view

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.utils.ParamsUtil
import com.valtarex.R

/**
 * 乐谱的分享弹框：微信、朋友圈、保存到相册、保存到网盘，点击一项后把它的类型（ShareToWeChat、
 * ShareToQQ、SaveToAlbum、SaveToDropBox）交给 OnShareTypeListener 并关闭。
 */
class ShareDialog(activity: Activity) : Dialog(activity) {

    interface OnShareTypeListener {
        fun onShareSelected(shareType: String, dialog: ShareDialog)
    }

    private var shareTypeListener: OnShareTypeListener? = null

    init {
        val paramsUtil = ParamsUtil.getInstance()
        val root = LinearLayout(activity)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.WHITE)
        // linkedMapOf keeps insertion order, which is the row order on screen. Keys must stay
        // distinct, since a repeated key would leave only one row. The two save entries use their
        // type string as the label.
        val items = linkedMapOf(
            "ShareToWeChat" to activity.getString(R.string.dd_share_wxf),
            "ShareToQQ" to activity.getString(R.string.dd_share_wxp),
            "SaveToAlbum" to "SaveToAlbum",
            "SaveToDropBox" to "SaveToDropBox",
            "" to activity.getString(R.string.cancel)
        )
        for ((type, label) in items) {
            val item = AppCompatTextView(activity)
            item.text = label
            item.gravity = Gravity.CENTER
            item.setTextColor(0xFF25252F.toInt())
            val pad = paramsUtil.scaleHeightInt(28f)
            item.setPadding(0, pad, 0, pad)
            item.setOnClickListener {
                // The empty key marks the cancel row, which only dismisses and never calls the
                // listener.
                if (type.isNotEmpty()) shareTypeListener?.onShareSelected(type, this)
                dismiss()
            }
            root.addView(item)
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(root)
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun setOnShareTypeListener(listener: OnShareTypeListener?) {
        shareTypeListener = listener
    }
}
