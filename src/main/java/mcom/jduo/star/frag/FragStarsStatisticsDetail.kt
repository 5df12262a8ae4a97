/*
 * Builds its screen in code and shows a paged list of star log records for one school, user and
 * star type, fetched through EducationApi.listStarLogs. initView reads the arguments and wires the
 * listeners, and loadData starts the first request with an empty page cursor. Load-more repeats
 * the request with the cursor taken from the previous page. The shared loading flag keeps requests
 * from overlapping. An empty pageId marks a first-page request, which decides whether the loading
 * animation runs, whether the empty view can appear, and whether results replace or extend the
 * list.
 */
package mcom.jduo.star.frag

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseFragment
import com.valtarex.loading.LoadingLayout
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.NoDataView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.api.EducationApi
import mcom.jduo.star.adp.StarsStatisticsDetailAdp

class FragStarsStatisticsDetail :
    BaseFragment() {

    /**
     * Filled from the "FragType" argument and sent to the server as the "StarType" string.
     */
    private var starType: Int = 0
    private var schoolId: String = ""
    private var userId: String = ""

    private lateinit var adapter: StarsStatisticsDetailAdp
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var loadingView: LoadingLayout
    private lateinit var noDataView: NoDataView

    private var loading = false
    /**
     * Page cursor: empty means the first page, otherwise it holds the id of the first item of the
     * last page received.
     */
    private var pageId: String = ""

    private fun requestData() {
        // A trigger that arrives while a request is in flight is dropped, not queued.
        if (loading) return
        loading = true
        if (pageId.isEmpty()) {
            // Clears a no-more-data state left by an earlier listing, so a fresh first page can
            // load more again.
            refreshLayout.resetNoMoreData()
            loadingView.startAnim()
        }

        val params = HashMap<String, String>()
        params["SchoolId"] = schoolId
        params["UserId"] = userId
        params["StarType"] = starType.toString()
        params["PageId"] = pageId

        EducationApi.listStarLogs(params, {
            loading = false
            if (pageId.isEmpty()) {
                loadingView.stopAnim()
            }
            // Closes whichever indicator started this request so the layout does not stay in its
            // refreshing or loading state.
            if (refreshLayout.getState() === RefreshState.Refreshing)
                refreshLayout.finishRefresh()
            else if (refreshLayout.getState() === RefreshState.Loading)
                refreshLayout.finishLoadMore()
            if (it.code == 0) {
                val data = it.data
                // An empty first page shows the empty view, while an empty later page only tells
                // the layout that nothing more can load.
                if (data.isNullOrEmpty()) {
                    if (pageId.isEmpty()) {
                        adapter.setItems(null)
                        noDataView.visibility = View.VISIBLE
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                } else {
                    if (pageId.isEmpty()) {
                        noDataView.visibility = View.GONE
                        adapter.setItems(data)
                    } else {
                        adapter.addItems(data)
                    }
                    // If the page is ["a","b"], the cursor becomes "a". A null id resets it to "",
                    // so the next load-more is handled as a first page and replaces the list.
                    pageId = data.first().id ?: ""
                }
            } else {
                // A non-zero code clears the list only on a first page, so items already loaded on
                // later pages stay visible.
                if (pageId.isEmpty()) {
                    adapter.setItems(null)
                    noDataView.visibility = View.VISIBLE
                }
                ToastUtils.show(it.message)
            }
        }, {_ ,msg->
            loading = false
            if (pageId.isEmpty()) {
                adapter.setItems(null)
                noDataView.visibility = View.VISIBLE
                loadingView.stopAnim()
            }
            if (refreshLayout.getState() === RefreshState.Refreshing)
                refreshLayout.finishRefresh()
            else if (refreshLayout.getState() === RefreshState.Loading)
                refreshLayout.finishLoadMore()
            ToastUtils.show(msg)
        })
    }


    /**
     * Refresh restarts from an empty cursor, while load-more keeps the current one.
     */
    private fun initRefreshListeners() {
        refreshLayout.setOnRefreshListener {
            pageId = ""
            requestData()
        }
        refreshLayout.setOnLoadMoreListener { requestData() }
    }

    override fun initListener() {

    }

    override fun getLayoutId(): Int = 0

    override fun loadData() {
        pageId = ""
        requestData()
    }

    /**
     * Nesting is refresh layout, then scroll view, then a RelativeLayout that stacks the list, the
     * empty view and the loading overlay. Later children are drawn over earlier ones.
     */
    override fun createContentView(): View {
        val params = ParamsUtil.getLazyInstance()
        val viewUtil = CreateViewUtil.getInstance()

        val other = HashMap<Int, Int>()

        refreshLayout =
            viewUtil.createEmptyRefreshLayout(mContext)
        params.applyDefaultLayoutParams(
            params.typePlain, refreshLayout,
            params.matchParent, params.matchParent,
            params.undefinedValue, params.undefinedValue
        )

        refreshLayout.setEnableOverScrollDrag(false)
        refreshLayout.setEnableOverScrollBounce(false)
        refreshLayout.setEnableNestedScroll(true)
        refreshLayout.setEnableLoadMore(true)
        // With refresh disabled, only the load-more gesture can call requestData from this layout.
        refreshLayout.setEnableRefresh(false)

        val scrollView = NestedScrollView(mContext)
        params.applyDefaultLayoutParams(
            params.typePlain, scrollView,
            params.matchParent, params.matchParent,
            params.undefinedValue, params.undefinedValue
        )
        scrollView.setBackgroundColor(ThemeColors.getColorBgLight())
        refreshLayout.addView(scrollView)

        val frameLayout = RelativeLayout(mContext)
        params.applyDefaultLayoutParams(
            params.typeFrame, frameLayout,
            params.matchParent, params.matchParent,
            params.undefinedValue, params.undefinedValue
        )
        scrollView.addView(frameLayout)


        val recyclerView = androidx.recyclerview.widget.RecyclerView(mContext)
        params.applyDefaultLayoutParams(
            params.typeRelative, recyclerView,
            params.matchParent, params.matchParent,
            params.undefinedValue, params.undefinedValue
        )
        // -1 is opaque white as an ARGB int.
        recyclerView.setBackgroundColor(-1)
        frameLayout.addView(recyclerView)

        noDataView = NoDataView(mContext)
        params.applyDefaultLayoutParams(
            params.typeRelative, noDataView,
            params.matchParent, params.matchParent,
            params.undefinedValue, params.undefinedValue
        )
        frameLayout.addView(noDataView)

        loadingView = LoadingLayout(mContext)

        params.applyDefaultLayoutParams(
            params.typeRelative, loadingView,
            params.matchParent, params.matchParent,
            params.undefinedValue, params.undefinedValue
        )
        frameLayout.addView(loadingView)

        val ivAnim = loadingView.ivAnim
        // Centres the animation image horizontally inside the loading overlay.
        other[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        params.setRelativeRules(
            ivAnim, loadingView.ivAnimW, loadingView.ivAnimW,
            params.undefinedValue, params.getHeightPx(200f),
            params.undefinedValue, params.undefinedValue, other
        )

        recyclerView.layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(mContext)
        recyclerView.adapter =
            StarsStatisticsDetailAdp(mContext).also { adapter = it }

        noDataView.setNoDataOneText("还没有记录数据")
        noDataView.visibility = View.GONE
        loadingView.visibility = View.GONE


        return refreshLayout
    }

    override fun initView(view: View, bundle: Bundle?) {
        // Without arguments, starType stays 0 and both ids stay "".
        arguments?.let {
            starType = it.getInt("FragType")
            schoolId = it.getString("SchoolId") ?: ""
            userId = it.getString("UserId") ?: ""
        }

        // refreshLayout is lateinit, so this needs createContentView to have run first, or an
        // UninitializedPropertyAccessException is thrown.
        initRefreshListeners()
    }
}
