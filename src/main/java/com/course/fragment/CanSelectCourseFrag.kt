/*
 * Lists the items of one category, passed in the fragment arguments, with pull-to-refresh and an
 * empty-state placeholder. initView reads the category and wires listeners. initData then either
 * shows the placeholder or starts a refresh. Each refresh runs loadData, which asks
 * CourseListRepository for the list and passes the result to CanSelectCourseAdp. The loading flag
 * blocks overlapping requests until a callback clears it. Tapping an item opens a detail page
 * through ARouter, and selecting an item marks it in the adapter and reports it to the host
 * CanSelectCourseActivity.
 */
package com.course.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.course.R
import com.course.activity.CanSelectCourseActivity
import com.course.adapter.CanSelectCourseAdp
import com.course.request.model.MechanismCpCategoryModel
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseFragment
import com.valtarex.course.CourseListRepository
import com.valtarex.model.CourseSchoolCanUseList
import com.valtarex.api.ApiUrlBuilder
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout as RefreshEvent
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.zalrabex.billing.utils.ToastUtils

/**
 * 选择课程-可排课的课程
 */
class CanSelectCourseFrag:BaseFragment() {
    /**
     * Read from the "CategoryData" argument in initView; loadData and filterList dereference it
     * with !!, so they rely on it being non-null.
     */
    private var categoryData: MechanismCpCategoryModel.DataBean? = null
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var noDataView:LinearLayout
    private lateinit var adapter: CanSelectCourseAdp
    /**
     * True while a request is in flight; both repository callbacks clear it, so a failed request
     * does not block later refreshes.
     */
    private var loading = false
    override fun getLayoutId(): Int = 0

    /**
     * Builds the view tree in code: bgView holds refreshLayout, whose single child contentView
     * stacks recyclerView and the no-data panel over the same area.
     */
    @SuppressLint("InflateParams")
    override fun createContentView(): View {
        val paramsUtil = ParamsUtil.getInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        val bgView = RelativeLayout(hostActivity())
        paramsUtil.applyDefaultLayoutParams(paramsUtil.paramsTypeGroup, bgView, paramsUtil.matchParent, paramsUtil.matchParent,
            paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        //adapter
        recyclerView = RecyclerView(hostActivity()).apply {
            id = hashCode()
        }
        paramsUtil.applyDefaultLayoutParams(paramsUtil.paramsTypeRelative, recyclerView, paramsUtil.matchParent, paramsUtil.matchParent,
            paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        recyclerView.layoutManager = LinearLayoutManager(hostActivity())
        adapter = CanSelectCourseAdp(hostActivity())
        recyclerView.adapter =adapter

        //refresh
        refreshLayout = SmartRefreshLayout(hostActivity()).apply {
            id = hashCode()
            setEnableScrollContentWhenLoaded(true)
            setEnableScrollContentWhenRefreshed(false)
            setEnableHeaderTranslationContent(true)
            // Load-more is disabled; the list is fetched whole on each refresh, since withParams
            // takes no page argument.
            setEnableLoadMoreWhenContentNotFull(false)
            setEnableAutoLoadMore(false)
            setEnableLoadMore(false)
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the header spans the full width, with
            // its height taken from the 100 design value.
            setRefreshHeader(
                DuoRefreshHeader(
                    hostActivity()
                ), -1, paramsUtil.getHeightPxInt(100f)
            )
            setRefreshFooter(ClassicsFooter(hostActivity()).setSpinnerStyle(SpinnerStyle.Translate)
                .setPrimaryColor(0).setAccentColor(0))
        }
        paramsUtil.applyDefaultLayoutParams(paramsUtil.paramsTypeRelative, refreshLayout, paramsUtil.matchParent, paramsUtil.matchParent,
            paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        bgView.addView(refreshLayout)

        val contentView = RelativeLayout(hostActivity()).apply {
            id = hashCode()
        }
        paramsUtil.applyDefaultLayoutParams(paramsUtil.paramsTypeGroup, contentView, paramsUtil.matchParent, paramsUtil.matchParent,
            paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        refreshLayout.addView(contentView)
        contentView.addView(recyclerView)

        ///没有数据
        noDataView = LinearLayout(hostActivity()).apply {
            id = hashCode()
            orientation=LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
        }
        paramsUtil.applyDefaultLayoutParams(paramsUtil.paramsTypeRelative, noDataView, paramsUtil.matchParent, paramsUtil.matchParent,
            paramsUtil.undefinedValue, paramsUtil.undefinedValue)
        // Added after recyclerView, so it would draw on top; showEmptyState keeps only one of the
        // two visible.
        contentView.addView(noDataView)

        val imgNoDataView=AppCompatImageView(hostActivity())
        imgNoDataView.setImageResource(R.drawable.kong_wuneirong)
        paramsUtil.applyDefaultLayoutParams(paramsUtil.paramsTypeLinear, imgNoDataView, paramsUtil.getWidthPxInt(315f),paramsUtil.getWidthPxInt(315f),paramsUtil.undefinedValue
            ,paramsUtil.getHeightPxInt(150f))
        noDataView.addView(imgNoDataView)

        val tvNoDataView=createViewUtil.createSingleLineText(hostActivity(), ThemeColors.colorBlue, paramsUtil.getHeightPx(34f).toFloat(), TextUtils.TruncateAt.END)
        tvNoDataView.text="没有课件包"
        paramsUtil.applyDefaultLayoutParams(paramsUtil.paramsTypeLinear, tvNoDataView, paramsUtil.wrapContent,paramsUtil.wrapContent,paramsUtil.undefinedValue,paramsUtil.undefinedValue)
        noDataView.addView(tvNoDataView)

       return bgView
    }

    /**
     * Starts a refresh only when a category was supplied, because loadData dereferences
     * categoryData with !!; without a category, the placeholder is shown instead.
     */
    override fun initData() {
        if (categoryData!=null)
        {
            showEmptyState(false)
            // autoRefresh animates the header and fires the refresh listener, which calls
            // loadData.
            refreshLayout.autoRefresh()
        }
        else
        {
            showEmptyState(true)
        }
    }

    override fun initView(view: View, bundle: Bundle?) {
        if (arguments!=null)
            // The cast to a nullable type yields null when the key is missing; a stored value of
            // another type throws ClassCastException.
            categoryData=arguments!!.getSerializable("CategoryData")as MechanismCpCategoryModel.DataBean?
        showEmptyState(false)
        // Needs refreshLayout and adapter from createContentView; calling it before they exist
        // throws UninitializedPropertyAccessException.
        bindListeners()
    }

    /**
     * listener注册
     */
    private fun bindListeners() {
        refreshLayout.setOnRefreshListener{onRefresh(it)}
        refreshLayout.setOnLoadMoreListener{onLoadMore(it)}
         adapter.listener = object:CanSelectCourseAdp.OnItemActionListener{
             override fun onItemClick(
                 it: View,
                 position: Int,
                 itemData: CourseSchoolCanUseList.ListBean
             ) {
                 val session = UserSession.getInstance()
                 val baseUrl = ApiUrlBuilder.getInstance.appendAuthParams(session.courseware_package)
                 // An empty URL opens no detail page.
                 if (baseUrl.isNotEmpty())
                 {
                     // Appends PackId with & when the URL already has a query, otherwise starts
                     // one with ?: "base?a=1" with packId 7 gives "base?a=1&PackId=7", and "base"
                     // gives "base?PackId=7"; a null packId leaves the value empty.
                     val fullUrl = if (baseUrl.contains("?"))
                         "$baseUrl&PackId=${itemData.packId?:""}"
                     else "$baseUrl?PackId=${itemData.packId?:""}"
                     ARouter.getInstance().build("/appsub/MatchWebCommonAct").withString("from", "CWPDetail")
                         .withString("actionUrl", fullUrl).withString("mName", "课件包详情").navigation()
                 }
             }

             override fun onSelectClick(
                 it: View,
                 position: Int,
                 itemData: CourseSchoolCanUseList.ListBean,
                 select: Boolean
             ) {
                 // Acts only when select is false; a true value leaves the adapter and the
                 // activity untouched. Null fields are sent as empty strings.
                 if (!select) {
                     val category = itemData.category ?: ""
                     val sourceName = itemData.name ?: ""
                     val hours = itemData.classHourArr ?: ""
                     val sourceId = itemData.packId ?: ""
                     // The adapter is updated before the activity is notified; the cast below
                     // throws ClassCastException if the host is a different activity.
                     adapter.setSelectedPackId(sourceId)
                     adapter.updateSelection(position,select)
                     (activity as CanSelectCourseActivity).notifyCourseSelected(category, sourceId, sourceName, hours)
                 }
             }

         }
    }

    /**
     * 刷新
     */
    private fun onRefresh(it: RefreshEvent)
    {
        loadData()
    }

    /**
     * 加载更多
     */
    private fun onLoadMore(it: RefreshEvent)
    {
        loadData()
    }
    override fun loadData() {
        // Drops the call while a request is pending, so a pull during loading does not start a
        // second request.
        if (loading) return
        loading = true
        val session = UserSession.getInstance()
        // The callback is registered before withParams is called with the school id, this
        // category's Name and the user id.
        CourseListRepository.setListener(object : CourseListRepository.ListCallback {
            override fun onSuccess(
                allResult: List<CourseSchoolCanUseList.ListBean>,
                useResult: List<CourseSchoolCanUseList.ListBean>
            ) {
                loading = false
                refreshLayout.finishRefresh()
                // mode is set from the category's Status before setItems; filterList then
                // reapplies the activity's saved selection to the new items.
                adapter.mode = categoryData!!.Status
                adapter.setItems(useResult.toMutableList())
                filterList()
                showEmptyState(useResult.isEmpty())
            }

            override fun onError(failMsg: String) {
                loading = false
                refreshLayout.finishRefresh()
                // isAdded keeps the toast from running when the fragment is already detached as
                // the response arrives; an empty message shows no toast.
                if (isAdded && failMsg.isNotEmpty()) {
                    ToastUtils.showToast(failMsg)
                }
                showEmptyState(true)
            }
        }).withParams(session.schoolId, categoryData!!.Name, session.userId)
    }

    private fun filterList() {
        // Returns when the fragment has no activity; a host other than CanSelectCourseActivity
        // makes the cast throw.
        val activity = (activity ?: return) as CanSelectCourseActivity
        // The saved packIdFilter is applied only when the activity's categoryFilter is non-empty
        // and names this category; otherwise the no-argument setSelectedPackId is called.
        if (activity.categoryFilter.isNotEmpty() && activity.categoryFilter == categoryData!!.Name){
            adapter.setSelectedPackId(activity.packIdFilter)
        }else{
            adapter.setSelectedPackId()
        }
    }

    private fun showEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            noDataView.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        } else {
            noDataView.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }
    }

    fun onPageHidden() {
    }

    fun clearAdapter() {
        adapter.clearSelection()
    }

}
