package com.melnodex.model_message

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView

/**
 * The notice group screen's banner: the small class entry and the big live entry side by side.
 * The screen sets their clicks in whenInited, which is told as soon as it is set, since the
 * entries are made with the banner.
 */
class MsgNGroupDetailCv(context: Context) : LinearLayout(context) {

    interface WhenInited {
        fun afterInit(subViewIns: MsgNGroupDetailCv, activityIns: MsgNGroupActivity)
    }

    val smallLiveLl = LinearLayout(context)
    val bigLiveLl = LinearLayout(context)

    var whenInited: WhenInited? = null
        set(value) {
            field = value
            val activity = context as? MsgNGroupActivity
            if (value != null && activity != null) value.afterInit(this, activity)
        }

    init {
        id = generateViewId()
        orientation = HORIZONTAL
        addEntry(smallLiveLl, R.drawable.xiaobanke_shangke)
        addEntry(bigLiveLl, R.drawable.dd_msg_zhibo)
    }

    private fun addEntry(entry: LinearLayout, icon: Int) {
        entry.gravity = android.view.Gravity.CENTER
        val iv = AppCompatImageView(context)
        iv.scaleType = ImageView.ScaleType.FIT_CENTER
        iv.setImageResource(icon)
        entry.addView(iv)
        addView(entry, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
    }
}
