/*
 * Shows one text chat message and sends taps on it to other screens. bindContent parses the
 * message content into mchm, sets mchmBound only when that parse succeeds, and picks the text
 * colour and any highlighted span from the message type. The tap handler reads mchm only when
 * mchmBound is true, and otherwise falls back to empty values. Taps branch by message type: some
 * open fixed routes, some open a URL (in a LetterDialog when it is on the session host, otherwise
 * as a web page), some resolve a JSON jump, and some open the flow account page. A long press
 * opens the menu only for types that have no tap action.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.views.BaseTextView
import com.valtarex.views.viewd.LetterDialog
import com.melnodex.model_message.constants.MsgTypes
import com.melnodex.model_message.models.JumpDetailModel
import com.melnodex.model_message.models.MsgTxtModel
import com.google.gson.Gson
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import org.json.JSONObject

class MsgTxtLayout(context: Context, orientationType: Int, isGroup: Boolean) :
    MsgChatBaseLayout(context) {
    /**
     * Text view added to contentRl; its max width of 400 scaled px sets where the message wraps.
     */
    private var msgText: BaseTextView = BaseTextView(context)
    lateinit var mchm: MsgTxtModel
    /**
     * Guards the lateinit mchm: reading mchm before bindContent assigns it throws
     * UninitializedPropertyAccessException.
     */
    private var mchmBound = false

    init {
        pu.setLinearLayoutParams(
            msgText, pu.wrapContent, pu.wrapContent,
            pu.undefinedValue, pu.undefinedValue,
            pu.undefinedValue, pu.undefinedValue
        )
        pu.setTextStyle(msgText, ThemeColors.colorTextGray, pu.scaleWidth(34f))
        msgText.text = ""
        msgText.maxWidth = pu.getWidthPx(400f)
        contentRl.addView(msgText)
        ortationType = orientationType
        setIsGroup(isGroup)
        // Each listener hands this layout to a companion handler, so the type and model are read
        // when the tap happens, not when the view is built.
        msgText.setNoDoubleClick { onItemClick(this, it) }
        msgText.setOnLongClickListener { onItemLongClick(this, it) }
        initViews()
    }

    /**
     * A parse failure leaves toBeen null, and a JsonType that is null or matches no branch does
     * nothing. A null Id is sent as "". For example, a model whose JsonType is ArrearsTv and Id is
     * 42 opens /jduo/JMMineDebtAct with MsgId "42". The extra key differs per route: ContractId,
     * MsgId, FromNum, SchoolId or RecordListId.
     */
    private fun navigateJumpDetail(jumpDetail: String) {
        val toBeen = try { Gson().fromJson(jumpDetail, JumpDetailModel::class.java) } catch (e: Exception) { null }
        if (toBeen != null) {
            when (toBeen.JsonType ?: "") {
                "JoinCpSelfRenewal" -> {
                    ARouter.getInstance().build("/jduo/JiaMDetailAct")
                    .withString("ContractId", toBeen.Id?:"").navigation()
                }
                "FinanceAudit" -> { //财务审批
                    ARouter.getInstance().build("/jduo/TvApprovalAct")
                        .withString("MsgId", toBeen.Id?:"").navigation()
                }
                "JoinCertification" -> { //加盟商资质审核
                    ARouter.getInstance().build("/jduo/JMManagerAct")
                    .withString("ContractId", toBeen.Id?:"").navigation()
                }
                "JoinCpExit" -> { //加盟商退出
                    ARouter.getInstance().build("/jduo/JMExpireListAct")
                        .withString("MsgId", toBeen.Id?:"").navigation()
                }
                "BackStagePlaceOrder" -> {
                    ARouter.getInstance().build("/jduo/TvBuyConfirmAct")
                    .withString("FromPage","IMBuyTv")
                    .withString("FromNum",toBeen.Id?:"").navigation()
                }
                "ArrearsTv" -> { //欠费信息
                    ARouter.getInstance().build("/jduo/JMMineDebtAct")
                        .withString("MsgId", toBeen.Id?:"").navigation()
                }
                "FinanceAuditTv" -> { //tv 财务审批
                    ARouter.getInstance().build("/jduo/TvApprovalAct")
                        .withString("MsgId", toBeen.Id?:"").navigation()
                }
                "applyRefundListView" -> {
                    // 退课申请 applyRefundListView
                    ARouter.getInstance().build("/teach/ApplyForApprovalAct")
                    .withString("SchoolId", toBeen.Id?:"")
                    .withString("ToPage","ApplyReturn").navigation()
                }
                "LiveFlowDetail" -> {
                    //直播课流水详情
                    ARouter.getInstance().build("/mine/FlowDetailActivity")
                    .withString("RecordListId", toBeen.Id?:"").navigation()
                }
            }
        }
    }

    /**
     * Close listener that does nothing, given to the option dialog.
     */
    class EmptyCallback : LetterDialog.OnCloseListener {
        override fun onClose() {
        }
    }

    companion object {
        /**
         * Branches are checked in order, and a type that matches none of them does nothing on tap.
         */
        private fun onItemClick(layout: MsgTxtLayout, view: View) {
            if (layout.mcim.type == MsgTypes.keyTable.osInviteType) {
                ARouter.getInstance().build("/teach/osInvite").navigation()
            } else if (layout.mcim.type == MsgTypes.keyTable.inviteCodeType) {
                ARouter.getInstance().build("/mine/MineInviteCodeAct").navigation()
            } else if (layout.mcim.type == MsgTypes.keyTable.jumpType) {
                if (layout.mchmBound) {
                    val jumpUrl = layout.mchm.jumpDetail
                    if (jumpUrl.isNotEmpty()) {
                        // Any jumpDetail that contains "http" anywhere, https included, is treated
                        // as a URL; every other value goes to navigateJumpDetail as JSON.
                        if (jumpUrl.contains("http")) {
                            var hostUrl = UserSession.getInstance().hostUrl
                            if (!TextUtils.isEmpty(jumpUrl)) {
                                if (hostUrl.isNotEmpty() && jumpUrl.contains(hostUrl)
                                    && layout.isHostUrl(jumpUrl, hostUrl)) {
                                    layout.showOptionDialog(jumpUrl)
                                } else {
                                    ARouter.getInstance().build("/appsub/MatchWebCommonAct")
                                        .withString("from", "MsgLayout")
                                        .withString("actionUrl", jumpUrl)
                                        .withString("mName", "")
                                        .navigation()
                                }
                            }
                        } else {
                            layout.navigateJumpDetail(jumpUrl)
                        }
                    }
                }
            } else if (layout.mcim.type == MsgTypes.keyTable.cardAccountType) {
                var cardNum = ""
                var cardPw = ""
                // When the model was never bound, the content is empty, so the flow account page
                // receives empty card values.
                val jumpContent = if (layout.mchmBound) layout.mchm.jumpDetail else ""
                if (jumpContent.isNotEmpty()) {
                    try {
                        val json = JSONObject(jumpContent)
                        // optString gives "" for a missing key, and a JSON parse failure leaves
                        // both values "".
                        cardNum = json.optString("JsonContent1")
                        cardPw = json.optString("JsonContent2")
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                layout.navigateFlowAccount(cardNum, cardPw)
            }
        }

        /**
         * Always returns true, so every long press is consumed even when no menu is shown.
         */
        private fun onItemLongClick(layout: MsgTxtLayout, view: View): Boolean {
            if (!(layout.mcim.type == MsgTypes.keyTable.clickViewType
                        || layout.mcim.type == MsgTypes.keyTable.osInviteType
                        || layout.mcim.type == MsgTypes.keyTable.inviteCodeType
                        || layout.mcim.type == MsgTypes.keyTable.cardAccountType
                        || layout.mcim.type == MsgTypes.keyTable.jumpType)
            ) {
                layout.showLongClickMenu()
            }
            return true
        }
    }

    private fun isHostUrl(url: String, hostUrl: String): Boolean {
        val uri = Uri.parse(url.trim())
        val scheme = uri.scheme?.lowercase() ?: return false
        if (scheme != "http" && scheme != "https") return false
        val host = uri.host ?: return false
        val base = hostUrl.trim()
        val baseHost = Uri.parse(if (base.contains("://")) base else "http://$base").host
        return baseHost != null && host.equals(baseHost, ignoreCase = true)
    }

    private fun showOptionDialog(url: String) {
        val disObj = UserSession.getInstance()
        // Requires the view's context to be an AppCompatActivity; the cast throws otherwise.
        val diaLog = LetterDialog(context as AppCompatActivity)
        diaLog.loadUrl(url)
        // Any dialog button opens the flow account page with empty card values.
        diaLog.setOnRechargeListener(object : LetterDialog.OnRechargeListener {
            override fun onButtonClick(view: View?, optionText: String, dialog: LetterDialog) {
                navigateFlowAccount("", "")
            }
        })
        diaLog.setOnCloseListener(EmptyCallback())
        diaLog.show()
    }

    /**
     * 跳转流水账户页
     */
    private fun navigateFlowAccount(cardNum: String, cardPw: String) {
        val disObj = UserSession.getInstance()
        // Sends the session's organisation, school and role values along with the card values
        // given.
        ARouter.getInstance().build("/mine/FlowAccountActivity")
            .withString("MechanismNickName", disObj.mechanismNickName) //机构名
            .withString("SchoolName", disObj.schoolName) //校区
            .withString("SchoolId", disObj.schoolId)
            .withString("RoleId", disObj.roleId)
            .withString("CardNum", cardNum)
            .withString("CardPw", cardPw)
            .navigation()
    }

    /**
     * The flag is cleared first so that a parse failure on a reused view cannot leave the previous
     * message's model in place for taps. On any exception the raw content is shown as the text.
     */
    override fun bindContent() {
        mchmBound = false
        try {
            Logger.debug("测试文本"+mcim.content)
            val userId = UserSession.getInstance().userId
            mchm = gson.fromJson(mcim.content, MsgTxtModel::class.java)
            mchmBound = true
            // For messages with isSelf 1, the text is always white and never highlighted.
            if (mcim.isSelf == 1) {
                msgText.setTextColor(ThemeColors.colorWhite)
                msgText.text = mchm.text
            } else {
                var tc = ThemeColors.colorTextGray
                // A progress message turns white when its raw content contains an nId entry that
                // matches the current user id, or one that starts with the second pattern.
                if (mcim.type == MsgTypes.keyTable.progressType) {
                    // The key includes the closing quote, so it matches the whole id only.
                    var key = "\"nId\":\"${userId}\""
                    Logger.debug("测试当前的进度${key}测试${mcim.content}")
                    if (CommonUtils.containsSafe(key,mcim.content)||CommonUtils.containsSafe("\"nId\":\"1",mcim.content)) {
                        tc = ThemeColors.colorWhite
                    }
                }
                msgText.setTextColor(tc)
                if (mcim.type == MsgTypes.keyTable.clickViewType
                    || mcim.type == MsgTypes.keyTable.osInviteType
                ) {
                    // Highlights a fixed literal inside the text.
                    showHighlightText("点击查看", mchm.text)
                } else if (mcim.type == MsgTypes.keyTable.inviteCodeType
                    || mcim.type == MsgTypes.keyTable.jumpType
                    || mcim.type == MsgTypes.keyTable.cardAccountType
                ) {
                    // Highlights the model's own highText inside the text.
                    showHighlightText(mchm.highText, mchm.text)
                } else {
                    msgText.text = mchm.text
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            msgText.text = mcim.content
        }
    }

    /**
     * Called once at the end of init, after the text view has been added and the orientation and
     * group flag are set.
     */
    fun initViews() {
        layoutRootName()
        setContentPadding(false)
        layoutContent(pu.wrapContent)
        layoutHead()
        layoutLoad()
    }

    /**
     * 高亮显示文本中的指定部分
     */
    fun showHighlightText(spcTxt: String, txt: String) {
        // The index is used as a position in txt, so spcTxt.length characters from it are
        // coloured. For example, index 2 with a 3-character spcTxt colours characters 2 to 5. A
        // negative index shows the plain text. EXCLUSIVE_EXCLUSIVE leaves text inserted at either
        // edge uncoloured.
        var index = CommonUtils.indexOfSafe(spcTxt,txt)
        if (index >= 0) {
            var sp = SpannableString(txt)
            sp.setSpan(
                ForegroundColorSpan(ThemeColors.colorSlateLight),
                index,
                index + spcTxt.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            msgText.text = sp
        } else {
            msgText.text = txt
        }
    }
}
