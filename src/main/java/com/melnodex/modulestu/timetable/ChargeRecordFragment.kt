/*
 * Shows a school's charge records in a pull-to-refresh list built entirely in code.
 * createPlaceholderView creates the RecyclerView, its adapter and the DuoRefreshLayout that wraps
 * it. initViews wires the refresh and load-more listeners, and both lead into loadRecords.
 * loadRecords sends the school id and the pageId cursor to EducationApi.getChargeRecord, and its
 * callbacks replace or append adapter rows and advance pageId. isLoading and pageId are the shared
 * state, and an empty pageId marks a first-page load.
 */
package com.melnodex.modulestu.timetable

import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.valtarex.UserInfoUtil
import com.valtarex.baseview.BaseScanFragment
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.melnodex.modulestu.adpters.ChargeRecordAdapter
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.models.ChargeRecordModel
import com.zalrabex.bl.utils.ToastUtil
import java.util.LinkedHashMap

class ChargeRecordFragment : BaseScanFragment() {
    /**
     * Returns 0 because no layout resource is used; the view tree comes from
     * createPlaceholderView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun initParams() {
    }

    private lateinit var rvList: RecyclerView
    private lateinit var refreshLayout: DuoRefreshLayout
    /**
     * Must run before initViews and any load, because it assigns the lateinit rvList,
     * refreshLayout and stuChargesAdp that those methods use.
     */
    override fun createPlaceholderView(): View {
        val params = ParamsUtil.getModePlain()
        val layout = CreateViewUtil.instanceLazy.createRelativeLayout(hostActivity)

        rvList = RecyclerView(hostActivity)
        // Each view made in code gets its own hash code as its id, not a resource id.
        rvList.id = rvList.hashCode()
        rvList.setBackgroundColor(Color.WHITE)
        rvList.layoutManager = LinearLayoutManager(hostActivity)
        stuChargesAdp = ChargeRecordAdapter(hostActivity)
        rvList.adapter = stuChargesAdp

        refreshLayout = DuoRefreshLayout(hostActivity)
        refreshLayout.id = refreshLayout.hashCode()
        refreshLayout.setContentView(rvList)
        refreshLayout.setNoDataBackground(Color.WHITE)

        val rParams = params.getModeRelative()
        params.applyLayout(rParams, refreshLayout, params.getMatchParent(),
                params.getWrapContent(), params.getNoMargin(), params.getNoMargin())
        layout.addView(refreshLayout)
        return layout
    }

    /**
     * isLoading blocks overlapping requests. pageId is the paging cursor, and an empty string
     * means the next load starts from the first page.
     */
    private var isLoading = false
    private var pageId = ""
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        refreshLayout.showContent()
        refreshLayout.setRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // Clearing the cursor sends loadRecords down the first-page branch, so the list is
                // replaced rather than appended to.
                pageId = ""
                loadRecords()
            }
        })

        refreshLayout.setLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                loadRecords()
            }
        })
    }

    /**
     * Only calls resetNoMoreData; records are fetched only when the refresh or load-more listener
     * fires.
     */
    override fun loadData() {
        refreshLayout.resetNoMoreData()
    }

    private fun loadRecords() {
        // A gesture made while a request is in flight is dropped, not queued; both callbacks clear
        // the flag so the next gesture can load.
        if (!isLoading) {
            isLoading = true
            // LinkedHashMap keeps school_id ahead of PageId in iteration order.
            val paramsMap: MutableMap<String, Any?> = LinkedHashMap()
            paramsMap["school_id"] = UserInfoUtil.getInstance().userSchoolId
            paramsMap["PageId"] = pageId
            EducationApi.getChargeRecord(paramsMap, { responseInfo ->
                isLoading = false
                if (responseInfo.code == 0) {
                    //加载成功
                    if (pageId.isEmpty()) {
                        //刷新成功
                        refreshLayout.finishAll()
                        // pageId is still empty here, so this response is the first page and
                        // replaces all rows.
                        val data = responseInfo.data
                        if (!data.isNullOrEmpty()) {
                            refreshLayout.showContent()
                            stuChargesAdp.setRecords(data as MutableList<ChargeRecordModel.DataBean>)
                            // The first returned item's id becomes the cursor: if the page's ids
                            // are "41", "40" and "39", the next load-more sends PageId "41". A
                            // null id sets pageId back to "", so the next load-more is treated as
                            // a refresh.
                            pageId = data.first().id ?: ""
                        } else {
                            refreshLayout.showNoData()
                            // An empty or null first page shows the no-data state and hands null
                            // to the adapter.
                            stuChargesAdp.setRecords(null)
                        }
                    } else {
                        //加载更多成功
                        val data = responseInfo.data
                        if (!data.isNullOrEmpty()) {
                            refreshLayout.refresh()
                            // Later pages are appended, and the cursor advances the same way as on
                            // refresh.
                            stuChargesAdp.appendRecords(data as MutableList<ChargeRecordModel.DataBean>)
                            pageId = data.first().id ?: ""
                        } else {
                            // An empty later page leaves the rows and pageId unchanged, so another
                            // load-more repeats the same request.
                            refreshLayout.finishRefresh()
                        }
                    }
                } else {
                    //加载错误
                    ToastUtil.show(responseInfo.message)
                    // With a non-zero code, a first-page load ends in the no-data state; on later
                    // pages the rows already shown stay.
                    if (pageId.isEmpty()) {
                        refreshLayout.finishAll()
                        refreshLayout.showNoData()
                    } else {
                        refreshLayout.refresh()
                    }
                }
            }, { errCode, errStr ->
                isLoading = false
                // A failed request is handled like a non-zero code, and the branch depends on
                // whether pageId is empty.
                ToastUtil.show(errStr)
                if (pageId.isEmpty()) {
                    refreshLayout.finishAll()
                    refreshLayout.showNoData()
                } else {
                    refreshLayout.refresh()
                }
            })
        }
    }

    /**
     * Assigned in createPlaceholderView, then read by both loadRecords callbacks.
     */
    private lateinit var stuChargesAdp: ChargeRecordAdapter

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
