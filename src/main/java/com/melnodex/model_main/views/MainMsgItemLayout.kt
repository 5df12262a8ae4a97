/*
 * Lays out one conversation row in code, with all sizes scaled through ParamsUtil. The avatar sits
 * on the left; the time and unread badge are stacked on the right at the avatar's top and bottom
 * edges, and the name and last message fill the space between at the same two edges. bindData
 * writes a model's values into these views and is called again for each reuse of the row.
 */
package com.melnodex.model_main.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_main.R
import com.melnodex.model_main.models.FMMAMsgModel

/**
 * 主页消息列表的一行：头像、名称、最后一条消息、时间与未读数。
 */
class MainMsgItemLayout(context: Context) : BaseRelativeLayout(context) {
    var headIv: ImageView
    var nameTv: TextView
    var msgTv: TextView
    var timeTv: TextView
    var numTv: TextView

    init {
        val paramsUtil = ParamsUtil.getLazyInstance()
        // Row height, margin and avatar size are scaled from design values 140, 30 and 96.
        val rowHeight = paramsUtil.scaleHeight(140f).toInt()
        val margin = paramsUtil.scaleWidth(30f).toInt()
        val headSize = paramsUtil.scaleHeight(96f).toInt()

        headIv = ImageView(context).apply {
            // Each child uses its own hashCode as id so the RelativeLayout rules below can point
            // at it.
            id = hashCode()
            layoutParams = LayoutParams(headSize, headSize).apply {
                addRule(RelativeLayout.CENTER_VERTICAL)
                leftMargin = margin
                // The avatar's top and bottom margins split the space left in the row, e.g. 140
                // and 96 give 22 each, so the row ends up 140 tall.
                topMargin = (rowHeight - headSize) / 2
                bottomMargin = (rowHeight - headSize) / 2
            }
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(R.drawable.zhanwei_yuan_duo)
        }
        addView(headIv)

        timeTv = TextView(context).apply {
            id = hashCode()
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                // Lines the time up with the top edge of the avatar, on the right side.
                addRule(RelativeLayout.ALIGN_TOP, headIv.id)
                rightMargin = margin
            }
            paramsUtil.setScaledTextStyle(this, resources.getColor(R.color.main_9B9BA5), 24f)
        }
        addView(timeTv)

        numTv = TextView(context).apply {
            id = hashCode()
            val numSize = paramsUtil.scaleHeight(36f).toInt()
            layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, numSize).apply {
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                // Lines the badge up with the bottom edge of the avatar, under the time.
                addRule(RelativeLayout.ALIGN_BOTTOM, headIv.id)
                rightMargin = margin
            }
            // A minimum width equal to the height and a corner radius of half the height make a
            // one-digit count a circle and a longer one like "99+" a pill.
            minWidth = numSize
            gravity = Gravity.CENTER
            setPadding(numSize / 4, 0, numSize / 4, 0)
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#FF4D4F"))
                cornerRadius = numSize / 2f
            }
            paramsUtil.setScaledTextStyle(this, Color.WHITE, 22f)
            // Hidden until bindData finds unread messages.
            visibility = View.GONE
        }
        addView(numTv)

        nameTv = TextView(context).apply {
            id = hashCode()
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.RIGHT_OF, headIv.id)
                // The name runs from the avatar to the time and is cut with an ellipsis when it
                // does not fit.
                addRule(RelativeLayout.LEFT_OF, timeTv.id)
                addRule(RelativeLayout.ALIGN_TOP, headIv.id)
                leftMargin = paramsUtil.scaleWidth(20f).toInt()
            }
            paramsUtil.setScaledTextStyle(this, resources.getColor(R.color.main_505050), 32f)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        addView(nameTv)

        msgTv = TextView(context).apply {
            id = hashCode()
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.RIGHT_OF, headIv.id)
                // The last message runs from the avatar to the badge, on the avatar's bottom edge.
                addRule(RelativeLayout.LEFT_OF, numTv.id)
                addRule(RelativeLayout.ALIGN_BOTTOM, headIv.id)
                leftMargin = paramsUtil.scaleWidth(20f).toInt()
                rightMargin = paramsUtil.scaleWidth(20f).toInt()
            }
            paramsUtil.setScaledTextStyle(this, resources.getColor(R.color.main_9B9BA5), 26f)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        addView(msgTv)

        val lineV = View(context).apply {
            layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1).apply {
                // One-pixel divider under the avatar, starting at the left margin.
                addRule(RelativeLayout.BELOW, headIv.id)
                leftMargin = margin
            }
            setBackgroundColor(resources.getColor(R.color.main_F1F1F1))
        }
        addView(lineV)
    }

    /**
     * 未读数大于 99 时显示 99+，为 0 时隐藏。
     */
    fun bindData(model: FMMAMsgModel, position: Int) {
        nameTv.text = model.name
        msgTv.text = model.msg
        timeTv.text = model.time
        if (model.msgNum > 0) {
            // Example: 5 shows "5", 100 shows "99+", and 0 or less hides the badge.
            numTv.text = if (model.msgNum > 99) "99+" else model.msgNum.toString()
            numTv.visibility = View.VISIBLE
        } else {
            numTv.visibility = View.GONE
        }
        // With an empty or failing head url the avatar shows the placeholder image.
        ImageLoader2.instance.loadOrPlaceholder(context, headIv, model.head)
    }

    /**
     * Same as bindData, under a second name.
     */
    fun bind(model: FMMAMsgModel, position: Int) = bindData(model, position)
}
