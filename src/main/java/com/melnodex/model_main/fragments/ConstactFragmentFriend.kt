/*
 * Shows the current user's friend list in a pull-to-refresh RecyclerView built in code. Pulling
 * the refresh layout calls loadFriends, which sends the user id to MainTeachApi.fetchFriendList.
 * The success or error callback then clears the loading flag and switches the layout between the
 * list and the no-data view. Within this class, the refresh listener is the only caller of
 * loadFriends, and selecting an organization only resets the layout's no-more-data state.
 */
package com.melnodex.model_main.fragments

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.UserSession
import com.valtarex.baseview.BaseFragment
import com.valtarex.baseview.BaseNetModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.ChatDetailItemDecoration
import com.valtarex.views.KLinearLayoutManager
import com.valtarex.views.smartrefresh.DuoRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout as RefreshEvent
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.melnodex.model_main.MainTeachApi
import com.melnodex.model_main.adapter.FragConstactFriendAdp
import com.melnodex.model_main.common.GsonParser
import com.melnodex.model_main.models.ConstactFriendModel
import com.melnodex.model_main.models.MainMechanismListItemModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.ToastUtils

/**
 * 通讯录 ->  好友子页面
 */
class ConstactFragmentFriend : BaseFragment() {
    private lateinit var rootFragV: RelativeLayout
    /**
     * =====页面控件
     */
    //（适配器）
    lateinit var adp: FragConstactFriendAdp
    //（列表容器）
    lateinit var rv: RecyclerView
    //（布局管理器）
    lateinit var klm: KLinearLayoutManager
    //(下拉刷新，上拉加载)
    private lateinit var refreshLayout: DuoRefreshLayout
    //是否正在加载
    var loading = false


    /**
     * 查询好友关系
     */
    private fun loadFriends() {
        // Ignores pulls while a request is in flight; both callbacks clear the flag as their first
        // step, so a parse failure later in the success path does not leave it set.
        if (loading == true) return

        loading = true
        val params = mapOf("UserId" to UserSession.getInstance().getUserId())
        //请求接口
        MainTeachApi.fetchFriendList(
            params,
            { onSuccess -> handleFriendsResult(onSuccess) }
        ) { code, msg -> handleFriendsError(code, msg) }
    }

    private fun handleFriendsResult(model: BaseNetModel<*>) {
        loading = false //加载结束
        var friendModels = ArrayList<ConstactFriendModel>()

        if (model.code == 0) {
            // A non-ArrayList payload or an empty parsed list leaves friendModels empty, which
            // leads to the no-data view below.
            if (model.data != null && model.data is ArrayList<*>) {
                val listmeta = model.data as ArrayList<*>
                val listmodels = GsonParser<ArrayList<ConstactFriendModel>>(
                    object : TypeToken<ArrayList<ConstactFriendModel>>() {}
                ).parseJson(Gson().toJson(listmeta))

                //组成数据
                if (listmodels != null && !listmodels.isEmpty()) {
                    friendModels = listmodels
                }
            }
        } else {
            // On an error code, the server message is toasted and the no-data view follows, since
            // friendModels stays empty.
            ToastUtils.show("" + model.message)
        }

        refreshLayout.autoRefresh()
        //有数据时显示列表
        if (friendModels != null && !friendModels.isEmpty()) {
            refreshLayout.showContent()
            adp.setData(friendModels)
        } else {
            refreshLayout.showNoData()
        }
    }

    /**
     * The request failed: release the flag, log the code and message, and show the no-data view
     * without touching the adapter.
     */
    private fun handleFriendsError(code: Int, msg: String) {
        loading = false
        Logger.debug("getFiendsList:$code  $msg")
        ToastUtils.show(msg)
        refreshLayout.autoRefresh()
        refreshLayout.showNoData()
    }

    /**
     * 重置刷新
     */
    fun refresh() {
        refreshLayout.resetNoMoreData()
    }

    /**
     * 选择组织机构显示不一样
     */
    fun onMechanismSelected(m: MainMechanismListItemModel) {
        Logger.info("好友页面正在加载")
        refresh()
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun createContentView(): View {
        rootFragV = CreateViewUtil.getInstance().createRelativeLayout(hostActivity())
        rootFragV.id = rootFragV.hashCode()
        return rootFragV
    }

    /**
     * Same structure as the address-book page but with a 10-unit divider; the refresh listener
     * registered at the end is the only caller of loadFriends.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        val paramsUtil = ParamsUtil.getLazyInstance()
        //==容器公共参数定位
        val containerPosition : HashMap<String, Any> = HashMap()
        //==
        //添加列表
        rv = RecyclerView(hostActivity())
        val recyclerView_layParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rv!!.setLayoutParams(recyclerView_layParams)
        //竖向滚动
        klm = KLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rv!!.setLayoutManager(klm)
        //添加适配器
        adp = FragConstactFriendAdp(hostActivity())
        rv!!.setAdapter(adp)
        //==分割线设置
        //第一个参数为 分割高度  第二个参数为 方向
        val itemDecoration = ChatDetailItemDecoration(
            paramsUtil.getHeightPx(10f), LinearLayout.VERTICAL
        )
        //第一个参数必须是px
        rv!!.addItemDecoration(itemDecoration)
        //==
        //创建可刷新控件
        refreshLayout = DuoRefreshLayout(hostActivity())
        refreshLayout!!.id = refreshLayout!!.hashCode()
        //添加到刷新控件容器
        refreshLayout!!.setContentView(rv)
        refreshLayout!!.setNoDataTextOne("还没有邀请好友")
        //添加到层级中
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            refreshLayout,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        rootFragV.addView(refreshLayout)
        //添加刷新控件监听器
        refreshLayout!!.setRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshEvent) {
                loadFriends()
            }
        })
    }
    fun releaseView() {

    }
    fun release() {

    }
}
