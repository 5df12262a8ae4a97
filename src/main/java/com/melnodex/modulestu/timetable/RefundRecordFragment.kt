/*
 * Shows a school's refund records in a pull-to-refresh list built entirely in code.
 * createPlaceholderView creates the RecyclerView, RefundRecordAdapter and the DuoRefreshLayout
 * that wraps them. initViews then wires the refresh and load-more gestures to loadRecords.
 * loadRecords sends the school id and the pageId cursor to EducationApi.getRefundRecord. Its
 * callbacks either replace or append adapter items and move pageId forward, with an empty pageId
 * meaning the first page.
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
import com.melnodex.modulestu.adpters.RefundRecordAdapter
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.models.RefundRecordModel
import com.zalrabex.bl.utils.ToastUtil
import java.util.LinkedHashMap

class RefundRecordFragment : BaseScanFragment() {
    /**
     * Returns 0 because no layout resource is used; the view tree is built in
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
     * Must run before initViews and loadRecords, because it assigns the lateinit rvList,
     * refreshLayout and stuRefundAdp they depend on.
     */
    override fun createPlaceholderView(): View {
        val params = ParamsUtil.getModePlain()
        val layout = CreateViewUtil.instanceLazy.createRelativeLayout(hostActivity)

        rvList = RecyclerView(hostActivity)
        // Each view made in code gets its own hash code as its id, not a resource id.
        rvList.id = rvList.hashCode()
        rvList.setBackgroundColor(Color.WHITE)
        rvList.layoutManager = LinearLayoutManager(hostActivity)
        stuRefundAdp = RefundRecordAdapter(hostActivity)
        rvList.adapter = stuRefundAdp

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
     * isLoading stops concurrent requests. pageId holds the paging cursor, and "" means the next
     * request fetches the first page.
     */
    private var isLoading = false
    private var pageId = ""
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        refreshLayout.showContent()
        refreshLayout.setRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // Emptying the cursor makes the response replace the list instead of extending it.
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
     * Only calls resetNoMoreData; records are fetched only through the refresh and load-more
     * listeners.
     */
    override fun loadData() {
        refreshLayout.resetNoMoreData()
    }

    private fun loadRecords() {
        // Gestures during an in-flight request are ignored, not queued; each callback resets the
        // flag.
        if (!isLoading) {
            isLoading = true
            // LinkedHashMap keeps school_id ahead of PageId in iteration order.
            val paramsMap: MutableMap<String, Any?> = LinkedHashMap()
            paramsMap["school_id"] = UserInfoUtil.getInstance().userSchoolId
            paramsMap["PageId"] = pageId
            EducationApi.getRefundRecord(paramsMap, { responseInfo ->
                isLoading = false
                if (responseInfo.code == 0) {
                    //加载成功
                    if (pageId.isEmpty()) {
                        //刷新成功
                        refreshLayout.finishAll()
                        // pageId is empty here, so this is a first-page response and its items
                        // replace the current ones.
                        val data = responseInfo.data
                        if (!data.isNullOrEmpty()) {
                            refreshLayout.showContent()
                            stuRefundAdp.setItems(data as MutableList<RefundRecordModel.DataBean>)
                            // The first item's id is the next cursor: if the ids are "17", "16"
                            // and "15", the next load-more sends PageId "17". A null id turns
                            // pageId back to "", so the following load-more behaves as a refresh.
                            pageId = data.first().id ?: ""
                        } else {
                            refreshLayout.showNoData()
                            // A null or empty first page shows the no-data state and passes null
                            // to the adapter.
                            stuRefundAdp.setItems(null)
                        }
                    } else {
                        //加载更多成功
                        val data = responseInfo.data
                        if (!data.isNullOrEmpty()) {
                            refreshLayout.refresh()
                            // Later pages are appended, and the cursor moves forward the same way
                            // as on refresh.
                            stuRefundAdp.appendItems(data as MutableList<RefundRecordModel.DataBean>)
                            pageId = data.first().id ?: ""
                        } else {
                            // An empty later page keeps the rows and pageId as they are, so
                            // another load-more repeats the same request.
                            refreshLayout.finishRefresh()
                        }
                    }
                } else {
                    //加载错误
                    ToastUtil.show(responseInfo.message)
                    // With a non-zero code, a first-page failure leaves the no-data state, while a
                    // later-page failure keeps the loaded rows.
                    if (pageId.isEmpty()) {
                        refreshLayout.finishAll()
                        refreshLayout.showNoData()
                    } else {
                        refreshLayout.refresh()
                    }
                }
            }, { errCode, errStr ->
                isLoading = false
                // A failed request follows the same branch as a non-zero code, chosen by whether
                // pageId is empty.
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
    private lateinit var stuRefundAdp: RefundRecordAdapter

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
