/*
 * Shows the invite list for the current type in a pull-to-refresh list with an empty-state view,
 * all built in code on a RelativeLayout created in createPlaceholderView. setDay stores the type
 * and starts autoRefresh. The refresh listener then calls notifyChildrenHidden, which requests the
 * list from TeacherOrganizationApi, converts the response to InviteItemModel through Gson, and
 * hands the items and the type to InviteAdp. The loading flag and the captured requestDay allow
 * one request at a time, and a result for an outdated type is replaced by a new request.
 */
package com.melnodex.model_teach.invite

import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.valtarex.ColorPalette
import com.valtarex.UserInfoUtil
import com.valtarex.api.RequestClient
import com.valtarex.baseview.BaseNetModel
import com.valtarex.baseview.BaseScanFragment
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.KLinearLayoutManager
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melnodex.model_teach.R
import com.melnodex.model_teach.adapters.InviteAdp
import com.melnodex.model_teach.api.GsonParser
import com.melnodex.model_teach.api.TeacherOrganizationApi
import com.melnodex.model_teach.models.InviteItemModel
import com.google.gson.Gson
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.ToastUtil

class InviteListFragment: BaseScanFragment() {

    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var refreshContent: DuoRefreshContent
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: InviteAdp
    private lateinit var layoutManager: KLinearLayoutManager
    /**
     * Set in createPlaceholderView, which must run before initViews adds refreshLayout to it.
     */
    lateinit var rootLayout: RelativeLayout

    private var day = 0
    /**
     * True from the start of a request until either callback runs.
     */
    private var loading = false


    override fun getLayoutId(): Int {
        return 0
    }

    override fun createPlaceholderView(): View? {
        rootLayout = RelativeLayout(hostActivity)
        val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootLayout.setBackgroundColor(ColorPalette.colorLightGray)
        rootLayout.layoutParams = lp
        return rootLayout
    }

    override fun initParams() {

    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        val paramsUtil = ParamsUtil.getInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        // Left empty, so no relative positioning rules are passed for refreshLayout.
        val rules = HashMap<Int, Int>()

        recyclerView = RecyclerView(hostActivity)
        val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        recyclerView.layoutParams = lp
        layoutManager = KLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        adapter = InviteAdp(hostActivity)
        recyclerView.adapter = adapter
        // Adds the scaled top gap above the first invite only.
        recyclerView.addItemDecoration(InviteItemDecoration(paramsUtil))

        refreshContent = createViewUtil.createRefreshContent(hostActivity, recyclerView)
        refreshContent.id = refreshContent.hashCode()
        refreshContent.setNoDataTextOne(hostActivity.getString(R.string.StatusView_MsgOne_Empty))
        refreshContent.setNoDataBackground(Color.WHITE)
        refreshContent.setNoDataTextOneColor(ColorPalette.colorTextGray)
        refreshContent.showContent()

        refreshLayout = createViewUtil.createRefreshLayout(hostActivity, refreshContent)
        refreshLayout.id = refreshLayout.hashCode()
        paramsUtil.applyRelativeSizeRules(refreshLayout, paramsUtil.matchParent, paramsUtil.matchParent, rules)
        refreshLayout.setEnableRefresh(true)
        // Only full reloads are offered; each refresh fetches the whole list again and there is no
        // paging.
        refreshLayout.setEnableLoadMore(false)
        rootLayout.addView(refreshLayout)

        refreshContent.showContent()

        // Every pull, including the one started by autoRefresh in setDay, ends here. If a request
        // is already running, the call is dropped and that request's callback calls finishRefresh.
        refreshLayout.setOnRefreshListener{_ ->
            notifyChildrenHidden()
        }
    }

    /**
     * Returns the stored type; the success callback passes it to the adapter along with the items.
     */
    fun notifyChildrenVisible(): Int {
        return day
    }

    /**
     * The day is stored before autoRefresh() so any load it starts uses the new type.
     */
    fun setDay(day: Int){
        Logger.logInfo("当天"+day)
        this.day = day
        // Needs initViews to have run, because refreshLayout is lateinit.
        refreshLayout.autoRefresh()
    }

    fun reload(day: Int){
        // Loads with the stored day field, like a pull to refresh, but without calling
        // autoRefresh.
        notifyChildrenHidden()
    }

    private fun notifyChildrenHidden() {
        // Calls made while a request is in flight are dropped; if the day changed meanwhile, the
        // returning callback loads the new day instead. Both callbacks reset the flag
        // before touching the views, so the next pull or day change can load again.
        if(!loading) {
            loading = true
            // Example: a request for type 0 is running when setDay(1) arrives. The call from
            // autoRefresh is dropped, and when the type 0 reply comes back, requestDay 0 differs
            // from day 1, so a type 1 request starts.
            val requestDay = day
            val params = HashMap<String, Any>()
            // Type 0 queries by applicant, any other type by invitee
            if(day == 0){
                // The user id comes from the UserInfoUtil singleton; only the key that holds it
                // changes with the type.
                params["ApplyUserId"] = UserInfoUtil.getInstance().userId
            }else{
                params["InvitedUserId"] = UserInfoUtil.getInstance().userId
            }
            TeacherOrganizationApi.getInviteListByType(day, params, object : RequestClient.SuccessCallback<BaseNetModel<*>>{
                override fun responseSuccess(data: BaseNetModel<*>?) {
                    // The generic argument is not checked by this cast, so model.data is still
                    // tested below and parsed again rather than used directly.
                    val model: BaseNetModel<ArrayList<InviteItemModel>> = data as BaseNetModel<ArrayList<InviteItemModel>>
                    loading = false
                    if (requestDay != day) {
                        notifyChildrenHidden()
                        return
                    }
                    // Code 0 counts as success; any other code shows the no-data view and the
                    // server message.
                    if(model.code == 0) {
                        refreshLayout.finishRefresh()
                        val items: ArrayList<InviteItemModel> = ArrayList()
                        if(model.data != null && model.data is ArrayList<*>){
                            Logger.logInfo("数据检查 2")
                            val result = model.data as ArrayList<*>
                            val parser = GsonParser<ArrayList<InviteItemModel>>(InviteItemTypeToken())
                            // The untyped list is written back to JSON and parsed against
                            // InviteItemTypeToken so that each element becomes an InviteItemModel.
                            // A null result leaves items empty, which leads to the no-data view.
                            val resultItems = parser.parse(Gson().toJson(result))
                            resultItems?.let { items.addAll(it) }
                        }
                        if(items.isNotEmpty()){
                            refreshContent.showContent()
                        }else{
                            refreshContent.showNoData()
                        }
                        // An empty list is passed as well, so the adapter receives the result in
                        // every success case.
                        adapter.setInviteData(items, notifyChildrenVisible())
                    }else{
                        refreshLayout.finishRefresh()
                        refreshContent.showNoData()
                        // Toasts only when isUserVisible is true; otherwise the failure shows only
                        // as the no-data view.
                        if (isUserVisible) {
                            ToastUtil.showToast(model.message)
                        }
                    }
                }
            }, object : RequestClient.FailCallback{
                // Runs the same outdated-type check as the success path, then shows the no-data
                // view and the failure message.
                override fun responseFail(code: Int, msg: String?) {
                    loading = false
                    if (requestDay != day) {
                        notifyChildrenHidden()
                        return
                    }
                    refreshLayout.finishRefresh()
                    refreshContent.showNoData()
                    if (isUserVisible) {
                        ToastUtil.showToast(msg)
                    }
                }
            })
        }
    }

    override fun loadData() {

    }

    /**
     * Created on first use; holds one view per id looked up through findCachedView.
     */
    private var viewCache: HashMap<Int, View>? = null

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun <T : View> findCachedView(i: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cachedView = viewCache!![i]
        if (cachedView == null) {
            // With no view yet, or after it is destroyed, this returns null and caches nothing.
            val view = view?:return null
            cachedView = view.findViewById<View>(i)
            viewCache!![i] = cachedView
        }
        return cachedView as T?
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache after the view is destroyed means a recreated view is looked up
        // again.
        clearViewCache()
    }
}
