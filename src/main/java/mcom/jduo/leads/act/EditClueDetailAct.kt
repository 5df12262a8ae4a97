/*
 * Shows one lead (clue) of a school, lets the user edit its fields, and saves them back through
 * the API client. The whole view tree is built in code by createContentView, which fills the
 * lateinit view fields; initViews then hides the optional rows; and initData starts
 * loadClueDetail, whose result bindClueDetail copies into both the visible texts and the plain
 * fields that saveClue later sends. Text fields are edited on other screens opened through
 * ARouter, and their results come back as EventBus EBCluesBean messages handled by onMessageEvent.
 * A successful save or status change posts EB_CluesRefreshList, which this same activity also
 * receives and answers by closing itself.
 */
package mcom.jduo.leads.act

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.bean.leads.ClueDetailBean
import com.valtarex.bean.leads.ClueRecordRemarkBean
import com.valtarex.bean.leads.EBCluesBean
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.viewd.OptionDialog
import com.valtarex.views.viewd.OptionDialog3
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.models.StuTrackMListModel
import com.melnodex.modulestu.views.OSTrackMessageD
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.R
import mcom.jduo.leads.ClueRecordRemarkD
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/***
 * 线索详情页面，可编辑线索信息并保存
 * 每一行为“标题 + 值 + 右箭头”的视图
 * */
@Route(path = "/jduo/EditClueDetailAct")
class EditClueDetailAct : BaseActivity(), View.OnClickListener {

    /**
     * Row holding the two choice items llDX1 and llDX2. bindClueDetail shows it only when the lead
     * status is 4, 6 or 15, and hides it for every other status.
     */
    private lateinit var llDX: LinearLayout
    /**
     * Distance as a whole number. It comes from bean.Distance or from a Distance input event, and
     * the row shows it with the suffix 公里. saveClue rejects it only when it is negative, so 0
     * passes.
     */
    private var distance:Long = 0
    private lateinit var ivBack: AppCompatImageView
    private lateinit var tvTitle: AppCompatTextView
    private lateinit var ivMore: AppCompatImageView
    private lateinit var llStuName: LinearLayout
    private lateinit var tvStuName: AppCompatTextView
    private lateinit var llStuGender: LinearLayout
    private lateinit var tvStuGender: AppCompatTextView
    /**
     * Sex code sent as Sex. 0 means nothing is chosen yet, and saveClue refuses to submit in that
     * case. Otherwise it holds 1 or 2, taken from bean.Sex or from updateSelectedOption (picker
     * index + 1).
     */
    private var gender = 0
    private lateinit var llStuBirth: LinearLayout
    private lateinit var tvStuBirth: AppCompatTextView
    /**
     * Birth date sent as BirthDate. The picker stores milliseconds / 1000, while bindClueDetail
     * stores bean.BirthDate unchanged. saveClue requires it to be greater than 0.
     */
    private var birthTime: Long = 0
    private lateinit var llStuPhone: LinearLayout
    private lateinit var tvStuPhone: AppCompatTextView
    private lateinit var llWeek: LinearLayout
    /**
     * Intended lesson time code sent as IntendedTime: 1, 2 or 3 after a pick or a bind. It stays 0
     * otherwise, and saveClue does not check it, so 0 can be submitted.
     */
    private var intendedTime = 0
    private lateinit var tvWeek: AppCompatTextView
    private lateinit var tvClueInfo: AppCompatTextView
    private lateinit var llGZInfo: LinearLayout
    private lateinit var llDX1: LinearLayout
    private lateinit var ivDX1: AppCompatImageView
    private lateinit var tvDX1: AppCompatTextView
    private lateinit var llDX2: LinearLayout
    private lateinit var ivDX2: AppCompatImageView
    private lateinit var tvDX2: AppCompatTextView
    private lateinit var llMethod: LinearLayout
    private lateinit var tvMethod: AppCompatTextView
    private lateinit var tvPerson: AppCompatTextView
    private lateinit var llParent: LinearLayout
    private lateinit var tvParent: AppCompatTextView
    private lateinit var llDistance: LinearLayout
    private lateinit var tvDistance: AppCompatTextView
    private lateinit var llRecPhone: LinearLayout
    private lateinit var tvRecPhone: AppCompatTextView
    private lateinit var llRecName: LinearLayout
    private lateinit var tvRecName: AppCompatTextView
    private lateinit var tvRkDate: AppCompatTextView
    private lateinit var tvRkMethod: AppCompatTextView
    private lateinit var tvFollowT: AppCompatTextView
    private lateinit var llWechat: LinearLayout
    private lateinit var tvWechat: AppCompatTextView
    private lateinit var llRecord: LinearLayout
    private lateinit var tvRecord1: AppCompatTextView
    private lateinit var tvRecord2: AppCompatTextView
    private lateinit var llRemark: LinearLayout
    private lateinit var tvRemark1: AppCompatTextView
    private lateinit var tvRemark2: AppCompatTextView
    private lateinit var tvSave: AppCompatTextView

    /**
     * Lead id read from the intent extra ClueId, or "" when the extra is missing. Every request on
     * this page sends it as CluesId, and every ARouter call that needs it passes it as ClueId.
     */
    private var clueId = ""
    /**
     * Status code copied from bean.CueStatus. It decides which items showMoreMenu offers, which
     * status changeClueStatus sends, and which ClueStatus saveClue sends.
     */
    private var clueStatus = 0
    /**
     * Changed only by taps on llDX1 (false) and llDX2 (true). saveClue reads it to choose between
     * 0 and a moved status.
     */
    private var isTrialDone = false //是否已到校/已试听 false否 true是
    /**
     * Status codes for which the fee-related menu items appear. initStatusOptions fills it, and
     * showMoreMenu tests clueStatus against it.
     */
    private val mecList: MutableList<Int> = mutableListOf()
    /**
     * Archive names for the current referral phone, filled by loadMechanismStudents. It is the
     * option source for picker type 3. While a phone is set and this list is empty, both the
     * archive row and saveClue refuse to go on.
     */
    private val mecStudentList: MutableList<String> = mutableListOf()
    private var methodId = ""
    /**
     * Copies of the detail's communication records and remarks. bindClueDetail empties each list
     * and refills it on every bind.
     */
    private val commRecordList: MutableList<ClueDetailBean.CommRecordListBean>  = mutableListOf()
    private val remarkList: MutableList<ClueDetailBean.RemarkListBean> = mutableListOf()
    private var studentName = ""
    private var parentName = ""
    /**
     * Promotion method id sent as PromotionMethodsId. It starts as bean.PromotionMethodsId and is
     * replaced by the inputResult of a Method event. It is passed to the method picker as
     * OldMethodId.
     */
    private var methodId2 = ""
    /**
     * Referral phone and archive name. bindClueDetail fills them from the bean, and saveClue reads
     * them again from tvRecPhone and tvRecName just before sending.
     */
    private var oldNewPhone = ""
    private var oldNewName = ""
    /**
     * Wechat flag sent as IsWinXin: "1" or "2". It stays "" until applyWechatFlag or a type 4 pick
     * sets it, and saveClue refuses to submit while it is empty.
     */
    private var isJoinWetChat = ""
    /**
     * Dividers and spacers that are hidden and shown together with their rows: vDX with llDX,
     * vRecName with llRecName, vRecord and vRemark with the preview texts.
     */
    private lateinit var vDX: View
    private lateinit var vRecName: View
    private lateinit var vRecord: View
    private lateinit var vRemark: View

    /**
     * 将服务端返回的“加微信”状态值转换为界面显示文案（是/否），
     * 同时将状态同步到内部变量 isJoinWetChat 中。
     * 主要用于 bindClueDetail 中从线索详情数据回填是否已加微信的展示。
     *
     * 入参 "1"：表示已加微信
     * 入参 "2"：表示未加微信
     * 其他值按 "2"（否）处理
     */
    private fun applyWechatFlag(flag: String?):String {
        // Every branch leaves isJoinWetChat non-empty. After any successful bind, the empty-flag
        // check in saveClue therefore passes, even when the server sent null.
        val isYes = flag == "1"
        val wordW: String
        if (isYes) {
            // The non-null assertion cannot throw here, because isYes is true only when flag
            // equals "1". The same holds for the "2" branch below.
            isJoinWetChat = flag!!
            wordW = "是"
        } else {
            if (flag == "2") {
                isJoinWetChat = flag!!
            } else {
                isJoinWetChat = "2"
            }
            wordW = "否"
        }
        return wordW
    }

    /**
     * 为页面中的可点击控件统一绑定点击监听器，
     * 当前页面的按钮/行项点击事件统一从 onClick 接收。
     */
    private fun bindClickListeners() {
        // onClick tells views apart by identity, so each view that should react must be registered
        // here. The phone, promoter, 入库时间, 入库方式 and 跟进老师 rows get no listener and are display
        // only.
        ivBack.setOnClickListener(this)
        ivMore.setOnClickListener(this)
        llStuName.setOnClickListener(this)
        llStuGender.setOnClickListener(this)
        llStuBirth.setOnClickListener(this)
        llWeek.setOnClickListener(this)
        llGZInfo.setOnClickListener(this)
        llDX1.setOnClickListener(this)
        llDX2.setOnClickListener(this)
        llMethod.setOnClickListener(this)
        llParent.setOnClickListener(this)
        llDistance.setOnClickListener(this)
        llRecPhone.setOnClickListener(this)
        llRecName.setOnClickListener(this)
        llWechat.setOnClickListener(this)
        llRecord.setOnClickListener(this)
        llRemark.setOnClickListener(this)
        tvSave.setOnClickListener(this)
    }

    /**
     * 拉取当前线索的沟通历史列表，并交给预览方法渲染到页面或弹窗中。
     *
     * showPreview 为 true 时页面展示最近一条沟通记录；为 false 时打开记录弹窗。
     * 接口 code 非 0 时直接提示失败原因。
     */
    private fun loadCommRecords(showPreview: Boolean) {
        // The loading dialog is dismissed on both the success path and the error path. A non-zero
        // code shows mo.message. mo.data may be null and is passed on as is; the renderer treats
        // null like an empty list.
        loadingData.show()
        val session = UserSession.instance
        val paramsMap = HashMap<String, Any>()
        paramsMap["SchoolId"] = session.getSchoolId()
        paramsMap["CluesId"] = clueId
        // showPreview is passed straight through to showCommRecordPreview. true refreshes the
        // inline two-line preview (after an AddRecord event), and false opens the full dialog (a
        // tap on llRecord).
        ApiClient.showHistoryComm(paramsMap, successListener = { mo ->
            loadingData.dismiss()
            if (mo.code == 0) {
                val list = mo.data
                showCommRecordPreview(list, showPreview)
            } else {
                ToastUtils.showToast(mo.message)
            }
        }, errorListener = { code, message ->
            loadingData.dismiss()
            ToastUtils.showToast(message)
        })

    }

    /**
     * 根据当前线索 ID 拉取备注历史列表，并交给预览方法渲染。
     *
     * showPreview 为 true 时页面显示最近一条备注；为 false 时弹出完整备注记录列表。
     * 接口 code 非 0 时直接提示失败原因。
     */
    private fun loadRemarks(showPreview: Boolean) {
        // Same request-and-render shape as loadCommRecords, using the remark endpoint and
        // showRemarkPreview. AddRemark events call it with true, and taps on llRemark call it with
        // false.
        loadingData.show()
        val session = UserSession.instance
        val paramsMap = HashMap<String, Any>()
        paramsMap["SchoolId"] = session.getSchoolId()
        paramsMap["CluesId"] = clueId
        ApiClient.showHistoryRemarks(paramsMap, successListener = { mo ->
            loadingData.dismiss()
            if (mo.code == 0) {
                val list = mo.data
                showRemarkPreview(list, showPreview)
            } else {
                ToastUtils.showToast(mo.message)
            }
        }, errorListener = { code, message ->
            loadingData.dismiss()
            ToastUtils.showToast(message)
        })
    }

    /**
     * 弹出出生日期选择器，确认后以 yyyy-MM-dd 回填出生日期文本，
     * 并把以秒为单位的时间戳保存到 birthTime 中。
     */
    private fun pickBirthDate() {
        // The displayed date text is handed to the picker with the title 日期. The callback's second
        // argument is ignored, and only the first timestamp is used.
        val currentText = tvStuBirth.text.toString()
        CreateViewUtil.getInstance().showDateRangePicker(
            this,
            currentText,
            "日期"
        ) { timeStamp, _ ->
            val formated: String =
                CommonUtils.formatDateSafe(timeStamp, "yyyy-MM-dd")
            tvStuBirth.text = formated
            // Stored in seconds, with integer division dropping the remainder. For example,
            // 1,600,000,123,456 ms becomes 1,600,000,123.
            birthTime = timeStamp.time / 1000
        }
    }

    /**
     * Registers for EventBus here, and onDestroy unregisters. Both onMessageEvent overloads are
     * active only between these two calls.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        EventBus.getDefault().register(this)
        // A missing ClueId extra leaves clueId as "". The requests still go out with an empty
        // CluesId.
        if (intent != null) {
            clueId = intent.getStringExtra("ClueId") ?: ""
        }
    }

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * The only call that loads the lead. Until its response is bound, gender, birthTime and
     * isJoinWetChat keep their defaults, and saveClue would stop at its first check.
     */
    override fun initData() {
        loadClueDetail()
    }

    /**
     * 根据不同字段类型弹出对应的单选选项列表，
     * 用户确认后回填展示文本，并由 updateSelectedOption 更新内部提交值。
     *
     * fieldType 为 1：性别（男/女）；
     * fieldType 为 2：意向听课时间（周1-5/周六/周日）；
     * fieldType 为 3：当前老带新号码对应的老生档案姓名；
     * fieldType 为 4：是否已加微信（是/否）。
     */
    private fun showOptionPicker(view: AppCompatTextView,fieldType:Int) {
        // The current row text is passed as the old selection. The callback writes the chosen
        // option text back into the same view and then records the code.
        val oldSelected = view.text.toString()
        var tips = ""
        val options = mutableListOf<String>()
        // Any other fieldType leaves options empty and tips blank, so the picker would open with
        // nothing to choose.
        when (fieldType) {
            1 /*性别*/-> {
                tips = "性别"
                options.add("男")
                options.add("女")
            }
            2/*意向听课时间*/ -> {
                tips = "意向听课时间"
                options.add("周1-5")
                options.add("周六")
                options.add("周日")
            }
            3 /*老生档案*/-> {
                tips = "老生档案"
                // options takes a copy of mecStudentList at open time. A reload that clears the
                // list while the picker is open does not change what idx refers to in the
                // callback.
                options.addAll(mecStudentList)
            }
            4 /*已加微信*/-> {
                tips = "已加微信"
                options.add("是")
                options.add("否")
            }
            else -> {}
        }
        // Example: choosing 周六 gives idx 1, so the view shows 周六 and updateSelectedOption stores
        // intendedTime = 2. For type 3 only the text changes.
        CreateViewUtil.getInstance().showSingleSelectPicker(
            this,
            ArrayList(options),
            oldSelected,
            tips
        ) { idx, _, _, _ ->
            view.text = options[idx]
            updateSelectedOption(fieldType, idx)
        }
    }

    /**
     * 根据当前线索状态动态组装更多操作菜单项，并处理菜单点击后的跳转与状态更新入口。
     *
     * 当前状态在 mecList 中时，显示“去报名收费”和“去关联课程订单”，状态不为待收费(13)时另显示“标为待收费”；
     * 当前状态不为“待分配”时，显示“修改线索状态”；
     * 无论什么状态，都显示“添加沟通记录”和“添加备注信息”。
     */
    private fun showMoreMenu() {
        // ggList and ggListColorList are parallel, so every add to one is paired with an add to
        // the other in the same order. Example: clueStatus 13 yields five items (去报名收费, 去关联课程订单,
        // 修改线索状态 and the two add items). Status 1 yields only the two add items. Status 8 adds
        // 修改线索状态 before them.
        val ggList = ArrayList<String>()
        val ggListColorList = ArrayList<Int>()
        if (mecList.contains(clueStatus)) {
            if (clueStatus != 13) {
                ggList.add("标为待收费")
                ggListColorList.add(0xFF868FBF.toInt())
            }
            ggList.add("去报名收费")
            ggListColorList.add(0xFF868FBF.toInt())
            ggList.add("去关联课程订单")
            ggListColorList.add(0xFF868FBF.toInt())
        }
        if (clueStatus != 1) {
            ggList.add("修改线索状态")
            ggListColorList.add(0xFF868FBF.toInt())
        }
        ggList.add("添加沟通记录")
        ggListColorList.add(0xFF868FBF.toInt())
        ggList.add("添加备注信息")
        ggListColorList.add(0xFF868FBF.toInt())
        val optionDialog = OptionDialog(this)
        optionDialog.setOptions(ggList, ggListColorList)
        optionDialog.setCancelOptions(listOf("取消"))
        optionDialog.setOptionSelectListener(object : OptionDialog.OptionSelectListener {
            override fun onOptionSelected(view: View, option: String, dialog: OptionDialog) {
                // Selection is matched by label text, so each branch string must equal the string
                // added to ggList above, or the tap does nothing.
                when (option) {
                    "标为待收费" -> {
                        showPendingFeeDialog()
                    }

                    "去报名收费" -> {
                        // The phone is taken from the displayed text, and the school id from the
                        // current session.
                        val mobile = tvStuPhone.text.toString()
                        ARouter.getInstance()
                            .build("/stu/SStuAddInfoAct")
                            .withString("FromPage", "ClueDetail")
                            .withString("StuPhone", mobile)
                            .withString("SchoolId", UserSession.instance.getSchoolId())
                            .withBoolean("ShowClient", false)
                            .navigation()
                    }

                    "去关联课程订单" -> {
                        ARouter.getInstance()
                            .build("/stu/SFinancialHistoryActivity")
                            .withString("From","ClueDetail")
                            .withString("ClueId",clueId)
                            .navigation()
                    }

                    "修改线索状态" -> {
                        ARouter.getInstance()
                            .build("/jduo/ResetClueStatusAct")
                            .withString("From","ClueDetail")
                            .withString("ClueId",clueId)
                            .navigation()
                    }

                    "添加沟通记录" -> {
                        ARouter.getInstance()
                            .build("/jduo/ClueInputInfoAct")
                            .withString("From","ClueDetail")
                            .withString("InputTag","AddRecord")
                            .withString("ClueId",clueId)
                            .navigation()
                    }

                    "添加备注信息" -> {
                        ARouter.getInstance()
                            .build("/jduo/ClueInputInfoAct")
                            .withString("From","ClueDetail")
                            .withString("InputTag","AddRemark")
                            .withString("ClueId",clueId)
                            .navigation()
                    }
                }
            }
        })
        optionDialog.show()
    }

    /**
     * 弹出“标为待收费”确认框，用户点击“确定”后调用 changeClueStatus(true) 提交待收费状态。
     * 左侧按钮为“取消”，右侧按钮为“确定”。
     */
    private fun showPendingFeeDialog() {
        // Button texts come from string resources, and the click is matched against sureStr.
        // Tapping cancel falls through without any action. The int list is parallel to the option
        // list.
        val sureStr = getString(R.string.base_sure)
        val cancelStr = getString(R.string.cancel)
        val dialog = OptionDialog3(this)
        dialog.setMessage("确定要将这条线索标记为待收费状态吗？")
        dialog.setOptions(
            listOf(cancelStr, sureStr),
            listOf(1, 0)
        )
        dialog.setOptionClickListener(object : OptionDialog3.OptionClickListener {
            override fun onOptionClick(view: View, option: String, dialog: OptionDialog3) {
                if (option == sureStr) {
                    // Sends status 13 no matter what the current status is. On success the refresh
                    // event closes this page.
                    changeClueStatus(true)
                }
            }
        })
        dialog.show()
    }

    /**
     * Reads lateinit views, so it must run after createContentView has assigned them. Otherwise
     * Kotlin throws UninitializedPropertyAccessException. The choice row, archive row and both
     * preview blocks start hidden until bindClueDetail decides.
     */
    override fun initViews() {
        llDX.visibility = View.GONE
        vDX.visibility = View.GONE
        llRecName.visibility = View.GONE
        vRecName.visibility = View.GONE
        tvRecord1.visibility = View.GONE
        tvRecord2.visibility = View.GONE
        vRecord.visibility = View.GONE
        tvRemark1.visibility = View.GONE
        tvRemark2.visibility = View.GONE
        vRemark.visibility = View.GONE

        // Fills mecList before any menu can be opened, because showMoreMenu reads it on each tap.
        initStatusOptions()
        bindClickListeners()
    }

    /**
     * 弹出“跟踪信息”列表弹窗，把当前线索的跟踪记录逐条展示给用户。
     *
     * list 为 null 或空列表时提示“当前暂无跟踪信息”，不弹出弹窗。
     */
    private fun showTrackMessages(list: MutableList<StuTrackMListModel.DataBean>?) {
        // 检查列表是否有数据
        if (list == null || list.isEmpty()) {
            // 如果列表为空或没有数据，显示提示信息
            ToastUtils.showToast("当前暂无跟踪信息")
            return
        }
        // The dialog is made non-cancelable, so it can be closed only through its own controls.
        val dialog = OSTrackMessageD(getActivityContext())
        dialog.setCancelable(false)
        dialog.setMessages(list)
        dialog.show()
    }

    /**
     * Children are added in display order. From top to bottom: a status-bar spacer, the header
     * bar, a scroll area holding every form row, and the save button. Every lateinit view field is
     * assigned here.
     */
    override fun createContentView(): View {
        val lazyInstance = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        val rulesMap = HashMap<Int, Int>()
        val mainLinear = LinearLayout(this)
        lazyInstance.applyDefaultLayoutParams(lazyInstance.getTypePlain(),
            mainLinear,
            lazyInstance.getMatchParent(),
            lazyInstance.getMatchParent(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        mainLinear.orientation = LinearLayout.VERTICAL
        mainLinear.setBackgroundColor(ThemeColors.getColorBgLight())

        // Spacer whose height equals the status bar height read from ScreenUtils, painted with the
        // card color above the header.
        val vTop = View(getActivityContext())
        vTop.setBackgroundColor(ThemeColors.getColorCardWhite())
        val statusBarHeight = ScreenUtils.getStatusBarHeight(getActivityContext())
        lazyInstance.applyDefaultLayoutParams(lazyInstance.getTypeLinear(),
            vTop,
            lazyInstance.getMatchParent(),
            statusBarHeight,
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        mainLinear.addView(vTop)

        // Header bar: the back icon at the start, the centered title, and the more icon aligned to
        // the end.
        val cl1 = RelativeLayout(this)
        lazyInstance.applyDefaultLayoutParams(lazyInstance.getTypeLinear(),
            cl1,
            lazyInstance.getMatchParent(),
            lazyInstance.getHeightPx(88f),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        cl1.setBackgroundColor(ThemeColors.getColorCardWhite())
        mainLinear.addView(cl1)

        this.ivBack = AppCompatImageView(this)
        this.ivBack.scaleType = ImageView.ScaleType.FIT_CENTER
        val layoutParams1 = lazyInstance.getTypeRelative()
        lazyInstance.applyDefaultLayoutParams(layoutParams1,
            this.ivBack,
            lazyInstance.getHeightPx(56f),
            lazyInstance.getHeightPx(56f),
            lazyInstance.getWidthPx(30f),
            lazyInstance.getHeightPx(16f)
        )
        this.ivBack.setImageResource(R.drawable.fanhui_c)
        cl1.addView(this.ivBack)

        this.tvTitle = createViewUtil.createTextView(this,
            0xFF505050.toInt(),
            lazyInstance.scaleHeight(36f),
            1
        )
        this.tvTitle.gravity = Gravity.CENTER
        this.tvTitle.text = "线索详情"
        val layoutParams2 = lazyInstance.getTypeRelative()
        // The same inset is passed in two margin slots of the title: the icon size plus 60 width
        // units. This keeps the centered title clear of both icons.
        val leftMarginDx1 = lazyInstance.getHeightPx(56f) + lazyInstance.getWidthPx(60f)
        lazyInstance.applyScaledLayoutParams(layoutParams2,
            this.tvTitle,
            lazyInstance.getMatchParent(),
            lazyInstance.getMatchParent(),
            leftMarginDx1,
            lazyInstance.getUndefinedValue(),
            leftMarginDx1,
            lazyInstance.getUndefinedValue()
        )
        // Autosize lets the title shrink in 1 px steps from getHeightPx(36f) down to 9 px when the
        // text does not fit.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            this.tvTitle,
            9,
            lazyInstance.getHeightPx(36f),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
        cl1.addView(this.tvTitle)

        this.ivMore = AppCompatImageView(this)
        this.ivMore.scaleType = ImageView.ScaleType.FIT_CENTER
        // Both ALIGN_PARENT_END and ALIGN_PARENT_RIGHT are set, so the icon sits at the trailing
        // edge whichever rule the layout uses.
        rulesMap.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        rulesMap.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        rulesMap.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        lazyInstance.setRelativeRules(this.ivMore,
            lazyInstance.getHeightPx(40f),
            lazyInstance.getHeightPx(40f),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getWidthPx(30f),
            lazyInstance.getUndefinedValue(),
            rulesMap
        )
        this.ivMore.setImageResource(R.drawable.icon_gengduo_gray)
        cl1.addView(this.ivMore)

        // Shared horizontal padding for the hand-built rows, matching the padding createFormRow
        // uses and the indent of createDivider.
        val widthPx = lazyInstance.getWidthPx(30f)
        val scrollView1 = NestedScrollView(this)
        // Given height 0 and weight 1f inside the vertical root, so the scroll area takes the
        // height left between the header and the save button.
        lazyInstance.setLinearWeightParams(scrollView1,
            lazyInstance.getMatchParent(),
            0,
            1f
        )
        scrollView1.setBackgroundColor(Color.WHITE)
        mainLinear.addView(scrollView1)

        val linear4 = LinearLayout(this)
        lazyInstance.applyFrameLayout(linear4,
            lazyInstance.getMatchParent(),
            lazyInstance.getWrapContent(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        linear4.orientation = LinearLayout.VERTICAL
        linear4.gravity = Gravity.CENTER_HORIZONTAL
        scrollView1.addView(linear4)

        // Each value view is created here first and then passed to createFormRow, so the activity
        // keeps a reference for later text updates.
        this.tvStuName = AppCompatTextView(this)
        this.llStuName = createFormRow("学员姓名", tvStuName, true)
        linear4.addView(this.llStuName)
        linear4.addView(createDivider())

        this.tvStuGender = AppCompatTextView(this)
        this.llStuGender = createFormRow("性别", tvStuGender, true)
        linear4.addView(this.llStuGender)
        linear4.addView(createDivider())

        this.tvStuBirth = AppCompatTextView(this)
        this.llStuBirth = createFormRow("出生年月", tvStuBirth, true)
        linear4.addView(this.llStuBirth)
        linear4.addView(createDivider())

        this.tvStuPhone = AppCompatTextView(this)
        // Phone row with its arrow hidden and no click listener: the phone is shown but cannot be
        // edited on this page.
        this.llStuPhone = createFormRow("联系方式", tvStuPhone, false)
        linear4.addView(this.llStuPhone)
        linear4.addView(createDivider())

        this.tvWeek = AppCompatTextView(this)
        this.llWeek = createFormRow("意向听课时间", tvWeek, true)
        linear4.addView(this.llWeek)
        linear4.addView(createDivider())



        // Status row built by hand instead of with createFormRow. Its right side is a vertical
        // stack of the status label and the 查看跟踪信息 link.
        val linear10 = LinearLayout(this)
        linear10.orientation = LinearLayout.HORIZONTAL
        linear10.gravity = Gravity.CENTER_VERTICAL
        lazyInstance.applyScaledLayoutParams(lazyInstance.getTypeLinear(),
            linear10,
            lazyInstance.getMatchParent(),
            lazyInstance.getHeightPx(100f),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        linear10.setPadding(widthPx, 0, widthPx, 0)
        linear10.setPaddingRelative(widthPx, 0, widthPx, 0)
        linear4.addView(linear10)

        val tvMechanismOrder = AppCompatTextView(this)
        tvMechanismOrder.gravity = Gravity.CENTER_VERTICAL or Gravity.START
        tvMechanismOrder.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            lazyInstance.scaleHeight(34f))
        tvMechanismOrder.text = "线索状态"
        tvMechanismOrder.setLines(1)
        tvMechanismOrder.setTextColor(0xFF505050.toInt())
        lazyInstance.applyScaledLayoutParams(lazyInstance.getTypeLinear(),
            tvMechanismOrder,
            lazyInstance.getWrapContent(),
            lazyInstance.getMatchParent(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getWidthPx(10f),
            lazyInstance.getUndefinedValue()
        )
        linear10.addView(tvMechanismOrder)

        val linear22 = LinearLayout(this)
        linear22.orientation = LinearLayout.VERTICAL
        linear22.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        lazyInstance.setLinearWeightParams(linear22,
            0,
            lazyInstance.getMatchParent(),
            1f
        )
        linear10.addView(linear22)

        this.tvClueInfo = AppCompatTextView(this)
        this.tvClueInfo.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        this.tvClueInfo.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            lazyInstance.scaleHeight(24f))
        this.tvClueInfo.setLines(1)
        this.tvClueInfo.setTextColor(0xFF505050.toInt())
        lazyInstance.applyScaledLayoutParams(lazyInstance.getTypeLinear(),
            this.tvClueInfo,
            lazyInstance.getMatchParent(),
            lazyInstance.getWrapContent(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        linear22.addView(this.tvClueInfo)

        // Clickable link under the status text. A tap runs loadTrackMessages.
        this.llGZInfo = LinearLayout(this)
        this.llGZInfo.orientation = LinearLayout.HORIZONTAL
        this.llGZInfo.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        lazyInstance.applyDefaultLayoutParams(lazyInstance.getTypeLinear(),
            this.llGZInfo,
            lazyInstance.getWrapContent(),
            lazyInstance.getWrapContent(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getHeightPx(7f)
        )
        linear22.addView(this.llGZInfo)

        val tvClueInfo3 = AppCompatTextView(this)
        tvClueInfo3.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        tvClueInfo3.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            lazyInstance.scaleHeight(24f))
        tvClueInfo3.setLines(1)
        tvClueInfo3.setTextColor(0xFF868FBF.toInt())
        lazyInstance.applyScaledLayoutParams(lazyInstance.getTypeLinear(),
            tvClueInfo3,
            lazyInstance.getWrapContent(),
            lazyInstance.getWrapContent(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        tvClueInfo3.text = "查看跟踪信息"
        this.llGZInfo.addView(tvClueInfo3)

        val followArrow = AppCompatImageView(this)
        followArrow.scaleType = ImageView.ScaleType.FIT_END
        lazyInstance.applyScaledLayoutParams(lazyInstance.getTypeLinear(),
            followArrow,
            lazyInstance.getWidthPx(26f),
            lazyInstance.getHeightPx(26f),
            lazyInstance.getWidthPx(3f),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        followArrow.setImageResource(R.drawable.icon_arrow_grey)
        followArrow.setColorFilter(0xFF868FBF.toInt())
        this.llGZInfo.addView(followArrow)

        linear4.addView(createDivider())

        // Two-choice row. Both items start with the unselected icon, and onClick swaps the icons
        // and sets isTrialDone.
        this.llDX = LinearLayout(this)
        this.llDX.orientation = LinearLayout.HORIZONTAL
        this.llDX.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        lazyInstance.applyScaledLayoutParams(lazyInstance.getTypeLinear(),
            this.llDX,
            lazyInstance.getMatchParent(),
            lazyInstance.getHeightPx(100f),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        this.llDX.setPadding(widthPx, 0, widthPx, 0)
        this.llDX.setPaddingRelative(widthPx, 0, widthPx, 0)
        linear4.addView(this.llDX)

        this.llDX1 = LinearLayout(this)
        this.llDX1.orientation = LinearLayout.HORIZONTAL
        this.llDX1.gravity = Gravity.CENTER_VERTICAL
        lazyInstance.applyScaledLayoutParams(lazyInstance.getTypeLinear(),
            this.llDX1,
            lazyInstance.getWrapContent(),
            lazyInstance.getMatchParent(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        this.llDX.addView(this.llDX1)

        this.ivDX1 = AppCompatImageView(this)
        this.ivDX1.scaleType = ImageView.ScaleType.FIT_CENTER
        lazyInstance.applyScaledLayoutParams(lazyInstance.getTypeLinear(),
            this.ivDX1,
            lazyInstance.getWidthPx(40f),
            lazyInstance.getHeightPx(40f),
            lazyInstance.getWidthPx(3f),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        this.ivDX1.setImageResource(R.drawable.quan_weixuan)
        this.llDX1.addView(this.ivDX1)

        this.tvDX1 = AppCompatTextView(this)
        this.tvDX1.gravity = Gravity.CENTER_VERTICAL
        this.tvDX1.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            lazyInstance.scaleHeight(28f))
        this.tvDX1.setLines(1)
        this.tvDX1.setTextColor(0xFF505050.toInt())
        lazyInstance.applyScaledLayoutParams(lazyInstance.getTypeLinear(),
            this.tvDX1,
            lazyInstance.getWrapContent(),
            lazyInstance.getWrapContent(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getWidthPx(8f),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        this.tvDX1.text = "未到校"
        this.llDX1.addView(this.tvDX1)

        this.llDX2 = LinearLayout(this)
        this.llDX2.orientation = LinearLayout.HORIZONTAL
        this.llDX2.gravity = Gravity.CENTER_VERTICAL
        lazyInstance.applyScaledLayoutParams(lazyInstance.getTypeLinear(),
            this.llDX2,
            lazyInstance.getWrapContent(),
            lazyInstance.getMatchParent(),
            lazyInstance.getWidthPx(20f),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        this.llDX.addView(this.llDX2)

        this.ivDX2 = AppCompatImageView(this)
        this.ivDX2.scaleType = ImageView.ScaleType.FIT_CENTER
        lazyInstance.applyScaledLayoutParams(lazyInstance.getTypeLinear(),
            this.ivDX2,
            lazyInstance.getWidthPx(40f),
            lazyInstance.getHeightPx(40f),
            lazyInstance.getWidthPx(3f),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        this.ivDX2.setImageResource(R.drawable.quan_weixuan)
        this.llDX2.addView(this.ivDX2)

        this.tvDX2 = AppCompatTextView(this)
        this.tvDX2.gravity = Gravity.CENTER_VERTICAL
        this.tvDX2.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            lazyInstance.scaleHeight(28f))
        this.tvDX2.setLines(1)
        this.tvDX2.setTextColor(0xFF505050.toInt())
        lazyInstance.applyScaledLayoutParams(lazyInstance.getTypeLinear(),
            this.tvDX2,
            lazyInstance.getWrapContent(),
            lazyInstance.getWrapContent(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getWidthPx(8f),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        this.tvDX2.text = "已到校"
        this.llDX2.addView(this.tvDX2)

        // Divider stored in a field so it can be hidden and shown together with llDX.
        this.vDX = createDivider()
        linear4.addView(this.vDX)

        this.tvMethod = AppCompatTextView(this)
        this.llMethod = createFormRow("来源推广方式", tvMethod, true)
        linear4.addView(this.llMethod)
        linear4.addView(createDivider())

        this.tvPerson = AppCompatTextView(this)
        // Promoter row is not stored in a field and has no arrow. Only its value view tvPerson is
        // updated.
        linear4.addView(createFormRow("推广人", tvPerson, false))
        linear4.addView(createDivider())

        this.tvParent = AppCompatTextView(this)
        this.llParent = createFormRow("家长姓名", tvParent, true)
        linear4.addView(this.llParent)
        linear4.addView(createDivider())

        this.tvDistance = AppCompatTextView(this)
        this.llDistance = createFormRow("家离校区距离", tvDistance, true)
        linear4.addView(this.llDistance)
        linear4.addView(createDivider())

        this.tvRecPhone = AppCompatTextView(this)
        this.llRecPhone = createFormRow("老带新", tvRecPhone, true)
        linear4.addView(this.llRecPhone)
        linear4.addView(createDivider())

        this.tvRecName = AppCompatTextView(this)
        // Archive row. It is visible only while a referral phone is present, as set by
        // bindClueDetail and by RecPhone events.
        this.llRecName = createFormRow("老生档案", tvRecName, true)
        linear4.addView(this.llRecName)
        this.vRecName = createDivider()
        linear4.addView(this.vRecName)

        this.tvRkDate = AppCompatTextView(this)
        linear4.addView(createFormRow("入库时间", tvRkDate, false))
        linear4.addView(createDivider())

        this.tvRkMethod = AppCompatTextView(this)
        linear4.addView(createFormRow("入库方式", tvRkMethod, false))
        linear4.addView(createDivider())

        this.tvFollowT = AppCompatTextView(this)
        linear4.addView(createFormRow("跟进老师", tvFollowT, false))
        linear4.addView(createDivider())

        this.tvWechat = AppCompatTextView(this)
        this.llWechat = createFormRow("已加微信", tvWechat, true)
        linear4.addView(this.llWechat)
        linear4.addView(createDivider())


        // Communication section: a header line with the 查看更多记录 link, then two preview lines and a
        // spacer that bindClueDetail toggles as a group.
        val linear16 = LinearLayout(this)
        linear16.orientation = LinearLayout.VERTICAL
        linear16.gravity = Gravity.START
        lazyInstance.applyScaledLayoutParams(lazyInstance.getTypeLinear(),
            linear16,
            lazyInstance.getMatchParent(),
            lazyInstance.getWrapContent(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        linear16.setPadding(widthPx, 0, widthPx, 0)
        linear16.setPaddingRelative(widthPx, 0, widthPx, 0)
        linear4.addView(linear16)

        val linear17 = LinearLayout(this)
        linear17.orientation = LinearLayout.HORIZONTAL
        linear17.gravity = Gravity.CENTER_VERTICAL
        lazyInstance.applyScaledLayoutParams(lazyInstance.getTypeLinear(),
            linear17,
            lazyInstance.getMatchParent(),
            lazyInstance.getHeightPx(100f),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        linear16.addView(linear17)

        val tvMechanismOrder3 = AppCompatTextView(this)
        tvMechanismOrder3.gravity = Gravity.CENTER_VERTICAL or Gravity.START
        tvMechanismOrder3.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            lazyInstance.scaleHeight(34f))
        tvMechanismOrder3.text = "沟通记录"
        tvMechanismOrder3.setLines(1)
        tvMechanismOrder3.setTextColor(0xFF505050.toInt())
        lazyInstance.setLinearWeightParams(tvMechanismOrder3,
            0,
            lazyInstance.getMatchParent(),
            1f
        )
        linear17.addView(tvMechanismOrder3)

        this.llRecord = LinearLayout(this)
        this.llRecord.orientation = LinearLayout.HORIZONTAL
        this.llRecord.gravity = Gravity.CENTER_VERTICAL
        lazyInstance.applyScaledLayoutParams(lazyInstance.getTypeLinear(),
            this.llRecord,
            lazyInstance.getWrapContent(),
            lazyInstance.getMatchParent(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        linear17.addView(this.llRecord)

        val tvClueInfo18 = AppCompatTextView(this)
        tvClueInfo18.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        tvClueInfo18.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            lazyInstance.scaleHeight(28f))
        tvClueInfo18.setLines(1)
        tvClueInfo18.setTextColor(0xFF868FBF.toInt())
        lazyInstance.applyScaledLayoutParams(lazyInstance.getTypeLinear(),
            tvClueInfo18,
            lazyInstance.getWrapContent(),
            lazyInstance.getWrapContent(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        tvClueInfo18.text = "查看更多记录"
        this.llRecord.addView(tvClueInfo18)

        val recordArrow = AppCompatImageView(this)
        recordArrow.scaleType = ImageView.ScaleType.FIT_END
        lazyInstance.applyScaledLayoutParams(lazyInstance.getTypeLinear(),
            recordArrow,
            lazyInstance.getWidthPx(26f),
            lazyInstance.getHeightPx(26f),
            lazyInstance.getWidthPx(3f),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        recordArrow.setImageResource(R.drawable.icon_arrow_grey)
        recordArrow.setColorFilter(0xFF868FBF.toInt())
        this.llRecord.addView(recordArrow)

        // Has no line limit, so a long record can wrap. tvRecord2 below is limited to one line.
        this.tvRecord1 = AppCompatTextView(this)
        this.tvRecord1.gravity = Gravity.START
        this.tvRecord1.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            lazyInstance.scaleHeight(24f))
        this.tvRecord1.setTextColor(0xFF999999.toInt())
        lazyInstance.applyScaledLayoutParams(lazyInstance.getTypeLinear(),
            this.tvRecord1,
            lazyInstance.getMatchParent(),
            lazyInstance.getWrapContent(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        linear16.addView(this.tvRecord1)

        this.tvRecord2 = AppCompatTextView(this)
        this.tvRecord2.gravity = Gravity.START
        this.tvRecord2.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            lazyInstance.scaleHeight(24f))
        this.tvRecord2.setLines(1)
        this.tvRecord2.setTextColor(0xFF999999.toInt())
        lazyInstance.applyScaledLayoutParams(lazyInstance.getTypeLinear(),
            this.tvRecord2,
            lazyInstance.getMatchParent(),
            lazyInstance.getWrapContent(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getHeightPx(9f),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        linear16.addView(this.tvRecord2)

        // Background-less spacer, 30 height units tall, giving the preview block bottom space. It
        // is hidden together with the previews.
        this.vRecord = View(this)
        lazyInstance.applyScaledLayoutParams(lazyInstance.getTypeLinear(),
            this.vRecord,
            lazyInstance.getMatchParent(),
            lazyInstance.getHeightPx(30f),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        linear16.addView(this.vRecord)

        linear4.addView(createDivider())


        // Remark section. It repeats the layout of the communication section using the llRemark,
        // tvRemark1, tvRemark2 and vRemark fields.
        val linear24 = LinearLayout(this)
        linear24.orientation = LinearLayout.VERTICAL
        linear24.gravity = Gravity.START
        lazyInstance.applyScaledLayoutParams(lazyInstance.getTypeLinear(),
            linear24,
            lazyInstance.getMatchParent(),
            lazyInstance.getWrapContent(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        linear24.setPadding(widthPx, 0, widthPx, 0)
        linear24.setPaddingRelative(widthPx, 0, widthPx, 0)
        linear4.addView(linear24)

        val linear25 = LinearLayout(this)
        linear25.orientation = LinearLayout.HORIZONTAL
        linear25.gravity = Gravity.CENTER_VERTICAL
        lazyInstance.applyScaledLayoutParams(lazyInstance.getTypeLinear(),
            linear25,
            lazyInstance.getMatchParent(),
            lazyInstance.getHeightPx(100f),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        linear24.addView(linear25)

        val tvMechanismOrder6 = AppCompatTextView(this)
        tvMechanismOrder6.gravity = Gravity.CENTER_VERTICAL or Gravity.START
        tvMechanismOrder6.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            lazyInstance.scaleHeight(34f))
        tvMechanismOrder6.text = "备注信息"
        tvMechanismOrder6.setLines(1)
        tvMechanismOrder6.setTextColor(0xFF505050.toInt())
        lazyInstance.setLinearWeightParams(tvMechanismOrder6,
            0,
            lazyInstance.getMatchParent(),
            1f
        )
        linear25.addView(tvMechanismOrder6)

        this.llRemark = LinearLayout(this)
        this.llRemark.orientation = LinearLayout.HORIZONTAL
        this.llRemark.gravity = Gravity.CENTER_VERTICAL
        lazyInstance.applyScaledLayoutParams(lazyInstance.getTypeLinear(),
            this.llRemark,
            lazyInstance.getWrapContent(),
            lazyInstance.getMatchParent(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        linear25.addView(this.llRemark)

        val tvClueInfo19 = AppCompatTextView(this)
        tvClueInfo19.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        tvClueInfo19.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            lazyInstance.scaleHeight(28f))
        tvClueInfo19.setLines(1)
        tvClueInfo19.setTextColor(0xFF868FBF.toInt())
        lazyInstance.applyScaledLayoutParams(lazyInstance.getTypeLinear(),
            tvClueInfo19,
            lazyInstance.getWrapContent(),
            lazyInstance.getWrapContent(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        tvClueInfo19.text = "查看更多备注"
        this.llRemark.addView(tvClueInfo19)

        val remarkArrow = AppCompatImageView(this)
        remarkArrow.scaleType = ImageView.ScaleType.FIT_END
        lazyInstance.applyScaledLayoutParams(lazyInstance.getTypeLinear(),
            remarkArrow,
            lazyInstance.getWidthPx(26f),
            lazyInstance.getHeightPx(26f),
            lazyInstance.getWidthPx(3f),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        remarkArrow.setImageResource(R.drawable.icon_arrow_grey)
        remarkArrow.setColorFilter(0xFF868FBF.toInt())
        this.llRemark.addView(remarkArrow)

        this.tvRemark1 = AppCompatTextView(this)
        this.tvRemark1.gravity = Gravity.START
        this.tvRemark1.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            lazyInstance.scaleHeight(24f))
        this.tvRemark1.setTextColor(0xFF999999.toInt())
        lazyInstance.applyScaledLayoutParams(lazyInstance.getTypeLinear(),
            this.tvRemark1,
            lazyInstance.getMatchParent(),
            lazyInstance.getWrapContent(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        linear24.addView(this.tvRemark1)

        this.tvRemark2 = AppCompatTextView(this)
        this.tvRemark2.gravity = Gravity.START
        this.tvRemark2.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            lazyInstance.scaleHeight(24f))
        this.tvRemark2.setLines(1)
        this.tvRemark2.setTextColor(0xFF999999.toInt())
        lazyInstance.applyScaledLayoutParams(lazyInstance.getTypeLinear(),
            this.tvRemark2,
            lazyInstance.getMatchParent(),
            lazyInstance.getWrapContent(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getHeightPx(9f),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        linear24.addView(this.tvRemark2)

        this.vRemark = View(this)
        lazyInstance.applyScaledLayoutParams(lazyInstance.getTypeLinear(),
            this.vRemark,
            lazyInstance.getMatchParent(),
            lazyInstance.getHeightPx(30f),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        linear24.addView(this.vRemark)
        linear4.addView(createDivider())

        val viewH1 = View(this)
        viewH1.setBackgroundColor(Color.TRANSPARENT)
        lazyInstance.applyScaledLayoutParams(lazyInstance.getTypeLinear(),
            viewH1,
            lazyInstance.getMatchParent(),
            lazyInstance.getHeightPx(40.0f),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue())
        linear4.addView(viewH1)

        // Added to the root after the scroll area, not inside it, so the save button stays fixed
        // at the bottom while the form scrolls.
        this.tvSave = AppCompatTextView(this)
        lazyInstance.applyDefaultLayoutParams(lazyInstance.getTypeLinear(),
            this.tvSave,
            lazyInstance.getMatchParent(),
            lazyInstance.getHeightPx(88f),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        this.tvSave.gravity = Gravity.CENTER
        this.tvSave.setTextColor(Color.WHITE)
        this.tvSave.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            lazyInstance.scaleHeight(34f))
        this.tvSave.text = getActivityContext().getString(R.string.save_str)
        this.tvSave.setBackgroundColor(0xFF868FBF.toInt())
        mainLinear.addView(this.tvSave)

        return mainLinear
    }

    /**
     * 创建一条标准的表单行视图，左侧显示字段标题，右侧显示值文本框，并按需决定是否显示箭头。
     *
     * showArrow 为 true 时箭头可见，为 false 时箭头隐藏；
     * 右侧值控件由调用方传入，以便页面保留对它的引用。
     */
    private fun createFormRow(title: String, valueView: AppCompatTextView, showArrow: Boolean): LinearLayout {
        // Row layout: a title on the left, the weighted value view in the middle, and an arrow at
        // the end. The returned row is what the caller registers for clicks.
        val lazyInstance = ParamsUtil.getLazyInstance()
        val widthPx = lazyInstance.getWidthPx(30f)
        val rowLayout = LinearLayout(this)
        rowLayout.orientation = LinearLayout.HORIZONTAL
        rowLayout.gravity = Gravity.CENTER_VERTICAL
        lazyInstance.applyScaledLayoutParams(lazyInstance.getTypeLinear(),
            rowLayout,
            lazyInstance.getMatchParent(),
            lazyInstance.getHeightPx(100f),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        rowLayout.setPadding(widthPx, 0, widthPx, 0)
        rowLayout.setPaddingRelative(widthPx, 0, widthPx, 0)

        val tvTitle = AppCompatTextView(this)
        tvTitle.gravity = Gravity.CENTER_VERTICAL or Gravity.START
        tvTitle.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            lazyInstance.scaleHeight(34f))
        tvTitle.text = title
        tvTitle.setLines(1)
        tvTitle.setTextColor(0xFF505050.toInt())
        lazyInstance.applyScaledLayoutParams(lazyInstance.getTypeLinear(),
            tvTitle,
            lazyInstance.getWrapContent(),
            lazyInstance.getMatchParent(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getWidthPx(10f),
            lazyInstance.getUndefinedValue()
        )
        rowLayout.addView(tvTitle)

        // Styling is applied to the caller's view. The hint color here is what shows 无 on the
        // referral phone row when it has no phone.
        valueView.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        valueView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            lazyInstance.scaleHeight(28f))
        valueView.setLines(1)
        valueView.setTextColor(0xFF505050.toInt())
        valueView.setHintTextColor(0xFF999999.toInt())
        lazyInstance.setLinearWeightParams(valueView,
            0,
            lazyInstance.getMatchParent(),
            1f
        )
        rowLayout.addView(valueView)

        // The arrow is always added. For false it is set to GONE, so it takes no space and the
        // value text reaches the padding.
        val imageView = AppCompatImageView(this)
        imageView.scaleType = ImageView.ScaleType.FIT_END
        lazyInstance.applyScaledLayoutParams(lazyInstance.getTypeLinear(),
            imageView,
            lazyInstance.getWidthPx(26f),
            lazyInstance.getHeightPx(26f),
            lazyInstance.getWidthPx(3f),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue()
        )
        imageView.setImageResource(R.drawable.icon_arrow_grey)
        rowLayout.addView(imageView)
        if (showArrow) {
            imageView.visibility = View.VISIBLE
        } else {
            imageView.visibility = View.GONE
        }
        return rowLayout
    }

    override fun onClick(v: View) {
        // When isFastClickA(500) reports true, the click is dropped before any branch runs.
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        if ( v == ivBack) {//返回
            finish()
        } else if (v == ivMore) {//更多
            showMoreMenu()
        } else if (v == llStuName) {//【学员姓名】
            // The current text goes out as OldInput. The edited value comes back as an
            // EB_CluesInputFinish event with tag StuName and is written in onMessageEvent.
            val stuName = tvStuName.text.toString()
            ARouter.getInstance()
                .build("/jduo/ClueInputInfoAct")
                .withString("From","ClueDetail")
                .withString("InputTag","StuName")
                .withString("OldInput",stuName)
                .navigation()
        } else if (v == llStuGender) {//【性别】
            showOptionPicker(tvStuGender,1) //性别
        } else if (v == llStuBirth ){//【出生日期】
            pickBirthDate()
        } else if (v == llWeek) {//【意向听课时间】
            showOptionPicker(tvWeek,2)
        } else if (v == llGZInfo) {//【查看跟踪信息】
            loadTrackMessages()
        } else if (v == llDX1) {//【到校/试听】- 未
            // Only the local flag and icons change here. Nothing is sent until saveClue.
            isTrialDone = false
            ivDX1.setImageResource(R.drawable.quan_yixuan_dian)
            ivDX2.setImageResource(R.drawable.quan_weixuan)
        } else if (v == llDX2) {//【到校/试听】- 已
            isTrialDone = true
            ivDX1.setImageResource(R.drawable.quan_weixuan)
            ivDX2.setImageResource(R.drawable.quan_yixuan_dian)
        } else if (v == llMethod) {//【推广方式】 - 选择线索来源推广方式
            // methodId2 is passed as OldMethodId. The new id and name return through a Method
            // event.
            val txt = tvMethod.text.toString()
            ARouter.getInstance()
                .build("/jduo/SelectPromotionMethodAct")
                .withString("From","ClueDetail")
                .withString("InputTag","Method")
                .withString("OldMethodId",methodId2)//旧的
                .withString("OldMethodName",txt)
                .withString("ClueId",clueId)
                .navigation()
        } else if (v == llParent) {//【家长姓名】
            val parent = tvParent.text.toString()
            ARouter.getInstance()
                .build("/jduo/ClueInputInfoAct")
                .withString("From","ClueDetail")
                .withString("InputTag","Parent")
                .withString("OldInput",parent)
                .navigation()
        } else if (v == llDistance) {//【家离校区距离】
            // Sends the number, not the row text. For example, distance 3 goes out as "3", without
            // 公里.
            ARouter.getInstance()
                .build("/jduo/ClueInputInfoAct")
                .withString("From","ClueDetail")
                .withString("InputTag","Distance")
                .withString("OldInput",distance.toString())
                .navigation()
        } else if (v == llRecPhone) {//【老带新】
            val recPhone = tvRecPhone.text.toString()
            ARouter.getInstance()
                .build("/jduo/ClueInputInfoAct")
                .withString("From","ClueDetail")
                .withString("InputTag","RecPhone")
                .withString("OldInput",recPhone)
                .navigation()
        } else if (v == llRecName) {//【老生档案】
            // This return ends onClick only. An empty list means no archive names were loaded for
            // the phone, or a reload is still in flight.
            if (mecStudentList.isEmpty()) {
                ToastUtils.showToast("没有老生档案")
                return
            } else {
                showOptionPicker(tvRecName,3) //老生档案
            }
        } else if (v == llWechat) {//【是否已加微信】
            showOptionPicker(tvWechat,4) //已加微信
        } else if (v == llRecord) {//【沟通记录】
            // Opens the full list, fetched again from the server rather than taken from
            // commRecordList.
            loadCommRecords(showPreview = false)
        } else if (v == llRemark ) {//【备注信息】
            loadRemarks(showPreview = false)
        } else if (v == tvSave) { //【保存】
            saveClue()
         }
    }

    /**
     * 将沟通记录列表渲染到页面中的两行预览文本里，或弹出完整记录弹窗。
     *
     * showPreview 为 true 时，tvRecord1 显示最近一条记录内容，tvRecord2 显示时间、老师和沟通方式；
     * showPreview 为 false 时，把完整 list 交给 showRecordDialog 弹窗展示。
     * list 为 null 或空列表时，仅在 showPreview 为 false 时提示“无沟通记录”。
     */
    private fun showCommRecordPreview(list: MutableList<ClueRecordRemarkBean.DataBean>?,showPreview:Boolean) {
        // With showPreview true and an empty result, nothing changes, and any earlier preview
        // stays on screen.
        if (list.isNullOrEmpty()) {
            if (!showPreview) {
                ToastUtils.showToast("无沟通记录")
            }
        } else {
            if (showPreview) {
                tvRecord1.visibility = View.VISIBLE
                tvRecord2.visibility = View.VISIBLE
                vRecord.visibility = View.VISIBLE
                // Uses the first element only. The second line joins date, teacher and mode label
                // with spaces. Mode 4 gives an empty label and leaves a trailing space.
                val item = list[0]
                tvRecord1.text = item.CustomerSaid
                val date = CommonUtils.formatTimestamp(item.CommDate, "yyyy-MM-dd HH:mm")
                val tc = date + " " + item.ReplyTeacher + " " + commModeLabel(item.CommMode)
                tvRecord2.text = tc
            } else {
                showRecordDialog(list,1/*沟通记录 */)
            }
        }
    }

    /**
     * 将备注列表渲染到页面中的两行预览文本里，或弹出完整备注弹窗。
     *
     * showPreview 为 true 时，tvRemark1 显示最近一条备注内容，tvRemark2 显示备注时间和老师；
     * showPreview 为 false 时，把完整 list 交给 showRecordDialog 作为备注记录列表展示。
     * list 为 null 或空列表时，仅在 showPreview 为 false 时提示“无备注信息”。
     */
    private fun showRemarkPreview(list: MutableList<ClueRecordRemarkBean.DataBean>?,showPreview:Boolean) {
        // Mirrors showCommRecordPreview for remarks. The second line holds only the date and the
        // teacher.
        if (list.isNullOrEmpty()) {
            if (!showPreview) {
                ToastUtils.showToast("无备注信息")
            }
        } else {
            if (showPreview) {
                tvRemark1.visibility = View.VISIBLE
                tvRemark2.visibility = View.VISIBLE
                vRemark.visibility = View.VISIBLE
                val item = list[0]
                tvRemark1.text = item.Content
                val date = CommonUtils.formatTimestamp(item.RemarksDate, "yyyy-MM-dd HH:mm")
                val tc = date + " " + item.RemarksTeacher
                tvRemark2.text = tc
            } else {
                showRecordDialog(list,2/*备注信息 */)
            }
        }
    }

    /**
     * 创建一条浅灰色水平分割线，左侧带缩进，用来分隔各行内容。
     */
    private fun createDivider(): View {
        // One height unit tall, with a leading margin of 30 width units so the line starts where
        // the row padding starts.
        val lazyInstance = ParamsUtil.getLazyInstance()
        val view = View(this)
        lazyInstance.applyDefaultLayoutParams(lazyInstance.getTypeLinear(),
            view,
            lazyInstance.getMatchParent(),
            lazyInstance.getHeightPx(1f),
            lazyInstance.getWidthPx(30f),
            lazyInstance.getUndefinedValue()
        )
        view.setBackgroundColor(0xFFF1F1F1.toInt())
        return view
    }

    /**
     * 把“沟通记录”或“备注信息”的完整列表交给记录弹窗组件展示。
     * tabType 为 1 表示沟通记录，为 2 表示备注信息。
     */
    private fun showRecordDialog(list: MutableList<ClueRecordRemarkBean.DataBean>,tabType:Int) {
        // The same dialog class serves both lists. Its tab type selects how the shared DataBean
        // entries are presented.
        ClueRecordRemarkD(this).setTabType(tabType).setData(list).show()
    }

    /**
     * 把沟通方式编号转换成页面展示的中文文案。
     * 1 为“电话”，2 为“微信”，3 为“面谈”；其他取值返回空字符串。
     */
    private fun commModeLabel(typeInt: Int): String {
        return when (typeInt) {
            1 -> "电话"
            2 -> "微信"
            3 -> "面谈"
            else -> ""
        }
    }

    /**
     * 把意向听课时间编号转换成页面展示文案。
     * 1 为“周1-周5”，2 为“周六”，3 为“周日”；其他取值返回空字符串。
     */
    private fun intendedTimeLabel(typeInt: Int): String {
        return when (typeInt) {
            1 -> "周1-周5"
            2 -> "周六"
            3 -> "周日"
            else -> ""
        }
    }

    /**
     * 提交线索状态变更。
     * zhifei 为 true 时标为待收费(13)；否则 4 变为 5、6/15 变为 7，其余保持当前状态。
     */
    fun changeClueStatus(zhifei: Boolean) {
        // Public so other code can call it. Inside this activity only showPendingFeeDialog calls
        // it, with true.
        loadingData.show()
        // Example: with zhifei false, status 4 sends 5, 6 or 15 sends 7, and 3 sends 3 unchanged.
        // clueStatus itself is not updated here.
        val tmS = if (zhifei) {//待收费
            13
        } else {
            when(clueStatus) {
                4 -> 5
                6,15 -> 7
                else -> clueStatus
            }
        }

        val session = UserSession.instance
        val paramsMap = HashMap<String, Any>()
        paramsMap["SchoolId"] = session.getSchoolId()
        paramsMap["CluesId"] = clueId
        paramsMap["OperatorId"] = session.getUserId()
        paramsMap["ClueStatus"] = tmS
        // On success the posted EB_CluesRefreshList also reaches this activity, whose subscriber
        // calls finish.
        ApiClient.updateClueStatus(paramsMap, successListener = { mo ->
            loadingData.dismiss()
            if (mo.code == 0) {
                ToastUtils.showToast("修改成功")
                val ebCluesBean = EBCluesBean()
                ebCluesBean.event = "EB_CluesRefreshList"
                EventBus.getDefault().post(ebCluesBean)
            } else {
                ToastUtils.showToast(mo.message)
            }
        }, errorListener = { code, message ->
            loadingData.dismiss()
            ToastUtils.showToast(message)
        })

    }

    /**
     * 初始化可显示“去报名收费”等收费相关菜单项的线索状态列表。
     */
    private fun initStatusOptions() {
        // Clearing first keeps repeated calls from adding the same codes twice.
        if (mecList.isNotEmpty()) {
            mecList.clear()
        }
        mecList.add(2/*待标记*/)
        mecList.add(3/*有效-可长期跟进*/)
        mecList.add(4/*有效-已预约到校*/)
        mecList.add(5/*有效-已到校*/)
        mecList.add(6/*有效-已预约试听*/)
        mecList.add(7/*有效-已试听*/)
        mecList.add(13/*有效-待收费*/)
        mecList.add(14/*有效-拨打1-2次未通*/)
        mecList.add(15/*有效-随堂试听*/)
    }

    /**
     * 接收子页面完成编辑后发出的 EventBus 消息，
     * 并根据不同编辑来源把最新值刷新回当前详情页。
     *
     * 只处理来源标记为 ClueDetail 的 EB_CluesInputFinish 消息：
     * Method 时更新 methodId2 和“来源推广方式”显示文本；
     * Parent 或 StuName 时分别刷新家长姓名、学员姓名显示；
     * Distance 时将文本转成 distance 数值后拼接“公里”展示，为空时按 0 处理；
     * AddRecord/AddRemark 时重新拉取并预览最新一条记录。
     * 收到 EB_CluesRefreshList 时关闭页面。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(value: EBCluesBean ) {
        // Input events are accepted only when from is ClueDetail, so edits made for other screens
        // are ignored. Unknown inputTag values are dropped silently.
        val eventStr = value.event
        if (eventStr == "EB_CluesInputFinish") {
            if (value.from == "ClueDetail") {
                when (value.inputTag) {
                    "Method" -> { //【推广方式】选择
                        methodId2 = value.inputResult
                        tvMethod.text = value.content1
                    }

                    "Parent" -> { //【家长姓名】
                        tvParent.text = value.inputResult
                    }

                    "StuName" -> { //【学生名字】
                        tvStuName.text = value.inputResult
                    }

                    "Distance" -> { //【家离校区距离】
                        val disS = value.inputResult
                        // An empty input gives 0, so "" shows as 0公里. Non-empty text goes through
                        // parseLongSafe.
                        distance = if (TextUtils.isEmpty(disS)) {
                            0
                        } else {
                            CommonUtils.parseLongSafe(disS)
                        }
                        tvDistance.text = "${distance}公里"
                    }

                    "RecPhone" -> { //【老带新】
                        // A new non-empty phone clears the archive name and reloads names with
                        // true, so the first name found fills the row. An empty phone hides the
                        // row and clears the name.
                        val iptStr = value.inputResult
                        tvRecPhone.text = iptStr
                        if (!TextUtils.isEmpty(iptStr)) {
                            llRecName.visibility = View.VISIBLE
                            vRecName.visibility = View.VISIBLE
                            tvRecName.text = ""
                            loadMechanismStudents(true) //重新加载老生名单
                        } else {
                            tvRecName.text = ""
                            llRecName.visibility = View.GONE
                            vRecName.visibility = View.GONE
                        }
                    }
                    "AddRecord" -> {//【添加沟通记录】
                        loadCommRecords(true)
                    }
                    "AddRemark" -> {// 【添加备注信息】
                        loadRemarks(true)
                    }
                }
            }
        } else if (eventStr == "EB_CluesRefreshList") {
            // Also fires for this page's own save or status change, so a successful submit closes
            // the detail page.
            finish()
        }

    }

    /**
     * 收到 EB_AddStuFinish 消息时关闭页面。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(value: String ) {
        // EventBus dispatches by parameter type, so plain String posts arrive here and EBCluesBean
        // posts go to the other overload.
        if (value == "EB_AddStuFinish") {// 【去收费】跳转关闭
            finish()
        }
    }

    /**
     * 根据字段类型和选中位置更新要提交的编码，编码为 selectedIndex + 1。
     *
     * 1：性别，gender 1男 2女；
     * 2：意向听课时间，intendedTime 1周1-5 2周六 3周日；
     * 4：是否已加微信，isJoinWetChat "1"是 "2"否；
     * 其他类型（含老生档案）不更新内部字段。
     */
    private fun updateSelectedOption(fieldType: Int, selectedIndex: Int) {
        // Example: index 1 gives gender 2 for type 1, intendedTime 2 for type 2, and isJoinWetChat
        // "2" for type 4. Type 3 changes only the displayed text.
        when (fieldType) {
            1 /*性别*/-> {
                gender = selectedIndex+1
            }
            2 /*意向听课时间*/-> {
                intendedTime = selectedIndex+1 //1周1-5，2周六，3周日
            }
            4 /*已加微信*/-> {
                isJoinWetChat = (selectedIndex+1).toString()
            }
            else -> {}
        }
    }

    /**
     *【编辑线索】- 请求接口
     * 参数：
     1、SchoolId：【校区id】
     2、CluesId：【线索id】
     3、StudentName: 【学生姓名】
     4、Sex：【性别】1男，2女
     5、BirthDate：【出生日期】
     6、ParentName:【家长姓名】
     7、IntendedTime：【意向听课时间】1周1到5 2周六 3周日
     8、PromotionMethodsId：【推广方式】
     9、Distance：【距离】
     10、IsWinXin：【是否已加微信】1是2否
     11、OldWithNewPhone：【老带新号码】- 可空
     12、OldWithNewName：【老带新档案姓名】
     13、ClueStatus：【变更状态】选择已到校/已试听时 4→5、6/15→7，否则为 0
     14、OperatorId：【操作人id】
     */
    private fun saveClue() {
        // Checks run in this order. The first failing one shows its toast and returns before any
        // request is made. Names are read from the row texts, not from the fields set at bind
        // time.
        studentName = tvStuName.text.toString()
        if (TextUtils.isEmpty(studentName)) {
            ToastUtils.showToast("请输入学员姓名")
            return
        }
        if (gender == 0) {
            ToastUtils.showToast("请选择性别")
            return
        }
        if (birthTime <= 0) {
            ToastUtils.showToast("请选择出生年月")
            return
        }
        parentName = tvParent.text.toString()
        if (TextUtils.isEmpty(parentName)) {
            ToastUtils.showToast("请输入家长姓名")
            return
        }
        // Only a negative value fails, so an unset distance of 0 is accepted.
        if (distance < 0) {
            ToastUtils.showToast("请输入家离校区距离")
            return
        }
        oldNewPhone = tvRecPhone.text.toString()
        oldNewName = tvRecName.text.toString()
        // With a referral phone present, archive names must have loaded and one must be shown.
        // With no phone, both name checks are skipped.
        if (!TextUtils.isEmpty(oldNewPhone)) {
            if (mecStudentList.isEmpty()) {
                ToastUtils.showToast("老生账号未报课无法保存")
                return
            }
            if (TextUtils.isEmpty(oldNewName)) {
                ToastUtils.showToast("请选择老生档案")
                return
            }
        }
        if (TextUtils.isEmpty(isJoinWetChat)) {
            ToastUtils.showToast("请选择是否已加微信")
            return
        }
        loadingData.show()
        val session = UserSession.instance
        val paramsMap = HashMap<String, Any>()
        paramsMap["SchoolId"] = session.getSchoolId()
        paramsMap["CluesId"] = clueId

        paramsMap["Distance"] = distance
        paramsMap["StudentName"] = studentName
        paramsMap["Sex"] = gender
        // Sent in whatever unit birthTime holds. Picker values are seconds, and bound values are
        // bean.BirthDate as received.
        paramsMap["BirthDate"] = birthTime
        paramsMap["ParentName"] = parentName
        paramsMap["IntendedTime"] = intendedTime
        paramsMap["PromotionMethodsId"] = methodId2
        paramsMap["OldWithNewPhone"] = oldNewPhone //可空
        paramsMap["OldWithNewName"] = oldNewName
        paramsMap["IsWinXin"] = isJoinWetChat

        paramsMap["OperatorId"] = session.getUserId()
        // Example: isTrialDone true with status 4 sends 5, with 6 or 15 sends 7, and with 5 sends
        // 0. isTrialDone false always sends 0.
        if (isTrialDone) {//已到校/已试听
            val tmS = when(clueStatus) {
                4 -> 5
                6,15 -> 7
                else -> 0
            }
            paramsMap["ClueStatus"] = tmS
        } else {
            paramsMap["ClueStatus"] = 0
        }
        // On success the refresh event is posted, and this page's own subscriber closes it.
        ApiClient.updateClueDetail(paramsMap, successListener = { mo ->
            loadingData.dismiss()
            if (mo.code == 0) {
                ToastUtils.showToast("修改成功")
                val ebCluesBean = EBCluesBean()
                ebCluesBean.event = "EB_CluesRefreshList"
                EventBus.getDefault().post(ebCluesBean)
            } else {
                ToastUtils.showToast(mo.message)
            }
        }, errorListener = { code, message ->
            loadingData.dismiss()
            ToastUtils.showToast(message)
        })
    }

    /**
     *【线索详情】- 请求接口
     * 参数：
     1、SchoolId：【校区id】
     2、CluesId：【线索id】
     */
    private fun loadClueDetail() {
        // Any failure binds null, which leaves every row and field unchanged. Only a toast reports
        // it.
        loadingData.show()
        val session = UserSession.instance
        val paramsMap = HashMap<String, Any>()
        paramsMap["SchoolId"] = session.getSchoolId()
        paramsMap["CluesId"] = clueId

        ApiClient.getClueDetail(paramsMap, successListener = { mo ->
            loadingData.dismiss()
            if (mo.code == 0) {
                val data = mo.data
                if (data != null) {
                    bindClueDetail(data)
                } else {
                    bindClueDetail(null)
                    ToastUtils.showToast("data is null")
                }
            } else {
                bindClueDetail(null)
                ToastUtils.showToast(mo.message)
            }
        }, errorListener = { code, message ->
            loadingData.dismiss()
            ToastUtils.showToast(message)
            bindClueDetail(null)
        })

    }

    /**
     * 把线索详情数据回填到页面各行，并同步要提交的内部字段。
     * bean 为 null 时不做任何处理。
     */
    private fun bindClueDetail(bean: ClueDetailBean.DataBean?) {
        // Writes each value twice: into the row text and into the field that saveClue submits. For
        // a null bean the method returns without touching anything.
        if (bean != null) {
            val session = UserSession.instance
            studentName = bean.StudentName
            tvStuName.text = studentName
            gender = bean.Sex
            tvStuGender.text = session.getSexName(bean.Sex.toString())
            birthTime = bean.BirthDate
            tvStuBirth.text = CommonUtils.formatTimestamp(bean.BirthDate, "yyyy-MM-dd")
            tvStuPhone.text = bean.ParentPhone
            intendedTime = bean.IntendedTime
            tvWeek.text = intendedTimeLabel(bean.IntendedTime)
            val cueStatus = bean.CueStatus
            clueStatus = cueStatus
            tvClueInfo.text = clueStatusLabel(cueStatus)
            // Example: status 4 shows the row with 未到校/已到校, 6 or 15 shows 未试听/已试听, and 5 hides it.
            if (cueStatus != 4 && cueStatus != 6 && cueStatus != 15) {
                llDX.visibility = View.GONE
                vDX.visibility = View.GONE
            } else {
                llDX.visibility = View.VISIBLE
                vDX.visibility = View.VISIBLE
                if (cueStatus != 6 && cueStatus != 15) {
                    tvDX1.text = "未到校"
                    tvDX2.text = "已到校"
                } else {
                    tvDX1.text = "未试听"
                    tvDX2.text = "已试听"
                }
                // The icons are reset to the first item selected, but isTrialDone is not touched
                // and keeps its current value.
                ivDX1.setImageResource(R.drawable.quan_yixuan_dian)
                ivDX2.setImageResource(R.drawable.quan_weixuan)
            }
            // Both id fields get the bean value. Only methodId2 is later changed by events and
            // sent.
            methodId2 = bean.PromotionMethodsId
            methodId = bean.PromotionMethodsId
            tvMethod.text = bean.PromotionMethods
            tvPerson.text = bean.PromotionPerson
            parentName = bean.ParentName
            tvParent.text = bean.ParentName
            distance = bean.Distance
            tvDistance.text = "${bean.Distance}公里"
            oldNewPhone = bean.OldWithNewPhone
            oldNewName = bean.OldWithNewName
            // The archive row is shown based on the stored phone. With no phone, the phone text
            // is left unset and only the hint "无" shows.
            if (TextUtils.isEmpty(bean.OldWithNewPhone)) {
                tvRecPhone.hint = "无"
                llRecName.visibility = View.GONE
                vRecName.visibility = View.GONE
            } else {
                llRecName.visibility = View.VISIBLE
                vRecName.visibility = View.VISIBLE
                tvRecPhone.text = oldNewPhone
                tvRecName.text = oldNewName
            }
            tvRkDate.text = CommonUtils.formatTimestamp(bean.CreateAt, "yyyy-MM-dd HH:mm")
            tvRkMethod.text = bean.SourceCluesName
            tvFollowT.text = bean.FollowTeacher
            tvWechat.text = applyWechatFlag(bean.IsWinXin)

            // Each list is emptied before it is refilled, so a second bind does not stack entries.
            // An empty or null list hides its preview group.
            if (commRecordList.isNotEmpty()) {
                commRecordList.clear()
            }
            val records = bean.CommRecordList
            if (records.isNullOrEmpty()) {
                tvRecord1.visibility = View.GONE
                tvRecord2.visibility = View.GONE
                vRecord.visibility = View.GONE
            } else {
                commRecordList.addAll(records)
                tvRecord1.visibility = View.VISIBLE
                tvRecord2.visibility = View.VISIBLE
                vRecord.visibility = View.VISIBLE
                val item = records[0]
                tvRecord1.text = item.CustomerSaid
                val date = CommonUtils.formatTimestamp(item.CommDate, "yyyy-MM-dd HH:mm")
                tvRecord2.text = date + " " + item.ReplyTeacher + " " + commModeLabel(item.CommMode)
            }

            if (remarkList.isNotEmpty()) {
                remarkList.clear()
            }
            val remarks = bean.RemarkList
            if (remarks.isNullOrEmpty()) {
                tvRemark1.visibility = View.GONE
                tvRemark2.visibility = View.GONE
                vRemark.visibility = View.GONE
            } else {
                remarkList.addAll(remarks)
                tvRemark1.visibility = View.VISIBLE
                tvRemark2.visibility = View.VISIBLE
                vRemark.visibility = View.VISIBLE
                val item = remarks[0]
                tvRemark1.text = item.Content
                val date = CommonUtils.formatTimestamp(item.RemarksDate, "yyyy-MM-dd HH:mm")
                tvRemark2.text = date + " " + item.RemarksTeacher
            }
            // Loads archive names with false, so the bound archive name stays as it is and the
            // first loaded name does not replace it.
            if (!TextUtils.isEmpty(oldNewPhone)) {
                loadMechanismStudents(false)
            }
        }
    }

    /**
     * 根据线索状态码返回对应的中文状态名称，未定义的状态码返回空字符串。
     */
    private fun clueStatusLabel(typeInt: Int):String {
        // Codes without a branch here, such as 11, 12 and 21, give an empty label.
        val infoS = when (typeInt) {
            1 -> "待分配"
            2 -> "待标记"
            3 -> "有效-可长期跟进"
            4 -> "有效-已预约到校"
            5 -> "有效-已到校"
            6 -> "有效-已预约试听"
            7 -> "有效-已试听"
            8 -> "已成单"
            9 -> "无效-其他原因"
            10 -> "有效-暂时无需求(死单)"
            13 -> "有效-待收费"
            14 -> "有效-拨打1-2次未通"
            15 -> "有效-随堂试听"
            16 -> "无效-空号错号停机"
            17 -> "无效-距离过远"
            18 -> "无效-信息不是父母"
            19 -> "无效-年龄不符"
            20 -> "无效-拨打3次以上未通"
            22 -> "无效-重复线索"
            else -> ""
        }
        return infoS
    }

    /**
     * 拉取线索跟踪记录列表，并弹窗展示
     */
    private fun loadTrackMessages() {
        // Unlike the other requests on this page, only CluesId is sent.
        loadingData.show()
        val paramsMap: MutableMap<String, Any> = LinkedHashMap()
        paramsMap["CluesId"] = clueId

        EducationApi.listClueContents(paramsMap, successListener = { mo ->
            loadingData.dismiss()
            // 请求成功，处理返回数据
            if (mo.code == 0) {
                val list = mo.data
                // A null data list stays null and goes to the empty-list toast. Otherwise a
                // mutable copy is handed to the dialog.
                showTrackMessages(list?.toMutableList())
            } else {
                ToastUtils.showToast("" + mo.message)
                Logger.debug(mo.code.toString() + " " + mo.message)
            }
        }, errorListener = { code, message ->
            loadingData.dismiss()
            // 请求失败，处理错误
            ToastUtils.showToast("请求失败：" + message)
            Logger.debug(code.toString() + " " + message)
        })
    }

    /**
     * 根据老带新号码加载机构老生档案姓名列表。
     * isUnNull 为 true 且列表不为空时，回填第一个姓名到老生档案。
     * */
    private fun loadMechanismStudents(isUnNull: Boolean) {
        // The list is cleared before the request goes out, so while it is in flight the archive
        // row and saveClue both see no names.
        if (mecStudentList.isNotEmpty()) {
            mecStudentList.clear()
        }
        loadingData.show()
        // The phone is read from the row text, which RecPhone events and bindClueDetail set, and
        // not from oldNewPhone.
        val oldphone = tvRecPhone.text.toString()
        val session = UserSession.instance
        val paramsMap = HashMap<String, Any>()
        paramsMap["MechanismId"] = session.getMechanismId()
        paramsMap["phone"] = oldphone

        ApiClient.getMechanismStudentList(paramsMap, successListener = { mo ->
            loadingData.dismiss()
            if (mo.code == 0) {
                val data = mo.data
                if (data != null && data.isNotEmpty()) {
                    for (item in data) {
                        mecStudentList.add(item.UserName)
                    }
                }
                // A failed or empty response leaves the list empty. With true, the first name is
                // written to the row only when at least one name arrived.
                if (isUnNull && mecStudentList.isNotEmpty()) {
                    tvRecName.text = mecStudentList[0]
                }
            } else {
                ToastUtils.showToast(mo.message)
            }
        }, errorListener = { code, message ->
            loadingData.dismiss()
            ToastUtils.showToast(message)
        })

    }


    /**
     * Unregisters to match the registration in initLoadingData, so no events reach a destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
