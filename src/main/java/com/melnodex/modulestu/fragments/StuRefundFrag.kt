/*
 * Shows a paged list of school orders for the chosen student in a pull-to-refresh RecyclerView
 * that is built in code and filtered by course, category and date range. Callers set filters
 * through setCourseFilter and setStudent, which only store values and reset the no-more-data
 * state. A refresh clears the page cursor before calling loadData, while load-more keeps it.
 * loadData sends the filters to EducationApi.listSchoolOrders, and onDataLoaded or onLoadFailed
 * then clears the loading flag and either replaces or appends rows, depending on whether the
 * cursor was empty.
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
import com.melnodex.modulestu.adpters.StuRefundAdp
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.models.NewAccountRecordModel
import com.zalrabex.billing.utils.ToastUtils

class StuRefundFrag : BaseFragment() {
    private lateinit var rvList: RecyclerView
    private lateinit var refreshLayout: DuoRefreshLayout
    private lateinit var adapter: StuRefundAdp

    private var startTime = 0L
    private var endTime = 0L
    private var category = ""
    private var courseType = ""
    /**
     * Paging cursor sent as PageId. Empty means the next response is treated as a first page;
     * otherwise it holds the id of the last row received, or empty if that id was null.
     */
    private var lastItemId = ""
    /**
     * Set in loadData and cleared in both callbacks, so only one request is in flight at a time.
     */
    private var loading = false
    //当前选择的学生
    private var stuId = ""
    private var stuName = ""
    //选择的课程
    private var courseSubId = ""
    private var courseSubName = ""

    override fun getLayoutId(): Int {
        return 0
    }

    fun initView() {

    }

    override fun createContentView(): View {
        val pl = ParamsUtil.getLazyInstance()
        val root = CreateViewUtil.getLazyInstance().createRelativeLayout(mContext)

        rvList = RecyclerView(mContext)
        rvList.id = rvList.hashCode()
        rvList.setBackgroundColor(Color.WHITE)
        rvList.layoutManager = LinearLayoutManager(mContext)
        adapter = StuRefundAdp(mContext)
        rvList.adapter = adapter
        // Row divider in colour 0xfff1f1f1, with its sizes scaled through ParamsUtil.
        rvList.addItemDecoration(
            RvItemDivider(
                0xfff1f1f1.toInt(),
                false,
                false,
                false,
                true,
                pl.getHeightPx(2f),
                false,
                true,
                pl.getWidthPx(30f)
            )
        )

        refreshLayout = DuoRefreshLayout(mContext)
        refreshLayout.id = refreshLayout.hashCode()
        refreshLayout.setContentView(rvList)
        refreshLayout.setNoDataBackground(Color.WHITE)
        pl.applyDefaultLayoutParams(
            pl.relativeLayoutType,
            refreshLayout,
            pl.matchParent,
            pl.wrapContent,
            pl.undefinedValue,
            pl.undefinedValue
        )
        root.addView(refreshLayout)

        return root
    }

    /**
     * Pull-down restarts from the first page, and pull-up fetches the page after the cursor.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        refreshLayout.showContent()
        refreshLayout.setRefreshListener {
            onRefresh(it)
        }
        refreshLayout.setLoadMoreListener {
            onLoadMore(it)
        }
    }

    private fun onRefresh(event: RefreshEvent){
        // Clearing the cursor makes onDataLoaded replace the list instead of appending to it.
        lastItemId = ""
        loadData()
    }

    private fun onLoadMore(event: RefreshEvent){
        loadData()
    }

    override fun loadData(){
        // A refresh or load-more that arrives while a request is running is dropped, not queued.
        if (!loading){
            loading = true
            // the end day is included in the query
            var queryEndTime = endTime
            if (endTime > 0){
                // Adds 86400, one day in seconds, so an end time of 1000 is sent as 87400. An end
                // time of zero is sent unchanged.
                queryEndTime += (3600 * 24)
            }
            val myCourseType = UserSession.getInstance().getCourseTypeOf(courseType)
            if (category != ""){

            }else{
                category = ""
            }
            // The request always carries a fixed Status of 2 alongside the filters, with the
            // cursor as PageId.
            val params = linkedMapOf(
                "SchoolId" to UserSession.getInstance().schoolId,
                "UserId" to stuId,
                "UserName" to stuName,
                "Category" to category,
                "CourseType" to myCourseType,
                "CourseId" to courseSubId,
                "Status" to 2,
                "StartTime" to startTime,
                "EndTime" to queryEndTime,
                "PageId" to lastItemId
            )
            EducationApi.listSchoolOrders(
                params, ::onDataLoaded, ::onLoadFailed
            )
        }
    }

    private fun onDataLoaded(model: NewAccountRecordModel){
        loading = false
        // A code of 0 counts as success; any other code takes the message path below.
        if (model.code == 0){
            // First page: a non-empty result replaces the rows, and an empty one clears the list
            // and shows the empty view.
            if (lastItemId.isEmpty()){
                refreshLayout.autoRefresh()
                val datas = model.data
                if (!datas.isNullOrEmpty()){
                    refreshLayout.showContent()
                    adapter.setItems(datas)
                    // Moves the cursor forward so the next load-more asks for the page after this
                    // one.
                    lastItemId = datas.last().id ?: ""
                }else{
                    refreshLayout.showNoData()
                    adapter.setItems(null)
                }
            }else{
                val datas = model.data
                if (!datas.isNullOrEmpty()){
                    refreshLayout.finishLoadMore()
                    adapter.appendItems(datas)
                    lastItemId = datas.last().id ?: ""
                }else{
                    refreshLayout.finishRefresh()
                }
            }
        }else{
            // On an error code, a first page shows the empty view, and a later page only stops the
            // load-more indicator.
            ToastUtils.show(model.message)
            if (lastItemId.isEmpty()){
                refreshLayout.autoRefresh()
                refreshLayout.showNoData()
            }else{
                refreshLayout.finishLoadMore()
            }
        }
    }

    /**
     * A transport failure is handled the same way as an error code, using the error text for the
     * toast.
     */
    private fun onLoadFailed(statusCode: Int, error: String){
        loading = false
        ToastUtils.show(error)
        if (lastItemId.isEmpty()){
            refreshLayout.autoRefresh()
            refreshLayout.showNoData()
        }else{
            refreshLayout.finishLoadMore()
        }
    }

    /**
     * Stores the filters without reloading; the next loadData uses them. The isInitialized check
     * allows a call before the views exist.
     */
    fun setCourseFilter(
        category: String,
        courseType: String,
        startTime: Long,
        endTime: Long,
        courseSubId: String,
        courseSubName: String
    ) {
        this.category = category
        this.courseType = courseType
        this.startTime = startTime
        this.endTime = endTime
        this.courseSubId = courseSubId
        this.courseSubName = courseSubName
        if (this::refreshLayout.isInitialized){
            refreshLayout.resetNoMoreData()
        }
    }

    /**
     * Like setCourseFilter, this takes effect on the next load.
     */
    fun setStudent(stuId: String, stuName: String){
        this.stuId = stuId
        this.stuName = stuName
        if (this::refreshLayout.isInitialized){
            refreshLayout.resetNoMoreData()
        }
    }

    /**
     * Clears the no-more-data state each time the fragment becomes visible, so load-more works
     * again.
     */
    override fun onVisible() {
        if (this::refreshLayout.isInitialized){
            refreshLayout.resetNoMoreData()
        }
    }

}
