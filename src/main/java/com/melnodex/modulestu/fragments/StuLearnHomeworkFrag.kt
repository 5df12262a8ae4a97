/*
 * Shows one student's homework records with pull-to-refresh and cursor-based load-more, under a
 * header that shows the handed-in homework count. createContentView builds every view that the
 * lateinit fields hold, so it has to run before initView or loadData touch them. A refresh or
 * load-more gesture calls requestPage, which sends the id of the last item already shown as the
 * page cursor. The response goes through onLoadSuccess or onLoadFailure into applyListResult,
 * which picks what to do from the refresh layout's current state. isLoading keeps one request in
 * flight at a time.
 */
package com.melnodex.modulestu.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseFragment
import com.valtarex.divider.RvItemDivider
import com.valtarex.model.StudyProgressModel
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout as RefreshEvent
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.melnodex.modulestu.R
import com.melnodex.modulestu.adpters.SStuLearnRecordAdp
import com.zalrabex.billing.utils.ToastUtils

/**
 * 学生学程 - 作业记录
 */
class StuLearnHomeworkFrag : BaseFragment() {

    private lateinit var rootLayout: LinearLayout
    private lateinit var infoView: AppCompatTextView
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var refreshContent: DuoRefreshContent
    private lateinit var recyclerView: RecyclerView

    private lateinit var adapter: SStuLearnRecordAdp

    /**
     * 学生ID
     * */
    private var studentId = ""
    /**
     * Sent as AccountId with every page request and filled from the StuAccountId argument.
     */
    private var accountId = ""
    private var studentName = ""

    /**
     * 班级ID
     * */
    private var classIds: ArrayList<String>? = null

    /**
     * 已交作业数
     * */
    private var handHomeworkCount = 0

    /**
     * 最后一个item的id，就是下一页数据的pageId
     * */
    private var lastItemId = ""

    /**
     * 正在请求数据
     * */
    private var isLoading = false

    /**
     * Lets the same success and failure paths serve both gestures by checking whether the layout
     * is refreshing or loading more. On refresh the list replaces the adapter's data and the
     * cursor moves to the last item's id. On load-more an empty or null list ends paging with the
     * no-more-data footer, and any other list is appended. A last item with a null id sets the
     * cursor to empty, which the next request then sends just as a refresh does.
     */
    private fun applyListResult(list: List<StudyProgressModel.DataBean.ListBean>?) {
        when (refreshLayout.state) {
            RefreshState.Refreshing -> {
                refreshLayout.finishRefresh()
                // Clears the no-more-data footer left by an earlier paging run, so load-more works
                // again after a refresh.
                refreshLayout.resetNoMoreData()
                if (list.isNullOrEmpty()) {
                    refreshContent.showNoData()
                } else {
                    refreshContent.showContent()
                    lastItemId = list.last().id ?: ""
                }
                // Also runs for an empty or null list, so a refresh that returns nothing clears
                // the old rows.
                adapter.setData(list?.toMutableList(), classIds)
            }
            RefreshState.Loading -> {
                refreshLayout.finishLoadMore()
                if (list.isNullOrEmpty())
                    refreshLayout.finishLoadMoreWithNoMoreData()
                else
                    lastItemId = list.last().id ?: ""
                adapter.appendItems(list)
            }

            else -> {
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
            }
        }
    }

    /**
     * Fetches the page after lastItemId, and an empty cursor asks for the first page. While a
     * request is in flight the call returns at once and the second gesture sends nothing.
     */
    private fun requestPage() {
        if (isLoading) {
            return
        }
        isLoading = true

        val params = mutableMapOf<String, Any>()
        params["StudentsId"] = studentId
        params["AccountId"] = accountId
        params["PageId"] = lastItemId
        // A first-page request clears no-more-data, so the footer from the last run does not block
        // load-more.
        if (lastItemId.isEmpty()) {
            refreshLayout.resetNoMoreData()
        }

        ApiClient.getStudyProgressHomework(params, { result ->
            onLoadSuccess(result)
        }, { code, msg ->
            onLoadFailure(code, msg)
        })
    }

    private fun onLoadSuccess(result: StudyProgressModel) {
        isLoading = false
        // A non-zero code or null data is passed on as a null list. On refresh that shows the
        // no-data view, and on load-more it ends paging.
        if (result.code == 0) {
            val data = result.data
            if (data != null) {
                // lastItemId is still the cursor this request was sent with, because
                // applyListResult moves it only afterwards. So the count is taken only from
                // first-page responses, and a missing count shows as 0.
                if (lastItemId.isEmpty()) {
                    handHomeworkCount = data.handHomeworkNum ?: 0
                    updateInfoText()
                }
                applyListResult(data.list)
            } else {
                applyListResult(null)
            }
        } else {
            applyListResult(null)
            ToastUtils.show(result.message)
        }
    }

    private fun onLoadFailure(code: Int, msg: String?) {
        isLoading = false
        applyListResult(null)
        ToastUtils.show(msg)
    }

    private fun setRefreshListeners() {
        refreshLayout.setOnRefreshListener { onRefreshAction(it) }
        refreshLayout.setOnLoadMoreListener { onLoadMoreAction(it) }
    }

    /**
     * Clearing the cursor makes requestPage ask for the first page, and the old rows stay until
     * applyListResult replaces them.
     */
    private fun onRefreshAction(event: RefreshEvent) {
        lastItemId = ""
        requestPage()
    }

    private fun onLoadMoreAction(event: RefreshEvent) {
        requestPage()
    }

    private fun updateInfoText() {
        infoView.text = "已交作业 $handHomeworkCount"
    }

    /**
     * Missing string arguments become empty strings, and classIds stays null if ClassIds is
     * absent.
     */
    override fun initArgs() {
        arguments?.let {
            studentId = it.getString("StuId") ?: ""
            accountId = it.getString("StuAccountId") ?: ""
            studentName = it.getString("StuName") ?: ""
            classIds = it.getStringArrayList("ClassIds")
        }
    }

    override fun getLayoutId() = 0

    override fun loadData() {
        // Starts the refresh animation, which fires the refresh listener and so reaches
        // onRefreshAction and requestPage.
        refreshLayout.autoRefresh()
    }

    /**
     * Builds the screen in code: a white header 100 height units tall that holds the count text,
     * and then the refresh layout that fills the rest and wraps the RecyclerView.
     */
    override fun createContentView(): View {
        val pu = ParamsUtil.instance
        val cu = CreateViewUtil.getInstance()
        val paramsMap = HashMap<String, Any>()

        rootLayout = cu.createVerticalLayout(baseActivity)
        rootLayout.id = rootLayout.hashCode()

        run {
            val relativeLayout = RelativeLayout(baseActivity)
            pu.applyDefaultLayoutParams(
                pu.typeLinear, relativeLayout, pu.matchParent, pu.getHeightPx(100f),
                pu.undefinedValue, pu.undefinedValue
            )
            relativeLayout.setBackgroundColor(Color.WHITE)
            rootLayout.addView(relativeLayout)

            infoView = cu.createSingleLineText(baseActivity, 0xFF505050.toInt(), pu.scaleHeight(34f), null)
            infoView.setPadding(0, 0, 0, 0)
            infoView.setPaddingRelative(0, 0, 0, 0)
            infoView.includeFontPadding = false
            pu.applyDefaultLayoutParams(
                pu.typeRelative, infoView, pu.wrapContent, pu.matchParent,
                pu.getWidthPx(30f), pu.undefinedValue
            )
            infoView.gravity = Gravity.CENTER_VERTICAL
            relativeLayout.addView(infoView)
        }

        recyclerView = RecyclerView(baseActivity)
        refreshContent = cu.createRefreshContent(baseActivity, recyclerView)
        refreshLayout = cu.createRefreshLayout(baseActivity, refreshContent)
        refreshLayout.id = refreshLayout.hashCode()
        pu.applyDefaultLayoutParams(
            pu.typeLinear, refreshLayout, pu.matchParent, pu.matchParent,
            pu.undefinedValue, pu.undefinedValue
        )
        refreshLayout.setBackgroundColor(ThemeColors.colorBgLight)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
        rootLayout.addView(refreshLayout)

        recyclerView.layoutManager = LinearLayoutManager(baseActivity)
        recyclerView.setBackgroundColor(ThemeColors.colorBgLight)
        adapter = SStuLearnRecordAdp(baseActivity)
        recyclerView.adapter = adapter
        val topMargin = pu.getHeightPx(20f)
        recyclerView.addItemDecoration(
            RvItemDivider(0, false, true, false, false, topMargin, true)
        )

        refreshContent.setNoDataTextTwo(baseActivity.getString(R.string.look_other))
        refreshContent.setNoDataTextOneColor(ThemeColors.colorBlue)
        refreshContent.setNoDataTextTwoColor(ThemeColors.colorTextGray)
        return rootLayout
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Shows the count as 0 until the first page's response arrives.
        updateInfoText()
        refreshContent.showContent()
        setRefreshListeners()
    }
}
