/*
 * Shows a paged list of live previews under a title bar, inside a SmartRefreshLayout wrapping a
 * NoticeRecyclerView. Pull-to-refresh and load-more are forwarded to LiveDataManager. Its
 * PreviewCallback results then drive the refresh spinners, the no-more-data state, the empty view
 * and the adapter contents. initLoadingData and createContentView must run before initData and
 * onStart, because those use the lateinit manager and views. Tapping an item opens the live room
 * through LiveRouter.
 */
package com.talvalio.live.activity

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvolor.models.LivePreviewModel
import com.dorlelor.views.NoticeRecyclerView
import com.talvalio.R
import com.talvalio.data.live.LiveDataManager
import com.talvalio.live.adapter.LiveNoticeAdapter
import com.talvalio.live.view.LiveNoticeItemDecorationNew
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout as RefreshEvent
import com.zalrabex.billing.utils.ToastUtils
import com.talletia.zgtclive.router.LiveRouter

// 通知列表
class LiveNoticeActivity : BaseActivity() {

    private lateinit var recyclerView: NoticeRecyclerView
    private lateinit var adapter: LiveNoticeAdapter
    private lateinit var refreshContent: DuoRefreshContent
    private lateinit var refreshRoot: SmartRefreshLayout

    private lateinit var liveDataManager: LiveDataManager

    override fun getLayoutId(): Int {
        return 0
    }

    override fun onPause2() {
    }

    override fun initLoadingData() {
        super.initLoadingData()
        liveDataManager = LiveDataManager()
    }

    override fun createContentView(): View {
        val styler = ParamsUtil.getInstance()
        val creator = CreateViewUtil.getInstance()

        val root = creator.createVerticalLayout(activityContext)

        // 标题
        root.addView(creator.createTitledLayoutWithText(
                activityContext,
                getString(R.string.basetxt_live_preview_tag)))

        recyclerView = NoticeRecyclerView(activityContext)

        recyclerView.setBackgroundColor(Color.WHITE)
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER)
        recyclerView.setLayoutManager(LinearLayoutManager(activityContext))

        adapter = LiveNoticeAdapter(activityContext)
        recyclerView.setAdapter(adapter)

        recyclerView.addItemDecoration(LiveNoticeItemDecorationNew(activityContext))

        // The nesting order matters: the refresh content wraps the RecyclerView, and the refresh
        // layout wraps that content. Only refreshRoot is added to root.
        refreshContent = creator.createRefreshContent(activityContext, recyclerView)
        refreshRoot = creator.createRefreshLayout(
                activityContext,
                refreshContent)

        refreshRoot.setEnableRefresh(true)
        refreshRoot.setEnableLoadMore(true)

        styler.applyDefaultLayoutParams(
                styler.typeLinear,
                refreshRoot,
                styler.matchParent,
                styler.matchParent,
                styler.undefinedValue,
                styler.undefinedValue
        )

        root.addView(refreshRoot)

        refreshContent.setNoDataTextOne(getString(R.string.basetxt_no_liveent_yet2421))

        return root
    }

    override fun initData() {
        // The content is shown up front so the empty view does not appear before the first refresh
        // has returned.
        refreshContent.showContent()
        bindListeners()
    }

    override fun onStart() {
        super.onStart()
        // This runs on every onStart, so coming back to this screen calls autoRefresh() again, not only the
        // first time.
        refreshRoot.autoRefresh()
    }

    private fun bindListeners() {
        // These handlers only start requests. The spinners are finished later in the
        // PreviewCallback methods, not here.
        refreshRoot.setOnRefreshListener { refreshLayout -> onRefresh(refreshLayout) }
        refreshRoot.setOnLoadMoreListener { refreshLayout -> onLoadMore(refreshLayout) }

        liveDataManager.setPreviewCallback(object : LiveDataManager.PreviewCallback {

            override fun onRefreshFail(failMsg: String) {
                refreshRoot.finishRefresh()
                // Resetting the no-more-data flag on each refresh result, including failures,
                // re-enables load-more after an earlier onNoMoreData call.
                refreshRoot.resetNoMoreData()

                ToastUtils.show(failMsg)

                refreshContent.showNoData()
                // A failed refresh clears the list and shows the empty view, in addition to the
                // toast.
                adapter.setData(null)
            }

            override fun onRefreshSuccess(list: List<LivePreviewModel.DataBean>?) {
                refreshRoot.finishRefresh()
                refreshRoot.resetNoMoreData()

                // A null or empty page is handled like a failure but without a toast: the empty
                // view is shown and the adapter is cleared.
                if (list?.isNotEmpty() != true) {
                    refreshContent.showNoData()
                    adapter.setData(null)
                    return
                }

                refreshContent.showContent()
                adapter.setData(list)
            }

            override fun onLoadMoreFail(msg: String?) {
                refreshRoot.finishLoadMore()
                ToastUtils.show(msg)
            }

            override fun onLoadMoreSuccess(list: MutableList<LivePreviewModel.DataBean>?) {
                refreshRoot.finishLoadMore()
                // Load-more appends to the current data rather than replacing it, and a null list
                // is passed through to addData unchanged.
                adapter.addData(list)
            }

            override fun onNoMoreData() {
                // This state lasts until the next refresh result calls resetNoMoreData.
                refreshRoot.finishLoadMoreWithNoMoreData()
            }

        })

        adapter.setOnItemClickListener { item -> onAdapterItemClicked(item) }
    }

    private fun onRefresh(event: RefreshEvent) {
        liveDataManager.refresh()
    }

    private fun onLoadMore(event: RefreshEvent) {
        liveDataManager.loadMore()
    }

    private fun onAdapterItemClicked(item: LivePreviewModel.DataBean) {
        // 跳到直播间
        val anchorPos = 2
        // Every item opens with anchorPos fixed at 2, together with that item's live id and cover
        // URL.
        LiveRouter.openLiveAfterPermission(
                activityContext,
                item.getLive_id(),
                anchorPos,
                item.getCover_url()
        )
    }
}
