/*
 * Builds a chat bubble for an audio message: a clickable row holding an animated indicator and a
 * duration label, mirrored when orientation is 1. The constructor creates the views and runs the
 * base layout steps. bindContent then decodes the message's JSON content, sets the duration text,
 * colour and animation state, and resizes the row through updateWidth. Taps and long presses on
 * the row go to the shared callback channel and to the long-click menu.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import com.valtarex.ColorPalette
import com.valtarex.utils.CallBackUtil
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.melnodex.model_message.models.MsgAudioModel
import com.melnodex.model_message.constants.MsgConstants
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.CommonUtils

class MsgAudioLayout(context: Context, orientation: Int, isOwner: Boolean) : MsgChatBaseLayout(context) {

    var ivRl: BaseRelativeLayout
    var timeTv: BaseTextView
    var tagIv: MsgAudioAnimView
    lateinit var mchm: MsgAudioModel
    /**
     * Placeholders only: init replaces both with the scaled pixel values for 300 and 100, which
     * bound the row width in updateWidth.
     */
    var maxW = 300
    var minW = 100

    init {
        maxW = pu.getHeightPx(300f)
        minW = pu.getHeightPx(100f)

        this.ivRl = BaseRelativeLayout(context)
        pu.setLayout(ivRl, maxW, pu.getHeightPx(40f), pu.defaultMargin(), pu.defaultMargin(), pu.defaultMargin(), pu.defaultMargin())
        contentRl.addView(ivRl)

        // 创建图片
        this.tagIv = MsgAudioAnimView(context)
        // The same params object is filled again and passed for timeTv below, so both children are
        // vertically centred and, for orientation 1, right-aligned.
        params.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)

        if (orientation == 1) {
            params.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        }

        pu.setLayoutWithRules(tagIv, pu.getHeightPx(30f), pu.getHeightPx(30f),
                pu.defaultMargin(), pu.defaultMargin(), pu.defaultMargin(), pu.defaultMargin(), params)
        if (orientation == 1) {
            tagIv.setPaintColor(ColorPalette.colorWhite)
        } else {
            tagIv.setPaintColor(ColorPalette.colorTextGray)
        }
        tagIv.setOritatin(orientation)
        ivRl.addView(tagIv)

        timeTv = BaseTextView(context)

        // Reserves 40 scaled units on the indicator's side so the label does not overlap the
        // 30-unit icon; orientation 1 moves that space to the right.
        var leftPadding = pu.getHeightPx(40f)
        var rightPadding = pu.defaultMargin()
        if (orientation == 1) {
            leftPadding = pu.defaultMargin()
            rightPadding = pu.getHeightPx(40f)
            params.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        }

        pu.setLayoutWithRules(timeTv, pu.wrapContent(), pu.matchParent(),
                leftPadding, pu.defaultMargin(), rightPadding, pu.defaultMargin(), params)
        if (orientation == 1) {
            pu.setTextStyle(timeTv, ColorPalette.colorWhite, pu.scaleTextSize(24f))
        } else {
            pu.setTextStyle(timeTv, ColorPalette.colorTextGray, pu.scaleTextSize(24f))
        }
        timeTv.text = ""
        timeTv.gravity = Gravity.CENTER_VERTICAL
        ivRl.addView(timeTv)

        ortationType = orientation
        setIsGroup(isOwner)
        startLoadingAnimation()

        ivRl.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                // A tap within 500 ms of the previous one is dropped; otherwise the audio click
                // code, row position and message are sent.
                if (!CommonUtils.isClickTooFrequent(500)) {
                    CallBackUtil.getInstanceLazy().sendMessage(
                            context, MsgConstants.groupItemClickEventName, MsgConstants.audioClickCode, position, 0, mcim)
                }
            }
        })

        ivRl.setOnLongClickListener(object : OnLongClickListener {
            override fun onLongClick(view: View): Boolean {
                showLongClickMenu()
                // Returning true consumes the long press, so the tap listener does not also fire.
                return true
            }
        })
    }

    override fun bindContent() {
        // 更新时长
        try {
            // Any failure in this block, including bad JSON, is caught below and leaves the
            // previous text, colour and width in place.
            mchm = gson.fromJson(mcim.content, MsgAudioModel::class.java)
            this.timeTv.text = mchm.duration
                    .toString() + "″"
            val textColor: Int
            if (mcim.isSelf == 1) {
                textColor = ColorPalette.colorWhite
                this.timeTv.setTextColor(textColor)
            } else {
                textColor = ColorPalette.colorTextGray
                this.timeTv.setTextColor(textColor)
            }

            Logger.logInfo("正在更新一个音频" + position + "播放状态" + mcim.playStatus)
            if (mcim.playStatus == 1) {
                tagIv.startAnimation()
            } else {
                tagIv.stopAnimation()
            }
            // Must come after timeTv.text is set, since the width adds the measured label.
            updateWidth(mchm.duration)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun updateWidth(duration: Long) {
        // 180s 显示最大值
        var width = (maxW * (duration.toFloat() / 180)).toInt()
        if (width < minW) {
            width = minW
        } else if (width > maxW) {
            width = maxW
        }

        val durationWidth = timeTv.paint.measureText(timeTv.text.toString())
        width += durationWidth.toInt()

        pu.updateLayout(ivRl, width, pu.getHeightPx(40f), pu.defaultMargin(), pu.defaultMargin(), pu.defaultMargin(), pu.defaultMargin())
    }

    fun startLoadingAnimation() {
        layoutRootName()
        setContentPadding(false)
        layoutContent(pu.wrapContent())
        layoutHead()
        layoutLoad()
    }
}
