/*
 * Shows the signed-in user's bound TV records in a paged pull-to-refresh list and handles the
 * actions on each row. createContentView builds the whole screen in code and assigns the lateinit
 * views and the adapter, so it must run before initData wires the listeners. Pull-to-refresh sets
 * page to 1 and load-more increments it, then both call loadTvList, which fills the adapter or
 * appends to it. Row callbacks from the adapter open dialogs or pickers that call the education
 * API. On success they either patch that one adapter row or re-run a full refresh. A String event
 * on EventBus can also trigger a refresh.
 */
package mcom.jduo.activitys

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.bean.login.SchoolListModel
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.valtarex.views.viewd.OptionDialog3
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.billing.utils.StatusBarHelper
import mcom.jduo.R
import mcom.jduo.adp.MineTVManagerAdp
import mcom.jduo.api.EducationApi
import mcom.jduo.request.model.TVListBean
import mcom.jduo.view.ClassroomRemarkDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的 - TV管理
 */
@Route(path = "/jduo/MineTVManagerAct")
class MineTVManagerAct : BaseActivity(), View.OnClickListener {

    /**
     * Taken from CommonTitleLayout's titleTv in createContentView; setTitleCount rewrites it with
     * the record count in parentheses.
     */
    private lateinit var tvTitle: TextView
    private lateinit var btnTvOrder: AppCompatTextView

    /**
     * Its refresh and load-more listeners drive loadTvList, and syncRefreshState reads its current
     * state to know which animation to end.
     */
    private lateinit var refresh: SmartRefreshLayout
    /**
     * Wraps the RecyclerView and switches between the list and the no-data view; loadTvList picks
     * which one is shown only when it loads page 1.
     */
    private lateinit var refreshC: DuoRefreshContent
    private lateinit var btnBuyTv: AppCompatTextView

    /**
     * Created in createContentView; every local row change (school, campus, auth status) goes
     * through it, so list rows and server data stay in step only when the request succeeded.
     */
    private lateinit var adp: MineTVManagerAdp

    //list param
    private var page = 1
    /**
     * Set before a list request and cleared in both callbacks, so a refresh or load-more that
     * fires while a request is in flight returns without sending a second one.
     */
    private var isLoading = false

    // toggle the TV's school authorization
    private fun toggleSchoolAuth(schoolId:String,mechanismId:String,Id:String,ivAuth:AppCompatImageView,pos:Int){
        // Sends the opposite of the icon's current selected state. On success it keeps the icon in
        // the new state and records it in the adapter; on any failure it puts the icon back as it
        // was.
        loadingData.show()
        var status = if (ivAuth.isSelected) 1 else 0
        // Flips 0 and 1: a selected icon gives status 1, and 1 xor 1 sends IsAuth 0; an unselected
        // icon gives 0, and 0 xor 1 sends 1.
        status=status xor 1
        val params = hashMapOf<String, Any>(
            "Id" to Id,
            "SchoolId" to schoolId,
            "MechanismId" to mechanismId,
            "IsAuth" to status
        )
        EducationApi.authorizeTvToSchool(params, {
            loadingData.dismiss()
            if (it.code == 0) {
                ivAuth.isSelected = status==1
                adp.updateAuthStatus(pos,status)
            } else {
                // status is the opposite of the old state, so status==0 equals the old selection;
                // for example new status 1 (was unselected) sets isSelected back to false.
                ivAuth.isSelected = status==0
                ToastUtils.show(it.message)
            }
        }, { _, msg ->
            loadingData.dismiss()
            ToastUtils.show(msg)
            ivAuth.isSelected = status==0
        })
    }

    /**
     * Called with 0 from initData before any data arrives, then with listInfo.nums (or 0) after
     * each successful list response.
     */
    private fun setTitleCount(count: Int) {
        tvTitle.text =getString(R.string.mmine_tv) + " ($count)"
    }
    //buy one tv
    private fun checkCertificationAndBuy(){
        // Looks up the mechanisms linked to the current user. An empty result blocks purchase with
        // a toast, while a non-empty one opens the purchase screen.
        loadingData.show()
        val param = HashMap<String, Any>()
        param["UserId"] = UserSession.instance.userId
        ApiClient.cpMechanismListByUserId(
            param, {
                loadingData.dismiss()
                if (it.code==0){
                    // A null list and an empty list are handled the same way, as "not certified".
                    val b=it.data.isNullOrEmpty()
                    if (b){
                        ToastUtils.show("未加盟认证，无法购买一体机")
                    }else{
                        ARouter.getInstance().build("/jduo/TvBuyInputAct").navigation()
                    }
                }else{
                    ToastUtils.show(it.message)
                }
            },
            { code, msg ->
                loadingData.dismiss()
                ToastUtils.show(msg)
            }
        )
    }

    // update the school the TV belongs to
    private fun changeSchool(view: AppCompatTextView,oldName: String,schoolId:String,entId: String,school: String,pos:Int) {
        // The picker has already written the new name into view. Only on success is the adapter
        // row updated with the new name and id, and both failure paths put oldName back on the
        // view.
        loadingData.show()
        val params = hashMapOf<String, Any?>(
            "Id" to entId,
            "SchoolId" to schoolId
        )
        EducationApi.updateTvRemarks(params, {
            loadingData.dismiss()
            if (it.code == 0) {
                adp.updateSchool(pos, school, schoolId)
            } else {
                view.text = oldName
                ToastUtils.show(it.message)
            }
        }, { code, msg ->
            view.text = oldName
            loadingData.dismiss()
            ToastUtils.show(msg)
        })
    }

    //unbind TV
    private fun unbindAuthCode(authCode:String){
        loadingData.show()
        val params = hashMapOf<String, Any>(
            "AuthCode" to authCode
        )
        // On success the list is not edited locally; autoRefresh reloads everything from page 1
        // through the refresh listener.
        EducationApi.removeTvBinding(params, {
            loadingData.dismiss()
            if (it.code == 0) {
                //刷新数据
                refresh.autoRefresh()
            } else {
                ToastUtils.show(it.message)
            }
        }, { _, msg ->
            loadingData.dismiss()
            ToastUtils.show(msg)
        })
    }

    // show dialog
    private fun showBindHint(){
        // Only informs: there is one option and no click listener, so closing it does nothing
        // else.
        val dialog= OptionDialog3(this)
        dialog.setMessage("为方便识别是哪台一体机，需先选择一体机所在校区、备注所在教室后方可解绑！可对照一体机右下角固定资产码进行确认。")
        dialog.setOptions(listOf("知道了"), listOf(0))
        dialog.show()
    }
    private fun confirmUnbind(authCode:String){
        val dialog= OptionDialog3(this)
        dialog.setMessage("解绑后您可以再一体机上重新绑定，确定要将此一体机解绑吗？")
        dialog.setOptions(listOf("取消","确定"), listOf(1,0))

        dialog.setOptionClickListener(object : OptionDialog3.OptionClickListener {
            override fun onOptionClick(view: View, option: String, dialog: OptionDialog3) {
                // The action is chosen by comparing label text, so this string must stay identical
                // to the label passed to setOptions above.
                if (option=="确定"){
                    unbindAuthCode(authCode)
                }
            }
        })
        dialog.show()
    }

    /**
     * Called before a list response is parsed, so the spinner stops whatever the outcome. When the
     * layout is in neither Refreshing nor Loading, both finish calls are made so neither indicator
     * is left running.
     */
    private fun syncRefreshState(){
        when (refresh.state) {
            RefreshState.Refreshing -> refresh.finishRefresh()
            RefreshState.Loading -> refresh.finishLoadMore()
            else -> {
                refresh.finishRefresh()
                refresh.finishLoadMore()
            }
        }
    }
    /**
     * Builds two parallel lists from the entries that have school_info, skipping the others in
     * both lists so that a picker index maps to the same school in each. A null id or name becomes
     * "".
     */
    private fun showSchoolPicker(schoolList: List<SchoolListModel.DataBean>,view: AppCompatTextView,entId: String,pos: Int){
        if (schoolList.isNotEmpty()){
            val listId = ArrayList<String>()
            val listValue = ArrayList<String>()
            for (dataBean in schoolList) {
                dataBean.school_info?.let { schoolInfoBean ->
                    listId.add(schoolInfoBean._id ?: "")
                    listValue.add(schoolInfoBean.name ?: "")
                }
            }
            // Read before the picker callback overwrites the text, so changeSchool can restore it
            // if the update fails.
            val oldName=view.text.toString()
            if (listValue.isNotEmpty()){
                CreateViewUtil.getInstance().showSingleSelectPicker(getActivityContext(), listValue,
                    oldName,
                    "所在校区") { index, _, _, _ ->
                    val nameS = listValue[index]
                    view.text=nameS
                    changeSchool(view,oldName,listId[index],entId,nameS,pos)
                }
            }else{
                ToastUtils.show("school list is empty")
            }
        }else{
            ToastUtils.show("data is empty")
        }
    }
    /**
     * Opens the classroom remark dialog filled with the current campus and record id. On confirm
     * it only updates the adapter row's campus text; this method sends no request of its own.
     */
    private fun showDeleteDialog(pos: Int,campus:String,entId: String){
        val dialog=ClassroomRemarkDialog(this)
        // 0xeeebedf2 is larger than Int.MAX_VALUE, so Kotlin types it as Long; toInt keeps the
        // same 32 bits as an ARGB colour Int.
        dialog.setBackdropColor(0xeeebedf2.toInt())
        dialog.setContent(campus,entId)
        dialog.setSureListener(object : ClassroomRemarkDialog.OnSureListener{
            override fun onSure(v: View?, option: String?, content: String, dialog: ClassroomRemarkDialog) {
                // Confirmation is detected by matching the option against the R.string.base_sure
                // text.
                if (option==getString(R.string.base_sure)){
                    //update name
                    adp.updateCampus(pos, content)
                }
            }
        })
        dialog.show()
    }

    private fun loadTvList(){
        if (isLoading) return
        isLoading = true

        // The value sent is the session phone, matching Option "phone".
        val oldUserId =UserSession.instance.phone
        val params = hashMapOf(
            "Option" to "phone",
            "Value" to oldUserId,
            "IsUse" to 0,
            "CpId" to "",
            "Page" to page
        )

        EducationApi.listTvBindings(params, {
            isLoading = false
            syncRefreshState()

            if (it.code == 0) {
                it.data?.let { data ->
                    data.list?.let { listInfo ->
                        setTitleCount(listInfo.nums ?: 0)
                        val totalPage = listInfo.totalPage ?: 0

                        // For example, with totalPage 3, page 3 marks no more data and page 1
                        // re-enables load-more. A missing totalPage becomes 0, so any page counts
                        // as the last one.
                        if (page >= totalPage) {
                            refresh.finishLoadMoreWithNoMoreData()
                        } else {
                            refresh.resetNoMoreData()
                        }

                        val realList = listInfo.list

                        // Page 1 replaces the adapter's items and decides between content and
                        // no-data; later pages append to the adapter and leave the view state
                        // unchanged.
                        if (page == 1) {
                            if (realList.isNullOrEmpty()) {
                                refreshC.showNoData()
                            } else {
                                refreshC.showContent()
                            }
                            adp.setItems(realList)
                        } else {
                            adp.addItems(realList)
                        }

                    } ?: run {
                        if (page == 1) {
                            refreshC.showNoData()
                        }
                        ToastUtils.show("list info is empty")
                    }
                } ?: run {
                    if (page == 1) {
                        refreshC.showNoData()
                    }
                    ToastUtils.show("data is empty")
                }

            } else {
                // On a later page a failure keeps the rows already shown, steps the page back and toasts.
                if (page == 1) {
                    refreshC.showNoData()
                } else {
                    // Undoes the page++ from the load-more listener, so the next load-more asks
                    // for the same page again.
                    page--
                }
                ToastUtils.show(it.message)
            }
        }, { _, msg ->
            isLoading = false
            if (page == 1) {
                refreshC.showNoData()
            } else {
                // Same rollback as the error-code path above: on a network failure page 1 shows
                // no-data and any later page number is stepped back.
                page--
            }
            syncRefreshState()
            ToastUtils.show(msg)
        })
    }
    /**
     * Forms the first step of the school change: it fetches the schools, showSchoolPicker lets the
     * user choose one, and changeSchool saves the choice.
     */
    private fun loadSchoolList(mechanismId: String,view: AppCompatTextView,entId: String,pos: Int) {   // load the school list of the mechanism
        loadingData.show()
        val map = hashMapOf<String, Any>(
            "mechanism_id" to mechanismId
        )
        ApiClient.getSchoolList(map, {
            loadingData.dismiss()
            if (it.code == 0) {
                it.data?.let { data ->
                    showSchoolPicker(data,view,entId,pos)
                } ?: run {
                    ToastUtils.show("data is null")
                }
            } else {
                ToastUtils.show(it.message)
            }
        }, { code, msg ->
            loadingData.dismiss()
            // Unlike the other error toasts, this one also shows the failure code.
            ToastUtils.show("$msg  FailCode:$code")
        })
    }

    /**
     * No layout resource is used; the whole view tree is built in code by createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Stacks three parts vertically: a title bar with an order button at its right edge, the
     * refresh layout, and a full-width buy button. It also assigns tvTitle, btnTvOrder, refresh,
     * refreshC, btnBuyTv and adp, which later methods use.
     */
    override fun createContentView(): View {
        val pm = ParamsUtil.getLazyInstance()
        val cv = CreateViewUtil.getInstance()
        val rIds = HashMap<Int, Int>()

        val mainLayout = cv.createVerticalLayout(getActivityContext())

        // title
        val titledLayout = CommonTitleLayout(getActivityContext()).apply {
            tvTitle = titleTv
            tvTitle.setTextColor(Color.WHITE)
            backIv.setColorFilter(Color.WHITE)
        }
        mainLayout.addView(cv.createTitledLayout(getActivityContext(),titledLayout).apply {
            // ARGB literal given as Long, then converted with toInt as for the dialog backdrop.
            setBackgroundColor(0xff868fbf.toInt())
        })
        //订单
        btnTvOrder = cv.createSingleLineText(getActivityContext(), Color.WHITE,
            pm.scaleHeight(26f), null)
        titledLayout.addView(btnTvOrder.apply {
            // RelativeLayout.TRUE turns each verb rule on.
            rIds[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            // CENTER_VERTICAL plus both right and end alignment keeps the order button on the
            // trailing side in both left-to-right and right-to-left layouts.
            rIds[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rIds[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            pm.setRelativeRules(this,pm.getWidthPx(110f), pm.getHeightPx(48f),
                pm.undefinedValue,pm.undefinedValue,
                pm.getWidthPx(30f),pm.undefinedValue,rIds)
            text = "订单"
            gravity = Gravity.CENTER

            background = CommonUtils.createPressedDrawableWithStroke(
                Color.TRANSPARENT, Color.TRANSPARENT, pm.scaleWidth(8f),
                pm.getWidthPx(1f), Color.WHITE, Color.WHITE
            )
        })

        // refresh view
        val recyclerView = RecyclerView(this)
        refreshC = cv.createRefreshContent(this, recyclerView)
        pm.setLayoutParamsByType(pm.typeRelative,recyclerView,
            pm.matchParent, pm.matchParent,
            pm.getWidthPx(30f), pm.undefinedValue,
            pm.getWidthPx(30f), pm.undefinedValue)
        refresh = cv.createRefreshLayout(this, refreshC)
        // Height 0 with weight 1 makes the refresh layout take all space left between the title
        // bar and the 88-unit-high buy button.
        pm.setLinearWeightParams(
            refresh, pm.matchParent, 0, 1f)
        mainLayout.addView(refresh)
        refresh.setEnableRefresh(true)

        //buy one tv
        btnBuyTv = cv.createSingleLineText(getActivityContext(), Color.WHITE, pm.scaleHeight(34f), null)
        pm.applyDefaultLayoutParams(
            pm.typeLinear, btnBuyTv,
            pm.matchParent, pm.getHeightPx(88f),
            pm.undefinedValue, pm.undefinedValue)
        mainLayout.addView(btnBuyTv
            .apply {
                gravity = Gravity.CENTER
                text = "购买一体机"
                setBackgroundColor(0xff868fbf.toInt())
            })
        //初始化 rv
        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@MineTVManagerAct)
            adp = MineTVManagerAdp(this@MineTVManagerAct)
            adapter = adp
            addItemDecoration(
                RvItemDividerVH(
                    0,
                    false,
                    true,
                    pm.getHeightPx(20f),
                    true
                )
            ) //设置Rv分割线
        }

        //set no data info text
        val hint=getString(R.string.mine_tv_notip)
        refreshC.setNoDataTextOne(hint)
        // Starts on the list view; loadTvList switches to no-data when page 1 comes back empty or
        // fails.
        refreshC.showContent()

        return mainLayout
    }

    override fun autoRefresh() {
        refresh.autoRefresh()
    }

    override fun initData() {
        // Shows a count of 0 until the first response arrives with listInfo.nums.
        setTitleCount(0)
        setListeners()
    }

    override fun initSystem() {
        super.initSystem()
        StatusBarHelper.setLightStatusBar(this,false)
    }

    private fun setListeners() {
        //rightText button
        btnTvOrder.setOnClickListener(this)
        btnBuyTv.setOnClickListener(this)
        refresh.setOnRefreshListener {
            // Resetting to 1 makes loadTvList replace the rows rather than append them.
            page = 1
            loadTvList()
        }
        refresh.setOnLoadMoreListener {
            // Incremented before the request; both failure paths in loadTvList decrement it again.
            page++
            loadTvList()
        }
        //adapter click listener
        adp.setListener(object : MineTVManagerAdp.OnTvActionListener {
            override fun onClearBindClick(pos: Int,vo: TVListBean) {     //解绑该一体机
                val machineCode = vo.machineCode ?: ""
                val schoolId = vo.schoolId ?: ""
                val campus = vo.campus ?: ""

                // Unbinding needs a machine code, a school and a classroom remark. Without any of them,
                // only the hint dialog is shown and no request is made.
                if (machineCode.isNotEmpty() && schoolId.isNotEmpty() && campus.isNotEmpty()) {
                    // Once machine code, school and campus are all present, an empty auth code
                    // only shows a toast and does not open the confirm dialog.
                    val authCode = vo.authCode ?: ""
                    if (authCode.isNotEmpty()) {
                        confirmUnbind(authCode)   //解绑
                    } else {
                        ToastUtils.show("auth code is empty")
                    }
                } else {
                    showBindHint()
                }
            }

            override fun onClassroomClick(pos: Int,vo: TVListBean) {    //该一体机所在教室
                val entId = vo.id ?: ""
                val campus = vo.campus ?: ""
                // Passes pos, so a confirmed remark updates the row that was clicked.
                showDeleteDialog(pos,campus, entId)
            }

            override fun onSchoolClick(pos: Int,vo: TVListBean, tvSchool: AppCompatTextView) {     //该一体机所在校区
                val mechanismId = vo.mechanismId ?: ""
                val entId = vo.id ?: ""
                // tvSchool is passed down so the picker can show the chosen name at once and
                // changeSchool can restore the old one.
                loadSchoolList(mechanismId, tvSchool, entId,pos)      //获取的是该机构下的所有校区
            }

            override fun onAuthClick(pos: Int,vo: TVListBean, ivSchoolAuth: AppCompatImageView) {      //该一体机所在确认校区信息
                val schoolId = vo.schoolId ?: ""
                val entId = vo.id ?: ""
                val mechanismId = vo.mechanismId ?: ""
                // The icon is passed so toggleSchoolAuth can read its selected state and set it
                // after the response.
                toggleSchoolAuth(schoolId,mechanismId,entId,ivSchoolAuth,pos)
            }

            override fun onRenewClick(pos: Int,vo: TVListBean) {   //续费
                // A missing auth code is sent to the renew screen as an empty string.
                val authCode= vo.authCode ?: ""
                ARouter.getInstance().build("/jduo/MineTVRenewAct")
                    .withString("AuthCode",authCode)
                    .navigation()
            }
        })
    }

    override fun onClick(v: View?) {
        // Returns early when CommonUtils.isFastClickA(500) reports a repeat tap, so one tap does
        // not open a screen or start a request twice.
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        if (v == btnTvOrder) {  //订单
            ARouter.getInstance().build("/jduo/TvOrderListAct").navigation()
        }else if (v==btnBuyTv){
            checkCertificationAndBuy()  // 检查是否认证后进入购买一体机页面
        }
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // Registered here and unregistered in onDestroy; this pairing must stay in place, or
        // events would reach a destroyed activity.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Receives every String event on the main thread, but only "EB_BuyTvFinish" reloads the list
     * from page 1 through autoRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        if (event=="EB_BuyTvFinish"){
            autoRefresh()
        }
    }
}
