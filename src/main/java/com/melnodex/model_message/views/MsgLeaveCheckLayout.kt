/*
 * A leave-message chat item that adds a row with a refuse button on the left and a confirm button
 * on the right, below the content it inherits from MsgLeaveLayout. The constructor builds the row,
 * stores the orientation type and group flag, then calls startLoadingAnimation to lay out the
 * shared parts. bindContent only defers to the parent, and no click handlers are attached here.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.RelativeLayout
import com.valtarex.ColorPalette
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.melnodex.model_message.R

/**
 * 通用 聊天消息view
 * Description: 学生请假类型分类
 */

class MsgLeaveCheckLayout(context: Context, ortationType: Int, isChatGroupFlag: Boolean) :
    MsgLeaveLayout(context) {
    var okTv: BaseTextView
    var errorTv: BaseTextView
    var btnRl: BaseRelativeLayout

    init {
        // A full-width row, 68 scaled units high, with a dimen30 top margin to separate it from
        // the divider above.
        btnRl = BaseRelativeLayout(context)
        pu.applyLinearLayout(
            btnRl, pu.matchParent, pu.scaleWidthInt(68f), pu.noMargin, pu.dimen30, pu.noMargin, pu.noMargin
        )
        contentRl.addView(btnRl)
        errorTv = BaseTextView(context)
        // errorTv gets params before the right-align rule is added, so it stays at the left.
        pu.applyRelativeLayoutRules(
            errorTv, pu.scaleWidthInt(180f), pu.scaleWidthInt(68f), pu.noMargin, pu.noMargin,
            pu.noMargin, pu.noMargin, params
        )
        pu.setTextStyle(errorTv, ColorPalette.colorCyan, pu.scaleWidth(34f))
        // Refuse is outlined: a transparent fill with a cyan stroke of dimen2. Confirm reverses
        // this, with a cyan fill and no stroke.
        pu.setCustomBackground(
            errorTv, Color.TRANSPARENT, ColorPalette.colorCyan, pu.dimen8, pu.dimen8, pu.dimen8,
            pu.dimen8, pu.dimen2, false
        )
        errorTv.text = resources.getString(R.string.msg_leavel_refuse)
        errorTv.gravity = Gravity.CENTER
        btnRl.addView(errorTv)

        okTv = BaseTextView(context)
        // params is shared and keeps this rule, which puts okTv on the
        // right.
        params.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        pu.applyRelativeLayoutRules(
            okTv, pu.scaleWidthInt(180f), pu.scaleWidthInt(68f), pu.noMargin, pu.noMargin,
            pu.noMargin, pu.noMargin, params
        )
        pu.setTextStyle(okTv, ColorPalette.colorWhite, pu.scaleWidth(34f))
        pu.setCustomBackground(
            okTv, ColorPalette.colorCyan, Color.TRANSPARENT, pu.dimen8, pu.dimen8, pu.dimen8,
            pu.dimen8, 0f, false
        )
        okTv.gravity = Gravity.CENTER
        okTv.text = resources.getString(R.string.msg_leavel_ok)
        btnRl.addView(okTv)

        // Orientation and group flag are assigned before startLoadingAnimation runs the layout
        // steps.
        this.ortationType = ortationType
        setIsGroup(isChatGroupFlag)
        // Called at the end of this init, so it runs after btnRl has been added to contentRl.
        startLoadingAnimation()
    }

    /**
     * Adds nothing to the parent's binding.
     */
    override fun bindContent() {
        super.bindContent()
    }
}
