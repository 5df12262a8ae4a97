/*
 * Adds two text views to contentRl before the base-layout steps run for the given ortationType and
 * group flag. bindContent parses mcim.content with gson into share and fills title and desc. A tap
 * hands share, the row position and 0 to CallBackUtil under the live-share type; a long press
 * opens the menu.
 */
package com.melnodex.model_message.views

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.CreateViewUtil
import com.melnodex.model_message.constants.MsgTypes
import com.melnodex.model_message.models.MsgLiveShareModel

/**
 * 直播分享卡片：标题与简介；点击把分享的直播（MsgLiveShareModel）交给聊天页去进入直播。
 */
class MsgLiveShareLayout(context: Context, ortationType: Int, isGroup: Boolean) :
    MsgChatBaseLayout(context) {

    private val titleText: AppCompatTextView
    private val descText: AppCompatTextView
    /**
     * Null until bindContent parses a message, and after a failed parse; the tap handler then does
     * nothing.
     */
    private var share: MsgLiveShareModel? = null

    init {
        val viewUtil = CreateViewUtil.instanceLazy
        titleText = viewUtil.createTextView(context, -11513776, pu.scaleHeight(28f), 2)
        pu.applyDefaultLayoutParams(pu.typeLinear, titleText, pu.getWidthPx(400f), pu.wrapContent, pu.defaultMargin, pu.defaultMargin)
        contentRl.addView(titleText)
        descText = viewUtil.createTextView(context, -9211011, pu.scaleHeight(24f), 2)
        pu.applyDefaultLayoutParams(pu.typeLinear, descText, pu.getWidthPx(400f), pu.wrapContent, pu.defaultMargin, pu.getWidthPx(10f))
        contentRl.addView(descText)

        this.ortationType = ortationType
        setIsGroup(isGroup)
        layoutRootName()
        setContentPadding(false)
        layoutContent(pu.wrapContent)
        layoutHead()
        layoutLoad()

        contentRl.setNoDoubleClick {
            share?.let {
                CallBackUtil.instanceLazy.sendMessage(context, MsgTypes.receiverKey, MsgTypes.keyTable.liveShareType, position, 0, it)
            }
        }
        contentRl.setOnLongClickListener {
            showLongClickMenu()
            // Returning true consumes the long press, so no click follows it.
            true
        }
    }

    override fun bindContent() {
        share = try {
            gson.fromJson(mcim.content, MsgLiveShareModel::class.java)
        } catch (e: Exception) {
            null
        }
        titleText.text = share?.title ?: ""
        descText.text = share?.desc ?: ""
    }
}
