/*
 * Builds a student sign-up screen entirely in code: a QR code fetched from the server, the
 * organisation and campus name, a badge counting pending sign-up applications, and two entries
 * leading to the application list and to manual entry. createContentView must run before initData
 * and every network or IM callback, because they all write into the lateinit views it assigns.
 * initLoadingData registers with EventBus and requests the QR code, and onDestroy unregisters. The
 * badge count is requested on every onResume and again when a matching IM system message of type
 * 2001 arrives, with the requesting flag skipping a call made while it is set. The IM listener
 * lives under pageTag from onResume to onPause.
 */
package com.melnodex.modulestu

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Message
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.telrano.module_im.chat.IMManager
import com.telrano.module_im.models.MsgChatItemModel
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.view_dialog.LoadingDialog
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.models.SApplyNumModel
import com.melnodex.modulestu.models.SMsgStuInSchoolModel
import com.melnodex.modulestu.utils.GsonParser
import com.google.gson.internal.LinkedTreeMap
import com.tencent.imsdk.v2.V2TIMMessage
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.log.Logger

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @描述: 添加学员
 */

@Route(path = "/stu/SAddNewStuAct")
class SAddNewStuActivity: BaseActivity(), View.OnClickListener {
    /**
     * The lateinit views from here to tvNum are assigned only in createContentView; reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var tvSchoolName: AppCompatTextView
    private lateinit var llAddInputInfo: BaseLinearLayout
    private lateinit var ivQrCode: AppCompatImageView
    private lateinit var llSignUp: BaseLinearLayout
    private lateinit var tvNum: AppCompatTextView
    /**
     * Stays null until initLoadingData creates it.
     */
    private var loadingView: LoadingDialog? = null
    /**
     * Set when requestApplyCount starts a request so that a second call is skipped. It is cleared
     * on the missing-schoolId path, when the request returns, and in onResume.
     */
    private var requesting = false
    /**
     * Key used both to add the IM listener in onResume and to remove it in onPause. Both calls
     * must see the same string, which createContentView sets before either runs.
     */
    private var pageTag = ""

    /**
     * No layout resource id is supplied; the view tree comes from createContentView.
     */
    override fun getLayoutId(): Int = 0

    override fun initBeforeCreate() {

    }

    /**
     * Sizes are design values scaled through ParamsUtil's getWidthPx, getHeightPx, scaleWidth and
     * scaleHeight, so the layout keeps its proportions across screens.
     */
    override fun createContentView(): View {
        val lp = ParamsUtil.getLazyInstance()
        val factory = CreateViewUtil.getInstance()
        // One rule map shared by ivQrCode and llAddInputInfo. Both write CENTER_HORIZONTAL=TRUE,
        // so the second write only repeats the first and neither view picks up extra rules.
        val uiMap = HashMap<Int, Int>()

        // Set here, before onResume first reads it.
        pageTag = "SAddNewStuActivity"

        val root = factory.createRelativeLayout(activityContext)

        val titleBar = factory.createTitledLayoutWithText(activityContext,"学员报名")
        root.addView(titleBar)

        llSignUp = BaseLinearLayout(activityContext)
        llSignUp.gravity = Gravity.CENTER_VERTICAL
        llSignUp.orientation = LinearLayout.HORIZONTAL
        lp.applyTypedLayoutParams(
            lp.typeRelative,
            llSignUp,
            lp.MP,
            lp.getHeightPx(115f),
            lp.getWidthPx(29f),
            lp.getWidthPx(187f),
            lp.getWidthPx(29f),
            lp.getWidthPx(29f)
        )
        llSignUp.background = GradientDrawable().apply {
            this.setColor(Color.WHITE)
            this.cornerRadius = lp.scaleHeight(8f)
        }
        // Elevation combined with the white rounded background draws the card's shadow.
        llSignUp.elevation = lp.getHeightPx(5f).toFloat()
        root.addView(llSignUp)

        val bgBell = RelativeLayout(activityContext)
        lp.setLinearLayoutParams(bgBell,lp.getWidthPx(74f),lp.getWidthPx(74f),lp.getWidthPx(29f),lp.undefinedValue,lp.undefinedValue,lp.undefinedValue)
        llSignUp.addView(bgBell)
        val ivBell = ImageView(activityContext)
        lp.setLinearLayoutParams(ivBell,lp.getWidthPx(58f),lp.getWidthPx(58f),lp.undefinedValue,lp.getHeightPx(8f),lp.undefinedValue,lp.undefinedValue)
        ivBell.setImageResource(R.drawable.class_icbell)
        bgBell.addView(ivBell)
        val bellNumBg = GradientDrawable().apply {
            this.setColor(0xFFED3735.toInt())
            this.shape = GradientDrawable.OVAL
        }
        // Badge text over the bell. It starts as "0" and hidden, and only onApplyCountLoaded
        // changes it.
        tvNum = factory.createTextView(activityContext, Color.WHITE,32f, 1, TextUtils.TruncateAt.END)
        tvNum.gravity = Gravity.CENTER
        tvNum.text = "0"
        tvNum.visibility = View.GONE
        tvNum.background = bellNumBg
        lp.setRelativeLayoutParams(tvNum,lp.getWidthPx(33f),lp.getWidthPx(33f),lp.getWidthPx(34f),lp.undefinedValue,lp.undefinedValue,lp.getHeightPx(34f))
        bgBell.addView(tvNum)

        val tvCenter = factory.createTextView(activityContext, -11513776,49f, 1, TextUtils.TruncateAt.END)
        tvCenter.text = "学员报名申请列表"
        // Weight 1 makes this label take the remaining width, which pushes tvEnd to the right end
        // of the row.
        lp.setLinearWeightParams(tvCenter,lp.WC,lp.WC,(1).toFloat())
        llSignUp.addView(tvCenter)

        val tvEnd = factory.createTextView(activityContext, -7958593,40f, 1, TextUtils.TruncateAt.END)
        tvEnd.text = "去查看"
        lp.setLinearLayoutParams(tvEnd,lp.WC,lp.WC,lp.getWidthPx(29f),lp.undefinedValue,lp.getWidthPx(29f),lp.undefinedValue)
        llSignUp.addView(tvEnd)

        val contentBg = BaseRelativeLayout(activityContext)
        lp.applyTypedLayoutParams(lp.typeRelative,contentBg,lp.MP,lp.scaleHeight(720f).toInt(),lp.scaleWidth(29f).toInt(),lp.scaleHeight(301f).toInt(),lp.getWidthPx(29f),lp.undefinedValue)
        contentBg.background = GradientDrawable().apply {
            this.setColor(Color.WHITE)
            this.cornerRadius = lp.scaleWidth(8f)
        }
        root.addView(contentBg)

        val ivTip = AppCompatImageView(activityContext)
        val ivTipLen = lp.scaleWidth(24f).toInt()
        ivTip.scaleType = ImageView.ScaleType.FIT_START
        // Height keeps the icon's 24:30 ratio; for example, if scaleWidth(24f) gives 48, the
        // height is 48 * 30 / 24 = 60.
        lp.applyDefaultLayoutParams(lp.typeRelative,ivTip,ivTipLen,(ivTipLen * ((30f) / (24f))).toInt(),lp.scaleWidth(40f).toInt(),lp.scaleHeight(70f).toInt())
        ivTip.setImageResource(R.drawable.tishi_cheng)
        contentBg.addView(ivTip)

        val tvTips = AppCompatTextView(activityContext)
        lp.applyTypedLayoutParams(lp.typeRelative,tvTips,lp.MP,lp.WC,lp.scaleWidth(75f).toInt(),lp.scaleHeight(65f).toInt(),lp.scaleWidth(48f).toInt(),lp.undefinedValue)
        tvTips.text = getString(R.string.s_stu_add_new_tips)
        tvTips.setTextColor(ThemeColors.getColorOrange())
        tvTips.setTextSize(TypedValue.COMPLEX_UNIT_PX,lp.scaleHeight(24f))
        tvTips.gravity = Gravity.CENTER
        contentBg.addView(tvTips)

        ivQrCode = AppCompatImageView(activityContext)
        ivQrCode.id = ivQrCode.hashCode()
        uiMap[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        // The shared uiMap centres the QR image horizontally inside contentBg.
        lp.setRelativeRules(ivQrCode,lp.scaleWidth(350f).toInt(),lp.scaleWidth(350f).toInt(),lp.undefinedValue,lp.scaleHeight(206f).toInt(),lp.undefinedValue,lp.undefinedValue,uiMap)
        ivQrCode.scaleType = ImageView.ScaleType.FIT_CENTER
        contentBg.addView(ivQrCode)

        tvSchoolName = AppCompatTextView(activityContext)
        tvSchoolName.id = tvSchoolName.hashCode()
        lp.applyTypedLayoutParams(lp.typeRelative,tvSchoolName,lp.MP,lp.WC,lp.scaleWidth(15f).toInt(),lp.scaleHeight(616f).toInt(),lp.scaleWidth(15f).toInt(),lp.undefinedValue)
        tvSchoolName.gravity = Gravity.CENTER
        tvSchoolName.setTextColor(ThemeColors.getColorBlue())
        tvSchoolName.setTextSize(TypedValue.COMPLEX_UNIT_PX,lp.scaleHeight(34f))
        tvSchoolName.maxLines = 2
        tvSchoolName.ellipsize = TextUtils.TruncateAt.END
        contentBg.addView(tvSchoolName)

        // This line, the text and the second line form a divider at design top 1129. The lines
        // span 104–306 and 444–646, and the text sits at x 358 between them.
        val splitUpLine = View(activityContext)
        splitUpLine.setBackgroundColor(0xFFC1C1C1.toInt())
        lp.applyDefaultLayoutParams(lp.typeRelative,splitUpLine,lp.scaleWidth(202f).toInt(),lp.scaleHeight(2f).toInt(),lp.scaleWidth(104f).toInt(),lp.scaleHeight(1129f).toInt())
        root.addView(splitUpLine)

        val tvSplitCenter = factory.createSingleLineText(activityContext, ThemeColors.getColorTextGray(),lp.scaleHeight(34f),TextUtils.TruncateAt.END)
        tvSplitCenter.text = getString(R.string.split_huo)
        lp.applyDefaultLayoutParams(lp.typeRelative,tvSplitCenter,lp.WC,lp.WC,lp.scaleWidth(358f).toInt(),lp.scaleHeight(1106f).toInt())
        root.addView(tvSplitCenter)

        val splitDownLine = View(activityContext)
        splitDownLine.setBackgroundColor(0xFFC1C1C1.toInt())
        lp.applyDefaultLayoutParams(lp.typeRelative,splitDownLine,lp.scaleWidth(202f).toInt(),lp.scaleHeight(2f).toInt(),lp.scaleWidth(444f).toInt(),lp.scaleHeight(1129f).toInt())
        root.addView(splitDownLine)

        // Clickable row for manual entry, centred horizontally below the divider; onClick matches
        // it by reference.
        llAddInputInfo = BaseLinearLayout(activityContext)
        llAddInputInfo.id = llAddInputInfo.hashCode()
        llAddInputInfo.orientation = LinearLayout.HORIZONTAL
        llAddInputInfo.gravity = Gravity.CENTER_VERTICAL
        uiMap[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        lp.setRelativeRules(llAddInputInfo,lp.WC,lp.WC,lp.undefinedValue,lp.scaleHeight(1197f).toInt(),lp.undefinedValue,lp.undefinedValue,uiMap)
        root.addView(llAddInputInfo)

        val ivShouLu = AppCompatImageView(activityContext)
        lp.applyDefaultLayoutParams(lp.typeLinear,ivShouLu,lp.scaleWidth(35f).toInt(),lp.scaleWidth(35f).toInt(),lp.undefinedValue,lp.scaleHeight(2f).toInt())
        ivShouLu.scaleType = ImageView.ScaleType.FIT_CENTER
        ivShouLu.setImageResource(R.drawable.shoulu)
        llAddInputInfo.addView(ivShouLu)
        val tvShoulu = factory.createSingleLineText(activityContext,-8155974,lp.scaleHeight(34f),TextUtils.TruncateAt.END)
        tvShoulu.text = getString(R.string.s_stu_info_manually_str)
        lp.applyDefaultLayoutParams(lp.typeLinear,tvShoulu,lp.WC,lp.WC,lp.scaleWidth(20f).toInt(),lp.undefinedValue)
        llAddInputInfo.addView(tvShoulu)

        return root
    }

    /**
     * Touches tvSchoolName and binds click listeners, so it must run after createContentView.
     */
    override fun initData() {
        val session = UserSession.getInstance()
        // Shown as "organisation-campus", for example "A-B".
        val schoolInfo = session.mechanismName + "-" + session.campusName
        tvSchoolName.text = schoolInfo
        bindClickListeners()
    }

    /**
     * Registers with EventBus. greenrobot EventBus throws if the same subscriber registers twice,
     * so this must run once per instance, paired with the unregister in onDestroy.
     */
    override fun initLoadingData() {
        super.initLoadingData()

        loadingView = LoadingDialog(activityContext)

        EventBus.getDefault().register(this)
        requestQrCode()
    }

    /**
     * Keys are sent exactly as written, in mixed case, and Type is the string "1".
     */
    private fun requestQrCode() {
        val param = LinkedHashMap<String,Any>()
        param["schoolId"] = UserSession.getInstance().schoolId
        param["TeacherId"] = UserSession.getInstance().teacherId
        param["Type"] = "1"
        // Each callback passes this page in explicitly, and the handler runs its body on that
        // page.
        EducationApi.generateTeacherSchoolQrCode(param,{ onQrCodeLoaded(this, it) },{ code,msg -> onQrCodeFailed(this,code,msg) })
    }

    /**
     * The image loads only when code is 0, data is a map (Gson yields LinkedTreeMap for an untyped
     * object) and its "url" entry is a String. Any other success shape changes nothing and shows
     * no message. A non-zero code shows the server's message.
     */
    private fun onQrCodeLoaded(page: SAddNewStuActivity, model: BaseNetModel<*>) = page.run {
        if (model.code == 0) {
            if (model.data != null && model.data is LinkedTreeMap<*, *>) {
                val data = model.data as LinkedTreeMap<*,*>?
                if (data != null && data.containsKey("url")) {
                    val url = data["url"]
                    if (url != null && url is String) {
                        // View.width is 0 until the first layout pass, so the width passed here
                        // depends on when the response arrives.
                        ImageLoader2.getInstanceLazy().loadWithResPlaceholder(activityContext, ivQrCode, url, ivQrCode.width, R.drawable.zhanwei_fang)
                    }
                }
            }
        }
        else ToastUtils.show(model.message)
    }

    /**
     * Calls the base activity's cancelProgress, then shows the failure text.
     */
    private fun onQrCodeFailed(page: SAddNewStuActivity, code: Int, msg: String) = page.run {
        cancelProgress()
        ToastUtils.show(msg)
    }

    private fun bindClickListeners() {
        llAddInputInfo.setOnClickListener(this)
        llSignUp.setOnClickListener(this)
    }

    /**
     * A click is dropped whenever CommonUtils.isFastClickA(500) returns true, before either target
     * is checked. Targets are matched by reference to the stored views.
     */
    override fun onClick(v: View?) {
        if (CommonUtils.isFastClickA(500)) {
            return
        }

        if (v == llAddInputInfo) {
            // 手动录入添加，打开：填写学员基本资料页
            openAddInfoPage()
        }
        else if (v == llSignUp) {
            // 进入学员报名申请页
            ARouter.getInstance().build("/stu/SApplyJoinActivity").navigation()
        }
    }

    /**
     * Unregisters before super.onDestroy so no further event reaches a finishing page.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)

        super.onDestroy()
    }

    /**
     * Receives every String posted on the default bus, on the main thread. Only "EB_AddStuFinish"
     * closes this page; any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: String) {
        when (msg) {
            "EB_AddStuFinish" -> finish()
            else -> {}
        }
    }

    /**
     * Removing the listener by the same pageTag stops IM callbacks while the page is not in the
     * foreground.
     */
    override fun onPause() {
        super.onPause()

        IMManager.getInstance().removeListener(pageTag)
    }

    override fun onResume() {
        super.onResume()

        requestApplyCount(UserSession.getInstance().schoolId)
        // Clearing the flag right after the call means the request begun here does not block a
        // later requestApplyCount, such as one from an IM message, while it is still pending.
        requesting = false

        // The lambda holds this activity until onPause removes it.
        IMManager.getInstance().addListener(pageTag) { msg -> onImMessage(this,msg) }
    }

    /**
     * Handles only messages whose what is 2007, whose obj is a V2TIMMessage, and whose sender
     * passes the check against the literal "admin123". The custom data is parsed into
     * MsgChatItemModel; a null result is ignored. For type 2001 the content is parsed again, and
     * the badge is refreshed for that message's schoolId. Returns false for every message, handled
     * or not.
     */
    private fun onImMessage(page: SAddNewStuActivity, msg: Message): Boolean = page.run {
        if (msg.what == 2007) {
            val objMsg = msg.obj
            if (objMsg != null && objMsg is V2TIMMessage) {
                val newMsg: V2TIMMessage? = objMsg
                if (newMsg != null) {
                    if (CommonUtils.isEqualOrBothEmpty(newMsg.sender, "admin123")) {
                        // 系统消息
                        val customData = IMManager.getInstance().getCustomData(newMsg)
                        Logger.info("收到一条系统消息$customData")
                        val baseMsg = GsonParser<MsgChatItemModel>(MsgChatItemModel::class.java).parse(customData)
                        if (baseMsg != null) {
                            val data = baseMsg.content
                            when (baseMsg.type) {
                                2001 -> {
                                    /// 机构内有该学员
                                    val parser = GsonParser<SMsgStuInSchoolModel>(SMsgStuInSchoolModel::class.java)
                                    val model = parser.parse(data)
                                    if (model != null) {
                                        // A null error is treated as empty, so a message without
                                        // an error field triggers a refresh.
                                        var errStr = model.error
                                        if (errStr == null) errStr = ""

                                        if (errStr.isNotEmpty()) {
                                            ToastUtils.show(errStr)
                                        }
                                        else {
                                            // Uses the school id carried in the message rather
                                            // than the session's; a null or empty one ends in the
                                            // "缺少参数" toast.
                                            requestApplyCount(model.schoolId)
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
        false
    }

    /**
     * The flag is set before the id check, so the early return must clear it; otherwise every
     * later call would be skipped. Example: schoolId "" shows the toast and leaves requesting
     * false.
     */
    private fun requestApplyCount(schoolId: String?) {
        if (requesting) return
        requesting = true
        if (schoolId == null || schoolId.isEmpty()) {
            ToastUtils.show("缺少参数")
            requesting = false
            return
        }
        val param = LinkedHashMap<String,Any>()
        param["schoolId"] = schoolId
        // Both the success and failure callbacks clear requesting, so exactly one of them ends
        // each started request.
        EducationApi.getApplyNum(param,{ onApplyCountLoaded(this,it) },{ code,msg -> onApplyCountFailed(code,msg)})
    }

    /**
     * Traced examples: newsCount 3 sets text "3" and shows the badge; 0 sets "0" and hides it;
     * null keeps the old text and hides it. A non-zero code clears the flag, leaves the badge as
     * it was and shows the server message.
     */
    private fun onApplyCountLoaded(page: SAddNewStuActivity, model: SApplyNumModel) = page.run {
        requesting = false
        if (model.code == 0) {
            // A missing data object or newsCount hides the badge.
            val data = model.data
            // 总记录数
            val total = data?.newsCount
            // The text is set only when the count is present.
            if (total != null) tvNum.text = total.toString()
            if (total == null || total < 1) {
                tvNum.visibility = View.GONE
            }
            else tvNum.visibility = View.VISIBLE
        }
        else {
            ToastUtils.show(model.message)
        }
    }

    /**
     * The badge keeps its previous text and visibility; only the flag and a toast change.
     */
    private fun onApplyCountFailed(code: Int, msg: String) {
        requesting = false
        ToastUtils.show(msg)
    }

    /**
     * Extras are read by the target page by exact, case-sensitive key. SchoolId comes from the
     * session at click time, not from an IM message.
     */
    private fun openAddInfoPage() {
        ARouter.getInstance().build("/stu/SStuAddInfoAct")
            .withString("FromPage","InputAddStu")
            .withString("AddCpId","")
            .withString("SchoolId",UserSession.getInstance().schoolId)
            .withBoolean("ShowClient",true)
            .navigation()
    }
}
