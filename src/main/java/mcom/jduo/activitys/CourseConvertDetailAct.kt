/*
 * Shows a list of course consumption logs, filtered by category, course type, sub-course and a
 * time range. initLoadingData copies intent extras into the filter fields. createContentView
 * builds every view in code and assigns the lateinit views, which must exist before
 * applyFilterSelection or the load callbacks touch them. initViews fills in a default range and
 * writes the header. initData requests the category names and the logs. The filter button opens
 * CourseFilterView seeded with the current fields; confirming stores the new selection, redraws
 * the header and queries again with the same fields.
 */
package mcom.jduo.activitys

import android.graphics.Color
import android.graphics.PorterDuff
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
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.DateUtils
import com.zalrabex.billing.utils.ToastUtils
import java.util.Calendar
import java.util.Date
import mcom.jduo.R
import mcom.jduo.adp.CourseConvertDetailAdp
import mcom.jduo.api.EducationApi
import mcom.jduo.view.CourseFilterView

/**
 * 扣课记录详情的界面
 */
@Route(path = "/jduo/CourseConvertDetailAct")
class CourseConvertDetailAct : BaseActivity(), View.OnClickListener {

    private lateinit var tvCategory: AppCompatTextView
    private lateinit var tvDateZone: AppCompatTextView
    private lateinit var refreshRoot: SmartRefreshLayout
    private lateinit var refreshC: DuoRefreshContent
    private lateinit var btnFiltrate: LinearLayout

    /**
     * Stays null until a category response arrives with at least one entry, so the filter dialog
     * may receive null. An empty or failed response leaves the previous list in place.
     */
    private var mList: MutableList<String>? = null

    private lateinit var mAdapter: CourseConvertDetailAdp

    private var category: String = ""
    private var courseType: String = ""
    /**
     * Both bounds are held in seconds, with 0 meaning unset: initViews divides millisecond times
     * by 1000, and applyFilterSelection multiplies by 1000 before formatting.
     */
    private var startTime: Long = 0L
    private var endTime: Long = 0L
    private var courseSubId: String = ""     // 子课程id
    private var courseSubName: String = ""   // 子课程名称

    /**
     * Returns early whenever CommonUtils.isFastClickA(500) is true, before any dialog is created.
     */
    override fun onClick(view: View?) {
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        if (view == btnFiltrate) {
            val filterView = CourseFilterView(this)
            filterView.setAnimated(true)
            filterView.setCategories(mList)
            // The dialog is seeded with the active filter, so it opens showing the current
            // selection rather than blank values.
            filterView.bind(category, courseType, startTime, endTime, courseSubId, courseSubName)
            filterView.setListener(object : CourseFilterView.OnConfirmListener {
                override fun onConfirm(
                    category: String,
                    type: String,
                    startTime: Long,
                    endTime: Long,
                    courseSubId: String,
                    courseSubName: String,
                    dialog: CourseFilterView
                ) {
                    // The fields are stored before the reload because loadCourseConvertDetail
                    // builds its request only from these fields, not from the callback arguments.
                    this@CourseConvertDetailAct.applyFilterSelection(
                        category,
                        type,
                        startTime,
                        endTime,
                        courseSubId,
                        courseSubName
                    )
                    this@CourseConvertDetailAct.loadCourseConvertDetail()
                }
            }).show()
        }
    }

    /**
     * Stores the selection, then renders the two header labels. The category label is "category
     * subName (type)" with a lighter colour from "(" to the end. For example, "Math", sub-course
     * "A1" and type "Online" give "Math A1 (Online)", where "(" sits at index 8 and the span
     * covers "(Online)". Because "(" is part of the template, indexOf always finds it: with all
     * values empty, the text is " ()" and the index is 1.
     */
    private fun applyFilterSelection(
        selectedCategory: String,
        courseType: String,
        startTime: Long,
        endTime: Long,
        courseSubId: String,
        courseSubName: String
    ) {
        this.category = selectedCategory
        this.courseType = courseType
        this.startTime = startTime
        this.endTime = endTime
        this.courseSubId = courseSubId
        this.courseSubName = courseSubName
        // Each empty check yields the same string it tests, so the tmp values always equal their
        // inputs.
        val tmpCategory =
            if (selectedCategory.isEmpty() || selectedCategory == "") "" else selectedCategory
        val tmpType =
            if (courseType.isEmpty()) "" else courseType
        val tmpSubCourse =
            if (this.courseSubName.isEmpty()) "" else this.courseSubName
        val totalStr = "$tmpCategory $tmpSubCourse ($tmpType)"
        // The bracketed course type is drawn in a lighter colour
        val index = totalStr.indexOf("(")
        tvCategory.text =
            CommonUtils.applyColorSpan(totalStr, -0x64645B, index, totalStr.length)

        // A stored start of 0 is shown as the same default initViews computes, the start of the
        // day eight days back. The field itself stays 0. The other branch converts stored seconds
        // to milliseconds.
        val beginDate = if (startTime > 0L) {
            CommonUtils.formatTimestamp(startTime * 1000L, "")
        } else {
            CommonUtils.formatTimestamp(
                CommonUtils.getDayStart(
                    DateUtils.addDateField(
                        Date(),
                        Calendar.DAY_OF_MONTH,
                        -8
                    )
                ).time,
                ""
            )
        }
        // The end label falls back to the end of yesterday when the stored end is 0. It mirrors
        // the start logic, including the seconds-to-milliseconds conversion.
        val endDate = if (endTime > 0L) {
            CommonUtils.formatTimestamp(endTime * 1000L, "")
        } else {
            CommonUtils.formatTimestamp(
                CommonUtils.getDayEnd(
                    DateUtils.addDateField(
                        Date(),
                        Calendar.DAY_OF_MONTH,
                        -1
                    )
                ).time,
                ""
            )
        }
        val dateStr = "$beginDate - $endDate"
        tvDateZone.text = dateStr

    }

    /**
     * Maps the course type name to the server's value through UserSession.getCourseTypeOf, then
     * sends the filter fields with the school id. The seconds-based times go to the server
     * unchanged.
     */
    private fun loadCourseConvertDetail() {
        showProgress(false)
        val session = UserSession.getInstance()
        val scoreType = session.getCourseTypeOf(courseType)
        if (category == "") {
            category = ""
        }
        val params = mutableMapOf<String?, Any?>(
            "SchoolId" to session.getSchoolId(),
            "Category" to category,
            "CourseType" to scoreType,
            "StartTime" to startTime,
            "EndTime" to endTime,
            "CourseId" to courseSubId,
        )

        EducationApi.listConsumeLogs(
            params,
            { t ->
                cancelProgress()
                // On code 0, the adapter always receives the returned list, even a null or empty
                // one, so old rows are replaced. Only the visible state switches between the empty
                // message and the list.
                if (t.code == 0) {
                    val dealList = t.data
                    if (dealList.isNullOrEmpty()) {
                        refreshC.showNoData()
                    } else {
                        refreshC.showContent()
                    }
                    mAdapter.setData(dealList)
                } else {
                    // On an error code, the empty message and the server message are shown, but
                    // the adapter is not updated.
                    refreshC.showNoData()
                    ToastUtils.show(t.message)
                }
            },
            { _, msg ->
                refreshC.showNoData()
                cancelProgress()
                ToastUtils.show(msg)
            },
        )
    }

    /**
     * Fetches category names with the mechanism id, using the EducationApi from
     * com.melnodex.modulestu rather than the imported one. Only the name of each entry is kept.
     */
    private fun loadCategories() {
        val param = mutableMapOf<String, Any>(
            "mechanism_id" to UserSession.getInstance().getMechanismId()
        )
        com.melnodex.modulestu.api.EducationApi.listCourseCategories(param,
            { listObjectModel ->
                if (listObjectModel.code == 0) {
                    val list = listObjectModel.data
                    if (!list.isNullOrEmpty()) {
                        // A fresh list is built on each successful non-empty response, so repeated
                        // loads do not append duplicates.
                        mList = mutableListOf()
                        for (objectBean in list) {
                            val log: String = objectBean.name
                            mList!!.add(log)
                        }
                    }
                } else {
                    ToastUtils.show(listObjectModel.message)
                }
            },
            { _, errorMessage ->
                ToastUtils.show(errorMessage)
            },)
    }

    private fun bindFiltrateClick() {
        btnFiltrate.setOnClickListener(this)
    }

    /**
     * Builds the whole screen in code. A title bar holds a centred, empty text view on a coloured
     * background. Below it, a white header 137 units tall shows the category label at top offset
     * 26 and the date label at 83. A filter button (icon plus text) is placed on the right edge
     * and centred vertically. A refresh container holding the list fills the rest.
     */
    override fun createContentView(): View {
        val lp = ParamsUtil.getLazyInstance()
        val cr = CreateViewUtil.getInstance()
        val rulesMap = HashMap<Int, Int>()
        val rootLayout = cr.createVerticalLayout(activityContext)
        val commonTL = CommonTitleLayout(activityContext)
        commonTL.backIv.setColorFilter(Color.WHITE)
        val moreIv = cr.createSingleLineText(activityContext, Color.WHITE, lp.scaleHeight(36f), null)
        moreIv.id = moreIv.hashCode()
        moreIv.setPadding(0, 0, 0, 0)
        moreIv.setPaddingRelative(0, 0, 0, 0)
        moreIv.includeFontPadding = false
        moreIv.gravity = Gravity.CENTER
        // rulesMap is reused: the button's rules are added later to the same map, so it still
        // holds CENTER_IN_PARENT when passed for the button.
        rulesMap[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        lp.setRelativeRulesOnly(moreIv, lp.wrapContent, lp.matchParent, rulesMap)

        moreIv.text = ""
        commonTL.addView(moreIv)
        val titleFl = cr.createTitledLayout(activityContext, commonTL)
        titleFl.setBackgroundColor(0xFF868FBF.toInt())
        rootLayout.addView(titleFl)
        //标题布局
        val titleRl = RelativeLayout(activityContext)
        lp.applyDefaultLayoutParams(
            lp.typeLinear,
            titleRl,
            lp.matchParent,
            lp.getHeightPx(137f),
            lp.undefinedValue,
            lp.undefinedValue
        )
        titleRl.setBackgroundColor(Color.WHITE)
        rootLayout.addView(titleRl)
        tvCategory = cr.createSingleLineText(
            activityContext,
            -0xAFAFB0,
            lp.scaleHeight(34f),
            null
        )
        tvCategory.setPadding(0, 0, 0, 0)
        tvCategory.setPaddingRelative(0, 0, 0, 0)
        tvCategory.includeFontPadding = false
        lp.applyDefaultLayoutParams(
            lp.typeRelative,
            tvCategory,
            lp.matchParent,
            lp.wrapContent,
            lp.getWidthPx(30f),
            lp.getHeightPx(26f)
        )
        titleRl.addView(tvCategory)

        tvDateZone = cr.createSingleLineText(
            activityContext,
            -0x64645B,
            lp.scaleHeight(26f),
            null
        )
        tvDateZone.setPadding(0, 0, 0, 0)
        tvDateZone.setPaddingRelative(0, 0, 0, 0)
        tvDateZone.includeFontPadding = false
        lp.applyDefaultLayoutParams(
            lp.typeRelative,
            tvDateZone,
            lp.matchParent,
            lp.wrapContent,
            lp.getWidthPx(30f),
            lp.getHeightPx(83f)
        )
        titleRl.addView(tvDateZone)

        //筛选布局
        btnFiltrate = LinearLayout(activityContext)
        btnFiltrate.orientation = LinearLayout.HORIZONTAL
        btnFiltrate.gravity = Gravity.CENTER_VERTICAL
        rulesMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        rulesMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rulesMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        lp.setRelativeRules(
            btnFiltrate, lp.wrapContent, lp.wrapContent,
            lp.undefinedValue, lp.getHeightPx(30f), lp.getWidthPx(30f),
            lp.undefinedValue, rulesMap
        )
        titleRl.addView(btnFiltrate)
        val filtrateImg = AppCompatImageView(activityContext)
        filtrateImg.setImageResource(R.drawable.statistics_filtrate)
        lp.applyDefaultLayoutParams(
            lp.typeLinear,
            filtrateImg,
            lp.getHeightPx(23f),
            lp.getHeightPx(25f),
            lp.undefinedValue,
            lp.undefinedValue
        )
        filtrateImg.scaleType = ImageView.ScaleType.FIT_CENTER
        filtrateImg.setColorFilter(0xFF6478DC.toInt(), PorterDuff.Mode.SRC_ATOP)
        btnFiltrate.addView(filtrateImg)

        val filterTv = cr.createSingleLineText(
            activityContext,
            0xFF6478DC.toInt(),
            lp.scaleHeight(28f),
            null
        )
        lp.applyDefaultLayoutParams(
            lp.typeLinear,
            filterTv,
            lp.wrapContent,
            lp.wrapContent,
            lp.getWidthPx(7f),
            lp.undefinedValue
        )
        filterTv.gravity = Gravity.CENTER
        filterTv.setPadding(0, 0, 0, 0)
        filterTv.setPaddingRelative(0, 0, 0, 0)
        filterTv.includeFontPadding = false
        filterTv.text = activityContext.getString(R.string.filtrate_str)
        btnFiltrate.addView(filterTv)
        val rvContent = RecyclerView(activityContext)
        // refreshC wraps the RecyclerView. Its showContent and showNoData calls swap between the
        // list and the empty-message view.
        refreshC = cr.createRefreshContent(activityContext, rvContent)
        refreshRoot =
            cr.createRefreshLayoutWithFlags(
                activityContext,
                refreshC, true
            )
        lp.applyDefaultLayoutParams(
            lp.typeLinear,
            refreshRoot, lp.matchParent,
            lp.matchParent,
            lp.undefinedValue,
            lp.undefinedValue
        )
        // Pull-to-refresh and load-more are both turned off. The refresh layout serves only as the
        // content/empty-state container, and new data arrives solely through the filter dialog.
        refreshRoot.setEnableRefresh(false)
        refreshRoot.setEnableLoadMore(false)
        rootLayout.addView(refreshRoot)

        rvContent.layoutManager = LinearLayoutManager(activityContext)
        mAdapter = CourseConvertDetailAdp(activityContext)
        rvContent.adapter = mAdapter
        // The divider decoration spaces rows by a scaled 20-unit transparent gap.
        val rvItemDecoration = RvItemDividerVH(
            Color.TRANSPARENT,
            false, true,
            lp.getHeightPx(20f)
        )
        rvContent.addItemDecoration(rvItemDecoration)

        refreshC.setNoDataTextOne("暂无课消信息")
        // Content is shown first, so the empty message appears only after a load reports no rows.
        refreshC.showContent()
        return rootLayout
    }

    override fun initData() {
        this.loadCategories()
        this.loadCourseConvertDetail()
    }

    /**
     * If either bound is missing, both are replaced. For example, on the 10th the range becomes
     * the 2nd at the start of day through the 9th at the end of day, stored in seconds.
     * applyFilterSelection then writes the header from these values.
     */
    override fun initViews() {
        // Without a valid range, default to the start of 8 days ago until the end of yesterday
        if (startTime <= 0L || endTime <= 0L) {
            startTime = CommonUtils.getDayStart(
                DateUtils.addDateField(
                    Date(),
                    Calendar.DAY_OF_MONTH, -8
                )
            ).time / 1000L
            endTime = CommonUtils.getDayEnd(
                DateUtils.addDateField(Date(), Calendar.DAY_OF_MONTH, -1)
            ).time / 1000L
        }
        applyFilterSelection(category, courseType, startTime, endTime, courseSubId, courseSubName)
        bindFiltrateClick()
    }

    /**
     * Missing string extras become "" and missing time extras become 0, which initViews then
     * treats as unset. This method must run before initViews for passed-in times to override the
     * default range.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        intent?.let {
            category = it.getStringExtra("SelectCategory") ?: ""
            courseType = it.getStringExtra("SelectTypeName") ?: ""
            courseSubId = it.getStringExtra("SelectSubId") ?: ""
            courseSubName = it.getStringExtra("SelectSubName") ?: ""
            startTime = it.getLongExtra("SelectStartTime", 0L)
            endTime = it.getLongExtra("SelectEndTime", 0L)
        }
    }

    override fun getLayoutId(): Int = 0
}
