/*
 * Shows a pull-to-refresh list of the current user's invitations, with all views built in code.
 * initView wraps a RecyclerView in a refresh content view and a SmartRefreshLayout. Every refresh
 * runs loadInvites, which queries OrganizationApi and hands the parsed list to InviteAdp. A
 * loading flag allows only one request at a time, and a type snapshot discards replies that arrive
 * after type has changed.
 */
package com.melnodex.model_teach.fragments

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseFragment
import com.valtarex.baseview.BaseNetModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.KLinearLayoutManager
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melnodex.model_teach.R
import com.melnodex.model_teach.adapters.InviteAdp
import com.melnodex.model_teach.models.InviteItemModel
import com.melnodex.model_teach.api.GsonParser
import com.melnodex.model_teach.organization.OrganizationApi
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.ToastUtils

class InviteFragment : BaseFragment() {
    /**
     * 根布局
     */
    lateinit var rootFl: RelativeLayout

    /**
     * refresh布局
     */
    private lateinit var refreshRoot: SmartRefreshLayout

    private lateinit var refreshContent: DuoRefreshContent

    private lateinit var adp: InviteAdp
    private lateinit var rv: RecyclerView
    private lateinit var klm: KLinearLayoutManager


    /**
     * Assigning a value starts an automatic refresh, and so a new load. refreshRoot is lateinit,
     * so assigning before initView has run throws. A value of 0 asks for invitations the user
     * applied for; any other value asks for those the user was invited to.
     */
    var type: Int = 0
        set(value) {
            Logger.info("当天" + value)
            field = value
            refreshRoot.autoRefresh()
        }

    /**
     * This flag is true while a request is outstanding. loadInvites returns at once while it is
     * set, and both callbacks clear it first.
     */
    private var loading = false

    /**
     * 创建当前页面View
     */
    override fun createContentView(): View {
        // Only the empty root is built here; initView adds the list and refresh views to it later.
        var ctx = baseActivity
        rootFl = RelativeLayout(ctx)
        var rootFLP = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        rootFl.setBackgroundColor(ThemeColors.colorBgLight)
        rootFl.layoutParams = rootFLP
        return rootFl
    }

    /**
     * 初始化
     */
    override fun initData() {

    }

    /**
     * 初始化View
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        var pu = ParamsUtil.getLazyInstance()
        var cru = CreateViewUtil.getInstance()
        // The map is left empty, so setRelativeRulesOnly gets no position rules and refreshRoot is
        // only sized to match its parent.
        val rvP = HashMap<Int, Int>()
        run {
            rv = RecyclerView(baseActivity)
            val rvLp = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            rv.layoutParams = rvLp

            klm = KLinearLayoutManager(
                getContext(),
                RecyclerView.VERTICAL,
                false
            )
            rv.layoutManager = klm
            adp = InviteAdp(baseActivity)
            rv.adapter = adp
            rv.addItemDecoration(object : RecyclerView.ItemDecoration() {

                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Only the item at adapter position 0 gets a top gap, 30 converted through
                    // getHeightPx; every other item gets no offset.
                    outRect.set(0, if (parent.getChildAdapterPosition(view) == 0) pu.getHeightPx(30f) else 0, 0, 0)
                }
            })
        }

        refreshContent = cru.createRefreshContent(baseActivity, rv)
        refreshContent.id = refreshContent.hashCode()
        refreshContent.setNoDataTextOne(baseActivity.getString(R.string.StatusView_MsgOne_Empty))
        refreshContent.setNoDataBackground(Color.WHITE)
        refreshContent.setNoDataTextOneColor(ThemeColors.colorTextGray)
        refreshContent.showContent()


        refreshRoot = cru.createRefreshLayout(baseActivity, refreshContent)
        refreshRoot.id = refreshRoot.hashCode()


        pu.setRelativeRulesOnly(refreshRoot, pu.getMatchParent(), pu.getMatchParent(), rvP)
        refreshRoot.setEnableRefresh(true)
        // Only pull-to-refresh is enabled; there is no load-more, and loadInvites fetches the
        // whole list in one request.
        refreshRoot.setEnableLoadMore(false)
        rootFl.addView(refreshRoot)

        refreshContent.showContent()
        refreshRoot.setOnRefreshListener { loadInvites() }
    }


    private fun loadInvites() {
        if (loading) {
            return
        } else {
            loading = true
        }
        // The callbacks compare against this snapshot. For example, type is 0 at the start and
        // becomes 1 before the reply arrives. The setter's own refresh was rejected because
        // loading was set. The stale reply is dropped, and loadInvites runs again for type 1.
        val reqType = type
        var path = HashMap<String, Any>()
        // type 0 queries by ApplyUserId and any other value by InvitedUserId, each with the
        // signed-in user's id.
        if (type == 0) {
            path.put("ApplyUserId", UserSession.getInstance().userId)
        } else {
            path.put("InvitedUserId", UserSession.getInstance().userId)
        }
        OrganizationApi.getInvitationList(
            type,
            path,
            { model ->

                loading = false
                if (reqType != type) {
                    loadInvites()
                    return@getInvitationList
                }
                if (model.code == 0) {
                    refreshRoot.finishRefresh()
                    var list = ArrayList<InviteItemModel>()
                    // data arrives as an untyped list, so it is written back to JSON and re-parsed
                    // with a TypeToken into InviteItemModel entries. A null or non-list payload
                    // leaves the list empty.
                    if (model.data != null && model.data is ArrayList<*>) {
                        Logger.info("数据检查 2")
                        var type =
                            object : TypeToken<ArrayList<InviteItemModel>>() {}
                        var gson = GsonParser(
                            type
                        )
                        var dataList = model.data as ArrayList<*>
                        var dataStr = Gson().toJson(dataList)
                        var invites = gson.parse(dataStr) as ArrayList<InviteItemModel>?
                        if (invites != null) {
                            list.addAll(invites)
                        }
                    }
                    // An empty result shows the no-data view, but the adapter still receives the
                    // empty list, so old rows are replaced.
                    if (list.isNotEmpty()) {
                        refreshContent.showContent()

                    } else {
                        refreshContent.showNoData()
                    }
                    // This is the fragment's type property, not the block-scoped TypeToken local;
                    // after the check above it equals reqType.
                    adp.setInviteData(list, type)
                } else {
                    // A nonzero code shows the no-data view. The server message is toasted only
                    // while the fragment is visible.
                    refreshRoot.finishRefresh()
                    refreshContent.showNoData()
                    if (isVisible) {
                        ToastUtils.show(model.message)
                    }
                }
            },
            { code, message ->
                loading = false
                if (reqType != type) {
                    loadInvites()
                    return@getInvitationList
                }
                refreshRoot.finishRefresh()
                refreshContent.showNoData()
                if (isVisible) {
                    ToastUtils.show(message)
                }
            }
        )
    }

    /**
     * fragment懒加载
     */
    override fun onLazyLoad() {

    }

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * While a request is running, this call does nothing because of the loading guard.
     */
    fun refreshInvites(data: Int) {
        loadInvites()
    }

}
