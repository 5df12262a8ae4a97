/*
 * Shows one class's detail for today's course on a screen built entirely in code, lets the user
 * start the lesson on the phone or through a scanned device, and hands off to other routes for the
 * timetable, the group chat, courseware and finishing the class. createContentView stacks five
 * sections inside a scroll view and keeps their widgets in lateinit fields. initLoadingData reads
 * the class id from the intent. initData then calls loadClassDetail, which fills the fields
 * through bindClassDetail and chains loadStuList and, when a timetable id exists,
 * loadAuditionStuList. The ids, names and courseware numbers stored by bindClassDetail are what
 * onClick and openScanStartClass put into route extras, so those routes carry empty strings and
 * zeros until the detail request has succeeded. While resumed, the screen listens for IM messages
 * that trigger a student reload, and an EventBus string event closes it.
 */
package com.melnodex.modulestu

import android.graphics.Color
import android.os.Build
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.telrano.module_im.chat.IMManager
import com.telrano.module_im.models.MsgChatItemModel
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.image.ImageLoader2
import com.valtarex.model.NewClassDetailModel
import com.valtarex.model.SNoClassStuListModel
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.GsonTypeAdapter
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.viewd.OptionDialog3
import com.melnodex.modulestu.adpters.SClassClubConsultantAdp
import com.melnodex.modulestu.adpters.TodayCourseStuAdp
import com.melnodex.modulestu.api.EducationApi
import com.dorlelor.utils.common.DeviceUtil
import com.melnodex.modulestu.models.SMsgStuInSchoolModel
import com.melnodex.modulestu.utils.GsonParser
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.tencent.imsdk.v2.V2TIMMessage
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.permission.PermissionHelper
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Route target that reads the ClassId and ClassCurrent extras, plus an optional backHome flag that
 * closes it at once. The activity is its own click listener, so onClick tells apart each
 * registered widget by comparing identities. Every widget field must be built by createContentView
 * before onReady or bindClassDetail touches it, because reading an unassigned lateinit property
 * throws.
 */
@Route(path = "/stu/ClassTodayCourse")
class SClassDetailFromTodayCourseActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned only in createStuInfoLayout. The other builders use their own local ParamsUtil, so
     * this field stays unassigned until that builder has run.
     */
    private lateinit var pu: ParamsUtil
    /**
     * Like pu, this is assigned only in createStuInfoLayout; the other builders fetch their own
     * local CreateViewUtil instance.
     */
    private lateinit var cvu: CreateViewUtil
    /**
     * Built in initLoadingData with a GsonTypeAdapter registered for Map<String, Any>. onClick
     * uses it to serialise the adapter's student rows for the finish route, so it must exist
     * before the finish button is tapped.
     */
    private lateinit var mGSon: Gson

    /**
     * Keeps loadClassDetail from running twice at once. It is set true there and cleared by a
     * failed detail request, by either student-list callback, or by a successful audition-list
     * response.
     */
    private var isLoading = false
    /**
     * Copied from the backHome extra. A value of 1 makes initLoadingData call finish, and any
     * nonzero value keeps initData from loading the class detail.
     */
    private var backHome = 0

    /**
     * Vertical root returned by createContentView: the title bar first, then the nested scroll
     * view that holds every section.
     */
    private lateinit var rootV: LinearLayout

    // 班级信息控件
    private lateinit var svRoot: BaseLinearLayout
    /**
     * Cover image. Its hashCode is used as its view id so that the corner tag and the three text
     * lines can anchor to it with RelativeLayout rules.
     */
    private lateinit var ivClassGroupIcon: AppCompatImageView
    private lateinit var tvClassName: AppCompatTextView
    private lateinit var tvCourseType: AppCompatTextView
    /**
     * Shows the class code from the detail response.
     */
    private lateinit var tvClassNum: AppCompatTextView
    /**
     * Shows the formatted school name followed by the classroom name of the next lesson.
     */
    private lateinit var tvClassRoom: AppCompatTextView
    /**
     * Shows the next lesson time, or a no-schedule notice, and is also the tap target that opens
     * the timetable route.
     */
    private lateinit var tvClassTime: AppCompatTextView
    /**
     * Top-right icon that opens the class group chat route, using classId as the group id.
     */
    private lateinit var ivClassChat: AppCompatImageView
    /**
     * Shows courseware progress text, which bindClassDetail picks from the used count and whether
     * a pack id exists.
     */
    private lateinit var tvCourseInfo: AppCompatTextView

    // 教师信息控件
    private lateinit var rlTeacherInfo: BaseRelativeLayout
    /**
     * Teacher avatar. Its id is taken from its hashCode so the name and school lines can sit to
     * its right.
     */
    private lateinit var ivTeacherIcon: AppCompatImageView
    private lateinit var tvTeacherName: AppCompatTextView
    private lateinit var tvTeacherSchool: AppCompatTextView

    // 班主任控件
    private lateinit var rlClassDirector: RelativeLayout
    private lateinit var ivClassDirectorIcon: AppCompatImageView
    private lateinit var tvClassDirectorName: AppCompatTextView
    /**
     * Thin cream divider placed between the class director row and the consultant list.
     */
    private lateinit var vTeachInfoSplitLine: View
    private lateinit var rvConsultant: RecyclerView
    /**
     * Receives the consultant array and the teacher id from bindClassDetail.
     */
    private lateinit var adpConsultant: SClassClubConsultantAdp

    //开始上课控件
    private lateinit var llClassBegin: LinearLayout
    /**
     * Opens a confirmation dialog first; the start-class request is sent only from that dialog's
     * phone option.
     */
    private lateinit var btnBeginPhone: AppCompatTextView
    /**
     * Starts the camera permission check, which leads on to the scan route.
     */
    private lateinit var btnBeginTV: AppCompatTextView
    /**
     * Row shown once the lesson is running. It holds the status text, the elapsed-time chronometer
     * and the finish button. This row and llClassBegin are always toggled as a pair, so only one
     * of them shows at a time.
     */
    private lateinit var rlStartTime: BaseRelativeLayout
    private lateinit var tvStartType: AppCompatTextView
    /**
     * Counts up from its base. bindClassDetail and requestStartClass set the base so that the
     * display shows the time since the lesson began.
     */
    private lateinit var cTimekeeping: Chronometer
    /**
     * Opens the classroom-performance route, carrying the student list and the lesson data.
     */
    private lateinit var btnFinishClass: AppCompatTextView

    // 查看可用课件
    private lateinit var rlLookCourse: RelativeLayout

    //学员列表控件
    private lateinit var tvStuTab: AppCompatTextView
    private lateinit var btnLookHW: AppCompatTextView
    private lateinit var rvStu: RecyclerView
    /**
     * Holds the class students merged with the audition students. Its data is serialised for the
     * finish route, its backupCount decides whether a phone start is allowed, and its itemCount
     * feeds the tab title.
     */
    private lateinit var stuAdp: TodayCourseStuAdp
    /**
     * Centred text row under the student list. It is created with empty text.
     */
    private lateinit var tvStuRecord: AppCompatTextView

    private var classId = ""//班级ID
    private var classCurrent = 0 //班级当前状态
    private var className = ""
    private var category = ""//课程类目
    private var courseType = ""//课程类型
    private var courseId = ""//课程ID
    private var courseSubName = ""//课程名字
    private var schoolId = ""//校区ID
    private var schoolName = ""//校区名字
    private var mechanismNickName = ""//机构名称
    private var classTableId = ""//课表ID
    private var teacherId = ""//老师ID
    private var teacherName = ""//老师名字
    private var classDirectorId = ""//班主任ID
    private var classDirectorName = ""//班主任名字
    private var cpId = ""//CP课程ID
    private var packId = ""//课件包ID
    private var packName = ""//课件包名字
    private var classHour = 0 //课件课时数
    private var packNum = 0 //课件课时位置
    private var surplusNum = 0 //剩余可用人数
    /**
     * Copied from nextClassTime.startTime, together with pkEndTime below, and forwarded unchanged
     * to the finish route.
     */
    private var pkStartTime: Long = 0//开始时间
    private var pkEndTime: Long = 0 //结束时间

    /**
     * Device id plus this instance's hashCode; for example, device "abc" and hash 12345 give
     * "abc_12345". onResume registers the IM listener under this key and onPause removes it by the
     * same key, so each activity instance uses its own key.
     */
    private var listenerKey: String = ""

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Shows the start buttons and hides the timer row, then attaches the click listeners.
     * INVISIBLE still reserves the row's space, unlike the GONE used elsewhere. bindClassDetail
     * may swap the two rows later if the lesson is already running.
     */
    override fun onReady() {
        llClassBegin.visibility = View.VISIBLE
        rlStartTime.visibility = View.INVISIBLE
        bindClickListeners()
    }

    /**
     * Loads only when backHome is 0, so a screen opened just to close itself sends no request.
     */
    override fun initData() {
        if (backHome == 0) {
            loadClassDetail()
        }
    }

    /**
     * Builds the whole tree in code. svRoot is a vertical LinearLayout, so the order of the
     * section builders below is the order on screen: class info, teachers, start/finish,
     * courseware, students.
     */
    override fun createContentView(): View {
        val pu = ParamsUtil.getLazyInstance()
        val cvu = CreateViewUtil.getInstance()
        // One rule map is handed to both addClassInfoLayout and addTchInfoLayout. Each of them
        // writes RelativeLayout rules into it before a setRelativeParams call.
        val viewMap = HashMap<Int, Int>()

        rootV = cvu.createVerticalLayout(activityContext)
        // Fixed once per instance here and reused by onResume and onPause, so adding and removing
        // the IM listener always use the same key.
        listenerKey = DeviceUtil.getDeviceId() + "_" + hashCode()
        val headLayout = CommonTitleLayout(activityContext)
        headLayout.showLine()
        headLayout.titleTv.text = activityContext.getString(R.string.class_str_today)
        val headView = cvu.createTitledLayout(activityContext, headLayout)
        rootV.addView(headView)

        // The page scrolls as a single unit. The two RecyclerViews inside it turn off their own
        // vertical scrolling so they lay out every row.
        val scrollView = NestedScrollView(activityContext)
        pu.setParams(pu.getTypeLinear(), scrollView, pu.getMatchParent(), pu.getMatchParent(), pu.getUndefinedValue(), pu.getUndefinedValue())
        rootV.addView(scrollView)
        // svRoot gets frame-type params because its parent, NestedScrollView, is a FrameLayout.
        svRoot = BaseLinearLayout(activityContext)
        svRoot.orientation = LinearLayout.VERTICAL
        pu.setParams(pu.getTypeFrame(), svRoot, pu.getMatchParent(), pu.getMatchParent(), pu.getUndefinedValue(), pu.getUndefinedValue())
        scrollView.addView(svRoot)
        // 将班级信息部分加入到RootView内
        addClassInfoLayout(pu, viewMap, svRoot)
        //将教师信息列表加入到rootView内
        addTchInfoLayout(pu, viewMap, svRoot)
        //添加上课/下课按钮
        addStartClassLayout()
        //添加查看可以课件按钮
        addLookCourseLayout()
        // 添加学生列表
        createStuInfoLayout()

        return rootV
    }

    /**
     * Registers with EventBus so onMessageEvent can close the screen; onDestroy unregisters. When
     * backHome is 1, finish is called, but the method carries on, so classId and classCurrent are
     * still read.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        EventBus.getDefault().register(this)
        // The Map<String, Any> adapter only affects values of that exact type; the student rows
        // are serialised by Gson's default reflection otherwise.
        mGSon = GsonBuilder()
            .registerTypeAdapter(object : TypeToken<Map<String, Any>>() {}.type, GsonTypeAdapter())
            .create()
        val intent = this.intent
        if (intent != null) {
            backHome = intent.getIntExtra("backHome", 0)
            Logger.info("是否需要直接结束当前内容")
            if (backHome == 1) {
                finish()
            }
            // A missing extra becomes an empty string. The chat and timetable taps check for that
            // before they navigate.
            classId = intent.getStringExtra("ClassId") ?: ""
            classCurrent = intent.getIntExtra("ClassCurrent", 0)
        }
    }

    /**
     *
     *添加头部班级信息
     *
     */
    private fun addClassInfoLayout(
        pu: ParamsUtil,
        viewMap: HashMap<Int, Int>,
        rootLayout: BaseLinearLayout
    ) {
        val cvu = CreateViewUtil.getInstance()
        // White block with a minimum height. The cover sits at the left, and the texts are placed
        // by fixed top margins of 30, 80, 124, 171, 226 and 279 design units rather than by
        // chaining each line below the previous one.
        val topInfoLayout = RelativeLayout(activityContext)
        pu.setParams(
            pu.getTypeLinear(), topInfoLayout, pu.getMatchParent(),
            pu.getWrapContent(),
            pu.getUndefinedValue(), pu.getUndefinedValue()
        )
        topInfoLayout.setBackgroundColor(Color.WHITE)
        rootLayout.addView(topInfoLayout)
        // 班级封面图标
        ivClassGroupIcon = AppCompatImageView(activityContext)
        // The hashCode is used as the id so that later RelativeLayout rules can refer to this
        // view.
        ivClassGroupIcon.id = ivClassGroupIcon.hashCode()
        pu.setParams(
            pu.getTypeRelative(), ivClassGroupIcon,
            pu.scaleHeight(100f).toInt(), pu.scaleHeight(100f).toInt(),
            pu.getWidthPx(30f), pu.getHeightPx(40f)
        )
        ivClassGroupIcon.scaleType = ImageView.ScaleType.CENTER_CROP
        ivClassGroupIcon.setImageResource(R.drawable.zhanwei_yuan_duo)
        topInfoLayout.addView(ivClassGroupIcon)
        topInfoLayout.minimumHeight = pu.getHeightPx(301f)

        val ivClassGroupTag = AppCompatImageView(activityContext)
        // Aligning the tag's bottom and right edges with the cover places it over the cover's
        // lower-right corner.
        viewMap[RelativeLayout.ALIGN_BOTTOM] = ivClassGroupIcon.id
        viewMap[RelativeLayout.ALIGN_RIGHT] = ivClassGroupIcon.id
        pu.setRelativeSizeRules(
            ivClassGroupTag, pu.scaleHeight(34f).toInt(),
            pu.scaleHeight(34f).toInt(), viewMap
        )
        ivClassGroupTag.scaleType = ImageView.ScaleType.FIT_CENTER
        ivClassGroupTag.setImageResource(R.drawable.class_jiaobiao_ban)
        topInfoLayout.addView(ivClassGroupTag)
        // 围观按钮
        ivClassChat = AppCompatImageView(activityContext)
        ivClassChat.id = ivClassChat.hashCode()
        // Both the end rule and the right rule are set, so the icon sits at the trailing edge
        // whether or not the layout resolves start and end rules.
        viewMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        viewMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        val ivChatWidth = pu.scaleHeight(41f).toInt()
        // Height is the width times a fixed factor, truncated; a width of 100 px gives 86 px.
        val ivChatHeight = (ivChatWidth * 0.86206895f).toInt()
        pu.setRelativeParams(
            ivClassChat, ivChatWidth, ivChatHeight,
            pu.getUndefinedValue(), pu.getHeightPx(45f),
            pu.getWidthPx(30f), pu.getUndefinedValue(), viewMap
        )

        ivClassChat.scaleType = ImageView.ScaleType.FIT_CENTER
        ivClassChat.setImageResource(R.drawable.dd_stu_siliao)
        topInfoLayout.addView(ivClassChat)
        // 班级名称
        tvClassName = cvu.createTextView(
            activityContext, ThemeColors.colorBlue
            , pu.scaleHeight(34f), ellipsize = TextUtils.TruncateAt.END
        )
        // Name, course type and class code all sit to the right of the cover. Only their top
        // margins of 30, 80 and 124 separate them.
        viewMap[RelativeLayout.RIGHT_OF] = ivClassGroupIcon.id
        viewMap[RelativeLayout.END_OF] = ivClassGroupIcon.id
        pu.setRelativeParams(
            tvClassName, pu.getWrapContent(), pu.getWrapContent(),
            pu.getWidthPx(30f), pu.getHeightPx(30f), pu.getWidthPx(30f),
            pu.getUndefinedValue(), viewMap
        )
        tvClassName.setPadding(0, 0, 0, 0)
        tvClassName.setPaddingRelative(0, 0, 0, 0)
        tvClassName.includeFontPadding = false
        topInfoLayout.addView(tvClassName)
        // 课程类型
        tvCourseType = cvu.createTextView(
            activityContext, ThemeColors.colorBlue, pu.scaleHeight(28f),
            ellipsize = TextUtils.TruncateAt.MIDDLE
        )
        viewMap[RelativeLayout.RIGHT_OF] = ivClassGroupIcon.id
        viewMap[RelativeLayout.END_OF] = ivClassGroupIcon.id
        pu.setRelativeParams(
            tvCourseType, pu.getWrapContent(), pu.getWrapContent(),
            pu.getWidthPx(30f), pu.getHeightPx(80f), pu.getHeightPx(30f),
            pu.getUndefinedValue(), viewMap
        )
        tvCourseType.setPadding(0, 0, 0, 0)
        tvCourseType.setPaddingRelative(0, 0, 0, 0)
        tvCourseType.includeFontPadding = false
        topInfoLayout.addView(tvCourseType)
        // 编号
        tvClassNum = cvu.createTextView(
            activityContext,
            Color.LTGRAY,
            pu.scaleHeight(24f),
            ellipsize = TextUtils.TruncateAt.END
        )
        viewMap[RelativeLayout.RIGHT_OF] = ivClassGroupIcon.id
        viewMap[RelativeLayout.END_OF] = ivClassGroupIcon.id
        pu.setRelativeParams(
            tvClassNum, pu.getWrapContent(), pu.getWrapContent(),
            pu.getWidthPx(30f), pu.getHeightPx(124f), pu.getHeightPx(30f),
            pu.getUndefinedValue(), viewMap
        )
        tvClassNum.setPadding(0, 0, 0, 0)
        tvClassNum.setPaddingRelative(0, 0, 0, 0)
        tvClassNum.includeFontPadding = false
        topInfoLayout.addView(tvClassNum)
        // 教室信息
        tvClassRoom = cvu.createTextView(
            activityContext,
            0xFF505050.toInt(),
            pu.scaleHeight(28f),
            ellipsize = TextUtils.TruncateAt.END
        )
        // The classroom, course info and time rows have no anchor rule. They span the block's full
        // width between the side margins, below the cover, at top margins of 171, 226 and 279.
        pu.setParamsWithMargin(
            pu.getTypeRelative(), tvClassRoom, pu.getMatchParent(), pu.getWrapContent(),
            pu.getWidthPx(30f), pu.getHeightPx(171f),
            pu.getWidthPx(30f), pu.getUndefinedValue()
        )
        tvClassRoom.setPadding(0, 0, 0, 0)
        tvClassRoom.setPaddingRelative(0, 0, 0, 0)
        tvClassRoom.includeFontPadding = false
        topInfoLayout.addView(tvClassRoom)
        // 课程信息
        tvCourseInfo = cvu.createTextView(
            activityContext, ThemeColors.colorSlate,
            pu.scaleHeight(28f), ellipsize = TextUtils.TruncateAt.END
        )
        pu.setParamsWithMargin(
            pu.getTypeRelative(), tvCourseInfo, pu.getMatchParent(), pu.getWrapContent(),
            pu.getWidthPx(30f), pu.getHeightPx(226f),
            pu.getWidthPx(30f), pu.getUndefinedValue()
        )
        tvCourseInfo.setPadding(0, 0, 0, 0)
        tvCourseInfo.setPaddingRelative(0, 0, 0, 0)
        tvCourseInfo.includeFontPadding = false
        topInfoLayout.addView(tvCourseInfo)
        // 时间
        tvClassTime = cvu.createTextView(
            activityContext, ThemeColors.colorSlate,
            pu.scaleHeight(28f), ellipsize = TextUtils.TruncateAt.END
        )
        pu.setParamsWithMargin(
            pu.getTypeRelative(), tvClassTime, pu.getMatchParent(), pu.getWrapContent(),
            pu.getWidthPx(30f), pu.getHeightPx(279f),
            pu.getWidthPx(25f), pu.getUndefinedValue()
        )
        tvClassTime.setPadding(0, 0, 0, 0)
        tvClassTime.setPaddingRelative(0, 0, 0, 0)
        tvClassTime.includeFontPadding = false
        topInfoLayout.addView(tvClassTime)
        //右侧性小箭头提示
        val tips = AppCompatImageView(activityContext)
        // The arrow's top margin of 281 lines it up with the time row at 279, marking that row as
        // tappable.
        viewMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        viewMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        pu.setRelativeParams(
            tips, pu.getHeightPx(26f), pu.getHeightPx(26f), pu.getUndefinedValue()
            , pu.getHeightPx(281f), pu.getWidthPx(30f), pu.getUndefinedValue(), viewMap
        )
        tips.setImageResource(R.drawable.to_right_arrow)
        topInfoLayout.addView(tips)
    }

    /**
     * 第二部分   教师信息
     */
    private fun addTchInfoLayout(
        pu: ParamsUtil,
        viewMap: HashMap<Int, Int>,
        rootLayout: BaseLinearLayout
    ) {
        // Vertical white container holding the teacher row, the class director row, a divider and
        // the consultant list, in that order.
        val teacherInfoLayout = BaseLinearLayout(activityContext)
        pu.setParams(
            pu.getTypeLinear(), teacherInfoLayout, pu.getMatchParent(),
            pu.getWrapContent(), pu.getUndefinedValue(), pu.getUndefinedValue()
        )
        teacherInfoLayout.orientation = LinearLayout.VERTICAL
        teacherInfoLayout.gravity = Gravity.CENTER_VERTICAL
        teacherInfoLayout.setBackgroundColor(Color.WHITE)
        rootLayout.addView(teacherInfoLayout)
        //开始教师信息
        rlTeacherInfo = BaseRelativeLayout(activityContext)
        // Fixed 160-unit-high row. The avatar is at the left and the name and school text are
        // anchored to its right.
        rlTeacherInfo.id = rlTeacherInfo.hashCode()
        pu.setParams(pu.getTypeLinear(), rlTeacherInfo, pu.getMatchParent(), pu.getHeightPx(160f), pu.getUndefinedValue(), pu.getUndefinedValue())
        teacherInfoLayout.addView(rlTeacherInfo)

        ivTeacherIcon = AppCompatImageView(activityContext)
        ivTeacherIcon.id = ivTeacherIcon.hashCode()
        pu.setParams(pu.getTypeRelative(), ivTeacherIcon, pu.getHeightPx(100f), pu.getHeightPx(100f), pu.getWidthPx(30f), pu.getHeightPx(30f))
        ivTeacherIcon.scaleType = ImageView.ScaleType.CENTER_CROP
        rlTeacherInfo.addView(ivTeacherIcon)

        tvTeacherName = AppCompatTextView(activityContext)
        tvTeacherName.id = tvTeacherName.hashCode()
        // The name lines up with the avatar's top, and the school text goes below the name through
        // the BELOW rule.
        viewMap[RelativeLayout.ALIGN_TOP] = ivTeacherIcon.id
        viewMap[RelativeLayout.RIGHT_OF] = ivTeacherIcon.id
        viewMap[RelativeLayout.END_OF] = ivTeacherIcon.id
        pu.setRelativeParams(tvTeacherName, pu.getWrapContent(), pu.getWrapContent(), pu.getWidthPx(20f)
            , pu.getUndefinedValue(), pu.getUndefinedValue(), pu.getUndefinedValue(), viewMap)
        tvTeacherName.setTextSize(TypedValue.COMPLEX_UNIT_PX, pu.scaleHeight(34f))
        tvTeacherName.setTextColor(ThemeColors.colorBlue)
        rlTeacherInfo.addView(tvTeacherName)

        tvTeacherSchool = AppCompatTextView(activityContext)
        tvTeacherSchool.id = tvTeacherSchool.hashCode()
        viewMap[RelativeLayout.BELOW] = tvTeacherName.id
        viewMap[RelativeLayout.RIGHT_OF] = ivTeacherIcon.id
        viewMap[RelativeLayout.END_OF] = ivTeacherIcon.id
        pu.setRelativeParams(tvTeacherSchool, pu.getWrapContent(), pu.getWrapContent(), pu.getWidthPx(21f)
            , pu.getHeightPx(23f), pu.getUndefinedValue(), pu.getUndefinedValue(), viewMap)
        tvTeacherSchool.setTextSize(TypedValue.COMPLEX_UNIT_PX, pu.scaleHeight(28f))
        tvTeacherSchool.setTextColor(ThemeColors.colorSlate)
        rlTeacherInfo.addView(tvTeacherSchool)
        //-----班主任版块
        rlClassDirector = RelativeLayout(activityContext)
        pu.setParams(pu.getTypeLinear(), rlClassDirector, pu.getMatchParent(), pu.getHeightPx(160f), pu.getUndefinedValue(), pu.getUndefinedValue())
        teacherInfoLayout.addView(rlClassDirector)
        ivClassDirectorIcon = AppCompatImageView(activityContext)
        ivClassDirectorIcon.id = ivClassDirectorIcon.hashCode()
        // CENTER_VERTICAL centres the director avatar in the 160-unit row instead of using a top
        // margin, unlike the teacher avatar.
        viewMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        pu.setRelativeParams(ivClassDirectorIcon, pu.getHeightPx(100f), pu.getHeightPx(100f), pu.getWidthPx(30f)
            , pu.getUndefinedValue(), pu.getUndefinedValue(), pu.getUndefinedValue(), viewMap)
        ivClassDirectorIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        rlClassDirector.addView(ivClassDirectorIcon)

        tvClassDirectorName = AppCompatTextView(activityContext)
        tvClassDirectorName.id = tvClassDirectorName.hashCode()
        viewMap[RelativeLayout.ALIGN_TOP] = ivClassDirectorIcon.id
        viewMap[RelativeLayout.RIGHT_OF] = ivClassDirectorIcon.id
        viewMap[RelativeLayout.END_OF] = ivClassDirectorIcon.id
        pu.setRelativeParams(tvClassDirectorName, pu.getWrapContent(), pu.getWrapContent(), pu.getWidthPx(20f)
            , pu.getUndefinedValue(), pu.getUndefinedValue(), pu.getUndefinedValue(), viewMap)
        tvClassDirectorName.setTextSize(TypedValue.COMPLEX_UNIT_PX, pu.scaleHeight(34f))
        tvClassDirectorName.setTextColor(ThemeColors.colorBlue)
        rlClassDirector.addView(tvClassDirectorName)

        val tvClassDirectorDesc = AppCompatTextView(activityContext)
        tvClassDirectorDesc.id = tvClassDirectorDesc.hashCode()
        viewMap[RelativeLayout.BELOW] = tvClassDirectorName.id
        viewMap[RelativeLayout.RIGHT_OF] = ivClassDirectorIcon.id
        viewMap[RelativeLayout.END_OF] = ivClassDirectorIcon.id
        pu.setRelativeParams(tvClassDirectorDesc, pu.getMatchParent(), pu.getWrapContent(), pu.getWidthPx(21f)
            , pu.getHeightPx(23f), pu.getWidthPx(30f), pu.getUndefinedValue(), viewMap)
        tvClassDirectorDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, pu.scaleHeight(28f))
        tvClassDirectorDesc.setTextColor(ThemeColors.colorSlate)
        // Fixed label under the director's name; only the name and avatar change with the data.
        tvClassDirectorDesc.text = "班主任"
        rlClassDirector.addView(tvClassDirectorDesc)
        //分割线
        vTeachInfoSplitLine = View(activityContext)
        vTeachInfoSplitLine.id = vTeachInfoSplitLine.hashCode()
        vTeachInfoSplitLine.setBackgroundColor(ThemeColors.colorCream)
        pu.setParams(pu.getTypeLinear(), vTeachInfoSplitLine, pu.getMatchParent(), pu.getHeightPx(1f), pu.getWidthPx(30f), pu.getUndefinedValue())
        teacherInfoLayout.addView(vTeachInfoSplitLine)
        //顾问老师列表
        rvConsultant = RecyclerView(activityContext)
        pu.setParams(pu.getTypeLinear(), rvConsultant, pu.getMatchParent(), pu.getWrapContent(), pu.getUndefinedValue(), pu.getUndefinedValue())
        teacherInfoLayout.addView(rvConsultant)
        // Vertical scrolling is switched off so the list measures all its rows inside the outer
        // scroll view instead of scrolling on its own.
        rvConsultant.layoutManager = object : LinearLayoutManager(activityContext) {
            override fun canScrollVertically(): Boolean = false
        }
        adpConsultant = SClassClubConsultantAdp(activityContext)
        rvConsultant.adapter = adpConsultant
        // Adds a light-grey divider between consultant rows. Its thickness comes from
        // getHeightPx(1f) and its inset value from getWidthPx(30f).
        rvConsultant.addItemDecoration(
            RvItemDividerVH(
                0xFFF1F1F1.toInt(), false, true
                , pu.getHeightPx(1f), false, true, pu.getWidthPx(30f)
            )
        )

    }

    /**
     * 第三部分   上课  下课
     */
    private fun addStartClassLayout() {
        // Uses its own local helpers and rule map; the map here is separate from the one shared by
        // the first two sections.
        val pu = ParamsUtil.getLazyInstance()
        val cvu = CreateViewUtil.getInstance()
        val viewMap = HashMap<Int, Int>()
        val startClassLayout = RelativeLayout(activityContext)
        pu.setParams(
            pu.getTypeLinear(), startClassLayout, pu.getMatchParent(),
            pu.getWrapContent(), pu.getUndefinedValue(), pu.getUndefinedValue()
        )
        startClassLayout.setBackgroundColor(Color.WHITE)
        svRoot.addView(startClassLayout)
        // Horizontal pair of start buttons, centred, 88 units high, with 30 above and 60 below.
        llClassBegin = LinearLayout(activityContext)
        llClassBegin.orientation = LinearLayout.HORIZONTAL
        llClassBegin.gravity = Gravity.CENTER
        pu.setParamsWithMargin(
            pu.getTypeRelative(), llClassBegin,
            pu.getMatchParent(), pu.getHeightPx(88f),
            pu.getUndefinedValue(), pu.getHeightPx(30f),
            pu.getUndefinedValue(), pu.getHeightPx(60f)
        )
        startClassLayout.addView(llClassBegin)
        // Outlined button: white fill with a slate stroke, and its text and stroke change colour
        // while pressed.
        btnBeginPhone = cvu.createTextView(activityContext, ThemeColors.colorSlateLight,
            pu.scaleHeight(34f), ellipsize = TextUtils.TruncateAt.END)
        pu.setParams(
            pu.getTypeLinear(), btnBeginPhone,
            pu.getWidthPx(335f), pu.getHeightPx(88f),
            pu.getWidthPx(30f), pu.getUndefinedValue()
        )
        btnBeginPhone.setTextColor(
            CommonUtils.createStateColors(android.R.attr.state_pressed, ThemeColors.colorSlateLight, ThemeColors.colorSlatePressed)
        )
        btnBeginPhone.background =
            CommonUtils.createPressedDrawableWithStroke(
                Color.WHITE,
                ThemeColors.colorMask, pu.scaleHeight(8f), pu.getWidthPx(2f),
                ThemeColors.colorSlateLight, ThemeColors.colorSlatePressed
            )
        btnBeginPhone.gravity = Gravity.CENTER
        btnBeginPhone.text = "手机上课"
        btnBeginPhone.setPadding(0, 0, 0, 0)
        btnBeginPhone.setPadding(0, 0, 0, 0)
        btnBeginPhone.includeFontPadding = false
        llClassBegin.addView(btnBeginPhone)

        btnBeginTV = cvu.createTextView(
            activityContext, ThemeColors.colorSlateLight,
            pu.scaleHeight(34f), ellipsize = TextUtils.TruncateAt.END
        )
        pu.setParamsWithMargin(
            pu.getTypeLinear(), btnBeginTV, pu.getWidthPx(335f),
            pu.getHeightPx(88f), pu.getWidthPx(20f), pu.getUndefinedValue(),
            pu.getWidthPx(30f), pu.getUndefinedValue()
        )
        pu.setParamsWithMargin(
            pu.getTypeLinear(), btnBeginTV, pu.getMatchParent(),
            pu.getHeightPx(88f), pu.getWidthPx(40f), pu.getUndefinedValue(),
            pu.getWidthPx(40f), pu.getUndefinedValue()
        )
        // Filled button: slate background with white text, and both switch to their pressed
        // colours on touch.
        btnBeginTV.setTextColor(CommonUtils.createStateColors(android.R.attr.state_pressed, Color.WHITE, ThemeColors.colorMask))
        btnBeginTV.background =
            CommonUtils.createPressedDrawable(ThemeColors.colorSlateLight, ThemeColors.colorSlatePressed,
                pu.scaleHeight(8f))
        btnBeginTV.gravity = Gravity.CENTER
        btnBeginTV.text = "一体机上课"
        btnBeginTV.setPadding(0, 0, 0, 0)
        btnBeginTV.setPadding(0, 0, 0, 0)
        btnBeginTV.includeFontPadding = false
        llClassBegin.addView(btnBeginTV)

        // The timer row shares startClassLayout with llClassBegin and uses the same margins, so
        // showing one and hiding the other swaps them in place.
        rlStartTime = BaseRelativeLayout(activityContext)
        pu.setParamsWithMargin(
            pu.getTypeRelative(), rlStartTime, pu.getMatchParent(),
            pu.getHeightPx(120f), pu.getWidthPx(30f), pu.getHeightPx(30f),
            pu.getWidthPx(30f), pu.getHeightPx(60f)
        )
        // Both colours are the same light grey, so the row looks the same when pressed.
        rlStartTime.background = CommonUtils.createPressedDrawable(0xFFF8F8F8.toInt(), 0xFFF8F8F8.toInt(), pu.scaleHeight(8f))
        startClassLayout.addView(rlStartTime)
        val tvStartCheck = AppCompatImageView(activityContext)
        tvStartCheck.setImageResource(R.drawable.duigou_zi)
        viewMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        pu.setRelativeParams(
            tvStartCheck, pu.getWidthPx(32f), pu.getWidthPx(32f),
            pu.getWidthPx(20f), pu.getUndefinedValue(), pu.getWidthPx(10f),
            pu.getUndefinedValue(), viewMap
        )
        rlStartTime.addView(tvStartCheck)
        tvStartType = cvu.createTextView(
            activityContext,
            ThemeColors.colorSlate,
            pu.scaleHeight(28f), null
        )
        pu.setParams(
            pu.getTypeRelative(), tvStartType, pu.getWrapContent(),
            pu.getMatchParent(), pu.getWidthPx(62f), pu.getUndefinedValue()
        )
        tvStartType.setPadding(0, 0, 0, 0)
        tvStartType.setPaddingRelative(0, 0, 0, 0)
        tvStartType.includeFontPadding = false
        tvStartType.gravity = Gravity.CENTER_VERTICAL
        rlStartTime.addView(tvStartType)

        // Fills the row from a 192-unit left offset. Inside it, the chronometer takes the leftover
        // width through weight 1, and the finish button sits at the end.
        val rightLayout = LinearLayout(activityContext)
        rightLayout.orientation = LinearLayout.HORIZONTAL
        rightLayout.gravity = Gravity.CENTER_VERTICAL
        pu.setParamsWithMargin(
            pu.getTypeRelative(),
            rightLayout,
            pu.getMatchParent(),
            pu.getMatchParent(),
            pu.getWidthPx(192f),
            pu.getUndefinedValue(),
            pu.getWidthPx(20f),
            pu.getUndefinedValue()
        )
        rlStartTime.addView(rightLayout)

        // Chronometer shows the time elapsed since its base, measured against
        // SystemClock.elapsedRealtime.
        cTimekeeping = Chronometer(activityContext)
        pu.setWeightParams(cTimekeeping, pu.getWrapContent(), pu.getMatchParent(), 1f)
        cTimekeeping.setTextColor(ThemeColors.colorBlue)
        cTimekeeping.setTextSize(TypedValue.COMPLEX_UNIT_PX, pu.scaleHeight(42f))
        // isCountDown exists only from API 24; earlier versions always count up, so the guard just
        // skips the call there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cTimekeeping.isCountDown = false
        }
        // With "%s" the display is only the elapsed time text, such as 05:12, with no prefix.
        cTimekeeping.format = "%s"
        cTimekeeping.gravity = Gravity.CENTER_VERTICAL
        cTimekeeping.setPadding(0, 0, 0, 0)
        cTimekeeping.setPaddingRelative(0, 0, 0, 0)
        cTimekeeping.includeFontPadding = false
        rightLayout.addView(cTimekeeping)
        //下课按钮
        btnFinishClass = cvu.createTextView(
            activityContext, Color.WHITE,
            pu.scaleHeight(24f), null
        )
        // Fixed 160 by 68 button with a 153-unit left margin inside the right-hand row.
        btnFinishClass.id = btnFinishClass.hashCode()
        pu.setParams(
            pu.getTypeLinear(), btnFinishClass, pu.getHeightPx(160f),
            pu.getHeightPx(68f), pu.getWidthPx(153f), pu.getUndefinedValue()
        )
        btnFinishClass.text = activityContext.getString(R.string.finish_class_str)
        btnFinishClass.setTextColor(CommonUtils.createStateColors(android.R.attr.state_pressed, Color.WHITE, ThemeColors.colorMask))
        btnFinishClass.background = CommonUtils.createPressedDrawable(
            ThemeColors.colorSlateLight,
            ThemeColors.colorSlatePressed,
            pu.scaleHeight(8f)
        )
        btnFinishClass.gravity = Gravity.CENTER
        btnFinishClass.setPadding(0, 0, 0, 0)
        btnFinishClass.setPaddingRelative(0, 0, 0, 0)
        btnFinishClass.includeFontPadding = false
        rightLayout.addView(btnFinishClass)
        // Initial state: the start buttons show, the timer row is gone, and the status text holds
        // the in-class string for when the row appears.
        llClassBegin.visibility = View.VISIBLE
        rlStartTime.visibility = View.GONE
        tvStartType.text = activityContext.getString(R.string.in_class)
    }

    /**
     * 第四部分   查看可用课件
     */
    private fun addLookCourseLayout() {
        val pu = ParamsUtil.getLazyInstance()
        val cvu = CreateViewUtil.getInstance()
        val viewMap = HashMap<Int, Int>()
        // White block 201 units high with 20-unit margins above and below. Only its first 100-unit
        // row is filled.
        val lookCourseLayout = LinearLayout(activityContext)
        lookCourseLayout.orientation = LinearLayout.VERTICAL
        pu.setParamsWithMargin(
            pu.getTypeLinear(), lookCourseLayout, pu.getMatchParent(),
            pu.getHeightPx(201f), pu.getUndefinedValue(),
            pu.getHeightPx(20f), pu.getUndefinedValue(), pu.getHeightPx(20f)
        )
        lookCourseLayout.setBackgroundColor(Color.WHITE)
        svRoot.addView(lookCourseLayout)
        // The whole row is the click target, so a tap on the text or on the arrow both open the
        // courseware route.
        rlLookCourse = RelativeLayout(activityContext)
        pu.setParams(
            pu.getTypeLinear(), rlLookCourse, pu.getMatchParent(),
            pu.getHeightPx(100f), pu.getUndefinedValue(), pu.getUndefinedValue()
        )
        lookCourseLayout.addView(rlLookCourse)
        val tvLookCourse = cvu.createTextView(
            activityContext, ThemeColors.colorBlue,
            pu.scaleHeight(34f), ellipsize = TextUtils.TruncateAt.END
        )
        pu.setParamsWithMargin(
            pu.getTypeRelative(), tvLookCourse, pu.getWrapContent(),
            pu.getMatchParent(), pu.getWidthPx(30f), pu.getUndefinedValue(),
            pu.getUndefinedValue(), pu.getUndefinedValue()
        )
        tvLookCourse.text = "查看可用课件"
        tvLookCourse.setPadding(0, 0, 0, 0)
        tvLookCourse.setPaddingRelative(0, 0, 0, 0)
        tvLookCourse.includeFontPadding = false
        tvLookCourse.gravity = Gravity.CENTER_VERTICAL
        rlLookCourse.addView(tvLookCourse)
        val tips = AppCompatImageView(activityContext)
        // This pins the arrow to the end edge and centres it
        // vertically.
        viewMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        viewMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        viewMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        pu.setRelativeParams(
            tips, pu.getHeightPx(26f), pu.getHeightPx(26f), pu.getUndefinedValue()
            , pu.getUndefinedValue(), pu.getWidthPx(30f), pu.getUndefinedValue(), viewMap
        )
        tips.setImageResource(R.drawable.to_right_arrow)
        // FIT_END keeps the arrow image against the end of its 26-unit box.
        tips.scaleType = ImageView.ScaleType.FIT_END
        rlLookCourse.addView(tips)
    }

    // 添加学生列表
    private fun createStuInfoLayout() {
        // Sets the pu and cvu fields here. Code that reads those fields needs this builder to have
        // run first.
        pu = ParamsUtil.getLazyInstance()
        cvu = CreateViewUtil.getInstance()
        val viewMap = HashMap<Int, Int>()
        // 添加学生列表
        val stuLayout = BaseLinearLayout(activityContext)
        stuLayout.id = stuLayout.hashCode()
        pu.setParamsWithMargin(
            pu.getTypeLinear(), stuLayout, pu.getMatchParent(),
            pu.getWrapContent(), pu.getUndefinedValue(), pu.getUndefinedValue(),
            pu.getUndefinedValue(), pu.getHeightPx(30f)
        )
        stuLayout.setBackgroundColor(Color.WHITE)
        stuLayout.orientation = LinearLayout.VERTICAL
        svRoot.addView(stuLayout)

        val stuTopLayout = BaseRelativeLayout(activityContext)
        pu.setParams(
            pu.getTypeLinear(), stuTopLayout, pu.getMatchParent(),
            pu.getHeightPx(100f), pu.getUndefinedValue(),
            pu.getUndefinedValue()
        )
        stuLayout.addView(stuTopLayout)
        // Header title. bindClassDetail first appends the class's student count, and
        // updateStuTabCount later replaces the whole text.
        tvStuTab = cvu.createTextView(
            activityContext,
            ThemeColors.colorBlue,
            pu.scaleHeight(34f),
            ellipsize = TextUtils.TruncateAt.END
        )
        tvStuTab.id = tvStuTab.hashCode()
        viewMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        pu.setRelativeParams(
            tvStuTab, pu.getWrapContent(), pu.getWrapContent(),
            pu.getWidthPx(30f), pu.getUndefinedValue(), pu.getUndefinedValue(),
            pu.getUndefinedValue(), viewMap
        )
        tvStuTab.text = activityContext.getString(R.string.s_stu_setting_stutag)
        stuTopLayout.addView(tvStuTab)
        btnLookHW = cvu.createTextView(
            activityContext,
            ThemeColors.colorSlateLight,
            pu.scaleHeight(28f),
            ellipsize = TextUtils.TruncateAt.END
        )
        btnLookHW.id = btnLookHW.hashCode()
        viewMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        viewMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        viewMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        // Right-aligned, full-height text in the header, centred vertically by its gravity.
        pu.setRelativeParams(
            btnLookHW, pu.getWrapContent(), pu.getMatchParent(),
            pu.getUndefinedValue(), pu.getUndefinedValue(), pu.getWidthPx
                (30f), pu.getUndefinedValue(), viewMap
        )
        btnLookHW.gravity = Gravity.CENTER_VERTICAL
        stuTopLayout.addView(btnLookHW)
        val stuLine = View(activityContext)
        stuLine.setBackgroundColor(ThemeColors.colorCream)
        pu.setParams(
            pu.getTypeLinear(), stuLine, pu.getMatchParent(),
            pu.getHeightPx(1f), pu.getUndefinedValue(), pu.getUndefinedValue()
        )
        stuLayout.addView(stuLine)
        rvStu = RecyclerView(activityContext)
        rvStu.id = rvStu.hashCode()
        pu.setParams(
            pu.getTypeLinear(), rvStu, pu.getMatchParent(),
            pu.getWrapContent(), pu.getUndefinedValue(), pu.getUndefinedValue()
        )
        stuLayout.addView(rvStu)
        // Same non-scrolling manager as the consultant list, so every student row shows inside the
        // page scroll.
        rvStu.layoutManager = object : LinearLayoutManager(activityContext) {
            override fun canScrollVertically(): Boolean = false
        }
        // The adapter starts empty; loadStuList and loadAuditionStuList fill it.
        stuAdp = TodayCourseStuAdp(activityContext)
        rvStu.adapter = stuAdp
        tvStuRecord = cvu.createTextView(
            activityContext, ThemeColors.colorSlate
            , pu.scaleHeight(28f), ellipsize = TextUtils.TruncateAt.END
        )
        tvStuRecord.id = tvStuRecord.hashCode()
        pu.setParams(
            pu.getTypeLinear(), tvStuRecord, pu.getMatchParent(), pu.getHeightPx
                (100f), pu.getUndefinedValue(), pu.getUndefinedValue()
        )
        tvStuRecord.gravity = Gravity.CENTER
        stuLayout.addView(tvStuRecord)
        tvStuRecord.text= ""
    }

    /**
     * Compares the tapped view against each stored widget by identity. Routes read the fields
     * filled by bindClassDetail, so taps before that send empty strings and zeros.
     */
    override fun onClick(v: View) {

        // A tap is dropped when isFastClick(500) returns true, so a quick double tap does not
        // start two navigations.
        if (CommonUtils.isFastClick(500)) {
            return
        }
        if(v==tvClassTime){
//点击跳转课表
            if(classId.isNotEmpty()){
                // Timetable route. Besides the class identity it gets the teacher and surplusNum;
                // it opens only when classId is non-empty.
                ARouter.getInstance().build("/stu/ClassTable")//课表
                    .withString("ClassId", classId)
                    .withString("ClassName", className)
                    .withString("SchoolId", schoolId)
                    .withString("Category", category)
                    .withString("CourseType", courseType)
                    .withString("TeacherId", teacherId)
                    .withString("TeacherName", teacherName)
                    .withInt("SurNum", surplusNum)
                    .navigation()
            }
        }else if(v==ivClassChat){
            //跳转围观
            if(classId.isNotEmpty()){
                // Opens the class group chat with classId as the IM group id, group type 2, no
                // search key, no anchor message or time, and user status -1.
                ARouter.getInstance().build("/msg/MsgGroupAct")
                    .withString("imGroupId", classId)
                    .withInt("imGroupType", 2)
                    .withString("searchKey", "")
                    .withString("localMsgID", "")
                    .withLong("localMsgTime", 0)
                    .withInt("userStatus", -1)
                    .navigation()
            }
        }else if(v==rlLookCourse){
            //查看课件
            ARouter.getInstance().build("/stu/PrePareLession")
                .withString("SchoolId", schoolId)
                .withString("SchoolName", schoolName)
                .withString("ClassName", className)
                .withString("Category", category)
                .withString("PackId", packId)
                .withInt("ClassHour", classHour)
                .withInt("PackNum", packNum)
                .navigation()
        } else if(v==btnBeginPhone){
            //手机上课
            showStartClassDialog()
        }else if(v==btnBeginTV){
            //一体机上课
            requestScanPermission()
        }else if(v==btnFinishClass){
            //下课
            val list = stuAdp.data
            // Serialises the adapter's current rows into a JSON string extra. These include the
            // sign statuses carried over by mergeStuList and the audition rows marked 3 by
            // setNoClassStuList.
            val stuListJson = mGSon.toJson(list)
            // Finish route. It gets the timetable id, the courseware pack and position, the lesson
            // start and end times, and the student JSON, so the next screen can record the lesson.
            ARouter.getInstance().build("/stu/ClassRoomPerformance")
                .withString("SchoolId", schoolId)
                .withString("Category", category)
                .withString("ClassId", classId)
                .withString("ClassTableId", classTableId)
                .withString("TeacherId", teacherId)
                .withString("StuListJson", stuListJson)
                .withString("CpId", cpId)
                .withString("PackId", packId)
                .withString("PackName", packName)
                .withInt("ClassHour", classHour)
                .withInt("PackNum", packNum)
                .withLong("PkStartTime", pkStartTime)
                .withLong("PkEndTime", pkEndTime)
                .navigation()
        }

    }

    /**
     * Unregisters the EventBus subscriber registered in initLoadingData, then stops the
     * chronometer and resets its base to now.
     */
    override fun onDestroy() {

        EventBus.getDefault().unregister(this)
        super.onDestroy()
        cTimekeeping.stop()
        cTimekeeping.base = SystemClock.elapsedRealtime()
    }

    /**
     * Receives every String posted on the default EventBus, on the main thread. Only
     * "EB_EndClassFinish" closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMessage: String) {
        if (eventMessage == "EB_EndClassFinish") {
            finish()
        }
    }

    /**
     * Removes the IM listener under listenerKey, so messages that arrive while the screen is
     * paused are not handled here.
     */
    override fun onPause() {
        super.onPause()
        IMManager.getInstance().removeListener(listenerKey)

    }

    /**
     * Registers the listener again each time the screen comes forward, pairing with the removal in
     * onPause.
     */
    override fun onResume() {
        super.onResume()
        // Only message code 2007 whose obj is a V2TIMMessage goes on. Its custom data is parsed as
        // a MsgChatItemModel, and for model type 2002 the content is parsed again as
        // SMsgStuInSchoolModel.
        IMManager.getInstance().addListener(listenerKey) { msg: Message ->
            if (msg.what == 2007 && msg.obj != null && msg.obj is V2TIMMessage) {
                val imMsg = msg.obj as V2TIMMessage
                // Messages from any sender other than this fixed id are ignored.
                if (CommonUtils.isEqualOrBothEmpty(imMsg.sender, "admin123")) {
                    val gid = IMManager.getInstance().getCustomData(imMsg)
                    Logger.info("收到一条系统消息$gid")
                    val msgModel =
                        GsonParser(MsgChatItemModel::class.java).parse(gid)
                    if (msgModel != null) {
                        // Despite its name, createTime holds the model's content string, which is
                        // the payload parsed below.
                        val createTime = msgModel.content
                        when (msgModel.type) {
                            2002 -> {
                                val fsModel = GsonParser(SMsgStuInSchoolModel::class.java).parse(createTime)
                                if (fsModel != null) {
                                    // A non-empty error is shown as a toast. Otherwise the student
                                    // list is fetched again, so a student arriving at school
                                    // updates the list.
                                    val error = fsModel.error?:""
                                    if(error.isNotEmpty()){
                                        ToastUtils.show(error)
                                    }else{
                                        loadStuList()
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The lambda returns false for every message, handled or not.
            false
        }

    }

    /**
     *
     * 显示开始上课选择弹框
     */
    private fun showStartClassDialog() {
        // Confirmation dialog with two options, cancel and phone start. The list 1, 0 is passed
        // alongside them as per-option values.
        val optionDialog = OptionDialog3(this)
        optionDialog.setMessage("如果您没有一体机，可以用手机上课，我们会帮您记录课消和学生签到情况")
        optionDialog.setGravity(Gravity.CENTER)
        optionDialog.setOptions(listOf("取消", "手机上课"), listOf(1, 0))
        optionDialog.setOptionClickListener(object : OptionDialog3.OptionClickListener {
            override fun onOptionClick(v: View, optionText: String, dialog: OptionDialog3) {
                // The action depends on the option text, so this literal must match the one passed
                // to setOptions. Phone start is refused with a toast when backupCount is zero or
                // less.
                if (optionText == "手机上课") {
                    if (stuAdp.backupCount<=0){
                        ToastUtils.show("暂无学员，无法上课")
                        return
                    }
                    requestStartClass()
                }
            }
        })
        optionDialog.show()
    }

    /**
     * Sends only ClassTableId, which is empty if the detail had no next lesson. On code 0 the
     * start buttons give way to the timer row. The chronometer base is set to now, so the display
     * starts at 00:00.
     */
    private fun requestStartClass() {
        //修改状态
        val apiClient = EducationApi
        val params = HashMap<String, String>()
        params["ClassTableId"] = classTableId
        apiClient.startClass(params, { model ->
            if (model.code == 0) {
                //成功  改变UI
                llClassBegin.visibility = View.GONE
                rlStartTime.visibility = View.VISIBLE
                cTimekeeping.base=SystemClock.elapsedRealtime()
                cTimekeeping.start()
            } else {
                // A non-zero code and a transport failure are both logged and shown as a toast,
                // and the screen stays unchanged.
                Logger.error("tag", "" + model.code + " " + model.message)
                ToastUtils.show(model.message)
            }
        }, { eCode, eMsg ->
            Logger.error("tag", "" + eCode + " " + eMsg)
            ToastUtils.show(eMsg)
        })
    }

    /**
     * 一体机上课
     */
    private fun requestScanPermission() {
        // The scan route needs the camera, so the permission is checked first and the route opens
        // only when it is held or fully granted.
        val permissionHelper = PermissionHelper.instance
        if (!permissionHelper.hasCameraPermission(activityContext)) {
            permissionHelper.requestCameraPermission(activityContext, object : OnPermissionCallback {
                override fun onDenied(permissions: List<String>, never: Boolean) {
                    ToastUtils.show(getString(R.string.permission_no_need_camera))
                    // When the user chose never to ask again, the app's permission settings page
                    // is opened, since the request dialog can no longer appear.
                    if (never) {
                        XXPermissions.startPermissionActivity(activityContext, permissions)
                    }
                }

                override fun onGranted(permissions: List<String>, all: Boolean) {
                    // A partial grant counts as a refusal and only shows the toast.
                    if (all) {
                        openScanStartClass()
                    } else {
                        ToastUtils.show(getString(R.string.permission_no_need_camera))
                    }
                }
            })
        } else {
            openScanStartClass()
        }
    }

    /**
     * 打开扫一扫开始上课界面
     */

    private fun openScanStartClass() {
        // When the session is in scan-server mode, a separate route opens with no extras and the
        // class-specific route is skipped.
        if (UserSession.getInstance().isScanServer()) {
            ARouter.getInstance().build("/jduo/ScanServerActivity").navigation()
            return
        }
        // Started with request code 61680 and with the course and courseware values that
        // bindClassDetail stored.
        ARouter.getInstance().build("/stu/ScanStartClassActivity")//开始上课页面
            .withString("CpId", cpId)
            .withString("SchoolId", schoolId)
            .withString("SchoolName", schoolName)
            .withString("ClassName", className)
            .withString("Category", category)
            .withString("CourseType", courseType)
            .withString("CourseId", courseId)
            .withString("CourseSubName", courseSubName)
            .withString("PackId", packId)//课件ID
            .withString("PackName", packName)//课件名字
            .withInt("ClassHour", classHour)//总课时
            .withInt("PackNum", packNum)//当前课时数
            .navigation(activityContext, 61680)
    }

    // 加载当前班级数据
    private fun loadClassDetail() {
        // Returns at once while a load is running. The flag and the progress indicator stay on
        // until a callback later in the chain clears them.
        if (isLoading) return
        isLoading = true
        showProgress(true)
        val eduApi = EducationApi
        val param = HashMap<String, String>()
        param["class_id"] = classId
        eduApi.getClassDetail(param,
            { model ->
                if (model.code == 0) {
                    if (model.data != null) {
                        // bindClassDetail must run before loadStuList, because loadStuList chains
                        // the audition load only when bindClassDetail has set classTableId from
                        // nextClassTime.
                        bindClassDetail(model.data!!)
                        loadStuList()// 加载学生列表
                    } else {
                        // A successful response with no data ends the chain here: the flag is
                        // cleared, the progress is hidden and a toast is shown.
                        isLoading = false
                        cancelProgress()
                        ToastUtils.show(getString(R.string.base_volley_data_null))
                    }
                } else {
                    isLoading = false
                    cancelProgress()
                    ToastUtils.show(model.message)
                }
            },
            { eCode, eMsg ->
                isLoading = false
                cancelProgress()
                ToastUtils.show(eMsg)
            })
    }

    /**
     * Marks each audition student with signStatus 3 and builds the nested user bean from the flat
     * fields. Null name, image and sex become "" and a null age becomes 0; for example, a null
     * name gives userName "" and user.name "". The beans are changed in place and then appended
     * after the rows already in the adapter.
     */
    private fun setNoClassStuList(slist: List<SNoClassStuListModel.DataBean>) {
        for (stuInfo in slist) {
            stuInfo.signStatus = 3
            val name = if (null != stuInfo.studentName) stuInfo.studentName else ""
            val headUrl = if (null != stuInfo.headImage) stuInfo.headImage else ""
            val age = if (null != stuInfo.age) stuInfo.age else 0
            val sex = if (null != stuInfo.sex) stuInfo.sex else ""
            stuInfo.userName = name
            val userBean = SNoClassStuListModel.DataBean.UserBean()
            userBean.age = age
            userBean.headerImage = headUrl
            userBean.name = name
            userBean.sex = sex
            stuInfo.user = userBean
        }
        stuAdp.appendData(slist.toMutableList())
    }

    /**
     * Copies the detail into fields and views. Text falls back to "" and counts to 0 when null.
     * Besides the display, it sets the timetable id, teacher and courseware values that the routes
     * and the audition load depend on.
     */
    private fun bindClassDetail(dtl: NewClassDetailModel.DataBean) {
        //上面
        cpId = dtl.cpId ?: ""
        className = dtl.name ?: ""
        category = dtl.category ?: ""
        courseType = dtl.courseType ?: ""
        courseId = dtl.courseId ?: ""
        courseSubName = dtl.courseName ?: ""
        // Builds the course title from category, type and name, passing a grey colour to the
        // formatter.
        tvCourseType.text = UserSession.getInstance().formatCourseTitle(category, courseType, courseSubName, 0xFF9B9BA5.toInt())
        //赋值
        val cover = dtl.headImageUrl ?: ""
        ImageLoader2.getInstanceLazy().loadWithSize(
            activityContext, ivClassGroupIcon,
            cover, ivClassGroupIcon.width, R.drawable.zhanwei_yuan_duo
        )
        tvClassNum.text = dtl.classCode ?: ""
        //名字
        val name = dtl.name ?: ""
        // nowNum is shown only in the tab title set at the end of this method.
        val nowNum = dtl.studentsNumber
        tvClassName.text = name
        val useNum = dtl.useNumber ?: 0
        surplusNum = dtl.surplusNumber ?: 0
        schoolId = dtl.schoolId ?: ""
        schoolName = dtl.schoolName ?: ""
        mechanismNickName = dtl.mechanismNickName ?: ""
        packId = dtl.packId ?: ""
        packName = dtl.packName ?: ""
        classHour = dtl.classHour ?: 0
        packNum = dtl.packNumber ?: 0
        val nextDate = dtl.nextClassTime
        var scName = ""
        // Picks the progress line. If useNum > 0 with packId "p1", packName "A", packNum 3 and
        // classHour 12, it reads "上节已学到：A 3/12". With useNum > 0 and no pack it reads "无课件", and
        // with useNum 0 it reads "未开始上课".
        if (useNum > 0) {
            var packInfoTxt = ""
            if (packId.isNotEmpty()) {
                packInfoTxt = "上节已学到：$packName $packNum/$classHour"
            }else{
                packInfoTxt="无课件"
            }
            scName = packInfoTxt
        }else{
            scName="未开始上课"
        }
        tvCourseInfo.text=scName
        var classRoomName = ""//教室名字
        // Without a next lesson, classTableId keeps its old value, which is "" on first load, so
        // no audition load follows and the start buttons keep the state set by onReady.
        if(nextDate!=null){
            classTableId = nextDate.classTableId ?: ""
            classRoomName = nextDate.classRoomName ?: ""
            val text = nextDate.text ?: ""
            scName="下节课时间：$text"
            pkStartTime = nextDate.startTime
            pkEndTime = nextDate.endTime
            //是否已经开始上课
            val isStartClass = nextDate.isStartClass ?:""
            val startClassTime =nextDate.startClassTime

            // A running lesson shows the timer row instead of the start buttons. startClassTime is
            // in seconds and is multiplied by 1000 to get milliseconds.
            if(isStartClass=="1"){
                llClassBegin.visibility = View.GONE
                rlStartTime.visibility = View.VISIBLE
                val startTine = (System.currentTimeMillis() - startClassTime.toLong() * 1000)
                Logger.debug("timeKeep", "startTime:$startTine")
                // Moves the base back by the time elapsed since the start. For a lesson that began
                // 600 s ago, startTine is 600000 ms, so the base is elapsedRealtime minus 600000
                // and the display reads 10:00.
                val timeKeep = SystemClock.elapsedRealtime() - startTine
                cTimekeeping.base = timeKeep
                cTimekeeping.start()
            }else{
                llClassBegin.visibility = View.VISIBLE
                rlStartTime.visibility = View.GONE

            }
        }else{
            scName="无排课"
            classRoomName = ""
        }

        tvClassTime.text=scName

        val groupName = UserSession.getInstance().formatSchoolName(mechanismNickName, schoolName)
        // Two spaces separate the formatted school name and the classroom name, and the classroom
        // part is empty when there is no next lesson.
        val classRoomTips="${groupName}  ${classRoomName}"
        tvClassRoom.text=classRoomTips

        val teacherInfoModelDataBean = dtl.teacher
        // With no teacher data, the teacher row keeps empty text and teacherId stays as it was.
        if(teacherInfoModelDataBean !=null){
            teacherId = teacherInfoModelDataBean.id ?: ""
            val head = teacherInfoModelDataBean.headerImage ?: ""
            ImageLoader2.getInstanceLazy().loadWithSize(
                activityContext,
                ivTeacherIcon,
                head,
                ivTeacherIcon.width,
                R.drawable.zhanwei_yuan_duo
            )
            teacherName = teacherInfoModelDataBean.name ?:""
            tvTeacherName.text=teacherName
            tvTeacherSchool.text=getString(R.string.cur_teacher_str)
        }
        //修改班主任处理
        val sClassDirectorId = dtl.classDirectorId ?: ""
        val classDirectorBean = dtl.classDirectorData
        // The director row shows only when both the id and the director data are present;
        // otherwise it is removed from the layout with GONE.
        if(sClassDirectorId.isNotEmpty() && classDirectorBean !=null){
            rlClassDirector.visibility = View.VISIBLE
            classDirectorId = classDirectorBean.id ?: ""
            val head = classDirectorBean.headerImage ?: ""
            ImageLoader2.getInstanceLazy().loadWithSize(
                activityContext,
                ivClassDirectorIcon,
                head,
                ivClassDirectorIcon.width,
                R.drawable.zhanwei_yuan_duo
            )
            classDirectorName = classDirectorBean.name ?:""
            tvClassDirectorName.text=classDirectorName
        }else{
            rlClassDirector.visibility = View.GONE
        }
        //设置顾问老师列表
        val consultantList=dtl.consultantArr
        // The consultant adapter gets the teacher id together with the list, so teacherId must be
        // set above before this call.
        adpConsultant.bindData(consultantList,teacherId,false)
        // This count comes from the server's studentsNumber. updateStuTabCount replaces it with
        // the adapter's row count only when the audition load runs.
        val tabTxt = getString(R.string.s_stu_setting_stutag) + " (" + nowNum + ")"
        tvStuTab.text = tabTxt

    }

    /**
     * Each listener points back to onClick. A widget added without a branch there does nothing
     * when tapped.
     */
    private fun bindClickListeners() {
        ivClassChat.setOnClickListener(this)
        //跳转课表
        tvClassTime.setOnClickListener(this)
        //手机上课
        btnBeginPhone.setOnClickListener(this)
        //一体机上课
        btnBeginTV.setOnClickListener(this)
        //查看课件
        rlLookCourse.setOnClickListener(this)
        //下课
        btnFinishClass.setOnClickListener(this)
        //查看作业
        btnLookHW.setOnClickListener(this)

        // The tick listener is set to an empty lambda, so ticks only update the chronometer's own
        // text.
        cTimekeeping.setOnChronometerTickListener { }
    }

    /**
     * Fetches the class's students. Both callbacks clear the loading flag and the progress
     * indicator, and both chain the audition load when classTableId is set.
     */
    private fun loadStuList() {
        val eduApi = ApiClient
        val param = HashMap<String, Any>()
        param["ClassId"] = classId
        eduApi.getStudentsInClassList(param,
            { model ->
                isLoading = false
                cancelProgress()
                if (model.code == 0) {
                    // Null or empty data clears the adapter through setData(null), the same as a
                    // non-zero code or a failure.
                    if (model.data != null && !model.data.isNullOrEmpty()) {
                        mergeStuList(model.data!!)
                    } else {
                        stuAdp.setData(null)
                    }
                } else {
                    stuAdp.setData(null)
                    ToastUtils.show(model.message)
                }
                if (classTableId.isNotEmpty()) {
                    loadAuditionStuList()
                }
            },
            { eCode, eMsg ->
                isLoading = false
                cancelProgress()
                stuAdp.setData(null)
                ToastUtils.show(eMsg)
                if (classTableId.isNotEmpty()) {
                    loadAuditionStuList()
                }
            })
    }

    /**
     * For each new row, copies signStatus from an adapter row with the same id, so a reload keeps
     * statuses already shown. For example, an old row id 7 with status 1 and a new row id 7 with
     * status 0 ends with 1. With duplicate old ids the last match wins. The new list replaces the
     * whole adapter, dropping earlier audition rows until loadAuditionStuList appends them again.
     */
    private fun mergeStuList(slist: List<SNoClassStuListModel.DataBean>) {
        var newlist = ArrayList<SNoClassStuListModel.DataBean>()
        val oslist = stuAdp.data
        //取得原来的数据
        if (null != oslist && oslist.isNotEmpty()) {
            for (bean1 in slist) {
                for (bean2 in oslist) {
                    if (bean1.id == bean2.id) {
                        bean1.signStatus = bean2.signStatus
                    }
                }
                newlist.add(bean1)
            }
        } else {
            newlist.addAll(slist)
        }
        stuAdp.setData(newlist)
    }

    // 加载试听课学生数据
    private fun loadAuditionStuList() {
        // Uses classTableId as the audition id. Success with empty data appends nothing. A failure
        // only updates the count and shows a toast, without touching the loading flag or the
        // progress indicator.
        val eduApi = ApiClient
        val param = HashMap<String, Any>()
        param["AuditionId"] = classTableId
        eduApi.getFollowAuditionStuList(param,
            { model ->
                isLoading = false
                cancelProgress()
                if (model.code == 0) {
                    val data = model.data
                    if (null != data && data.isNotEmpty()) {
                        setNoClassStuList(data)
                    }
                } else {
                    ToastUtils.show(model.message)
                }
                updateStuTabCount()
            },
            { eCode, eMsg ->
                updateStuTabCount()
                ToastUtils.show(eMsg)
            })

    }

    /**
     * Counts every adapter row, class and audition students together. For example, 5 class rows
     * plus 2 audition rows give "学员(7)".
     */
    private fun updateStuTabCount() {
        val stuCount = stuAdp.itemCount
        val tabTxt = "学员(" + stuCount + ')'
        tvStuTab.text = tabTxt
    }

}
