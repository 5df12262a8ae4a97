/*
 * Builds one chat list row in code, with no XML: a spacer view, then an inner RelativeLayout, then
 * a thin divider on the outer layout. The inner layout holds an avatar on the left, a time label
 * on the right, a name line between them and a message line under the name. ParamsUtil scales all
 * the sizes. The five public views are assigned in init, so they are ready when the constructor
 * returns and callers only need to fill in images and text.
 */
package com.valtarex.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.valtarex.R
import com.valtarex.utils.ParamsUtil

class CommonOutChatLayout constructor(
    context: Context
) : BaseRelativeLayout(context) {
    lateinit var headIv: ImageView
    lateinit var nameTv: TextView
    lateinit var timeTv: TextView
    lateinit var msgTv: TextView
    lateinit var btmV: View

    init {
        val sizer: ParamsUtil = ParamsUtil.getLazyInstance()

        val topV = View(context)
        sizer.applyMixedScaledLayout<View>(
            sizer.typeRelative,
            topV,
            sizer.matchParent,
            30,
            sizer.undefinedValue,
            sizer.undefinedValue
        )
        addView(topV)

        val mainRl = BaseRelativeLayout(context)
        // The row has a fixed height of 70 scaled units. The 70-high avatar fills it, the name
        // sits at its top, the message at its bottom and the time in its vertical middle.
        val mainLp = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            sizer.scaleHeight(70.0f).toInt()
        )
        mainLp.leftMargin = sizer.scaleWidth(30.0f).toInt()
        mainLp.rightMargin = sizer.scaleWidth(30.0f).toInt()
        mainLp.topMargin = sizer.scaleHeight(30.0f).toInt()
        mainRl.setLayoutParams(mainLp)
        addView(mainRl)

        headIv = ImageView(context)
        // RelativeLayout rules point at siblings by id, so each view that a rule refers to gets an
        // id before that rule is added.
        headIv!!.setId(headIv!!.hashCode())
        sizer.applyDefaultLayoutParams<ImageView>(
            sizer.typeRelative,
            headIv,
            sizer.scaleHeight(70.0f).toInt(),
            sizer.scaleHeight(70.0f).toInt(),
            sizer.undefinedValue,
            sizer.undefinedValue
        )
        headIv!!.setScaleType(ImageView.ScaleType.FIT_CENTER)
        headIv!!.setImageResource(R.drawable.zhanwei_yuan_duo)
        mainRl.addView(headIv)

        // This is created before nameTv because nameTv's LEFT_OF rule reads timeTv's id. Reading
        // it earlier would throw, since the lateinit field would not yet be assigned.
        timeTv = TextView(context)
        timeTv!!.setId(timeTv!!.hashCode())
        val timeTvPrams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        timeTvPrams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        timeTvPrams.addRule(RelativeLayout.CENTER_VERTICAL)
        timeTv!!.setLayoutParams(timeTvPrams)
        sizer.setScaledTextStyle(timeTv, resources.getColor(R.color.color_9b9ba5), 24.0f)
        timeTv!!.setGravity(Gravity.RIGHT)
        mainRl.addView(timeTv)

        nameTv = TextView(context)
        nameTv!!.setId(nameTv!!.hashCode())
        val nameTvPrams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // These two rules bound the MATCH_PARENT width, so a long name stops at the time label
        // instead of running under it.
        nameTvPrams.addRule(RelativeLayout.RIGHT_OF, headIv!!.getId())
        nameTvPrams.addRule(RelativeLayout.LEFT_OF, timeTv!!.getId())
        nameTvPrams.leftMargin = sizer.scaleWidth(20.0f).toInt()
        nameTv!!.setLayoutParams(nameTvPrams)
        sizer.setScaledTextStyle(nameTv, resources.getColor(R.color.color_9b9ba5), 24.0f)
        mainRl.addView(nameTv)

        msgTv = TextView(context)
        msgTv!!.setId(msgTv!!.hashCode())
        val msgTvPrams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        msgTvPrams.addRule(RelativeLayout.RIGHT_OF, headIv!!.getId())
        msgTvPrams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        msgTvPrams.leftMargin = sizer.scaleWidth(20.0f).toInt()
        msgTv!!.setLayoutParams(msgTvPrams)
        sizer.setScaledTextStyle(msgTv, resources.getColor(R.color.color_50), 28.0f)
        mainRl.addView(msgTv)

        btmV = View(context)
        sizer.applyMixedScaledLayout<View>(
            sizer.typeRelative,
            btmV,
            sizer.matchParent,
            1,
            sizer.undefinedValue,
            130
        )
        btmV.setBackgroundColor(resources.getColor(R.color.color_f1))
        addView(btmV)
    }
}
