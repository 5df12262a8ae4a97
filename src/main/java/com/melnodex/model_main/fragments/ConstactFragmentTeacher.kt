/*
 * Builds a teacher list screen in code: createContentView creates the root relative layout, and
 * initView puts a vertical list with spaced items inside a pull-to-refresh container and adds that
 * container to the root. Pulling to refresh calls loadTeachers, which requests the teachers of the
 * stored mechanism id, turns the returned data into typed items, and either gives them to the
 * adapter or shows the empty state. selectMechanism stores the id that later loads send. initView
 * uses rootFragV, which only createContentView assigns, so createContentView must have run first.
 */
package com.melnodex.model_main.fragments

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.baseview.BaseFragment
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.ChatDetailItemDecoration
import com.valtarex.views.KLinearLayoutManager
import com.valtarex.views.smartrefresh.DuoRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout as RefreshEvent
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.melnodex.model_main.MainTeachApi
import com.melnodex.model_main.adapter.FragConstactTchAdp
import com.melnodex.model_main.common.GsonParser
import com.melnodex.model_main.models.MCCCSTchItemModel
import com.melnodex.model_main.models.MainMechanismListItemModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.ToastUtil

class ConstactFragmentTeacher : BaseFragment() {
    private lateinit var rootFragV: RelativeLayout
    lateinit var rv: RecyclerView
    lateinit var klm: KLinearLayoutManager
    lateinit var adp: FragConstactTchAdp
    private lateinit var refreshLayout: DuoRefreshLayout
    /**
     * Stops loadTeachers from starting overlapping requests; it is set when a request starts and
     * cleared in both the success and the error callback.
     */
    var loading = false

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initData() {

    }


    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        val pu = ParamsUtil.getLazyInstance()
        val pa:HashMap<String, Any> = hashMapOf()
        rv = RecyclerView(hostActivity())
        var rp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rv.layoutParams = rp
        klm = KLinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        rv!!.layoutManager = klm
        adp = FragConstactTchAdp(hostActivity())
        rv!!.adapter = adp
        //添加分割线
        rv!!.addItemDecoration(ChatDetailItemDecoration(pu.getHeightPx(10f),LinearLayoutManager.VERTICAL))


        refreshLayout = DuoRefreshLayout(hostActivity())
        refreshLayout.setId(refreshLayout.hashCode())
        refreshLayout.setContentView(rv)
        refreshLayout.setNoDataTextOne("无任何老师")


        var tlp = pu.getTypeLinear()
        pu.applyDefaultLayoutParams(tlp, refreshLayout, pu.getMatchParent(), pu.getMatchParent(), pu.getUndefinedValue(), pu.getUndefinedValue())
        rootFragV.addView(refreshLayout)
        refreshLayout.setRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshEvent) {
                loadTeachers()

            }

        });
    }

    override fun createContentView(): View {
        rootFragV = CreateViewUtil.getLazyInstance().createRelativeLayout(hostActivity())
        rootFragV.setId(rootFragV.hashCode()) // 给根布局设置id
        return rootFragV
    }

    /**
     * Stays empty until selectMechanism receives a non-null id; loadTeachers sends whatever value
     * it holds at that moment.
     */
    private var mechanismId = ""

    /**
     * 获取老师列表
     */
    private fun loadTeachers() {
        if (loading) return
        loading = true
        val params = mapOf("mechanism_id" to mechanismId)
        MainTeachApi.fetchTeacherList(params, { model ->
            loading = false
            var finalList: ArrayList<MCCCSTchItemModel>? = null
            if (model.code == 0) {
                val list = model.data
                //GsonParser解析带泛型的字段类
                if (list != null && list is ArrayList<*>) {
                    // model.data arrives untyped, so it is written back to JSON and parsed again
                    // with a TypeToken to get a list of MCCCSTchItemModel; an empty parse result
                    // is treated the same as no data.
                    finalList = GsonParser<ArrayList<MCCCSTchItemModel>>(object : TypeToken<ArrayList<MCCCSTchItemModel>?>() {})
                        .parseJson(Gson().toJson(list))
                    if (finalList.isNullOrEmpty()) {
                        finalList = null
                    }
                }
            } else {
                // With a non-zero code the server message is shown and finalList stays null, so
                // the empty state is shown below.
                ToastUtil.show("" + model.message)
            }
            refreshLayout.autoRefresh()
            // Content is shown only for a non-empty list; a non-zero code, data that is not a
            // list, or an empty parse all lead to showNoData.
            if (!finalList.isNullOrEmpty()) {
                refreshLayout.showContent()
                adp.setData(finalList, "")
            } else {
                refreshLayout.showNoData()
            }
        }, { code, msg ->
            loading = false
            // A failed request ends in the same empty state as a bad response.
            Logger.debug("getClassList:$code  $msg")
            ToastUtil.show("" + msg)
            refreshLayout.autoRefresh()
            refreshLayout.showNoData()
        })
    }

    /**
     * 机构选择改变
     */
    fun selectMechanism(m: MainMechanismListItemModel) {
        Logger.info("教师页面正在加载 " + m)
        // A null MechanismId keeps the previous id and starts no refresh.
        if(m.MechanismId != null) {
            mechanismId = m.MechanismId!!
            startRefresh()
        } else {
            ToastUtil.show("缺少重要参数")
        }
    }

    fun finishRefresh() {
    }


    fun startRefresh() {
        refreshLayout.resetNoMoreData()
    }
}
