/*
 * Shows the teacher list for one selected mechanism inside a pull-to-refresh wrapper. initViews
 * builds a RecyclerView with SchoolTeacherAdapter, wraps it in a DuoRefreshLayout and adds it to
 * rl_root_ct_tch_fgmt. onMechanismSelected stores the mechanism id, and each refresh gesture calls
 * loadTeacherList, which sends that id to TeacherApi.getTeacherList. The response either fills the
 * adapter or switches the refresh layout to its no-data state, and the loading flag blocks a
 * second request while one is pending.
 */
package com.melnodex.model_main.mine

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.valtarex.api.RequestClient.FailCallback
import com.valtarex.api.RequestClient.SuccessCallback
import com.valtarex.baseview.BaseNetModel
import com.valtarex.baseview.BaseScanFragment
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.KLinearLayoutManager
import com.valtarex.views.SpacingItemDecoration
import com.valtarex.views.smartrefresh.DuoRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.melnodex.model_main.R
import com.melnodex.model_main.TeacherApi
import com.melnodex.model_main.adapter.SchoolTeacherAdapter
import com.melnodex.model_main.models.MCCCSTchItemModel
import com.melnodex.model_main.models.MainMechanismListItemModel
import com.melnodex.model_main.navigation.GsonParser
import com.google.gson.Gson
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.ToastUtil
import kotlinx.android.synthetic.main.contact_teacher_fgmt.*

class ContactTeacherFragment : BaseScanFragment() {
    lateinit var adp: SchoolTeacherAdapter
    lateinit var rv: RecyclerView
    lateinit var klm: KLinearLayoutManager
    private lateinit var refreshLayout: DuoRefreshLayout
    // Set just before a request is sent and cleared in both the success and the failure callback;
    // while it is true, loadTeacherList returns without sending anything.
    var loading = false
    // Written only by onMechanismSelected and read when the request is built, so a refresh uses
    // whichever id was stored last.
    private var mechanismId: String = ""

    override fun initParams() {
    }

    override fun getLayoutId(): Int {
        return R.layout.contact_teacher_fgmt
    }


    override fun initViews(view: View, savedInstanceState: Bundle?) {
        val lh = ParamsUtil.getInstanceLazy()
        val adapterAttach = HashMap<Any, Any>()
        rv = RecyclerView(hostActivity)
        val lprv = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        rv.layoutParams = lprv

        klm = KLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rv.layoutManager = klm
        adp = SchoolTeacherAdapter(hostActivity)
        rv.adapter = adp
        rv.addItemDecoration(SpacingItemDecoration(lh.scaleHeightInt(10f), 1))
        refreshLayout = DuoRefreshLayout(hostActivity)
        // The view is created in code rather than inflated, so its id is derived from its hash
        // code.
        refreshLayout.id = refreshLayout.hashCode()
        refreshLayout.setContentView(rv)
        refreshLayout.setNoDataTextOne("无任何老师")
        val mode = lh.modeLinear
        lh.applyLayout(
                mode, refreshLayout,
                lh.matchParent, lh.matchParent,
                lh.noMargin, lh.noMargin)
        // rl_root_ct_tch_fgmt belongs to the contact_teacher_fgmt layout returned by getLayoutId,
        // so this must run after that layout exists.
        rl_root_ct_tch_fgmt.addView(refreshLayout)
        refreshLayout.setRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadTeacherList()
            }

        })
    }

    override fun loadData() {

    }

    // When MechanismId is null, a toast is shown and both the stored id and the refresh state stay
    // unchanged. This method does not load the list; the next refresh gesture does.
    fun onMechanismSelected(m: MainMechanismListItemModel) {
        Logger.logInfo("教师页面正在加载 $m")
        if (m.MechanismId != null) mechanismId = m.MechanismId!!
        else {
            ToastUtil.show("缺少重要参数")
            return
        }
        // Resets the refresh layout's no-more-data state after the id changes.
        notifyChildrenHidden()
    }

    fun notifyChildrenHidden() {
        refreshLayout.resetNoMoreData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun loadTeacherList() {
        if (loading) return
        loading = true
        TeacherApi.getTeacherList(hashMapOf("mechanism_id" to mechanismId), object : SuccessCallback<BaseNetModel<*>?> {
            override fun responseSuccess(o: BaseNetModel<*>?) {
                onListResponse(o as BaseNetModel<*>)
            }

            // data must be an ArrayList. It is written back to JSON with Gson and parsed through
            // TeacherCSListTypeToken into MCCCSTchItemModel items. For example, code 0 with an
            // empty list leaves resultSet null and shows the no-data view. A non-zero code toasts
            // the server message and also ends in the no-data view.
            fun onListResponse(listEntry: BaseNetModel<*>) {
                loading = false
                var resultSet: ArrayList<MCCCSTchItemModel>? = null
                if (listEntry.code == 0) {
                    if (listEntry.data != null) {
                        if (listEntry.data is ArrayList<*>) {
                            val resultList = listEntry.data as ArrayList<*>
                            val gsonParser = GsonParser(TeacherCSListTypeToken())
                            val resultJson = Gson().toJson(resultList)
                            resultSet = gsonParser.parseJson(resultJson) as ArrayList<MCCCSTchItemModel>?
                            if (resultSet == null || resultSet.isEmpty()) {
                                resultSet = null
                            }
                        }
                    }
                } else {
                    ToastUtil.show("" + listEntry.message)
                }
                // Ends the refresh animation on every success path before choosing between content
                // and the no-data view.
                refreshLayout.finishAll()
                if (resultSet != null && !resultSet.isEmpty()) {
                    refreshLayout.showContent()
                    adp.setItems(resultSet, "")
                } else refreshLayout.showNoData()
            }

        }, object : FailCallback {
            // Does the same cleanup as the success path: clearing loading lets the next refresh
            // send again, and the no-data view replaces the list.
            override fun responseFail(failCode: Int, msg: String?) {
                loading = false
                Logger.logError("getClassList:$failCode  $msg")
                ToastUtil.show(msg.toString())
                refreshLayout.finishAll()
                refreshLayout.showNoData()
            }
        })
    }

    override fun createPlaceholderView(): View? {
        return null
    }


}
