/*
 * Shows one mechanism as a single expandable contact entry listing its schools, built from two
 * chained requests. A pull to refresh calls loadMechanismList, which stores the user's mechanism
 * list and, when it has entries, calls requestDetail. The detail response goes to
 * bindMechanismInfo, which takes the schools of the list entry whose MechanismId matches
 * mechanismId and hands one MCCConstactItemModel to the adapter. loadMechanism should run first so
 * that mechanismId is set. The loading flag is set before the list request and cleared where the
 * chain ends, so refreshes that overlap a running chain are dropped.
 */
package com.melnodex.model_main.mine

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import com.valtarex.UserInfoUtil
import com.valtarex.api.RequestClient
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
import com.melnodex.model_main.adapter.ContactAdapter
import com.melnodex.model_main.constants.MainConstants
import com.melnodex.model_main.models.MCCCSchoolItemModel
import com.melnodex.model_main.models.MCCConstactItemModel
import com.melnodex.model_main.models.MainMechanismItemSchoolModel
import com.melnodex.model_main.models.MainMechanismListItemModel
import com.melnodex.model_main.models.MainOrgDetailFirstModel
import com.melnodex.model_main.models.MainOrgDetailItemModel
import com.melnodex.model_main.models.MainOrgLeaderInfoModel
import com.melnodex.model_main.navigation.GsonParser
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtil
import kotlinx.android.synthetic.main.contact_contact_fgmt.*

class MechanismFragment : BaseScanFragment() {

    lateinit var recyclerView: RecyclerView
    lateinit var layoutManager: KLinearLayoutManager
    lateinit var adapter: ContactAdapter
    private lateinit var refreshLayout: DuoRefreshLayout // 下拉刷新控件
    private var loading: Boolean = false // 是否正在加载
    // Empty until loadMechanism sets it; it is sent as mechanism_id and used to pick which list
    // entry supplies the schools.
    private var mechanismId: String = ""
    private var pendingName: String = ""
    // Replaced only when a parsed list has at least one entry, so an empty or failed response
    // keeps the previous list.
    var mechanisms = ArrayList<MainMechanismListItemModel>()

    override fun getLayoutId() = R.layout.contact_contact_fgmt

    override fun initParams() {

    }

    override fun createPlaceholderView(): View? {
        return null
    }

    // Builds the list and refresh views in code and adds them to rl_root_ct_contact_fgmt; the
    // refresh listener is the only path here that starts loading.
    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        val paramsUtil = ParamsUtil.getInstance()
        val mapParams = HashMap<String, Int>()

        recyclerView = RecyclerView(hostActivity)
        val recyclerParams = RelativeLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)
        recyclerView.layoutParams = recyclerParams
        layoutManager = KLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) //创建布局管理
        recyclerView.layoutManager = layoutManager //设置布局管理器
        adapter = ContactAdapter(hostActivity)
        recyclerView.adapter = adapter

        recyclerView.addItemDecoration(SpacingItemDecoration(paramsUtil.scaleHeightInt(20f), 1))
        refreshLayout = DuoRefreshLayout(hostActivity)
        // Gives the refresh layout a view id derived from its hash code.
        refreshLayout.id = refreshLayout.hashCode() // 设置ID resId
        refreshLayout.setContentView(recyclerView)
        refreshLayout.setNoDataTextOne("无任何机构")
        val linear = paramsUtil.modeLinear
        paramsUtil.applyLayout(linear, refreshLayout, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.noMargin, paramsUtil.noMargin)
        rl_root_ct_contact_fgmt.addView(refreshLayout)

        // 设置刷新回调
        refreshLayout.setRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadMechanismList()
            }
        })
    }

    override fun loadData() {

    }

    // Only records the id and resets the refresh state; no request starts until the next refresh
    // calls loadMechanismList.
    fun loadMechanism(m: MainMechanismListItemModel) {
        Logger.logInfo("组织架构页面正在加载")
        if (m.MechanismId != null) {
            mechanismId = m.MechanismId!!
            notifyChildrenHidden()
        } else {
            ToastUtil.showToast("缺少重要参数")
        }
    }

    fun notifyChildrenHidden() {
        refreshLayout.resetNoMoreData()
    }

    // Runs only from loadMechanismList after the list is stored, while loading is still true.
    private fun requestDetail() {
        val userInfo = UserInfoUtil.getInstance()
        val params: Map<String, String> = mapOf("mechanism_id" to mechanismId, "user_id" to userInfo.userId)
        TeacherApi.getMechanismDetail(params, RequestClient.SuccessCallback {
            response ->
            val orgDetailModel: BaseNetModel<*> = response!!
            run {
                // Starts from a fresh model, so a non-zero code, non-map data or a parse exception
                // still reaches bindMechanismInfo, and its _id check decides what is shown.
                var tempInfoModel: MainOrgDetailItemModel? = MainOrgDetailItemModel()
                // Stays an empty model when the response has no leader info, so the leader fields
                // copied later come from that empty model.
                var tempLeaderModel: MainOrgLeaderInfoModel = MainOrgLeaderInfoModel()
                try {
                    if (orgDetailModel.code == 0) {
                        val dataObj = orgDetailModel.data
                        val detailObj: MainOrgDetailFirstModel?
                        if (dataObj is LinkedTreeMap<*, *>) {
                            // Re-serializes the generic map that Gson produced and parses it again
                            // into the typed model.
                            detailObj = GsonParser<MainOrgDetailFirstModel>(MainOrgDetailFirstModel::class.java).parseJson(Gson().toJson(dataObj))
                            if (detailObj != null && detailObj.mechanism_info != null) {
                                tempInfoModel = detailObj.mechanism_info!!
                                if (detailObj.mechanism_leader_user_info != null) {
                                    tempLeaderModel = detailObj.mechanism_leader_user_info!!
                                }
                            } else {
                                ToastUtil.showToast("数据异常")
                            }
                        }
                    } else {
                        // 当前请求result非成功
                        ToastUtil.showErrorMessage(orgDetailModel.message)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (tempInfoModel != null) {
                    bindMechanismInfo(tempInfoModel, tempLeaderModel)
                } else {
                    setLoading(false)
                }
            }
        }, RequestClient.FailCallback { code, message ->
            run {
                setLoading(false)
                ToastUtil.showFailMessage(message)
            }
        })
    }

    // Clears loading on both exits, which ends the chain started by loadMechanismList.
    fun bindMechanismInfo(orgDetailInfo: MainOrgDetailItemModel?, leaderInfo: MainOrgLeaderInfoModel) {
        if (orgDetailInfo == null || TextUtils.isEmpty(orgDetailInfo._id)) {
            loading = false
            ToastUtil.showToast("无法获取到到机构信息")
            return
        }
        var children = ArrayList<MainMechanismItemSchoolModel>()
        if (mechanisms.isNotEmpty()) {
            // Has no break, so if several entries share the same MechanismId, the schools of the
            // last one are used.
            for (i in mechanisms.indices) {
                val singleMechanism = mechanisms[i]
                if (singleMechanism != null && CommonUtils.isEqualOrBothEmpty(mechanismId, singleMechanism.MechanismId) && singleMechanism.Schools != null) {
                    children = singleMechanism.Schools!!
                }
            }
        }
        val curM = ArrayList<MCCConstactItemModel>()
        val newCurM = MCCConstactItemModel()
        newCurM.id = orgDetailInfo._id
        newCurM.isOpen = false
        newCurM.schoolAreaName = orgDetailInfo.name
        newCurM.leaderHead = leaderInfo.headerimage
        newCurM.leaderName = leaderInfo.name
        newCurM.leaderId = leaderInfo.id
        // One top-level entry per bind: curM always holds exactly this item.
        newCurM.leaderInfo = "机构负责人"

        val childrenCampus = ArrayList<MCCCSchoolItemModel>()
        val count = children.size
        var openIndex = -1
        for (i in 0 until count) {
            val singleSchool = children[i]
            val newSchool = MCCCSchoolItemModel()
            newSchool.id = singleSchool.SchoolId
            newSchool.name = singleSchool.Name
            newSchool.roleId = singleSchool.RoleId
            newSchool.isOpen = false
            // While mainFlag is set, the school matching the user's own school starts expanded.
            // For example, with five schools and the user's school at index 3, that row opens and
            // openIndex becomes 3.
            if (MainConstants.mainFlag && CommonUtils.isEqualOrBothEmpty(singleSchool.SchoolId, UserInfoUtil.getInstance().userSchoolId)) {
                newSchool.isOpen = true
                openIndex = i
            }
            newSchool.tchInfo = "教师"
            newSchool.tchIsOpen = false
            newSchool.classInfo = "班级"
            newSchool.classIsOpen = false
            // 记录刷新状态
            newSchool.tchIsLoad = 0
            newSchool.classIsLoad = 0
            childrenCampus.add(newSchool)
        }

        newCurM.schoolList = childrenCampus
        // For three schools this reads "共 3 个校区".
        newCurM.schoolInfo = "共 " + childrenCampus.size + " 个校区"
        curM.add(newCurM)

        // 开始指定运行了，对其设置回false
        adapter.setItems(curM)
        // mainFlag is consumed after one bind, so auto-expand and scroll happen once. Only an
        // openIndex of 2 or more scrolls, so the opened school at index 0 or 1 gets no scroll.
        if (MainConstants.mainFlag) {
            MainConstants.mainFlag = false
            if (openIndex >= 2) {
                scrollToItem(openIndex)
            }
        }
        loading = false
    }

    // Scrolls by an estimated pixel offset rather than to an adapter position. It adds a scaled
    // header height of 226 to 124 per school row, so position 3 gives 226 + 372 = 598 scaled
    // units.
    fun scrollToItem(position: Int) {
        val paramsUtil = ParamsUtil.getInstance()
        val fixHeight = paramsUtil.scaleHeightInt(226f)
        val itemHeight = paramsUtil.scaleHeightInt(124f)
        val resultHeight = fixHeight + itemHeight * position
        // Waits 200 ms after setItems before scrolling, so the scroll runs after the new items
        // have been posted to the list.
        recyclerView.postDelayed({
            Logger.logInfo("移动中" + resultHeight)
            recyclerView.scrollBy(0, resultHeight)
        }, 200L)
    }

    fun setLoading(isLoading: Boolean) {
        loading = isLoading
    }


    // Returns at once while a previous chain is running; that check is the only guard against
    // duplicate requests.
    fun loadMechanismList() {
        if (loading) {
            return
        }
        loading = true
        // Uses the key userId, while requestDetail uses user_id.
        val params: Map<String, String> = mapOf("userId" to UserInfoUtil.getInstance().userId)
        TeacherApi.getMechanismList(params, RequestClient.SuccessCallback { response ->
            run {
                val orgListModel: BaseNetModel<*> = response!!
                try {
                    if (orgListModel.code == 0) {
                        val dataObject = orgListModel.data
                        if (dataObject is ArrayList<*>) {
                            // Converts the untyped list that Gson produced into typed items
                            // through a TypeToken, round-tripping through JSON.
                            val tempOrgItems = GsonParser<ArrayList<MainMechanismListItemModel>>(object : TypeToken<ArrayList<MainMechanismListItemModel>>() {})
                                    .parseJson(Gson().toJson(dataObject))
                            if (tempOrgItems.size > 0) {
                                // Cast back to ArrayList so it can replace the mechanisms field.
                                mechanisms = tempOrgItems as ArrayList<MainMechanismListItemModel>
                            }
                        }
                    } else {
                        // 当前请求result非成功
                        ToastUtil.showErrorMessage(orgListModel.message)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Checks the stored list, not just this response, so an empty reply after an
                // earlier success still asks for details.
                if (mechanisms.isNotEmpty()) {
                    // loading stays true here; requestDetail's callbacks and bindMechanismInfo
                    // clear it later.
                    requestDetail()
                    // The refresh indicator stops and content shows before the detail response
                    // arrives.
                    refreshLayout.finishAll()
                    refreshLayout.showContent()
                } else {
                    // With no mechanisms there is no detail request, so the flag is cleared here
                    // and the no-data view is shown.
                    setLoading(false)
                    refreshLayout.finishAll()
                    refreshLayout.showNoData()
                }
            }
        }, RequestClient.FailCallback { code, message ->
            setLoading(false)
            refreshLayout.finishAll()
            refreshLayout.showNoData()
            ToastUtil.showFailMessage(message)
        })
    }

}
