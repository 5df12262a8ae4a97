/*
 * Shows a paged list of course packs for one category in a fragment whose views are built in code.
 * createPlaceholderView builds the list and refresh layout first; initViews then reads the
 * category from the arguments and attaches the refresh, load-more and item-click listeners, and
 * loadData starts the first page or shows the empty state. loadCourses shares the loading flag and
 * the lastPackId cursor with its callbacks. The cursor decides whether a response replaces or
 * extends the list. Tapping an item opens a web page through ARouter with the item's PackId added
 * to the URL.
 */
package com.brivotra.fragments

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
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
import com.brivotra.R
import com.brivotra.adapter.CourseMarkAdapter
import com.brivotra.request.TeacherRequest
import com.brivotra.request.model.CourseCategoryList
import com.brivotra.request.model.CourseMarkList
import com.zalrabex.bl.utils.ToastUtil

class CourseListFragment : BaseScanFragment() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var refreshLayout: DuoRefreshLayout
    private lateinit var adapter: CourseMarkAdapter

    private var category: CourseCategoryList.DataBean? = null
    /**
     * While true, further refresh and load-more triggers are ignored; both the success and the
     * fail callback reset it.
     */
    private var loading = false
    // PackId of the last loaded item; empty while the first page is shown
    private var lastPackId = ""

    override fun getLayoutId(): Int = 0

    override fun createPlaceholderView(): View? {
        // initViews and loadData use the lateinit views and adapter, so they rely on
        // notifyChildrenVisible having built them here first.
        return notifyChildrenVisible()
    }

    @SuppressLint("InflateParams")
    private fun notifyChildrenVisible(): RelativeLayout {
        val lp = ParamsUtil.instance
        val container = RelativeLayout(hostActivity).apply {
            lp.applyLayout(lp.modePlain, this, lp.matchParent, lp.matchParent, lp.noMargin, lp.noMargin)
        }
        recyclerView = RecyclerView(hostActivity).apply {
            id = hashCode()
            layoutManager = LinearLayoutManager(hostActivity)
            // The adapter is also kept in a field so the listeners and the load callbacks can
            // reach it.
            adapter = CourseMarkAdapter(hostActivity).also {
                this@CourseListFragment.adapter = it
            }
        }
        refreshLayout = DuoRefreshLayout(hostActivity).apply {
            id = hashCode()
            lp.applyLayout(lp.modeRelative, this, lp.matchParent, lp.matchParent, lp.noMargin, lp.noMargin)
            setContentView(recyclerView)
            setNoDataTextOne(hostActivity.getString(R.string.mine_no_course_str))
            setNoDataBackground(Color.WHITE)
            setNoDataTextOneColor(ColorPalette.colorTextGray)
        }.also {
            container.addView(it)
            // Starts in the content state so the list is on screen before the first response
            // arrives.
            it.showContent()
        }
        return container
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        // category stays null when there are no arguments or no CategoryData entry, and loadData
        // then shows the no-data state.
        arguments?.let { bundle ->
            category = bundle.getSerializable("CategoryData") as CourseCategoryList.DataBean?
        }
        notifyChildrenHidden()
    }

    private fun notifyChildrenHidden() {
        // Pull-to-refresh restarts from the first page (clear = true), while load-more continues
        // from the current cursor.
        refreshLayout.setRefreshListener(
            object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    loadCourses(true)
                }
            })
        refreshLayout.setLoadMoreListener(
            object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    loadCourses(false)
                }
            })

        adapter.setOnItemClickListener(CourseItemClickListener())
    }

    override fun initParams() {

    }

    override fun loadData() {
        if (category != null) {
            loadCourses(true)
        } else {
            refreshLayout.showNoData()
        }
    }

    private fun loadCourses(clear: Boolean) {
        if (!loading) {
            loading = true
            if (clear) {
                // Emptying the cursor makes the coming response count as a first page.
                lastPackId = ""
            }
            val params = mutableMapOf<String, Any>()
            params["CpId"] = ""
            params["Category"] = category!!.name
            // The cursor is sent as PageId, and an empty value asks for the first page.
            params["PageId"] = lastPackId

            TeacherRequest.getCourseMarketList(params,
                object :
                    RequestClient.SuccessCallback<CourseMarkList> {
                    override fun responseSuccess(result: CourseMarkList) {
                        loading = false
                        if (result.code == 0) {
                            val data = result.data
                            // The cursor is read when the response arrives. Example: the first
                            // load returns items with packIds p1 and p2, so the list is replaced
                            // and the cursor becomes p2. The next load-more sends PageId p2, and
                            // its items are appended.
                            if (lastPackId.isEmpty()) {
                                refreshLayout.finishAll()
                                adapter.setItems(data as MutableList<CourseMarkList.DataBean>?)

                                if (!data.isNullOrEmpty()) {
                                    refreshLayout.showContent()
                                } else {
                                    refreshLayout.showNoData()
                                }
                            } else {
                                adapter.addItems(data)
                                if (!data.isNullOrEmpty()) {
                                    refreshLayout.refresh()
                                } else {
                                    refreshLayout.finishRefresh()
                                }
                            }
                            // The cursor only moves on a non-empty page. If the last item has no
                            // packId, the cursor becomes empty, and the next load is treated as a
                            // first page.
                            if (!data.isNullOrEmpty()) {
                                lastPackId = data.last().packId ?: ""
                            }
                        } else {
                            // Messages are shown only while the fragment is visible to the user.
                            if (isUserVisible) {
                                ToastUtil.showToast(result.message)
                            }
                            // A failed first page shows the empty state, while a failed later page
                            // keeps the items already listed.
                            if (lastPackId.isEmpty()) {
                                refreshLayout.finishAll()
                                refreshLayout.showNoData()
                            } else {
                                refreshLayout.refresh()
                            }
                        }
                    }
                },
                object :
                    RequestClient.FailCallback {
                    // Network failures are handled like a non-zero result code, except that the
                    // message is shown as an error.
                    override fun responseFail(code: Int, message: String?) {
                        loading = false
                        if (isUserVisible) {
                            ToastUtil.showError(message)
                        }
                        if (lastPackId.isEmpty()) {
                            refreshLayout.finishAll()
                            refreshLayout.showNoData()
                        } else {
                            refreshLayout.refresh()
                        }
                    }
                })
        }
    }

    /**
     * This nested class holds no reference to the fragment and only uses singletons and the tapped
     * item.
     */
    private class CourseItemClickListener : CourseMarkAdapter.OnItemClickListener {
        override fun onItemClick(
            view: View,
            position: Int,
            itemData: CourseMarkList.DataBean
        ) {
            with(UserInfoUtil.instance) {
                val url = ApiUrlBuilder.getInstance.appendAuthParams(webCourseWarePackageUrl)
                // If the authorised URL is empty, the tap does nothing.
                if (url.isNotEmpty()) {
                    // The separator depends on whether a query already exists: "a?b=1" becomes
                    // "a?b=1&PackId=p2", and "a" becomes "a?PackId=p2". A null packId leaves an
                    // empty value.
                    val param = if (url.contains("?")) {
                        "$url&PackId=${itemData.packId ?: ""}"
                    } else {
                        "$url?PackId=${itemData.packId ?: ""}"
                    }
                    ARouter.getInstance().build("/main/SimpleShowWebAct")
                        .withString("WebUseUrl", param)
                        .navigation()
                }
            }
        }
    }

}
