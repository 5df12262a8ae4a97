/*
 * Shows one class's group page: a class header, teacher and director rows, a consultant list, a
 * chat-history search row and the student list, all built in code rather than from a layout
 * resource. createContentView assigns paramsUtil and then calls the four build methods, which
 * create every view field that later steps read, so it has to run before bindListeners and
 * bindClassDetail. Each onStart calls loadClassDetail; its success goes to bindClassDetail, which
 * caches the detail fields, fills the views, picks which chat controls the current user sees, and
 * starts the student list, role check and course upgrade requests. Every click passes through
 * onClick and opens another page by ARouter path, with the cached fields as extras. An IM listener
 * active between onResume and onPause reloads the students on a matching system message, and an
 * EventBus string or a CallBackUtil callback under pageKey closes the page.
 */
package com.melnodex.modulestu

import android.graphics.Color
import android.graphics.Typeface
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.telrano.module_im.chat.IMManager
import com.telrano.module_im.models.MsgChatItemModel
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDivider
import com.valtarex.image.ImageLoader2
import com.valtarex.model.NewClassDetailModel
import com.valtarex.net.ApiClient
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.CommonTitleLayout
import com.melnodex.modulestu.adpters.SClassClubConsultantAdp
import com.melnodex.modulestu.adpters.SClassClubStuAdp
import com.melnodex.modulestu.api.EducationApi
import com.dorlelor.utils.common.DeviceUtil
import com.melnodex.modulestu.models.SMsgStuInSchoolModel
import com.melnodex.modulestu.utils.GsonParser
import com.melnodex.modulestu.views.LevelUpDialog
import com.google.gson.internal.LinkedTreeMap
import com.tencent.imsdk.v2.V2TIMMessage
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 班群消息
 */
@Route(path = "/stu/ClassClubMsg")
class SClassClubMsgActivity : BaseActivity(), View.OnClickListener {
    private var pageMode = 0
    /**
     * Built in initLoadingData from the device id and this instance's hash code. The same key
     * registers the CallBackUtil callback and the IM listener and later removes both, and it is
     * appended to the tag chain passed to the search page.
     */
    private var pageKey = ""
    /**
     * Read from the "fromPageTag" extra, with null turned into empty by nullToEmpty before use.
     */
    private var fromTag = ""//从上个页面过来的标记
    /**
     * Set by loadClassDetail so that overlapping onStart calls send only one detail request.
     * Detail failures clear it at once. A successful detail leaves it set until loadStudentList
     * gets its answer, so a new detail request is blocked until the student list has returned.
     */
    private var isLoadingClass = false
    /**
     * From the "ClassId" intent extra, empty if absent. It is sent as class_id and ClassId, and
     * reused as the class group chat id and the search group id.
     */
    private var classId = ""
    /**
     * classHour and packNumber come from the detail, 0 when null. They form the
     * "packNumber/classHour" progress text (4 and 12 show as "4/12") and are passed to the
     * courseware page.
     */
    private var classHour = 0
    private var packNumber = 0
    /**
     * Filled from the detail's surplusNumber, 0 when null, and passed to the class table page as
     * SurNum.
     */
    private var surplusNumber = 0//剩余课时
    /**
     * The string fields down to packId are cached by bindClassDetail, with null turned into empty,
     * so click handlers can put them into route extras without holding the model. teacherId and
     * teacherName change only when the detail carries a teacher object.
     */
    private var className = ""
    private var schoolName = ""
    private var schoolId = ""
    private var category = ""
    private var courseType = ""
    private var courseId = ""
    private var courseName = ""
    private var teacherId = ""
    private var teacherName = ""
    private var classDirectorId = ""
    private var classDirectorName = ""
    private var packId = ""

    /**
     * Last bound detail. It stays null until the first successful load, so a tap on the class icon
     * before then does nothing.
     */
    private var classDetail: NewClassDetailModel.DataBean? = null
    /**
     * Upgrade value handed to LevelUpDialog. It starts at 1, and loadCourseUpgrade replaces it,
     * raising any value of 0 or below back to 1.
     */
    private var upgradeStatus = 1

    //打开群聊天页面
    private fun openGroupChat(imChatId: String, imChatType: Int, consultantStatus: Int) {
        // Opens the chat page by route with the given id, type and user status. The search key and
        // local message id are empty and the local message time is 0. Callers in this class pass
        // type 2 only with classId for the class chat, and type 1 with a user id for the director,
        // a consultant or a student.
        ARouter.getInstance().build("/msg/MsgGroupAct")
            .withString("imGroupId", imChatId)
            .withInt("imGroupType", imChatType)
            .withString("searchKey", "")
            .withString("localMsgID", "")
            .withLong("localMsgTime", 0L)
            .withInt("userStatus", consultantStatus)
            .navigation()
    }

    /**
     * Assigned at the top of createContentView. The build methods read it, so calling any of them
     * earlier would throw UninitializedPropertyAccessException.
     */
    private lateinit var paramsUtil: ParamsUtil
    private lateinit var rootLayout: LinearLayout
    /**
     * Guard for checkRoleForSchool: true while a role request is open, and cleared in both of its
     * callbacks.
     */
    private var roleRequesting = false

    /**
     * Lives in the title bar. It is created hidden and shown only when the role check returns a
     * role level above 1.
     */
    private lateinit var btnClassSetting: ImageView
    private lateinit var contentRoot: BaseLinearLayout
    private lateinit var ivClassIcon: ImageView //班级图标
    private lateinit var tvClassLevel: AppCompatTextView  //班级等级
    private lateinit var tvClassName: AppCompatTextView  //班级名称
    private lateinit var tvClassNum: AppCompatTextView  //班级编号
    private lateinit var tvCourseInfo: AppCompatTextView  //课程名称
    private lateinit var tvCourseUse: AppCompatTextView  //已上课多少节
    private lateinit var tvAtCampus: AppCompatTextView  //来自校区
    private lateinit var rlNextCourse: RelativeLayout  //上节课和下节课信息
    private lateinit var tvPackInfo: AppCompatTextView  //上节课学到
    private lateinit var tvNextTime: AppCompatTextView  //下节课时间
    private lateinit var tvPeriod: AppCompatTextView  //上课周期
    private lateinit var tvAgeGroup: AppCompatTextView  //年龄段
    private lateinit var btnLookCourse: AppCompatTextView  //查看课件
    private lateinit var btnChatGroup: AppCompatTextView  //发消息
    private lateinit var ivTeacherIcon: ImageView
    private lateinit var tvTeacherName: AppCompatTextView
    /**
     * Shown or hidden by bindClassDetail depending on whether the detail carries both a director
     * id and director data.
     */
    private lateinit var rlClassDirector: RelativeLayout//班主任区域
    private lateinit var ivClassDirectorIcon: ImageView
    private lateinit var tvClassDirectorName: AppCompatTextView
    /**
     * Hidden when the signed-in user is the class director, visible otherwise; its tap opens a
     * chat with classDirectorId.
     */
    private lateinit var btnDirectorChat: AppCompatImageView
    /**
     * Consultant rows; the adapter's click callback, set in bindListeners, opens a chat with the
     * tapped consultant.
     */
    private lateinit var rvConsultant: RecyclerView
    private lateinit var adpConsultant: SClassClubConsultantAdp
    /**
     * Visible by default, since the build step never hides it. bindClassDetail hides or shows it
     * together with the group chat button.
     */
    private lateinit var rlSearchChatHistory: RelativeLayout //搜索聊天记录
    /**
     * Header text that carries the student count, e.g. "学员(12)".
     */
    private lateinit var tvStuTab: AppCompatTextView
    private lateinit var rvStu: RecyclerView
    private lateinit var adpStu: SClassClubStuAdp

    //班级区域
    private fun buildClassSection() {
        // Builds the white top block: a header with class icon, level badge, name, class code and
        // course line, then the campus line, the last/next lesson row, the period and age range
        // lines, and two buttons that start hidden. Each view is stored in a field here and filled
        // later by bindClassDetail.
        val createViewUtil = CreateViewUtil.instance
        val rlParams = HashMap<Int, Int>()
        // Both sides use the height scale, so the icon stays square at 100 scaled units.
        val imageSize = paramsUtil.getHeightPx(100f)
        //外壳 top1
        val topZone = BaseLinearLayout(activityContext)
        topZone.orientation = LinearLayout.VERTICAL
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, topZone, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        topZone.setBackgroundColor(Color.WHITE)//设置此颜色
        contentRoot.addView(topZone)
        //内壳 header 上部分
        val topHeader = BaseRelativeLayout(activityContext)
        paramsUtil.applyLayoutParams(paramsUtil.typeLinear, topHeader, paramsUtil.matchParent, paramsUtil.wrapContent,
            paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(30f), paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue)
        topZone.addView(topHeader)
        //班级图标
        ivClassIcon = ImageView(activityContext)
        // The identity hash code serves as a view id so that RelativeLayout rules can name this
        // icon as an anchor; the id exists only at run time.
        ivClassIcon.id = ivClassIcon.hashCode()
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeRelative, ivClassIcon, imageSize, imageSize, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        ivClassIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        ivClassIcon.setImageResource(R.drawable.zhanwei_yuan_duo)
        topHeader.addView(ivClassIcon)
        //班级等级
        tvClassLevel = createViewUtil.createSingleLineText(activityContext, 0xFFE7F4FF.toInt(), paramsUtil.scaleHeight(20f), null)
        val levelWidth = paramsUtil.getHeightPx(40f)
        val levelHeight = paramsUtil.getHeightPx(40f)
        tvClassLevel.setBackgroundResource(R.drawable.jibie_banji_bg)
        rlParams[RelativeLayout.ALIGN_LEFT] = ivClassIcon.id
        rlParams[RelativeLayout.ALIGN_BOTTOM] = ivClassIcon.id
        rlParams[RelativeLayout.ALIGN_START] = ivClassIcon.id
        paramsUtil.setRelativeRules(tvClassLevel, levelWidth, levelHeight, paramsUtil.getHeightPx(50f + 14f), paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue, rlParams)
        tvClassLevel.setIncludeFontPadding(false)
        val ivPaddingTop = paramsUtil.getHeightPx(13f)
        // setPadding and setPaddingRelative get the same values; with left and right at 0 the
        // result is the same in left-to-right and right-to-left layouts.
        tvClassLevel.setPadding(0, ivPaddingTop, 0, 0)
        tvClassLevel.setPaddingRelative(0, ivPaddingTop, 0, 0)
        tvClassLevel.gravity = Gravity.CENTER_HORIZONTAL
        tvClassLevel.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        tvClassLevel.setShadowLayer(1f, 1f, 1f, 0xFF609FCC.toInt())
        topHeader.addView(tvClassLevel)
        //班级名称
        tvClassName = createViewUtil.createSingleLineText(activityContext, ThemeColors.colorBlue, paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
        tvClassName.id = tvClassName.hashCode()
        // RIGHT_OF and END_OF both point at the icon id, so the name sits after the icon whether
        // the layout resolves absolute or relative rules.
        rlParams[RelativeLayout.RIGHT_OF] = ivClassIcon.id
        rlParams[RelativeLayout.END_OF] = ivClassIcon.id
        paramsUtil.setRelativeRules(tvClassName, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.getWidthPx(20f), paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue, rlParams)
        tvClassName.setPadding(0, 0, 0, 0)
        tvClassName.setPaddingRelative(0, 0, 0, 0)
        tvClassName.setIncludeFontPadding(false)
        topHeader.addView(tvClassName)
        //班级编号
        tvClassNum = createViewUtil.createSingleLineText(activityContext, Color.LTGRAY, paramsUtil.scaleHeight(24f), TextUtils.TruncateAt.END)
        // Verb rules such as ALIGN_PARENT_RIGHT take RelativeLayout.TRUE; anchor rules take a view
        // id instead.
        rlParams[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rlParams[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        tvClassNum.setPadding(0, 0, 0, 0)
        tvClassNum.setPaddingRelative(0, 0, 0, 0)
        tvClassNum.setIncludeFontPadding(false)
        paramsUtil.setRelativeRules(tvClassNum, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue,
            paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue, rlParams)
        topHeader.addView(tvClassNum)
        //课程相关信息
        val rlCourseInfo = RelativeLayout(activityContext)
        // The course row sits below the class name and shares its left/start edge, so it lines up
        // with the name rather than with the icon.
        rlParams[RelativeLayout.BELOW] = tvClassName.id
        rlParams[RelativeLayout.ALIGN_LEFT] = tvClassName.id
        rlParams[RelativeLayout.ALIGN_START] = tvClassName.id
        paramsUtil.setRelativeRules(rlCourseInfo, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.getHeightPx(13f),
            paramsUtil.undefinedValue, paramsUtil.undefinedValue, rlParams)
        topHeader.addView(rlCourseInfo)
        //课程名称
        tvCourseInfo = createViewUtil.createSingleLineText(activityContext, ThemeColors.colorBlue, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        paramsUtil.applyLayoutParams(paramsUtil.typeRelative, tvCourseInfo, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue,
            paramsUtil.getWidthPx(200f), paramsUtil.undefinedValue)
        // Uniform autosize in pixels: the text starts at the 28-unit height and shrinks in 1 px
        // steps down to 9 px when the course title does not fit its width.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvCourseInfo, 9, paramsUtil.getHeightPx(28f), 1, TypedValue.COMPLEX_UNIT_PX)
        tvCourseInfo.gravity = Gravity.CENTER_VERTICAL
        rlCourseInfo.addView(tvCourseInfo)
        //课时
        tvCourseUse = createViewUtil.createSingleLineText(activityContext, ThemeColors.colorTextGray, paramsUtil.scaleHeight(24f), TextUtils.TruncateAt.END)
        // The lesson count is pinned to the end of the course row, vertically centered, with a
        // fixed width of 200 width units and its own autosize down to 9 px.
        rlParams[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        rlParams[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rlParams[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        paramsUtil.setRelativeRulesOnly(tvCourseUse, paramsUtil.getWidthPx(200f), paramsUtil.wrapContent, rlParams)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvCourseUse, 9, paramsUtil.getHeightPx(24f), 1, TypedValue.COMPLEX_UNIT_PX)
        tvCourseUse.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        rlCourseInfo.addView(tvCourseUse)
        //来自校区
        tvAtCampus = createViewUtil.createSingleLineText(activityContext, ThemeColors.colorBlue, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        val atH = paramsUtil.getHeightPx(39f)
        paramsUtil.applyLayoutParams(paramsUtil.typeLinear, tvAtCampus, paramsUtil.matchParent, paramsUtil.wrapContent,
            paramsUtil.getWidthPx(30f), atH, paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue)
        tvAtCampus.gravity = Gravity.CENTER_VERTICAL
        tvAtCampus.setPadding(0, 0, 0, 0)
        tvAtCampus.setPaddingRelative(0, 0, 0, 0)
        tvAtCampus.setIncludeFontPadding(false)
        topZone.addView(tvAtCampus)
        //上次 下次课
        rlNextCourse = RelativeLayout(activityContext)
        // The arrow is a square of 26 height units.
        val nextBtnSize = paramsUtil.getHeightPx(26f)
        val nextBtnRight = paramsUtil.getHeightPx(83f)
        paramsUtil.applyLayoutParams(paramsUtil.typeLinear, rlNextCourse, paramsUtil.matchParent, paramsUtil.wrapContent,
            paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue, paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue)
        topZone.addView(rlNextCourse)
        tvPackInfo = createViewUtil.createSingleLineText(activityContext, ThemeColors.colorTextGray, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeRelative, tvPackInfo, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.getHeightPx(27f))
        rlNextCourse.addView(tvPackInfo)
        tvNextTime = createViewUtil.createSingleLineText(activityContext, ThemeColors.colorTextGray, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeRelative, tvNextTime, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.getHeightPx(81f))
        rlNextCourse.addView(tvNextTime)
        val ivNext = AppCompatImageView(activityContext)
        rlParams[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rlParams[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(ivNext, nextBtnSize, nextBtnSize, paramsUtil.undefinedValue, nextBtnRight,
            paramsUtil.undefinedValue, paramsUtil.undefinedValue, rlParams)
        ivNext.scaleType = ImageView.ScaleType.FIT_END
        // The arrow only marks the row; the click listener is set on rlNextCourse as a whole, and
        // that tap opens the class table.
        ivNext.setImageResource(R.drawable.to_right_arrow)
        rlNextCourse.addView(ivNext)
        //上课周期
        tvPeriod = createViewUtil.createSingleLineText(activityContext, ThemeColors.colorTextGray, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        paramsUtil.applyLayoutParams(paramsUtil.typeLinear, tvPeriod, paramsUtil.matchParent, paramsUtil.wrapContent,
            paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(30f), paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue)
        tvPeriod.gravity = Gravity.CENTER_VERTICAL
        tvPeriod.setPadding(0, 0, 0, 0)
        tvPeriod.setPaddingRelative(0, 0, 0, 0)
        tvPeriod.setIncludeFontPadding(false)
        topZone.addView(tvPeriod)
        //年龄段
        tvAgeGroup = createViewUtil.createSingleLineText(activityContext, ThemeColors.colorTextGray, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        paramsUtil.applyLayoutParams(paramsUtil.typeLinear, tvAgeGroup, paramsUtil.matchParent, paramsUtil.wrapContent,
            paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(30f), paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(60f))
        tvAgeGroup.gravity = Gravity.CENTER_VERTICAL
        tvAgeGroup.setPadding(0, 0, 0, 0)
        tvAgeGroup.setPaddingRelative(0, 0, 0, 0)
        tvAgeGroup.setIncludeFontPadding(false)
        topZone.addView(tvAgeGroup)
        //查看课件
        btnLookCourse = createViewUtil.createSingleLineText(activityContext, ThemeColors.colorSlateLight, paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
        paramsUtil.applyLayoutParams(paramsUtil.typeLinear, btnLookCourse, paramsUtil.matchParent, paramsUtil.getHeightPx(88f),
            paramsUtil.getWidthPx(40f), paramsUtil.undefinedValue, paramsUtil.getWidthPx(40f), paramsUtil.getHeightPx(30f))
        btnLookCourse.gravity = Gravity.CENTER
        btnLookCourse.text = "查看可用课件"
        btnLookCourse.setTextColor(CommonUtils.createPressedColorList(ThemeColors.colorSlateLight, ThemeColors.colorSlate))
        val btnRadius = paramsUtil.scaleHeight(8f)
        btnLookCourse.background = CommonUtils.createPressedDrawableWithStroke(Color.WHITE, ThemeColors.colorMask,
            btnRadius, paramsUtil.getHeightPx(2f), ThemeColors.colorSlateLight, ThemeColors.colorSlate)
        topZone.addView(btnLookCourse)
        // Made visible by bindClassDetail only when the signed-in user is the course teacher.
        btnLookCourse.visibility = View.GONE
        //发消息
        btnChatGroup = createViewUtil.createSingleLineText(activityContext, Color.WHITE, paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
        paramsUtil.applyLayoutParams(paramsUtil.typeLinear, btnChatGroup, paramsUtil.matchParent, paramsUtil.getHeightPx(88f),
            paramsUtil.getWidthPx(40f), paramsUtil.undefinedValue, paramsUtil.getWidthPx(40f), paramsUtil.getHeightPx(60f))
        btnChatGroup.gravity = Gravity.CENTER
        btnChatGroup.text = getStringById(R.string.s_ccm_to_msg)
        btnChatGroup.setTextColor(CommonUtils.createPressedColorList(Color.WHITE, ThemeColors.colorMask))
        btnChatGroup.background = CommonUtils.createPressedDrawable(ThemeColors.colorSlateLight, ThemeColors.colorSlate, paramsUtil.scaleHeight(8f))
        topZone.addView(btnChatGroup)
        // Shown by bindClassDetail for the course teacher and for a user found among the
        // consultants.
        btnChatGroup.visibility = View.GONE
    }

    //教师区域：任课教师，班主任，学管师
    private fun buildTeacherSection() {
        // Builds the white block holding the course teacher row, the class director row with its
        // chat icon, and the consultant list under them. Both rows have a fixed height of 160
        // units, and the director row stays visible until bindClassDetail checks the detail.
        val createViewUtil = CreateViewUtil.instance
        val rlParams = HashMap<Int, Int>()
        //main Teacher info
        //外壳
        val infoWrapView = BaseLinearLayout(activityContext)
        infoWrapView.orientation = LinearLayout.VERTICAL
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, infoWrapView, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.getHeightPx(20f))
        infoWrapView.setBackgroundColor(Color.WHITE)//设置此颜色
        contentRoot.addView(infoWrapView)
        // infoMainTeacher 上部分
        val infoMainTeacher = RelativeLayout(activityContext)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, infoMainTeacher, paramsUtil.matchParent, paramsUtil.getHeightPx(160f), paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        infoWrapView.addView(infoMainTeacher)
        //头像
        ivTeacherIcon = ImageView(activityContext)
        // Runtime id from the hash code, needed as the anchor for the name and title rules that
        // follow.
        ivTeacherIcon.id = ivTeacherIcon.hashCode()
        rlParams[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(ivTeacherIcon, paramsUtil.getHeightPx(100f), paramsUtil.getHeightPx(100f),
            paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue, rlParams)
        ivTeacherIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        infoMainTeacher.addView(ivTeacherIcon)
        //教师名字
        tvTeacherName = createViewUtil.createSingleLineText(activityContext, ThemeColors.colorBlue, paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
        tvTeacherName.id = tvTeacherName.hashCode()
        rlParams[RelativeLayout.ALIGN_TOP] = ivTeacherIcon.id
        rlParams[RelativeLayout.RIGHT_OF] = ivTeacherIcon.id
        rlParams[RelativeLayout.END_OF] = ivTeacherIcon.id
        paramsUtil.setRelativeRules(tvTeacherName, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.getWidthPx(20f),
            paramsUtil.undefinedValue, paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue, rlParams)
        infoMainTeacher.addView(tvTeacherName)
        //教师头衔
        val tvMainTitle = createViewUtil.createSingleLineText(activityContext, ThemeColors.colorTextGray, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        tvMainTitle.id = tvMainTitle.hashCode()
        rlParams[RelativeLayout.BELOW] = tvTeacherName.id
        rlParams[RelativeLayout.RIGHT_OF] = ivTeacherIcon.id
        rlParams[RelativeLayout.END_OF] = ivTeacherIcon.id
        paramsUtil.setRelativeRules(tvMainTitle, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.getWidthPx(21f),
            paramsUtil.getHeightPx(23f), paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue, rlParams)
        // Fixed title under the teacher name; only the name and the icon come from data.
        tvMainTitle.text = "任课教师"
        infoMainTeacher.addView(tvMainTitle)
        // 班主任 areaClassDirector 下部分
        rlClassDirector = RelativeLayout(activityContext)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, rlClassDirector, paramsUtil.matchParent, paramsUtil.getHeightPx(160f), paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        infoWrapView.addView(rlClassDirector)
        //头像
        ivClassDirectorIcon = ImageView(activityContext)
        ivClassDirectorIcon.id = ivClassDirectorIcon.hashCode()
        rlParams[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(ivClassDirectorIcon, paramsUtil.getHeightPx(100f), paramsUtil.getHeightPx(100f),
            paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue, rlParams)
        ivClassDirectorIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        rlClassDirector.addView(ivClassDirectorIcon)
        //名字
        tvClassDirectorName = createViewUtil.createSingleLineText(activityContext, ThemeColors.colorBlue, paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
        tvClassDirectorName.id = tvClassDirectorName.hashCode()
        rlParams[RelativeLayout.ALIGN_TOP] = ivClassDirectorIcon.id
        rlParams[RelativeLayout.RIGHT_OF] = ivClassDirectorIcon.id
        rlParams[RelativeLayout.END_OF] = ivClassDirectorIcon.id
        paramsUtil.setRelativeRules(tvClassDirectorName, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.getWidthPx(20f),
            paramsUtil.undefinedValue, paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue, rlParams)
        rlClassDirector.addView(tvClassDirectorName)
        //头衔
        val tvDirectorTitle = createViewUtil.createSingleLineText(activityContext, ThemeColors.colorTextGray, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        tvDirectorTitle.id = tvDirectorTitle.hashCode()
        rlParams[RelativeLayout.BELOW] = tvClassDirectorName.id
        rlParams[RelativeLayout.RIGHT_OF] = ivClassDirectorIcon.id
        rlParams[RelativeLayout.END_OF] = ivClassDirectorIcon.id
        paramsUtil.setRelativeRules(tvDirectorTitle, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.getWidthPx(21f),
            paramsUtil.getHeightPx(23f), paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue, rlParams)
        tvDirectorTitle.text = "班主任"
        rlClassDirector.addView(tvDirectorTitle)
        //聊天按钮
        btnDirectorChat = AppCompatImageView(activityContext)
        btnDirectorChat.id = btnDirectorChat.hashCode()
        rlParams[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        rlParams[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rlParams[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        // The chat icon is vertically centered at the parent's right/end edge.
        paramsUtil.setRelativeRules(btnDirectorChat, paramsUtil.getHeightPx(58f), paramsUtil.getHeightPx(50f),
            paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue, rlParams)
        btnDirectorChat.scaleType = ImageView.ScaleType.FIT_CENTER
        btnDirectorChat.setImageResource(R.drawable.siliao)
        rlClassDirector.addView(btnDirectorChat)
        //学管师
        rvConsultant = RecyclerView(activityContext)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, rvConsultant, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        infoWrapView.addView(rvConsultant)
        // The layout manager refuses vertical scrolling, so the list does not scroll inside the
        // NestedScrollView and the whole page scrolls as one.
        rvConsultant.layoutManager = object : LinearLayoutManager(activityContext) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // bindClassDetail gives the adapter the consultant list, and bindListeners sets its click
        // listener.
        adpConsultant = SClassClubConsultantAdp(activityContext)
        rvConsultant.adapter = adpConsultant
        rvConsultant.addItemDecoration(RvItemDivider(0xFFF1F1F1.toInt(), false, true, false, false, //分割线
            paramsUtil.getHeightPx(1f), false, true, paramsUtil.getWidthPx(30f)))
    }

    //SearchSection 搜索聊天记录
    private fun buildSearchSection() {
        // Builds the white "search chat history" row: a text label across the row and a right
        // arrow at its end. Its visibility is decided later by bindClassDetail, and a tap opens
        // the search page.
        val createViewUtil = CreateViewUtil.instance
        val rlParams = HashMap<Int, Int>()
        val ivWidth = paramsUtil.getHeightPx(26f)
        val ivHeight = paramsUtil.getHeightPx(26f)
        //壳
        val wrapView = LinearLayout(activityContext)
        wrapView.orientation = LinearLayout.VERTICAL
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, wrapView, paramsUtil.matchParent,
            paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.getHeightPx(20f))
        wrapView.setBackgroundColor(Color.WHITE)
        contentRoot.addView(wrapView)
        //搜索按钮
        rlSearchChatHistory = RelativeLayout(activityContext)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, rlSearchChatHistory, paramsUtil.matchParent,
            paramsUtil.getHeightPx(100f), paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        wrapView.addView(rlSearchChatHistory)
        //搜索聊天记录
        val searchTv = createViewUtil.createSingleLineText(activityContext, ThemeColors.colorBlue, paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
        paramsUtil.applyLayoutParams(paramsUtil.typeRelative, searchTv, paramsUtil.matchParent, paramsUtil.matchParent,
            paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue, paramsUtil.getWidthPx(60f), paramsUtil.undefinedValue)
        searchTv.gravity = Gravity.CENTER_VERTICAL
        searchTv.text = getString(R.string.s_ccm_find)
        rlSearchChatHistory.addView(searchTv)
        val ivArrow = ImageView(activityContext)
        ivArrow.scaleType = ImageView.ScaleType.FIT_END
        rlParams[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        rlParams[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        rlParams[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(ivArrow, ivWidth, ivHeight, paramsUtil.undefinedValue, paramsUtil.undefinedValue,
            paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue, rlParams)
        ivArrow.setImageResource(R.drawable.arrow_right)
        rlSearchChatHistory.addView(ivArrow)
    }

    //StudentSection 学员
    private fun buildStudentSection() {
        // Builds the student block: a header that later shows the count, and a RecyclerView whose
        // adapter receives the list from loadStudentList.
        val createViewUtil = CreateViewUtil.instance
        //外壳
        val wrapView = LinearLayout(activityContext)
        wrapView.orientation = LinearLayout.VERTICAL
        paramsUtil.applyLayoutParams(paramsUtil.typeLinear, wrapView, paramsUtil.matchParent, paramsUtil.wrapContent,
            paramsUtil.undefinedValue, paramsUtil.getHeightPx(20f), paramsUtil.undefinedValue, paramsUtil.getHeightPx(20f))
        wrapView.setBackgroundColor(Color.WHITE)
        contentRoot.addView(wrapView)
        //学员(stu list count)
        tvStuTab = createViewUtil.createSingleLineText(activityContext, ThemeColors.colorBlue, paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
        paramsUtil.applyLayoutParams(paramsUtil.typeLinear, tvStuTab, paramsUtil.matchParent, paramsUtil.getHeightPx(100f),
            paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue, paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue)
        tvStuTab.gravity = Gravity.CENTER_VERTICAL
        wrapView.addView(tvStuTab)
        // Placeholder header until loadStudentList writes the count.
        tvStuTab.text = "学员"
        //学员列表
        rvStu = RecyclerView(activityContext)
        rvStu.id = rvStu.hashCode()
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, rvStu, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        // Same non-scrolling layout manager as the consultant list, so all student rows are laid
        // out inside the page scroll.
        rvStu.layoutManager = object : LinearLayoutManager(activityContext) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adpStu = SClassClubStuAdp(activityContext)
        rvStu.adapter = adpStu
        wrapView.addView(rvStu)
        rvStu.addItemDecoration(RvItemDivider(0xFFF1F1F1.toInt(), false, true, false, false, paramsUtil.getHeightPx(1f), false, true, paramsUtil.getWidthPx(30f)))
    }

    //=========================================数据加载

    private fun bindClassDetail(info: NewClassDetailModel.DataBean) {
        // Stores the detail, then writes each field into its view and cache. It ends by starting
        // three requests, so every successful detail load also refreshes the students, the role
        // and the upgrade state.
        classDetail = info
        // Current user id, compared below with the director, the consultants and the teacher to
        // choose which controls appear.
        val curUserId = UserSession.instance.currentUserId()
        className = info.name ?: ""
        tvClassName.text = className
        category = info.category ?: ""
        courseType = info.courseType ?: ""
        courseId = info.courseId ?: ""
        courseName = info.courseName ?: ""
        // formatCourseTitle builds the course text from category, type and name, with the given
        // color passed in.
        tvCourseInfo.text = UserSession.instance.formatCourseTitle(category, courseType, courseName, 0xFF9B9BA5.toInt())
        //已上几节课
        val display = info.useNumber ?: 0
        surplusNumber = info.surplusNumber ?: 0
        // For example, useNumber 3 and surplusNumber 9 give "已上: 3 未上: 9".
        val displayUsed = "已上: $display 未上: $surplusNumber"
        tvCourseUse.text = displayUsed
        val iconUrl = info.headImageUrl ?: ""
        // The view's current width is passed as the size hint, with the placeholder drawable as
        // the fallback image.
        ImageLoader2.instanceLazy.loadWithSize(activityContext, ivClassIcon, iconUrl, ivClassIcon.width, R.drawable.zhanwei_yuan_duo)
        val baNickName = info.mechanismNickName ?: ""
        schoolName = info.schoolName ?: ""
        tvAtCampus.text = UserSession.instance.buildMechanismLabel(baNickName, schoolName)
        //班级编号
        val classNo = info.classCode ?: ""
        // The class code is shown only when non-empty; otherwise the view is set to GONE and takes
        // no space.
        if (classNo.isNotEmpty()) {
            tvClassNum.visibility = View.VISIBLE
            tvClassNum.text = classNo
        } else {
            tvClassNum.visibility = View.GONE
        }
        // A missing level shows as "0", and the icon click treats 0 as having no stage.
        val levelValue: Int = info.classLevel ?: 0
        tvClassLevel.text = levelValue.toString()
        //有packId展示上节学到的课件，没有packId则无课件；未上过课展示未开始上课
        packId = info.packId ?: ""
        val packName = info.packName ?: ""
        classHour = info.classHour ?: 0
        packNumber = info.packNumber ?: 0
        //下次上课时间
        val nextClassTime = info.nextClassTime
        //上课周期
        val classCycleName = info.classCycleName ?: ""
        //学员年龄段
        val ageRange = info.ageRange ?: ""
        var tvPackName = ""
        // Worked cases: useNumber 3 with packId "p1", packName "U2", packNumber 4 and classHour 12
        // gives "上节已学到：U2 4/12". useNumber 3 with an empty packId gives "无课件". useNumber 0 gives
        // "未开始上课" whatever the pack fields hold.
        if (display > 0) {
            tvPackName = if (packId.isNotEmpty()) {
                "上节已学到：" + packName + " " + packNumber + "/" + classHour
            } else {
                "无课件"
            }
        } else {
            tvPackName = "未开始上课"
        }
        tvPackInfo.text = tvPackName
        //下节课信息
        var nextTimeValue = ""
        // A missing next-class object shows "无排课". An object whose text is null still shows the
        // label with nothing after it.
        if (nextClassTime != null) {
            nextTimeValue = "下节课时间：" + (nextClassTime.text ?: "")
        } else {
            nextTimeValue = "无排课"
        }
        tvNextTime.text = nextTimeValue
        //上课周期
        tvPeriod.text = "上课周期：" + classCycleName
        tvAgeGroup.text = "年龄段：" + ageRange
        //任课教师
        val teacherObj = info.teacher
        // With no teacher object, teacherId and teacherName keep their earlier values, which are
        // empty on the first load.
        if (teacherObj != null) {
            teacherId = teacherObj.id ?: ""
            val teacherIcon = teacherObj.headerImage ?: ""
            ImageLoader2.instanceLazy.loadWithSize(activityContext, ivTeacherIcon, teacherIcon, ivTeacherIcon.width, R.drawable.zhanwei_yuan_duo)
            teacherName = teacherObj.name ?: ""
            tvTeacherName.text = teacherName
        }

        //班主任
        val directorIdText = info.classDirectorId ?: ""
        val directorInfo = info.classDirectorData
        // The director row needs both a non-empty classDirectorId and director data. The cached
        // classDirectorId is then taken from the data's own id, not from the info field.
        if (directorIdText.isNotEmpty() && directorInfo != null) {
            rlClassDirector.visibility = View.VISIBLE
            classDirectorId = directorInfo.id ?: ""
            val directorIconUrl = directorInfo.headerImage ?: ""
            ImageLoader2.instanceLazy.loadWithSize(activityContext, ivClassDirectorIcon,
                directorIconUrl, ivClassDirectorIcon.width, R.drawable.zhanwei_yuan_duo)
            classDirectorName = directorInfo.name ?: ""
            tvClassDirectorName.text = classDirectorName
            // The chat icon is hidden when the signed-in user is the director and shown otherwise.
            if (curUserId == classDirectorId) {
                btnDirectorChat.visibility = View.GONE
            } else {
                btnDirectorChat.visibility = View.VISIBLE
            }
        } else {
            rlClassDirector.visibility = View.GONE
        }
        val consultantList = info.consultantArr
        val canSearchConsultant: Boolean
        // canSearchConsultant is true only when some consultant id equals the current user id; a
        // null or empty list gives false.
        if (consultantList != null && consultantList.isNotEmpty()) {
            var isIInConsultant = false
            for (con in consultantList) {
                if (con.id == curUserId) {
                    isIInConsultant = true//本人在学管师中
                    break
                }
            }
            canSearchConsultant = isIInConsultant
        } else {
            canSearchConsultant = false
        }
        //班级学管师（ClassConsultantArr）
        adpConsultant.bindData(consultantList, teacherId, true)
        //查看课件和消息按钮
        val isMeInClass = teacherId.isNotEmpty()
        if (isMeInClass) {
            if (teacherId == curUserId) {
                btnChatGroup.visibility = View.VISIBLE
                rlSearchChatHistory.visibility = View.VISIBLE
                btnLookCourse.visibility = View.VISIBLE
            } else if (canSearchConsultant) { //本人在学管师中：可聊天记录搜索
                btnChatGroup.visibility = View.VISIBLE
                rlSearchChatHistory.visibility = View.VISIBLE
                btnLookCourse.visibility = View.GONE
            } else {
                btnChatGroup.visibility = View.GONE
                rlSearchChatHistory.visibility = View.GONE
                btnLookCourse.visibility = View.GONE
            }
        }
        //学员(Students)
        schoolId = info.schoolId ?: ""
        // The three requests run independently. loadStudentList's callbacks also clear
        // isLoadingClass and close the progress dialog opened by loadClassDetail.
        loadStudentList()
        checkRoleForSchool(schoolId)
        loadCourseUpgrade()
    }

    //获取班级信息详情
    private fun loadClassDetail() {
        // A detail request already in flight makes this call return without sending another.
        if (isLoadingClass) {
            return
        }
        isLoadingClass = true
        showProgress(false)
        val params = HashMap<String, String>()
        params["class_id"] = classId
        // Only code 0 with non-null data reaches bindClassDetail. That path leaves isLoadingClass
        // set, and the student list request started from there clears it. Every other outcome
        // clears it here and shows a toast.
        EducationApi.getClassDetail(params, { res ->
            run {
                cancelProgress()
                if (res.code == 0) {
                    val mData = res.data
                    if (mData != null) {
                        bindClassDetail(mData)
                    } else {
                        isLoadingClass = false
                        ToastUtils.show(getString(R.string.base_volley_data_null))
                    }
                } else {
                    isLoadingClass = false
                    ToastUtils.show(res.message)
                }
            }
        }, { _, errMsg ->
            run {
                isLoadingClass = false
                cancelProgress()
                ToastUtils.show(errMsg)
            }
        })
    }

    //获取仅班级内学生
    private fun loadStudentList() {
        // Requests the students of classId. Success and failure both clear isLoadingClass and the
        // progress dialog before updating the list.
        val params = HashMap<String, Any>()
        params["ClassId"] = classId
        ApiClient.instance.getStudentsInClassList(params, repBack@{ resTpl ->
            isLoadingClass = false
            cancelProgress()
            if (resTpl.code == 0) {
                val mData = resTpl.data
                // Null or empty data counts as 0; 12 students give "学员(12)". The adapter gets the
                // data as received, possibly null.
                val count = if (mData.isNullOrEmpty()) 0 else mData.size
                tvStuTab.text = "学员($count)"
                adpStu.setData(mData)
            } else {
                // A non-zero code empties the list and resets the header to 0 before the toast.
                tvStuTab.text = "学员(0)"
                adpStu.setData(null)
                ToastUtils.show(resTpl.message)
            }
        }, { _, errMsg ->
            run {
                isLoadingClass = false
                cancelProgress()
                adpStu.setData(null)
                tvStuTab.text = "学员(0)"
                ToastUtils.show(errMsg)
            }
        })
    }

    //获取课程是否可升级
    private fun loadCourseUpgrade() {
        // Asks for courseId's course info; only isUpgrade is read, into upgradeStatus.
        val params = LinkedHashMap<String, Any>()
        params["CourseId"] = courseId
        ApiClient.instance.getCourseInfo(params, repBack@{ resTpl ->
            if (resTpl.code == 0) {
                val mData = resTpl.data
                if (mData != null) {
                    // isUpgrade defaults to "1" when null. "2" gives 2, while "0" or "-1" are
                    // raised to 1 by the check below, so upgradeStatus stays at least 1.
                    upgradeStatus = CommonUtils.parseIntSafe(mData.isUpgrade ?: "1")
                    if (upgradeStatus <= 0) {
                        upgradeStatus = 1
                    }
                } else {
                    // Missing data keeps the previous upgradeStatus and only shows a toast.
                    ToastUtils.show("data is null")
                }
            } else {
                ToastUtils.show(resTpl.message)
            }
        }, { _, errMsg ->
            run {
                ToastUtils.show(errMsg)
            }
        })
    }

    //检测当前用户在指定学校的角色，决定是否显示班级设置
    private fun checkRoleForSchool(schoolId: String) {
        // With an empty schoolId no request is made, and the setting button keeps its current
        // visibility.
        if (TextUtils.isEmpty(schoolId)) {
            return
        }
        // At most one role request is open at a time; a call made during one is dropped, not
        // queued.
        if (roleRequesting) {
            return
        }
        roleRequesting = true
        val params = HashMap<String, String>()
        params["userId"] = UserSession.instance.currentUserId()
        params["schoolId"] = schoolId
        // roleRequesting is cleared in both callbacks, so each detail load checks the role again
        // once the previous request has answered.
        EducationApi.getMyRole(params, { resTpl ->
            roleRequesting = false
            if (resTpl.code == 0) {
                // data is cast to LinkedTreeMap, the type Gson uses for untyped JSON objects; any
                // other type makes the cast throw ClassCastException.
                val map: LinkedTreeMap<*, *> = resTpl.data as LinkedTreeMap<*, *>
                val roleId = map["RoleId"]
                Logger.debug("RoleIdRoleIdRoleId:" + roleId)
                // Only a String RoleId is used; a missing or non-string value leaves the button as
                // it was.
                if (roleId != null && roleId is String) {
                    // roleLevel turns the role id into a level. Level 2 or higher shows the class
                    // setting button, and level 1 or lower hides it.
                    val comp = UserSession.instance.roleLevel(roleId)
                    if (comp > 1) {
                        btnClassSetting.visibility = View.VISIBLE
                    } else {
                        btnClassSetting.visibility = View.GONE
                    }
                }
            } else {
                ToastUtils.show("" + resTpl.message)
            }
        }, { _, errMsg ->
            roleRequesting = false
            ToastUtils.show(errMsg)
        })
    }

    //=====================  = init data and listener

    private fun bindListeners() {
        //注册CallBackUtil，用以回调响应页面
        CallBackUtil.instance.registerKey(pageKey, { _ ->
            finish()
            false
        })
        // Every clickable view uses this activity as its listener, so all taps go through onClick.
        // This method reads pageKey from initLoadingData and views from createContentView, so both
        // must have run first.
        ivClassIcon.setOnClickListener(this)
        btnClassSetting.setOnClickListener(this)
        rlNextCourse.setOnClickListener(this)
        btnLookCourse.setOnClickListener(this)
        btnChatGroup.setOnClickListener(this)
        btnDirectorChat.setOnClickListener(this)
        rlSearchChatHistory.setOnClickListener(this)
        adpConsultant.setOnConsultantClickListener(object : SClassClubConsultantAdp.OnConsultantClickListener {
            override fun onConsultantClick(itemData: NewClassDetailModel.DataBean.ConsultantBean) {
                // A consultant tap opens a type-1 chat with the consultant id. An empty id only
                // shows a toast, and a missing status becomes -1.
                val imChatId = itemData.id ?: ""
                if (imChatId.isNotEmpty()) {
                    val consultantStatus = itemData.status ?: -1
                    openGroupChat(imChatId, 1, consultantStatus)
                } else {
                    ToastUtils.show("用户Id为空")
                }
            }
        })
        adpStu.setListener(object : SClassClubStuAdp.ClubStudentActionListener {
            override fun onFirstAction(stuId: String, status: Int) {
                // The first student action opens the training record route with the student id.
                ARouter.getInstance().build("/jduo/RhythmTrainRecordAct")
                    .withString("StudentId", stuId)
                    .navigation()
            }

            override fun onSecondAction(stuId: String, status: Int) {
                // The second action opens a type-1 chat with the student id and its status; an
                // empty id only shows a toast.
                if (stuId.isNotEmpty()) {
                    openGroupChat(stuId, 1, status)
                } else {
                    ToastUtils.show("用户Id为空")
                }
            }

            override fun onNameAction(schoolId: String, stuId: String, stuName: String) {
                // A name tap opens the homework record route with the school id supplied by the
                // adapter, not the cached schoolId.
                ARouter.getInstance().build("/stu/StuSchoolHWRecordAct")
                    .withString("SchoolId", schoolId)
                    .withString("StuId", stuId)
                    .withString("StuName", stuName)
                    .navigation()
            }
        })
    }

    //获取布局文件 View
    override fun createContentView(): View {
        // paramsUtil comes first because every build method below reads it.
        paramsUtil = ParamsUtil.lazyInstance
        val createViewUtil = CreateViewUtil.instance
        val rlParams = HashMap<Int, Int>()
        // rootLayout holds the title bar and then the scroll view, in that order.
        rootLayout = createViewUtil.createVerticalLayout(activityContext)

        //topTitle
        val titleLayout = CommonTitleLayout(activityContext)
        titleLayout.titleTv.text = getString(R.string.s_class_club_msg_title)
        // The settings icon is vertically centered at the title bar's right edge and created
        // hidden; checkRoleForSchool may show it.
        btnClassSetting = ImageView(activityContext)
        rlParams[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        rlParams[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        paramsUtil.setRelativeRules(btnClassSetting, paramsUtil.getHeightPx(50f), paramsUtil.getHeightPx(40f), paramsUtil.undefinedValue, paramsUtil.undefinedValue,
            paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue, rlParams)
        btnClassSetting.scaleType = ImageView.ScaleType.FIT_CENTER
        btnClassSetting.setImageResource(R.drawable.dd_class_setting)
        titleLayout.addView(btnClassSetting)
        btnClassSetting.visibility = View.GONE
        val title = createViewUtil.createTitledLayout(activityContext, titleLayout)
        rootLayout.addView(title)

        //ScrollContent
        val contentWrap = NestedScrollView(activityContext)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, contentWrap, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        contentWrap.setBackgroundColor(ThemeColors.colorBgLight)
        rootLayout.addView(contentWrap)

        contentRoot = BaseLinearLayout(activityContext)
        contentRoot.orientation = LinearLayout.VERTICAL
        // NestedScrollView is a FrameLayout, so contentRoot takes frame layout params.
        paramsUtil.pLayoutParamsFrame(contentRoot, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.undefinedValue,
            paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        //focus reset
        contentRoot.setFocusable(true)
        contentRoot.setFocusableInTouchMode(true)
        contentWrap.addView(contentRoot)
        // The call order sets the vertical order of the sections and creates every lateinit view
        // field before anything reads it.
        buildClassSection()
        buildTeacherSection()
        buildSearchSection()
        buildStudentSection()
        return rootLayout
    }

    override fun initLoadingData() {
        super.initLoadingData()
        //注册EventBus
        EventBus.getDefault().register(this)
        // A missing intent or extra leaves classId empty. loadClassDetail still sends it, and the
        // class table tap refuses to open with it.
        if (intent != null) {
            classId = intent.getStringExtra("ClassId") ?: ""
        }
        // For example, device id "d1" and hash code 4242 give "d1_4242".
        pageKey = DeviceUtil.getDeviceId() + "_" + this.hashCode()
        fromTag = ParamsUtil.lazyInstance.nullToEmpty(intent.getStringExtra("fromPageTag"))
        pageMode = 2
    }

    override fun initData() {
        //绑定事件
        bindListeners()
    }

    /**
     * No layout resource id; the view tree comes from createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun autoRefresh() {
    }

    /**
     * Unregisters from EventBus to match the register in initLoadingData.
     */
    override fun onDestroy() {
        //取消注册EventBus
        EventBus.getDefault().unregister(this)
        CallBackUtil.instance.unregisterKey(pageKey)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The listener is added on each resume under pageKey and removed in onPause, so system
        // messages are only handled while the page is in the foreground.
        IMManager.getInstance().addListener(pageKey, { message ->
            if (message.what == 2007) {
                // Only messages whose what equals 2007 and whose obj is a V2TIMMessage are looked
                // at.
                val chatModel = message.obj
                if (chatModel is V2TIMMessage) {
                    // The sender is compared with a fixed id through isEqualOrBothEmpty. Only a
                    // match counts as a system message, and its custom data is then read as JSON.
                    if (CommonUtils.isEqualOrBothEmpty(chatModel.sender, "admin123")) {
                        val json = IMManager.getInstance().getCustomData(chatModel)
                        Logger.info("收到一条系统消息" + json)
                        //系统消息
                        val curModel = GsonParser(MsgChatItemModel::class.java).parse(json)
                        if (curModel != null) {
                            val mContent = curModel.content
                            // Type 2002 carries a second JSON string in content. A non-empty error
                            // shows a toast; otherwise the student list reloads.
                            if (curModel.type == 2002) {
                                val labelModel = GsonParser(SMsgStuInSchoolModel::class.java).parse(mContent)
                                if (labelModel != null) {
                                    val errMsg = labelModel.error ?: ""
                                    if (errMsg.isNotEmpty()) {
                                        ToastUtils.show(errMsg)
                                    } else {
                                        loadStudentList()
                                    }
                                }
                            }
                        }
                    }
                }
            }
            false
        })
    }

    override fun onPause() {
        super.onPause()
        // Removes the listener added in onResume, under the same pageKey.
        IMManager.getInstance().removeListener(pageKey)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from another page, so the detail and everything
        // it triggers refresh each time. The isLoadingClass guard drops a call while one is
        // running.
        loadClassDetail()
    }

    //当前页面取消注册CallBack页面监听
    override fun finish() {
        super.finish()
        // The key is unregistered as soon as the page starts finishing, and onDestroy covers a
        // page destroyed without finish. The CallBackUtil callback that itself calls finish is
        // dropped at the same time.
        CallBackUtil.instance.unregisterKey(pageKey)
        Logger.info("$pageKey 已完全清空回调接口啦")
    }

    //======================== Listeners ====================================
    //页面中所有点击都会走此函数
    override fun onClick(v: View?) {
        //避免双击打开2次页面问题
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        // Views are matched by identity against the fields. The first match wins, and a tap on any
        // other view does nothing.
        if (v == ivClassIcon) {
            // A level above 0 opens LevelUpDialog with upgradeStatus, the level and levelSpeed (0
            // when missing), e.g. status 1, level 3, speed 40. Level 0 shows a toast instead.
            classDetail?.let {
                val lvNumber = it.classLevel ?: 0
                if (lvNumber > 0) {
                    val lvSpeed = it.levelSpeed ?: 0
                    val dialog = LevelUpDialog(this)
                    dialog.update(upgradeStatus, lvNumber, lvSpeed)
                    dialog.show()
                } else {
                    ToastUtils.show("不可升期，没有班级阶段")
                }
            }
        } else if (v == btnClassSetting) {
            // Passes only the class id, and this route navigates with the activity context.
            ARouter.getInstance().build("/stu/ClassSetting")
                .withString("ClassId", classId)
                .navigation(activityContext)
        } else if (v == rlNextCourse) {
            // The class table opens only with a class id. It receives the cached class, teacher,
            // school and course fields plus the remaining lesson count.
            if (!TextUtils.isEmpty(classId)) {
                ARouter.getInstance().build("/stu/ClassTable")
                    .withString("ClassId", classId)
                    .withString("ClassName", className)
                    .withString("TeacherId", teacherId)
                    .withString("TeacherName", teacherName)
                    .withString("SchoolId", schoolId)
                    .withString("Category", category)
                    .withString("CourseType", courseType)
                    .withString("CourseId", courseId)
                    .withString("CourseSubName", courseName)
                    .withInt("SurNum", surplusNumber)//剩余课时
                    .navigation()
            } else {
                ToastUtils.show("缺少参数")
            }
        } else if (v == btnLookCourse) {
            // The courseware page gets the cached school, class, category and pack fields. These
            // come from the last bound detail and are empty or 0 before it.
            ARouter.getInstance().build("/stu/PrePareLession")
                .withString("SchoolId", schoolId)
                .withString("SchoolName", schoolName)
                .withString("ClassName", className)
                .withString("Category", category)
                .withString("PackId", packId)
                .withInt("ClassHour", classHour)
                .withInt("PackNum", packNumber)
                .navigation()
        } else if (v == btnChatGroup) {
            //班群聊天
            openGroupChat(classId, 2, -1)
        } else if (v == btnDirectorChat) {
            //班主任聊天
            openGroupChat(classDirectorId, 1, -1)
        } else if (v == rlSearchChatHistory) {
            //聊天记录搜索
            val searchFormPageTag = this.fromTag + "," + this.pageKey
            // The tag chain is the incoming fromTag plus this pageKey, e.g. "home" and "d1_4242"
            // give "home,d1_4242"; an empty fromTag gives a leading comma. pageKey is also the key
            // this page registered in CallBackUtil, whose callback finishes it.
            ARouter.getInstance().build("/msg/search")
                .withString("imGroupId", classId)
                .withString("fromPageTag", searchFormPageTag)
                .navigation()
        }
    }

    //===============================EventBus

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: String) {
        // Only this exact string closes the page. The subscriber runs on the main thread as
        // ThreadMode.MAIN asks, and every other String event is ignored.
        if (message == "EB_DissolutionClassFinish") {//班级解散后关闭页面
            finish()
        }
    }
}
