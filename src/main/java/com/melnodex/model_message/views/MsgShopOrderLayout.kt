/*
 * Builds a chat bubble for a shop-order message and fills it from the message's JSON content. The
 * init block builds the view tree once inside contentRl, then sets up the base layout. bindContent
 * later parses mcim.content into a MsgShopOrderBean, fills the text and the order-list adapter,
 * and records the message type for the click. Tapping the bubble forwards the parsed bean through
 * CallBackUtil, and a long press opens the base menu. The bean is state shared between bindContent
 * and the click handler, so a click before a successful bind only shows a toast.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.CreateViewUtil
import com.melnodex.model_message.R
import com.melnodex.model_message.adapters.MsgShopOrderAdp
import com.melnodex.model_message.constants.MsgTypes
import com.melnodex.model_message.models.MsgShopOrderBean
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.ToastUtils

class MsgShopOrderLayout(context: Context, ortationType: Int, isGroup: Boolean) :
    MsgChatBaseLayout(context) {

    //数据类
    private var orderBean: MsgShopOrderBean? = null

    // views
    private var orderContainer: LinearLayout //订单容器
    private var messageText: AppCompatTextView //消息内容
    private var orderLinkRow: LinearLayout //订单链接行
    private var tipText: AppCompatTextView //提示文本
    /**
     * Adapter of the order list; bindContent replaces its items on every bind and passes null when
     * there is nothing to show.
     */
    private var adapter: MsgShopOrderAdp


    init {
        val viewUtil = CreateViewUtil.instanceLazy

        //1.加入订单容器
        orderContainer = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            pu.applyDefaultLayoutParams(
                pu.typeLinear, this,
                pu.matchParent, pu.wrapContent,
                pu.defaultMargin, pu.defaultMargin
            )
        }
        contentRl.addView(orderContainer)

        //2.加入消息文本
        messageText = viewUtil.createTextView(
            context, -11513776, pu.scaleHeight(28f)
        )
        pu.applyDefaultLayoutParams(
            pu.typeLinear, messageText,
            pu.matchParent, pu.wrapContent,
            pu.defaultMargin, pu.defaultMargin
        )
        orderContainer.addView(messageText)

        //3.订单图片container
        val orderContainer = RelativeLayout(context)
        pu.applyDefaultLayoutParams(
            pu.typeLinear, orderContainer,
            pu.matchParent, pu.wrapContent,
            pu.defaultMargin, pu.getHeightPx(20f)
        )
        this.orderContainer.addView(orderContainer)

        // Gives the card holding the picture and the order list its rounded, stroked background.
        val drawable = GradientDrawable()
        drawable.setColor(-1182727)
        drawable.cornerRadius = pu.scaleWidth(8f)
        drawable.setStroke(pu.getWidthPx(2f), -1714628379)
        orderContainer.background = drawable

        //3.1 增加图片
        val orderIv = AppCompatImageView(context)
        val params = hashMapOf(
            RelativeLayout.ALIGN_PARENT_RIGHT to RelativeLayout.TRUE,
            RelativeLayout.ALIGN_PARENT_BOTTOM to RelativeLayout.TRUE
        )

        // ALIGN_PARENT_END exists only from API 17, so on older devices the right and bottom rules
        // alone pin the picture to the bottom-right corner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            params[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }

        pu.setRelativeRulesOnly(
            orderIv, pu.getWidthPx(97f), pu.getWidthPx(104f), params
        )
        orderIv.scaleType = ImageView.ScaleType.FIT_CENTER
        orderIv.setImageResource(R.drawable.im_dingdan_bg)
        orderContainer.addView(orderIv)

        //4.加入列表
        val list = RecyclerView(context)
        // The list fills the card width with 16 and 20 scaled insets; it is added after the
        // picture, so a RelativeLayout draws it over the picture.
        pu.applyRelativeLayoutParams(
            pu.typeRelative, list,
            pu.matchParent, pu.wrapContent,
            pu.getWidthPx(16f),
            pu.getHeightPx(20f),
            pu.getWidthPx(16f),
            pu.getHeightPx(20f)
        )

        orderContainer.addView(list)

        //5.提示文本
        tipText = viewUtil.createTextView(context, -9211011, pu.scaleHeight(28f))
        pu.applyDefaultLayoutParams(
            pu.typeLinear, tipText,
            pu.matchParent, pu.wrapContent,
            pu.defaultMargin, pu.getHeightPx(20f)
        )
        tipText.text = "请您尽快处理"
        // Added to the outer LinearLayout, not the card, so the prompt appears below the card.
        this.orderContainer.addView(tipText)

        //6.订单连接行
        orderLinkRow = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            pu.applyDefaultLayoutParams(
                pu.typeLinear, this,
                pu.matchParent, pu.wrapContent,
                pu.defaultMargin, pu.getHeightPx(20f)
            )
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            // Inside apply, this is the row, so the qualified this is needed to reach the outer
            // container field.
            this@MsgShopOrderLayout.orderContainer.addView(this)
        }
        val orderLinkTv = viewUtil.createTextView(
            context, -7958593, pu.scaleHeight(28f)
        )
        // Zero width with weight 1 lets the text take all the space left beside the arrow, and END
        // gravity keeps the label right next to the arrow.
        pu.setLinearWeightParams(
            orderLinkTv, 0,
            pu.wrapContent, 1f
        )
        orderLinkTv.gravity = Gravity.END
        orderLinkTv.text = "查看订单"
        orderLinkRow.addView(orderLinkTv)

        val orderLinkIv = AppCompatImageView(context)
        pu.applyDefaultLayoutParams(
            pu.typeLinear, orderLinkIv,
            pu.getHeightPx(26f),
            pu.getHeightPx(26f),
            pu.getWidthPx(2f),
            pu.defaultMargin
        )
        orderLinkIv.setImageResource(R.drawable.arrow_right)
        // Tinted with the same colour value as the link text.
        orderLinkIv.setColorFilter(-7958593)
        orderLinkRow.addView(orderLinkIv)

        //6.0 初始化列表
        list.layoutManager = LinearLayoutManager(context)
        adapter = MsgShopOrderAdp(context)
        list.adapter = adapter
        list.addItemDecoration(
            RvItemDividerVH(0, false, true, pu.getHeightPx(20f))
        )


        //7.config layout
        this.ortationType = ortationType
        // Orientation and group flag are stored before setupLayout, so they are already in place
        // when its layout steps run.
        setIsGroup(isGroup)

        setupLayout()

        //8.consume click
        contentRl.setNoDoubleClick {
            // Sends the bean from the last bindContent, tagged with the type that bind recorded;
            // if no bean was produced, only a toast is shown.
            orderBean?.let {
                CallBackUtil.instanceLazy.sendMessage(
                    context,
                    MsgTypes.messageKeys.chatKey(),
                    messageType, 0, 0, it
                )
            } ?: ToastUtils.show("message data is empty")
        }
        contentRl.setOnLongClickListener {
            showLongClickMenu()
            // Returning true consumes the long press, so it does not also fire the click.
            true
        }
    }

    //消息类型
    private var messageType = MsgTypes.messageKeys.shopOrderType()

    /**
     * --------------------------------数据绑定---------------------------------
     */
    override fun bindContent() {
        try {
            // Replaces the default shop-order type, so the click handler forwards whatever type
            // this message carries, including the hidden type.
            messageType = mcim.type

            // Hidden-type messages show no prompt line; every other type shows it.
            if (messageType == MsgTypes.messageKeys.hiddenType()) {
                tipText.visibility = View.GONE
            } else {
                tipText.visibility = View.VISIBLE
            }

            Logger.info("测试文本" + mcim.content)
            // Gson returns null for empty content, and the run branch below treats that like a
            // missing bean.
            orderBean = gson.fromJson(mcim.content, MsgShopOrderBean::class.java)

            orderBean?.let {
                messageText.text = it.text ?: ""
                // A bean without data clears the list rather than leaving the previous items in
                // place.
                if (it.data != null) {
                    adapter.setItems(it.data!!.orderDetail)
                } else {
                    adapter.setItems(null)
                }
            } ?: run {
                messageText.text = ""
                adapter.setItems(null)
            }
        } catch (e: Exception) {
            // Any parse or bind error clears the bean, the text and the list, so neither the view
            // nor the click handler keeps data from an earlier bind.
            e.printStackTrace()
            orderBean = null
            messageText.text = ""
            adapter.setItems(null)
        }
    }


    /**
     * -----------------------------------view logic---------------------------------
     */
    fun setupLayout() {
        // Applies the base layout steps in this fixed order, with content padding set to false and
        // a content width of getWidthPx(400f).
        layoutRootName()
        setContentPadding(false)
        layoutContent(pu.getWidthPx(400f))
        layoutHead()
        layoutLoad()
    }


}
