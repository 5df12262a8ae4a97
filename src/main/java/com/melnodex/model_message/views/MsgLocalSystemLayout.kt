/*
 * Renders a locally produced system notice as centered text in a chat message row. The init block
 * builds a full-width padded text view inside systemLayout and hides the other parts. bindContent
 * then reads mcim.content as JSON into MsgSystemModel and shows its text.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.view.Gravity
import com.telrano.module_im.models.MsgSystemModel
import com.valtarex.ColorPalette
import com.valtarex.views.BaseTextView
import com.zalrabex.bl.log.Logger

class MsgLocalSystemLayout(context: Context, isOwner: Boolean) : MsgChatBaseLayout(context) {

    var localSytemTv: BaseTextView
    lateinit var mchm: MsgSystemModel

    init {
        localSytemTv = BaseTextView(context)
        pu.applyLinearLayout(localSytemTv, pu.matchParent, pu.wrapContent, pu.noMargin, pu.noMargin, pu.noMargin, pu.noMargin)
        pu.setTextStyle(localSytemTv, ColorPalette.colorPale, pu.scaleWidth(24f))
        localSytemTv.text = ""
        localSytemTv.setPadding(pu.dimen30, 0, pu.dimen30, 0)
        localSytemTv.gravity = Gravity.CENTER
        systemLayout.addView(localSytemTv)

        setIsGroup(isOwner)

        hideAll()
    }

    override fun bindContent() {
        try {
            Logger.info("测试系统文本" + mcim.content)
            // If the content is not valid JSON for MsgSystemModel, the catch branch shows the raw
            // content string instead, so the row is never left blank.
            mchm = gson.fromJson(mcim.content, MsgSystemModel::class.java)
            localSytemTv.text = mchm.text
        } catch (e: Exception) {
            e.printStackTrace()
            localSytemTv.text = mcim.content
        }
    }
}
