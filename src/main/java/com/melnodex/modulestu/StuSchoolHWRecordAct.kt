/*
 * Shows one student's homework records at a school as a pull-to-refresh, load-more list, with a
 * submitted-homework count above it. Intent extras supply the school, the student id and the name.
 * createContentView builds the views in code, and initData must run after it because it uses those
 * lateinit views. Each refresh clears the cursor pageId and calls loadData, which sends
 * StudentsId, SchoolId and PageId to getStudyProgressHomework. updateList then uses the refresh
 * layout's current state to decide whether the page replaces or extends the adapter's data, and
 * the id of the last item received becomes the cursor for the next page.
 */
package com.melnodex.modulestu

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDivider
import com.valtarex.model.StudyProgressModel
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.melnodex.modulestu.adpters.SStuLearnRecordAdp
import com.zalrabex.billing.utils.ToastUtils

@Route(path = "/stu/StuSchoolHWRecordAct")
class StuSchoolHWRecordAct : BaseActivity() {
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var refreshContent: DuoRefreshContent
    private lateinit var titleView: TextView
    private lateinit var infoView: AppCompatTextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: SStuLearnRecordAdp

    /**
     * Submitted-homework total shown in infoView; it starts at 0 and is read from the response
     * only when the first page is loaded.
     */
    private var handHomeworkCount = 0

    private var schoolId = ""
    private var studentId = ""
    private var studentName = ""
    /**
     * Paging cursor: empty means the first page, otherwise it holds the id of the last item
     * already shown and is sent as PageId.
     */
    private var pageId = ""
    /**
     * Set while a request is in flight, so a second refresh or load-more does not start another
     * request until the callback clears it.
     */
    private var loading = false

    /**
     * Applies a page according to how the load was started; data may be null or empty, for example
     * after a failed request.
     */
    private fun updateList(data: List<StudyProgressModel.DataBean.ListBean>?) {
        val model = refreshLayout
        when (refreshLayout.state) {
            RefreshState.Refreshing -> {
                model.finishRefresh()
                // A new first page may have further pages again, so any earlier no-more-data mark
                // is cleared.
                model.resetNoMoreData()

                if (data.isNullOrEmpty()) {
                    refreshContent.showNoData()
                } else {
                    refreshContent.showContent()
                    // For example, items with ids a, b, c set the cursor to c, so the next
                    // load-more asks for the records after c.
                    pageId = data.last().id ?: ""
                }
                // Replaces the whole list, so a refresh drops any pages appended earlier.
                adapter.setData(data?.toMutableList(), null)
            }

            RefreshState.Loading -> {
                model.finishLoadMore()

                if (data.isNullOrEmpty()) {
                    // An empty page ends paging, and the footer stops offering further loads until
                    // resetNoMoreData is called.
                    model.finishLoadMoreWithNoMoreData()
                } else {
                    pageId = data.last().id ?: ""
                }
                adapter.appendItems(data)
            }

            else -> {
                // Neither refreshing nor loading: both indicators are closed and the data is not
                // shown.
                model.finishRefresh()
                model.finishLoadMore()
            }
        }
    }

    private fun loadData() {
        if (loading) return
        loading = true

        val params = mutableMapOf<String, Any>()
        params["StudentsId"] = studentId
        params["SchoolId"] = schoolId
        params["PageId"] = pageId
        // A first-page request re-enables load-more before the answer arrives.
        if (pageId.isEmpty()) {
            refreshLayout.resetNoMoreData()
        }

        ApiClient.instance.getStudyProgressHomework(params, {
            loading = false
            if (it.code == 0) {
                it.data?.apply {
                    // The count is taken only with the first page; later pages leave it unchanged.
                    if (pageId.isEmpty()) {
                        handHomeworkCount = handHomeworkNum ?: 0
                        updateHandHomeworkInfo()
                    }
                    updateList(list)
                } ?: updateList(null)
            } else {
                // A failed load-more keeps the current list and marks the footer as failed. Any
                // other failure goes through updateList with null, which during a refresh shows
                // the no-data view.
                if (refreshLayout.state == RefreshState.Loading) refreshLayout.finishLoadMore(false) else updateList(null)
                ToastUtils.showToast(it.message)
            }
        }, { code, msg ->
            loading = false
            if (refreshLayout.state == RefreshState.Loading) refreshLayout.finishLoadMore(false) else updateList(null)
            ToastUtils.showToast(msg)
        })
    }

    private fun setRefreshListeners() {
        refreshLayout.setOnRefreshListener {
            // Refresh restarts from the first page by clearing the cursor; load-more keeps the
            // cursor and continues after it.
            pageId = ""
            loadData()
        }
        refreshLayout.setOnLoadMoreListener {
            loadData()
        }
    }

    /**
     * 更新已交作业数
     * */
    private fun updateHandHomeworkInfo() {
        infoView.text = "已交作业 $handHomeworkCount"
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun createContentView(): View {
        val p = ParamsUtil.getLazyInstance()
        val v = CreateViewUtil.getInstance()
        val contentTags = HashMap<String, String>()
        val contentRoot = v.createVerticalLayout(activityContext)
        contentRoot.setBackgroundColor(Color.WHITE)

        val headerLayout = CommonTitleLayout(activityContext)
        titleView = headerLayout.titleTv
        contentRoot.addView(v.createTitledLayout(activityContext, headerLayout))

        val contentLayout = RelativeLayout(activityContext)
        p.applyDefaultLayoutParams(
            p.getTypeLinear(),
            contentLayout,
            p.getMatchParent(),
            p.getHeightPx(100f),
            p.getUndefinedValue(),
            p.getUndefinedValue(),
        )
        contentLayout.setBackgroundColor(Color.WHITE)
        contentRoot.addView(contentLayout)

        infoView = v.createSingleLineText(activityContext, 0xFF505050.toInt(), p.scaleHeight(34f), null)
        infoView.setPadding(0, 0, 0, 0)
        infoView.setPaddingRelative(0, 0, 0, 0)
        infoView.setIncludeFontPadding(false)
        p.applyDefaultLayoutParams(
            p.getTypeRelative(),
            infoView,
            p.getWrapContent(),
            p.getMatchParent(),
            p.getWidthPx(30f),
            p.getUndefinedValue(),
        )
        infoView.gravity = Gravity.CENTER_VERTICAL
        contentLayout.addView(infoView)

        recyclerView = RecyclerView(activityContext)
        refreshContent = v.createRefreshContent(activityContext, recyclerView)
        refreshLayout = v.createRefreshLayout(activityContext, refreshContent)
        refreshLayout.id = refreshLayout.hashCode()
        p.applyDefaultLayoutParams(
            p.getTypeLinear(),
            refreshLayout,
            p.getMatchParent(),
            p.getMatchParent(),
            p.getUndefinedValue(),
            p.getUndefinedValue(),
        )
        refreshLayout.setBackgroundColor(ThemeColors.colorBgLight)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
        contentRoot.addView(refreshLayout)

        recyclerView.layoutManager = LinearLayoutManager(activityContext)
        recyclerView.setBackgroundColor(ThemeColors.colorBgLight)
        adapter = SStuLearnRecordAdp(activityContext)
        recyclerView.adapter = adapter
        val divider = RvItemDivider(
            0,
            false,
            true,
            false,
            false,
            p.getHeightPx(20f),
            true
        )
        recyclerView.addItemDecoration(divider)

        refreshContent.setNoDataTextTwo(activityContext.getString(R.string.look_other))
        refreshContent.setNoDataTextOneColor(ThemeColors.colorBlue)
        refreshContent.setNoDataTextTwoColor(ThemeColors.colorTextGray)
        return contentRoot
    }


    override fun autoRefresh() {
        refreshLayout.autoRefresh()
    }

    override fun initData() {
        // The title shows the name from the intent, and the count shows 0 until the first page
        // arrives.
        titleView.text = studentName
        updateHandHomeworkInfo()
        refreshContent.showContent()
        // Loading starts only through these listeners, for example when autoRefresh starts a
        // refresh.
        setRefreshListeners()
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // Missing extras leave the ids as empty strings, which are then sent unchanged in the
        // request.
        if (null != intent) {
            schoolId = intent.getStringExtra("SchoolId") ?: ""
            studentId = intent.getStringExtra("StuId") ?: ""
            studentName = intent.getStringExtra("StuName") ?: ""
        }
    }
}
