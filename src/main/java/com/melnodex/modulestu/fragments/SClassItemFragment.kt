/*
 * Shows the classes of one category for the current school: a header line with the class count
 * sits above a pull-to-refresh list, and tapping a row opens a class page through ARouter. The
 * category comes from the fragment arguments in initView. After that, onResume and onVisible set
 * the refresh layout's state. A pull-to-refresh triggers requestClassList, whose callbacks fill
 * the adapter, update the count and switch between the content and no-data views. The loading flag
 * is shared by these entry points, so only one request runs at a time and state updates are
 * skipped while it is in flight.
 */
package com.melnodex.modulestu.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseFragment
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.model.NewClassListModel
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshLayout
import com.melnodex.modulestu.R
import com.melnodex.modulestu.adpters.SClassItemCourseAdp
import com.melnodex.modulestu.models.MechanismCategoryList
import com.zalrabex.billing.utils.ToastUtils

class SClassItemFragment : BaseFragment() {
    private lateinit var rootLayout: LinearLayout
    private lateinit var classNumText: AppCompatTextView
    private lateinit var classRecyclerView: RecyclerView
    private lateinit var classAdapter: SClassItemCourseAdp
    private lateinit var refreshLayout: DuoRefreshLayout
    /**
     * Null until initView reads the "CategoryData" argument; while it is null, updateRefreshState
     * shows the no-data view.
     */
    private var categoryData: MechanismCategoryList.DataBean? = null
    /**
     * Set when a request starts and cleared in both the success and error callbacks; while it is
     * true, new requests and the resume and visible state updates are skipped.
     */
    private var loading = false

    override fun getLayoutId(): Int {
        return 0
    }

    override fun createContentView(): View {
        val lazyInstance = ParamsUtil.getLazyInstance()
        val viewUtil = CreateViewUtil.getInstance()
        rootLayout = viewUtil.createVerticalLayout(mContext).apply {
            // Ids come from each view's hash code, so these programmatically built views get ids
            // without resource entries.
            id = hashCode()
        }
        // A scaled horizontal inset of 30 units, used as the header's start padding.
        val marginStart = lazyInstance.getWidthPx(30f)
        classNumText = viewUtil.createSingleLineText(
            mContext, 0xff505050.toInt(), lazyInstance.scaleHeight(28f), null
        ).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(marginStart, 0, 0, 0)
            // The relative form puts the inset on the start side, which is the right edge in
            // right-to-left layouts.
            setPaddingRelative(marginStart, 0, 0, 0)
        }
        // The header spans the full width with a scaled height of 90 units.
        lazyInstance.applyDefaultLayoutParams(
            lazyInstance.getTypeLinear(), classNumText,
            lazyInstance.getMatchParent(),
            lazyInstance.getHeightPx(90f),
            lazyInstance.getUndefinedValue(), lazyInstance.getUndefinedValue()
        )
        classNumText.setBackgroundColor(Color.WHITE)
        rootLayout.addView(classNumText)

        classRecyclerView = RecyclerView(mContext)
        classRecyclerView.id = classRecyclerView.hashCode()
        lazyInstance.applyDefaultLayoutParams(
            lazyInstance.getTypeRelative(), classRecyclerView,
            lazyInstance.getMatchParent(),
            lazyInstance.getMatchParent(),
            lazyInstance.getUndefinedValue(), lazyInstance.getUndefinedValue()
        )
        classRecyclerView.setBackgroundColor(ThemeColors.colorBgLight)
        classRecyclerView.layoutManager = LinearLayoutManager(mContext)
        classAdapter = SClassItemCourseAdp(mContext)
        classRecyclerView.adapter = classAdapter
        // Adds a scaled gap of 20 units between list items.
        classRecyclerView.addItemDecoration(
            RvItemDividerVH(
                0, false,
                true, lazyInstance.getHeightPx(20f), true
            )
        )

        refreshLayout = DuoRefreshLayout(mContext)
        refreshLayout.id = refreshLayout.hashCode()
        refreshLayout.setContentView(classRecyclerView)
        lazyInstance.applyLayoutParams(
            lazyInstance.getTypeLinear(), refreshLayout,
            lazyInstance.getMatchParent(),
            lazyInstance.getMatchParent(),
            lazyInstance.getUndefinedValue(), lazyInstance.getUndefinedValue(),
            lazyInstance.getUndefinedValue(), lazyInstance.getUndefinedValue()
        )
        refreshLayout.setNoDataTextOne(mContext.getString(R.string.no_class_str))
        refreshLayout.setNoDataBackground(Color.WHITE)
        refreshLayout.setNoDataTextOneColor(ThemeColors.colorTextGray)
        rootLayout.addView(refreshLayout)
        refreshLayout.setRefreshEnable(true)
        // The whole list comes back from one request, so only pull-to-refresh is enabled.
        refreshLayout.setLoadMoreEnable(false)
        // Replaces the no-data text taken from the string resource above.
        refreshLayout.setNoDataTextOne("还没有班级")
        return rootLayout
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            // The nullable cast leaves categoryData null when the argument is absent.
            categoryData = it.getSerializable("CategoryData") as MechanismCategoryList.DataBean?
        }
        // Starts on the content view with a count of zero until a request returns.
        refreshLayout.showContent()
        setClassCount(0)
        setListeners()
    }

    /**
     * Skips the state update while a request is in flight, so it does not override the view the
     * callback will choose.
     */
    override fun onResume() {
        super.onResume()
        if (!loading) {
            updateRefreshState()
        }
    }

    override fun onVisible() {
        if (!loading) {
            updateRefreshState()
        }
    }

    override fun initData() {
    }

    /**
     * Requires categoryData to be set, because its name is read with a non-null assertion; a null
     * value throws before any request is sent.
     */
    private fun requestClassList() {
        if (!loading) {
            loading = true
            val params = linkedMapOf<String, Any>()
            params["school_id"] = UserSession.getInstance().schoolId
            params["category"] = categoryData!!.name
            ApiClient.getClassList(
                params,
                { result ->
                    loading = false
                    refreshLayout.autoRefresh()
                    // Code 0 marks success. For example, 3 returned classes show the content view
                    // and set the header count to 3.
                    if (result.code == 0) {
                        val data = result.data
                        if (!data.isNullOrEmpty()) {
                            refreshLayout.showContent()
                            setClassCount(data.size)
                        } else {
                            refreshLayout.showNoData()
                            setClassCount(0)
                        }
                        // Passed even when the result is empty or null, so the adapter always
                        // receives the latest result.
                        classAdapter.setCourses(data)
                    } else {
                        refreshLayout.showNoData()
                        // Shows the toast only while the fragment is still attached, since the
                        // callback may arrive after it is removed.
                        if (isAdded) {
                            ToastUtils.show(result.message)
                        }
                    }
                },
                { _, errMsg ->
                    loading = false
                    refreshLayout.autoRefresh()
                    refreshLayout.showNoData()
                    if (isAdded) {
                        ToastUtils.show(errMsg)
                    }
                }
            )
        }
    }

    /**
     * Only adjusts views and never sends a request itself.
     */
    private fun updateRefreshState() {
        if (categoryData != null) {
            refreshLayout.showContent()
            refreshLayout.resetNoMoreData()
        } else {
            refreshLayout.showNoData()
        }
    }

    private fun setListeners() {
        refreshLayout.setRefreshListener { event -> requestClassList() }
        refreshLayout.setLoadMoreListener { event -> requestClassList() }
        classAdapter.setClickListener(ItemClickListener())
    }

    private fun setClassCount(count: Int) {
        classNumText.text = "共 $count 个"
    }

    /**
     * Nested without access to the fragment; it needs only the row's id to build the route.
     */
    private class ItemClickListener : SClassItemCourseAdp.CourseClickListener {
        override fun onItemClick(itemData: NewClassListModel.DataBean) {
            ARouter.getInstance()
                .build("/stu/ClassClubMsg")
                .withString("ClassId", itemData.id)
                .navigation()
        }
    }
}
