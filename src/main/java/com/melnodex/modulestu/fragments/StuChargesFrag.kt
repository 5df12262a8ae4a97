/*
 * Lists a student's school orders in a pull-to-refresh list with cursor paging. The host first
 * sets the student, course filter and origin through the public setters. A refresh then clears the
 * cursor and calls loadData, while load-more calls it with the current cursor. loadData turns the
 * stored filters into request parameters. On reply, an empty pageId means a first page that
 * replaces the list; otherwise the rows are appended, and pageId becomes the last row's id. Row
 * clicks reach the host activity only when from is "ClueDetail", and action clicks open a discount
 * dialog for that row.
 */
package com.melnodex.modulestu.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.UserSession
import com.valtarex.baseview.BaseFragment
import com.valtarex.divider.RvItemDivider
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout as RefreshEvent
import com.melnodex.modulestu.SFinancialHistoryActivity
import com.melnodex.modulestu.adpters.StuChargesAdp
import com.melnodex.modulestu.models.NewAccountRecordModel
import com.melnodex.modulestu.views.DiscountInfoD
import com.melnodex.modulestu.api.EducationApi
import com.zalrabex.billing.utils.ToastUtils

class StuChargesFrag : BaseFragment() {
    private lateinit var recordRecyclerView: RecyclerView
    private lateinit var refreshLayout: DuoRefreshLayout
    private lateinit var recordAdapter: StuChargesAdp
    /**
     * Filter bounds, which the day arithmetic in loadData treats as seconds; 0 means unset and is
     * sent as it is.
     */
    private var startTime = 0L
    private var endTime = 0L
    /**
     * Guards against overlapping requests and is cleared in both callbacks.
     */
    private var loading = false
    private var userId = ""
    private var userName = ""
    /**
     * The paging cursor: empty requests the first page, and otherwise it holds the id of the last
     * row already shown.
     */
    private var pageId = ""
    private var category = ""
    private var courseType = ""
    private var courseSubId = ""
    private var courseSubName = ""
    /**
     * Compared with "ClueDetail" to decide whether row clicks are forwarded to the host activity.
     */
    private var from = ""

    override fun getLayoutId(): Int {
        return 0
    }

    override fun createContentView(): View {
        val lazyInstance = ParamsUtil.getLazyInstance()
        val viewUtil = CreateViewUtil.getInstance()
        val resultLayout = viewUtil.createRelativeLayout(mContext)

        recordRecyclerView = RecyclerView(mContext)
        recordRecyclerView.id = recordRecyclerView.hashCode()
        recordRecyclerView.setBackgroundColor(Color.WHITE)
        recordRecyclerView.layoutManager = LinearLayoutManager(mContext)
        recordAdapter = StuChargesAdp(mContext)
        recordRecyclerView.adapter = recordAdapter
        recordRecyclerView.addItemDecoration(
            RvItemDivider(
                0xfff1f1f1.toInt(), false, false,
                false, true, lazyInstance.getHeightPx(2f), false,
                true, lazyInstance.getWidthPx(30f)
            )
        )

        refreshLayout = DuoRefreshLayout(mContext)
        refreshLayout.id = refreshLayout.hashCode()
        // Wraps the list so the refresh layout can swap it with a no-data view.
        refreshLayout.setContentView(recordRecyclerView)
        refreshLayout.setNoDataBackground(Color.WHITE)
        // Full width with wrapped height inside the relative root.
        lazyInstance.applyDefaultLayoutParams(
            lazyInstance.getTypeRelative(), refreshLayout,
            lazyInstance.getMatchParent(),
            lazyInstance.getWrapContent(),
            lazyInstance.getDefaultMargin(), lazyInstance.getDefaultMargin()
        )
        resultLayout.addView(refreshLayout)
        return resultLayout
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        refreshLayout.showContent()
        refreshLayout.setRefreshListener { onRefresh(it) }
        refreshLayout.setLoadMoreListener { onLoadMore(it) }

        recordAdapter.setListener(object :
            StuChargesAdp.OnChargeActionListener {
            override fun onRowClick(itemData: NewAccountRecordModel.DataBean) {
                // The cast requires the host to be SFinancialHistoryActivity whenever from is
                // "ClueDetail"; any other host throws ClassCastException here.
                if (from == "ClueDetail") {
                    (mContext as SFinancialHistoryActivity)
                        .showLinkConfirmDialog(itemData)
                }
            }

            override fun onActionClick(itemData: NewAccountRecordModel.DataBean) {
                val dialog = DiscountInfoD(mContext)
                dialog.bind(itemData).show()
            }
        })
    }

    override fun initData() {
    }

    /**
     * Does nothing while a request is in flight, so a load-more that arrives during a refresh is
     * dropped rather than queued.
     */
    override fun loadData() {
        if (!loading) {
            loading = true
            // the end day is included, so the range reaches to its end
            val requestEndTime = if (endTime > 0) endTime + 24 * 60 * 60 else endTime
            val courseTypeCode =
                UserSession.getInstance().getCourseTypeOf(courseType)
            // Rewrites the stored field, so this literal is replaced by an empty category for this
            // request and every later one.
            if (category == "全部") {
                category = ""
            }
            val params = linkedMapOf<String, Any>()
            params["SchoolId"] = UserSession.getInstance().schoolId
            params["UserId"] = userId
            params["UserName"] = userName
            params["Category"] = category
            params["CourseType"] = courseTypeCode
            params["CourseId"] = courseSubId
            // Status is fixed at 1 for every request.
            params["Status"] = 1
            params["StartTime"] = startTime
            params["EndTime"] = requestEndTime
            params["PageId"] = pageId
            EducationApi.listSchoolOrders(
                params, { result ->
                    loading = false
                    if (result.code == 0) {
                        // An empty cursor means this reply is a first page, which replaces the
                        // list.
                        if (pageId.isEmpty()) {
                            refreshLayout.autoRefresh()
                            val recordData = result.data
                            if (!recordData.isNullOrEmpty()) {
                                refreshLayout.showContent()
                                recordAdapter.setData(recordData)
                                // The cursor is the last returned item's id. A null id leaves "",
                                // so the next load-more acts as a first-page request and replaces
                                // the list.
                                pageId = recordData.last().id ?: ""
                            } else {
                                refreshLayout.showNoData()
                                recordAdapter.setData(null)
                            }
                        } else {
                            val recordData = result.data
                            if (!recordData.isNullOrEmpty()) {
                                // Appends after the rows already shown and moves the cursor to the
                                // new last id.
                                refreshLayout.finishLoadMore()
                                recordAdapter.addData(recordData)
                                pageId = recordData.last().id ?: ""
                            } else {
                                // An empty later page leaves the cursor unchanged, so the next
                                // load-more asks for the same cursor again.
                                refreshLayout.finishRefresh()
                            }
                        }
                    } else {
                        ToastUtils.show(result.message)
                        // An error on a first page shows the no-data view; an error on a later
                        // page only ends the load-more and keeps the rows.
                        if (pageId.isEmpty()) {
                            refreshLayout.autoRefresh()
                            refreshLayout.showNoData()
                        } else {
                            refreshLayout.finishLoadMore()
                        }
                    }
                }, { _, errMsg ->
                    loading = false
                    ToastUtils.show(errMsg)
                    if (pageId.isEmpty()) {
                        refreshLayout.autoRefresh()
                        refreshLayout.showNoData()
                    } else {
                        refreshLayout.finishLoadMore()
                    }
                })
        }
    }

    /**
     * Clearing the cursor makes the reply replace the list instead of appending to it.
     */
    private fun onRefresh(event: RefreshEvent) {
        pageId = ""
        loadData()
    }

    private fun onLoadMore(event: RefreshEvent) {
        loadData()
    }

    fun setFrom(from: String) {
        this.from = from
    }

    /**
     * Stores the filters without sending a request. The next refresh or load-more uses them, and
     * the cursor is kept until a refresh clears it.
     */
    fun setCourseFilter(
        category: String,
        courseType: String, startTime: Long, endTime: Long,
        courseSubId: String, courseSubName: String
    ) {
        this.category = category
        this.courseType = courseType
        this.startTime = startTime
        this.endTime = endTime
        this.courseSubId = courseSubId
        this.courseSubName = courseSubName
        // The setters can run before createContentView builds the refresh layout, so the reset
        // happens only once the layout exists.
        if (::refreshLayout.isInitialized) {
            refreshLayout.resetNoMoreData()
        }
    }

    fun setStudent(stuId: String, stuName: String) {
        this.userId = stuId
        this.userName = stuName
        if (::refreshLayout.isInitialized) {
            refreshLayout.resetNoMoreData()
        }
    }

    /**
     * Resets the no-more-data state each time the fragment becomes visible, so load-more works
     * again; no request is sent here.
     */
    override fun onVisible() {
        if (::refreshLayout.isInitialized) {
            refreshLayout.resetNoMoreData()
        }
    }
}
