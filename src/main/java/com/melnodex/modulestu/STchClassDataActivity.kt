/*
 * Shows one teacher's profile card, the teacher's classes and a week of the teacher's timetable,
 * and offers actions on that teacher. createContentView and its helpers build the whole view tree
 * in code and keep the views that network callbacks fill later in fields. initData loads the
 * profile once. Each onStart first resolves the school id from the class if it is missing, then
 * fetches the school name, the class list and two role lookups. A non-empty class list calls
 * refreshWeek, which turns weekOffset into Monday-to-Sunday bounds and loads the timetable.
 * Boolean flags stop overlapping requests of the same kind, and removing the teacher always runs a
 * pre-check request before the delete request.
 */
package com.melnodex.modulestu

import android.graphics.Color
import android.graphics.Outline
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.image.ImageLoader2
import com.valtarex.loading.LoadingLayout
import com.valtarex.model.QueryClassTimeTableModel
import com.valtarex.model.UserQueryBean
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.NoDataView
import com.valtarex.views.TimeTableHeadLayout
import com.valtarex.views.TimeTableLayout
import com.valtarex.views.viewd.OptionDialog3
import com.melnodex.modulestu.adpters.STchDataAdp
import com.melnodex.modulestu.api.EducationApi
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Registers the screen with ARouter under this path. Callers pass the extras schoolID, userID and
 * classID, which initLoadingData reads.
 */
@Route(path = "/stu/STchClassDataAct")
class STchClassDataActivity : BaseActivity(), View.OnClickListener {
    // ============ 状态变量 ============
    /** 请求标志位：防止重复获取角色 */
    private var isRequesting = false
    /** 本周对应的时间戳（秒），该周周一 00:00:00 */
    private var mStartDate = 0L
    /** 本周对应的时间戳（秒），该周周日 */
    private var mEndDate = 0L
    /** 相对本周的周偏移量 */
    private var weekOffset = 0
    /** 课程表加载状态标志 */
    private var isTableLoading = false
    /** 删除教师操作的标志 */
    private var isDeleting = false
    /** 删除老师前的检查标志 */
    private var isRemoving = false

    // 根布局与内容区容器
    private lateinit var rootV: LinearLayout
    /**
     * Vertical container inside the NestedScrollView. Each section is appended to it in the order
     * the build methods run, so that call order is the on-screen order.
     */
    private lateinit var contentLayout: LinearLayout
    /** 教师信息区：移出校区按钮 */
    private lateinit var btnRemove: AppCompatTextView
    /** 教师信息区：教师基本信息 */
    private lateinit var ivTeacherIcon: ImageView
    private lateinit var tvTeacherPhone: AppCompatTextView
    private lateinit var ivTeacherGender: ImageView
    private lateinit var tvTeacherCampus: AppCompatTextView
    private lateinit var tvTeacherName: AppCompatTextView
    private lateinit var tvTeacherIdentity: AppCompatTextView
    private lateinit var btnChat: ImageView
    private lateinit var btnSetPermission: AppCompatTextView
    private lateinit var btnSetKeJian: AppCompatTextView

    /** 班级信息区：班级列表与无数据布局 */
    private lateinit var rvClass: RecyclerView
    private lateinit var noClassV: LinearLayout
    /** 班级信息区：RecyclerView 适配器 */
    private lateinit var adpClass: STchDataAdp

    /** 课程表区：无课程布局、课程表容器、查看校区课程表 */
    private lateinit var noClassTableV: LinearLayout
    private lateinit var rlClassTimeTable: RelativeLayout
    private lateinit var btnCampusTimeTable: AppCompatTextView
    /** 课程表头区：日历控件 */
    private lateinit var tvDateZone: AppCompatTextView
    private lateinit var btnPrevious: LinearLayout
    private lateinit var btnAfter: LinearLayout
    /** 课程表头区：星期日历布局 */
    private lateinit var ttlCalendar: TimeTableLayout
    private lateinit var ttlCalendarWeek: TimeTableHeadLayout
    private lateinit var noDataVClassTable: NoDataView
    /** 课程表头区：加载布局 */
    private lateinit var mLoadingClassTable: LoadingLayout

    /**
     * Comes from the intent, or from loadClassDetail when the intent has none. While it is empty,
     * onStart runs loadClassDetail instead of loadAllData.
     */
    private var schoolId = ""
    /**
     * Id of the teacher being shown, not the logged-in user. It goes into every request and every
     * navigation from this screen.
     */
    private var userId = ""
    /**
     * Read only by loadClassDetail, to find the school when schoolId was not passed in.
     */
    private var classId = ""
    /**
     * userName, userPhone and userHeadImage are filled by showTeacherInfo. They are only forwarded
     * to the permission screen.
     */
    private var userName = ""
    private var userPhone = ""
    private var userHeadImage = ""
    /**
     * Role id of the viewed teacher, stored by loadRoleInfo. While it is empty, loadTeacherRole
     * hides the permission and remove buttons.
     */
    private var roleId = ""
    /**
     * Filled from the CreateAt field of the viewed teacher's role data. It is forwarded as
     * UserJoinTime.
     */
    private var joinTime = ""
    /**
     * Decimal string of mStartDate in seconds, set by refreshWeek. For example, a week start of
     * 1700438400 gives "1700438400". It is passed to the grid and built into every cell key.
     */
    private var startDateText = ""  // 本周起点时间戳字符串
    /**
     * Raw school name from loadSchoolDetail. onClick sends the formatted campus text instead,
     * through a local variable with the same name.
     */
    private var schoolName = ""

    /**
     * ARouter paths opened from onClick and from the timetable cell listener.
     */
    private val Route_CampusTimeTable = "/stu/SchoolTimeTable"
    private val Route_MsgGroupAct = "/msg/MsgGroupAct"   //  聊天页面
    private val Route_RoomCourseClass = "/stu/RoomCourseClass"   //  课程页面
    private val Route_SetPermission = "/teach/SetPermissionAct"
    private val Route_SetKeJian = "/jduo/SetKeJianAct"

    // 创建内容区视图
    override fun createContentView(): View {
        // Shared helper singletons: ParamsUtil converts design sizes to pixels and applies layout
        // params, and CreateViewUtil creates preset text views and layouts.
        val par = ParamsUtil.getLazyInstance()
        val cvfy = CreateViewUtil.getInstance()
        // One mutable rules map is passed to createTeacherInfoCard and createTimetableHeader. Each
        // caller puts its keys into it just before the setRelativeRules or setRelativeRulesOnly
        // call that uses them.
        var relativeRules = HashMap<Int, Int>()

        // ===== 1. 根容器（所有内容都挂到这里）=====
        rootV = cvfy.createVerticalLayout(activityContext) // 垂直方向


        // ===== 2. 顶部标题栏 =====
        val titleLayout = CommonTitleLayout(activityContext)
        titleLayout.titleTv.text = getString(R.string.s_tch_info_title)
        titleLayout.titleTv.setTextColor(Color.WHITE)
        titleLayout.backIv.setImageResource(R.drawable.fanhui_bai)

        // 添加“移出校区”按钮
        btnRemove = cvfy.createSingleLineText(activityContext, Color.WHITE, par.scaleHeight(26f), null)
        btnRemove.text = getString(R.string.s_btn_out_school)
        relativeRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE   // -1 即 RelativeLayout.TRUE
        relativeRules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        par.setRelativeRules(btnRemove, par.wrapContent, par.matchParent, par.undefined, par.undefined,
            par.getWidthPx(30f), par.undefined, relativeRules)
        btnRemove.gravity = Gravity.CENTER
        titleLayout.addView(btnRemove)
        btnRemove.visibility = View.GONE

        // 通用标题布局
        val titledScrollLayout: LinearLayout = cvfy.createTitledLayout(activityContext, titleLayout)
        titledScrollLayout.setBackgroundColor(ThemeColors.getColorSlateLight())
        rootV.addView(titledScrollLayout)   // 挂到根容器

        // ============ 3. 内容区（NestedScrollView 内的 LinearLayout）============
        val nestedScrollV = NestedScrollView(activityContext)
        par.applyDefaultLayoutParams(
            par.typeLinear, nestedScrollV,
            par.matchParent, par.matchParent,
            par.undefined, par.undefined
        )
        nestedScrollV.setBackgroundColor(ThemeColors.getColorWhite())
        rootV.addView(nestedScrollV)    // 挂到根容器


        contentLayout = LinearLayout(activityContext)
        contentLayout.orientation = LinearLayout.VERTICAL
        contentLayout.gravity = Gravity.CENTER_HORIZONTAL
        par.applyFrameLayout(
            contentLayout, par.matchParent, par.wrapContent,
            par.undefined, par.undefined,
            par.undefined, par.undefined
        )
        // A focusable container can take focus ahead of its children. This keeps the scroll view
        // from scrolling to a child that grabs focus during layout, such as the RecyclerView.
        contentLayout.isFocusable = true
        contentLayout.isFocusableInTouchMode = true
        nestedScrollV.addView(contentLayout)

        // The teacher card is added first, so it sits at the top of the scrolling content.
        createTeacherInfoCard(par, relativeRules)

        // ===== 3. 班级信息标题 =====
        val clazzTitleTv = cvfy.createSingleLineText(activityContext, ThemeColors.getColorBlue(), par.scaleHeight(34f), TextUtils.TruncateAt.END)
        clazzTitleTv.gravity = Gravity.CENTER_VERTICAL
        clazzTitleTv.text = getString(R.string.s_tch_class_info)
        par.applyDefaultLayoutParams(
            par.typeLinear, clazzTitleTv,
            par.matchParent,
            par.getHeightPx(100f),
            par.undefined,
            par.undefined)
        clazzTitleTv.setBackgroundColor(Color.WHITE)
        // setPadding sets a left padding, and setPaddingRelative then sets the start padding. The
        // text keeps its 30-unit inset in both left-to-right and right-to-left layouts.
        clazzTitleTv.setPadding(par.getWidthPx(30f), 0, 0, 0)
        clazzTitleTv.setPaddingRelative(par.getWidthPx(30f), 0, 0, 0)
        contentLayout.addView(clazzTitleTv)

        val clazzTitleLine = View(activityContext)
        clazzTitleLine.setBackgroundColor(ThemeColors.getColorCream())
        par.applyDefaultLayoutParams(
            par.typeLinear, clazzTitleLine,
            par.matchParent, par.getHeightPx(1f),
            par.undefined, par.undefined)
        contentLayout.addView(clazzTitleLine)

        // ===== 4. 班级列表 =====
        createClassLayout(par)

        // ===== 5. 分隔线（与课程表之间）=====
        val dividerView2 = View(activityContext)
        dividerView2.setBackgroundColor(ThemeColors.getColorBgLight())
        par.applyDefaultLayoutParams(
            par.typeLinear, dividerView2,
            par.matchParent, par.getHeightPx(20f),
            par.undefined, par.undefined)
        contentLayout.addView(dividerView2)

        // ===== 6. 课程表头部 =====
        createTimetableHeader(par, relativeRules)

        // ===== 7. 底部分隔线 =====
        val dividerV3 = View(activityContext)
        dividerV3.setBackgroundColor(ThemeColors.getColorBgLight())
        par.applyDefaultLayoutParams(
            par.typeLinear, dividerV3,
            par.matchParent, par.getHeightPx(20f), par.undefined, par.undefined)
        contentLayout.addView(dividerV3)

        return rootV
    }

    //    教师信息卡片
    private fun createTeacherInfoCard(par: ParamsUtil, relativeRules: HashMap<Int, Int>) {
        // Builds a white rounded card with elevation, partly over a colored band. It fills the
        // fields that showTeacherInfo, loadRoleInfo and loadSchoolDetail write into later.
        val cvfy = CreateViewUtil.getInstance()
        // 卡片外层容器，并加阴影
        val relativeLayout = BaseRelativeLayout(activityContext)
        par.applyLinearLayoutParams(
            relativeLayout, par.matchParent, par.wrapContent,
            par.undefined, par.undefined, par.undefined, par.undefined
        )
        contentLayout.addView(relativeLayout)

        // 底层背景
        val markerV = View(activityContext)
        par.applyDefaultLayoutParams(
            par.typeRelative, markerV,
            par.matchParent, par.getHeightPx(180f), par.undefined, par.undefined)
        markerV.setBackgroundColor(ThemeColors.getColorSlateLight())
        relativeLayout.addView(markerV)

        // 教师信息卡片
        val bearLayout = RelativeLayout(activityContext)
        // Margins inset the card from the sides and the band top, with extra bottom margin so the
        // shadow has room.
        par.applyMarginLayoutParams(
            par.typeRelative, bearLayout,
            par.matchParent, par.wrapContent,
            par.getWidthPx(30f), par.getHeightPx(20f),
            par.getWidthPx(30f), par.getHeightPx(30f))

        // 背景白色 + 圆角 + 阴影
        val shadowDrawable = GradientDrawable()
        shadowDrawable.setColor(Color.WHITE)
        shadowDrawable.cornerRadius = par.scaleWidth(8f)
        bearLayout.background = shadowDrawable
        // The elevation casts a shadow shaped by CardOutlineProvider. clipToOutline then clips the
        // card's children to that same rounded outline.
        bearLayout.elevation = 9f
        bearLayout.clipToOutline = true
        bearLayout.outlineProvider = CardOutlineProvider(par)
        // 阴影颜色需要 API 28
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The shadow colors are set on the outer container, and only on API 28 and later,
            // where these setters exist.
            relativeLayout.outlineAmbientShadowColor = -6842473
            relativeLayout.outlineSpotShadowColor = -6842473
        }
        relativeLayout.addView(bearLayout)

        // 头像
        ivTeacherIcon = ImageView(activityContext)
        // Gets an id from its hash code so RelativeLayout rules can refer to it. The name row, the
        // identity text and the info column below all position themselves from this id.
        ivTeacherIcon.id = ivTeacherIcon.hashCode()
        ivTeacherIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        par.applyDefaultLayoutParams(
            par.typeRelative, ivTeacherIcon,
            par.getHeightPx(140f), par.getHeightPx(140f),
            par.getWidthPx(30f), par.getHeightPx(40f))
        bearLayout.addView(ivTeacherIcon)

        // 教师姓名 + 性别图标
        val tvGenderLayout = LinearLayout(activityContext)
        tvGenderLayout.orientation = LinearLayout.HORIZONTAL
        tvGenderLayout.gravity = Gravity.CENTER_VERTICAL
        // RIGHT_OF and END_OF are both set, so the row follows the avatar in left-to-right and
        // right-to-left layouts alike.
        relativeRules[RelativeLayout.RIGHT_OF] = ivTeacherIcon.id
        relativeRules[RelativeLayout.END_OF] = ivTeacherIcon.id
        par.setRelativeRules(
            tvGenderLayout, par.wrapContent, par.wrapContent,
            par.getWidthPx(20f), par.getHeightPx(67f),
            par.undefined, par.undefined, relativeRules)
        bearLayout.addView(tvGenderLayout)


        tvTeacherName = cvfy.createSingleLineText(activityContext, ThemeColors.getColorBlue(), par.scaleHeight(34f), null)
        par.applyDefaultLayoutParams(
            par.typeLinear, tvTeacherName,
            par.wrapContent, par.wrapContent,
            par.undefined, par.undefined)
        tvGenderLayout.addView(tvTeacherName)

        // Icon chosen in showTeacherInfo from the teacher's Sex value.
        ivTeacherGender = ImageView(activityContext)
        ivTeacherGender.scaleType = ImageView.ScaleType.FIT_CENTER
        par.applyDefaultLayoutParams(
            par.typeLinear, ivTeacherGender,
            par.getHeightPx(31f), par.getHeightPx(31f),
            par.getWidthPx(6f), par.undefined)
        tvGenderLayout.addView(ivTeacherGender)


        // 聊天按钮
        btnChat = ImageView(activityContext)
        btnChat.scaleType = ImageView.ScaleType.FIT_CENTER
        relativeRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        relativeRules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        btnChat.setImageResource(R.drawable.dd_stu_siliao)
        par.setRelativeRules(
            btnChat, par.getHeightPx(58f), par.getHeightPx(50f),
            par.undefined, par.getHeightPx(70f), par.getWidthPx(30f),
            par.undefined, relativeRules)
        bearLayout.addView(btnChat)

        // 教师身份
        tvTeacherIdentity = cvfy.createSingleLineText(activityContext, ThemeColors.getColorTextGray(), par.scaleHeight(28f), null)
        relativeRules[RelativeLayout.RIGHT_OF] = ivTeacherIcon.id
        relativeRules[RelativeLayout.END_OF] = ivTeacherIcon.id
        par.setRelativeRules(
            tvTeacherIdentity, par.wrapContent, par.wrapContent,
            par.getWidthPx(20f), par.getHeightPx(130f),
            par.undefined, par.undefined, relativeRules)
        bearLayout.addView(tvTeacherIdentity)

        // 教师信息
        val tvInfoLayout = LinearLayout(activityContext)
        tvInfoLayout.orientation = LinearLayout.VERTICAL
        // BELOW the avatar id, so the phone, campus and the two action buttons stack under the
        // avatar row.
        relativeRules[RelativeLayout.BELOW] = ivTeacherIcon.id
        par.setRelativeRulesOnly(
            tvInfoLayout, par.matchParent, par.wrapContent, relativeRules)
        bearLayout.addView(tvInfoLayout)

        // 电话
        tvTeacherPhone = cvfy.createSingleLineText(activityContext, ThemeColors.getColorTextGray(), par.scaleHeight(28f), TextUtils.TruncateAt.END)
        par.applyDefaultLayoutParams(
            par.typeLinear, tvTeacherPhone,
            par.matchParent, par.wrapContent,
            par.getWidthPx(30f), par.getHeightPx(40f))
        tvInfoLayout.addView(tvTeacherPhone)

        // 校区
        tvTeacherCampus = cvfy.createSingleLineText(activityContext, ThemeColors.getColorTextGray(), par.scaleHeight(28f), TextUtils.TruncateAt.END)
        par.applyMarginLayoutParams(
            par.typeLinear, tvTeacherCampus,
            par.matchParent, par.wrapContent,
            par.getWidthPx(30f), par.getHeightPx(26f), par.undefined, par.getHeightPx(40f))
        tvInfoLayout.addView(tvTeacherCampus)

        // 设置权限按钮
        btnSetPermission = cvfy.createSingleLineText(activityContext, ThemeColors.getColorSlateLight(), par.scaleHeight(34f), null)
        par.applyMarginLayoutParams(
            par.typeLinear, btnSetPermission,
            par.matchParent, par.getHeightPx(88f),
            par.getWidthPx(30f), par.undefined, par.getWidthPx(30f), par.getHeightPx(30f))
        btnSetPermission.text = getString(R.string.s_tch_info_ordi)
        btnSetPermission.setTextColor(CommonUtils.createPressedColorList(ThemeColors.getColorSlateLight(), ThemeColors.getColorSlate()))
        btnSetPermission.background = CommonUtils.createPressedDrawableWithStroke(Color.WHITE, ThemeColors.getColorMask(),
            par.scaleHeight(8f), par.getHeightPx(2f), ThemeColors.getColorSlateLight(), ThemeColors.getColorSlate())
        btnSetPermission.gravity = Gravity.CENTER
        tvInfoLayout.addView(btnSetPermission)
        btnSetPermission.visibility = View.GONE

        // 设置课件按钮
        btnSetKeJian = cvfy.createSingleLineText(activityContext, ThemeColors.getColorSlateLight(), par.scaleHeight(34f), null)
        par.applyMarginLayoutParams(
            par.typeLinear, btnSetKeJian,
            par.matchParent, par.getHeightPx(88f),
            par.getWidthPx(30f), par.undefined, par.getWidthPx(30f), par.getHeightPx(40f))
        btnSetKeJian.text = getString(R.string.s_tch_set_kejian)
        btnSetKeJian.setTextColor(CommonUtils.createPressedColorList(ThemeColors.getColorSlateLight(), ThemeColors.getColorSlate()))
        btnSetKeJian.background = CommonUtils.createPressedDrawableWithStroke(Color.WHITE, ThemeColors.getColorMask(),
            par.scaleHeight(8f), par.getHeightPx(2f), ThemeColors.getColorSlateLight(), ThemeColors.getColorSlate())
        btnSetKeJian.gravity = Gravity.CENTER
        tvInfoLayout.addView(btnSetKeJian)
        btnSetKeJian.visibility = View.GONE

    }

    //    自定义阴影属性
    class CardOutlineProvider internal constructor(private val kit: ParamsUtil?) : ViewOutlineProvider() {
        /**
         * Gives the card a rounded rectangle starting 20 px in from the top-left corner and
         * reaching the view's full width and height, with 0.8 alpha so the shadow is partly
         * transparent.
         */
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        override fun getOutline(view: View, outline: Outline) {
            outline.alpha = 0.8f // 阴影的透明度
            // kit must not be null. The !! operator throws if the provider was built with a null
            // ParamsUtil.
            outline.setRoundRect(20, 20, view.width, view.height, kit!!.scaleWidth(6f))
        }
    }

    //    班级列表区域
    private fun createClassLayout(par: ParamsUtil) {
        // Puts the class RecyclerView and its empty-state view in one RelativeLayout with no
        // positioning rules. They overlap, and loadClassList toggles which one is visible.
        val cvfy = CreateViewUtil.getInstance()

        val safeLayout = RelativeLayout(activityContext)
        par.applyDefaultLayoutParams(
            par.typeLinear, safeLayout,
            par.matchParent, par.wrapContent,
            par.undefined, par.undefined)
        contentLayout.addView(safeLayout)

        rvClass = RecyclerView(activityContext)
        par.applyDefaultLayoutParams(
            par.typeRelative, rvClass,
            par.matchParent, par.wrapContent,
            par.undefined, par.undefined)
        rvClass.setBackgroundColor(Color.WHITE)
        safeLayout.addView(rvClass)

        // 设置不可纵向滚动的 layoutManager
        val glm: GridLayoutManager = object : GridLayoutManager(activityContext, 1) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        rvClass.layoutManager = glm

        // Starts empty and is filled only by loadClassList through setItems when the server
        // returns at least one class.
        adpClass = STchDataAdp(activityContext)
        rvClass.adapter = adpClass
        // 列表分割线
        rvClass.addItemDecoration(
            RvItemDividerVH(ThemeColors.getColorCream(), false, true,
                par.getHeightPx(1f), false, true, par.getWidthPx(30f)))

        // Empty-state block for the class list, a fixed 280 units tall with an icon and a caption.
        noClassV = LinearLayout(activityContext)
        noClassV.orientation = LinearLayout.VERTICAL

        noClassV.gravity = Gravity.CENTER
        par.applyDefaultLayoutParams(
            par.typeRelative, noClassV,
            par.matchParent, par.getHeightPx(280f),
            par.undefined, par.undefined)
        safeLayout.addView(noClassV)
        // 空图标
        val noClassIv = ImageView(activityContext)
        noClassIv.scaleType = ImageView.ScaleType.FIT_CENTER
        par.applyDefaultLayoutParams(
            par.typeLinear, noClassIv, par.getHeightPx(100f),
            par.getHeightPx(100f), par.undefined, par.undefined)
        noClassIv.setImageResource(R.drawable.dd_stu_meibanji)
        noClassV.addView(noClassIv)

        val enLogoTv = cvfy.createSingleLineText(activityContext, -4801319, par.scaleHeight(28f), null)
        enLogoTv.text = ""
        par.applyDefaultLayoutParams(
            par.typeLinear, enLogoTv, par.wrapContent,
            par.wrapContent, par.undefined, par.getHeightPx(20f))
        noClassV.addView(enLogoTv)
        // INVISIBLE rather than GONE at start. loadClassList later sets it VISIBLE or GONE from
        // the response.
        noClassV.visibility = View.INVISIBLE

    }

    //    教师课表区域
    private fun createTimetableHeader(par: ParamsUtil, relativeRules: HashMap<Int, Int>) {
        // Builds the title row with the campus timetable link, then the container where either the
        // empty-state view or the timetable is shown.
        val cvfy = CreateViewUtil.getInstance()

        // 绘制课程表头部
        val topRl = RelativeLayout(activityContext)
        par.applyDefaultLayoutParams(
            par.typeLinear, topRl,
            par.matchParent, par.getHeightPx(100f),
            par.undefined, par.undefined)
        topRl.setBackgroundColor(Color.WHITE)
        contentLayout.addView(topRl)

        // 教师课表
        val topRlTTV = cvfy.createSingleLineText(activityContext, ThemeColors.getColorBlue(), par.scaleHeight(34f), TextUtils.TruncateAt.END)
        topRlTTV.gravity = Gravity.CENTER_VERTICAL
        topRlTTV.text = getString(R.string.s_tch_class_tt)
        par.applyDefaultLayoutParams(
            par.typeRelative, topRlTTV,
            par.wrapContent, par.matchParent,
            par.getWidthPx(30f), par.undefined)
        topRl.addView(topRlTTV)

        // 查看校区课表
        btnCampusTimeTable = cvfy.createSingleLineText(activityContext, ThemeColors.getColorSlateLight(), par.scaleHeight(28f), null)
        btnCampusTimeTable.gravity = Gravity.CENTER_VERTICAL
        btnCampusTimeTable.text = getString(R.string.s_tch_school_tt)
        relativeRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE   // -1 即 RelativeLayout.TRUE
        relativeRules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        par.setRelativeRules(
            btnCampusTimeTable, par.wrapContent, par.matchParent,
            par.undefined, par.undefined, par.getWidthPx(30f),
            par.undefined, relativeRules)
        topRl.addView(btnCampusTimeTable)

        val dividerView = View(activityContext)
        dividerView.setBackgroundColor(ThemeColors.getColorCream())
        par.applyDefaultLayoutParams(
            par.typeLinear, dividerView,
            par.matchParent, par.getHeightPx(1f),
            par.undefined, par.undefined)
        contentLayout.addView(dividerView)

        // Holds noClassTableV and rlClassTimeTable at the same position. loadClassList shows one
        // and hides the other.
        val safeLayout = RelativeLayout(activityContext)
        par.applyDefaultLayoutParams(
            par.typeLinear, safeLayout,
            par.matchParent, par.wrapContent,
            par.undefined, par.undefined)
        safeLayout.setBackgroundColor(Color.WHITE)
        contentLayout.addView(safeLayout)


        // 无课程表布局
        noClassTableV = LinearLayout(activityContext)
        noClassTableV.orientation = LinearLayout.VERTICAL
        noClassTableV.gravity = Gravity.CENTER
        par.applyDefaultLayoutParams(
            par.typeRelative, noClassTableV,
            par.matchParent, par.getHeightPx(280f),
            par.undefined, par.undefined)
        safeLayout.addView(noClassTableV)
        // 空图标
        val noClassIv = ImageView(activityContext)
        noClassIv.scaleType = ImageView.ScaleType.FIT_CENTER
        par.applyDefaultLayoutParams(
            par.typeLinear, noClassIv, par.getHeightPx(100f),
            par.getHeightPx(100f), par.undefined, par.undefined)
        noClassIv.setImageResource(R.drawable.dd_stu_meipaike)
        noClassTableV.addView(noClassIv)

        val enLogoTv = cvfy.createSingleLineText(activityContext, -4801319, par.scaleHeight(28f), null)
        enLogoTv.text = ""
        par.applyDefaultLayoutParams(
            par.typeLinear, enLogoTv, par.wrapContent,
            par.wrapContent, par.undefined, par.getHeightPx(20f))
        noClassTableV.addView(enLogoTv)
        noClassTableV.visibility = View.INVISIBLE

        // 创建课程表布局（初始隐藏，有数据时显示）
        rlClassTimeTable = RelativeLayout(activityContext)
        par.applyDefaultLayoutParams(
            par.typeRelative, rlClassTimeTable,
            par.matchParent, par.wrapContent,
            par.undefined, par.undefined)
        safeLayout.addView(rlClassTimeTable)

        // The week navigator row with the date range label and the previous and next buttons goes
        // in first.
        rlClassTimeTable.addView(createDateNavigator())

        // 创建日历布局
        ttlCalendar = TimeTableLayout(activityContext,
            -985606,
            -6576949,
            -6576949,
            -1,
            par.scaleHeight(28f),
            par.scaleHeight(20f), 0, -6576949)
        par.applyDefaultLayoutParams(
            par.typeRelative, ttlCalendar,
            par.matchParent, par.wrapContent,
            par.undefined, par.getHeightPx(120f))
        rlClassTimeTable.addView(ttlCalendar)

        // Weekday header. refreshWeek sets its range, and highlights today only when weekOffset is
        // 0.
        ttlCalendarWeek = TimeTableHeadLayout(activityContext,
            -985606, -7958593,
            -7958593, -1,
            par.scaleHeight(28f), -6576949
        )
        par.applyDefaultLayoutParams(
            par.typeRelative, ttlCalendarWeek,
            par.matchParent, par.getHeightPx(120f),
            par.undefined, par.getHeightPx(120f))
        rlClassTimeTable.addView(ttlCalendarWeek)

        // ========== 无数据布局 ==========
        noDataVClassTable = NoDataView(activityContext)

        par.setRelativeRulesOnly(noDataVClassTable, par.matchParent, par.matchParent, relativeRules)
        noDataVClassTable.setBackgroundColor(0x60000000)
        noDataVClassTable.setNoDataOneText("未获取到当前时间段的课程")
        noDataVClassTable.setNoDataBtnText("")
        rlClassTimeTable.addView(noDataVClassTable)
        noDataVClassTable.visibility = View.GONE

        // 加载中布局
        mLoadingClassTable = LoadingLayout(activityContext)
        par.setRelativeRulesOnly(mLoadingClassTable, par.matchParent, par.matchParent, relativeRules)
        rlClassTimeTable.addView(mLoadingClassTable)
        // The whole timetable stays GONE until loadClassList gets at least one class.
        rlClassTimeTable.visibility = View.GONE

    }

    //   创建课程日历布局
    private fun createDateNavigator(): RelativeLayout {
        // Builds the 120-unit row with the centred date range label and the previous and next week
        // buttons on either side. It returns the row for the caller to add.
        val par = ParamsUtil.getLazyInstance()
        val cvfy = CreateViewUtil.getInstance()
        // Local rules map. Keys put for the label are still in it when the buttons' rules are
        // added.
        val rel = HashMap<Int, Int>()

        val btnLayout = RelativeLayout(activityContext)
        par.setRelativeRulesOnly(btnLayout, par.matchParent, par.getHeightPx(120f), rel)
        btnLayout.setBackgroundColor(-985606)

        tvDateZone = cvfy.createSingleLineText(activityContext, -7958593, par.scaleHeight(60f), null)
        // Hash-code id, so both buttons can be placed with LEFT_OF, START_OF, RIGHT_OF and END_OF
        // against the label.
        tvDateZone.id = tvDateZone.hashCode()
        rel.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        tvDateZone.setTypeface(Typeface.DEFAULT_BOLD)
        par.setRelativeRulesOnly(tvDateZone, par.wrapContent, par.wrapContent, rel)
        tvDateZone.minWidth = par.getWidthPx(250f)
        tvDateZone.minimumWidth = par.getWidthPx(250f)
        tvDateZone.gravity = Gravity.CENTER
        // Shrinks the bold label to 80 percent of its width without changing its height.
        tvDateZone.setScaleX(0.8f)
        btnLayout.addView(tvDateZone)

        // 日历1 上一个星期
        btnPrevious = LinearLayout(activityContext)
        btnPrevious.id = btnPrevious.hashCode()
        btnPrevious.orientation = LinearLayout.HORIZONTAL
        btnPrevious.gravity = Gravity.CENTER_VERTICAL
        rel.put(RelativeLayout.LEFT_OF, tvDateZone.id)
        // START_OF and END_OF exist only from API 17, so they are added only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rel.put(RelativeLayout.START_OF, tvDateZone.id)
        }
        rel.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        par.setRelativeRules(
            btnPrevious, par.wrapContent, par.matchParent,
            par.undefined, par.undefined, par.getWidthPx(43f),
            par.undefined, rel)
        btnLayout.addView(btnPrevious)

        val secTTVIv = ImageView(activityContext)
        secTTVIv.scaleType = ImageView.ScaleType.FIT_XY
        par.applyDefaultLayoutParams(
            par.typeLinear, secTTVIv, par.getHeightPx(12f),
            par.getHeightPx(21f), par.undefined, par.getHeightPx(2f))
        secTTVIv.setImageResource(com.valtarex.R.drawable.dotv_s_pk_zuojiantou)
        btnPrevious.addView(secTTVIv)
        val half = cvfy.createSingleLineText(activityContext, -7958593, par.scaleHeight(28f), null)
        par.applyDefaultLayoutParams(
            par.typeLinear, half, par.wrapContent,
            par.wrapContent, par.getWidthPx(18f), par.undefined)
        half.text = ""
        btnPrevious.addView(half)

        // 日历2 下一个星期
        btnAfter = LinearLayout(activityContext)
        btnAfter.id = btnAfter.hashCode()
        btnAfter.orientation = LinearLayout.HORIZONTAL
        btnAfter.gravity = Gravity.CENTER_VERTICAL
        rel[RelativeLayout.RIGHT_OF] = tvDateZone.id

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rel[RelativeLayout.END_OF] = tvDateZone.id
        }
        rel[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        par.setRelativeRules(
            btnAfter, par.wrapContent, par.matchParent,
            par.getWidthPx(43f), par.undefined, par.undefined,
            par.undefined, rel)
        btnLayout.addView(btnAfter)

        val half2 = cvfy.createSingleLineText(activityContext, -7958593, par.scaleHeight(28f), null)
        par.applyDefaultLayoutParams(
            par.typeLinear, half2, par.wrapContent,
            par.wrapContent, par.undefined, par.undefined)
        half2.text = ""
        btnAfter.addView(half2)
        val secTTVIv2 = ImageView(activityContext)
        secTTVIv2.scaleType = ImageView.ScaleType.FIT_XY
        par.applyDefaultLayoutParams(
            par.typeLinear, secTTVIv2, par.getHeightPx(12f),
            par.getHeightPx(21f), par.getWidthPx(18f), par.getHeightPx(2f))
        secTTVIv2.setImageResource(com.valtarex.R.drawable.dotv_s_pk_youjiantou)
        btnAfter.addView(secTTVIv2)
        return btnLayout
    }

    /**
     * Single click handler for every button that bindClicks registers. It matches the clicked view
     * by identity against the stored fields.
     */
    override fun onClick(v: View?) {
        // Drops the click when CommonUtils.isFastClickA(500) reports a repeat click, so double
        // taps do not open two screens or send two requests.
        if (CommonUtils.isFastClickA(500)) {
            return
        }

        if (v == btnRemove) {  // 移出校区
            // Asks for confirmation first. The matching option leads to checkBeforeDeleteTeacher,
            // not straight to deleteTeacher.
            showRemoveOptionDialog("是否确定要把 TA 移出校区？", 0)
        } else if (v == btnSetPermission) {   //  设置管理员和普通老师
            // This local hides the schoolName field. The permission screen gets the formatted
            // campus text shown on the card, not the raw school name.
            val schoolName = tvTeacherCampus.getText().toString();
            ARouter.getInstance().build(Route_SetPermission)
                .withString("FromPage", "TeacherDataInfo")
                .withString("ApplyId", "")
                .withString("UserId", userId)
                .withString("UserName", userName)
                .withString("UserHeadImage", userHeadImage)
                .withString("UserPhone", userPhone)
                .withString("UserJoinTime", joinTime)
                .withString("UserSchoolId", schoolId)
                .withString("UserSchoolName", schoolName)
                .navigation()
        } else if (v == btnSetKeJian) {    //  设置课件
            // Opens the courseware screen for this teacher in this school.
            ARouter.getInstance().build(Route_SetKeJian)
                .withString("SchoolId", schoolId)
                .withString("TeacherId", userId)
                .navigation()
        } else if (v == btnChat) {   //  私聊
            // Opens a one-to-one chat with the viewed teacher, passing their userId.
            ARouter.getInstance().build(Route_MsgGroupAct)
                .withString("", userId)
                .withInt("imGroupType", 1)
                .withString("searchKey", "")
                .withString("localMsgID", "")
                .withLong("localMsgTime", 0L)
                .withInt("userStatus", 1)
                .navigation()
        } else if (v == btnCampusTimeTable) {    // 查看校区课表的页面
            ARouter.getInstance().build(Route_CampusTimeTable)
                .withString("schoolID", schoolId)
                .navigation()
        } else if (v == btnPrevious) {   //  上一周
            // Week stepping is ignored while a timetable request is pending, so weekOffset never
            // moves ahead of the data shown.
            if (!isTableLoading) {
                weekOffset -= 1
                refreshWeek()
            }
        } else if (v == btnAfter) {  //  下一周
            if (!isTableLoading) {
                weekOffset += 1
                refreshWeek()
            }
        }
    }

    //  显示选项弹框
    private fun showRemoveOptionDialog(title: String, resultType: Int) {
        // Builds a two-option dialog. The integer list passed with the options sets a flag for
        // each option in the same order.
        val options: MutableList<String> = ArrayList<String>()
        options.add("")
        options.add(if (resultType == 0) "" else "")

        val dialog = OptionDialog3(activityContext)
        dialog.setCancelOnTouchOutside(true)
        dialog.setTextColor(-286528014)
        dialog.setTitle(title)
        dialog.setOptions(options, mutableListOf<Int>(1, 0))
        dialog.setOptionClickListener(object : OptionDialog3.OptionClickListener {
            override fun onOptionClick(
                view: View, optionText: String, dialog: OptionDialog3
            ) {
                // The first branch starts the pre-delete check. The other branch does nothing, and
                // the dialog just closes.
                if (optionText == "") {
                    checkBeforeDeleteTeacher()
                } else if (optionText == "") {
                    // 其他选项不做处理
                }
            }
        })
        dialog.show()
    }

    //  移出教师
    private fun deleteTeacher() {
        // Both ids are required, and with either one empty only a toast is shown. isDeleting stops
        // a second delete request while one is pending.
        if (!userId.isEmpty() && !schoolId.isEmpty()) {
            if (isDeleting) return
            isDeleting = true

            showProgress(true)
            val deleteTeacher: MutableMap<String, Any> =
                LinkedHashMap<String, Any>()
            deleteTeacher["SchoolId"] = schoolId
            deleteTeacher["UserId"] = userId
            // isDeleting and the progress view are reset in both callbacks, so the action can be
            // retried after any outcome.
            EducationApi.deleteTeacher(deleteTeacher, { baseNetModel ->
                isDeleting = false
                cancelProgress()
                if (baseNetModel.code == 0) {
                    ToastUtils.show("删除教师成功")
                    // A successful delete closes the screen, since the teacher no longer belongs
                    // to this school.
                    finish()
                } else {
                    // Shows the error field when the server filled it, and falls back to message
                    // when error is null or empty.
                    val error = baseNetModel.error
                    if (error == null || error.isEmpty()) {
                        ToastUtils.show(baseNetModel.message)
                    } else {
                        ToastUtils.show(baseNetModel.error)
                    }
                }
            }, { i, s ->
                isDeleting = false
                cancelProgress()
                ToastUtils.show(s)
            })
        } else {
            ToastUtils.show("")
        }
    }

    //  移出老师前的检查
    private fun checkBeforeDeleteTeacher() {
        // The pre-check runs before every delete. Its result code decides whether to delete at
        // once, ask again or stop.
        if (!userId.isEmpty() && !schoolId.isEmpty()) {
            if (isRemoving) return
            isRemoving = true
            showProgress(true)
            val checkRemove: MutableMap<String, Any> =
                LinkedHashMap<String, Any>()
            checkRemove["SchoolId"] = schoolId
            checkRemove["UserId"] = userId
            // isRemoving is cleared before any follow-up, so deleteTeacher runs with its own
            // isDeleting guard.
            EducationApi.queryBeforeDeleteTeacher(checkRemove, { baseNetModel ->
                isRemoving = false;
                cancelProgress()
                // Code 0 deletes at once. deleteTeacher shows its own progress view right after
                // this one is cancelled.
                if (baseNetModel.code == 0) {
                    deleteTeacher()
                } else if (baseNetModel.code == 50023) {
                    showRemoveConfirmDialog()
                } else if (baseNetModel.code == 50022) {
                    ToastUtils.show(baseNetModel.message)
                } else {
                    val error = baseNetModel.error
                    if (error == null || error.isEmpty()) {
                        ToastUtils.show(baseNetModel.message)
                    } else {
                        ToastUtils.show(baseNetModel.error)
                    }
                }
            }, { i, s ->
                cancelProgress()
                isRemoving = false
                ToastUtils.show(s)
            })
        } else {
            ToastUtils.show("")
        }
    }

    /**
     * Second confirmation dialog, reached only from checkBeforeDeleteTeacher on code 50023. Its
     * matching option calls deleteTeacher directly, without another pre-check.
     */
    private fun showRemoveConfirmDialog() {
        val dialog = OptionDialog3(activityContext)
        dialog.setTitle("")
        dialog.setOptions(mutableListOf<String>("", ""), mutableListOf<Int>(1, 0))
        dialog.setOptionClickListener(object : OptionDialog3.OptionClickListener {
            override fun onOptionClick(
                view: View, optionText: String, dialog: OptionDialog3
            ) {
                if (optionText == "") {
                    deleteTeacher()
                }
            }
        })
        dialog.show()
    }

    /**
     * Runs on every start, including return from the permission or courseware screens. The class
     * list, roles and timetable are refetched each time, for the current weekOffset.
     */
    override fun onStart() {
        super.onStart()

        // Without a school id, every request here would lack its school, so the class detail
        // lookup runs first and calls loadAllData itself once the id is known.
        if (schoolId.isEmpty()) {
            loadClassDetail()
        } else {
            loadAllData()
        }
    }

    /** 班级详情（获取校区 id） */
    private fun loadClassDetail() {
        // Looks up the class to get its schoolId. loadAllData runs only if the response has data
        // with a non-empty schoolId, and each other outcome ends with a toast.
        val hashMap = LinkedHashMap<String, String>().apply {
            put("class_id", classId)
        }
        // 1. 发起网络请求：查询班级详情
        EducationApi.getClassInfo(
            /* params = */ hashMap,
            /* success = */ { baseNetModel ->
                if (baseNetModel.code == 0) {
                    val data = baseNetModel.data
                    if (data != null) {
                        schoolId = data.schoolId ?: ""
                        if (schoolId.isNotEmpty()){
                            // 请求学校、班级与角色数据
                            loadAllData()
                        } else {
                            ToastUtils.show("")
                        }
                    } else {
                        ToastUtils.show("")
                    }
                } else {
                    ToastUtils.show(baseNetModel.message)
                }
            },
            /* error = */ { i, s ->
                Logger.debug("getClassList:${i}  ${s}")
                ToastUtils.show(s)
                cancelProgress()
            }
        )
    }

    /**
     * Starts three independent requests with no order among their responses. Each callback writes
     * only its own views and fields.
     */
    private fun loadAllData() {
        loadSchoolDetail()  // 学校名称

        loadClassList()     // 班级列表

        loadRoleInfo()      // 角色数据
    }

    /**
     * The teacher profile is loaded once here, not on every onStart like the rest.
     */
    override fun initData() {
        loadTeacherInfo()
    }

    /**
     * Resets the visibility of the role-gated buttons and both overlays, then wires every click
     * listener through bindClicks.
     */
    override fun initViews() {
        btnRemove.visibility = View.GONE
        btnSetPermission.visibility = View.GONE
        btnSetKeJian.visibility = View.GONE

        mLoadingClassTable.visibility = View.GONE
        noDataVClassTable.visibility = View.GONE

        bindClicks()
    }

    /**
     * Returns 0 instead of a layout resource id. The view tree comes from createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun initLoadingData() {
        super.initLoadingData()

        // Missing extras become empty strings, which the guards in onStart and the delete methods
        // check for.
        intent?.apply {
            schoolId = getStringExtra("schoolID") ?: ""   // getStringExtra()跳转页面传参
            userId = getStringExtra("userID") ?: ""
            classId = getStringExtra("classID") ?: ""
        }
    }

    /**     班级信息     */
    private fun loadClassList() {
        // 1. 发起网络请求：查询班级
        val hashMap = LinkedHashMap<String, Any>().apply {
            // Asks for the viewed teacher's classes in this school. Success with at least one
            // class shows the list and the timetable, and every other outcome shows both
            // empty-state views.
            put("school_id", schoolId)
            put("user_id", userId)
            put("CourseId", "")
        }
        ApiClient.getClassList(
            /* params = */ hashMap,
            /* success = */ { model ->
                if (model.code == 0) {
                    val data = model.data
                    // A null or empty list counts as "no classes", the same as a failed request.
                    if (data != null && data.isNotEmpty()) {
                        // 有班级
                        noClassV.visibility = View.GONE
                        noClassTableV.visibility = View.GONE
                        rlClassTimeTable.visibility = View.VISIBLE
                        // 填充班级列表并刷新课表
                        adpClass.setItems(data)
                        // The timetable is loaded only once classes are known. refreshWeek
                        // computes the week and then calls loadClassTable.
                        refreshWeek()
                    } else {
                        // 数据为空
                        noClassV.visibility = View.VISIBLE
                        noClassTableV.visibility = View.VISIBLE
                        rlClassTimeTable.visibility = View.GONE
                    }
                } else {
                    // On a non-zero code, the message is toasted and the screen switches to the
                    // empty state, even if earlier data was showing.
                    ToastUtils.show(model.message)
                    // 数据为空
                    noClassV.visibility = View.VISIBLE
                    noClassTableV.visibility = View.VISIBLE
                    rlClassTimeTable.visibility = View.GONE
                }
            },
            /* error = */ { i, s ->
                Logger.debug("getClassList:${i}  ${s}")
                ToastUtils.show(s)
                // 数据为空
                noClassV.visibility = View.VISIBLE
                noClassTableV.visibility = View.VISIBLE
                rlClassTimeTable.visibility = View.GONE
            }
        )
    }

    //    教师角色的返回数据
    private fun loadRoleInfo() {
        // First of two chained role requests, for the viewed teacher. Its success starts
        // loadTeacherRole, which clears isRequesting and the progress view.
        val hashMap = HashMap<String, String>().apply {
            put("userId", userId)
            put("schoolId", schoolId)
        }
        // Returns early while the two-step role chain from an earlier onStart is still running.
        if (isRequesting) return
        isRequesting = true
        showProgress(true)
        EducationApi.getMyRole(
            /* params = */ hashMap,
            /* success = */ { baseNetModel ->
                if (baseNetModel.code == 0) {
                    // 获取角色 id
                    val data: LinkedTreeMap<*, *> = baseNetModel.data as LinkedTreeMap<*, *>
                    // data must be a Gson LinkedTreeMap for the cast above. Each field is used
                    // only if it is a String, and a missing RoleId leaves the previous roleId in
                    // place.
                    val roleId = data["RoleId"]
                    if (roleId is String) {
                        this.roleId = roleId
                    }
                    // 获取角色名称
                    val rn = data["RoleName"]
                    var realName = ""
                    if (rn is String) {
                        realName = rn
                    }
                    // 现在的角色名称
                    tvTeacherIdentity.text = "${realName}"
                    // 加入时间
                    val joinAt = data["CreateAt"]
                    if (joinAt is String) {
                        this.joinTime = joinAt
                    }
                    // Moves on to the logged-in user's own role. isRequesting stays true and
                    // progress stays shown until that second request finishes.
                    loadTeacherRole()
                } else {
                    // On a non-zero code the chain stops here, so the flag and progress view are
                    // reset now.
                    isRequesting = false
                    cancelProgress()
                    ToastUtils.show(baseNetModel.message)
                }
            },
            /* error = */ { i, s ->
                isRequesting = false
                cancelProgress()
                Logger.debug("getClassList:${i}  ${s}")
                ToastUtils.show(s)
            }
        )
    }

    //    当前登录用户在该校区的角色，决定管理按钮是否显示
    private fun loadTeacherRole() {
        // Second role request, for the logged-in user in the same school. Comparing the two role
        // levels sets which management buttons the viewer sees.
        val uiu = UserSession.getInstance()
        val hashMap = HashMap<String, String>().apply {
            put("userId", uiu.getUserId())
            put("schoolId", schoolId)
        }
        EducationApi.getMyRole(
            /* params = */ hashMap,
            /* success = */ { baseNetModel ->
                isRequesting = false
                cancelProgress()
                if (baseNetModel.code == 0) {
                    // Needs a LinkedTreeMap like the first request. A missing RoleId becomes an
                    // empty myRoleId and hides the permission and remove buttons.
                    val data: LinkedTreeMap<*, *> = baseNetModel.data as LinkedTreeMap<*, *>
                    val rid = data["RoleId"]
                    val myRoleId = if (rid is String) rid else ""
                    val myLevel = uiu.getRoleLevel(myRoleId)
                    // The viewer must have a role above level 2, and the viewed teacher's roleId
                    // must be known. Otherwise permission and remove are hidden, and btnSetKeJian
                    // keeps its visibility.
                    if (myRoleId.isNotEmpty() && roleId.isNotEmpty() && myLevel > 2) {
                        val teacherLevel = uiu.getRoleLevel(roleId)
                        // 级别高于该教师时才可设置权限与移出
                        if (myLevel > teacherLevel) {
                            // Example: viewer level 4 and teacher level 3 show both buttons, while
                            // viewer 3 and teacher 3 hide them, because the viewer's level must be
                            // strictly higher.
                            btnSetPermission.visibility = View.VISIBLE
                            btnRemove.visibility = View.VISIBLE
                        } else {
                            btnSetPermission.visibility = View.GONE
                            btnRemove.visibility = View.GONE
                        }
                        // Courseware is hidden for teachers above level 2. Inside this branch
                        // myLevel is already above 2, so every other case shows it. For example,
                        // viewer 3 and teacher 1 shows it.
                        if (teacherLevel > 2) {
                            btnSetKeJian.visibility = View.GONE
                        } else if (myLevel > 2) {
                            btnSetKeJian.visibility = View.VISIBLE
                        } else {
                            btnSetKeJian.visibility = View.GONE
                        }
                    } else {
                        btnSetPermission.visibility = View.GONE
                        btnRemove.visibility = View.GONE
                    }
                } else {
                    ToastUtils.show(baseNetModel.message)
                }
            },
            /* error = */ { i, s ->
                isRequesting = false
                cancelProgress()
                Logger.debug("getClassList:${i}  ${s}")
                ToastUtils.show(s)
            }
        )
    }

    /**     校园名称     */
    private fun loadSchoolDetail(){
        // Fetches the school so the card can show its campus text. Missing data or school_info
        // leaves the text unchanged.
        val params = LinkedHashMap<String, String>().apply {
            put("school_id", schoolId)
        }
        EducationApi.getSchoolDetail(params, { model ->
            if (model.code == 0) {
                model.data?.let { dataInfo ->
                    dataInfo.school_info?.let { schoolInfo ->
                        schoolName = schoolInfo.name ?: ""
                        // 设置校区名称并自动替换空值
                        val schoolMechanism = schoolInfo.mechanism_name ?: ""
                        // UserSession.formatSchoolName combines the institution and school names,
                        // each null turned to an empty string, into the text shown and later read
                        // by onClick.
                        val campusText = UserSession.getInstance().formatSchoolName(schoolMechanism, schoolName)
                        tvTeacherCampus.text = campusText
                    }
                }
            }else{
                ToastUtils.show(model.message)
            }
        }, { i: Int, s: String? ->
            ToastUtils.show(s)
        })
    }




    //    获取教师课表的数据
    private fun loadClassTable() {
        // Only one timetable request runs at a time. Both callbacks clear the flag, and the week
        // buttons check it before changing weekOffset.
        if (isTableLoading) return
        isTableLoading = true
        // The loading animation starts and any earlier no-data overlay is hidden before the
        // request goes out.
        mLoadingClassTable.startAnim()

        noDataVClassTable.visibility = View.GONE
        val hs = HashMap<String, Any>()
        hs.put("SchoolId", schoolId)
        hs.put("UserId", userId)
        // The bounds kept in seconds are sent as date-only strings, for example Monday and Sunday
        // of the selected week.
        hs.put("StartDate", CommonUtils.formatTimestamp(mStartDate, "yyyy-MM-dd"))
        hs.put("EndDate", CommonUtils.formatTimestamp(mEndDate, "yyyy-MM-dd"))
        hs.put("Status", "3")

        // The result goes to onClassTableLoaded, and a network failure goes to
        // onClassTableErrorLoaded.
        ApiClient.queryClassTimeTableNoPage(hs,
            { model: QueryClassTimeTableModel -> this.onClassTableLoaded(model) },
            { i: Int, s: String? -> this.onClassTableErrorLoaded(i, s) })
    }

    //    课表数据回调
    private fun onClassTableLoaded(model: QueryClassTimeTableModel) {
        // Clears the loading flag first, so the week buttons work again whatever the response
        // holds.
        isTableLoading = false
        mLoadingClassTable.stopAnim()

        if (model.code == 0) {
            val data = model.data

            // The grid is cleared only on code 0, so an empty list shows an empty week with no
            // overlay. On a non-zero code the old entries stay under the no-data overlay.
            ttlCalendar.clear()
            if (!data.isNullOrEmpty()) {
                for (bean: QueryClassTimeTableModel.DataBean in data) {
                    // Start and end are turned into minutes from midnight, the vertical position
                    // the grid uses for each lesson.
                    val minutesStart = CommonUtils.getMinutesOfDay(bean.startTime)
                    val minutesEnd = CommonUtils.getMinutesOfDay(bean.endTime)
                    // The weekday is remapped so Sunday takes column 7 after Saturday. For
                    // example, a Sunday lesson with value 0 goes to column 7.
                    var weekday = CommonUtils.getWeekdayOfString(bean.date) // 0 表示周日，转换成 7
                    if (weekday == 0) {
                        weekday = 7
                    }

                    // Key format is week start, start time, then ",net". For example
                    // "1700438400,540,net". A null startTime appears as "null", since Kotlin
                    // templates print null that way.
                    val cellKey = buildCellKey(startDateText, bean.startTime) + ",net"
                    // The whole bean goes into the cell as JSON. The cell listener later forwards
                    // it unchanged to the course screen.
                    val allData: String = Gson().toJson(bean)
                    ttlCalendar.setContent(minutesStart, minutesEnd, weekday,
                        startDateText, bean.classRoomName ?: "", "", cellKey, allData, bean.status ?: "")
                }
            }
        } else {
            // A non-zero code shows the server message and the overlay over the grid's previous
            // contents.
            ToastUtils.show(model.message)
            noDataVClassTable.visibility = View.VISIBLE
        }
    }

    // 加载课程表失败
    private fun onClassTableErrorLoaded(i: Int, msg: String?) {
        // Same cleanup as the success path: the flag is cleared, the animation stopped and the
        // no-data overlay shown.
        isTableLoading = false
        mLoadingClassTable.stopAnim()
        ToastUtils.show(msg)

        noDataVClassTable.visibility = View.VISIBLE
    }

//    初始化本周的起始点时间戳
    private fun refreshWeek() {
        // 1. 获取当前日期数组
        val mDate = CommonUtils.getCurrentDateArray()
        // Builds a yyyy-MM-dd string for today from the date array. Month and day are zero-padded,
        // for example 2024-03-07, and then parsed back into seconds.
        val currentDate = "${mDate[0]}-${CommonUtils.padTwoDigits(mDate[1])}-${CommonUtils.padTwoDigits(mDate[2])}"
        // Parsing the date-only string drops the time of day. Dividing by 1000 turns milliseconds
        // into the seconds that mStartDate and mEndDate hold.
        val current: Long = CommonUtils.parseTimeMillis(currentDate, "") / 1000L
        // 2. 今天是周几（1=周一...7=周日），0 表示周日
        val weekday = if (mDate[3] == 0) 7 else mDate[3] // Sunday -> 7
        // 3. 回推到本周一（weekday - 1 天前的 00:00:00）
        mStartDate = current - (weekday - 1) * 24 * 3600L + weekOffset * 7 * 24 * 3600L

        // Example: on a Wednesday (weekday 3) with weekOffset 0, mStartDate is today minus 2 days
        // and mEndDate today plus 4 days. With weekOffset -1 both move back 604800 seconds. On a
        // Sunday (weekday 7) the start is 6 days back and the end is today.
        val startDate = CommonUtils.formatTimestamp(mStartDate, "yyyy-MM-dd")
        val preDateShowStr = CommonUtils.formatTimestamp(mStartDate, "")

        // 4. 本周日（+6 天）
        mEndDate = current + (7 - weekday) * 24 * 3600L + weekOffset * 7 * 24 * 3600L
        // Date-only forms of both bounds, used only in the log line below.
        val endDate = CommonUtils.formatTimestamp(mEndDate, "yyyy-MM-dd")
        val afterDateShowStr = CommonUtils.formatTimestamp(mEndDate, "")

        // 4. 调试输出
        Logger.info("当前时间是：$currentDate" + "  当前时间戳：$current" +
                "  起点时间戳：$mStartDate" + startDate +
                "  终点时间戳：$mEndDate" + endDate)

        // Must be set before loadClassTable runs, because onClassTableLoaded reads it for every
        // cell and every cell key.
        startDateText = mStartDate.toString()

        // The label and both calendar views get the same bounds, so the header, grid and request
        // always cover one week.
        setDateRangeText(preDateShowStr, afterDateShowStr)
        ttlCalendar.setDateRange(mStartDate, mEndDate)
        ttlCalendarWeek.setDateRange(mStartDate, mEndDate)

        // Today is highlighted only in the current week. Other weeks pass -1, which no weekday
        // column uses. loadClassTable then loads the new range.
        if (weekOffset == 0) {
            ttlCalendarWeek.highlightDay(weekday)
        } else {
            ttlCalendarWeek.highlightDay(-1)
        }
        // 日历改变时，重新获取课程表
        loadClassTable()
    }

    /**
     * Joins the two values with a comma. The parameter called weekday receives the week start
     * seconds string from onClassTableLoaded.
     */
    private fun buildCellKey(weekday: String, startTime: Long?): String {
        return "$weekday,$startTime"
    }

    //== 便捷获取绑定设置 ===================================================================
    private fun bindClicks() {
        // Every button routes to onClick. The grid has its own listener below.
        btnRemove.setOnClickListener(this)
        btnSetPermission.setOnClickListener(this)
        btnSetKeJian.setOnClickListener(this)
        btnChat.setOnClickListener(this)

        btnCampusTimeTable.setOnClickListener(this)
        btnPrevious.setOnClickListener(this)
        btnAfter.setOnClickListener(this)

        // Grid callbacks: a tap on a filled cell opens the course screen, and a range change is
        // only logged.
        ttlCalendar.setTimeTableLayoutListener(object : TimeTableLayout.OnTimeTableLayoutListener {
            override fun onTimeSlotSelected(
                startTime: Int, endTime: Int, dayIndex: Int, curDate: String?, minStartTime: Int, maxEndTime: Int,
                cellId: String, allData: String
            ) {
                // The logged curDate is the week start plus one day per step past the first
                // column. For example, dayIndex 3 gives mStartDate + 172800.
                Logger.info("即将发送的数据需要修改的的数据 startTime=${startTime}  endTime=${endTime}" +
                        dayIndex + " minStartTime=${minStartTime} maxEndTime=${maxEndTime}" +
                        allData + "  curDate=${mStartDate + (dayIndex - 1) * 24 * 3600}")
                // Passes the JSON stored for the cell in onClassTableLoaded, so the course screen
                // gets the full lesson bean.
                ARouter.getInstance()
                    .build(Route_RoomCourseClass)
                    .withString("ClassTableCellData", allData)
                    .navigation()
            }

            override fun onTimeRangeChanged(startTime: Int, endTime: Int, dayIndex: Int, minStartTime: Int, maxEndTime: Int
            ) {
                // Logs the new range with the same per-column date arithmetic. Nothing is sent or
                // stored.
                Logger.info("即将发送的数据 startTime=${startTime}  endTime=${endTime}" +
                        dayIndex + " minStartTime=${minStartTime} maxEndTime=${maxEndTime}" +
                        "  curDate=${mStartDate + (dayIndex - 1) * 24 * 3600}")
            }
        })

    }

    //  设置日期合集
    private fun setDateRangeText(start: String?, end: String?) {
        // Joins the two formatted dates with a hyphen. A null argument appears as "null" in the
        // label.
        val text = "$start-$end"
        tvDateZone.text = text
    }

    //== 教师的信息 ===================================================================
//    教师信息数据的获取
    private fun loadTeacherInfo() {
        // 1. 发起网络请求
        val hashMap = HashMap<String, Any>().apply {
            // Looks the teacher up by userId. The response goes to onTeacherInfoLoaded or
            // onTeacherInfoError, and each one cancels the progress view.
            put("paramsType", "")
            put("str", userId)
        }
        showProgress(false)
        // Sent once from initData, so the profile is not refetched when the screen starts again.
        ApiClient.queryUser(
            /* params = */ hashMap,
            /* success = */ { model ->
                onTeacherInfoLoaded(model)
            },
            /* error = */ { i, s ->
                onTeacherInfoError(i, s)
            }
        )
    }

    // 教师信息数据回调
    private fun onTeacherInfoLoaded(model: BaseNetModel<*>) {
        // Progress is cancelled before the code check, so it closes on any server response.
        cancelProgress()
        if (model.code == 0) {
            val data = model.data
            if (data != null) {
                // model.data has no static type here. A Gson round trip converts it to
                // UserQueryBean.DataBean, and null data leaves the card empty.
                val dataJson = Gson().toJson(data)
                val teacherUserInfo = Gson().fromJson(dataJson, UserQueryBean.DataBean::class.java)
                showTeacherInfo(teacherUserInfo)
            }
        } else {
            ToastUtils.show(model.message)
        }
    }

    // 教师信息数据错误回调
    private fun onTeacherInfoError(i: Int, s: String?) {
        // Logs the error, shows it as a toast and leaves the profile fields as they were.
        cancelProgress()
        Logger.debug("getClassList:${i}  ${s}")
        ToastUtils.show(s)
    }

//    显示教师信息
    private fun showTeacherInfo(data: UserQueryBean.DataBean) {
        // Viewing your own profile hides the chat button with INVISIBLE, so the button keeps its
        // space and the card layout does not shift.
        if (UserSession.getInstance().isSelf(userId)) {
            btnChat.visibility = View.INVISIBLE
        } else {
            btnChat.visibility = View.VISIBLE
        }

        //       老师名称
        userName = data.Name
        // The name, phone and head image are stored in fields as well as shown, because onClick
        // forwards them to the permission screen.
        tvTeacherName.text = userName
        //       老师手机号
        userPhone = data.Phone
        tvTeacherPhone.text = "${userPhone}"
        //      设置性别
        val sex = data.Sex
        // Sex "1" and "2" choose the two gender icons. Any other value, including null, shows a
        // transparent image instead of leaving the previous icon.
        if (sex == "1") {
            ivTeacherGender.setImageResource(R.drawable.gender_nan)
        } else if (sex == "2") {
            ivTeacherGender.setImageResource(R.drawable.gender_nv)
        } else {
            ivTeacherGender.setImageResource(R.color.color_transparent)
        }
        //  老师头像
        userHeadImage = data.HeaderImage
        // Loads the head image URL into the avatar, or a placeholder when ImageLoader2 cannot load
        // it.
        ImageLoader2.getInstanceLazy().loadOrPlaceholder(activityContext, ivTeacherIcon, userHeadImage)
    }
}
