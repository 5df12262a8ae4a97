/*
 * Shows a pay-on-behalf chat message as a card: an icon on the left and, stacked to its right, a
 * title of up to two lines and a retail price line. The views are built by property initialisers
 * that run in declaration order, and each one adds itself to a parent created before it. So
 * rowLayout must come before iconIv and infoLayout, and infoLayout must come before titleTv and
 * priceTv. bindContent parses the message JSON into daiFuBean, which the click handler then
 * forwards through CallBackUtil, and a long press opens the base class menu.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.CreateViewUtil
import com.melnodex.model_message.R
import com.melnodex.model_message.constants.MsgTypes
import com.melnodex.model_message.models.MsgDaIFuBean
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils

/**
 * 代付消息布局
 *
 * 显示代付图标、标题和零售价。
 */
class MsgDaiFuLayout(
    context: Context,
    orientation: Int,
    isGroup: Boolean
) : MsgChatBaseLayout(context) {

    /**
     * Set only by bindContent. It stays null until a bind succeeds, and it is reset to null when a
     * parse fails; while it is null, a tap shows a toast instead of sending.
     */
    private var daiFuBean: MsgDaIFuBean? = null

    private val createUtil = CreateViewUtil.getInstance()

    /**
     * Horizontal row added straight into contentRl, with a scaled minimum height of 130 so short
     * content does not shrink the card.
     */
    private var rowLayout: LinearLayout = LinearLayout(context).apply {
        this.orientation = LinearLayout.HORIZONTAL
        pu.applyDefaultLayoutParams(
            pu.TYPE_LINEAR,
            this,
            pu.matchParent,
            pu.wrapContent,
            pu.undefinedValue,
            pu.undefinedValue
        )
        minimumHeight = pu.getWidthPx(130f)
        contentRl.addView(this)
    }

    private var iconIv: AppCompatImageView = AppCompatImageView(context).apply {
        val size = pu.getWidthPx(70f)
        pu.applyDefaultLayoutParams(
            pu.TYPE_LINEAR,
            this,
            size,
            size,
            pu.undefinedValue,
            pu.getWidthPx(1f)
        )
        scaleType = ImageView.ScaleType.FIT_CENTER
        setImageResource(R.drawable.im_daifukuan)
        rowLayout.addView(this)
    }

    /**
     * Vertical column beside the icon that holds the title and the price. It reuses the 130
     * minimum height so the text column matches the row height.
     */
    private var infoLayout: LinearLayout = LinearLayout(context).apply {
        this.orientation = LinearLayout.VERTICAL
        pu.setLinearLayoutParamsWithGravity(
            pu.TYPE_LINEAR,
            this,
            pu.matchParent,
            pu.wrapContent,
            pu.getWidthPx(20f),
            pu.getWidthPx(1f),
            pu.undefinedValue,
            pu.getWidthPx(1f)
        )
        minimumHeight = pu.getWidthPx(130f)
        rowLayout.addView(this)
    }

    /**
     * Title text, capped at two lines and ellipsised at the end.
     */
    private var titleTv: AppCompatTextView =
        createUtil.createTextView(context, -11513776, pu.scaleHeight(28f), 2, TextUtils.TruncateAt.END).apply {
            pu.applyDefaultLayoutParams(
                pu.TYPE_LINEAR,
                this,
                pu.matchParent,
                pu.wrapContent,
                pu.undefinedValue,
                pu.undefinedValue
            )
            infoLayout.addView(this)
        }

    private var priceTv: AppCompatTextView = createUtil.createTextView(
        context,
        -6579291,
        pu.scaleHeight(28f)
    ).apply {
        pu.applyDefaultLayoutParams(
            pu.TYPE_LINEAR,
            this,
            pu.matchParent,
            pu.wrapContent,
            pu.undefinedValue,
            pu.getWidthPx(15f)
        )
        infoLayout.addView(this)
    }

    /**
     * Runs after every property initialiser above, so all child views exist before listeners are
     * attached. ortationType and setIsGroup are assigned before setupLayout runs.
     */
    init {
        ortationType = orientation
        setIsGroup(isGroup)
        setupLayout()

        // Forwards the bound bean with receiverKey, daiFuType and two zero arguments.
        contentRl.setNoDoubleClick {
            if (daiFuBean != null) {
                CallBackUtil.getInstance().sendMessage(
                    context,
                    MsgTypes.receiverKey,
                    MsgTypes.daiFuType,
                    0,
                    0,
                    daiFuBean!!
                )
            } else {
                ToastUtils.show("message data is empty")
            }
        }

        contentRl.setOnLongClickListener {
            showLongClickMenu()
            true
        }
    }

    override fun bindContent() {
        try {
            Logger.debug("测试文本" + mcim.content)
            // If parsing throws, the exception is caught below and daiFuBean, the title and the
            // price are cleared. If Gson returns null, the title and price are cleared.
            daiFuBean = gson.fromJson(mcim.content, MsgDaIFuBean::class.java)
            daiFuBean?.let { bean ->
                titleTv.text = bean.text ?: ""
                // A missing data object or retail price yields 0.0. With the "0.00" pattern, a
                // value such as 12.5 is shown as 12.50 between the price label and the unit.
                val price = bean.data?.retailMoney ?: 0.0
                priceTv.text = "零售价：" + CommonUtils.formatWithPattern("0.00", price) + "元"
            } ?: run {
                titleTv.text = ""
                priceTv.text = ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            daiFuBean = null
            titleTv.text = ""
            priceTv.text = ""
        }
    }

    /**
     * Applies the base class layout steps in a fixed sequence, with the content width set to a
     * scaled 400.
     */
    fun setupLayout() {
        layoutRootName()
        setContentPadding(false)
        layoutContent(pu.getWidthPx(400f))
        layoutHead()
        layoutLoad()
    }
}
