/*
 * Lists make-up lesson records for the session's teacher and school, using page-number paging. A
 * tab picks the remedial status, and check-status and search filters are set from outside. Refresh
 * resets page to 1 and load-more keeps it; both go through loadData, whose result is handled in
 * onLoadSuccess, processData or onLoadError. page only advances when a non-empty list arrives. The
 * setters and reload only store the new filter and clear no-more-data, so the new value is used by
 * the next refresh or load-more.
 */
package com.melnodex.modulestu.fragments

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserSession
import com.valtarex.baseview.BaseFragment
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout as RefreshEvent
import com.melnodex.modulestu.adpters.StuMakeupAdp
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.models.StuMakeupListModel
import com.zalrabex.billing.utils.ToastUtils

class StuMakeupFrag : BaseFragment() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var refreshLayout: DuoRefreshLayout
    private lateinit var adapter: StuMakeupAdp

    /**
     * Set before a request is sent and cleared by both callbacks, so only one request runs at a
     * time.
     */
    private var isLoading = false

    // 标签页（"Wait" 时补课状态传 3，其余传 1）
    private var tab = "Wait"

    // 审核状态
    private var checkStatus = 0

    // 搜索内容
    private var search = ""

    // 页码
    private var page = 1

    fun setCheckStatus(checkStatus: Int) {
        this.checkStatus = checkStatus
        if (::refreshLayout.isInitialized)
            refreshLayout.resetNoMoreData()
    }

    fun setSearch(search: String) {
        this.search = search
        if (::refreshLayout.isInitialized)
            refreshLayout.resetNoMoreData()
    }

    /**
     * Sends the current page, the filters and the session's teacher and school ids. While a
     * request is running the call returns without sending anything.
     */
    override fun loadData() {
        if (isLoading) {
            return
        }

        isLoading = true

        val remedialStatus = if (tab == "Wait") 3 else 1
        val params = mutableMapOf<String, Any>()
        UserSession.instance.apply {
            params["TeacherId"] = teacherId
            params["SchoolId"] = schoolId
        }
        params["Page"] = page
        params["RemedialStatus"] = remedialStatus
        params["CheckStatus"] = checkStatus
        params["Search"] = search

        EducationApi.listMakeupRecords(params, { result ->
            onLoadSuccess(result)
        }, { code, msg ->
            onLoadError(code, msg)
        })
    }

    private fun onLoadSuccess(result: StuMakeupListModel) {
        isLoading = false
        if (result.code == 0) {
            processData(result)
        } else {
            ToastUtils.show(result.message)
            // An error on the first page leaves the no-data view. On later pages only the
            // load-more indicator is finished, and the rows already shown stay.
            if (page == 1) {
                refreshLayout.autoRefresh()
                refreshLayout.showNoData()
            } else {
                refreshLayout.finishLoadMore()
            }
        }
    }

    /**
     * Only a non-empty list advances page. After a first page with rows, page is 2 and the next
     * load-more sends Page 2. An empty page leaves page unchanged, so the same page is asked for
     * again next time.
     */
    private fun processData(result: StuMakeupListModel) {
        val response = result.data
        if (response == null) {
            ToastUtils.show("data is empty")
            if (page == 1) {
                refreshLayout.autoRefresh()
                refreshLayout.showNoData()
            } else {
                refreshLayout.finishLoadMore()
            }
            return
        }
        val list = response.list
        val responsePage = response.page ?: 0
        if (page == 1) {
            refreshLayout.autoRefresh()
            if (list.isNullOrEmpty()) {
                refreshLayout.showNoData()
                // An empty first page also clears the adapter, so rows from an earlier filter do
                // not stay on screen.
                adapter.setItems(null)
            } else {
                refreshLayout.showContent()
                adapter.setItems(list)
                page++
            }
        } else {
            if (list.isNullOrEmpty()) {
                refreshLayout.finishRefresh()
            } else {
                refreshLayout.finishLoadMore()
                adapter.addItems(list)
                page++
            }
        }
    }

    private fun onLoadError(code: Int, msg: String?) {
        isLoading = false
        ToastUtils.show(msg)
        if (page == 1) {
            refreshLayout.autoRefresh()
            refreshLayout.showNoData()
        } else {
            refreshLayout.finishLoadMore()
        }
    }

    override fun initArgs() = Unit

    override fun getLayoutId(): Int = 0

    /**
     * Each time the fragment becomes visible, no-more-data is cleared so that load-more can fetch
     * again.
     */
    override fun onVisible() {
        super.onVisible()
        if (::refreshLayout.isInitialized)
            refreshLayout.resetNoMoreData()
    }

    fun reload(search: String) {
        this.search = search
        if (::refreshLayout.isInitialized)
            refreshLayout.resetNoMoreData()
    }

    override fun createContentView(): View {
        val pu = ParamsUtil.instance
        val cu = CreateViewUtil.getInstance()

        val rootLayout = cu.createRelativeLayout(baseActivity)
        rootLayout.setBackgroundColor(0xFFF8F8F8.toInt())

        recyclerView = RecyclerView(baseActivity)
        recyclerView.id = recyclerView.hashCode()
        recyclerView.setBackgroundColor(0xFFF8F8F8.toInt())
        recyclerView.layoutManager = LinearLayoutManager(baseActivity)
        adapter = StuMakeupAdp(baseActivity)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(RvItemDividerVH(0xFFF8F8F8.toInt(),
            false, true, pu.getHeightPx(20f)))

        refreshLayout = DuoRefreshLayout(baseActivity)
        refreshLayout.id = refreshLayout.hashCode()
        refreshLayout.setContentView(recyclerView)
        refreshLayout.setNoDataBackground(0xFFF8F8F8.toInt())
        pu.applyDefaultLayoutParams(pu.typeRelative, refreshLayout, pu.matchParent,
            pu.wrapContent, pu.undefinedValue, pu.undefinedValue)
        rootLayout.addView(refreshLayout)

        return rootLayout
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Tab is read here and not in initArgs, so until this runs tab keeps its default of Wait.
        arguments?.let {
            tab = it.getString("Tab") ?: "Wait"
        }
        refreshLayout.showContent()
        refreshLayout.setRefreshListener { onRefreshAction(it) }
        refreshLayout.setLoadMoreListener { onLoadMoreAction(it) }
        adapter.setListener(MakeupItemClickListener())
    }

    private fun onRefreshAction(event: RefreshEvent) {
        // Starts over from the first page, and processData then replaces the adapter's rows.
        page = 1
        loadData()
    }

    private fun onLoadMoreAction(event: RefreshEvent) {
        loadData()
    }

    /**
     * Opens the detail route through ARouter and passes the tapped row as a Serializable extra
     * under MakeupData.
     */
    class MakeupItemClickListener : StuMakeupAdp.OnMakeupClickListener {
        override fun onMakeupClick(itemData: StuMakeupListModel.ListBean) {
            ARouter.getInstance().build("/stu/MakeupDetailAct")
                .withSerializable("MakeupData", itemData).navigation()
        }
    }
}
