/*
 * A chat bubble for a small-live message: a fixed icon beside a fixed hint text, where a tap
 * forwards the raw message content. The view tree and click handlers are built once in init.
 * bindContent stores mcim.content in content2 and loads the icon, and the click handler sends
 * content2 with the small-live type.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.CreateViewUtil
import com.melnodex.model_message.R
import com.melnodex.model_message.constants.MsgTypes

class MsgSmallLiveLayout(context: Context, ortationType: Int, isGroup: Boolean) :
    MsgChatBaseLayout(context) {

    private var container: LinearLayout
    private var icon: AppCompatImageView
    private var hintText: AppCompatTextView
    /**
     * Raw message content kept for the click handler; it stays empty until bindContent runs, so a
     * tap before binding sends an empty string.
     */
    private var content2 = ""

    init {
        val viewUtil = CreateViewUtil.instanceLazy

        container = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            pu.applyDefaultLayoutParams(
                pu.typeLinear, this,
                pu.matchParent,
                pu.wrapContent,
                pu.defaultMargin, pu.defaultMargin
            )
        }
        contentRl.addView(container)

        val iw = pu.getWidthPx(100f)

        val gap = pu.getWidthPx(1f)
        icon = AppCompatImageView(context)
        pu.applyDefaultLayoutParams(
            pu.typeLinear, icon,
            iw, iw, pu.defaultMargin, gap
        )
        icon.scaleType = ImageView.ScaleType.FIT_CENTER
        icon.setImageResource(R.drawable.zhanwei_fang)

        container.addView(icon)

        hintText = viewUtil.createTextView(
            context, -11513776, pu.scaleHeight(28f)
        )
        pu.applyDefaultLayoutParams(
            pu.typeLinear, hintText,
            pu.matchParent, pu.wrapContent,
            pu.getWidthPx(30f), pu.defaultMargin
        )
        container.addView(hintText)

        this.ortationType = ortationType
        setIsGroup(isGroup)
        setupLayout()

        contentRl.setNoDoubleClick {
            // The type sent is always smallLiveType, never the bound message's own type.
            CallBackUtil.instanceLazy.sendMessage(
                context,
                MsgTypes.messageKeys.chatKey(),
                MsgTypes.messageKeys.smallLiveType(),
                0, 0, content2
            )
        }
        contentRl.setOnLongClickListener {
            showLongClickMenu()
            true
        }

        content2 = ""
    }


    override fun bindContent() {
        try {
            // Stored first, so the click still has the content even if the image load below
            // throws.
            content2 = mcim.content

            // Loads a fixed remote icon that does not come from the message, and falls back to the
            // placeholder drawable on error.
            ImageLoader2.instanceLazy.loadWithResPlaceholder(
                context, icon,
                url = "https://cdn.example/ConfigImage/xiaobankeicon.png",
                size = pu.getWidthPx(100f),
                errResId = R.drawable.zhanwei_fang
            )

            // The hint is constant and does not depend on the message content.
            hintText.text = "我刚发起了一个小班网课，同学们准备上课啦，大家快进网课教室啦！"

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun setupLayout() {
        layoutRootName()
        setContentPadding(false)
        layoutContent(pu.getWidthPx(400f))
        layoutHead()
        layoutLoad()
    }
}
