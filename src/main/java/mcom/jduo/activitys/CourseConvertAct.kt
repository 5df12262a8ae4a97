/*
 * Shows a school's course carry-over totals for a chosen category, course type, course and day
 * range, plus a list of entries from the server. createContentView builds the whole view tree in
 * code and assigns every lateinit view. initView then sets a default range of the last seven days
 * and wires the clicks, and initData starts the category and list requests. The filter fields are
 * shared state: bindSelection writes them, while loadConvertList, exportExcel, the filter dialog
 * and the detail navigation read them. Each list response also refreshes webUseUrl and can show
 * the one-time initialization overlay.
 */
package mcom.jduo.activitys

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valtarex.views.viewd.ConfirmDialog
import com.valtarex.views.viewd.TipPopup
import com.melnodex.modulestu.api.EducationApi as CourseCategoryApi
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.DateUtils
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.R
import mcom.jduo.adp.CourseConvertAdp
import mcom.jduo.api.EducationApi
import mcom.jduo.view.CourseFilterView
import mcom.jduo.view.TipOverlay
import java.util.Calendar
import java.util.Date

/**
 * Registered with ARouter under this path so other screens can open it by string; this screen
 * opens its detail and initialization screens the same way.
 */
@Route(path = "/jduo/CourseConvertAct")
class CourseConvertAct : BaseActivity(), View.OnClickListener {

    /**
     * Every lateinit view here is assigned only in createContentView; reading one before that runs
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var btnAbout: AppCompatImageView
    private lateinit var btnExport: LinearLayout
    private lateinit var tvCategory: AppCompatTextView
    private lateinit var tvDateZone: AppCompatTextView
    private lateinit var tvStudentCount: AppCompatTextView
    private lateinit var tvConvertPrice: AppCompatTextView

    private lateinit var btnFiltrate: AppCompatImageView
    private lateinit var btnInit: LinearLayout
    private lateinit var btnAllRecord: LinearLayout

    /**
     * Pull-to-refresh and load-more are both turned off in createContentView, so the list changes
     * only through loadConvertList; refreshC switches between the list and its empty state.
     */
    private lateinit var refreshRoot: SmartRefreshLayout
    private lateinit var refreshC: DuoRefreshContent
    private lateinit var adapter: CourseConvertAdp

    /**
     * Stays null until loadCategories gets a non-empty success; until then the filter dialog
     * receives null.
     */
    private var categoryNames: MutableList<String>? = null

    // 当前选择的筛选值（setListener 回调后更新）
    private var category: String = ""
    /**
     * Display name of the course type; requests turn it into the server value with
     * UserSession.getCourseTypeOf.
     */
    private var typeName: String = ""
    /**
     * subId is sent as CourseId, while subName is only shown in the label and passed on to the
     * detail screen.
     */
    private var subId: String = ""
    private var subName: String = ""

    /**
     * Filled from each list response and handed to the initialization screen; empty until the
     * first successful load.
     */
    private var webUseUrl: String = ""

    /**
     * Both bounds are Unix seconds, not milliseconds; bindSelection multiplies by 1000 before
     * formatting.
     */
    private var endTime = 0L
    private var startTime = 0L

    /**
     * Set once the initialization overlay is dismissed, so later reloads of the list do not show
     * it again.
     */
    private var initialized = false
    /**
     * Guards against overlapping export requests; both export callbacks clear it.
     */
    private var exporting = false

    /**
     * Returns 0 while createContentView supplies the view tree built in code.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Both requests are asynchronous and independent, so the category names may arrive before or
     * after the list.
     */
    override fun initData() {

        loadCategories()
        loadConvertList()
    }

    /**
     * Uses the views from createContentView, so that method must already have run.
     */
    override fun initView() {
        val session = UserSession.instance

        // Only roles whose level is above 2 see the initialization entry; updateInitButton applies
        // the same test after the overlay closes.
        if (session.roleLevel(session.getRoleId()) > 2) {
            btnInit.visibility = View.VISIBLE
        } else {
            btnInit.visibility = View.GONE
        }

        // Start of the day seven days back, in seconds; if today is day 10, the range starts at
        // 00:00 on day 3.
        startTime = DateUtils.shiftDate(Date(), Calendar.DATE, -7).let {
            CommonUtils.getDayStart(it).time / 1000
        }
        // End of today in seconds, so the default range covers eight calendar days counting today.
        endTime = CommonUtils.getDayEnd(Date()).time / 1000
        // With the still-empty filters, this stores the default range and fills the category and
        // date labels.
        bindSelection(category, typeName, startTime, endTime, subId, subName)

        // Zero totals stay on screen until the first list response replaces them.
        showSummary(0, 0.0)


        bindClickListeners()
    }

    /**
     * 绑定筛选结果到 UI 标签
     */
    private fun bindSelection(
        cat: String, type: String,
        start: Long, end: Long,
        sId: String, sName: String
    ) {
        // The fields are stored before any labels are built, so the next request, the filter
        // dialog and the detail navigation all use this selection.
        category = cat; typeName = type
        startTime = start; endTime = end
        subId = sId; subName = sName

        // Empty parts are kept as blanks, so category "A" with no course and no type shows "A
        // ()".
        val catLabel = if (cat.isEmpty() || cat == "") "" else cat
        val typeLabel = if (type.isEmpty()) "" else type
        val subLabel = if (sName.isEmpty()) "" else sName
        tvCategory.text = "$catLabel ${subLabel} ($typeLabel)"

        // A start of 0 or less falls back to the start of the day eight days back; a positive
        // start is in seconds, so 1000 becomes 1,000,000 ms before formatting.
        val dateTop = if (start > 0)
            CommonUtils.formatTimestamp(start * 1000, "yyyy.MM.dd")
        else
            CommonUtils.formatTimestamp(
                CommonUtils.getDayStart(DateUtils.shiftDate(Date(), Calendar.DATE, -8)).time,
                "yyyy.MM.dd"
            )
        // An end of 0 or less falls back to the end of yesterday; otherwise it is converted from
        // seconds like the start.
        val dateBottom = if (end > 0)
            CommonUtils.formatTimestamp(end * 1000, "yyyy.MM.dd")
        else
            CommonUtils.formatTimestamp(
                CommonUtils.getDayEnd(DateUtils.shiftDate(Date(), Calendar.DATE, -1)).time,
                "yyyy.MM.dd"
            )
        tvDateZone.text = "$dateTop" + "$dateBottom"
    }

    override fun initLoadingData() {
        super.initLoadingData()
    }

    override fun onClick(v: View) {
        // Clicks that come too close together, by the 500 threshold, are dropped for every button.
        if (CommonUtils.isFastClickA(500)) return
        // Branches by comparing against the stored view references, so each listener target must
        // be one of these five fields.
        when (v) {
            btnAbout -> {
                // Explains that when a student paid several times at different prices, each block
                // of lessons is carried over at the price of the payment it came from.
                ConfirmDialog(activityContext).apply {
                    setTitle("结转的计算规则说明")
                    setTypeface(Typeface.DEFAULT_BOLD)
                    setContent("如果一个学生多次缴费，比如第一次100元/课时，买了16课时，之后又 150元/课时，买了16课时，算结算的话，则前面上的16节课按照 100元/节 来算，而后面16节课按照 150元/节 来算结转。")
                    setContentTextSize(28f)
                    setMessageColor(0xFF505050.toInt())
                    setMessagePadding(60f, 40f, 60f)
                    setButtons(listOf(""), listOf(0))
                    show()
                }
            }
            btnExport -> {
                exportExcel()
            }
            btnFiltrate -> {
                // The dialog opens seeded with the current filter and with whatever category names
                // have loaded so far, possibly null.
                CourseFilterView(this)
                    .setAnimated(true)
                    .setCategories(categoryNames)
                    .bind(category, typeName, startTime, endTime, subId, subName)
                    .setListener(object : CourseFilterView.OnConfirmListener {
                        override fun onConfirm(
                            category: String, type: String,
                            start: Long, end: Long,
                            courseSubId: String, courseSubName: String,
                            dialog: CourseFilterView
                        ) {
                            // Stores the confirmed filter and refreshes the labels first, so the
                            // reload that follows sends the new values.
                            bindSelection(category, type, start, end, courseSubId, courseSubName)
                            loadConvertList()
                        }
                    })
                    .show()
            }
            btnAllRecord -> {
                // Hands the whole current filter to the detail screen, with times still in
                // seconds.
                ARouter.getInstance().build("/jduo/CourseConvertDetailAct")
                    .withString("SelectCategory", category)
                    .withString("SelectTypeName", typeName)
                    .withString("SelectSubId", subId)
                    .withString("SelectSubName", subName)
                    .withLong("SelectStartTime", startTime)
                    .withLong("SelectEndTime", endTime)
                    .navigation()
            }
            btnInit -> {
                // Opened for a result with request code 333, which onActivityResult uses to reload
                // the list.
                ARouter.getInstance().build("/jduo/ConvertInitExplainAct")
                    .withString("WebUseUrl", webUseUrl)
                    .withString("SchoolId", UserSession.instance.schoolId)
                    .navigation(this, 333)
            }
        }
    }


    /**
     * 更新初始化按钮状态
     */
    private fun updateInitButton(isInit: Int) {
        // Acts only when the server reports the school as not initialized (any value but 1,
        // including a missing one) and the overlay has not yet been dismissed; while it shows, the
        // entry button stays hidden.
        if (isInit != 1 && !initialized) {
            btnInit.visibility = View.GONE
            TipOverlay(this)
                .setOnDismissListener(object : TipOverlay.OnDismissListener {
                    override fun onDismiss() {
                        // On dismiss the button gets the same role-based visibility as in
                        // initView.
                        val session = UserSession.instance
                        if (session.roleLevel(session.getRoleId()) > 2) {
                            btnInit.visibility = View.VISIBLE
                        } else {
                            btnInit.visibility = View.GONE
                        }
                        initialized = true
                    }
                })
                .show()
        }
    }

    /**
     * 加载结转数据列表
     */
    private fun loadConvertList() {
        // Both callbacks cancel this progress indicator, whether the request succeeds or fails.
        showProgress(false)
        val session = UserSession.instance
        val catType = session.getCourseTypeOf(typeName)
        // Both branches give the stored category, so it is sent unchanged.
        val cat = if (category == "") "" else category
        // Sends the same filter that the export request uses, so the list on screen and the export
        // cover the same selection.
        EducationApi.listDayConsumeStats(
            linkedMapOf<String?, Any?>(
                "SchoolId" to session.schoolId,
                "Category" to cat,
                "CourseType" to catType,
                "StartTime" to startTime,
                "EndTime" to endTime,
                "CourseId" to subId,
            ),
            { bean ->
                cancelProgress()
                if (bean.code == 0) {
                    val d = bean.data
                    if (d != null) {
                        // A missing flag counts as 0, which updateInitButton treats as not
                        // initialized.
                        val isInit = d.isInit ?: 0
                        // Kept even when empty, so the initialization screen always gets the
                        // latest server value.
                        webUseUrl = d.url ?: ""
                        updateInitButton(isInit)

                        val studentCount = d.studentNumber ?: 0
                        val convertPrice = d.sumPrice ?: 0.0
                        // Missing totals show as 0 and 0.0 rather than keeping the previous
                        // numbers.
                        showSummary(studentCount, convertPrice)

                        val list = d.list
                        // A null or empty list switches to the empty state, but the adapter still
                        // receives the list, null included.
                        if (list != null && list.isNotEmpty()) {
                            refreshC.showContent()
                        } else {
                            refreshC.showNoData()
                        }
                        adapter.setItems(list)
                    } else {
                        // A success code without data also falls back to the empty state and shows
                        // the generic no-data message.
                        refreshC.showNoData()
                        ToastUtils.show(getString(R.string.base_volley_data_null))
                    }
                } else {
                    // A non-zero code shows the server's message and the empty state.
                    refreshC.showNoData()
                    ToastUtils.show(bean.message)
                }
            },
            { code, error ->
                refreshC.showNoData()
                cancelProgress()
                // The failure code is added to the toast text so the message shows which request
                // status failed.
                ToastUtils.show(error + "  FailCode:" + code)
            }
        )
    }

    /**
     * 导出结转统计表
     */
    private fun exportExcel() {
        // Ignores the click while a previous export is still running; the flag is raised before
        // the request starts.
        if (exporting) return
        exporting = true
        showProgress(false)

        val session = UserSession.instance
        val catType = session.getCourseTypeOf(typeName)
        val cat = if (category == "") "" else category

        // Uses the same filter fields as loadConvertList, so the export covers the selection
        // shown.
        EducationApi.exportStudentAccountExcel(
            linkedMapOf<String?, Any?>(
                "SchoolId" to session.schoolId,
                "Category" to cat,
                "CourseType" to catType,
                "CourseId" to subId,
                "StartTime" to startTime,
                "EndTime" to endTime,
            ),
            { bean ->
                exporting = false
                // The exporting flag was just cleared above, so an export that finishes or fails
                // lets the next one start.
                cancelProgress()
                if (bean.code == 0) {
                    val d = bean.data
                    if (d != null) {
                        val excelUrl = d.excelUrl ?: ""
                        // Only a non-empty link opens the copy dialog; an empty one shows a toast
                        // instead.
                        if (excelUrl.isNotEmpty()) {
                            showExportLinkDialog(excelUrl)
                        } else {
                            ToastUtils.show("导出链接为空！")
                        }
                    } else {
                        ToastUtils.show(getString(R.string.base_volley_data_null))
                    }
                } else {
                    ToastUtils.show(bean.message)
                }
            },
            { _, error ->
                exporting = false
                cancelProgress()
                ToastUtils.show(error)
            }
        )
    }

    /**
     * 加载课程分类列表
     */
    private fun loadCategories() {
        // Keyed by the session's mechanism id, not the school id used by the other requests.
        CourseCategoryApi.listCourseCategories(
            linkedMapOf<String, Any>("mechanism_id" to UserSession.instance.mechanismId),
            { bean ->
                if (bean.code == 0) {
                    val data = bean.data
                    if (data != null && data.isNotEmpty()) {
                        // Builds a new list on each non-empty success, keeping only the names; an
                        // empty result leaves the previous value, possibly null.
                        categoryNames = mutableListOf()
                        data.forEach { categoryNames!!.add(it.name) }
                    }
                } else {
                    ToastUtils.show(bean.message)
                }
            },
            { _, error ->
                ToastUtils.show(error)
            }
        )
    }

    /**
     * 显示统计摘要
     */
    private fun showSummary(studentCount: Int, convertPrice: Double) {
        // Shows the count as plain text.
        tvStudentCount.text = "$studentCount"+""
        val price = CommonUtils.formatTwoDecimals(convertPrice)+""
        // The formatted price is enlarged to 1.5 times its size across its whole length, from
        // index 0 to price.length.
        tvConvertPrice.text = CommonUtils.applyRelativeSize(price,1.5f,0,price.length)
    }

    /**
     * 显示导出链接对话框
     */
    private fun showExportLinkDialog(link: String) {
        // The link itself is not shown; the button puts it on the clipboard for pasting into a
        // desktop browser.
        TipPopup(activityContext)
            .setTipText("")
            .setDescription("复制链接到电脑浏览器，可导出课消结转统计表格文件")
            .setButtonText("")
            .setBackgroundColor(0xEEEBEDF2.toInt())
            .setListener(object : TipPopup.OnTipClickListener {
                override fun onClick(view: View) {
                    // Copies the link captured by this dialog, so each export's dialog copies its
                    // own link.
                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("Label", link)
                    clipboard.setPrimaryClip(clip)
                    ToastUtils.show("已复制到剪切板")
                }
            })
            .show()
    }


    /**
     * 绑定所有点击监听器
     */
    private fun bindClickListeners() {
        // All five buttons share one listener, and onClick tells them apart by reference.
        btnAbout.setOnClickListener(this)
        btnExport.setOnClickListener(this)
        btnFiltrate.setOnClickListener(this)
        btnAllRecord.setOnClickListener(this)
        btnInit.setOnClickListener(this)
    }

    /**
     * The header sizes below are design units that ParamsUtil scales, for example a 750-wide by
     * 413-high background image behind the title and the summary labels.
     */
    override fun createContentView(): View = CreateViewUtil.getInstance().let { cv ->
        val px = ParamsUtil.getLazyInstance()
        // 布局规则在各个控件之间共用，ParamsUtil 设置每个控件后会清空
        val rules = HashMap<Int, Int>()


        // The 413 height is shared by the background image so the summary area lines up with it.
        val topH = px.getHeightPx(413F)
        val cRelativeLayout = cv.createRelativeLayout(activityContext)

        // 背景图片
        val color = Color.WHITE
        val bgImage = AppCompatImageView(activityContext).apply {

            // 设置图片的显示模式为CENTER_CROP
            scaleType = ImageView.ScaleType.CENTER_CROP
            // 设置宽度和高度
            px.setParams(px.getRelativeType(), this, px.getWidthPx(750F), topH, px.getUndefinedValue(), px.getUndefinedValue())
            setImageResource(R.drawable.bg_courseconvert)
        }
        cRelativeLayout.addView(bgImage)

        //title
        val mTitledLayout = CommonTitleLayout(activityContext)
        // The back icon is tinted white to stand out on the header image.
        mTitledLayout.backIv.setColorFilter(0xFFFFFFFF.toInt()) // 设置为白色
        val titleText = cv.createSingleLineText(activityContext, color, px.scaleHeight(36F), null).apply {
            // The id must be set before btnAbout's RIGHT_OF and END_OF rules read titleText.id.
            setId(hashCode())
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            setIncludeFontPadding(false)
            gravity = Gravity.CENTER

            // Centered in the title bar, with its width wrapping the text.
            rules.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
            px.setRelativeParams(this, px.getWrapContent(), px.getMatchParent(), rules)
            text = ""
        }
        mTitledLayout.addView(titleText)
        val paddingCircleImageView = px.getHeightPx(8F)
        // A 46 by 46 icon with 8 padding on each side, vertically centered and placed just after
        // the title text.
        btnAbout = AppCompatImageView(activityContext).apply {

            scaleType = ImageView.ScaleType.FIT_CENTER
            setPadding(paddingCircleImageView, paddingCircleImageView, paddingCircleImageView, paddingCircleImageView)
            rules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            rules.put(RelativeLayout.RIGHT_OF, titleText.id)
            rules.put(RelativeLayout.END_OF, titleText.id)
            setPaddingRelative(paddingCircleImageView, paddingCircleImageView, paddingCircleImageView, paddingCircleImageView)
            px.setRelativeParams(this, px.getHeightPx(46F), px.getHeightPx(46F), rules)
            setImageResource(R.drawable.yiwen)
            setColorFilter(0xFFFFFFFF.toInt()) // 设置为白色
        }
        mTitledLayout.addView(btnAbout)

        // Pinned to the right and end edges of the title bar, 30 units from the edge, with the
        // icon and label inside it.
        btnExport = LinearLayout(activityContext).apply {

            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL

            rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            rules.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
            px.setRelativeParamsMargins(this, px.getWrapContent(), px.getMatchParent(), px.getUndefinedValue(), px.getUndefinedValue(), px.getWidthPx(30F), px.getUndefinedValue(), rules)
        }
        mTitledLayout.addView(btnExport)
        //导出
        val exportIcon = AppCompatImageView(activityContext).apply {

            scaleType = ImageView.ScaleType.FIT_CENTER
            // The icon keeps a 7-unit gap on its right before the export label.
            px.setParamsMargins(px.getLinearType(), this, px.getHeightPx(43F), px.getHeightPx(41F), px.getUndefinedValue(), px.getUndefinedValue(), px.getWidthPx(7F), px.getUndefinedValue())
            setImageResource(R.drawable.statistics_daochu)
        }
        btnExport.addView(exportIcon)
        val exportText = cv.createSingleLineText(activityContext, color, px.scaleHeight(28F), null).apply {

            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            setIncludeFontPadding(false)
            text = ""
            px.setParams(px.getLinearType(), this, px.getWrapContent(), px.getMatchParent(), px.getUndefinedValue(), px.getUndefinedValue())
            gravity = Gravity.CENTER_VERTICAL
        }
        btnExport.addView(exportText)
        // The title bar is transparent so the header image added earlier shows through it.
        cRelativeLayout.addView(cv.createTitledLayout(activityContext, mTitledLayout).apply {
            setBackgroundColor(Color.TRANSPARENT)
        })
        // 结转
        run {
            tvCategory = cv.createSingleLineText(activityContext, -2, px.scaleHeight(34F), null).apply {
                setPadding(0, 0, 0, 0)
                setPaddingRelative(0, 0, 0, 0)
                setIncludeFontPadding(false)
            }
            // Label rows sit at top margins of 154, 202, 279 and 320, each indented 30 units from
            // the left.
            px.setParams(px.getRelativeType(), tvCategory, px.getMatchParent(), px.getWrapContent(), px.getWidthPx(30F), px.getHeightPx(154F))
            cRelativeLayout.addView(tvCategory)
        }

        run {
            tvDateZone = cv.createSingleLineText(activityContext, -1, px.scaleHeight(42F), null).apply {
                setPadding(0, 0, 0, 0)
                setPaddingRelative(0, 0, 0, 0)
                setIncludeFontPadding(false)
            }
            px.setParams(px.getRelativeType(), tvDateZone, px.getMatchParent(), px.getWrapContent(), px.getWidthPx(30F), px.getHeightPx(202F))
            cRelativeLayout.addView(tvDateZone)
        }
        //总
        run {
            tvStudentCount = cv.createSingleLineText(activityContext, -2, px.scaleHeight(28F), null).apply {
                setPadding(0, 0, 0, 0)
                setPaddingRelative(0, 0, 0, 0)
                setIncludeFontPadding(false)
            }
            px.setParams(px.getRelativeType(), tvStudentCount, px.getMatchParent(), px.getWrapContent(), px.getWidthPx(30F), px.getHeightPx(279F))
            // Gravity.BOTTOM keeps the count text on the baseline of its row.
            tvStudentCount.gravity = Gravity.BOTTOM
            cRelativeLayout.addView(tvStudentCount)
        }
        //结转金额
        run {
            tvConvertPrice = cv.createSingleLineText(activityContext, -2, px.scaleHeight(28F), null).apply {
                setPadding(0, 0, 0, 0)
                setPaddingRelative(0, 0, 0, 0)
                setIncludeFontPadding(false)
            }
            px.setParams(px.getRelativeType(), tvConvertPrice, px.getMatchParent(), px.getWrapContent(), px.getWidthPx(30F), px.getHeightPx(320F))
            // Gravity.BOTTOM keeps the price aligned with the count row above it.
            tvConvertPrice.gravity = Gravity.BOTTOM
            cRelativeLayout.addView(tvConvertPrice)
        }
        //筛选
        btnFiltrate = AppCompatImageView(activityContext).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            rules.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
            // The 202 top margin puts the filter button on the same row as the date range, at the
            // right edge.
            px.setRelativeParamsMargins(this, px.getWidthPx(130F), px.getWidthPx(50F), px.getUndefinedValue(), px.getHeightPx(202F), px.getWidthPx(30F), px.getUndefinedValue(), rules)
            setImageResource(R.drawable.btn_filtrate_img)
        }
        cRelativeLayout.addView(btnFiltrate)
        //初始化
        run {
            btnInit = LinearLayout(activityContext).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
                rules.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
                // The 312 top margin places the initialization entry beside the price row at the
                // right; initView and updateInitButton control whether it shows.
                px.setRelativeParamsMargins(this, px.getWrapContent(), px.getHeightPx(68F), px.getUndefinedValue(), px.getHeightPx(312F), px.getWidthPx(30F), px.getUndefinedValue(), rules)
            }
            cRelativeLayout.addView(btnInit)

            val initText = cv.createSingleLineText(activityContext, color, px.scaleHeight(24F), null).apply {
                setPadding(0, 0, 0, 0)
                setPaddingRelative(0, 0, 0, 0)
                setIncludeFontPadding(false)
                text = ""
                px.setParams(px.getLinearType(), this, px.getWrapContent(), px.getMatchParent(), px.getUndefinedValue(), px.getUndefinedValue())
                gravity = Gravity.CENTER_VERTICAL

            }
            btnInit.addView(initText)

            val initArrow = AppCompatImageView(activityContext).apply {
                scaleType = ImageView.ScaleType.FIT_END
                px.setParamsMargins(px.getLinearType(), this, px.getHeightPx(26F), px.getHeightPx(26F), px.getUndefinedValue(), px.getUndefinedValue(), px.getWidthPx(7F), px.getUndefinedValue())
                setImageResource(R.drawable.arrow_right)
                // The arrow is tinted white to match the entry's white text.
                setColorFilter(0xFFFFFFFF.toInt()) // 白色

            }
            btnInit.addView(initArrow)
        }

        //recy
        val mRecyclerView = RecyclerView(activityContext)
        run {
            // The refresh content wraps the RecyclerView and provides the list and empty states
            // used by loadConvertList.
            refreshC = cv.createRefreshContent(activityContext, mRecyclerView)
            refreshRoot = cv.createRefreshLayoutWithFlags(activityContext, refreshC, true)

            // A top margin of 391 puts the list under the header, and a bottom margin of 139
            // leaves room for the 90-high bottom button and its 30 margin.
            px.setParamsMargins(px.getRelativeType(), refreshRoot, px.getMatchParent(), px.getMatchParent(), px.getUndefinedValue(), px.getHeightPx(391F), px.getUndefinedValue(), px.getHeightPx(139F))

            // Both gestures are off, so no refresh callback needs handling.
            refreshRoot.setEnableRefresh(false)
            refreshRoot.setEnableLoadMore(false)
            cRelativeLayout.addView(refreshRoot)


        }
        //查看全部
        run {
            btnAllRecord = LinearLayout(activityContext).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER
                rules.put(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
                // Centered at the bottom with a 30-unit bottom margin, inside the space the list
                // leaves free.
                rules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
                px.setRelativeParamsMargins(
                    this, px.getWidthPx(380F), px.getHeightPx(90F),
                    px.getUndefinedValue(),
                    px.getUndefinedValue(),
                    px.getUndefinedValue(),
                    px.getHeightPx(30F),
                    rules
                )

            }
            cRelativeLayout.addView(btnAllRecord)

            val drawable = GradientDrawable().apply {
                setColor(Color.WHITE)
                // A radius of 45 is half the 90 height, so the ends are fully rounded.
                cornerRadius = px.scaleHeight(45F)
            }
            btnAllRecord.background = drawable


            val allRecordText = cv.createSingleLineText(activityContext, 0xFF6478DC.toInt(), px.scaleHeight(28F), null).apply {

                px.setParams(px.getLinearType(), this, px.getWrapContent(), px.getMatchParent(), px.getUndefinedValue(), px.getUndefinedValue())
                gravity = Gravity.CENTER
                setPadding(0, 0, 0, 0)
                setPaddingRelative(0, 0, 0, 0)
                setIncludeFontPadding(false)
                text = "查看全部消课明细"
            }
            btnAllRecord.addView(allRecordText)

            val allRecordArrow = AppCompatImageView(activityContext).apply {
                setImageResource(R.drawable.xiangyoujiantou)

                px.setParams(px.getLinearType(), this, px.getHeightPx(26F), px.getHeightPx(26F), px.getWidthPx(3F), px.getUndefinedValue())
                scaleType = ImageView.ScaleType.FIT_END
                // SRC_ATOP recolors the arrow to the same blue as the label text.
                setColorFilter(0xFF6478DC.toInt(), PorterDuff.Mode.SRC_ATOP)
            }
            btnAllRecord.addView(allRecordArrow)
        }
        // The layout manager and adapter are set here so that loadConvertList can call
        // adapter.setItems once data arrives.
        mRecyclerView.layoutManager = LinearLayoutManager(activityContext)
        adapter = CourseConvertAdp(activityContext)
        mRecyclerView.adapter = adapter
        // Adds a divider decoration sized at 20 height units between rows.
        mRecyclerView.addItemDecoration(RvItemDividerVH(0, false, true, px.getHeightPx(20F)))


        // Text shown whenever loadConvertList switches to the empty state.
        refreshC.setNoDataTextOne("暂无课消信息")
        // Starts in the content state; the first response decides whether to switch to the empty
        // state.
        refreshC.showContent()
        return@let cRelativeLayout

    }


    /**
     * Reloads only when the initialization screen opened by btnInit returns RESULT_OK, which
     * refreshes the totals, webUseUrl and the initialization state.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 333 && resultCode == Activity.RESULT_OK) {
            loadConvertList()
        }
    }

}
