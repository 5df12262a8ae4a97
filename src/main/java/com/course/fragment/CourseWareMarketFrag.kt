/*
 * Shows the courseware market entries for one category in a pull-to-refresh list, and opens a web
 * detail page when an entry is tapped. createContentView builds the views in code. initView reads
 * the category from the arguments and wires the listeners. loadData either resets the refresh
 * layout or shows the empty state when no category was given. Pull-to-refresh clears the page
 * cursor before calling requestData, and load-more calls it with the current cursor, so an empty
 * pageId marks a first-page request. Both paths share the isLoading flag, so only one request is
 * in flight at a time.
 */
package com.course.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.course.R
import com.course.adapter.CourseWareMarketAdp
import com.course.api.CourseApi
import com.course.request.model.CourseMarketList
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseFragment
import com.valtarex.net.CloudUrlBuilder
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshLayout
import com.zalrabex.billing.utils.ToastUtils

/**
 * 课件市场列表碎片，展示课件市场分类下的教程列表，支持下拉刷新、加载更多
 */
class CourseWareMarketFrag : BaseFragment() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var marketAdapter: CourseWareMarketAdp
    private lateinit var refreshLayout: DuoRefreshLayout

    /**
     * Stays empty when the arguments have no "Category" value; loadData then shows the no-data
     * view instead of preparing a load.
     */
    private var category = ""   // 分类标识，用于获取课件列表
    /**
     * Empty means the next request fetches the first page. After each non-empty response it holds
     * the packId of the first returned entry, or empty if that packId is null.
     */
    private var pageId = ""     // 分页游标

    // 网络请求防抖锁
    private var isLoading = false

    @SuppressLint("InflateParams")
    override fun createContentView(): View {
        val util = ParamsUtil.getInstance()

        // 根布局：用于叠加多个视图
        val rootLayout = RelativeLayout(mContext)
        util.applyDefaultLayoutParams(util.typePlain, rootLayout, util.matchParent, util.matchParent, util.undefinedValue, util.undefinedValue)

        // 初始化列表与适配器
        recyclerView = RecyclerView(mContext)
        // Each view created in code gets an id derived from its hashCode.
        recyclerView.id = recyclerView.hashCode()
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        marketAdapter = CourseWareMarketAdp(mContext)
        recyclerView.adapter = marketAdapter

        // 初始化下拉刷新布局
        refreshLayout = DuoRefreshLayout(mContext)
        refreshLayout.id = refreshLayout.hashCode()
        util.applyDefaultLayoutParams(util.typeRelative, refreshLayout, util.matchParent, util.matchParent, util.undefinedValue, util.undefinedValue)
        // The recycler view is placed inside the refresh layout as its scrollable content, not
        // added directly to the root.
        refreshLayout.setContentView(recyclerView)

        // 配置无数据时的占位显示
        refreshLayout.setNoDataTextOne(mContext.getString(R.string.no_course_str))
        refreshLayout.setNoDataBackground(Color.WHITE)
        refreshLayout.setNoDataTextOneColor(ThemeColors.getColorTextGray())

        // 将刷新布局叠加到根布局
        rootLayout.addView(refreshLayout)
        // Starts in the content state; loadData switches to the empty state if there is no
        // category.
        refreshLayout.showContent()

        return rootLayout
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // 从启动参数中读取初始分类
        arguments?.let { category = it.getString("Category") ?: "" }
        setupListeners()
    }

    override fun loadData() {
        if (category.isNotEmpty()) {
            refreshLayout.resetNoMoreData()
        } else {
            refreshLayout.showNoData()
        }
    }

    /**
     * 发起课件列表网络请求，首次加载为刷新，否则为加载更多
     */
    private fun requestData() {
        // The flag is set before the call and cleared first in both callbacks, so neither a server
        // error nor a network failure leaves it set.
        if (isLoading) return
        isLoading = true

        // PageId is sent as an empty string for the first page.
        val map: MutableMap<String, String> = LinkedHashMap()
        map["SchoolId"] = UserSession.getInstance().getSchoolId()
        map["Category"] = category
        map["PageId"] = pageId

        CourseApi.getCourseMarketList(map, { result ->
            this.isLoading = false
            if (result.code == 0) {
                val list = result.data
                // An empty cursor means the refresh listener started this request, so the list is
                // replaced; otherwise new entries are appended.
                if (this.pageId.isEmpty()) {
                    refreshLayout.autoRefresh()
                    marketAdapter.setData(list)
                    if (list != null && list.isNotEmpty()) {
                        // Example: if the first returned entry has packId "P1", the next load-more
                        // sends PageId=P1.
                        pageId = list.first().packId ?: ""
                        refreshLayout.showContent()
                    } else {
                        refreshLayout.showNoData()
                    }
                } else {
                    if (list != null && list.isNotEmpty()) {
                        marketAdapter.appendData(list)
                        pageId = list.first().packId ?: ""
                        refreshLayout.finishLoadMore()
                    } else {
                        refreshLayout.finishRefresh()
                    }
                }
            } else {
                // The toast is only shown while the fragment is still added.
                if (isAdded) ToastUtils.show(result.message)
                // On a server error, a first-page request falls back to the empty view, while a
                // load-more keeps the current entries and only ends the loading indicator.
                if (pageId.isEmpty()) {
                    refreshLayout.autoRefresh()
                    refreshLayout.showNoData()
                } else {
                    refreshLayout.finishLoadMore()
                }
            }
        }, { _, msg ->
            isLoading = false
            if (isAdded) ToastUtils.show(msg)
            // A network failure is handled the same way as a non-zero result code.
            if (pageId.isEmpty()) {
                refreshLayout.autoRefresh()
                refreshLayout.showNoData()
            } else {
                refreshLayout.finishLoadMore()
            }
        })
    }

    /**
     * 设置下拉刷新、加载更多及列表项点击事件绑定
     */
    private fun setupListeners() {
        // A pull while a request is pending does not start another request. Otherwise the cursor
        // is cleared so requestData treats the pull as a first-page load.
        refreshLayout.setRefreshListener { _ ->
            if (isLoading) {
                refreshLayout.autoRefresh()
                return@setRefreshListener
            }
            pageId = ""
            requestData()
        }
        // Load-more reuses the current cursor and is dropped by the isLoading guard if a request
        // is pending.
        refreshLayout.setLoadMoreListener { _ -> requestData() }
        marketAdapter.setListener(MarketItemClickListener())
    }

    /**
     * 课件列表项点击回调，跳转至教程详情网页
     */
    private class MarketItemClickListener : CourseWareMarketAdp.CourseWareClickListener {
        /**
         * Starts from the session's courseware URL with auth parameters added, then appends PackId
         * and SchoolId; a null packId is sent as an empty value.
         */
        override fun onItemClick(view: View, position: Int, itemData: CourseMarketList.DataBean) {
            val session = UserSession.getInstance()
            val baseUrl = CloudUrlBuilder.getInstance().appendAuthParams(session.courseware_url)
            // Nothing is opened when no base URL is available.
            if (baseUrl.isEmpty()) return

            val params = "PackId=${itemData.packId ?: ""}&SchoolId=${session.getSchoolId()}"
            // A base that already has a query string, such as one ending in "?t=1", gets
            // "&PackId=..." appended; any other base gets "?PackId=...".
            val url = if (baseUrl.contains("?")) "$baseUrl&$params" else "$baseUrl?$params"

            ARouter.getInstance()
                .build("/appsub/MatchWebCommonAct")
                .withString("from", "CourseWareMarket")
                .withString("actionUrl", url)
                .withString("mName", "教程详情")
                .navigation()
        }
    }

    /**
     * No layout resource is used; the view comes from createContentView.
     */
    override fun getLayoutId(): Int = 0

    override fun onLazyDestroy() { }
}
