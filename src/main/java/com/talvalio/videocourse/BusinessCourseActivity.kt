/*
 * Shows a pull-to-refresh list of category entries for the parent id passed in the "pid" intent
 * extra, under a title bar whose text comes from the "title" extra. createContentView builds the
 * whole view tree in code: a vertical layout holding the title bar and a SmartRefreshLayout that
 * wraps refresh content around a RecyclerView. initLoadingData stores pid, and initData wires the
 * listeners. A pull or autoRefresh calls loadData, which lets only one requestData call run at a
 * time. Both network callbacks clear the loading flag, stop the refresh animation and switch
 * between the content and no-data states; a tapped item opens a course list page through
 * PageNavigator.
 */
package com.talvalio.videocourse

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melvolor.models.LibTeacherClassList
import com.talvalio.PageNavigator
import com.talvalio.model.BusinessListModel
import com.talvalio.videocourse.adapter.BusinessCourseAdapter
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.NoDataView
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.google.gson.Gson
import com.zalrabex.billing.utils.ToastUtils

class BusinessCourseActivity : BaseActivity() {
    private lateinit var classListView: RecyclerView
    private lateinit var adapter: BusinessCourseAdapter
    /**
     * Set by loadData and cleared at the start of both requestData callbacks, so a refresh
     * triggered while a request is pending returns without sending another one.
     */
    private var loading: Boolean = false
    /**
     * Filled from the "pid" intent extra in initLoadingData, defaulting to an empty string, and
     * sent as the Pid query parameter.
     */
    private var pid: String = ""
    private lateinit var refreshLayout: SmartRefreshLayout
    private var title: String = ""
    private lateinit var refreshContent: DuoRefreshContent
    private var classList = mutableListOf<LibTeacherClassList.DataBean>()
    /**
     * The query is fixed at Level 2, IsShow 2 and page 0, so only the first page is ever fetched,
     * which matches load-more being disabled in createContentView.
     */
    private fun requestData() {
        val params: MutableMap<String, Any> = mutableMapOf()
        params["Pid"] = pid
        params["Level"] = 2
        params["IsShow"] = 2
        params["page"] = 0
        ApiClient.listCategory(params, { baseNetModel ->
            loading = false
            // A code of 0 is treated as success; any other code stops the refresh, shows the
            // no-data view and toasts the server message without touching the adapter, so the
            // previously shown rows stay in the list.
            if (baseNetModel.code == 0) {
                refreshLayout.finishRefresh()
                val bList = mutableListOf<BusinessListModel.DataList>()
                if (baseNetModel.data != null) {
                    // Serializing data back to JSON and parsing it again converts whatever
                    // structure the client returned into a typed BusinessListModel.DataBean.
                    val json = Gson().toJson(baseNetModel.data)
                    val basemodel = Gson().fromJson(json, BusinessListModel.DataBean::class.java)
                    // A null model or a null or empty List leaves bList empty, which selects the
                    // no-data view below and clears the adapter.
                    if (basemodel != null && !(basemodel.List.isNullOrEmpty())) {
                        bList.addAll(basemodel.List)
                    }
                }
                when {
                    !bList.isEmpty() -> refreshContent.showContent()
                    else -> refreshContent.showNoData()
                }
                // The adapter is replaced even with an empty list, so stale rows from an earlier
                // refresh never remain after a successful empty response.
                adapter.setData(bList)
            } else {
                refreshLayout.finishRefresh()
                refreshContent.showNoData()
                ToastUtils.show(baseNetModel.message)
            }
        }, { _, message ->
            loading = false
            // Network failure ends the same way as a non-zero code: the spinner stops, the no-data
            // view shows and the failure message is toasted.
            refreshLayout.finishRefresh()
            refreshContent.showNoData()
            ToastUtils.show(message)
        })
    }

    class NoDataRetryListener : NoDataView.OnBtnClickListener {
        override fun onBtnClick() {

        }
    }

    /**
     * Relies on createContentView having already assigned refreshContent, refreshLayout and
     * adapter; calling it earlier throws because those lateinit fields are unset.
     */
    private fun initListeners() {
        refreshContent.setonBtnClickListener(NoDataRetryListener())
        refreshLayout.setOnRefreshListener {
            loadData()
        }
        adapter.setOnItemClickListener(object : BusinessCourseAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, itemData: BusinessListModel.DataList) {
                val id = itemData._id
                val imageUrl = itemData.ImageUrl
                val level = itemData.Level
                val isShow = itemData.IsShow
                val name = itemData.Name
                // Only the item's id, name and image URL are forwarded; the second and third
                // arguments are always an empty string and 0.
                PageNavigator.startBCourseList(activityContext, "", 0, id, name, imageUrl)
            }

        })
    }

    private fun loadData() {
        if (loading) {
            return
        }
        loading = true
        requestData()
    }

    override fun createContentView(): View {
        val params: ParamsUtil = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        // A missing extra gives an empty title rather than null.
        title = intent.getStringExtra("title") ?: ""
        val viewVertical = createViewUtil.createVerticalLayout(activityContext)
        viewVertical.addView(
            createViewUtil.createTitledLayoutWithText(activityContext, title)
        )
        classListView = RecyclerView(activityContext)
        classListView.id = classListView.hashCode()
        classListView.layoutManager = LinearLayoutManager(activityContext)
        adapter = BusinessCourseAdapter(activityContext)
        classListView.adapter = adapter
        classListView.addItemDecoration(
            RvItemDividerVH(
                -921103,
                false,
                true,
                params.scaleHeightInt(20f),
                false
            )
        )
        refreshContent =
            createViewUtil.createRefreshContent(activityContext, classListView)
        refreshContent.setNoDataTextOne("暂无内容")
        refreshContent.id = refreshContent.hashCode()
        refreshLayout = createViewUtil.createRefreshLayout(activityContext, refreshContent)
        refreshLayout.id = refreshLayout.hashCode()
        // Pull-to-refresh is on and load-more is off because requestData only ever asks for page
        // 0.
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(false)
        params.applyDefaultLayoutParams(
            params.typeLinear,
            refreshLayout,
            params.matchParent,
            params.matchParent,
            params.undefinedValue,
            params.undefinedValue
        )
        viewVertical.addView(refreshLayout)
        // Starts in the content state, so the empty list is shown until the first request
        // finishes.
        refreshContent.showContent()
        return viewVertical
    }

    override fun initData() {
        initListeners()
    }

    /**
     * SmartRefreshLayout.autoRefresh plays the refresh animation and fires the listener set in
     * initListeners, which leads to loadData.
     */
    override fun autoRefresh() {
        refreshLayout.autoRefresh()
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initLoadingData() {
        super.initLoadingData()
        pid = intent.getStringExtra("pid") ?: ""
    }

    override fun onResume() {
        super.onResume()
    }

}
