/*
 * Builds, entirely in code, a screen for making a group-buying share poster: course details, a
 * teacher card with an editable one-line blurb, school contact info and a horizontal carousel of
 * poster backgrounds. The course-detail request runs first, keyed by the StudentsIdIn extra. Only
 * when it returns data does the poster-background request start, and that second request dismisses
 * the loading dialog and enables the create button. The view fields are lateinit and are created
 * in createContentView, so initViews, initListeners and both binders need it to have run first.
 * selectedBg starts at the first background and follows the carousel page. It is sent with
 * groupBuyInfo, the blurb and the two intent ids to the /jduo/GbPosterAct route.
 */
package mcom.jduo.gb

import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dorlelor.views.rv_lm.CenterSnapHelper
import com.dorlelor.views.rv_lm.ScaleLayoutManager
import com.dorlelor.views.rv_lm.ViewPagerLayoutManager
import com.bumptech.glide.Glide
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.image.GlideOptions
import com.valtarex.notes.PosterApi
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.JsonUtils
import com.zalrabex.billing.utils.LengthInputFilter
import com.zalrabex.billing.utils.StatusBarHelper
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.R
import mcom.jduo.api.EducationApi
import mcom.jduo.gb.adp.GroupBuyAdp
import mcom.jduo.gb.bean.GroupBuyBean
import mcom.jduo.gb.bean.GroupBuyBg
import mcom.jduo.gb.bean.GroupBuySchool
import mcom.jduo.gb.view.GroupBuyIndicator

/**
 * 拼团海报生成器页面
 */
@Route(path = "/jduo/GroupBuyingAct")
class GroupBuyingAct : BaseActivity(), View.OnClickListener {
    private val layoutHelper = ParamsUtil()
    private val viewFactory = CreateViewUtil.getInstance()

    private lateinit var rv: RecyclerView
    private lateinit var btnCreate: AppCompatTextView
    private lateinit var scaleLayoutManager: ScaleLayoutManager
    private lateinit var adp: GroupBuyAdp
    private lateinit var vIndicator: GroupBuyIndicator
    /**
     * Backgrounds parsed from the poster-image response; onPageSelected indexes into it by
     * carousel position, so it must match the list given to the adapter.
     */
    private var posterBgList: List<GroupBuyBg>? = null

    /**
     * Background sent to the poster screen; it is set to the first item on load, then updated on
     * each page change, and it is null when loading fails or returns nothing.
     */
    private var selectedBg: GroupBuyBg? = null

    /**
     * Read from the StudentsIdIn intent extra in initLoadingData, or "" if the extra is absent. It
     * is sent as RecruitStudentsIdIn in the detail request and passed on unchanged to the poster
     * screen.
     */
    private var studentsIdIn = ""
    /**
     * Only passed through to the poster screen; nothing on this screen reads it.
     */
    private var recordId = ""

    private lateinit var tvPosterName: AppCompatTextView
    private lateinit var tvOpenTime: AppCompatTextView
    private lateinit var tvPrePrice: AppCompatTextView
    private lateinit var tvCourseDesc: AppCompatTextView

    private lateinit var ivTeacherIcon: AppCompatImageView
    private lateinit var tvTeacherName: AppCompatTextView
    private lateinit var etDesc: AppCompatEditText

    private lateinit var tvSchoolTab: AppCompatTextView
    private lateinit var tvSchoolName: AppCompatTextView
    private lateinit var tvAddressTab: AppCompatTextView
    private lateinit var tvSchoolAddress: AppCompatTextView
    private lateinit var vPoint: View
    private lateinit var tvRelationTeacher: AppCompatTextView
    private lateinit var tvRelationPhone: AppCompatTextView

    /**
     * Set in bindCourseData and sent as the GroupBuyInfo extra. It stays null if the detail
     * request fails, yet the button can't be enabled then, because the poster request never
     * starts.
     */
    private var groupBuyInfo: GroupBuyBean.DataBean? = null

    /**
     * Creates the fixed-height card with the user's avatar, the name label and the blurb editor in
     * one horizontal row. It assigns ivTeacherIcon, tvTeacherName and etDesc, which initViews and
     * onClick use later.
     */
    private fun buildTeacherCard(): CardView {
        val cardView: CardView = CardView(this)
        cardView.setCardBackgroundColor(-0x1)
        cardView.radius = layoutHelper.radiusPx(8f)
        cardView.elevation = 9f
        layoutHelper.applyCardLayout(
            layoutHelper.horizontalGravity(), cardView,
            layoutHelper.matchParent(), layoutHelper.heightPx(128f),
            layoutHelper.marginPx(30f), layoutHelper.heightPx(24f),
            layoutHelper.marginPx(30f)
        )

        val layer: LinearLayout = LinearLayout(this)
        layer.orientation = LinearLayout.HORIZONTAL
        layer.gravity = Gravity.CENTER_VERTICAL
        layoutHelper.applyMarginLayout(
            layoutHelper.verticalGravity(), layer,
            layoutHelper.matchParent(), layoutHelper.matchParent(),
            layoutHelper.marginPx(24f), layoutHelper.zeroMargin(),
            layoutHelper.marginPx(24f), layoutHelper.zeroMargin()
        )
        cardView.addView(layer)


        ivTeacherIcon = AppCompatImageView(this)
        layoutHelper.applySizeLayout(
            layoutHelper.horizontalGravity(),
            ivTeacherIcon,
            layoutHelper.marginPx(64f),
            layoutHelper.marginPx(64f)
        )
        layer.addView(ivTeacherIcon)


        tvTeacherName = viewFactory.createSingleLineText(
            this, 0xff333333.toInt(), layoutHelper.textSizeSp(28f),
            null
        )
        layoutHelper.applyMarginLayout(
            layoutHelper.horizontalGravity(), tvTeacherName,
            layoutHelper.wrapContent(), layoutHelper.matchParent(),
            layoutHelper.marginPx(20f), layoutHelper.zeroMargin(),
            layoutHelper.marginPx(20f), layoutHelper.zeroMargin()
        )
        tvTeacherName.setGravity(Gravity.CENTER_VERTICAL)
        layer.addView(tvTeacherName)

        etDesc = viewFactory.createClearEditText(
            this, 0xff666666.toInt(),
            layoutHelper.textSizeSp(26f), 0xff666666.toInt(), "",
            layoutHelper.marginPx(23f), layoutHelper.marginPx(6f)
        )
        // Weight 1 lets the blurb editor take whatever width is left after the avatar and the
        // name.
        layoutHelper.applyWeightLayout(
            etDesc,
            layoutHelper.wrapContent(), layoutHelper.matchParent(), 1f
        )
        etDesc.setGravity(Gravity.CENTER_VERTICAL)
        // Caps the blurb at 30 through LengthInputFilter. The prefilled text below is the same
        // default that onClick falls back to when the field is left empty.
        etDesc.setFilters(arrayOf(LengthInputFilter(30)))
        etDesc.setText("这个课程不错，快来看看吧！")
        layer.addView(etDesc)

        return cardView
    }

    /**
     * Builds the four school contact rows inside one CardView. Since CardView is a FrameLayout,
     * children don't stack on their own, so each row gets a larger offset (42, 102, 162, 222
     * units, 60 apart) to place it below the previous one.
     */
    private fun buildSchoolCard(): CardView {
        val cardView: CardView = CardView(this)
        cardView.setCardBackgroundColor(-0x1)
        cardView.radius = layoutHelper.radiusPx(8f)
        cardView.elevation = 9f
        cardView.setContentPadding(
            layoutHelper.marginPx(30f), 0,
            layoutHelper.marginPx(20f), layoutHelper.heightPx(42f)
        )
        layoutHelper.applyCardLayout(
            layoutHelper.horizontalGravity(), cardView,
            layoutHelper.matchParent(), layoutHelper.wrapContent(),
            layoutHelper.marginPx(30f), layoutHelper.zeroMargin(),
            layoutHelper.marginPx(30f)
        )

        tvSchoolTab = viewFactory.createSingleLineText(
            this, 0xff333333.toInt(), layoutHelper.textSizeSp(28f),
            null
        )
        tvSchoolTab.setText("校区名称")
        tvSchoolName = viewFactory.createSingleLineText(
            this, 0xff666666.toInt(), layoutHelper.textSizeSp(28f),
            TextUtils.TruncateAt.END
        )
        // Only the address row keeps its dot in a field (vPoint) so bindCourseData can hide it.
        // The other rows get their own unreferenced View as a dot.
        cardView.addView(
            buildInfoRow(
                layoutHelper.heightPx(42f), tvSchoolTab, tvSchoolName,
                View(this)
            )
        )

        tvAddressTab = viewFactory.createSingleLineText(
            this, 0xff333333.toInt(), layoutHelper.textSizeSp(28f),
            null
        )
        tvAddressTab.setText("校区地址")
        tvSchoolAddress = viewFactory.createSingleLineText(
            this, 0xff666666.toInt(), layoutHelper.textSizeSp(28f),
            TextUtils.TruncateAt.END
        )
        // Kept as a field because with several schools the address row drops its dot and label to
        // list the school names instead.
        vPoint = View(this)
        cardView.addView(
            buildInfoRow(
                layoutHelper.heightPx(102f), tvAddressTab,
                tvSchoolAddress, vPoint
            )
        )

        val tvRelationTab = viewFactory.createSingleLineText(
            this, 0xff333333.toInt(), layoutHelper.textSizeSp(28f),
            null
        )
        tvRelationTab.setText("联系老师")
        tvRelationTeacher = viewFactory.createSingleLineText(
            this, 0xff666666.toInt(), layoutHelper.textSizeSp(28f),
            TextUtils.TruncateAt.END
        )
        cardView.addView(
            buildInfoRow(
                layoutHelper.heightPx(162f), tvRelationTab,
                tvRelationTeacher, View(this)
            )
        )

        val tvPhoneTab = viewFactory.createSingleLineText(
            this, 0xff333333.toInt(), layoutHelper.textSizeSp(28f),
            null
        )
        tvPhoneTab.setText("联系电话")
        tvRelationPhone = viewFactory.createSingleLineText(
            this, 0xff666666.toInt(), layoutHelper.textSizeSp(28f),
            TextUtils.TruncateAt.END
        )
        cardView.addView(
            buildInfoRow(
                layoutHelper.heightPx(222f), tvPhoneTab,
                tvRelationPhone, View(this)
            )
        )
        return cardView
    }

    /**
     * Builds one row in this order: a small orange rounded dot, a bold label and the content text.
     * rowHeight is passed as the row's vertical offset in the card, not as its own height; the row
     * height is wrap-content.
     */
    private fun buildInfoRow(
        rowHeight: Int, tab: AppCompatTextView,
        tvContent: AppCompatTextView,
        vPoint: View
    ): LinearLayout {
        val layer: LinearLayout = LinearLayout(this)
        layer.orientation = LinearLayout.HORIZONTAL
        layer.gravity = Gravity.CENTER_VERTICAL
        layoutHelper.applyLinearLayout(
            layoutHelper.verticalGravity(), layer,
            layoutHelper.matchParent(), layoutHelper.wrapContent(), layoutHelper.zeroMargin(), rowHeight
        )

        // The dot's size is set before the background, and the same call also serves the plain
        // View instances passed in by buildSchoolCard.
        layoutHelper.applyLinearLayout(
            layoutHelper.horizontalGravity(), vPoint,
            layoutHelper.marginPx(10f), layoutHelper.marginPx(10f),
            layoutHelper.zeroMargin(), layoutHelper.zeroMargin()
        )
        layer.addView(vPoint)
        val shape: GradientDrawable = GradientDrawable()
        shape.setColor(0xfff89524.toInt())
        shape.cornerRadius = (layoutHelper.radiusPx(5f))
        vPoint.setBackground(shape)

        layoutHelper.applySizeLayout(
            layoutHelper.horizontalGravity(), tab,
            layoutHelper.wrapContent(), layoutHelper.wrapContent(),
            layoutHelper.marginPx(24f)
        )
        tab.setGravity(Gravity.CENTER_VERTICAL)
        tab.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        layer.addView(tab)

        layoutHelper.applySizeLayout(
            layoutHelper.horizontalGravity(), tvContent,
            layoutHelper.wrapContent(), layoutHelper.wrapContent(),
            layoutHelper.marginPx(24f)
        )
        layer.addView(tvContent)

        return layer
    }

    /**
     * Builds a section header: a thin tinted vertical bar followed by a large single-line title,
     * with extra space above the header and less space below it.
     */
    private fun buildSectionTitle(text: String): LinearLayout {
        val flTitle: LinearLayout = LinearLayout(this)
        flTitle.orientation = LinearLayout.HORIZONTAL
        flTitle.gravity = Gravity.CENTER_VERTICAL
        layoutHelper.applyMarginLayout(
            layoutHelper.horizontalGravity(), flTitle,
            layoutHelper.matchParent(), layoutHelper.wrapContent(),
            layoutHelper.zeroMargin(),
            layoutHelper.heightPx(64f), layoutHelper.zeroMargin(), layoutHelper.heightPx(32f)
        )
        val vTitle: View = View(this)
        vTitle.setBackgroundColor(0xff707ec9.toInt())
        layoutHelper.applyMarginLayout(
            layoutHelper.horizontalGravity(), vTitle,
            layoutHelper.marginPx(6f), layoutHelper.heightPx(39f),
            layoutHelper.marginPx(30f),
            layoutHelper.heightPx(10f), layoutHelper.marginPx(20f), layoutHelper.heightPx(10f)
        )
        flTitle.addView(vTitle)
        val tvTitle: AppCompatTextView = viewFactory.createSingleLineText(
            this, 0xff333333.toInt(),
            layoutHelper.textSizeSp(42f), TextUtils.TruncateAt.END
        )
        layoutHelper.applySizeLayout(
            layoutHelper.horizontalGravity(), tvTitle,
            layoutHelper.wrapContent(), layoutHelper.wrapContent()
        )
        tvTitle.setText(text)
        flTitle.addView(tvTitle)
        return flTitle
    }

    /**
     * Builds the course card: the bold course name at the top, then two check-mark rows for
     * opening time and price. As in the school card, the rows are placed by offsets (32, 96, 160)
     * because CardView does not stack its children.
     */
    private fun buildCourseCard(): CardView {
        val cardView: CardView = CardView(this)
        cardView.setCardBackgroundColor(-0x1)
        cardView.radius = layoutHelper.radiusPx(8f)
        cardView.elevation = 9f
        cardView.setContentPadding(
            layoutHelper.marginPx(20f), 0,
            layoutHelper.marginPx(20f), layoutHelper.heightPx(48f)
        )
        layoutHelper.applyCardLayout(
            layoutHelper.horizontalGravity(), cardView,
            layoutHelper.matchParent(), layoutHelper.wrapContent(),
            layoutHelper.marginPx(30f), layoutHelper.heightPx(33f),
            layoutHelper.marginPx(30f)
        )


        tvPosterName = viewFactory.createSingleLineText(
            this, 0xff505050.toInt(), layoutHelper.textSizeSp(32f),
            TextUtils.TruncateAt.END
        )
        layoutHelper.applyLinearLayout(
            layoutHelper.verticalGravity(), tvPosterName,
            layoutHelper.matchParent(), layoutHelper.wrapContent(),
            layoutHelper.zeroMargin(), layoutHelper.heightPx(32f)
        )
        tvPosterName.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        cardView.addView(tvPosterName)


        tvOpenTime = viewFactory.createSingleLineText(
            this, 0xff505050.toInt(), layoutHelper.textSizeSp(28f),
            TextUtils.TruncateAt.END
        )
        cardView.addView(
            buildCheckedRow(
                layoutHelper.heightPx(96f),
                0xff72d0a7.toInt(), "开班时间", tvOpenTime
            )
        )


        tvPrePrice = viewFactory.createSingleLineText(
            this, 0xfff19946.toInt(), layoutHelper.textSizeSp(28f),
            TextUtils.TruncateAt.END
        )
        cardView.addView(
            buildCheckedRow(
                layoutHelper.heightPx(160f),
                0xff59b9ec
                    .toInt(), "课程价格", tvPrePrice
            )
        )

        return cardView
    }

    /**
     * Same layout as buildInfoRow, but the marker is the check-mark drawable tinted with
     * checkColor and the label is a fixed string. The two callers pass different tints, so the
     * opening-time and price rows look different.
     */
    private fun buildCheckedRow(
        rowHeight: Int,
        checkColor: Int,
        tvChecked: String?,
        tvContent: AppCompatTextView
    ): LinearLayout {
        val layer: LinearLayout = LinearLayout(this)
        layer.orientation = LinearLayout.HORIZONTAL
        layer.gravity = Gravity.CENTER_VERTICAL
        layoutHelper.applyLinearLayout(
            layoutHelper.verticalGravity(), layer,
            layoutHelper.matchParent(), layoutHelper.wrapContent(), layoutHelper.zeroMargin(), rowHeight
        )

        val ivPoint: AppCompatImageView = AppCompatImageView(this)
        ivPoint.setImageResource(R.drawable.duigou)
        layoutHelper.applyLinearLayout(
            layoutHelper.horizontalGravity(), ivPoint,
            layoutHelper.marginPx(24f), layoutHelper.marginPx(24f),
            layoutHelper.marginPx(15f), layoutHelper.zeroMargin()
        )
        // Tinting one shared drawable resource avoids needing a separate image per color.
        ivPoint.setColorFilter(checkColor)
        layer.addView(ivPoint)

        val tvTab: AppCompatTextView = viewFactory.createSingleLineText(
            this, 0xff333333.toInt(),
            layoutHelper.textSizeSp(28f), null
        )
        tvTab.setText(tvChecked)
        layoutHelper.applySizeLayout(
            layoutHelper.horizontalGravity(), tvTab,
            layoutHelper.wrapContent(), layoutHelper.heightPx(42f),
            layoutHelper.marginPx(24f)
        )
        tvTab.setGravity(Gravity.CENTER_VERTICAL)
        tvTab.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        layer.addView(tvTab)

        layoutHelper.applySizeLayout(
            layoutHelper.horizontalGravity(), tvContent,
            layoutHelper.wrapContent(), layoutHelper.wrapContent(),
            layoutHelper.marginPx(32f)
        )
        layer.addView(tvContent)

        return layer
    }

    /**
     * Assembles the whole screen from top to bottom inside a NestedScrollView: title bar, course
     * card, teacher card, course description, school contacts, poster carousel with indicator, and
     * the create button. The carousel's layout manager, adapter and snap helper are set up last,
     * and initListeners relies on scaleLayoutManager existing.
     */
    override fun createContentView(): View {
        val flBase: LinearLayout = viewFactory.createVerticalLayout(this)

        val titleLayout: CommonTitleLayout = CommonTitleLayout(this)
        titleLayout.titleTv.setText("生成分享海报")
        flBase.addView(viewFactory.createTitledLayout(this, titleLayout))

        val scrollView: NestedScrollView = NestedScrollView(this)
        layoutHelper.applySizeLayout(
            layoutHelper.horizontalGravity(), scrollView,
            layoutHelper.matchParent(), layoutHelper.matchParent()
        )
        scrollView.setBackgroundColor(0xfff5f6fa.toInt())
        flBase.addView(scrollView)

        val layer: LinearLayout = LinearLayout(this)
        layer.orientation = LinearLayout.VERTICAL
        layoutHelper.applySizeLayout(
            layoutHelper.verticalGravity(), layer,
            layoutHelper.matchParent(), layoutHelper.matchParent()
        )
        scrollView.addView(layer)

        layer.addView(buildCourseCard())
        layer.addView(buildTeacherCard())

        layer.addView(buildSectionTitle("课程介绍"))

        val cardView: CardView = CardView(this)
        cardView.setCardBackgroundColor(-0x1)
        cardView.radius = layoutHelper.radiusPx(8f)
        cardView.elevation = 9f
        layoutHelper.applyCardLayout(
            layoutHelper.horizontalGravity(), cardView,
            layoutHelper.matchParent(), layoutHelper.wrapContent(),
            layoutHelper.marginPx(30f), layoutHelper.zeroMargin(),
            layoutHelper.marginPx(30f)
        )
        layer.addView(cardView)


        tvCourseDesc = viewFactory.createTextView(
            this, 0xff333333.toInt(), layoutHelper.textSizeSp(28f)
        )
        layoutHelper.applyMarginLayout(
            layoutHelper.verticalGravity(), tvCourseDesc,
            layoutHelper.matchParent(), layoutHelper.wrapContent(),
            layoutHelper.marginPx(32f), layoutHelper.heightPx(42f),
            layoutHelper.marginPx(32f), layoutHelper.heightPx(42f)
        )
        cardView.addView(tvCourseDesc)

        //校区联系方式
        layer.addView(buildSectionTitle("校区联系方式"))
        layer.addView(buildSchoolCard())

        //海报模板选择
        layer.addView(buildSectionTitle("海报模板选择"))
        // The carousel gets a fixed height because it sits inside a scroll view, where a
        // match-parent height would have no finite bound to fill.
        rv = RecyclerView(this)
        layoutHelper.applySizeLayout(
            layoutHelper.horizontalGravity(), rv,
            layoutHelper.matchParent(), layoutHelper.marginPx(835f)
        )
        layer.addView(rv)

        // Its count is set when backgrounds load and its position follows onPageSelected, so it
        // mirrors the carousel rather than reading it directly.
        vIndicator = GroupBuyIndicator(this)
        layoutHelper.applyLinearLayout(
            layoutHelper.horizontalGravity(), vIndicator,
            layoutHelper.matchParent(), layoutHelper.marginPx(4f),
            layoutHelper.zeroMargin(),
            layoutHelper.heightPx(42f)
        )
        layer.addView(vIndicator)

        //生成海报
        btnCreate = viewFactory.createSingleLineText(this, 0xffffffff.toInt(), layoutHelper.textSizeSp(34f), null)
        layoutHelper.applyMarginLayout(
            layoutHelper.horizontalGravity(), btnCreate,
            layoutHelper.matchParent(), layoutHelper.heightPx(88f),
            layoutHelper.marginPx(40f), layoutHelper.heightPx(30f),
            layoutHelper.marginPx(40f), layoutHelper.heightPx(30f)
        )
        btnCreate.setGravity(Gravity.CENTER)
        btnCreate.setText("生成海报")
        // The button starts disabled in initViews, so its disabled-state look is what shows until
        // backgrounds arrive.
        btnCreate.background = CommonUtils.createThreeStateDrawable(
            0xff868fbf.toInt(),
            0xff868faa.toInt(), 0xffeeeeee.toInt(), layoutHelper.radiusPx(8f)
        )
        layer.addView(btnCreate)

        // Items are spaced by the given margin, the carousel does not wrap around, and items away
        // from the center shrink to as little as 78% scale.
        scaleLayoutManager = ScaleLayoutManager(this, layoutHelper.marginPx(30f))
        scaleLayoutManager.setLoopEnabled(false)
        scaleLayoutManager.setMinScale(0.78f)
        rv.setLayoutManager(scaleLayoutManager)
        adp = GroupBuyAdp(this)
        rv.setAdapter(adp)
        // Snapping settles the carousel on one centered item, so each swipe ends on a single
        // selected page that onPageSelected can report.
        val snapHelper: CenterSnapHelper = CenterSnapHelper()
        snapHelper.attachToRecyclerView(rv)

        return flBase
    }

    /**
     * Starts the two chained network requests; both bind into views made in createContentView.
     */
    override fun initData() {
        requestGroupBuy()
    }

    /**
     * The avatar falls back to a placeholder drawable while loading, and the name is shown with a
     * trailing colon before the blurb. The create button stays disabled until requestPosterImages
     * finds at least one background.
     */
    override fun initViews() {
        etDesc.requestFocus()
        val session: UserSession = UserSession.getInstance()
        Glide.with(this).load(session.getAvatarUrl())
            .apply(GlideOptions.placeholderOptions(R.drawable.zhanwei_yuan_duo))
            .into(ivTeacherIcon)
        // A null user name would become the text "null" here through string concatenation.
        val teacherName = session.getUserName() + "： "
        tvTeacherName.setText(teacherName)

        btnCreate.setEnabled(false)

        initListeners()
    }

    override fun initSystem() {
        super.initSystem()
        StatusBarHelper.setStatusBarMode(this, true)
    }

    /**
     * Missing extras become empty strings, so the detail request still runs, with an empty
     * RecruitStudentsIdIn.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        val intent: Intent? = getIntent()
        if (intent != null) {
            studentsIdIn = intent.getStringExtra("StudentsIdIn") ?: ""
            recordId = intent.getStringExtra("RecordId") ?: ""
        }
    }

    /**
     * Shows the loading dialog and fetches the course detail. On success with data it starts the
     * poster request before binding, and the dialog stays up until that second request finishes.
     * Every other path (non-zero code, null data, transport error) dismisses the dialog itself and
     * shows a toast, and in those cases no background request is made.
     */
    private fun requestGroupBuy() {
        loadingData.show()
        val param: MutableMap<String?, Any?> = HashMap()
        param["RecruitStudentsIdIn"] = studentsIdIn
        EducationApi.getGroupBuyDetail(param, { model ->
            if (model!!.code == 0) {
                val data: GroupBuyBean.DataBean? = model.data
                if (data != null) {
                    requestPosterImages()
                    bindCourseData(data)
                } else {
                    loadingData.dismiss()
                    ToastUtils.show("data is empty")
                }
            } else {
                loadingData.dismiss()
                ToastUtils.show(model.message)
            }
        }, { errCode, errMsg ->
            loadingData.dismiss()
            ToastUtils.show(errMsg)
        })
    }

    /**
     * Copies the course detail into the views, turning null fields into empty text so no label
     * shows "null".
     */
    private fun bindCourseData(data: GroupBuyBean.DataBean) {
        groupBuyInfo = data
        //课程名称
        var courseTitle: String? = data.courseTitle
        courseTitle = courseTitle ?: ""
        tvPosterName.setText(courseTitle)
        //开班时间
        val startTime: Long = if (data.startCourseTime != null) data.startCourseTime!! else 0;
        val openTime: String
        if (startTime == 0L) {
            openTime = "报满即可开班"
        } else if (startTime == 32503651200L) {
            openTime = "长期有效"
        } else {
            openTime = CommonUtils.getTimeStrByTimestamp("yyyy/MM/dd", startTime * 1000)
        }
        tvOpenTime.text = openTime
        //课程价格
        val pricePre: Double = if (data.groupPrice != null) data.groupPrice!! else 0.0
        val price: String = CommonUtils.formatTwoDecimals(pricePre) + "元"
        tvPrePrice.setText(price)
        //课程描述
        var desc: String? = data.desc
        desc = desc ?: ""
        tvCourseDesc.setText(desc)

        //校区信息
        var listSchool: List<GroupBuySchool>?
        val schoolInfo: String? = data.schoolIdsData
        if ((schoolInfo != null) && (schoolInfo.length > 0)) {
            listSchool = JsonUtils.parseList(schoolInfo, GroupBuySchool::class.java)
            if ((listSchool != null) && !listSchool.isEmpty()) {
                // With several schools, the name row shows the institution name in bold and the
                // address row lists every school name joined by "、", so ["A", "B"] gives "A、B".
                // The dot and both labels are hidden.
                if (listSchool.size > 1) {
                    vPoint.setVisibility(View.GONE)
                    tvSchoolTab.setVisibility(View.GONE)
                    tvAddressTab.setVisibility(View.GONE)
                    tvSchoolName.setTextColor(0xff333333.toInt())
                    tvSchoolName.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                    val schoolName: String? = data.mechanismName
                    tvSchoolName.setText(if (schoolName != null) schoolName else "")
                    tvSchoolAddress.setText(
                        listSchool.joinToString("、") { item -> item.schoolName ?: "" }
                    )
                } else {
                    // With exactly one school, visibility and styling are restored, then the name
                    // is formed from the institution and school names by
                    // UserSession.formatSchoolName and the address is shown. The restore keeps the
                    // layout correct if an earlier bind hid these views.
                    vPoint.setVisibility(View.VISIBLE)
                    tvSchoolTab.setVisibility(View.VISIBLE)
                    tvAddressTab.setVisibility(View.VISIBLE)
                    tvSchoolName.setTextColor(0xff666666.toInt())
                    tvSchoolName.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
                    var mName: String? = data.mechanismName
                    var name: String? = listSchool!![0].schoolName

                    mName = if (mName != null) mName else ""
                    name = if (name != null) name else ""
                    tvSchoolName.setText(UserSession.getInstance().formatSchoolName(mName, name))
                    tvSchoolAddress.setText(
                        if (listSchool[0].address != null) listSchool[0].address else ""
                    )
                }
            }
        }

        //联系老师
        var relationName: String? = data.relationName
        relationName = relationName ?: ""
        tvRelationTeacher.setText(relationName)
        //联系电话
        var relationPhone: String? = data.relationPhone
        relationPhone = relationPhone ?: ""
        tvRelationPhone.setText(relationPhone)
    }

    /**
     * Fetches the poster background list, stored under the key H5PosterImgList, and is always the
     * step that dismisses the loading dialog. On success, the data must be a non-empty JSON
     * string. Every failure path clears posterBgList and selectedBg and leaves the button
     * disabled.
     */
    private fun requestPosterImages() {
        val param: MutableMap<String, Any?> = HashMap()
        param["Key"] = "H5PosterImgList"
        PosterApi.getPosterImages(param, { model ->
            loadingData.dismiss()
            if (model.code == 0) {
                val data = model.data
                if ((data != null) && (data is String) && (data.length > 0)) {
                    val list = JsonUtils.parseList(data, GroupBuyBg::class.java)
                    posterBgList = list
                    // Only a non-empty list enables the button and preselects item 0, which
                    // matches the carousel's first page, since onPageSelected may not fire for the
                    // initial position.
                    if (list != null && !list.isEmpty()) {
                        btnCreate.setEnabled(true)
                        selectedBg = list[0]
                        vIndicator.setCount(list.size)
                    } else {
                        selectedBg = null
                        vIndicator.setCount(0)
                    }
                    // The adapter receives the parsed list even when it is null or empty, which
                    // clears the carousel.
                    adp.setData(list)
                } else {
                    posterBgList = null
                    selectedBg = null
                    ToastUtils.show("data is empty")
                }
            } else {
                posterBgList = null
                selectedBg = null
                ToastUtils.show(model.message)
            }
        }, { errCode, errMsg ->
            posterBgList = null
            selectedBg = null
            loadingData.dismiss()
            ToastUtils.show(errMsg)
        })
    }

    /**
     * The screen is built in code by createContentView, so no layout resource id is supplied.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Called from initViews. It needs btnCreate and scaleLayoutManager, which createContentView
     * creates.
     */
    private fun initListeners() {
        btnCreate.setOnClickListener(this)
        scaleLayoutManager.setOnPageChangeListener(object : ViewPagerLayoutManager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            // position comes from the same list given to the adapter, so it indexes posterBgList
            // directly. The emptiness check keeps selectedBg unchanged when the list is absent.
            override fun onPageSelected(position: Int) {
                vIndicator.setShowPosition(position)
                if ((posterBgList != null) && !posterBgList!!.isEmpty()) {
                    selectedBg = posterBgList!![position]
                }
            }
        })
    }


    /**
     * Clicks within 500 ms of the previous one return early, so one fast double tap does not open
     * two poster screens.
     */
    override fun onClick(view: View) {
        if (CommonUtils.isFastClickA(500)) return
        if (view == btnCreate) {
            var strDesc: String = etDesc.text.toString()
            // An emptied blurb falls back to the same default text the editor was prefilled with,
            // so the poster always gets a description.
            if (strDesc.length == 0) {
                strDesc = "这个课程不错，快来看看吧！"
            }
            // SelectBg and GroupBuyInfo are sent with withSerializable, so both bean types must
            // implement Serializable. selectedBg is non-null here because the button is only
            // enabled once a background has been preselected.
            ARouter.getInstance().build("/jduo/GbPosterAct").withString("TeacherDesc", strDesc)
                .withString("StudentsIdIn", studentsIdIn).withString("RecordId", recordId)
                .withSerializable("SelectBg", selectedBg)
                .withSerializable("GroupBuyInfo", groupBuyInfo).navigation()
        }
    }
}
