/*
 * A full-size overlay that shows a row of copy, cancel and resend buttons over a long-pressed chat
 * item. showAbove or showBelow stores the item's model in curLm and moves the button strip so that
 * it is centred on the given left and width. They also hide or show the copy button and set the
 * tick count of the strip's ruler. Copy puts the text of a code1001 message on the clipboard,
 * while cancel and resend pass curLm to listener in a Message that carries the delete or forward
 * code. Each button tap, and any touch release on the overlay, hides it again.
 */
package com.melnodex.model_message.views

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Canvas
import android.os.Handler
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import com.valtarex.ColorPalette
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseTextView
import com.melnodex.model_message.R
import com.melnodex.model_message.group_event.MsgGroupManager
import com.melnodex.model_message.models.MsgLongClickModel
import com.melnodex.model_message.models.MsgTxtModel
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.constants.MsgTypes
import com.zalrabex.bl.view.custom_view.TickRulerView

/**
 * 在view上显示的一个浮层
 */
class MsgItemMenuLayout(context: Context) : FrameLayout(context) {
    /**
     * Receives a Message whose what is the forward (resend button) or delete (cancel button) menu code, with obj set to
     * curLm.
     */
    var listener: Handler.Callback? = null
    var copyTv: BaseTextView
    var resendTv: BaseTextView
    var cancelTv: BaseTextView

    /**
     * Width of every button; it is also the tick spacing divierM, and the strip width is this
     * times 3 or 2.
     */
    var sigleItemW =  ParamsUtil.getInstance().scaleHeightInt(100f)
    var itemH = ParamsUtil.getInstance().scaleHeightInt(80f)
    /**
     * sjW and sjH size the pointer drawn by cmbv; sjH is taken off itemH so the buttons leave room
     * for that pointer.
     */
    var sjH = ParamsUtil.getInstance().scaleHeightInt(12f)
    var sjW = ParamsUtil.getInstance().scaleWidthInt(15f)
    //内容layout的高度
    var contentItemH = itemH - sjH
    /**
     * divierH and divierT are handed to TickRulerView.setTickSize together with divierM.
     */
    var divierH = ParamsUtil.getInstance().scaleHeight(34f)
    var divierT = ParamsUtil.getInstance().scaleHeight(20f)
    //每个格子的长度
    var divierM = sigleItemW.toFloat()
    // 技巧 ：容器layout内包含一个自绘制的layout
    var conentLL: MenuLL
    /**
     * The model from the last show call; it is sent as obj by cancel and resend, and hide does not
     * clear it.
     */
    var curLm: MsgLongClickModel? = null

    /**
     * Only hides the overlay; curLm and the strip position stay as they were until the next show
     * call.
     */
    fun hide() {
        visibility = View.GONE
    }


    init {
        val paramsUtil = ParamsUtil.getInstance()
        conentLL = MenuLL(context)
        conentLL.setHorizontal()
        // The strip's width wraps its visible buttons, so hiding copyTv shrinks it to two button
        // widths; its height is the full itemH.
        paramsUtil.pLayoutParamsFrame(
            conentLL,
            paramsUtil.wrapContent,
            itemH,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            paramsUtil.noMargin
        )
        addView(conentLL)

        copyTv = BaseTextView(context)
        paramsUtil.applyLinearLayout(
            copyTv, sigleItemW, contentItemH,
            paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin
        )
        paramsUtil.setTextStyle(copyTv, ColorPalette.colorWhite, paramsUtil.dimen28)
        copyTv.text = context.resources.getString(R.string.msg_copy)
        copyTv.setCenter()
        // Buttons are laid out left to right in the order they are added: copy, cancel, resend.
        conentLL.addView(copyTv)

        cancelTv = BaseTextView(context)
        paramsUtil.applyLinearLayout(
            cancelTv, sigleItemW, contentItemH,
            paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin
        )
        paramsUtil.setTextStyle(cancelTv, ColorPalette.colorWhite, paramsUtil.dimen28)
        cancelTv.text = context.resources.getString(R.string.msg_cancel)
        cancelTv.setCenter()
        conentLL.addView(cancelTv)

        resendTv = BaseTextView(context)
        paramsUtil.applyLinearLayout(
            resendTv, sigleItemW, contentItemH,
            paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin
        )
        paramsUtil.setTextStyle(resendTv, ColorPalette.colorWhite, paramsUtil.dimen28)
        resendTv.text = context.resources.getString(R.string.msg_resend)
        resendTv.setCenter()
        conentLL.addView(resendTv)

        // Copies text only when the message type is code1001, parsing content as MsgTxtModel JSON;
        // other types just close the menu.
        copyTv.setNoDoubleClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val msgModel = curLm?.msgChatItemModel
                if (null != msgModel && msgModel.type == MsgConstants.code1001) {
                    //获取
                    val msgTxt =
                        MsgGroupManager.getInstance().gson.fromJson(
                            msgModel.content,
                            MsgTxtModel::class.java
                        )
                    // Null or empty text leaves the clipboard untouched.
                    if (msgTxt.text != null && msgTxt.text.isNotEmpty()) {
                        val clipboardManager: ClipboardManager =
                            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager;
                        clipboardManager.setPrimaryClip(
                            ClipData.newPlainText(
                                null,
                                msgTxt.text
                            )
                        )
                    }
                }
                hide()
            }

        });
        // With no listener the tap only hides the menu; otherwise the forward code and curLm are
        // delivered by a direct handleMessage call, not posted to a queue.
        resendTv.setNoDoubleClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (null != listener) {
                    val msg = Message.obtain()
                    msg.what = MsgTypes.keyTable.menuForward;
                    msg.obj = curLm;
                    listener!!.handleMessage(msg)
                }
                hide()
            }

        });
        // The cancel button reports menuDelete to the listener, in the same way as resend.
        cancelTv.setNoDoubleClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (null != listener) {
                    val msg = Message.obtain()
                    msg.what = MsgTypes.keyTable.menuDelete
                    msg.obj = curLm;
                    listener!!.handleMessage(msg)
                }
                hide()
            }

        });

        // Returning true consumes every touch on the overlay, so views beneath get none; releasing
        // anywhere outside a button closes it.
        this.setOnTouchListener(object :OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if(event!!.action == MotionEvent.ACTION_UP)
                    hide()
                return true
            }
        })
    }

    /**
     * 显示 复制，取消，重新转发 三个按钮 居上显示
     */
    fun showAbove(top: Int, left: Int, width: Int, lm: MsgLongClickModel) {
        visibility = View.VISIBLE
        curLm = lm
        val paramsUtil = ParamsUtil.getInstance()
        copyTv.visibility = View.VISIBLE
        // Example: sigleItemW 100, left 200, width 300 gives x = 200 + 150 - 150 = 200, centring
        // the 300-wide strip on the item.
        val totalContdentItemW = sigleItemW * 3 ;
        val x = left.toFloat() + width / 2f - totalContdentItemW / 2
        // y puts the strip's bottom edge at the item's top; showBelow uses the same y.
        val y = top - itemH
        conentLL.apply {
            // The tick count is set one below the number of visible buttons: 2 here, 1 in
            // showBelow.
            cmbv.setTickCount(2)
            val layoutParams: LayoutParams = this.layoutParams as LayoutParams
            layoutParams.leftMargin = x.toInt()
            layoutParams.topMargin = y
            // Reassigning layoutParams requests a new layout, so the new margins take effect.
            this.layoutParams = layoutParams
            this.invalidate()// 重绘制
        }
    }

    /**
     * 显示方法 取消，重新转发两个按钮 居上显示
     */
    fun showBelow(top: Int, left: Int, width: Int, lm: MsgLongClickModel) {
        visibility = View.VISIBLE
        val paramsUtil = ParamsUtil.getInstance()
        curLm = lm;
        // Example: sigleItemW 100, left 200, width 300 gives x = 200 + 150 - 100 = 250.
        var totalContdentItemW = sigleItemW * 2;
        val x = left.toFloat() + width / 2f - totalContdentItemW / 2
        val y = top - itemH

        // Hiding copy leaves cancel and resend, matching the two-button width used for x.
        copyTv.visibility = View.GONE
        conentLL.apply {
            cmbv.setTickCount(1)
            val layoutParams: LayoutParams = this.layoutParams as LayoutParams
            layoutParams.leftMargin = x.toInt()
            layoutParams.topMargin = y
            this.layoutParams = layoutParams
            this.invalidate()// 重绘制
        }
    }

    /**
     * Same effect as assigning listener directly.
     */
    fun setMListener(n: Handler.Callback?) {
        listener = n
    }

    /**
     * 设置分隔符的layout
     */
    inner class MenuLL(context: Context) : BaseLinearLayout(context) {
        var cmbv: TickRulerView

        init {
            val paramsUtil = ParamsUtil.getInstance()
            // The ruler is configured once here; only its tick count changes per show call.
            cmbv = TickRulerView()
            cmbv.setPointerSize(
                sjW.toFloat(), sjH.toFloat(),
                paramsUtil.scaleHeight(12f)
            )
            // The spacing divierM equals one button width, so the ticks fall on button boundaries.
            cmbv.setTickSize(divierH, divierT, divierM)
        }

        /**
         * Drawn before super, so the indicator sits beneath anything drawn later.
         */
        override fun onDraw(canvas: Canvas?) {
            if (cmbv != null && canvas != null) {
                cmbv.drawIndicator(canvas)
            }
            super.onDraw(canvas)
        }

        /**
         * dispatchDraw runs even when a ViewGroup skips onDraw, so the indicator is drawn at least
         * once, and twice when both run.
         */
        override fun dispatchDraw(canvas: Canvas?) {
            if (cmbv != null && canvas != null) {
                cmbv.drawIndicator(canvas)
            }
            super.dispatchDraw(canvas)
        }
    }

}
