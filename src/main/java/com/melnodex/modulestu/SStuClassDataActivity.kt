/*
 * Builds a student detail screen entirely in code: a profile card with a chat button, a schedule
 * block that starts hidden, and a class list that starts hidden. initLoadingData reads the class
 * id and user id from the intent. loadClassDetail then fetches the class and takes the school id
 * from it. That id feeds checkRole and loadStuInfo, which run side by side. checkRole decides
 * whether the manage button and class list appear, and loads the list when they do. The lateinit
 * views must exist before bindListeners or any response callback touches them, so
 * createContentView has to run first.
 */
package com.melnodex.modulestu

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDivider
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.CommonTitleLayout
import com.melnodex.modulestu.adpters.StuClassDataClassAdp
import com.melnodex.modulestu.adpters.StuClassDataTimeAdp
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.models.NewGetStuInfoModel
import com.google.gson.internal.LinkedTreeMap
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import com.quanebex.baselibray.views.ConnerShaderView

/**
 * Registered under this ARouter path, so other screens open it by route string and pass their
 * values as intent extras.
 */
@Route(path = "/stu/SStuClassDataAct")
class SStuClassDataActivity : BaseActivity(), View.OnClickListener {

    /**
     * The card views from here to managerButton are created in buildStudentCard or
     * createContentView. bindStuInfo fills the card views after the student info request succeeds.
     */
    private lateinit var headIcon: AppCompatImageView
    private lateinit var nameText: AppCompatTextView
    private lateinit var genderIcon: AppCompatImageView
    private lateinit var ageText: AppCompatTextView
    private lateinit var phoneText: AppCompatTextView
    private lateinit var birthdayText: AppCompatTextView
    /**
     * A gradient row inside the card. onClick handles its click by opening the message group
     * screen.
     */
    private lateinit var chatButton: BaseLinearLayout
    /**
     * The right-hand text of the title bar. It starts as GONE and checkRole shows it only when the
     * role level is above 1.
     */
    private lateinit var managerButton: BaseTextView

    // 课表时间区域
    private lateinit var classTimeLayout: BaseLinearLayout
    /**
     * The month title and its two arrow icons, built by buildTimeSection inside classTimeLayout.
     */
    private lateinit var currentMonthText: AppCompatTextView
    private lateinit var lastMonthIcon: AppCompatImageView
    private lateinit var nextMonthIcon: AppCompatImageView
    /**
     * Holds timeAdapter. Its layout manager refuses to scroll in either direction.
     */
    private lateinit var timeRecyclerView: RecyclerView
    private lateinit var timeAdapter: StuClassDataTimeAdp

    // 班级区域
    private lateinit var classTab: AppCompatTextView
    /**
     * Placed below classTab and filled by loadClassList through classAdapter.setData.
     */
    private lateinit var classRecyclerView: RecyclerView
    private lateinit var classAdapter: StuClassDataClassAdp
    
    /**
     * Read from the intent in initLoadingData. It is sent as UserId by loadClassList and
     * loadStuInfo and is passed along by both click targets.
     */
    private var userId = ""
    /**
     * Taken from the "classID" extra. It is the only parameter of the class detail request.
     */
    private var classId = ""
    /**
     * Stays -1 until bindStuInfo copies the student's status. A chat click before that sends -1 as
     * userStatus.
     */
    private var status = -1
    /**
     * Set from the class detail response, or empty when that response has no school id. checkRole
     * skips its work when this is empty, and the manage click needs it non-empty.
     */
    private var schoolId = ""

    /**
     * 构建学生信息卡片
     */
    private fun buildStudentCard(
        parent: BaseRelativeLayout,
        p: ParamsUtil,
        c: CreateViewUtil
    ) {
        // 蓝色背景
        val dBlue = View(activityContext).apply {
            setBackgroundColor(-7958593)
        }
        // The full-width strip is 172 scaled units high. It is added first, so the shadow and card
        // added later draw over it.
        p.applyDefaultLayoutParams(
            p.getTypeRelative(),
            dBlue,
            p.matchParent,
            p.scaleHeight(172f).toInt(),
            p.undefinedValue,
            p.undefinedValue
        )
        parent.addView(dBlue)

        // 白色卡片 + 阴影
        val allCons = HashMap<Int, Int>()
        // The card keeps a 690:490 aspect ratio. For example, if scaleWidth(690) gives 1035 px,
        // rlH = 1035 × 490 / 690 = 735 px.
        val rlW = p.scaleWidth(690f).toInt()
        val rlH = (rlW * 490f / 690f).toInt()

        // The shadow view is made larger than the card by shadowWidth on every side. Its top
        // offset is reduced by the same amount, so its inner edge lines up with the card's top at
        // 13 height units.
        val shadowWidth = p.scaleWidth(3f).toInt()
        val insetView = ConnerShaderView(
            activityContext,
            p.scaleWidth(8f),
            shadowWidth.toFloat(),
            1448042147,
            0,
            0,
            0f,
            0f
        )
        // allCons is never cleared inside this method. Every later setRelativeRules call here
        // receives all the rules put into it before, along with its own.
        allCons[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        p.setRelativeRules(
            insetView,
            rlW + shadowWidth * 2,
            rlH + shadowWidth * 2,
            p.undefinedValue,
            p.scaleHeight(13f).toInt() - shadowWidth,
            p.undefinedValue,
            p.undefinedValue,
            allCons
        )
        parent.addView(insetView)

        // The card sits over the shadow with 30-unit side margins, a 13-unit top margin and a
        // 30-unit bottom margin, centred horizontally.
        val cardiv = BaseRelativeLayout(activityContext)
        allCons[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        p.setRelativeRules(
            cardiv,
            rlW,
            rlH,
            p.scaleWidth(30f).toInt(),
            p.scaleHeight(13f).toInt(),
            p.scaleWidth(30f).toInt(),
            p.scaleHeight(30f).toInt(),
            allCons
        )
        parent.addView(cardiv)

        // White fill with a thin stroke. The corner radius of 8 scaled units matches the radius
        // given to the shadow view.
        cardiv.background = GradientDrawable().apply {
            setStroke(p.scaleWidth(1f).toInt(), 345479063)
            setColor(-1)
            cornerRadius = p.scaleWidth(8f)
        }

        headIcon = AppCompatImageView(activityContext).apply {
            // The view gets an id so that sibling views can name it in relative rules such as
            // RIGHT_OF and BELOW.
            id = hashCode()
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        // The avatar is a square 140 units wide at x = 30. Vertical offsets inside the card pass
        // rlH with a value out of 490, the height rlH was derived from, so they follow the card's
        // scaled height.
        val imgSize = p.scaleWidth(140f).toInt()
        p.applyDefaultLayoutParams(
            p.getTypeRelative(),
            headIcon,
            imgSize,
            imgSize,
            p.scaleWidth(30f).toInt(),
            p.safeDivide(rlH * 1f, 40f, 490f).toInt()
        )
        cardiv.addView(headIcon)

        val strokeW = p.safeDivide(rlW * 1f, 1f, 690f)
        // 头像圆形描边，未设置到任何视图上
        GradientDrawable().apply {
            cornerRadius = imgSize / 2f
            setStroke(strokeW.toInt(), -2105377)
            setColor(0)
        }
        // The placeholder is shown until bindStuInfo loads the real avatar, which falls back to
        // the same drawable.
        headIcon.setImageResource(R.drawable.zhanwei_yuan_duo)

        // The name starts at x = 190, which is the 30-unit margin plus the 140-unit avatar plus a
        // 20-unit gap.
        nameText = c.createSingleLineText(
            activityContext,
            ThemeColors.colorBlue,
            p.safeDivide(rlH * 1f, 34f, 490f),
            TextUtils.TruncateAt.END
        ).also {
            it.id = it.hashCode()
            p.applyDefaultLayoutParams(
                p.getTypeRelative(),
                it,
                p.wrapContent,
                p.wrapContent,
                p.scaleWidth(190f).toInt(),
                p.safeDivide(rlH * 1f, 70f, 490f).toInt()
            )
            cardiv.addView(it)
        }

        genderIcon = AppCompatImageView(activityContext).apply {
            id = hashCode()
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        val iconSize = p.scaleWidth(31f).toInt()
        // The gender icon sits right of the name with its bottom aligned to the name's bottom, 12
        // units to the side.
        allCons[RelativeLayout.RIGHT_OF] = nameText.id
        allCons[RelativeLayout.ALIGN_BOTTOM] = nameText.id
        p.setRelativeRules(
            genderIcon,
            iconSize,
            iconSize,
            p.scaleWidth(12f).toInt(),
            p.undefinedValue,
            p.undefinedValue,
            p.undefinedValue,
            allCons
        )
        cardiv.addView(genderIcon)

        ageText = c.createSingleLineText(
            activityContext,
            ThemeColors.colorTextGray,
            p.safeDivide(rlH * 1f, 28f, 490f),
            TextUtils.TruncateAt.END
        ).also {
            it.id = it.hashCode()
            // The age line is left-aligned with the name and placed 13/490 of the card height
            // below it.
            allCons[RelativeLayout.ALIGN_LEFT] = nameText.id
            allCons[RelativeLayout.BELOW] = nameText.id
            p.setRelativeRules(
                it,
                p.wrapContent,
                p.wrapContent,
                p.undefinedValue,
                p.safeDivide(rlH * 1f, 13f, 490f).toInt(),
                p.undefinedValue,
                p.undefinedValue,
                allCons
            )
            cardiv.addView(it)
        }

        phoneText = c.createSingleLineText(
            activityContext,
            ThemeColors.colorTextGray,
            p.safeDivide(rlH * 1f, 28f, 490f),
            TextUtils.TruncateAt.END
        ).also {
            it.id = it.hashCode()
            // Phone and birthday rows sit at fixed offsets of 220/490 and 274/490 of the card
            // height, left-aligned with the avatar at x = 30.
            p.applyDefaultLayoutParams(
                p.getTypeRelative(),
                it,
                p.wrapContent,
                p.wrapContent,
                p.scaleWidth(30f).toInt(),
                p.safeDivide(rlH * 1f, 220f, 490f).toInt()
            )
            cardiv.addView(it)
        }
        birthdayText = c.createSingleLineText(
            activityContext,
            ThemeColors.colorTextGray,
            p.safeDivide(rlH * 1f, 28f, 490f),
            TextUtils.TruncateAt.END
        ).also {
            it.id = it.hashCode()
            p.applyDefaultLayoutParams(
                p.getTypeRelative(),
                it,
                p.wrapContent,
                p.wrapContent,
                p.scaleWidth(30f).toInt(),
                p.safeDivide(rlH * 1f, 274f, 490f).toInt()
            )
            cardiv.addView(it)
        }

        val dC = ThemeColors.colorDark
        val sC = ThemeColors.colorSlate


        chatButton = BaseLinearLayout(activityContext).apply {
            id = hashCode()
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
        }
        // The chat button is 630 units wide, which is 690 minus the two 30-unit margins. It starts
        // at 342/490 and is 88/490 tall, so it ends at 430/490 of the card height.
        p.applyDefaultLayoutParams(
            p.getTypeRelative(),
            chatButton,
            p.scaleWidth(630f).toInt(),
            p.safeDivide(rlH * 1f, 88f, 490f).toInt(),
            p.scaleWidth(30f).toInt(),
            p.safeDivide(rlH * 1f, 342f, 490f).toInt(),
            p.scaleWidth(30f).toInt(),
            p.undefinedValue
        )
        cardiv.addView(chatButton)
        // The background is a gradient between colorDark and colorSlate with the card's 8-unit
        // corner radius.
        chatButton.background = CommonUtils.createGradientBackground(dC, sC, p.scaleWidth(8f))

        val userDrawableWidth = p.scaleWidth(39f).toInt()
        // The icon keeps a 39:36 width-to-height ratio. For example, 39 px wide gives (39 × 36 /
        // 39) = 36 px tall.
        val userDrawableHeight = (userDrawableWidth * 36f / 39f).toInt()
        val userDrawable = AppCompatImageView(activityContext).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        // Linear-layout params: a 3 dp top margin nudges the icon down, and a 19-unit right margin
        // separates it from the label.
        p.applyDefaultLayoutParams(
            p.getTypeLinear(),
            userDrawable,
            userDrawableWidth,
            userDrawableHeight,
            p.undefinedValue,
            p.dpToPx(3f),
            p.scaleWidth(19f).toInt(),
            p.undefinedValue
        )
        userDrawable.setImageResource(R.drawable.dd_base_siliao)
        chatButton.addView(userDrawable)

        // The label text of the chat button. Its size follows the card height like the name text.
        val buyButtonText = c.createSingleLineText(
            activityContext,
            -394759,
            p.safeDivide(rlH * 1f, 34f, 490f),
            TextUtils.TruncateAt.END
        )
        buyButtonText.text = getString(R.string.s_private_chat)
        p.applyDefaultLayoutParams(
            p.getTypeLinear(),
            buyButtonText,
            p.wrapContent,
            p.wrapContent,
            p.undefinedValue,
            p.undefinedValue
        )
        chatButton.addView(buyButtonText)
    }

    /**
     * 构建课表时间区域
     */
    private fun buildTimeSection(
        parent: BaseLinearLayout,
        p: ParamsUtil,
        c: CreateViewUtil
    ) {

        // This rule map is local to the time section. Like the one in buildStudentCard, it keeps
        // every rule added to it for the rest of the method.
        val allCons = HashMap<Int, Int>()

        // 时间标题
        val titleiv = BaseRelativeLayout(activityContext)
        // A title row 100 scaled units high that holds the month text and both arrows.
        p.applyDefaultLayoutParams(
            p.getTypeLinear(),
            titleiv,
            p.matchParent,
            p.scaleHeight(100f).toInt(),
            p.undefinedValue,
            p.undefinedValue
        )
        parent.addView(titleiv)
        titleiv.setBackgroundColor(-1713707795)

        currentMonthText = c.createSingleLineText(
            activityContext,
            ThemeColors.colorDark,
            p.scaleHeight(34f),
            TextUtils.TruncateAt.END
        )
        currentMonthText.id = currentMonthText.hashCode()
        currentMonthText.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
        // The month text is centred in the row both ways.
        allCons[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        p.setRelativeRulesOnly(
            currentMonthText,
            p.wrapContent,
            p.wrapContent,
            allCons
        )
        titleiv.addView(currentMonthText)

        lastMonthIcon = AppCompatImageView(activityContext).apply {
            id = hashCode()
            scaleType = ImageView.ScaleType.FIT_START
        }
        val lastMonthIconSize = p.scaleWidth(32f).toInt()
        // CENTER_VERTICAL is added to the same map, so each arrow gets it along with the rules
        // already in the map. The left arrow sits at x = 204 and the right one at x = 466, each 32
        // units square.
        allCons[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        p.setRelativeRules(
            lastMonthIcon,
            lastMonthIconSize,
            lastMonthIconSize,
            p.scaleWidth(204f).toInt(),
            p.undefinedValue,
            p.undefinedValue,
            p.undefinedValue,
            allCons
        )
        titleiv.addView(lastMonthIcon)
        lastMonthIcon.setImageResource(R.drawable.zuojiantou)

        nextMonthIcon = AppCompatImageView(activityContext).apply {
            id = hashCode()
            scaleType = ImageView.ScaleType.FIT_END
        }
        val nextMonthIconSize = p.scaleWidth(32f).toInt()
        allCons[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        p.setRelativeRules(
            nextMonthIcon,
            nextMonthIconSize,
            nextMonthIconSize,
            p.scaleWidth(466f).toInt(),
            p.undefinedValue,
            p.undefinedValue,
            p.undefinedValue,
            allCons
        )
        titleiv.addView(nextMonthIcon)
        nextMonthIcon.setImageResource(R.drawable.youjiantou)

        // 分割线
        val lineView = View(activityContext).apply {
            setBackgroundColor(-2431763)
        }
        // A 2-unit divider between the title row and the list. Its colour and width match the item
        // dividers and the outer stroke.
        p.applyDefaultLayoutParams(
            p.getTypeLinear(),
            lineView,
            p.matchParent,
            p.scaleWidth(2f).toInt(),
            p.undefinedValue,
            p.undefinedValue
        )
        parent.addView(lineView)

        // 时间列表
        timeRecyclerView = RecyclerView(activityContext).apply {
            id = hashCode()
            p.applyDefaultLayoutParams(
                p.getTypeLinear(),
                this,
                p.matchParent,
                p.wrapContent,
                p.undefinedValue,
                p.undefinedValue
            )
            minimumHeight = p.scaleHeight(116f).toInt()
            overScrollMode = View.OVER_SCROLL_NEVER
            isVerticalScrollBarEnabled = false
        }
        parent.addView(timeRecyclerView)

        // With scrolling disabled both ways, the list does not scroll by itself, and the outer
        // ScrollView handles scrolling the page.
        timeRecyclerView.layoutManager = object : LinearLayoutManager(activityContext) {
            override fun canScrollVertically(): Boolean = false
            override fun canScrollHorizontally(): Boolean = false
        }

        timeAdapter = StuClassDataTimeAdp(activityContext)
        timeRecyclerView.adapter = timeAdapter

        // Each item gets a 2-unit line on its right side only. includeEdge is false.
        timeRecyclerView.addItemDecoration(
            RvItemDivider(
                color = -2431763,
                left = false,
                top = false,
                bottom = false,
                right = true,
                spacing = p.scaleWidth(2f).toInt(),
                includeEdge = false
            )
        )
    }

    /**
     * No layout resource is used. createContentView returns the view tree instead.
     */
    override fun getLayoutId(): Int = 0

    /**
     * Builds the root: the title bar first, then a ScrollView around one RelativeLayout.
     * buildStudentCard must run before the sections below are added, and every lateinit field is
     * assigned here or in the two build methods.
     */
    override fun createContentView(): View {
        val p = ParamsUtil.lazyInstance
        val c = CreateViewUtil.getInstance()

        val linearLayout: LinearLayout = c.createVerticalLayout(activityContext).also {
            it.setBackgroundColor(-1)
        }

        val commonTitleLayout = CommonTitleLayout(activityContext)
        val titleLayout = c.createTitledLayout(
            activityContext, commonTitleLayout
        ).also {
            it.setBackgroundColor(-7958593)
        }

        linearLayout.addView(titleLayout)
        commonTitleLayout.titleTv.text = getString(R.string.s_stu_data_str)
        commonTitleLayout.titleTv.setTextColor(-1)
        commonTitleLayout.backIv.setImageResource(R.drawable.fanhui_bai)
        // A right-hand title text that stays GONE until checkRole grants a role level above 1.
        managerButton = commonTitleLayout.addRightTv().also {
            it.id = it.hashCode()
            it.text = getString(R.string.base_manager_str)
            it.setTextColor(-1)
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, p.scaleHeight(26f))
            it.visibility = View.GONE
        }


        // Fills the space below the title bar. OVER_SCROLL_NEVER removes the over-scroll glow.
        val scrollView = ScrollView(activityContext).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
        }
        p.applyDefaultLayoutParams(
            p.getTypeLinear(),
            scrollView,
            p.matchParent,
            p.matchParent,
            p.undefinedValue,
            p.undefinedValue
        )
        scrollView.setBackgroundColor(-1)
        linearLayout.addView(scrollView)

        // 构建内容
        val rlyout = BaseRelativeLayout(activityContext).apply {
            // Making the content container focusable in touch mode lets it hold focus itself
            // rather than a child view.
            isFocusable = true
            isFocusableInTouchMode = true
        }
        p.applyDefaultLayoutParams(
            p.getTypeRelative(),
            rlyout,
            p.matchParent,
            p.wrapContent,
            p.undefinedValue,
            p.undefinedValue
        )
        scrollView.addView(rlyout)

        // The sections after the card use fixed top offsets (543, 547, 607) in the same
        // RelativeLayout instead of BELOW rules tied to the card.
        buildStudentCard(rlyout, p, c)

        val allCons = HashMap<Int, Int>()
        // The schedule heading at y = 543. It is hidden together with classTimeLayout just below.
        val stkt = c.createSingleLineText(
            activityContext,
            ThemeColors.colorBlue,
            p.scaleHeight(34f),
            TextUtils.TruncateAt.END
        ).also {
            it.text = getString(R.string.s_slc_sktime)
            p.applyDefaultLayoutParams(
                p.getTypeRelative(),
                it,
                p.wrapContent,
                p.wrapContent,
                p.scaleWidth(30f).toInt(),
                p.scaleHeight(543f).toInt()
            )
            it.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
            rlyout.addView(it)
        }


        // A transparent box with a 2-unit stroke, 690 units wide at y = 607, holding the month
        // title, the divider and the time list.
        classTimeLayout = BaseLinearLayout(activityContext).also {
            it.id = it.hashCode()
            it.orientation = LinearLayout.VERTICAL
            it.background = GradientDrawable().also { backgd ->
                backgd.setColor(0)
                backgd.setStroke(p.scaleWidth(2f).toInt(), -2431763)
            }
        }

        p.applyDefaultLayoutParams(
            p.getTypeRelative(),
            classTimeLayout,
            p.scaleWidth(690f).toInt(),
            p.wrapContent,
            p.scaleWidth(30f).toInt(),
            p.scaleHeight(607f).toInt(),
            p.scaleWidth(30f).toInt(),
            p.undefinedValue
        )
        rlyout.addView(classTimeLayout)
        buildTimeSection(classTimeLayout, p, c)

        // Both the heading and the schedule box are set to GONE right after they are built.
        classTimeLayout.visibility = View.GONE
        stkt.visibility = View.GONE

        // 学生所在的班级列表
        classTab = c.createSingleLineText(
            activityContext,
            ThemeColors.colorBlue,
            p.scaleHeight(34f),
            TextUtils.TruncateAt.END
        ).also {
            it.id = it.hashCode()
            it.text = getString(R.string.s_ta_class)
            // allCons is still empty here, so the class heading uses only its margins: x = 30, y =
            // 547, and 10 units below.
            p.setRelativeRules(
                it,
                p.wrapContent,
                p.wrapContent,
                p.scaleWidth(30f).toInt(),
                p.scaleHeight(547f).toInt(),
                p.undefinedValue,
                p.scaleHeight(10f).toInt(),
                allCons
            )
            it.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
            rlyout.addView(it)
        }
        classTab.visibility = View.GONE

        classRecyclerView = RecyclerView(activityContext).apply {
            id = hashCode()
            // BELOW classTab keeps the list under the heading, with a 25-unit bottom margin
            // closing the page.
            allCons[RelativeLayout.BELOW] = classTab.id
            p.setRelativeRules(
                this,
                p.matchParent,
                p.wrapContent,
                p.undefinedValue,
                p.undefinedValue,
                p.undefinedValue,
                p.scaleHeight(25f).toInt(),
                allCons
            )
            overScrollMode = View.OVER_SCROLL_NEVER
            isVerticalScrollBarEnabled = false
        }
        rlyout.addView(classRecyclerView)

        // Same non-scrolling layout manager as the time list, so the outer ScrollView moves the
        // whole page.
        classRecyclerView.layoutManager = object : LinearLayoutManager(activityContext) {
            override fun canScrollVertically(): Boolean = false
            override fun canScrollHorizontally(): Boolean = false
        }

        classAdapter = StuClassDataClassAdp(activityContext)
        classRecyclerView.adapter = classAdapter

        // Hidden until checkRole finds a role level above 1.
        classRecyclerView.visibility = View.GONE

        return linearLayout
    }

    /**
     * If the intent is null, classId and userId keep their empty defaults.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        intent?.let {
            classId = ParamsUtil.lazyInstance.nullToEmpty(it.getStringExtra("classID"))
            userId = it.getStringExtra("") ?: ""
        }
    }

    override fun initData() {
        // The first request of the chain: class detail, then role check and student info.
        loadClassDetail()
    }

    override fun initView() {
        // Wires the click listeners. It relies on createContentView having already created both
        // buttons.
        bindListeners()
    }

    /** 加载班级详情 */
    private var isLoadingClassDetail = false
    /**
     * isLoadingClassDetail blocks a second request while one is in flight. Both callbacks clear it
     * first, so a later call can retry.
     */
    private fun loadClassDetail() {
        if (isLoadingClassDetail) {
            return
        }
        isLoadingClassDetail = true
        showProgress(true)
        val params = hashMapOf<String, Any>()
        params["class_id"] = classId
        EducationApi.instance.getClassInfo(
            params,
            { model ->
                isLoadingClassDetail = false
                cancelProgress()
                // Only code 0 with non-null data moves on. Any other code shows the server
                // message, and a transport failure shows its message and is logged.
                if (model.code == 0) {
                    model.data?.let {
                        // A null school id becomes empty. checkRole then returns at once, while
                        // loadStuInfo is still called with an empty SchoolId.
                        schoolId = it.schoolId ?: ""
                        checkRole(schoolId)
                        loadStuInfo()
                    } ?: ToastUtils.show("")
                } else {
                    ToastUtils.show("" + model.message)
                }
            },
            { code1, msg1 ->
                isLoadingClassDetail = false
                Logger.d("getClassList:" + code1 + "  " + msg1)
                ToastUtils.show(msg1)
                cancelProgress()
            })
    }

    private var isCheckingRole = false
    private fun checkRole(schoolId: String?) {
        // TextUtils.isEmpty is true for null as well as an empty string, so by the !! below
        // schoolId holds a non-empty value.
        if (TextUtils.isEmpty(schoolId)) {
            return
        }
        // isCheckingRole blocks overlapping checks. Only the failure callback resets it.
        if (isCheckingRole) {
            return
        }
        isCheckingRole = true
        val params = hashMapOf<String, String>()
        params["userId"] = UserSession.instance.getUserId()
        params["schoolId"] = schoolId!!
        // The request sends the signed-in user's id from UserSession together with this school id.
        EducationApi.instance.getMyRole(params, {
            if (it.code == 0) {
                val data = it.data
                // The untyped data is read as a Gson LinkedTreeMap. Only a String RoleId changes
                // the screen; a missing or non-String value leaves every view as it is.
                val roleId = (data as LinkedTreeMap<*, *>)["RoleId"]
                if (roleId != null && roleId is String) {
                    // A level above 1 shows the manage button, the class heading and the list,
                    // then loads the classes. For example, level 2 shows them and level 1 hides
                    // them.
                    if (UserSession.instance.getRoleLevel(roleId) > 1) {
                        managerButton.visibility = View.VISIBLE
                        classTab.visibility = View.VISIBLE
                        classRecyclerView.visibility = View.VISIBLE
                        loadClassList()
                    } else {
                        managerButton.visibility = View.GONE
                        classTab.visibility = View.GONE
                        classRecyclerView.visibility = View.GONE
                    }
                }
            } else {
                ToastUtils.show("" + it.message)
            }
        }, { code1, msg1 ->
            isCheckingRole = false
            Logger.d("getClassList:" + code1 + "  " + msg1)
            ToastUtils.show(msg1)

        })
    }

    /**
     * Runs only from checkRole's above-1 branch. A code-0 response replaces the adapter's data,
     * and anything else shows a toast.
     */
    private fun loadClassList() {
        val params = mutableMapOf<String, String>()
        params["UserId"] = userId
        EducationApi.instance.listStudentClasses(params, {
            if (it.code == 0) {
                classAdapter.setData(it.data)
            } else {
                ToastUtils.show(it.message)
            }
        }, { _, msg ->
            ToastUtils.show(msg)
        })
    }

    /**
     * 加载学生信息
     */
    private fun loadStuInfo() {
        // Needs schoolId from the class detail response and userId from the intent.
        val params = mutableMapOf<String, String>()
        params["SchoolId"] = schoolId
        params["UserId"] = userId
        params["Category"] = ""
        params["CourseType"] = ""
        params["CourseId"] = ""
        // Errors are only logged. The card then keeps its placeholder avatar and empty texts.
        EducationApi.instance.getStudentInfo(params, {
            if (it.code == 0) {
                bindStuInfo(it.data)
            } else {
                Logger.d("" + it.code + " " + it.message)
            }
        }, { code, msg ->
            Logger.d("" + code + " " + msg)
        })
    }

    /**
     * 事件
     */
    private fun bindListeners() {
        // Both buttons share this activity's onClick, which tells them apart by identity.
        managerButton.setOnClickListener(this)
        chatButton.setOnClickListener(this)
    }

    /**
     * 绑定学生信息
     */
    private fun bindStuInfo(bean: NewGetStuInfoModel.DataBean?) {
        // A null bean or null user leaves the card untouched. status is copied whenever the bean
        // exists, even if user is null.
        bean?.let {
            status = bean.status
            bean.user?.let {
                val headerUrl = it.headerImage ?: ""
                // The avatar view's current width is passed as the requested size, with the
                // placeholder drawable as the fallback.
                ImageLoader2.getInstanceLazy().loadWithSize(
                    activityContext,
                    headIcon,
                    headerUrl,
                    headIcon.width,
                    R.drawable.zhanwei_yuan_duo
                )
                nameText.text = it.name ?: ""
                // A null sex becomes an empty string before the choice between the two gender
                // drawables.
                val gender = it.sex ?: ""
                genderIcon.setImageResource(
                    if (gender == "") {
                        R.drawable.gender_nan
                    } else {
                        R.drawable.gender_nv
                    }
                )
                // A null age becomes 0. For example, age 12 produces "12", a space, and the
                // sui_str text.
                val age = it.age ?: 0
                ageText.text =
                    "" + age + "\u0020" + activityContext.getString(R.string.sui_str)
                // The base_colon string comes first, followed by the phone number or an empty
                // string.
                phoneText.text =
                    "" + activityContext.getString(R.string.base_colon) + (it.phone ?: "")
                // The birth label, then the colon string, then the birthday or an empty string.
                birthdayText.text =
                    "" + activityContext.getString(R.string.base_birth) + activityContext.getString(
                        R.string.base_colon
                    ) + (it.birthday ?: "")
            }
        }
    }

    override fun onClick(v: View?) {
        // A click is handled only when isFastClickA(500) returns false. Otherwise it is dropped.
        if (!CommonUtils.isFastClickA(500)) {
            if (v == managerButton) {
                // Navigation happens only when both userId and schoolId are non-empty, so a click
                // before the class detail response arrives does nothing.
                if (userId.isNotEmpty() && schoolId.isNotEmpty()) {
                    ARouter.getInstance().build("")
                        .withString("", userId).withString("SchoolId", schoolId).navigation()
                }
            } else if (v == chatButton) {
                // Opens the message group screen with group type 1, empty search key and local
                // message id, time 0, and the student's status, which is -1 if bindStuInfo has not
                // run yet.
                ARouter.getInstance()
                    .build("/msg/MsgGroupAct")
                    .withString("", userId)
                    .withInt("imGroupType", 1)
                    .withString("searchKey", "")
                    .withString("localMsgID", "")
                    .withLong("localMsgTime", 0L)
                    .withInt("userStatus", status).navigation()
            }
        }
    }
}
