/*
 * Shows a paged list of class timetable entries in a RecyclerView wrapped in a DuoRefreshLayout,
 * and opens a detail screen when an entry is tapped. Paging is driven by classTableId. When it is
 * empty, the next loadData call fetches the first page and replaces the list; otherwise it holds
 * the id of the last loaded entry and the reply is appended. Pull-to-refresh clears that cursor
 * and load-more keeps it, while isLoading lets only one request run at a time. createContentView
 * must run before initView, since initView and initListeners use the lateinit views it builds.
 */
package com.brivotra.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseFragment
import com.valtarex.model.QueryClassTimeTableModel
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.NoDataView
import com.valtarex.views.smartrefresh.DuoRefreshLayout
import com.google.gson.Gson
import com.brivotra.R
import com.brivotra.adapter.MTTListAdp
import com.zalrabex.billing.utils.ToastUtils

class MTListFragment : BaseFragment() {

    private lateinit var rootLayout: RelativeLayout
    private lateinit var refreshLayout: DuoRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: MTTListAdp

    /**
     * Set when the create button opens another screen; onVisible consumes it once to reset the
     * no-more-data state.
     */
    private var needRefresh: Boolean = false // 更新状态
    private var isLoading: Boolean = false // 网络请求中
    /**
     * Paging cursor: the id of the last entry loaded, or empty when the next load should fetch the
     * first page and replace the list.
     */
    private var classTableId: String = ""

    override fun initData() {

    }

    override fun getLayoutId(): Int = 0

    override fun initView(view: View, savedInstanceState: Bundle?) {

        //设置无课的提示信息，只有这些身份显示创建按钮
        when (UserSession.getInstance().getRoleId()) {
            "5cc56ffdac91293a5331795e", "5cc56ecbde45a72315cc1aa3", "5cdbb8b13c9b134ccac140d7" -> {
                // Only the three role ids listed above get a labelled button; any other role
                // reaches the else branch with an empty label.
                refreshLayout.setNoDataBtn(getString(R.string.mine_create_work))
            }
            else -> {
                refreshLayout.setNoDataBtn("")
            }
        }

        //初始化事件处理
        initListeners()

    }

    override fun onLazyLoad() {

    }

    /**
     * 页面可见时，如有需要则刷新
     */
    override fun onVisible() {
        super.onVisible()
        if (needRefresh) {
            needRefresh = false
            refreshLayout.resetNoMoreData()
        }
    }

    fun autoRefresh() {
        refreshLayout.resetNoMoreData()
    }

    override fun createContentView(): View {
        val params = ParamsUtil.getLazyInstance()
        // 创建总父布局
        rootLayout = CreateViewUtil.getInstance().createRelativeLayout(mContext)
        // 创建列表对象
        recyclerView = RecyclerView(mContext)
        recyclerView.setBackgroundColor(Color.WHITE)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        // 创建适配器
        adapter = MTTListAdp(mContext)
        recyclerView.adapter = adapter
        // 创建列表刷新容器
        refreshLayout = DuoRefreshLayout(mContext)
        refreshLayout.setContentView(recyclerView)
        // Makes refreshLayout fill rootLayout in both width and height.
        params.setParams(params.getTypeRelative(), refreshLayout, params.getMatchParent(), params.getMatchParent(), params.getUndefinedValue(), params.getUndefinedValue(), params.getUndefinedValue(), params.getUndefinedValue())
        refreshLayout.setNoDataTextOne(mContext.getString(R.string.mine_no_work))
        refreshLayout.setNoDataBackground(Color.WHITE)
        refreshLayout.setNoDataTextOneColor(ThemeColors.getColorTextGray())
        rootLayout.addView(refreshLayout)
        refreshLayout.showContent()
        return rootLayout
    }

    private fun initListeners() { // 事件处理

        //无数据按钮点击处理
        refreshLayout.getNoDataV().setOnBtnClickListener(object : NoDataView.OnBtnClickListener {
            override fun onBtnClick() { // 创建课程按钮点击处理
                // The flag is set before navigating away so that onVisible, on return, resets the
                // list's no-more-data state.
                needRefresh = true
                ARouter.getInstance().build("/course/SlcClassCourseAct").navigation()
            }
        })

        refreshLayout.setRefreshListener { //下拉刷新
            // A pull while a page is loading only ends the pull, so that page's reply is still
            // appended rather than taken for the first page.
            if (isLoading) {
                refreshLayout.autoRefresh()
                return@setRefreshListener
            }
            // Clearing the cursor makes loadData treat this as a first page, so its reply replaces
            // the list.
            classTableId = ""
            loadData()
        }
        refreshLayout.setLoadMoreListener { // 上拉加载
            loadData()
        }

        // 列表项的点击事件
        adapter.setListener(CourseItemClickListener())
    }

    /**
     * 課程點擊項目事件
     */
    class CourseItemClickListener : MTTListAdp.ItemClickListener {
        override fun onItemClick(itemData: QueryClassTimeTableModel.DataBean) {
            val gson = Gson()
            // 格式化數據成Json
            val json = gson.toJson(itemData)
            // The whole entry travels as a JSON string extra, so the target screen must parse the
            // same DataBean shape.
            ARouter.getInstance().build("/stu/RoomCourseClass")
                    .withString("ClassTableCellData", json)
                    .navigation()
        }
    }

    override fun loadData() { // 加载数据

        // Both listeners call loadData; a call while a request is pending is dropped, and
        // isLoading is cleared only in the success and error callbacks.
        if (isLoading) {
            return
        }
        isLoading = true
        // StartDate is the current time in whole seconds, e.g. 5250 ms becomes 5.
        val startTime = System.currentTimeMillis() / 1000
        val userSession = UserSession.getInstance()
        val paramsMap = HashMap<String, Any>()
        paramsMap.put("SchoolId", userSession.getSchoolId())
        paramsMap.put("UserId", userSession.getUserId())
        paramsMap.put("StartDate", startTime)
        paramsMap.put("ClassTimeTableId", classTableId)

        ApiClient.queryClassTimeTablePage(paramsMap, { result ->

            isLoading = false
            if (result.code == 0) {

                val dataList = result.data
                // 判断是否是刷新
                val isRefresh = classTableId.isEmpty()
                if (isRefresh) {
                    refreshLayout.autoRefresh()
                    if (dataList != null && !dataList.isEmpty()) {
                        refreshLayout.showContent()
                        adapter.setDataList(dataList.toMutableList())
                        // Advances the cursor to the last entry, e.g. ids a, b, c leave it at c; a
                        // null id leaves it empty, so the next load-more replaces the list.
                        classTableId = dataList[dataList.size - 1].id ?: ""
                    } else {
                        refreshLayout.showNoData()
                    }
                } else {
                    if (dataList != null && !dataList.isEmpty()) { // 数据非空
                        refreshLayout.finishLoadMore()// 结束上拉加载的状态
                        adapter.appendItems(dataList)
                        classTableId = dataList[dataList.size - 1].id ?: ""
                    } else { // 数据为空
                        // An empty later page leaves the cursor as it was, so another load-more
                        // sends the same request again.
                        refreshLayout.finishRefresh()
                    }
                }
            } else {
                // On an error code, a failed first page shows the no-data view, while a failed
                // later page keeps the list and cursor so load-more retries that page.
                if (classTableId.isEmpty()) {
                    refreshLayout.autoRefresh()
                    refreshLayout.showNoData()
                } else {
                    refreshLayout.finishLoadMore()// 结束上拉加载的状态
                }
                ToastUtils.show(result.message)
            }

        }, { _, message ->

            isLoading = false
            // Network failures follow the same split as the error-code branch above.
            if (classTableId.isEmpty()) {
                refreshLayout.autoRefresh()
                refreshLayout.showNoData()
            } else {
                refreshLayout.finishLoadMore()// 结束上拉加载的状态
            }
            ToastUtils.show(message)

        })

    }

}
