/*
 * Shows a paged list of classes for one category, pulling pages from EducationApi.getClassList
 * into an SClassItemCourseAdp inside a DuoRefreshLayout built in code. initParams reads the
 * category from the "mData" argument. initViews builds the list and refresh layout inside
 * rl_root_mt and requests page 0, and pull-to-refresh or load-more call loadData again. loadData
 * and the two result handlers share the page counter and the loading flag: a request starts only
 * when none is pending, and each handler clears the flag. Page 0 replaces the adapter's items and
 * chooses between the content and the no-data view, while later pages are appended.
 */
package com.melnodex.modulestu.timetable

import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.valtarex.ColorPalette
import com.valtarex.UserInfoUtil
import com.valtarex.api.RequestClient
import com.valtarex.baseview.BaseNetModel
import com.valtarex.baseview.BaseScanFragment
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.KLinearLayoutManager
import com.valtarex.views.smartrefresh.DuoRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.melnodex.modulestu.R
import com.melnodex.modulestu.adpters.SClassItemCourseAdp
import com.melnodex.modulestu.api.EducationApi
import com.melnodex.modulestu.json.GsonParser
import com.valtarex.model.NewClassListModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.ToastUtil
import kotlinx.android.synthetic.main.mt_fgmt.*
import java.util.ArrayList

class ClassListFragment : BaseScanFragment(){
    lateinit var adapter:SClassItemCourseAdp
    lateinit var recyclerView:RecyclerView
    lateinit var layoutManager:KLinearLayoutManager
    private lateinit var refreshLayout: DuoRefreshLayout

    override fun getLayoutId(): Int {
        return R.layout.mt_fgmt
    }

    override fun createPlaceholderView(): View? {
        return null
    }

    /*
    * 对应班级的安排
    * */
    var category:String = ""
        get() = field
        private set
    /**
     * Zero-based page number sent with each request, advanced only after a page that brought
     * items, so an empty page is asked for again on the next load-more.
     */
    private var page:Int = 0
    val gson = Gson()
    /**
     * Guards against overlapping requests; set in loadData and cleared in both handleSuccess and
     * handleFail.
     */
    private var loading = false

    override fun initParams() {
        val params = arguments
        if (params != null){
            val paramsUtil = ParamsUtil.getInstance()
            // A missing "mData" argument leaves category as an empty string rather than null.
            category   = paramsUtil.nullToEmpty(params.getString("mData"))
        }
    }

    override fun initViews(view: View, state: Bundle?) {
        val paramsUtil = ParamsUtil.getInstance()
        val params = HashMap<String,Any>()
        //创建空的recyclerView
        recyclerView = RecyclerView(mContext)
        val recyclerViewLp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        recyclerView.layoutParams = recyclerViewLp
        layoutManager = KLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        adapter = SClassItemCourseAdp(mContext)
        recyclerView.adapter = adapter
        //创建refreshLayout
        refreshLayout = DuoRefreshLayout(mContext)
        // Gives the code-built layout a view id derived from its hash, since it is not inflated
        // from XML.
        refreshLayout.id = refreshLayout.hashCode()
        refreshLayout.setContentView(recyclerView)
        //设置refreshLayout的宽高 相对布局
        paramsUtil.applyLayoutWithMargins(paramsUtil.modeRelative,refreshLayout,paramsUtil.matchParent,paramsUtil.matchParent,paramsUtil.noMargin,paramsUtil.noMargin,paramsUtil.noMargin,paramsUtil.noMargin)
        //无数据
        refreshLayout.setNoDataTextOne(mContext.getString(R.string.no_class_str))
        refreshLayout.setNoDataBackground(Color.WHITE)
        refreshLayout.setNoDataTextOneColor(ColorPalette.colorTextGray)
        val rootView = rl_root_mt
        rootView.addView(refreshLayout)
        refreshLayout.setRefreshListener(object : OnRefreshListener{
            override fun onRefresh(it: RefreshLayout) {
                loadData(category,true)
            }}
        )
        refreshLayout.setLoadMoreListener(object :OnLoadMoreListener{
            override fun onLoadMore(it: RefreshLayout) {
                loadData(category,false)
            }
        })
        // First load for the category read in initParams; isReset puts page back to 0.
        loadData(category,true)
    }

    /**
     * Swaps the category used by later refresh and load-more calls and clears the no-more-data
     * state; it does not request data itself.
     */
    fun updateCategory(type:String){
        Logger.logInfo("当天${type}原始类型$category")
        this.category = type
        refreshLayout.resetNoMoreData()
    }

    private fun loadData(category:String,isReset:Boolean){
        // While a request is pending, both refresh and load-more calls are dropped rather than
        // queued.
        if (loading){
            return
        }
        loading = true
        if (isReset){ page=0 }
        val map = mapOf(
            "school_id" to UserInfoUtil.getInstance().userSchoolId,
            "category" to category,
            "page" to page
        )
        EducationApi.getClassList(map,
            RequestClient.SuccessCallback { o -> handleSuccess(o as BaseNetModel<*>) },
            RequestClient.FailCallback { _, msg -> handleFail(msg)  })
    }

    private fun handleSuccess(model:BaseNetModel<*>){
        loading = false
        if (model.code == 0){
            val temp:ArrayList<NewClassListModel.DataBean>
            // A null or non-list payload is treated as an empty page.
            if (model.data == null || model.data !is ArrayList<*>){
                temp= ArrayList()
            }else{
                // The data arrives untyped, so it is turned back into JSON and parsed again as
                // NewClassListModel items, the class list's reply model.
                val gp = GsonParser(object :TypeToken<ArrayList<NewClassListModel.DataBean>>(){})
                temp = gp.fromJson(gson.toJson((model.data as ArrayList<*>)))
            }
            // page still holds the number of the page just received, because it is incremented
            // only at the end of this method.
            if (page == 0){
                refreshLayout.finishAll()

                if (temp == null || temp.isEmpty()) {
                    refreshLayout.showNoData()
                } else {
                    refreshLayout.showContent()
                }
                adapter.setCourses(temp)
            }else{
                if (temp == null || temp.isEmpty()) { //没有数据了
                    refreshLayout.finishRefresh()
                } else {
                    refreshLayout.refresh()
                }
                adapter.appendList(temp)
            }
            // Example: page 0 returns 10 items, so page becomes 1 and the next load-more asks for
            // page 1; if that page is empty, page stays 1.
            if (temp != null && temp.isNotEmpty()) { page++ }
        }else{
            // On an error code, a failed first page shows the no-data view, while a failed later
            // page keeps the items already shown.
            if (page == 0){
                refreshLayout.finishAll()
                refreshLayout.showNoData()
            }else{
                refreshLayout.refresh()
            }
            if (isUserVisible){ ToastUtil.showToast(model.message) }
        }
    }

    /**
     * A network failure gets the same first-page versus later-page handling as an error code in
     * handleSuccess, with the message toasted only while isUserVisible is true.
     */
    private fun handleFail(msg:String?){
        loading = false
        if (page == 0){
            refreshLayout.finishAll()
            refreshLayout.showNoData()
        }else{
            refreshLayout.refresh()
        }
        if (isUserVisible){ ToastUtil.showToast(msg) }
    }

    override fun loadData() {

    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

}
