/*
 * Builds, in code, one list row for a student: a square avatar on the left, a message icon on the
 * right, and two text lines between them, all sized through ParamsUtil scaling. The constructor
 * lays out the views once and wires a click on the inner row. bindData must then fill the texts
 * and avatar and store the model. The click handler reads that model at tap time, so a tap before
 * any bind does nothing.
 */
package com.melnodex.model_main.views

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.valtarex.UserSession
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_main.R
import com.melnodex.model_main.common.RouteNavigator
import com.melnodex.model_main.models.MainStuInfoModel

class MCCStuItemLayout(context: Context) : BaseRelativeLayout(context) {

    lateinit var headIv: ImageView

    lateinit var nameTv: TextView
    lateinit var msgTv: TextView

    /**
     * Holds the last bound model and is null until bindData runs. The row click reads it at tap
     * time, so it always acts on the most recent bind.
     */
    var data: MainStuInfoModel? = null

    init {

        val lightPxUtil = ParamsUtil.lazyInstance
        val padingTopView = View(context)
        lightPxUtil.applyMixedScaledLayout(
            lightPxUtil.typeRelative,
            padingTopView,
            lightPxUtil.matchParent,
            30,
            lightPxUtil.undefinedValue,
            lightPxUtil.undefinedValue,
        )
        addView(padingTopView)

        // This inner row holds the visible content. Its height uses the same scaled 100 as the
        // avatar, so the avatar fills it, and its side and top margins inset it inside this
        // layout.
        val mainRl = BaseRelativeLayout(context)
        val mainRlLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            lightPxUtil.scaleHeight(100f).toInt()
        )
        mainRlLayoutParams.leftMargin = lightPxUtil.scaleWidth(30f).toInt()
        mainRlLayoutParams.rightMargin = lightPxUtil.scaleWidth(30f).toInt()
        mainRlLayoutParams.topMargin = lightPxUtil.scaleHeight(30f).toInt()
        mainRl.layoutParams = mainRlLayoutParams
        addView(mainRl)

        headIv = ImageView(context)
        // The view gets an id from hashCode because the RelativeLayout rules below refer to views
        // by id. addRule captures the id's value when called, so the id must be set first.
        headIv.id = headIv.hashCode()
        lightPxUtil.applyDefaultLayoutParams(
            lightPxUtil.typeRelative, headIv,
            lightPxUtil.scaleHeight(100f).toInt(), lightPxUtil.scaleHeight(100f).toInt(),
            lightPxUtil.undefinedValue, lightPxUtil.undefinedValue
        )
        headIv.setScaleType(ImageView.ScaleType.FIT_CENTER)
        headIv.setImageResource(R.drawable.zhanwei_yuan_duo)
        mainRl.addView(headIv)

        // The message icon sits at the right edge, vertically centred. Both its sizes come from
        // scaleWidth, so its 40 by 30 proportion follows screen width only.
        val msgIv = ImageView(context)
        msgIv.id = msgIv.hashCode()

        val msgIvLayoutParams = RelativeLayout.LayoutParams(
            lightPxUtil.scaleWidth(40f).toInt(),
            lightPxUtil.scaleWidth(30f).toInt()
        )
        msgIvLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        msgIvLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
        msgIv.layoutParams = msgIvLayoutParams
        msgIv.scaleType = ImageView.ScaleType.FIT_CENTER
        msgIv.setImageResource(R.drawable.siliao)
        mainRl.addView(msgIv)

        nameTv = TextView(context)
        nameTv.id = nameTv.hashCode()
        val nameTvLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // The name sits between the avatar and the message icon. With no vertical rule it stays at
        // the top of the row, while msgTv is pinned to the bottom.
        nameTvLayoutParams.addRule(RelativeLayout.RIGHT_OF, headIv.id)
        nameTvLayoutParams.addRule(RelativeLayout.LEFT_OF, msgIv.id)
        nameTvLayoutParams.leftMargin = lightPxUtil.scaleWidth(20f).toInt()
        nameTv.layoutParams = nameTvLayoutParams
        lightPxUtil.setScaledTextStyle(nameTv, resources.getColor(R.color.main_505050), 34f)
        mainRl.addView(nameTv)

        msgTv = TextView(context)
        msgTv.id = msgTv.hashCode()
        val msgTvLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        msgTvLayoutParams.addRule(RelativeLayout.RIGHT_OF, headIv.id)
        msgTvLayoutParams.addRule(RelativeLayout.LEFT_OF, msgIv.id)
        msgTvLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        msgTvLayoutParams.leftMargin = lightPxUtil.scaleWidth(20f).toInt()
        msgTv.layoutParams = msgTvLayoutParams
        lightPxUtil.setScaledTextStyle(msgTv, resources.getColor(R.color.main_9B9BA5), 28f)
        mainRl.addView(msgTv)

        // This divider is coloured main_F1F1F1 and is added to this layout, not to the inner row.
        val mainBottomLine = View(context)
        lightPxUtil.applyMixedScaledLayout(
            lightPxUtil.typeRelative, mainBottomLine,
            lightPxUtil.matchParent, 1, lightPxUtil.undefinedValue,
            160
        )
        mainBottomLine.setBackgroundColor(resources.getColor(R.color.main_F1F1F1))
        addView(mainBottomLine)

        // Tapping the inner row opens the message group for the bound student, passing 1 and the
        // Status, or -1 when Status is null. It does nothing while data is null or its Id is null
        // or empty.
        mainRl.setNoDoubleClick {
            if (data != null && !data?.Id.isNullOrEmpty()) {
                RouteNavigator.openMsgGroup(data?.Id, 1, data?.Status ?: -1)
            }
        }
    }

    fun bindData(data: MainStuInfoModel) {
        this.data = data
        nameTv.text = data.Name
        ImageLoader2.instance.loadOrPlaceholder(context, headIv, data.HeaderImage)
        // 1 means male, anything else female
        val sex = ParamsUtil.lazyInstance.safeString(data.Sex).toIntOrNull()
        var msgStr = ""
        if (sex == 1) msgStr += "男" else msgStr += "女"
        // For example, Sex "1" with age 12 gives the text 男/12岁, and Sex "x" with age 12 gives
        // 女/12岁.
        msgStr += "/${data.age}岁"
        msgTv.text = msgStr
    }
}
