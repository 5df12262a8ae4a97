/*
 * Lets a teacher choose a course pack, class hour and lesson, see the homework the server offers
 * for that choice, tick items and send them to a class, ending the class first when isEndClass is
 * set. Intent extras set the starting pack, hour and lesson. initData loads the usable courses,
 * and buildCourseOptions turns them into three parallel picker levels. updateCourseText writes the
 * chosen indices back into packId, classHour and packNum, then calls loadHomeWork. Send runs
 * collectSelectedHomeWork, then either submitClassEnd, which chains into sendHomeWork on success,
 * or sendHomeWork directly.
 */
package com.melnodex.modulestu

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.course.CourseListRepository
import com.valtarex.course.CourseListRepository.ListCallback
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.model.CourseSchoolCanUseList
import com.valtarex.model.MsgPostHWStuModel
import com.valtarex.model.SNoClassStuListModel.DataBean
import com.valtarex.model.SPreHomeWorkModel.DataBean.GenLian
import com.valtarex.model.SPreHomeWorkModel.DataBean.HomeResListBean
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.NoDataView
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valtarex.views.viewd.ConfirmDialog
import com.valtarex.views.viewd.ConfirmDialog.OnOptionClickListener
import com.melnodex.model_message.group_event.MsgGroupManager
import com.melnodex.modulestu.adpters.SPrePareHWAdp
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.models.GenLianHwBean
import com.melnodex.modulestu.utils.GsonParser
import com.melnodex.modulestu.views.SelectGenLianSpeedD
import com.telrano.module_im.chat.IMManager
import com.google.gson.reflect.TypeToken
import com.library_picker_view.wheelview.view.WheelView
import com.tencent.imsdk.v2.V2TIMMessage
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.JsonUtils
import com.zalrabex.billing.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject

/**
 * 课程作业预览与发送页面
 */
@Route(path = "/stu/SClassCourseHWAct")
class SClassCourseHWAct : BaseActivity(), View.OnClickListener {

    /**
     * Concrete subclass so that the full ArrayList<DataBean> type survives erasure and GsonParser
     * can rebuild stuList from the StuDataJson extra.
     */
    class StuListTypeToken : TypeToken<ArrayList<DataBean>>()

    /**
     * Views created in createContentView; they are lateinit, so any code that touches them before
     * createContentView has run throws.
     */
    private lateinit var llContent: LinearLayout
    private lateinit var llCourse: LinearLayout
    private lateinit var tvCourse: AppCompatTextView
    private lateinit var ivCourse: AppCompatImageView
    private lateinit var btnSure: AppCompatTextView
    /**
     * refreshRoot wraps refreshContent, which wraps rvHw; refreshContent switches between the list
     * and its no-data text.
     */
    private lateinit var refreshRoot: SmartRefreshLayout
    private lateinit var refreshContent: DuoRefreshContent
    private lateinit var rvHw: RecyclerView
    private lateinit var adpHw: SPrePareHWAdp
    /**
     * Covers the whole content area when no usable course exists; buildCourseOptions toggles it
     * against llContent.
     */
    private lateinit var noDataV: NoDataView

    /**
     * When true, send submits the class end before the homework, the IM listener is active between
     * onResume and onPause, and SendMethods becomes "app" instead of "group".
     */
    private var isEndClass: Boolean = false
    private var schoolId: String = ""
    private var category: String = ""
    private var classId: String = ""
    private var classTableId: String = ""
    private var teacherId: String = ""
    /**
     * Raw JSON of the class's students, parsed once into stuList in initLoadingData.
     */
    private var stuDataJson: String = ""
    private var cpId: String = ""

    /**
     * These start as the intent's pack, hour and lesson and only seed the first picker selection.
     * updateCourseText later overwrites packId, classHour and packNum with the picked values,
     * which loadHomeWork and sendHomeWork then send.
     */
    private var packId: String = ""
    private var classHour: Int = 0
    private var packNum: Int = 0
    private var packName: String = ""
    private var classPackId: String = ""
    private var classPackName: String = ""

    private var classClassHour: Int = 0
    private var classPackNum: Int = 0

    /**
     * Substitute-teacher data, read only by submitClassEnd: when isDK is set, TeacherId becomes
     * dkTeacherId and ReplaceReason is added. The start and end times are sent in every case.
     */
    private var isDK: Boolean = false
    private var dkTeacherId: String = ""
    private var dkReason: String = ""
    private var dkStartTime: Long = 0
    private var dkEndTime: Long = 0

    /**
     * Key under which the IM listener is added in onResume and removed in onPause; both calls must
     * use the same string.
     */
    private var logTag: String = ""

    /**
     * Stays null when StuDataJson is empty; submitClassEnd then sends an empty StudentsComments
     * list.
     */
    private var stuList: ArrayList<DataBean>? = null
    /**
     * Set while a course request is in flight so that a second loadCourseSchoolList call returns
     * at once; buildCourseOptions clears it.
     */
    private var loadingCourses: Boolean = false
    /**
     * Usable courses from the last successful repository callback; stays null if the first request
     * fails.
     */
    private var courseList: List<CourseSchoolCanUseList.ListBean>? = null

    /**
     * Indices into packNames, hourNames[course] and hourContents[course][hour]. They start at 0
     * and change only when buildCourseOptions matches the intent's pack, hour or lesson, or when
     * the picker returns a choice.
     */
    private var selectedCourseIndex: Int = 0
    private var selectedHourIndex: Int = 0
    private var selectedLessonIndex: Int = 0

    /**
     * Study text from the last homework response, sent back unchanged as StudyContent.
     */
    private var studyContent: String = ""
    /**
     * Buckets rebuilt on each send press by collectSelectedHomeWork. Plain ids are parsed to Long,
     * video ids stay strings, and follow-along items become GenLianHwBean entries with their
     * ticked speeds.
     */
    private var homeWorkIds: ArrayList<Long> = ArrayList()
    private var homeVideoIds: ArrayList<String> = ArrayList()
    private var vipHomeWorkIds: ArrayList<Long> = ArrayList()
    private var vipVideoIds: ArrayList<String> = ArrayList()
    private var audioPracticeArr: ArrayList<GenLianHwBean> = ArrayList()
    private var vipAudioPracticeArr: ArrayList<GenLianHwBean> = ArrayList()

    /**
     * Only courses with a non-empty classHourArr. Index i here lines up with index i in packNames,
     * hourIds, hourNames and hourContents, because buildCourseOptions appends to all five in the
     * same pass.
     */
    private var useCourseList: ArrayList<CourseSchoolCanUseList.ListBean> = ArrayList()
    /**
     * For each pack, the hourId of each hour, in the same order as hourNames, so updateCourseText
     * can map the hour index to an id.
     */
    private val hourIds: ArrayList<List<Int>> = ArrayList()
    private val packNames: ArrayList<String> = ArrayList()
    private val hourNames: ArrayList<List<String>> = ArrayList()
    /**
     * For each pack, and for each hour in it, the lesson labels; the label count for an hour
     * equals its hourId.
     */
    private val hourContents: ArrayList<List<List<String>>> = ArrayList()

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Builds the screen in code: a white vertical root with the title bar, then a RelativeLayout
     * that holds llContent (divider, course row, divider, label, homework list) with noDataV
     * stacked over it and hidden at first. Sizes come from ParamsUtil's scaled pixel helpers.
     */
    override fun createContentView(): View {
        val lazy = ParamsUtil.lazyInstance
        val viewUtil = CreateViewUtil.instance

        val idMap = HashMap<Int, Int>()

        val root = viewUtil.createVerticalLayout(mContext)
        root.setBackgroundColor(Color.WHITE)

        // 标题栏
        val titleLayout = CommonTitleLayout(mContext)
        titleLayout.titleTv.setText(mContext.getString(R.string.s_class_room_show_hw))
        btnSure = viewUtil.createTextView(
            mContext,
            Color.WHITE,
            lazy.scaleHeight(26f),
            1,
            TextUtils.TruncateAt.MIDDLE
        )

        // These rules keep the send button vertically centred against the right edge of the title
        // layout. END is set next to RIGHT so the button keeps that place in right-to-left
        // layouts.
        idMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        idMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        idMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE

        lazy.setRelativeRules(
            btnSure,
            lazy.getWidthPx(120f),
            lazy.getHeightPx(54f),
            lazy.undefinedValue,
            lazy.undefinedValue,
            lazy.getWidthPx(30f),
            lazy.undefinedValue,
            idMap
        )
        // Text colour and background each take three states from the shared helpers; the
        // background has rounded corners of 4 scaled units.
        btnSure.setTextColor(
            CommonUtils.createColorStateList(
                Color.WHITE,
                ThemeColors.colorMask,
                0xFF9B9BA5.toInt()
            )
        )
        btnSure.setBackground(
            CommonUtils.createThreeStateDrawable(
                ThemeColors.colorSlateLight,
                ThemeColors.colorSlate,
                0xFFEEEEEE.toInt(),
                lazy.scaleWidth(4f)
            )
        )
        btnSure.setText(mContext.getString(R.string.pack_homework_send))
        btnSure.setGravity(Gravity.CENTER)
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the limits are pixels: the label shrinks from
        // the scaled 26-unit height down to 6 px, in 1 px steps, to fit the 120 by 54 button.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            btnSure,
            6,
            lazy.getHeightPx(26f),
            1,
            0
        )
        titleLayout.addView(btnSure)

        root.addView(viewUtil.createTitledLayout(mContext, titleLayout))

        // 内容区域
        val content = RelativeLayout(mContext)
        // content and lpLineA use linear parameters because their parent is a vertical
        // LinearLayout; llContent and noDataV use relative parameters because they sit inside
        // content.
        lazy.applyDefaultLayoutParams(
            lazy.typeLinear,
            content,
            lazy.matchParent,
            lazy.matchParent,
            lazy.undefinedValue,
            lazy.undefinedValue
        )
        root.addView(content)

        llContent =  LinearLayout(mContext)
        llContent.setOrientation(LinearLayout.VERTICAL)
        lazy.applyDefaultLayoutParams(
            lazy.typeRelative,
            llContent,
            lazy.matchParent,
            lazy.matchParent,
            lazy.undefinedValue,
            lazy.undefinedValue
        )
        content.addView(llContent)

        val lpLineA = View(mContext)
        lazy.applyDefaultLayoutParams(
            lazy.typeLinear,
            lpLineA,
            lazy.matchParent,
            lazy.getHeightPx(1f),
            lazy.undefinedValue,
            lazy.undefinedValue
        )
        lpLineA.setBackgroundColor(0xFFF1F1F1.toInt())
        llContent.addView(lpLineA)

        // Tapping this row opens the three-level picker; tvCourse shows the "pack(hour) lesson"
        // text that updateCourseText builds.
        llCourse =  LinearLayout(mContext)
        llCourse.setOrientation(LinearLayout.HORIZONTAL)
        llCourse.setGravity(Gravity.CENTER)
        lazy.applyDefaultLayoutParams(
            lazy.typeLinear,
            llCourse,
            lazy.matchParent,
            lazy.getHeightPx(88f),
            lazy.undefinedValue,
            lazy.undefinedValue
        )
        llCourse.setBackgroundColor(ThemeColors.colorCardWhite)
        llContent.addView(llCourse)

        tvCourse = viewUtil.createTextView(
            mContext,
            0xFF505050.toInt(),
            lazy.scaleHeight(36f)
        )
        lazy.applyDefaultLayoutParams(
            lazy.typeLinear,
            tvCourse,
            lazy.wrapContent,
            lazy.matchParent,
            lazy.undefinedValue,
            lazy.undefinedValue
        )
        // Absolute and relative padding are both cleared and font padding is turned off, so the
        // text centres exactly inside the 88-unit row.
        tvCourse.setPadding(0, 0, 0, 0)
        tvCourse.setPaddingRelative(0, 0, 0, 0)
        tvCourse.setIncludeFontPadding(false)
        tvCourse.setGravity(Gravity.CENTER_VERTICAL)
        llCourse.addView(tvCourse)

        ivCourse = AppCompatImageView(mContext)
        ivCourse.setScaleType(ImageView.ScaleType.FIT_CENTER)
        lazy.applyDefaultLayoutParams(
            lazy.typeLinear,
            ivCourse,
            lazy.getWidthPx(20f),
            lazy.getWidthPx(13f),
            lazy.getWidthPx(10f),
            lazy.undefinedValue
        )
        ivCourse.setImageResource(R.drawable.arrow_fill)
        llCourse.addView(ivCourse)

        val lpLineB = View(mContext)
        lazy.applyDefaultLayoutParams(
            lazy.typeLinear,
            lpLineB,
            lazy.matchParent,
            lazy.getHeightPx(1f),
            lazy.undefinedValue,
            lazy.undefinedValue
        )
        lpLineB.setBackgroundColor(0xFFF1F1F1.toInt())
        llContent.addView(lpLineB)

        val lpHwLabel = viewUtil.createTextView(
            mContext,
            0xFF5E5E5E.toInt(),
            lazy.scaleHeight(34f)
        )
        lazy.applyDefaultLayoutParams(
            lazy.typeLinear,
            lpHwLabel,
            lazy.matchParent,
            lazy.getHeightPx(100f),
            lazy.getWidthPx(30f),
            lazy.undefinedValue
        )
        lpHwLabel.setPadding(0, 0, 0, 0)
        lpHwLabel.setPaddingRelative(0, 0, 0, 0)
        lpHwLabel.setIncludeFontPadding(false)
        lpHwLabel.setGravity(Gravity.CENTER_VERTICAL)
        lpHwLabel.setText(mContext.getString(R.string.s_pla_hw))
        llContent.addView(lpHwLabel)

        // The RecyclerView sits inside the refresh wrappers only for their content and no-data
        // switching; pull-to-refresh and load-more are both disabled below.
        rvHw = RecyclerView(mContext)
        rvHw.setBackgroundColor(Color.WHITE)
        refreshContent = viewUtil.createRefreshContent(mContext, rvHw)
        refreshRoot = viewUtil.createRefreshLayoutWithFlags(mContext, refreshContent, true)
        lazy.applyDefaultLayoutParams(
            lazy.typeLinear,
            refreshRoot,
            lazy.matchParent,
            lazy.matchParent,
            lazy.undefinedValue,
            lazy.undefinedValue
        )
        llContent.addView(refreshRoot)

        noDataV = NoDataView(mContext)
        lazy.applyDefaultLayoutParams(
            lazy.typeRelative,
            noDataV,
            lazy.matchParent,
            lazy.matchParent,
            lazy.undefinedValue,
            lazy.undefinedValue
        )
        noDataV.setNoDataOneColor(ThemeColors.colorTextGray)
        noDataV.setNoDataOneText(mContext.getString(R.string.pack_homework_tip1))
        // Texts for the full-screen empty state shown when no course has any class hours.
        val packOrderNonAlbumTips = mContext.getString(R.string.pack_homework_tip2)
        noDataV.setNoDataBottomText(packOrderNonAlbumTips)
        noDataV.setImageResource(R.drawable.kong_wuneirong)
        noDataV.setVisibility(View.GONE)
        content.addView(noDataV)

        refreshRoot.setEnableRefresh(false)
        refreshRoot.setEnableLoadMore(false)
        refreshContent.showContent()
        val clockInTimeTips = mContext.getString(R.string.pack_homework_tip3)
        // Text refreshContent shows when showHomeWorkList gets an empty or null list.
        refreshContent.setNoDataTextOne(clockInTimeTips)
        rvHw.setLayoutManager(LinearLayoutManager(mContext))
        adpHw = SPrePareHWAdp(mContext)
        rvHw.setAdapter(adpHw)
        // Draws 1-unit dividers in F1F1F1 between homework rows, inset by 30 scaled units.
        rvHw.addItemDecoration(
            RvItemDividerVH(
                0xFFF1F1F1.toInt(),
                false,
                true,
                lazy.getHeightPx(1f),
                true,
                true,
                lazy.getWidthPx(30f),
                false,
                0
            )
        )
        adpHw.selectMode = false

        return root
    }

    /**
     * Copies the intent extras into fields. A missing string becomes "", a missing number 0 and a
     * missing flag false, so later code never sees null for these.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            isEndClass = intent.getBooleanExtra("IsEndClass", false)
            schoolId = intent.getStringExtra("SchoolId") ?: ""
            category = intent.getStringExtra("Category") ?: ""
            classId = intent.getStringExtra("ClassId") ?: ""
            classTableId = intent.getStringExtra("ClassTableId") ?: ""
            teacherId = intent.getStringExtra("TeacherId") ?: ""
            stuDataJson = intent.getStringExtra("StuDataJson") ?: ""
            cpId = intent.getStringExtra("CpId") ?: ""
            packId = intent.getStringExtra("PackId") ?: ""
            packName = intent.getStringExtra("PackName") ?: ""
            classHour = intent.getIntExtra("ClassHour", 0)
            packNum = intent.getIntExtra("PackNum", 0)

            classPackId = intent.getStringExtra("ClassPackId") ?: ""
            classPackName = intent.getStringExtra("ClassPackName") ?: ""
            classClassHour = intent.getIntExtra("ClassClassHour", 0)
            classPackNum = intent.getIntExtra("ClassPackNum", 0)

            isDK = intent.getBooleanExtra("IsDK", false)
            dkTeacherId = intent.getStringExtra("DKTeacherId") ?: ""
            dkReason = intent.getStringExtra("DkReason") ?: ""
            dkStartTime = intent.getLongExtra("DkStartTime", 0)
            dkEndTime = intent.getLongExtra("DkEndTime", 0)
        }

        Logger.debug("Pack", "mPackId:" + packId + "   mClassHour:" + classHour + "   mPackNum:" + packNum)

        // The student list is parsed only when the JSON is non-empty; otherwise stuList stays
        // null.
        if (stuDataJson.length > 0) {
            val parser = GsonParser(StuListTypeToken())
            stuList = parser.parse(stuDataJson)
        }
    }

    /**
     * Send stays disabled until showHomeWorkList receives a non-empty list.
     */
    override fun initView() {
        logTag = "SClassCourseHWAct"
        btnSure.setEnabled(false)
        bindListeners()
    }

    /**
     * Only course loading starts here; homework loads after buildCourseOptions has resolved a
     * selection and called updateCourseText.
     */
    override fun initData() {
        loadCourseSchoolList()
    }

    /**
     * Only while ending a class, the screen listens for IM messages so that group messages
     * arriving meanwhile are stored.
     */
    override fun onResume() {
        super.onResume()
        if (isEndClass) {
            IMManager.getInstance().addListener(logTag, Handler.Callback { msg ->
                if (msg.what == 2007) {
                    if (msg.obj != null && msg.obj is V2TIMMessage) {
                        val msgInfo = msg.obj as V2TIMMessage
                        Logger.info("收到一条消息：" + msg.what + "  内容是：" + msg.obj)
                        val sendGID = msgInfo.groupID
                        // Messages without a group id are skipped; a group message is saved
                        // through MsgGroupManager, with classId and 2, only when its group id
                        // equals classId.
                        if (sendGID != null && sendGID.length > 0) {
                            if (CommonUtils.isEqualOrBothEmpty(sendGID, classId)) {
                                MsgGroupManager.instance.saveReceivedMessage(msgInfo, classId, 2)
                            }
                        }
                    }
                }
                false
            })
        }
    }

    /**
     * Removes the listener added in onResume, using the same logTag key, so it lives only while
     * the screen is in the foreground.
     */
    override fun onPause() {
        super.onPause()
        if (isEndClass) {
            IMManager.getInstance().removeListener(logTag)
        }
    }

    /**
     * Taps that CommonUtils.isFastClickA(500) flags are ignored. Send goes ahead only when
     * collectSelectedHomeWork returns true, which requires at least one plain homework item.
     */
    override fun onClick(view: View) {
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        if (view === btnSure) {
            if (collectSelectedHomeWork()) {
                if (isEndClass) {
                    submitClassEnd()
                } else {
                    sendHomeWork()
                }
            }
        } else if (view === llCourse) {
            showCoursePicker()
        }
    }

    private fun bindListeners() {
        btnSure.setOnClickListener(this)
        llCourse.setOnClickListener(this)
        // Row taps do nothing. The settings action opens the speed dialog only when the item has
        // follow-along speeds; otherwise it shows tip4.
        adpHw.listener = (object : SPrePareHWAdp.OnHomeWorkActionListener {
            override fun onItemClick(position: Int, itemData: HomeResListBean) {
            }

            override fun onSettingClick(position: Int, itemData: HomeResListBean) {
                val id = itemData.id ?: ""
                val name = itemData.name ?: ""
                val genLianList = itemData.genlian_list
                if (genLianList != null && !genLianList.isEmpty()) {
                    showSpeedDialog(id, name, genLianList)
                } else {
                    val parsed_tips = mContext.getString(R.string.pack_homework_tip4)
                    ToastUtils.show(parsed_tips)
                }
            }
        })
    }

    /**
     * Requests homework for the current packId, classHour and packNum, then builds one display
     * list in this order: plain resources, follow-along audio, home videos, VIP videos, VIP
     * resources, VIP follow-along audio. Only codes 0 and 200 count as success here.
     */
    private fun loadHomeWork() {
        showProgress(false)
        val params = LinkedHashMap<String, Any>()
        params.put("PackId", packId)
        params.put("ClassHour", classHour)
        params.put("Number", packNum)
        EducationApi.instance.getCoursewareHomework(params,
            { model ->
                cancelProgress()
                if (model.code == 0 || model.code == 200) {
                    val data = model.data
                    if (data != null) {
                        studyContent = data.getStudyContent() ?: ""
                        val displayList: ArrayList<HomeResListBean> = ArrayList()
                        val homeResList = data.getHomeResList()
                        // Every group after the plain resources is added only when the plain list
                        // is non-empty. For example, a response with 0 plain items and 3 VIP
                        // videos shows the no-data state.
                        if (homeResList != null && !homeResList.isEmpty()) {
                            displayList.addAll(homeResList)
                            val audioList = data.getAudioPracticeList()
                            if (audioList != null && !audioList.isEmpty()) {
                                for (item in audioList) {
                                    item.setGenLian(true)
                                }
                                displayList.addAll(audioList)
                            }
                            // The video fields are JSON array strings; an empty string or the
                            // literal text "null" counts as no videos.
                            var homeVideoUrls: String = data.getHome_video_urls() ?: ""
                            if (homeVideoUrls.length > 0 && homeVideoUrls != "null") {
                                val homeVideos = JsonUtils.parseList(
                                    homeVideoUrls,
                                    HomeResListBean::class.java
                                )
                                if (homeVideos != null && !homeVideos.isEmpty()) {
                                    for (item in homeVideos) {
                                        // Flags set here steer collectSelectedHomeWork: home
                                        // videos go to homeVideoIds, and VIP videos go to
                                        // vipVideoIds.
                                        item.setVip(false)
                                        item.setVideo(true)
                                    }
                                    displayList.addAll(homeVideos)
                                }
                            }
                            val vipVideoUrls: String = data.getVip_video_urls() ?: ""
                            if (vipVideoUrls.length > 0 && vipVideoUrls != "null") {
                                val vipVideos = JsonUtils.parseList(
                                    vipVideoUrls,
                                    HomeResListBean::class.java
                                )
                                if (vipVideos != null && !vipVideos.isEmpty()) {
                                    for (item in vipVideos) {
                                        item.setVip(true)
                                        item.setVideo(true)
                                    }
                                    displayList.addAll(vipVideos)
                                }
                            }
                            val vipResList = data.getVipResList()
                            if (vipResList != null && !vipResList.isEmpty()) {
                                for (item in vipResList) {
                                    item.setVip(true)
                                }
                                displayList.addAll(vipResList)
                            }
                            // This local list shadows the field of the same name; the field is
                            // rebuilt only in collectSelectedHomeWork.
                            val vipAudioPracticeArr = data.getVipAudioPracticeList()
                            if (vipAudioPracticeArr != null && !vipAudioPracticeArr.isEmpty()) {
                                for (item in vipAudioPracticeArr) {
                                    item.setVipGenLian(true)
                                }
                                displayList.addAll(vipAudioPracticeArr)
                            }
                        }
                        showHomeWorkList(displayList)
                    } else {
                        showHomeWorkList(null)
                    }
                } else {
                    showHomeWorkList(null)
                    ToastUtils.show(model.message)
                }
            },
            { code, error ->
                showHomeWorkList(null)
                cancelProgress()
                ToastUtils.show(error)
            })
    }

    /**
     * Send is enabled only for a non-empty list. toMutableList hands the adapter a new list, so
     * later changes to the response list do not reach it.
     */
    private fun showHomeWorkList(list: List<HomeResListBean>?) {
        if (list != null && !list.isEmpty()) {
            btnSure.setEnabled(true)
            refreshContent.showContent()
            adpHw.homeWorkList = list.toMutableList()
        } else {
            btnSure.setEnabled(false)
            refreshContent.showNoData()
            adpHw.homeWorkList = null
        }
    }

    /**
     * Sorts the ticked rows into the six buckets and decides whether sending may go ahead. It
     * returns true only when at least one plain homework item is ticked. Follow-along items alone
     * show tip6 or tip7, VIP items alone show tip8, and nothing ticked shows tip9. For example,
     * ticking one plain item and one VIP video returns true, and both buckets are filled.
     */
    private fun collectSelectedHomeWork(): Boolean {
        // The buckets are fields and are reused on every press, so they are cleared first to avoid
        // sending the previous press's ids.
        if (!homeWorkIds.isEmpty()) {
            homeWorkIds.clear()
        }
        if (!homeVideoIds.isEmpty()) {
            homeVideoIds.clear()
        }
        if (!vipHomeWorkIds.isEmpty()) {
            vipHomeWorkIds.clear()
        }
        if (!vipVideoIds.isEmpty()) {
            vipVideoIds.clear()
        }
        if (!audioPracticeArr.isEmpty()) {
            audioPracticeArr.clear()
        }
        if (!vipAudioPracticeArr.isEmpty()) {
            vipAudioPracticeArr.clear()
        }
        val dataList = adpHw.homeWorkList
        if (dataList != null && !dataList.isEmpty()) {
            for (model in dataList) {
                if (model.isSelect()) {
                    val isVip = model.isVip()
                    val id = model.getId() ?: ""
                    // The VIP flag is checked first, so a VIP-marked row goes to a VIP bucket
                    // whatever its other flags.
                    if (isVip) {
                        if (model.isVideo()) {
                            vipVideoIds.add(id)
                        } else {
                            vipHomeWorkIds.add(CommonUtils.parseLongSafe(id))
                        }
                    } else {
                        val isGenLian = model.isGenLian()
                        val isVipGenLian = model.isVipGenLian()
                        val isVideo = model.isVideo()
                        // Follow-along flags are checked before the video flag. A row with no
                        // speeds list is skipped, and a row with speeds but none ticked still adds
                        // a bean with an empty speed list.
                        if (isGenLian) {
                            val speedList = model.getGenlian_list()
                            if (speedList != null && !speedList.isEmpty()) {
                                val speed = ArrayList<String>()
                                for (item in speedList) {
                                    if (item.isSelect()) {
                                        speed.add(item.getSpeed() ?: "")
                                    }
                                }
                                val genLianHwBean =
                                    GenLianHwBean(CommonUtils.parseIntSafe(id), speed)
                                audioPracticeArr.add(genLianHwBean)
                            }
                        } else if (isVipGenLian) {
                            val speedList = model.getGenlian_list()
                            if (speedList != null && !speedList.isEmpty()) {
                                val speed = ArrayList<String>()
                                for (item in speedList) {
                                    if (item.isSelect()) {
                                        speed.add(item.getSpeed() ?: "")
                                    }
                                }
                                val genLianHwBean =
                                    GenLianHwBean(CommonUtils.parseIntSafe(id), speed)
                                vipAudioPracticeArr.add(genLianHwBean)
                            }
                        } else if (isVideo) {
                            homeVideoIds.add(id)
                        } else {
                            homeWorkIds.add(CommonUtils.parseLongSafe(id))
                        }
                    }
                }
            }
        }
        if (!homeWorkIds.isEmpty()) {
            return true
        } else if (!audioPracticeArr.isEmpty()) {
            if (!vipHomeWorkIds.isEmpty() || !vipVideoIds.isEmpty()) {
                val packHomeworkTip6 = mContext.getString(R.string.pack_homework_tip6)
                ToastUtils.show(packHomeworkTip6)
            } else {
                val packHomeworkTip7 = mContext.getString(R.string.pack_homework_tip7)
                ToastUtils.show(packHomeworkTip7)
            }
            return false
        } else if (!vipHomeWorkIds.isEmpty() || !vipVideoIds.isEmpty()) {
            val packHomeworkTip8 = mContext.getString(R.string.pack_homework_tip8)
            ToastUtils.show(packHomeworkTip8)
            return false
        } else {
            val packHomeworkTip9 = mContext.getString(R.string.pack_homework_tip9)
            ToastUtils.show(packHomeworkTip9)
            return false
        }
    }

    /**
     * The dialog receives the item's own GenLian entries; collectSelectedHomeWork reads isSelect
     * from those same entries at send time.
     */
    private fun showSpeedDialog(homeId: String, homeName: String, list: List<GenLian>) {
        val dialog = SelectGenLianSpeedD(mContext)
        dialog.setData(homeId, homeName, list)
        dialog.show()
    }

    /**
     * Posts the class end and chains into sendHomeWork when the code is 0; any other code or a
     * failure only shows a toast, and no homework is sent.
     */
    private fun submitClassEnd() {
        showProgress(false)
        val comments = ArrayList<MsgPostHWStuModel>()
        if (stuList != null && !stuList!!.isEmpty()) {
            for (item in stuList!!) {
                // The list name wins; the user's name fills in only when it is empty. Student and
                // account ids fall back to "" when their objects are missing.
                var name = item.getUserName() ?: ""
                val status = item.getSignStatus()
                val newFiveStar = item.getNewFiveStar()
                var studentsId = ""
                val user = item.getUser()
                if (user != null) {
                    val userName = user.getName() ?: ""
                    if (name.length == 0) {
                        name = userName
                    }
                    studentsId = user.getId() ?: ""
                }
                var accId = ""
                val account = item.getAccount()
                if (account != null) {
                    accId = account.getAccountId() ?: ""
                }
                val nModel = MsgPostHWStuModel()
                nModel.setStudentsName(name)
                nModel.setStudentsId(studentsId)
                nModel.setAccountId(accId)
                nModel.setStatus(status)
                nModel.setNewFiveStar(newFiveStar)
                // Students whose sign status is 3 are left out of StudentsComments.
                if (status != 3) {
                    comments.add(nModel)
                }
            }
        }
        val params = LinkedHashMap<String, Any>()
        params.put("ClassId", classId)
        params.put("ClassTableId", classTableId)
        // This first TeacherId is always replaced below. A LinkedHashMap keeps the key's first
        // position, so only the value changes: dkTeacherId when isDK is set, teacherId otherwise.
        params.put("TeacherId", teacherId)
        params.put("StudentsComments", comments)
        params.put("CpId", cpId)
        params.put("LessonType", "app")
        if (isDK) {
            params.put("TeacherId", dkTeacherId)
            params.put("ReplaceReason", dkReason)
        } else {
            params.put("TeacherId", teacherId)
        }
        // The start and end times go out even when isDK is false, as 0 if the extras were missing.
        params.put("StartClassTime", dkStartTime)
        params.put("EndClassTime", dkEndTime)
        ApiClient.instance.classEnd(params,
            { model ->
                cancelProgress()
                if (model.code == 0) {
                    sendHomeWork()
                } else {
                    ToastUtils.show(model.message)
                }
            },
            { code, error ->
                cancelProgress()
                ToastUtils.show(error)
            })
    }

    /**
     * Sends the buckets filled by the last collectSelectedHomeWork call; the guard repeats that
     * call's rule that plain homework must be present.
     */
    private fun sendHomeWork() {
        if (homeWorkIds.isEmpty()) {
            val packHomeworkTip10 = mContext.getString(R.string.pack_homework_tip10)
            ToastUtils.showWarning(packHomeworkTip10)
            return
        }
        showProgress(false)
        // The pack name sent comes from the picker's list at the selected index, not from the
        // PackName extra; this local shadows that field.
        val packName = packNames.get(selectedCourseIndex)
        val sendMethod = if (isEndClass) "app" else "group"

        val body = LinkedHashMap<String, Any>()
        body.put("ClassId", classId)
        body.put("PackId", packId)
        body.put("ClassHour", classHour)
        body.put("PackNumber", packNum)
        body.put("StudyContent", studyContent)
        body.put("PackName", packName)
        body.put("TeacherId", teacherId)
        body.put("Status", 1)
        body.put("SendMethods", sendMethod)
        // All six buckets are sent, empty ones included.
        body.put("HomeWorkJsonIds", homeWorkIds)
        body.put("HomeVideoJsonIds", homeVideoIds)
        body.put("VipHomeWorkJsonIds", vipHomeWorkIds)
        body.put("VipVideoJsonIds", vipVideoIds)
        body.put("AudioPracticeArr", audioPracticeArr)
        body.put("VipAudioPracticeArr", vipAudioPracticeArr)

        ApiClient.instance.assignHomeWork(body,
            { model ->
                cancelProgress()
                if (model.code == 0) {
                    showSendSuccessDialog()
                } else {
                    ToastUtils.show(model.message)
                }
            },
            { code, error ->
                cancelProgress()
                ToastUtils.show(error)
            })
    }

    /**
     * The dialog offers one option and cannot be cancelled, so leaving goes through
     * EndClassDialogListener, which finishes the activity.
     */
    private fun showSendSuccessDialog() {
        val packHomeworkTip5 = mContext.getString(R.string.s_pla_diag_tip)
        val parsed_tips = mContext.getString(R.string.base_complete)

        val dialog = ConfirmDialog(this)
        dialog.setIconRes(R.drawable.yuan_yixuan)
        dialog.setMessage(packHomeworkTip5)
        dialog.setGravity(Gravity.CENTER)
        dialog.setCancelable(false)

        val options: ArrayList<String> = ArrayList()
        val actions: ArrayList<Int> = ArrayList()
        options.add(parsed_tips)
        actions.add(0)
        dialog.setOptions(options, actions)
        dialog.setOnOptionClickListener(EndClassDialogListener(parsed_tips, this))

        dialog.show()
    }

    /**
     * Fetches the courses this school, category and teacher can use. Both callbacks end in
     * buildCourseOptions, which clears the loading flag and the progress indicator.
     */
    private fun loadCourseSchoolList() {
        if (loadingCourses) {
            return
        }
        loadingCourses = true
        showProgress(false)
        CourseListRepository.setListener(object : ListCallback {
            override fun onSuccess(
                allResult: List<CourseSchoolCanUseList.ListBean>,
                useResult: List<CourseSchoolCanUseList.ListBean>
            ) {
                // Only the usable list is kept; the full list is ignored.
                courseList = useResult
                buildCourseOptions()
            }

            // On error the options are rebuilt from whatever courseList already holds, so a first
            // failure shows the no-data view.
            override fun onError(failMsg: String) {
                buildCourseOptions()
                if (failMsg.length > 0) {
                    ToastUtils.show(failMsg)
                }
            }
        }).withParams(schoolId, category, teacherId)
    }

    /**
     * Rebuilds the parallel picker lists from courseList and selects the intent's pack, hour and
     * lesson where they match. Example: courses [A with no hours, B, C whose packId matches] give
     * useCourseList [B, C] and selectedCourseIndex 1. If C's hours have ids [2, 3], classHour is 3
     * and packNum is 2, then selectedHourIndex is 1 and selectedLessonIndex is 1.
     */
    private fun buildCourseOptions() {
        loadingCourses = false
        cancelProgress()
        if (courseList == null || courseList!!.isEmpty()) {
            llContent.setVisibility(View.GONE)
            noDataV.setVisibility(View.VISIBLE)
            return
        }
        llContent.setVisibility(View.VISIBLE)
        noDataV.setVisibility(View.GONE)
        if (!useCourseList.isEmpty()) {
            useCourseList.clear()
        }
        if (!packNames.isEmpty()) {
            packNames.clear()
        }
        if (!hourNames.isEmpty()) {
            hourNames.clear()
        }
        if (!hourContents.isEmpty()) {
            hourContents.clear()
        }
        if (!hourIds.isEmpty()) {
            hourIds.clear()
        }
        // j counts down from the size while i counts up from 0, so i visits each course index
        // once.
        var i = 0
        val cC = courseList!!.size
        var j = cC
        while (j > 0) {
            val item = courseList!!.get(i)
            val pack_id = item.packId ?: ""
            val pack_name = item.name ?: ""
            val hour_ids: ArrayList<Int> = ArrayList()
            val hour_names: ArrayList<String> = ArrayList()
            val hour_contents: ArrayList<List<String>> = ArrayList()
            val classHourArr = item.classHourArr ?: ""
            if (classHourArr.length > 0) {
                useCourseList.add(item)

                var currentPack = false
                if (pack_id.length > 0) {
                    if (packId == pack_id) {
                        // The index is taken in useCourseList, not courseList, because skipped
                        // courses do not count.
                        selectedCourseIndex = useCourseList.size - 1
                        currentPack = true
                    }
                }
                packNames.add(pack_name)

                // classHourArr holds a JSON array of objects with hourId and hourName; optInt
                // gives 0 for a missing id, and such an hour gets an empty lesson list.
                val hourArray: JSONArray = JSONArray(classHourArr)
                var hA = 0
                val ahC = hourArray.length()
                var jj = ahC
                while (jj > 0) {
                    val hourItem: JSONObject =
                        hourArray.optJSONObject(hA)
                    val hour_id = hourItem.optInt("hourId")
                    val hour_name = hourItem.optString("hourName")
                    hour_ids.add(hour_id)
                    hour_names.add(hour_name)
                    if (currentPack) {
                        if (classHour > 0) {
                            if (classHour == hour_id) {
                                selectedHourIndex = hA
                            }
                        }
                    }
                    val content: ArrayList<String> = ArrayList()
                    // An hour gets as many lesson labels as its hourId, numbered from 1: hourId 4
                    // gives labels for lessons 1 to 4.
                    if (hour_id > 0) {
                        var ii = 0
                        var cc = hour_id
                        while (cc > 0) {
                            val lessonStr = "第" + (ii + 1) + "课"
                            content.add(lessonStr)
                            if (currentPack && classHour == hour_id) {
                                // This runs only for the hour matched by classHour.
                                // selectedLessonIndex becomes packNum - 1 when that hour has at
                                // least packNum lessons.
                                if (packNum > 0) {
                                    if (packNum == ii + 1) {
                                        selectedLessonIndex = ii
                                    }
                                }
                            }
                            cc--
                            ii++
                        }
                    }
                    hour_contents.add(content)
                    hA++
                    jj--
                }
                hourIds.add(hour_ids)
                hourNames.add(hour_names)
                hourContents.add(hour_contents)
            }
            i++
            j--
        }
        // Courses were returned, but none had hours, so the empty state is shown as well.
        if (useCourseList.isEmpty()) {
            llContent.setVisibility(View.GONE)
            noDataV.setVisibility(View.VISIBLE)
            return
        }
        updateCourseText()
    }

    /**
     * Turns the three indices into request values and reloads homework. Example: hourIds[course] =
     * [5, 8], selectedHourIndex 1 and selectedLessonIndex 2 give classHour 8 and packNum 3. The
     * label reads pack name, hour name in brackets, then the lesson label.
     */
    private fun updateCourseText() {
        val item = useCourseList.get(selectedCourseIndex)
        val pack_id = item.packId ?: ""
        packId = pack_id
        classHour = hourIds.get(selectedCourseIndex).get(selectedHourIndex)
        packNum = selectedLessonIndex + 1
        val text =
            packNames.get(selectedCourseIndex) + "(" + hourNames.get(selectedCourseIndex)
                .get(selectedHourIndex) + ") " +
                    hourContents.get(selectedCourseIndex).get(selectedHourIndex)
                        .get(selectedLessonIndex)
        tvCourse.setText(text)

        loadHomeWork()
    }

    /**
     * Shows a linked three-wheel picker over the parallel lists. The builder callback stores the
     * three indices and calls updateCourseText, which reloads the homework.
     */
    private fun showCoursePicker() {
        val lazy = ParamsUtil.lazyInstance
        val picker: com.library_picker_view.picker.view.OptionsPickerView<Any> =
            com.library_picker_view.picker.builder.OptionsPickerBuilder(this) { options1, option2, options3, v ->
                selectedCourseIndex = options1
                selectedHourIndex = option2
                selectedLessonIndex = options3
                updateCourseText()
            }
                .setTextColorCenter(0xFF505050.toInt())
                .setTextColorOut(0xFF9B9BA5.toInt())
                .setContentTextSize(14)
                .setCyclic(false)
                .setGravity(Gravity.CENTER)
                .setOutSideColor(0xCCEDEBF2.toInt())
                .setDividerColor(0xFFF1F1F1.toInt())
                .setLineSpacingMultiplier(2f)
                .build()
        // Restyles the picker layout: a centred card 740 scaled units wide with rounded corners, a
        // bold title inserted at index 0, and a confirm button at index 2.
        picker.setLayoutRes(com.valtarex.R.layout.pickerview_custom_single_simple) { v ->
            val ll_root = v.findViewById<View>(com.valtarex.R.id.ll_root) as LinearLayout
            val rlp_root = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
            rlp_root.width = lazy.getWidthPx(740f)
            ll_root.setLayoutParams(rlp_root)
            val root_radius = GradientDrawable()
            root_radius.setColor(Color.WHITE)
            root_radius.setCornerRadius(lazy.scaleWidth(12f))
            ll_root.setBackground(root_radius)
            val padV = lazy.getHeightPx(60f)
            val padH = lazy.getWidthPx(5f)
            ll_root.setPadding(padH, padV, padH, padV)
            ll_root.setPaddingRelative(padH, padV, padH, padV)

            val optionLay = v.findViewById<View>(com.valtarex.R.id.optionspicker) as LinearLayout
            val olp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            optionLay.setLayoutParams(olp)
            optionLay.weightSum = 1f
            optionLay.orientation = LinearLayout.HORIZONTAL

            // Wheel weights 0.6, 0.2 and 0.2 give the pack names most of the width and split the
            // rest between hour and lesson.
            val wv1 = v.findViewById<View>(com.valtarex.R.id.options1) as WheelView
            val alp1 = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            alp1.weight = 0.6f
            wv1.setLayoutParams(alp1)

            val wv2 = v.findViewById<View>(com.valtarex.R.id.options2) as WheelView
            val alp2 = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            alp2.weight = 0.2f
            wv2.setLayoutParams(alp2)

            val wv3 = v.findViewById<View>(com.valtarex.R.id.options3) as WheelView
            val alp3 = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            alp3.weight = 0.2f
            wv3.setLayoutParams(alp3)

            val tv_tips = AppCompatTextView(mContext)
            lazy.applyLayoutParams(
                lazy.typeLinear,
                tv_tips,
                lazy.wrapContent,
                lazy.wrapContent,
                lazy.undefinedValue,
                lazy.undefinedValue,
                lazy.undefinedValue,
                lazy.getHeightPx(60f)
            )
            lazy.setScaledTextStyle(tv_tips, 0xFF505050.toInt(), 34f)
            tv_tips.setSingleLine(true)
            tv_tips.setMaxLines(1)
            tv_tips.setText(mContext.getString(R.string.hw_select_pack))
            tv_tips.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
            ll_root.addView(tv_tips, 0)

            val tv_sure = AppCompatTextView(this)
            lazy.applyDefaultLayoutParams(
                lazy.typeLinear,
                tv_sure,
                lazy.getWidthPx(300f),
                lazy.getHeightPx(68f),
                lazy.undefinedValue,
                lazy.getHeightPx(60f)
            )
            lazy.setScaledTextStyle(tv_sure, Color.WHITE, 36f)
            tv_sure.setSingleLine(true)
            tv_sure.setMaxLines(1)
            tv_sure.setText(mContext.getString(R.string.base_complete))
            val tv_sure_radius = GradientDrawable()
            tv_sure_radius.setColor(0xFF868FBF.toInt())
            tv_sure_radius.setCornerRadius(lazy.scaleWidth(8f))
            tv_sure.setBackground(tv_sure_radius)
            tv_sure.setGravity(Gravity.CENTER)
            ll_root.addView(tv_sure, 2)
            // returnData hands the current wheel positions to the builder callback above before
            // the picker closes.
            tv_sure.setOnClickListener { v ->
                picker.returnData()
                picker.dismiss()
            }
        }
        // The three levels line up because buildCourseOptions appended to them together: packs,
        // then hours per pack, then lessons per hour.
        picker.setPicker(packNames, hourNames, hourContents)
        picker.setSelectOptions(selectedCourseIndex, selectedHourIndex, selectedLessonIndex)
        picker.show()
    }

    /**
     * Finishes the activity only when the clicked option's text equals the success label; it first
     * posts the "EB_EndClassFinish" string on the default EventBus.
     */
    private class EndClassDialogListener(
        private val successText: String,
        private val act: SClassCourseHWAct
    ) : OnOptionClickListener {
        override fun onOptionClick(view: View, optionText: String, dialog: ConfirmDialog) {
            if (optionText == successText) {
                EventBus.getDefault().post("EB_EndClassFinish")
                act.finish()
            }
        }
    }
}
