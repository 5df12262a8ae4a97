/*
 * Builds its own view in code, a RelativeLayout holding a DuoRefreshLayout that wraps a
 * RecyclerView, and pages course market entries for one category from CourseApi into
 * CourseMarkAdapter. Pull-to-refresh and load-more both go through loadData(reload), which the
 * loading flag keeps to one request at a time. The pageId cursor decides whether a response
 * replaces the list or is appended to it. Checkbox taps push the adapter's selection to
 * CWPMarketActivity, and after a first page loads the activity's selection is copied back into the
 * adapter.
 */
package com.course.courselist

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.course.R
import com.course.activity.CWPMarketActivity
import com.course.adapter.CourseMarkAdapter
import com.course.request.CourseApi
import com.course.request.model.CourseMarkList
import com.course.request.model.MechanismCpCategoryModel
import com.valtarex.ColorPalette
import com.valtarex.UserInfoUtil
import com.valtarex.api.ApiUrlBuilder
import com.valtarex.api.RequestClient
import com.valtarex.baseview.BaseScanFragment
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.zalrabex.bl.utils.ToastUtil

/**
 * CWP 商品市场 Tab 内容
 * - DuoRefreshLayout 包含 RecyclerView，支持下拉刷新 / 上拉加载 / 空状态
 */
class CwpMarketFragment : BaseScanFragment() {

    /**
     * These are assigned only in buildLayout, and setListener dereferences them, so buildLayout
     * must have run before initViews.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var refreshLayout: DuoRefreshLayout
    private lateinit var marketAdapter: CourseMarkAdapter

    /**
     * Read from the arguments; while it is null, loadData() shows the empty state and never
     * requests, and every other path dereferences it with !!.
     */
    private var categoryData: MechanismCpCategoryModel.DataBean? = null
    /**
     * Paging cursor: empty means the next response replaces the list, otherwise it is sent as
     * PageId and the response is appended.
     */
    private var pageId = ""
    /**
     * Set before a request and cleared in both callbacks, so refresh or load-more gestures during
     * a request are ignored.
     */
    private var loading = false

    /**
     * Zero because the view is built in code through createPlaceholderView instead of being
     * inflated.
     */
    override fun getLayoutId(): Int = 0

    override fun initParams() {}

    override fun createPlaceholderView(): View = buildLayout()

    @SuppressLint("InflateParams")
    private fun buildLayout(): RelativeLayout {
        val paramUtil = ParamsUtil.getInstance()

        val root = RelativeLayout(mContext).apply {
            paramUtil.applyParams(
                paramUtil.modePlain, this,
                paramUtil.matchParent, paramUtil.matchParent,
                paramUtil.noMargin, paramUtil.noMargin
            )
        }

        recyclerView = RecyclerView(mContext).apply {
            // Gives the view a runtime id taken from its hash code, since it has none from XML.
            id = hashCode()
            layoutManager = LinearLayoutManager(mContext)
            marketAdapter = CourseMarkAdapter(mContext)
            adapter = marketAdapter
        }

        // DuoRefreshLayout 包 RecyclerView，并负责空状态显示
        refreshLayout = DuoRefreshLayout(mContext).apply {
            id = hashCode()
            paramUtil.applyParams(
                paramUtil.modeRelative, this,
                paramUtil.matchParent, paramUtil.matchParent,
                paramUtil.noMargin, paramUtil.noMargin
            )
            setContentView(recyclerView)
            setNoDataTextOne(mContext.getString(R.string.no_course_str))
            setNoDataBackground(Color.WHITE)
            setNoDataTextOneColor(ColorPalette.colorTextGray)
        }

        root.addView(refreshLayout)
        // Starts on the content view; the empty state is shown only after loading finds no data or
        // fails.
        refreshLayout.showContent()

        return root
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            // A missing "CategoryData" entry leaves categoryData null.
            categoryData = it.getSerializable("CategoryData") as MechanismCpCategoryModel.DataBean?
        }
        setListener()
    }

    private fun setListener() {
        refreshLayout.setRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                loadData(true)
            }
        })

        refreshLayout.setLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                loadData(false)
            }
        })

        marketAdapter.setListener(object : CourseMarkAdapter.OnMarkClickListener {
            override fun onCheckClick(view: View, pos: Int, item: CourseMarkList.DataBean?, isChecked: Boolean) {
                // The adapter applies the toggle first and the result is read back, so unchecking
                // yields a null item and an empty packId for the activity.
                marketAdapter.selectPosition(pos, isChecked)

                // 读取实际选中状态（选中或取消时都同步到 Activity Tab）
                val sel = marketAdapter.getSelectedItem()
                val packId = sel?.packId ?: ""
                marketAdapter.setSelectedPackId(packId)

                val act = activity as CWPMarketActivity
                act.updateSelection(categoryData!!.Name, packId, sel)
            }

            override fun onItemClick(view: View, pos: Int, item: CourseMarkList.DataBean?) {
                // 打开网页预览
                val duoUser = UserInfoUtil.getInstance()
                // If the built URL is empty, the tap does nothing.
                var url = ApiUrlBuilder.getInstance.appendAuthParams(duoUser.webCourseWarePackageUrl)
                if (url.isNotEmpty()) {
                    // Appends PackId with the right separator, e.g. "a?b=1" becomes
                    // "a?b=1&PackId=7" while "a" becomes "a?PackId=7".
                    url = if (url.contains("?")) "$url&PackId=${item?.packId ?: ""}" else "$url?PackId=${item?.packId ?: ""}"
                    ARouter.getInstance()
                        .build("/main/SimpleShowWebAct")
                        .withString("WebUseUrl", url)
                        .navigation()
                }
            }
        })
    }

    override fun loadData() {
        if (categoryData != null) {
            loadData(true)
        } else {
            refreshLayout.showNoData()
        }
    }

    private fun loadData(reload: Boolean) {
        // Drops the call while a request is in flight; the gesture's layout state is only finished
        // by that earlier request's callbacks.
        if (loading) return
        loading = true

        if (reload) {
            // Clearing the cursor makes handleList treat the response as the first page and
            // replace the list.
            pageId = ""
        }

        val params = mutableMapOf<String, Any>(
            "CpId" to "jp",
            "Category" to categoryData!!.Name,
            "PageId" to pageId
        )

        CourseApi.loadCourseMarketList(params,
            RequestClient.SuccessCallback { r ->
                handleList(r as CourseMarkList)
            },
            RequestClient.FailCallback { _, msg ->
                loading = false
                if (isUserVisible) ToastUtil.showError(msg)
                // An empty cursor means no list is shown yet, so the failure leaves the empty
                // state; on later pages the current rows stay.
                if (pageId.isEmpty()) {
                    refreshLayout.finishAll()
                    refreshLayout.showNoData()
                } else {
                    refreshLayout.refresh()
                }
            }
        )
    }

    private fun handleList(r: CourseMarkList) {
        loading = false
        if (r.code == 0) {
            val list = r.data
            if (pageId.isEmpty()) {
                refreshLayout.finishAll()
                // The category Status is set as the adapter mode before the first page's rows are
                // handed over.
                marketAdapter.setMode(categoryData!!.Status)
                marketAdapter.setDataList(list as MutableList<CourseMarkList.DataBean>?)
                if (list.isNullOrEmpty()) refreshLayout.showNoData()
                else {
                    // The activity's selection is synced only when rows exist to mark.
                    triggerSyncWithActivity()
                    refreshLayout.showContent()
                }
            } else {
                marketAdapter.appendData(list)
                // An empty appended page calls finishRefresh, while a non-empty one calls refresh
                // as the success path does.
                if (list.isNullOrEmpty()) refreshLayout.finishRefresh()
                else refreshLayout.refresh()
            }
            // The cursor becomes the first row's packId; a null packId sets it to empty, so the
            // next load replaces the list.
            if (!list.isNullOrEmpty()) pageId = list.first().packId ?: ""
        } else {
            // A nonzero code is handled like a failed request, but shows the server message.
            if (isUserVisible) ToastUtil.showMessage(r.message)
            if (pageId.isEmpty()) {
                refreshLayout.finishAll()
                refreshLayout.showNoData()
            } else {
                refreshLayout.refresh()
            }
        }
    }

    /**
     * 数据加载完成后，若 Activity 中已选中的分类与当前分类一致，
     * 将其 packId 同步到当前 Adapter。
     */
    private fun triggerSyncWithActivity() {
        val act = activity as CWPMarketActivity
        // The activity's packId applies only when its stored category equals this tab's Name; an
        // empty category never matches.
        if (act.getCategory().isNotEmpty() && act.getCategory() == categoryData!!.Name) {
            marketAdapter.setSelectedPackId(act.getPackId())
        } else {
            // 不是当前 Tab 的选中项时重置
            marketAdapter.setSelectedPackId()
        }
    }

    /**
     * Looks up views under the fragment's root and caches them by id; before a view exists it
     * returns null, and a miss is stored as null and looked up again next time.
     */
    override fun <T : View> findCachedView(i: Int): T? {
        if (viewCache == null) viewCache = HashMap()
        var v = viewCache!![i]
        if (v == null) {
            val root = view ?: return null
            v = root.findViewById<View>(i)
            viewCache!![i] = v
        }
        @Suppress("UNCHECKED_CAST")
        return v as T?
    }

    override fun clearViewCache() { viewCache?.clear() }
    /**
     * Emptying the cache here keeps views from a destroyed hierarchy from being returned once a
     * new view is created.
     */
    override fun onDestroyView() { super.onDestroyView(); clearViewCache() }

    private var viewCache: HashMap<Int, View?>? = null
}
