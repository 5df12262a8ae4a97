/*
 * Shows the current user's organization as one address-book entry with its campus list, inside a
 * pull-to-refresh list built entirely in code. A pull on the refresh layout calls loadList, which
 * fetches the user's organizations into orgList. requestDetail then fetches the selected
 * organization's detail, and showMechanism merges that detail with the campuses found in orgList
 * into a single adapter item. The loading flag is held from loadList until one of the terminal
 * callbacks clears it, so overlapping pulls are ignored. selectMechanism must set mechanismId
 * before a refresh, or the detail request and the campus lookup will not target that organization.
 */
package com.melnodex.model_main.fragments

import android.os.Bundle
import android.text.TextUtils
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
import com.melnodex.model_main.adapter.FragConstactConstactAdp
import com.melnodex.model_main.common.GsonParser
import com.melnodex.model_main.constant.MainConstants
import com.melnodex.model_main.models.MCCCSchoolItemModel
import com.melnodex.model_main.models.MCCConstactItemModel
import com.melnodex.model_main.models.MainMechanismItemSchoolModel
import com.melnodex.model_main.models.MainMechanismListItemModel
import com.melnodex.model_main.models.MainOrgDetailFirstModel
import com.melnodex.model_main.models.MainOrgDetailItemModel
import com.melnodex.model_main.models.MainOrgLeaderInfoModel
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import kotlin.jvm.internal.Ref

/**
 * 通讯录-通讯录子页面
 */
class ConstactFragmentConstact : BaseFragment() {
    private lateinit var rootFragV: RelativeLayout
    /**
     * =====页面控件
     */
    //（适配器）
    lateinit var adp: FragConstactConstactAdp
    //（列表容器）
    lateinit var rv: RecyclerView
    //（布局管理器）
    lateinit var klm: KLinearLayoutManager
    //(下拉刷新，上拉加载)
    private lateinit var refreshLayout: DuoRefreshLayout

    //（仅仅代表加载中，不代表数据加载完毕）
    var loading = false
    //================

    /**
     * 组织机构id
     */
    private var mechanismId = ""

    /**
     * 标识上次的机构id
     */
    private var lastKey: String = ""

    /**
     * =====我的机构列表，用来切换显示或者隐藏多个校区列表的
     */
    var orgList  = ArrayList<MainMechanismListItemModel>()
    //我的机构列表成功的回调
    private fun handleListResult(model: BaseNetModel<*>) {
        try {
            if (model.code == 0)
            {
                // Only an ArrayList payload is parsed; it is serialized back to JSON and re-read
                // through GsonParser so the loosely typed Gson maps become
                // MainMechanismListItemModel objects.
                if (model.data != null && model.data is ArrayList<*>) {
                    //缓存机构列表
                    val listmeta = model.data as ArrayList<*>
                    val orgodels = GsonParser<ArrayList<MainMechanismListItemModel>>(
                        object : TypeToken<ArrayList<MainMechanismListItemModel>>() {}
                    ).parseJson(Gson().toJson(listmeta))
                    if (orgodels.size > 0) {
                        // orgList is replaced only by a non-empty result, so an empty or failed
                        // response keeps the list from the previous load, and the branch below
                        // still requests detail.
                        orgList = orgodels
                    }
                }
            } else {
                ToastUtils.show(model.message)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Runs after success, an error code and a parse exception alike. With a non-empty list,
        // loading stays true here and is cleared later by the detail callbacks or by
        // showMechanism.
        if (orgList.isNotEmpty()){//机构列表不为空，需要加载机构详情
            requestDetail()//网络请求取详情
            refreshLayout.autoRefresh()
            refreshLayout.showContent()
        }else{
            //为空，不加载任何东西，等下一次切换机构的时候来处理
            loading = false
            // With no organizations the load ends here: loading was cleared just above, and the
            // no-data text set in initView is shown.
            refreshLayout.autoRefresh()//加载刷新状态
            refreshLayout.showNoData()
        }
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
     * Builds a vertical RecyclerView with a 20-unit divider, wraps it in DuoRefreshLayout and
     * attaches it to the root; the refresh listener registered at the end is what calls loadList
     * from the UI.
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
        adp = FragConstactConstactAdp(hostActivity())
        rv!!.setAdapter(adp)
        //==分割线设置
        //第一个参数为 分割高度  第二个参数为 方向
        val itemDecoration = ChatDetailItemDecoration(
            paramsUtil.getHeightPx(20f), LinearLayout.VERTICAL
        )
        //第一个参数必须是px
        rv!!.addItemDecoration(itemDecoration)
        //==
        //创建可刷新控件
        refreshLayout = DuoRefreshLayout(hostActivity())
        refreshLayout!!.id = refreshLayout!!.hashCode()
        //添加到刷新控件容器
        refreshLayout!!.setContentView(rv)
        refreshLayout!!.setNoDataTextOne("无任何机构")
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
                loadList()
            }
        })

    }

    //机构列表的网络请求方法
    fun loadList(){
        // Drops the call while a list or detail request is still in flight; the callbacks below
        // show where the flag is cleared.
        if (loading == true) return

        loading = true
        val params = mapOf("userId" to UserSession.getInstance().getUserId())
        //请求接口
        MainTeachApi.fetchMyMechanisms(
            params,
            { onSuccess -> handleListResult(onSuccess) }
        ) { code, msg -> handleListError(code, msg) }
    }

    //机构列表的网络请求失败回调方法
    private fun handleListError(code: Int, msg: String) {
        // The list request failed: release the flag and show the no-data view; orgList keeps
        // whatever an earlier load stored.
        loading = false
        refreshLayout.autoRefresh()
        refreshLayout.showNoData()
        ToastUtils.show(msg)
    }

    //网络请求机构详情方法
    private fun requestDetail() {
        val session = UserSession.getInstance()
        // mechanismId holds whatever selectMechanism last set; before any selection, the initial
        // value is sent.
        val params = mapOf("mechanism_id" to mechanismId, "user_id" to session.getUserId())
        //请求接口
        MainTeachApi.fetchMechanismDetail(
            params,
            { onSuccess -> handleDetailResult(onSuccess) }
        ) { code, msg -> handleDetailError(code, msg) }
    }


    //请求机构详情接口成功的回调
    private fun handleDetailResult(model: BaseNetModel<*>) {
        // These defaults are used when the code is non-zero, the payload is not a map, or parsing
        // throws; in those cases they reach showMechanism unchanged, which then decides from the
        // model's _id whether to render.
        var orgModel = MainOrgDetailItemModel()
        var leaderModel = MainOrgLeaderInfoModel()
        try {
            if (model.code != 0) {
                ToastUtils.show(model.message)
            } else {
                if (model.data is LinkedTreeMap<*, *>) {
                    val listmeta = model.data as LinkedTreeMap<*, *>
                    //处理返回属性
                    val orgodel = GsonParser(MainOrgDetailFirstModel::class.java)
                        .parseJson(Gson().toJson(listmeta))
                    // A detail without mechanism_info is treated as bad data; a missing leader
                    // alone just leaves the default leader model in place.
                    if (orgodel != null && orgodel!!.mechanism_info != null) {
                        orgModel = orgodel!!.mechanism_info!!
                        if (orgodel!!.mechanism_leader_user_info != null) {
                            leaderModel = orgodel!!.mechanism_leader_user_info!!
                        }
                    } else {
                        ToastUtils.show("数据异常")
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        //不为空的时候显示校区列表
        if (orgModel != null) {
            showMechanism(orgModel, leaderModel)
        } else {
            loading = false
        }
    }

    //请求机构详情接口失败的回调
    private fun handleDetailError(code: Int, msg: String) {
        loading = false
        ToastUtils.show(msg)
    }

    /**
     * 移动
     */
    private fun scrollToOffset(y: Ref.IntRef) {
        //滑动到指定位置
        Logger.info("移动中" + y.element)
        // scrollBy is relative to the current scroll position, so the computed offset lands on the
        // campus only when the list starts at the top.
        rv.scrollBy(0, y.element)
    }

    /**
     * 重置刷新
     */
    fun autoRefresh() {
        // Only resets the no-more-data state of the refresh layout; the list is reloaded through
        // the refresh listener's call to loadList.
        refreshLayout.resetNoMoreData()
    }

    /**
     * 选择机构
     */
    fun selectMechanism(m: MainMechanismListItemModel) {
        Logger.info("组织架构页面正在加载")
        // Without an id, the toast is shown and mechanismId keeps its previous value.
        if (m.MechanismId != null){
            mechanismId = m.MechanismId!!
            autoRefresh()//重置刷新
        }else{
            //少重要属性
            ToastUtils.show("缺少重要参数")
        }
    }

    /**
     * 滚动到校区
     */
    fun scrollToSchool(position: Int) {
        val paramsUtil = ParamsUtil.getLazyInstance()
        // Offset = header height + one item height per preceding campus, each converted by
        // getHeightPx; for example, position 3 gives getHeightPx(226) + 3 × getHeightPx(124).
        val headLossHight = paramsUtil.getHeightPx(226f)
        val itemHeightTotal = paramsUtil.getHeightPx(124f)

        //偏移位置
        val yValue = Ref.IntRef()
        //赋值
        yValue.element = headLossHight + itemHeightTotal * position
        // Delayed by 200 ms so the scroll runs after the adapter data just set has had time to lay
        // out; the IntRef carries the offset into the lambda.
        rv.postDelayed({ scrollToOffset(yValue) }, 200)
    }

    /**
     * 显示机构
     */
    fun showMechanism(model: MainOrgDetailItemModel?, leader: MainOrgLeaderInfoModel) {
        var isOpen = false
        // Renders only when the detail carries a non-empty _id; otherwise the else branch just
        // ends the load with a toast.
        if (model != null && !TextUtils.isEmpty(model!!._id)) {
            //从机构列表中取出当前机构的校区列表
            var schoolModels = ArrayList<MainMechanismItemSchoolModel>()
            if (orgList != null && !orgList.isEmpty()) {
                val mid = orgList.size
                // Finds the orgList entry whose MechanismId matches mechanismId. The loop does not
                // stop at the first match, so with duplicates the last match's Schools win, and no
                // match leaves the campus list empty.
                for (i in 0 until mid) {
                    val mechanismModel = orgList[i]
                    if (CommonUtils.isEqualOrBothEmpty(
                            mechanismId,
                            mechanismModel.MechanismId
                        )
                    ) {
                        if (mechanismModel.Schools != null) {
                            schoolModels = mechanismModel.Schools!!
                        }
                    }
                }
            }
            val list = ArrayList<MCCConstactItemModel>()
            val fashion = MCCConstactItemModel()
            //机构id
            fashion!!.id = model!!._id
            fashion!!.isOpen = isOpen
            fashion!!.schoolAreaName = model!!.name //机构名称
            fashion!!.leaderHead = leader.headerimage //负责人头像
            fashion!!.leaderName = leader.name //负责人姓名
            fashion!!.leaderId = leader.id //用户id
            fashion!!.leaderInfo = "机构负责人" //机构负责人
            var schoolPosition = -1 //初始位置，-1表示没有找到

            //校区列表
            val ctList = ArrayList<MCCCSchoolItemModel>()
            //校区列表数据
            if (schoolModels != null) {
                val ctlen = schoolModels.size
                if (ctlen > 0) {
                    for (i in 0 until ctlen) {
                        val ctModelM = schoolModels[i]
                        val ctModelC = MCCCSchoolItemModel()
                        //校区id
                        ctModelC.id =  ctModelM!!.SchoolId
                        ctModelC.name = ctModelM!!.Name //校区名称
                        ctModelC.roleId = ctModelM!!.RoleId //角色(身份)id
                        //== 设置初始刷新值 open
                        ctModelC.isOpen = false
                        //S -> 当初始化标识为 true 且 schoolid 跟当前用户的 schoolid 一致的时候，打开指定的校区
                        if (MainConstants.initialized && CommonUtils.isEqualOrBothEmpty(
                                ctModelM!!.SchoolId,
                                UserSession.getInstance().getSchoolId()
                            )
                        ) {
                            // The user's own campus starts expanded only on a render while
                            // MainConstants.initialized is set; if several campuses match, each is
                            // expanded and schoolPosition ends at the last one.
                            isOpen = true
                            ctModelC.isOpen = isOpen
                            schoolPosition = i
                        }
                        //教师
                        ctModelC.tchInfo = "教师"
                        ctModelC.tchIsOpen = false
                        //班级
                        ctModelC.classInfo = "班级"
                        ctModelC.classIsOpen = false
                        //开始时认为处于未加载状态
                        ctModelC.tchIsLoad = 0
                        ctModelC.classIsLoad = 0
                        ctList.add(ctModelC!!)
                    }
                }
            }

            fashion!!.schoolList = ctList
            // For example, three campuses give "共 3 个校区".
            fashion!!.schoolInfo = "共 " + ctList.size + " 个校区"

            //总加数据
            list.add(fashion!!)
            // The adapter always receives a one-item list: the organization header with its
            // campuses nested inside.
            adp!!.setData(list)

            //首次加载时滚动到当前用户所在的校区
            if (MainConstants.initialized) {
                // The flag is cleared after the first render, so later refreshes neither expand
                // the user's campus nor scroll.
                MainConstants.initialized = false
                // Indexes 0 and 1 are not scrolled to; for example, a user in the third campus
                // (index 2) triggers scrollToSchool(2).
                if (schoolPosition >= 2) {
                    scrollToSchool(schoolPosition)
                }
            }
            loading = false //加载结束
        } else { //显示空白占位
            loading = false //加载结束
            ToastUtils.show("无法获取到到机构信息")
        }
    }

    fun releaseView() {

    }
    fun release() {

    }
}
