/*
 * Shows one school's invoice log as a paged list, with a refresh layout wrapping a RecyclerView
 * built in code. initArgs reads the school id and createContentView builds the views. onViewReady
 * then hooks the pull-to-refresh and load-more listeners to loadData. loadData sends SchoolId and
 * PageId to MineApi, and handleResponse or handleError then either replace or append the list,
 * depending on whether pageId is empty. The loading flag and pageId are the state these share:
 * loading drops overlapping requests, and pageId carries the cursor from one page to the next.
 */
package com.brivotra.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseFragment
import com.valtarex.divider.RvItemDivider
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshLayout
import com.brivotra.adapter.ApplyBillRecordAdp
import com.brivotra.api.MineApi
import com.brivotra.models.SchoolInvoiceModel
import com.zalrabex.billing.utils.ToastUtils

class ApplyBillRecordFrag : BaseFragment() {
    private lateinit var rootFragV: RelativeLayout
    private lateinit var refreshLayout: DuoRefreshLayout
    private lateinit var rv: RecyclerView
    private lateinit var adp: ApplyBillRecordAdp
    /**
     * Set before each request and cleared at the start of both callbacks, so a refresh or
     * load-more fired while a request is in flight does nothing.
     */
    private var loading = false
    private var schoolId = ""

    // Id used to request the next page; empty means the first page
    private var pageId = ""
    /**
     * 0 names no layout resource; the view tree comes from createContentView.
     */
    override fun getLayoutId(): Int = 0

    override fun createContentView(): View {
        val c = ParamsUtil.getInstance()
        rootFragV = CreateViewUtil.getInstance().createRelativeLayout(hostActivity())
        rv = RecyclerView(hostActivity())
        rv.setBackgroundColor(Color.WHITE)
        refreshLayout = DuoRefreshLayout(hostActivity()).apply {
            setContentView(rv)
        }
        var p = c.typeRelative
        c.setParams(
            p,
            refreshLayout,
            c.getMatchParent(),
            c.getMatchParent(),
            c.getUndefinedValue(),
            c.getUndefinedValue(),
            c.getUndefinedValue(),
            c.getUndefinedValue(),
        )
        refreshLayout.setNoDataTextOne("暂无开票记录")
        refreshLayout.setNoDataBackground(Color.WHITE)
        refreshLayout.setNoDataTextOneColor(ThemeColors.colorTextGray)
        rootFragV.addView(refreshLayout)
        rv.layoutManager = LinearLayoutManager(hostActivity())
        adp = ApplyBillRecordAdp(hostActivity())
        rv.adapter = adp
        rv.addItemDecoration(
            RvItemDivider(
                0xFFF1F1F1.toInt(),
                false,
                false,
                false,
                true,
                c.getHeightPx(1f),
                true,
                true,
                c.getWidthPx(30f),
            ),
        )
        refreshLayout.showContent()
        return rootFragV
    }

    override fun onViewReady(view: View, bundle: Bundle?) {
        setupListeners()
    }

    override fun initArgs() {
        val arguments = arguments
        if (arguments != null) {
            // A missing argument leaves an empty string, which is still sent as SchoolId.
            schoolId = arguments.getString("SchoolId") ?: ""
        }
    }

    override fun onVisible() {
        super.onVisible()
        // The no-more-data state is reset only while no request is pending.
        if (!loading) {
            resetNoMoreData()
        }
    }

    fun onReload() {
        resetNoMoreData()
    }

    private fun setupListeners() {
        refreshLayout.setRefreshListener {
            // Clearing pageId makes the callbacks treat the next result as a first page, so the
            // adapter's data is replaced rather than appended.
            pageId = ""
            loadData()
        }
        refreshLayout.setLoadMoreListener { loadData() }
    }

    override fun loadData() {
        if (loading) {
            return
        }
        loading = true
        val map = HashMap<String, String>()
        map["SchoolId"] = schoolId
        map["PageId"] = pageId
        MineApi.getAppliedInvoiceLog(map, { smodel -> handleResponse(smodel) }) { c, m ->
            handleError(c, m)
        }
    }

    private fun handleResponse(smodel: SchoolInvoiceModel) {
        loading = false
        if (smodel.code == 0) {
            val list: MutableList<SchoolInvoiceModel.DataBean>? = smodel.data
            // For a first page, the cursor comes from the first item of the returned list: a page
            // [A, B, C] sets pageId to A's id, or to an empty string if A has no id.
            if (pageId.isNullOrEmpty()) {
                refreshLayout.autoRefresh()
                if (!list.isNullOrEmpty()) {
                    refreshLayout.showContent()
                    pageId = list.first().id ?: ""
                } else {
                    refreshLayout.showNoData()
                }
                adp.setData(list)
            } else {
                if (!list.isNullOrEmpty()) {
                    refreshLayout.finishLoadMore()
                    pageId = list.first().id ?: ""
                    adp.appendData(list)
                } else {
                    // An empty later page calls finishRefresh, not finishLoadMore, and leaves
                    // pageId unchanged, so the next load-more sends the same request again.
                    refreshLayout.finishRefresh()
                }
            }
        } else {
            // On a nonzero code, a first page clears the adapter and shows the no-data view, while
            // a later page keeps the items already shown.
            if (pageId.isNullOrEmpty()) {
                refreshLayout.autoRefresh()
                adp.setData(null)
                refreshLayout.showNoData()
            } else {
                refreshLayout.finishLoadMore()
            }
            ToastUtils.show(smodel.message)
        }
    }

    /**
     * Follows the same first-page or later-page split as the nonzero-code branch of
     * handleResponse, toasting the callback's message; c is not read.
     */
    private fun handleError(c: Int, m: String) {
        loading = false
        if (pageId.isNullOrEmpty()) {
            refreshLayout.autoRefresh()
            adp.setData(null)
            refreshLayout.showNoData()
        } else {
            refreshLayout.finishLoadMore()
        }
        ToastUtils.show(m)
    }

    /**
     * Called from onVisible and onReload.
     */
    private fun resetNoMoreData() {
        refreshLayout.resetNoMoreData()
    }
}
