/*
 * A leave-message variant that shows one line of status text below the inherited content instead
 * of buttons. bindContent fills the base views first, then maps mchm.status to a colour and a
 * string. Status 1 shows in pale red; 2 and 3 show in blue-gray with their own strings. Any other
 * value, including 0 after a failed parse, shows blue-gray fixed unknown text.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.widget.RelativeLayout
import com.valtarex.ColorPalette
import com.valtarex.views.BaseTextView
import com.melnodex.model_message.R

/**
 * 通用 聊天消息view
 * Description: 学生请假类型的状态 不一定 是按钮 有的就是一行文字提示信息
 */

class MsgLeaveStatusLayout(context: Context, ortationType: Int, isChatGroupFlag: Boolean) :
    MsgLeaveLayout(context) {
    var statusTv: BaseTextView

    init {

        statusTv = BaseTextView(context)
        params.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        // Full width, with a dimen30 top margin below the divider.
        pu.applyLinearLayout(
            statusTv,
            pu.matchParent,
            pu.wrapContent,
            pu.noMargin,
            pu.dimen30,
            pu.noMargin,
            pu.noMargin
        )
        pu.setTextStyle(statusTv, ColorPalette.colorBlueGray, pu.scaleWidth(28f))
        contentRl.addView(statusTv)
        // Set before startLoadingAnimation, in the same order as MsgLeaveCheckLayout.
        this.ortationType = ortationType
        setIsGroup(isChatGroupFlag)
        startLoadingAnimation()
    }

    override fun bindContent() {
        super.bindContent()
        // Read after super.bindContent, so it holds either the parsed status or 0 after a parse
        // failure.
        val status = mchm.status
        if (status == 1) {
            statusTv.setTextColor(ColorPalette.colorPaleRed)
            statusTv.text = resources.getString(R.string.msg_leavel_status1)
        } else if (status ==2) {
            statusTv.setTextColor(ColorPalette.colorBlueGray)
            statusTv.text = resources.getString(R.string.msg_leavel_status2)
        } else if (status ==3) {
            statusTv.setTextColor(ColorPalette.colorBlueGray)
            statusTv.text = resources.getString(R.string.msg_leavel_status3)
        }else{
            statusTv.setTextColor(ColorPalette.colorBlueGray)
            statusTv.text = "未知消息"
        }
    }
}
