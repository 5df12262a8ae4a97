/*
 * Builds a teacher home screen in code: a title bar with the current campus, the role and a scan
 * button, above a pull-to-refresh list driven by TeachHomeAdapter. Each refresh runs a chain of
 * requests: the joined school list, then the school detail, then a role check (cached or fetched),
 * then today's courses and, for some roles, the apply list. Any step that fails stops the refresh
 * indicator and puts the adapter into its welcome state. The current school, mechanism and role
 * are kept in the UserInfoUtil singleton, while schoolList feeds the campus picker, whose choice
 * is sent to the server before it replaces those cached values.
 */
package com.melnodex.model_main.mine

import android.graphics.Color
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ColorPalette
import com.valtarex.UserInfoUtil
import com.valtarex.api.ApiUrlBuilder
import com.valtarex.api.RequestClient
import com.valtarex.baseview.BaseNetModel
import com.valtarex.baseview.BaseScanFragment
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.melnodex.model_main.R
import com.melnodex.model_main.TeacherApi
import com.melnodex.model_main.adapter.TeachHomeAdapter
import com.melnodex.model_main.models.ApplyForListModel
import com.melnodex.model_main.models.MyRoleModel
import com.melnodex.model_main.models.SchoolDetailModel
import com.melnodex.model_main.models.TodayCourseModel
import com.melnodex.model_main.models.UserJoinSchoolListModel
import com.library_picker_view.picker.listener.OnDismissListener
import com.library_picker_view.picker.listener.OnOptionsSelectListener
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.bl.utils.ToastUtil
import com.zalrabex.bl.utils.CommonUtils

/**
 * The fragment is its own click listener, so the title block and the scan button share one onClick
 * that applies the same debounce.
 */
class TeachHomeFragment : BaseScanFragment() ,View.OnClickListener{

    /**
     * Stays null until a school-list response with code 0 arrives. The campus picker builds its
     * labels in this list's order, so a picker index selects the matching entry here.
     */
    private var schoolList : List<UserJoinSchoolListModel.DataBean> ?= null

    //界面属性
    private lateinit var tvCurCampus : AppCompatTextView
    /**
     * Rotated to 180 while the campus picker is open, and set back to 0 on selection or dismissal.
     */
    private lateinit var ivTopExpandArrow : AppCompatImageView
    private lateinit var tvCurIdentity : AppCompatTextView
    private lateinit var btnScan : AppCompatImageView
    /**
     * Holds the campus and identity texts and is the click target that opens the campus picker.
     * showTitle makes it INVISIBLE, so it keeps its space.
     */
    private lateinit var rlTitleContent : BaseRelativeLayout
    private lateinit var refreshRoot: SmartRefreshLayout
    private lateinit var refreshContent: DuoRefreshContent
    private lateinit var rv: RecyclerView
    /**
     * Holds school info, permissions, today's courses and the apply flag. showWelcome is the
     * fallback display whenever the chain cannot finish.
     */
    private lateinit var rvAdp : TeachHomeAdapter

    /**
     * The root is a vertical layout from CreateViewUtil. It holds a card-coloured container (a
     * divider and an 88-unit scaled title bar), then a one-pixel line, then the refresh layout
     * that wraps the RecyclerView.
     */
    override fun createPlaceholderView(): View {
        val param = ParamsUtil.instanceLazy
        val tool = CreateViewUtil.instanceLazy
        //RelativeLayout 规则表在各控件之间共用,规则逐步累加
        val layoutRules = HashMap<Int, Int>()

        val rootRl = tool.createVerticalLayout(mContext)

        val rootContainer = LinearLayout(mContext)
        param.applyLayout(param.modeLinear(),rootContainer, param.matchParent(),param.wrapContent(),param.noMargin(),param.noMargin())
        rootContainer.orientation = LinearLayout.VERTICAL
        rootContainer.setBackgroundColor(ColorPalette.colorCardBackground)

        rootRl.addView(rootContainer)

        val topDivider = View(mContext)
        param.applyLayout(param.modeLinear(),topDivider,param.matchParent(),Dimens.dividerHeight,param.noMargin(),param.noMargin())
        // Each view takes its own hashCode as its id, so RelativeLayout rules such as RIGHT_OF and
        // BELOW can point at it by that id.
        topDivider.id = topDivider.hashCode()
        rootContainer.addView(topDivider)

        val flContainerParams = param.modeLinear()
        val titleContainerLayout = RelativeLayout(mContext)
        param.applyLayout(flContainerParams,titleContainerLayout,param.matchParent(),param.scaleHeight(88f).toInt(),param.noMargin(),param.noMargin())
        rootContainer.addView(titleContainerLayout)
        btnScan = AppCompatImageView(mContext)
        btnScan.id = btnScan.hashCode()
        // These three entries stay in the shared map. When rlTitleContent is laid out, the map
        // still holds them along with CENTER_IN_PARENT.
        layoutRules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        layoutRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        layoutRules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        param.applyRelativeLayout(btnScan,param.scaleHeightInt(44f),param.scaleHeightInt(44f),
            param.noMargin(),param.noMargin(),param.scaleWidthInt(30f),
            param.noMargin(),
            layoutRules)
        btnScan.scaleType = ImageView.ScaleType.FIT_CENTER
        btnScan.setImageResource(R.drawable.tch_saoyisao)
        titleContainerLayout.addView(btnScan)

        rlTitleContent = BaseRelativeLayout(mContext)
        rlTitleContent.id = rlTitleContent.hashCode()
        layoutRules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        // The same value is used for both side margins, so the centred title keeps clear of the
        // scan button on either side. For example, if scaleHeightInt(45) gives 60 and
        // scaleWidthInt(30) gives 40, each side gets 100 pixels.
        val marginWidth = param.scaleHeightInt(45f) +  param.scaleWidthInt(30f)
        param.applyRelativeLayout(rlTitleContent,param.wrapContent(),param.wrapContent(),
            marginWidth,param.noMargin(),marginWidth,param.noMargin(),
            layoutRules
        )
        titleContainerLayout.addView(rlTitleContent)

        tvCurCampus = tool.createTextView(mContext,ColorPalette.colorBlueGray,param.scaleHeight(30f),1,TextUtils.TruncateAt.END)
        tvCurCampus.id = tvCurCampus.hashCode()
        val tvCurCampusParams = param.modeRelative
        param.applyLayout(tvCurCampusParams,tvCurCampus,param.wrapContent(),param.wrapContent(),param.noMargin(),param.noMargin())
        rlTitleContent.addView(tvCurCampus)


        ivTopExpandArrow = AppCompatImageView(mContext)
        ivTopExpandArrow.id = ivTopExpandArrow.hashCode()
        // The arrow takes its top, bottom and left edge from tvCurCampus, so it follows the campus
        // text however long that text is. This works only because tvCurCampus already has its id.
        layoutRules[RelativeLayout.ALIGN_TOP] = tvCurCampus.id
        layoutRules[RelativeLayout.ALIGN_BOTTOM] = tvCurCampus.id
        layoutRules[RelativeLayout.RIGHT_OF] = tvCurCampus.id
        param.applyRelativeLayout(ivTopExpandArrow,param.scaleWidthInt(16f),param.wrapContent(),param.scaleWidthInt(9f),param.noMargin(),param.noMargin(),param.noMargin(),
                layoutRules)
        ivTopExpandArrow.scaleType = ImageView.ScaleType.FIT_CENTER
        ivTopExpandArrow.setImageResource(R.drawable.arrow_fill)
        rlTitleContent.addView(ivTopExpandArrow)

        tvCurIdentity = tool.createTextView(mContext,0xFFA6A6A6.toInt(),param.scaleHeight(24f),1,TextUtils.TruncateAt.END)
        tvCurIdentity.id = tvCurIdentity.hashCode()
        layoutRules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        // The map already holds the arrow's ALIGN_TOP, ALIGN_BOTTOM and RIGHT_OF entries, and now
        // adds horizontal centring under the campus text.
        layoutRules[RelativeLayout.BELOW] = tvCurCampus.id
        param.applyRelativeLayout(tvCurIdentity,param.wrapContent(),param.wrapContent(),param.noMargin(),param.scaleHeightInt(3f),
                param.noMargin(),param.noMargin(),
                layoutRules)
        rlTitleContent.addView(tvCurIdentity)

        val topDivider1 = View(mContext)

        // A one-pixel line in the title line colour, added to rootRl between the title bar and the
        // list.
        val lpx = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, 1)
        lpx.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        topDivider1.layoutParams = lpx
        topDivider1.setBackgroundColor(ContextCompat.getColor( mContext,R.color.mft_mtitle_line_c))
        rootRl.addView(topDivider1)
        rv = RecyclerView(mContext)
        rv.id = rv.hashCode()
        rv.setBackgroundColor(Color.WHITE)
        rv.layoutManager = LinearLayoutManager(context
                , LinearLayoutManager.VERTICAL, false)
        rvAdp = TeachHomeAdapter(mContext)
        rv.adapter = rvAdp
        // The RecyclerView is wrapped twice: first in the refresh content, then in the
        // SmartRefreshLayout, which owns the pull gesture.
        refreshContent = tool.createRefreshContent(mContext,rv)
        refreshContent.id = refreshContent.hashCode()
        refreshRoot = tool.createRefreshLayout(mContext,refreshContent)
        refreshRoot.id = refreshRoot.hashCode()
        param.applyLayout(param.modeLinear(),refreshRoot,param.matchParent(),param.matchParent(),param.noMargin(),param.noMargin())
        // Load-more is turned off, so only a pull-down or autoRefresh starts a load.
        refreshRoot.setEnableLoadMore(false)
        rootRl.addView(refreshRoot)
        refreshContent.showContent()
        return rootRl
    }


    /**
     * Only wires listeners. No request starts here; loading begins in loadData or refreshData.
     */
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        notifyChildrenHidden()
    }

    /**
     * The title is filled from cached user info first, so the last known campus shows at once.
     * autoRefresh then fires the OnRefreshListener, which starts loadJoinedSchools.
     */
    override fun loadData() {
        notifyChildrenVisible()
        refreshRoot.autoRefresh()
    }

    /**
     * Does the same as loadData: the title is refilled from the cache and then a full refresh
     * chain runs.
     */
    override fun refreshData() {
        notifyChildrenVisible()
        refreshRoot.autoRefresh()
    }

    /**
     * The view is built in createPlaceholderView, so no layout resource id is given.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun initParams() {
    }

    /**
     * The role is wrapped in parentheses, so a role name "Teacher" shows as "( Teacher )". Because
     * the wrapper is always added, showTitle's identity check never hides the title on this path;
     * only an empty school name does.
     */
    private fun notifyChildrenVisible() {
        val userInfoDb = UserInfoUtil.instance
        val roleName = "( ${userInfoDb.userRoleName} )"
        showTitle(userInfoDb.userMechanismNickName,userInfoDb.userSchoolName,roleName)
    }

    /**
     * The title is INVISIBLE when the school name or the identity is empty. The campus line is the
     * mechanism nickname joined with the school name by UserInfoUtil.
     */
    private fun showTitle(mechanismName : String,schoolName : String,identity:String){
        rlTitleContent.visibility = if (schoolName.isEmpty() || identity.isEmpty()) View.INVISIBLE else View.VISIBLE

        val schoolNameWithAgency = UserInfoUtil.instance.joinMechanismAndCampus(mechanismName,schoolName)
        tvCurCampus.text = schoolNameWithAgency
        tvCurIdentity.text = identity
    }

    /**
     * 加载用户加入的学校
     */
    private fun loadJoinedSchools() {
        // Sent with the user id. With code 0 and a non-empty list, the first entry's mechanism,
        // school and role are stored, but only when the stored school id is empty; then
        // loadSchoolDetail runs. An empty list or a non-zero code shows the welcome state without
        // a toast. A request failure shows it with a toast.
        TeacherApi.getSchoolList(mapOf(
            "userId" to UserInfoUtil.instance.userId
        ),
                object : RequestClient.SuccessCallback<UserJoinSchoolListModel?> {
                    override fun responseSuccess(response: UserJoinSchoolListModel?) {
                        val userJoinSchoolListModel: UserJoinSchoolListModel = response as UserJoinSchoolListModel
                        refreshRoot.finishRefresh()
                        if (userJoinSchoolListModel.code == 0) {
                            schoolList = userJoinSchoolListModel.data
                            // Example: a user in two schools with no stored school gets entry 0 as
                            // the current school. A user who already has a stored school keeps it
                            // through the refresh.
                            if (schoolList?.isNotEmpty() == true) {
                                val userDb = UserInfoUtil
                                if (userDb.instance.userSchoolId == "") {
                                    userDb.instance.userMechanismName = schoolList!![0].MechanismName
                                    userDb.instance.userMechanismId = schoolList!![0].MechanismId
                                    userDb.instance.userMechanismNickName =  schoolList!![0].MechanismNickName
                                    userDb.instance.userSchoolName =  schoolList!![0].SchoolName
                                    userDb.instance.userSchoolId =  schoolList!![0].SchoolId
                                    userDb.instance.userRoleName =  schoolList!![0].RoleName
                                    userDb.instance.userRoleId =  schoolList!![0].RoleId
                                }

                                // Runs whether or not the stored school was just set, so the
                                // school chosen earlier in the picker is the one whose detail
                                // loads.
                                loadSchoolDetail()
                            } else {
                                //学校列表无数据
                                refreshRoot.finishRefresh()
                                showEmptyState("",false)

                            }
                        } else {
                            refreshRoot.finishRefresh()
                            showEmptyState(userJoinSchoolListModel.message ,false)
                        }
                    }
                },
                object : RequestClient.FailCallback {
                    override fun responseFail(code: Int, failMsg: String?) {
                        refreshRoot.finishRefresh()
                        refreshRoot.finishRefresh()
                        showEmptyState(failMsg!! ,true)
                    }
                })

    }

    /**
     * Always switches the adapter to its welcome state. An empty reason is replaced by the generic
     * no-data string. A toast appears only when showErrorTips is true, which is the default.
     */
    private fun showEmptyState(reason:String,showErrorTips : Boolean = true){
        rvAdp.showWelcome()
        val tempErrorMsg = if (reason.isNotEmpty()) reason else mContext.getString(R.string.base_volley_data_null)
        if (showErrorTips){
            ToastUtil.showErrorTip(tempErrorMsg)
        }
    }
    
    /**
     * The key here is school_id, unlike the SchoolId or schoolId keys in the other calls. On
     * success the refresh indicator is left running, because refreshCourses or loadMyRoles stops
     * it. A missing data or school_info, a non-zero code or a failure shows the welcome state with
     * a toast.
     */
    private fun loadSchoolDetail(){
        val paramMap = mutableMapOf<String,Any>()
        paramMap["school_id"] = UserInfoUtil.instance.userSchoolId

        TeacherApi.getSchoolDetail(paramMap, object :RequestClient.SuccessCallback<SchoolDetailModel?>{
            override fun responseSuccess(response: SchoolDetailModel?) {
                val schoolDetail = response as SchoolDetailModel
                if ( schoolDetail.code == 0 ){
                    val realData = schoolDetail.data
                    if (realData != null){
                        if (realData.getSchool_info() != null){
                            // The whole detail object goes to the adapter before the course step,
                            // so the school section is in place when the role-dependent parts
                            // arrive.
                            rvAdp.updateSchoolInfo(realData)
                            refreshCourses()
                        }else{
                            refreshRoot.finishRefresh()
                            showEmptyState("")
                        }

                    }else{
                        refreshRoot.finishRefresh()
                        showEmptyState("")
                    }

                }else{
                    refreshRoot.finishRefresh()
                    showEmptyState(schoolDetail.message)
                }
            }

        },object :RequestClient.FailCallback{
            override fun responseFail(code: Int, failMsg: String?) {
                refreshRoot.finishRefresh()
                showEmptyState(failMsg!!)
            }
        })


    }

    /**
     * Needs both a user id and a school id; otherwise it stops the refresh and shows the welcome
     * state. With a non-empty stored role id for which isNotSpecialRole returns false, the cached
     * role is used directly. Any other role id goes to the server through loadMyRoles.
     */
    private fun refreshCourses(){

        val userInfoDb = UserInfoUtil.instance
        Logger.logDebug("mainTeach","school:${userInfoDb.userSchoolId} ${userInfoDb.userSchoolName}")
        if (userInfoDb.userId.isNotEmpty() && userInfoDb.userSchoolId.isNotEmpty()){
            val userRoleCode = userInfoDb.userRoleId
            val currentComputedSchoolCode = rvAdp.schoolCode
            if (userRoleCode.isNotEmpty() && !userInfoDb.isNotSpecialRole(userRoleCode)){
                notifyChildrenVisible()
                refreshRoot.finishRefresh()
                // refreshTypes runs only when the stored role id differs from the adapter's
                // schoolCode. If they match, the existing item types are kept.
                if (userRoleCode != currentComputedSchoolCode){
                    rvAdp.refreshTypes()
                }

                // The list jumps to the top, so the refreshed header is visible before the courses
                // arrive.
                rv.scrollToPosition(0)
                //加载校区对应的课程
                loadTodayCourses()

                //这两个角色还需加载申请列表
                if (userRoleCode == "5cdbb8b13c9b134ccac140d7" || userRoleCode == "5cc56ecbde45a72315cc1aa3"){

                    // On this path the apply list depends only on the literal role id. In
                    // loadMyRoles it depends on the permissions the adapter received.
                    loadApplyList()
                }
            }else{
                loadMyRoles()
            }

        }else{
            refreshRoot.finishRefresh()
            rvAdp.showWelcome()
        }

    }

    /**
     * Sent with the school id and user id. It stops the refresh first, stores the returned role id
     * and name, and then refreshes the title. A non-empty permission list is needed before courses
     * and, if hasApplyAccess allows, the apply list are loaded. Missing data or empty permissions
     * show the welcome state with a toast. A non-zero code or a failure also logs the code and
     * message.
     */
    private fun loadMyRoles(){
        val userDb = UserInfoUtil.instance
        val paramMap = mapOf("schoolId" to userDb.userSchoolId,
                "userId" to userDb.userId)
        TeacherApi.getMyRole(paramMap, object :RequestClient.SuccessCallback<MyRoleModel?>{
            override fun responseSuccess(response: MyRoleModel?) {
                val roleModel = response as MyRoleModel
                refreshRoot.finishRefresh()
                if (roleModel.code == 0){
                    val realData = roleModel.data

                    if (realData != null){
                        // A null id or name is stored as an empty string, so the cached role
                        // fields never take a null from here.
                        val roleId = realData.getRoleId() ?: ""
                        val roleName = realData.getRoleName() ?: ""
                        val userDbNew = UserInfoUtil.instance
                        userDbNew.userRoleName = roleName
                        userDbNew.userRoleId = roleId

                        notifyChildrenVisible()

                        val accessArr = realData.accessArr
                        if (accessArr != null && accessArr.isNotEmpty()){
                            rvAdp.setUserPermissions(accessArr)

                            //加载校区对应的课程
                            loadTodayCourses()

                            if (rvAdp.hasApplyAccess()){
                                loadApplyList()
                            }
                        }else{
                            showEmptyState("")
                        }
                    }else{
                        showEmptyState("")
                    }
                }else{
                    showEmptyState(roleModel.message)

                    Logger.logError("tag","${roleModel.code} ${roleModel.message}")
                }
            }

        }, object :RequestClient.FailCallback{
            override fun responseFail(code: Int, failMsg: String?) {
                refreshRoot.finishRefresh()
                showEmptyState(failMsg!!)

                Logger.logError("tag","$code $failMsg")
            }

        })
    }
    /**
     * Keyed by SchoolId. It runs alongside the course request and only sets the adapter's apply
     * flag. A non-zero code or a failure is only logged, and the screen is left as it is.
     */
    private fun loadApplyList() {

        val paramMap  = mutableMapOf<String,Any>()
        paramMap["SchoolId"] = UserInfoUtil.instance.userSchoolId

        TeacherApi.getApplyForList(paramMap,object : RequestClient.SuccessCallback<ApplyForListModel?>{
            override fun responseSuccess(response: ApplyForListModel?) {
                val applyForListResp = response as ApplyForListModel
                if (applyForListResp.code == 0){
                    val applyList = applyForListResp.data
                    rvAdp.setApplyFor(isContainApplyForStatusOn(applyList)
                    )

                }else{
                    Logger.logErrorMessage("applyForList: ${applyForListResp.code} ${applyForListResp.message}")
                }
            }
        },object : RequestClient.FailCallback{
            override fun responseFail(code: Int, failMsg: String?) {
                Logger.logErrorMessage("applyForList: $code $failMsg")
            }

        })
    }

    /**
     * Returns true at the first entry whose status is "0"; a null or empty list gives false.
     * Example: statuses "1", "0", "2" return true after the second entry without reading the
     * third.
     */
    private fun isContainApplyForStatusOn(applyList: List<ApplyForListModel.DataBean>?): Boolean {
        var ret = false
        applyList?.let {
            if (applyList.isNotEmpty()){
                for (bean in applyList){
                    if (bean.status == "0"){
                        ret = true
                        break
                    }
                }

            }
        }
        return ret
    }

    /**
     * Sends the chosen school and mechanism ids. Only on code 0 are all seven school, mechanism
     * and role fields copied into user info, and the detail chain runs again. On a non-zero code
     * or a failure, the title is rebuilt from the unchanged user info. This replaces the title the
     * picker had set early, and a toast shows the message.
     */
    private fun switchSchool(model : UserJoinSchoolListModel.DataBean){

        val paramMap  = mutableMapOf<String,Any>()
        paramMap["schoolId"] = model.SchoolId
        paramMap["mechanismId"] = model.MechanismId
        TeacherApi.setSchool(paramMap,object : RequestClient.SuccessCallback<BaseNetModel<*>?>{
            override fun responseSuccess(response: BaseNetModel<*>?) {
                val setSchoolCallback = response as BaseNetModel<*>
                if (setSchoolCallback.code == 0){
                    val userDb = UserInfoUtil.instance
                    userDb.userRoleId = model.RoleId
                    userDb.userRoleName = model.RoleName
                    userDb.userSchoolId = model.SchoolId
                    userDb.userSchoolName = model.SchoolName
                    userDb.userMechanismId = model.MechanismId
                    userDb.userMechanismName = model.MechanismName
                    userDb.userMechanismNickName = model.MechanismNickName

                    notifyChildrenVisible()
                    // 切换学校
                    loadSchoolDetail()
                }else{
                    notifyChildrenVisible()
                    ToastUtil.showToast(setSchoolCallback.message)
                }


            }
        },object : RequestClient.FailCallback{
            override fun responseFail(code: Int, failMsg: String?) {
                notifyChildrenVisible()
                ToastUtil.showToast(failMsg)
            }

        })
    }
    /**
     * With no stored school the course list is cleared and no request is sent. The date parameter
     * is today's date in the yyyy-MM-dd format. A non-zero code or a failure also sets the courses
     * to null, so courses from an earlier school or day are not left in the list.
     */
    private fun loadTodayCourses(){
        val userDb = UserInfoUtil.instance
        val currentSchool = userDb.userSchoolId
        if (currentSchool.isEmpty()){
            rvAdp.setTodayCourses(null)
            return
        }

        val paramMap  = HashMap<String,Any>()
        paramMap["SchoolId"] = currentSchool
        paramMap["UserId"] = userDb.userId
        paramMap["Date"] = CommonUtils.getCurDate("yyyy-MM-dd")
        TeacherApi.getTodayCourse(paramMap,object : RequestClient.SuccessCallback<TodayCourseModel>{
            override fun responseSuccess(response: TodayCourseModel) {
                val todayCourseResp = response as TodayCourseModel
                if ( todayCourseResp .code == 0){
                    val realData = todayCourseResp .data
                    rvAdp.setTodayCourses(realData)
                }else{
                    rvAdp.setTodayCourses(null)
                    Logger.logError("tag","${todayCourseResp.code} ${todayCourseResp.message}")
                }
            }

        },object : RequestClient.FailCallback{
            override fun responseFail(code: Int, failMsg: String?) {
                rvAdp.setTodayCourses(null)
                Logger.logError("tag","$code $failMsg")
            }

        })
    }

    /**
     * Wires the click listeners, the refresh listener and the adapter listener. Every refresh,
     * whether pulled or started by autoRefresh, goes through loadJoinedSchools, so each refresh
     * runs the whole chain again.
     */
    private fun notifyChildrenHidden() {

        rlTitleContent.setOnClickListener(this)
        btnScan.setOnClickListener(this)

        refreshRoot.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadJoinedSchools()

            }
        })

        rvAdp.setListener(HomeMenuClickListener())

    }

    /**
     * A click that comes within 500 ms of the last one is dropped. The title block opens the
     * campus picker; the scan button asks the base class's scanManager for scan permissions.
     */
    override fun onClick(v: View?) {

        if (CommonUtils.isClickTooFrequent(500)){
            return
        }
        if (v == rlTitleContent){
            isParentHidden()
        }else if (v == btnScan){
            scanManager.requestScanPermissions()
        }
    }

    /**
     * Labels are built in schoolList order, each one the mechanism nickname joined with the school
     * name. A null or empty list gives one empty label, so the picker still has an entry. The
     * current title text is the preselected option.
     */
    private fun isParentHidden() {
        ivTopExpandArrow.rotation = 180f

        val dataArray = ArrayList<String>()
        if (schoolList?.isNotEmpty() == true){
            for (i in 0 until schoolList!!.size){
                dataArray.add(UserInfoUtil.instance.joinMechanismAndCampus(schoolList!![i].MechanismNickName,schoolList!![i].SchoolName))
            }
        }else{
            dataArray.add("")
        }

        val selectedName = if (tvCurCampus.text.toString().isEmpty()){
            ""
        }else{
            tvCurCampus.text.toString()
        }

        //弹出校区选择列表
        CreateViewUtil.instanceLazy.createSingleSelectPicker(mContext,dataArray,selectedName ,mContext.getString(R.string.select_campus_str)
        ,object :OnOptionsSelectListener{
                override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                    schoolList?.let {
                        if (it.isNotEmpty()){
                            // The empty placeholder label is skipped. For a real entry the title
                            // updates before the server confirms the switch, and switchSchool puts
                            // it back if the switch fails.
                            if (dataArray[options1].isNotEmpty()){
                                val selectedSchool = it[options1]
                                showTitle(selectedSchool.MechanismNickName,selectedSchool.SchoolName,"( ${selectedSchool.RoleName} )")
                                switchSchool(selectedSchool)
                            }
                        }
                    }

                    // The arrow is reset here and again in the dismiss listener, so it returns to
                    // 0 on either path.
                    ivTopExpandArrow.rotation = 0f
                }

            })
            .setDismissListener(object : OnDismissListener {
                override fun onDismiss(o: Any?) {

                    ivTopExpandArrow.rotation = 0f
                }
            })
    }

    /**
     * A nested class with no fragment reference. It maps the adapter's click-type strings to
     * ARouter paths, and types that are not listed do nothing. Every handler except onCourseClick
     * drops taps that come within 500 ms.
     */
    class HomeMenuClickListener : TeachHomeAdapter.TeachAdapterListener {
        override fun onMyTeachClick(view: View, clickType: String) {
            if (CommonUtils.isClickTooFrequent(500)) {
                return
            }
            when(clickType){
                "MyTeachInfoMyCourseSchedule"->{
                    ARouter.getInstance().build("/mine/mineTimeTable").navigation()
                }
                "MyTeachInfoMyClass"->{
                    ARouter.getInstance().build("/jduo/MineClassAct").navigation()
                }

            }
        }

        override fun onGuideClick(view: View, clickType: String) {
            if (CommonUtils.isClickTooFrequent(500)) {
                return
            }
            when (clickType) {
                "TeachGuideHeadIcon" -> {
                    ARouter.getInstance().build("/mine/mineInfo").navigation()
                }
                "TeachGuideSetCampusIntro" -> {
                    ARouter.getInstance().build("/teach/SchoolSummary").navigation()

                }
                "TeachGuideSetClassroom" -> {
                    ARouter.getInstance().build("/teach/ClassRoomAdd").navigation()
                }
                "TeachGuideSetCourse" -> {
                    ARouter.getInstance().build("/course/courseCreateNew").navigation()
                }
                "TeachGuideInvite" -> {
                    ARouter.getInstance().build("/teach/InviteMembersAct").navigation()

                }

            }
        }

        override fun onManagementClick(view: View, clickType: String) {
            if (CommonUtils.isClickTooFrequent(500)) {
                return
            }
            when (clickType) {

                "CampusAcademicCourseSetting" -> {
                    ARouter.getInstance().build("/course/courseList").navigation()
                }

                "CampusAcademicCampusSchedule" -> {
                    // The stored school id is passed under the key schoolID, so the timetable
                    // opens for the current campus.
                    ARouter.getInstance().build("/stu/SchoolTimeTable")
                        .withString("schoolID", UserInfoUtil.instance.userSchoolId).navigation()
                }

                "CampusAcademicClassManager" -> {
                    ARouter.getInstance().build("/stu/ClassListAct").navigation()
                }

                "CampusAcademicClassroomManager" -> {
                    ARouter.getInstance().build("/teach/classRoomManager").navigation()
                }

                "CampusAcademicStuManager" -> {
                    ARouter.getInstance().build("/stu/SStuListSimpleAct").navigation()
                }

                "CampusAcademicStuApply" -> {
                    ARouter.getInstance().build("/stu/SAddNewStuAct").navigation()
                }

                "CampusAcademicTeachCategory" -> {
                    ARouter.getInstance().build("/teach/osSetType").navigation()
                }

                "CampusAcademicCampusIntro" -> {
                    // The campus page link is webSchoolUrl with auth parameters added. A link that
                    // already has a query gets "&SchoolId=<id>", and one without gets
                    // "?SchoolId=<id>". An empty link is passed on unchanged.
                    val userDb = UserInfoUtil.instance

                    var invitationLink = ApiUrlBuilder.getInstance.appendAuthParams(userDb.webSchoolUrl)
                    if (invitationLink.isNotEmpty()) {
                        invitationLink = if (invitationLink.contains("?")) {
                            "$invitationLink&SchoolId=${userDb.userSchoolId}"
                        } else {
                            "$invitationLink?SchoolId=${userDb.userSchoolId}"
                        }
                    }
                    ARouter.getInstance().build("/teach/CampusHomePageAct")
                        .withString("CampusHomePage", invitationLink).navigation()
                }

                "StaffManagementInviteMember" -> {
                    ARouter.getInstance().build("/teach/InviteMembersAct").navigation()
                }

                "StaffManagementOrganization" -> {
                    // The extra flag opens the contact screen in its in-school mode.
                    ARouter.getInstance().build("/main/MainConstactActivity").withBoolean("isInMineSchool",true)
                            .navigation()
                }

                "StaffManagementApplyApproval"->{
                    ARouter.getInstance().build("/teach/ApplyForApprovalAct").navigation()
                }

            }
        }

        /**
         * Unlike the other handlers, there is no debounce here. A null class id is sent as an
         * empty string along with the course's classCurrent.
         */
        override fun onCourseClick(it: View, position: Int, itemData: TodayCourseModel.DataBean) {
            ARouter.getInstance().build("/stu/ClassTodayCourse").withString("ClassId",itemData.classId ?: "")
                .withInt("ClassCurrent",itemData.classCurrent).navigation()
        }

    }
}
