/*
 * Builds, in code, a RecyclerView inside a DuoRefreshLayout and fills it from
 * MainTeachApi.fetchGroupList. A refresh runs loadGroupData. It sends the session user id and the
 * stored mechanismId, turns the reply into MCCTchItemModel items, and either gives them to the
 * adapter or shows the no-data state. selectMechanism only stores the id for later requests and
 * loads nothing itself. It touches refreshLayout, so it must run after initView. The loading flag
 * is the one piece of state that a request and its callbacks share.
 */
package com.melnodex.model_main.fragments

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.UserSession
import com.valtarex.baseview.BaseFragment
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.KLinearLayoutManager
import com.valtarex.views.smartrefresh.DuoRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.melnodex.model_main.MainTeachApi
import com.melnodex.model_main.adapter.FragConstactGroupAdp
import com.melnodex.model_main.common.GsonParser
import com.melnodex.model_main.models.MCCTchItemModel
import com.melnodex.model_main.models.MainMechanismListItemModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.ToastUtil
import java.util.HashMap

class ConstactFragmentGroup : BaseFragment() {
    private lateinit var rootFragV: RelativeLayout
    private lateinit var refreshLayout: DuoRefreshLayout
    lateinit var rv: RecyclerView
    lateinit var klm: KLinearLayoutManager
    lateinit var adp: FragConstactGroupAdp

    //是否正在加载
    private var loading = false

    //网络请求参数
    private var mechanismId = ""

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * The root is a RelativeLayout made in code, with its own hash code as its id; initView later
     * adds the refresh layout into it.
     */
    override fun createContentView(): View? {
        rootFragV = CreateViewUtil.getInstance().createRelativeLayout(hostActivity())
        rootFragV.setId(rootFragV.hashCode())
        return rootFragV
    }

    /**
     * The list, its layout manager and its adapter are set up before rv is handed to the refresh
     * layout. The refresh listener is attached last, so the only shown path into loadGroupData
     * opens once rv, adp and refreshLayout all exist.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        val c = ParamsUtil.getLazyInstance()
        //--------------------------------开始创建视图--------------------------------------
        val childParams = HashMap<String, Any>()
        rv = RecyclerView(hostActivity())
        val params =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rv.setLayoutParams(params)
        klm = KLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rv.setLayoutManager(klm)
        adp = FragConstactGroupAdp(hostActivity())
        rv.setAdapter(adp)

        refreshLayout = DuoRefreshLayout(hostActivity())
        refreshLayout.setId(refreshLayout.hashCode())
        refreshLayout.setContentView(rv)
        refreshLayout.setNoDataTextOne("无任何群组")

        c.applyDefaultLayoutParams(c.getTypeLinear(), refreshLayout, c.getMatchParent(), c.getMatchParent(), c.getUndefinedValue(), c.getUndefinedValue());
        rootFragV.addView(refreshLayout)

        refreshLayout.setRefreshListener(OnRefreshListener { loadGroupData() })
    }

    private fun loadGroupData() {
        // A second refresh is dropped while a request is in flight. The success callback and the
        // failure callback both clear the flag, so either kind of reply allows the next load.
        if (loading) return
        loading = true
        val map = mutableMapOf<String, Any>()
        //通用
        map["TeacherId"] = UserSession.getInstance().userId
        //各接口专有字段
        map["MechanismId"] = mechanismId
        MainTeachApi.fetchGroupList(map,
            {
                loading = false
                var data: ArrayList<MCCTchItemModel>?
                if (it.code == 0) {
                    // Only a non-null ArrayList is accepted as the payload; any other shape counts
                    // as no data.
                    if (it.data == null || it.data !is ArrayList<*>) {
                        data = null
                    } else {
                        // it.data is untyped, so it is written back to JSON and parsed again with
                        // a TypeToken to get MCCTchItemModel objects. An empty result is folded
                        // into null so that the single check below decides the screen state.
                        data = GsonParser<ArrayList<MCCTchItemModel>>(object : TypeToken<ArrayList<MCCTchItemModel>>(){}).parseJson(
                            Gson().toJson(it.data!!)
                        )
                        if (data == null || data!!.isEmpty()) data = null
                    }
                } else {
                    ToastUtil.show("${it.message}")
                    data = null
                }
                refreshLayout.autoRefresh()
                // Example: code 0 with an empty list, a non-zero code, or a payload that is not a
                // list all end in showNoData; only a non-empty parsed list reaches the adapter.
                if (data != null && !data!!.isEmpty()) {
                    refreshLayout.showContent()
                    adp!!.setData(data!!)
                } else {
                    refreshLayout.showNoData()
                }
            },
            { code, msg ->
                loading = false
                Logger.d("loadGroupData:$code  $msg")
                ToastUtil.show("$msg")
                refreshLayout.autoRefresh()
                refreshLayout.showNoData()
            })
    }

    /**
     * 选中机构之后
     */
    fun selectMechanism(m: MainMechanismListItemModel){
        Logger.log("教师页面正在加载 $m")
        // A null id only raises a toast and keeps whatever mechanismId was stored before.
        if (m.MechanismId != null) {
            this.mechanismId = m.MechanismId!!
            refreshLayout.resetNoMoreData()
        } else {
            ToastUtil.show("缺少重要参数")
        }
    }

    fun onFragmentPause() {

    }

    fun onFragmentDestroy() {

    }
}
