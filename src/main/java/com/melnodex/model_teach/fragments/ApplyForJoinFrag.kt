/*
 * Shows the applications to join a school as a list built entirely in code, and lets the user
 * approve or refuse each one. createContentView builds the refresh layout, list and adapter;
 * initView then reads SchoolId from the arguments and binds listeners, so it needs those views to
 * exist. onResume, refreshData and a successful refusal all call autoRefresh, which fires the
 * refresh listener that runs loadApplyList and fills the adapter. Approving routes to
 * SetPermissionAct with the applicant's details. Refusing opens a reason dialog and then posts the
 * refusal.
 */
package com.melnodex.model_teach.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseFragment
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valtarex.views.viewd.RefuseReasonDialog
import com.melnodex.model_teach.R
import com.melnodex.model_teach.adapters.ApplyForApprovalAdp
import com.melnodex.model_teach.models.ApplyForListModel
import com.melnodex.model_teach.organization.OrganizationApi
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils

/**
 * 申请加入的显示界面
 */
class ApplyForJoinFrag : BaseFragment() {
    private lateinit var rvList: RecyclerView
    private lateinit var refreshContent: DuoRefreshContent
    private lateinit var refreshRoot: SmartRefreshLayout
    private lateinit var listAdapter: ApplyForApprovalAdp
    private lateinit var btnEmpty: AppCompatTextView
    /**
     * Stays empty when the arguments carry no SchoolId, and the empty value is still sent as the
     * SchoolId request parameter.
     */
    private var schoolId = ""  //学校Id

    // 拉入审批申请的数据
    private fun loadApplyList() {
        val params = mutableMapOf<String, Any>()
        params["SchoolId"] = schoolId
        OrganizationApi.getSchoolApplyList(params, { result ->
            refreshRoot.finishRefresh()
            if (result.code == 0) {
                val listDatas = result.data
                // A null or empty list shows the no-data view and clears the adapter, so rows from
                // an earlier load are not left behind.
                if (listDatas.isNullOrEmpty()) {
                    refreshContent.showNoData()
                    listAdapter.setDataList(null)
                } else {
                    refreshContent.showContent()
                    listAdapter.setDataList(listDatas)
                }
            } else {
                // A non-zero code is handled like an empty result, and the server message is shown
                // as a toast.
                refreshContent.showNoData()
                listAdapter.setDataList(null)
                ToastUtils.show(result.message)
            }
        }, { _, message ->
            refreshRoot.finishRefresh()
            refreshContent.showNoData()
            ToastUtils.show(message)
        })
    }

    /*绑定监听器*/
    private fun bindListeners() {
        btnEmpty.setOnClickListener {
            // Navigates only when CommonUtils.isFastClickA(500) returns false.
            if (!CommonUtils.isFastClickA(500)) {
                ARouter.getInstance()
                    .build("/teach/InviteMembersAct")
                    .navigation()
            }
        }
        // Pull-to-refresh and every autoRefresh call reach the list load through this listener.
        refreshRoot.setOnRefreshListener{
            loadApplyList()
        }
        listAdapter.setOnItemActionListener(object : ApplyForApprovalAdp.OnItemActionListener {
            override fun onItemAction(isAgree: Boolean, view: View, position: Int, itemData: ApplyForListModel.DataBean) {
                if (isAgree) {  // 同意申请
                    // Null names become "" before UserSession.buildMechanismLabel combines the
                    // mechanism nickname with the school name.
                    var userSchoolName = itemData.getMechanismNickName() ?: ""
                    val tmpSchoolName = itemData.getSchoolName() ?: ""
                    userSchoolName = UserSession.getInstance().buildMechanismLabel(userSchoolName, tmpSchoolName)
                    // Every nullable applicant field is mapped to "" before it is passed to
                    // SetPermissionAct, and FromPage is set to "ApprovalApply".
                    ARouter.getInstance()
                        .build("/teach/SetPermissionAct")
                        .withString("FromPage", "ApprovalApply")
                        .withString("ApplyId", (itemData.getId() ?: ""))
                        .withString("UserId", (itemData.getApplyUserId() ?: ""))
                        .withString("UserName", (itemData.getApplyUserName() ?: ""))
                        .withString("UserHeadImage", (itemData.getApplyHeaderImage() ?: ""))
                        .withString("UserPhone", (itemData.getApplyPhone() ?: ""))
                        .withString("UserJoinTime", "")
                        .withString("UserSchoolId", (itemData.getSchoolId() ?: ""))
                        .withString("UserSchoolName", userSchoolName)
                        .navigation()
                } else {   // 拒绝申请
                    showRefuseDialog(itemData)
                }
            }
        })
    }

    // 拒绝申请
    private fun refuseApply(comment: String, bean: ApplyForListModel.DataBean) {
        val params = mutableMapOf<String, Any>()
        // A null id is sent as "".
        params["Id"] = (bean.getId() ?: "")
        params["Comment"] = comment
        OrganizationApi.refuseSchoolApply(params, { result ->
            if (result.code==0){
                // On success the list reloads through the refresh listener, so it shows the
                // server's current applications.
                refreshRoot.autoRefresh()
            } else {
                ToastUtils.show(result.message)
            }
        },{_, message ->
            ToastUtils.show(message)
        })
    }

    /*显示拒绝的理由*/
    private fun showRefuseDialog(bean:ApplyForListModel.DataBean){
        RefuseReasonDialog(baseActivity).setOptionClickListener { _, optionText, refusedCause, dialog ->
            if (optionText == baseActivity.getString(R.string.base_sure)) {
                refuseApply(refusedCause,bean)
            }
        }.show()
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the fragment resumes, for example after returning from
        // SetPermissionAct.
        refreshRoot.autoRefresh()
    }

    /**
     * Lets a host reload the list through the same refresh path.
     */
    fun refreshData() {
        refreshRoot.autoRefresh()
    }


    override fun createContentView(): View {
        val params = ParamsUtil.getLazyInstance()
        val createViewUtil = CreateViewUtil.getInstance()

        // 创建页面根节点
        val contentRoot = createViewUtil.createRelativeLayout(baseActivity)

        // 创建list view
        rvList = RecyclerView(baseActivity)
        // The id is taken from the view's own hashCode, as are the ids of the other created views.
        rvList.id = rvList.hashCode()
        rvList.setBackgroundColor(ThemeColors.getColorBgLight())

        // 将list view添加到下拉刷新中
        refreshContent = createViewUtil.createRefreshContent(baseActivity, rvList)
        refreshContent.id = refreshContent.hashCode()

        // 配置下啦刷新父布局
        refreshRoot = createViewUtil.createRefreshLayout(baseActivity, refreshContent)
        refreshRoot.id = refreshRoot.hashCode()
        // Load-more is off because loadApplyList sends no paging parameters and fetches the whole
        // list at once.
        refreshRoot.setEnableLoadMore(false)

        // 下拉刷新根节点需要配置规则添加到contentRoot中
        params.applyDefaultLayoutParams(
            params.typeRelative,
            refreshRoot,
            params.matchParent,
            params.matchParent,
            params.undefinedValue,
            params.undefinedValue
        )
        contentRoot.addView(refreshRoot)

        // The no-data view's button; its click handler is set in bindListeners.
        btnEmpty = refreshContent.getNoDataV().btn
        btnEmpty.id = btnEmpty.hashCode()

        /*空页面配置*/
        refreshContent.setNoDataTextOne("暂时还没有审批，邀请老师后在这里审批")
        refreshContent.setNoDataBtn("邀请老师")
        // Shows the content view until the first load decides between the list and the no-data
        // view.
        refreshContent.showContent()

        // 配置列表解析器和list view
        rvList.layoutManager = LinearLayoutManager(baseActivity)
        listAdapter = ApplyForApprovalAdp(baseActivity)
        rvList.adapter = listAdapter
        return contentRoot
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        // When there are no arguments, schoolId keeps its empty default.
        arguments?.run {
            schoolId = getString("SchoolId") ?: ""
        }
        // Needs btnEmpty, refreshRoot and listAdapter from createContentView, so it must run after
        // that method.
        bindListeners()
    }

    /**
     * Loading is driven by onResume and pull-to-refresh, not here.
     */
    override fun loadData() {
    }

    // 页面由代码创建，不使用布局资源
    override fun getLayoutId(): Int {
        return 0
    }


}
