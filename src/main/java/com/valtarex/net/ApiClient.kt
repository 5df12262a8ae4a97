/*
 * Every backend call the app makes goes through this one singleton. Each method takes the caller's
 * parameter map and turns a relative route into a full address with CloudUrlBuilder. It then lets
 * CloudUrlBuilder add token parameters, writes a log line, and passes the request to NetManager2
 * together with the model class the reply should be parsed into. No method returns data: results
 * arrive later through the SuccessListener or ErrorListener supplied by the caller. A few methods
 * build their own parameters from UserSession, Build and DeviceInfo. addCloudFile adapts the
 * listener pair to an EventCallback, and reportPortError posts a Gson-serialized failure record
 * whose outcome is discarded.
 */
package com.valtarex.net

import android.os.Build
import com.valtarex.UserSession
import com.valtarex.baseview.BaseApplication
import com.valtarex.baseview.BaseNetModel
import com.valtarex.bean.ClueFollowFilterBean
import com.valtarex.bean.ClueVisitFilterBean
import com.valtarex.bean.HwFallbackBean
import com.valtarex.bean.MecStuListBean
import com.valtarex.bean.StuBelongMecBean
import com.valtarex.bean.leads.AllCluesBean
import com.valtarex.bean.leads.ClueDetailBean
import com.valtarex.bean.leads.ClueMethodBean
import com.valtarex.bean.leads.ClueRecordRemarkBean
import com.valtarex.bean.login.SchoolListModel
import com.valtarex.managers.EventCallback
import com.valtarex.model.AllContractBean
import com.valtarex.model.AllReduceBean
import com.valtarex.model.CWPackOrderModel
import com.valtarex.model.ClassTableStuListBean
import com.valtarex.model.ClassUserListBean
import com.valtarex.model.ClueAllFilterBean
import com.valtarex.model.ContractBankInfoBean
import com.valtarex.model.ContractDetailBean
import com.valtarex.model.ContractOrderBean
import com.valtarex.model.ContractPayStatusBean
import com.valtarex.model.ContractWeChatInfoBean
import com.valtarex.model.CouponInfoModel
import com.valtarex.model.CouponListModel
import com.valtarex.model.CourseInfoBean
import com.valtarex.model.CourseSchoolCanUseList
import com.valtarex.model.CourseSubListBean
import com.valtarex.model.CourseTeacherUseList
import com.valtarex.model.CreateClassCodeModel
import com.valtarex.model.CreateSmallLiveBean
import com.valtarex.model.CreateUrlModel
import com.valtarex.model.DBCreateShareModel
import com.valtarex.model.DBShareDetailModel
import com.valtarex.model.DebtApprovalBean
import com.valtarex.model.DebtApprovalListBean
import com.valtarex.model.DiscountListBean
import com.valtarex.model.FlowSurModel
import com.valtarex.model.FollowTeacherListBean
import com.valtarex.model.HwRhythmRecordBean
import com.valtarex.model.IpCheckModel
import com.valtarex.model.JoinCPModel
import com.valtarex.model.LicenseOCRBean
import com.valtarex.model.LiveBgListModel
import com.valtarex.model.LiveCouponInfoModel
import com.valtarex.model.LivePlaybackWatchInfo
import com.valtarex.model.LiveRhythmFinishBean
import com.valtarex.model.LiveRhythmMusicRecordBean
import com.valtarex.model.LiveRhythmSendBean
import com.valtarex.model.LiveRhythmStuBean
import com.valtarex.model.LiveSuiteModel
import com.valtarex.model.MainTeachContractBean
import com.valtarex.model.MatchDetailModel
import com.valtarex.model.MineContractBean
import com.valtarex.model.MineContractPreviewBean
import com.valtarex.model.MineDebtListBean
import com.valtarex.model.MineHwListModel
import com.valtarex.model.NewClassDetailModel
import com.valtarex.model.NewClassListModel
import com.valtarex.model.NewHomeworkGetInfoModel
import com.valtarex.model.PackPriceModel
import com.valtarex.model.PortErrorModel
import com.valtarex.model.PosterTemplateListModel
import com.valtarex.model.QueryClassTimeTableModel
import com.valtarex.model.RetailOrderBean
import com.valtarex.model.SNoClassStuListModel
import com.valtarex.model.SchoolCPModel
import com.valtarex.model.SchoolDropBoxBean
import com.valtarex.model.SchoolDropBoxPathBean
import com.valtarex.model.SchoolInfoModel
import com.valtarex.model.SchoolStuContractBean
import com.valtarex.model.SmallLiveCheckBean
import com.valtarex.model.SmallLiveInfoBean
import com.valtarex.model.StudyProgressModel
import com.valtarex.model.TodaySchoolCourseBean
import com.valtarex.model.TvInfoBean
import com.valtarex.model.TvLineStatusModel
import com.valtarex.model.TvLogisticsInfoBean
import com.valtarex.model.TvOrderListBean
import com.valtarex.model.TvPriceInfoBean
import com.valtarex.model.UnreadMessageModel
import com.valtarex.model.UserJoinCpInfoModel
import com.valtarex.model.UserJoinSchoolListModel
import com.valtarex.model.WebConfigModel
import com.valtarex.views.net_address.NetAddressModel
import com.valtarex.views.net_dir.NetDirListItemModel
import com.valtarex.views.net_dir.SchoolNetDiskSizeBean
import com.valtarex.wuliu.LogisticsRetailBean
import com.valtarex.wuliu.LogisticsWholeBean
import com.google.gson.Gson
import com.zalrabex.bl.base.ActivityStack
import com.zalrabex.bl.device.DeviceInfo
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.ToastUtil

/**
 * Declared as an object, so all callers share one instance. No method stores anything between
 * calls, so requests can be issued in any order and repeated freely; the URL base, token and
 * transport state live in CloudUrlBuilder and NetManager2.
 */
object ApiClient {
    /** The object itself, for the ApiClient.instance callers */
    val instance: ApiClient get() = this
    /**
     * Maps a parsed BaseNetModel onto the EventCallback convention used by addCloudFile. Code 0 is
     * reported as event 1 with an empty message. Any other code, for example 5, shows the server
     * message as a toast and reports event -1 with that message. A null callback still gets the
     * toast on failure but nothing else.
     */
    private fun handleBaseResult(callback: EventCallback?, model: BaseNetModel<*>) {
        if (model.code == 0) {
            // The third argument is always null here, so listeners of this callback receive no
            // payload, only the event number and text.
            callback?.onEvent(1, "", null)
        } else {
            ToastUtil.show(model.message)
            callback?.onEvent(-1, model.message, null)
        }
    }

    /**
     * Transport-failure counterpart of handleBaseResult: the message is toasted and forwarded as
     * event -1. The code parameter is accepted so the method fits the ErrorListener lambda shape.
     * The callback receives only the text.
     */
    private fun handleErrorMessage(callback: EventCallback?, code: Int, message: String) {
        ToastUtil.show(message)
        callback?.onEvent(-1, message, null)
    }

    //文件列表 上传至mycloud
    fun addCloudFile(pid: String?, name: String?, url: String?, fileType: Int, fileSize: Long, callback: EventCallback?) {
        // The owner id is taken from the signed-in UserSession rather than from the caller, so the
        // new record always belongs to the current user. The caller supplies only the file's
        // location, type and size.
        val user: UserSession = UserSession.getInstance()
        // A mutable map is needed because uploadMyCloud passes it on to addTokenParams, which
        // takes a MutableMap.
        val map = mutableMapOf<String, Any>()
        // Null name, url and pid are sent as empty strings rather than left out, so the server
        // always receives all seven keys. For example, a root-level upload with pid null sends Pid
        // as "".
        map["Name"] = name ?: ""
        map["Url"] = url ?: ""
        map["FileType"] = fileType
        map["UserId"] = user.getUserId()
        // fileSize is a Long and is stored as a number, not text, unlike the string-wrapped device
        // values in addPhoneInfo.
        map["FileSize"] = fileSize
        // IsDir is fixed at 0, so every record created through this method is a file entry, never
        // a directory.
        map["IsDir"] = 0
        map["Pid"] = pid ?: ""
        // Delegates to uploadMyCloud. The two lambdas adapt its listener pair to the single
        // EventCallback: a parsed reply goes through handleBaseResult, and a transport error goes
        // through handleErrorMessage. Both a server rejection and a network failure therefore end
        // as event -1 with a toast.
        this.uploadMyCloud(map, { model ->
            handleBaseResult(callback, model)
        }, { code, msg ->
            handleErrorMessage(callback, code, msg)
        })
    }

    /**
     * Fetches the course list matching the filters in map and parses the reply as
     * CourseSubListBean. Like every request method here it returns Unit, so the caller must wait
     * for one of the two listeners.
     */
    fun getCourseSubList(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<CourseSubListBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        // CloudUrlBuilder is fetched once and reused for both the address and the token step, so
        // both come from the same builder state.
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        // buildBgoUrl turns the relative route into the full request address. The route text must
        // match the server route exactly, including case.
        val url = cloudUrlBuilder.buildBgoUrl("/educational/v2/Course/List")
        // The map returned by addTokenParams, not the caller's map, is what request sends. The log
        // line below prints the caller's map.
        val mapss = cloudUrlBuilder.addTokenParams(map)
        // Logged before the request is issued, so the line appears even when the request later
        // fails.
        Logger.log("log", "展示课程列表 :$url  $map")
        // The first argument is a tag for NetManager2. Here it is the method name, while many
        // sibling methods pass the route path instead. The tags are not unique across this object.
        NetManager2.getInstance()
            .request(
                "getCourseSubList",
                mapss,
                url,
                CourseSubListBean::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Loads the class list for the filters in map into NewClassListModel. Paging and filter values
     * are whatever the caller put in map; nothing is defaulted here.
     */
    fun getClassList(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<NewClassListModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/educational/v2/class/list")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "班级--班级列表 :url:$url  $map")
        // The tag is the route path itself, which is the convention for most educational routes in
        // this object.
        NetManager2.getInstance()
            .request(
                "/educational/v2/class/list",
                mapss,
                url,
                NewClassListModel::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Reads the remind status from the mechismContracts controller. The reply class is the raw
     * BaseNetModel, so no payload type is bound and callers interpret the result themselves.
     * contractNotRemind posts to the same controller under the same log label.
     */
    fun getCpMechanismRemindStatus(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        // Uses the same fetch, build, token and log sequence as the other request methods. The
        // only variables are the route, the tag, the model class and the listener types.
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/organization/mechismContracts/GetCpMechanismRemindStatus")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "本月不再提醒 :$url  $map")
        NetManager2.getInstance()
            .request(
                "getCpMechanismRemindStatus",
                mapss,
                url,
                BaseNetModel::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Lists student accounts that are already placed in a class, per the log label, and parses
     * them into SNoClassStuListModel. getFollowAuditionStuList parses a different recruit route
     * into this same model.
     */
    fun getStudentsInClassList(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<SNoClassStuListModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/educational/v2/studentAccount/ListClass")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "学生账户--已分班学员列表:url:" + url + " " + map)
        NetManager2.getInstance()
            .request(
                "/educational/v2/studentAccount/ListClass",
                mapss,
                url,
                SNoClassStuListModel::class.java,
                successListener,
                errorListener
            )
    }

    //网盘文件列表
    fun getNetDirList(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<NetDirListItemModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        // Pages through the personal cloud folder named in map. getNetDirListNoPage uses the
        // identical URL, tag and model, so the choice between paging and no paging is carried
        // entirely by the keys the caller puts in map.
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/teaching/myCloud/GetNewList")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "获取网盘文件列表 参数:url:" + url + " " + map)
        NetManager2.getInstance()
            .request(
                "/v1.0.0/teaching/myCloud/GetNewList",
                mapss,
                url,
                NetDirListItemModel::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Reads one homework's content through the v3 HomeWorkDetail route. getHomeworkInfo parses
     * GetInfo into the same NewHomeworkGetInfoModel, so a caller can switch routes without
     * changing its listener type.
     */
    fun getHomeworkDetail(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<NewHomeworkGetInfoModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/educational/v3/homework/HomeWorkDetail")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "作业内容详情:$url  $map")
        NetManager2.getInstance()
            .request(
                "/educational/v3/homework/HomeWorkDetail",
                mapss,
                url,
                NewHomeworkGetInfoModel::class.java,
                successListener,
                errorListener
            )
    }


    /**
     * Changes the remaining count of a live coupon, per the log label, and expects only a generic
     * BaseNetModel back. The coupon id and count travel in map and are not checked here, so an
     * empty map is still sent as is.
     */
    fun addLiveCoupon(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/live/coupons_SetNumber")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "增加卡券剩余数量:url:" + url + " " + map)
        NetManager2.getInstance()
            .request(
                "addLiveCoupon",
                mapss,
                url, BaseNetModel::class.java, successListener, errorListener
            )
    }

    /**
     * Fetches the teacher list from the mechismContracts controller into FollowTeacherListBean.
     * The tag is the method name.
     */
    fun getFollowTeacherList(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<FollowTeacherListBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/organization/mechismContracts/FollowTeacherList")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "欠款审批-详情 :$url  $map")
        NetManager2.getInstance()
            .request(
                "getFollowTeacherList",
                mapss,
                url,
                FollowTeacherListBean::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Calls the v3 classLearning Fallback route and parses HwFallbackBean. The route path doubles
     * as the request tag.
     */
    fun getHomeworkFallback(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<HwFallbackBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/educational/v3/classLearning/Fallback")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "作业--作业详情:" + url + "  " + map)
        NetManager2.getInstance()
            .request(
                "/educational/v3/classLearning/Fallback",
                mapss,
                url,
                HwFallbackBean::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Submits shipping details for a retail order. Only the generic BaseNetModel comes back, so
     * the caller reads the outcome from its code and message. getLogisticsRetail reads the
     * tracking information for the same order type.
     */
    fun addLogistics(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/mall/v1/RetailOrder/AddLogistics")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "填写物流信息:$url  $map")
        NetManager2.getInstance()
            .request(
                "addLogistics",
                mapss,
                url,
                BaseNetModel::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Gets the highest homework score stored for a homework id, per the route name
     * GetMaxHomeWorkScoreByHomeWorkId, and parses HwRhythmRecordBean. The tag getHomeworkStuRecord
     * is a shortened form of the method name.
     */
    fun getHomeworkStudentRecord(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<HwRhythmRecordBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/teaching/ai/GetMaxHomeWorkScoreByHomeWorkId")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "作业练习中的节奏训练信息:$url  $map")
        NetManager2.getInstance()
            .request(
                "getHomeworkStuRecord", mapss,
                url, HwRhythmRecordBean::class.java, successListener, errorListener
            )
    }

    /**
     * Reads homework detail through the v3 GetInfo route into NewHomeworkGetInfoModel, the same
     * model that getHomeworkDetail fills from HomeWorkDetail.
     */
    fun getHomeworkInfo(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<NewHomeworkGetInfoModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/educational/v3/homework/GetInfo")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "作业--作业详情:$url  $map")
        NetManager2.getInstance()
            .request(
                "/educational/v3/homework/GetInfo",
                mapss,
                url,
                NewHomeworkGetInfoModel::class.java,
                successListener,
                errorListener
            )
    }


    /**
     * Sets which courseware packages a teacher may view, per the log label. The route segment
     * AddPackgeLimit keeps the server's own spelling; correcting it would point the request at a
     * different route.
     */
    fun addPackageLimit(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/v1.0.0/auth/teacher/AddPackgeLimit")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "校长和区域负责人设置老师课件查看权限:$url  $map")
        NetManager2.getInstance()
            .request(
                "addPackgeLimit",
                mapss,
                url,
                BaseNetModel::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Lists the CPs the organization has joined for the discovery page, per the log label, and
     * parses them into JoinCPModel. getJoinCpArr and getSchoolCp read related CP data from the
     * same cp controller.
     */
    fun getJoinCp(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<JoinCPModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/v1.0.0/organization/cp/GetJoinCp")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "机构——发现页获取加入的cp列表:$url  $map")
        NetManager2.getInstance()
            .request(
                "getJoinCp",
                mapss,
                url,
                JoinCPModel::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Loads the current user's homework or progress list as MineHwListModel. Filters and page
     * values come only from map.
     */
    fun getMyHomeworkList(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<MineHwListModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/educational/v3/homework/MyList")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "作业--我的 作业/进度 列表" + ":url:" + url + " " + map)


        // The tag is the route path, as for the other v3 homework reads.
        NetManager2.getInstance().request(
            "/educational/v3/homework/MyList",
            mapss,
            url, MineHwListModel::class.java, successListener, errorListener
        )
    }

    /**
     * Builds its own parameter map from the session and the device instead of taking one, so
     * callers pass only the two listeners. The finished map then goes through addTokenParams like
     * any other request.
     */
    fun addPhoneInfo(
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val user: UserSession = UserSession.getInstance()
        // hashMapOf gives a mutable HashMap, which is what addTokenParams accepts. Key order in
        // the log line is therefore not fixed.
        val map = hashMapOf<String, Any>()


        // UserId and Phone come straight from UserSession, so this should run after a user is
        // signed in. Otherwise whatever UserSession holds at that moment is sent.
        map["UserId"] = user.getUserId()
        map["Phone"] = user.getPhone()
        // AppName is a fixed label written into the client, not read from the package at runtime.
        map["AppName"] = "乐堂老师"


        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        // The app version is read through CloudUrlBuilder with BaseApplication.context as
        // context, so this call depends on the application object having been created.
        map["AppVersion"] = cloudUrlBuilder.getAppVersionName(BaseApplication.context)
        // The device default language fills MobileLanguage first.
        val deviceDefaultLanguage = DeviceInfo.getDeviceDefaultLanguage()
        map["MobileLanguage"] = deviceDefaultLanguage

        val model = Build.MODEL
        map["MobileType"] = model
        // Boolean and integer device facts are wrapped in string templates so they are sent as
        // text. For example, a rooted device sends "true", and SDK level 30 sends "30".
        map["IsRoot"] = "${DeviceInfo.isRoot()}"

        val phoneBrand = DeviceInfo.getPhoneBrand()
        map["MobileBrand"] = phoneBrand

        // SDK_INT is the integer API level of the running system, converted to text like IsRoot.
        map["AndroidSdkVersion"] = "${android.os.Build.VERSION.SDK_INT}"

        // Build.DISPLAY is the build's display id string and is sent as MobileShowId.
        val displayId = Build.DISPLAY


        map["MobileShowId"] = displayId

        // The outer check separates HarmonyOS-family devices from the rest. MobileSystem is
        // reported as HarmonyOs only when isHarmonyOs also holds; both other paths report android.
        // MobileSysVersion is Build.VERSION.RELEASE in all three branches.
        if (DeviceInfo.isHarmonySystem()) {
            if (DeviceInfo.isHarmonyOs()) {
                map["MobileSystem"] = "HarmonyOs"
                map["MobileSysVersion"] = Build.VERSION.RELEASE
                val name = DeviceInfo.getHarmonyVersion()
                map["MobileLanguage"] = name
            } else {
                map["MobileSystem"] = "android"
                map["MobileSysVersion"] = Build.VERSION.RELEASE
            }
        } else {
            map["MobileSystem"] = "android"
            map["MobileSysVersion"] = Build.VERSION.RELEASE
        }

        // The URL and token parameters are resolved only after every device key is set, so
        // addTokenParams sees the complete map.
        val url = cloudUrlBuilder.buildBgoUrl("/v1.0.0/login/students/AddPhoneInfo")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "记录手机信息" + ":url:" + url + " " + map)
        NetManager2.getInstance()
            .request("addPhoneInfo", mapss, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * Reads how the user has joined CPs as a raw BaseNetModel. getUserJoinCpInfo covers the
     * organization head's view with the typed UserJoinCpInfoModel.
     */
    fun getJoinCpArr(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/v1.0.0/organization/cp/GetUserJoinCpArr")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "获取用户加盟CP的情况" + ":url:" + url + " " + map)
        NetManager2.getInstance().request(
            "getJoinCpArr",
            mapss, url, BaseNetModel::class.java, successListener, errorListener
        )
    }

    /**
     * Queries timetable entries without paging. queryClassTimeTablePage calls QueryPage and parses
     * the same QueryClassTimeTableModel, so one listener type serves both.
     */
    fun queryClassTimeTableNoPage(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<QueryClassTimeTableModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/educational/v2/ClassTimeTable/Query")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "课表--查询无分页:url:$url  $map")
        NetManager2.getInstance()
            .request(
                "/educational/v2/ClassTimeTable/Query",
                mapss,
                url,
                QueryClassTimeTableModel::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Posts a statistics event to the count service's LogApp route. The event fields are whatever
     * the caller put in map, and only code and message come back.
     */
    fun addRecord(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/count/LogApp")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "数据统计" + ":url:" + url + " " + map)
        NetManager2.getInstance()
            .request("addRecord", mapss, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * Lists joined CPs together with their schools and parses SchoolCPModel. The tag is the route
     * path.
     */
    fun getSchoolCp(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<SchoolCPModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/v1.0.0/organization/cp/GetJoinCpWithSchool")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "编辑学生资料 :url:$url  $map")
        NetManager2.getInstance().request(
            "/v1.0.0/organization/cp/GetJoinCpWithSchool",
            mapss,
            url, SchoolCPModel::class.java, successListener, errorListener
        )
    }

    /**
     * Paged timetable query. No page number or size is defaulted here, so the caller's map decides
     * them; a map without them is sent unchanged.
     */
    fun queryClassTimeTablePage(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<QueryClassTimeTableModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/educational/v2/ClassTimeTable/QueryPage")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "课表--查询有分页:url:$url  $map")
        NetManager2.getInstance().request(
            "/educational/v2/ClassTimeTable/QueryPage",
            mapss,
            url,
            QueryClassTimeTableModel::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * Assigns homework through the v3 AssignWork route. The generic BaseNetModel tells success by
     * its code.
     */
    fun assignHomeWork(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/educational/v3/homework/AssignWork")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "作业--下课:$url  $map")
        NetManager2.getInstance().request("assignHomeWork", mapss, url, BaseNetModel::class.java, successListener, errorListener)
    }
    /**
     * Reads a live coupon's details from the live service's coupons_Get route into
     * LiveCouponInfoModel. addLiveCoupon changes the count through coupons_SetNumber on the same
     * service.
     */
    fun getLiveCouponInfo(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<LiveCouponInfoModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/live/coupons_Get")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "获取卡券详情:url:" + url + " " + map)
        NetManager2.getInstance()
            .request(
                "getLiveCouponInfo",
                mapss, url, LiveCouponInfoModel::class.java, successListener, errorListener
            )
    }
    /**
     * Places student accounts into a class through the v3 studentAccount UpdateJoinClass route,
     * per the log label. Success or rejection is read from the BaseNetModel code.
     */
    fun updateJoinClass(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/educational/v3/studentAccount/UpdateJoinClass")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "学生账户--分班:url:" + url + "  " + map)
        NetManager2.getInstance()
            .request(
                "/educational/v3/studentAccount/UpdateJoinClass",
                mapss,
                url,
                BaseNetModel::class.java,
                successListener,
                errorListener
            )
    }
    /**
     * Places a TV order through orderTv/BuyTv and parses ContractWeChatInfoBean. contractPayWeChat
     * and debtRepayMent parse their replies into the same model, so all three share one response
     * shape.
     */
    fun buyTv(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<ContractWeChatInfoBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/v1.0.0/teaching/orderTv/BuyTv")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "通过用户id获取合约相关信息 :$url  $map")
        NetManager2.getInstance()
            .request(
                "buyTv",
                mapss,
                url,
                ContractWeChatInfoBean::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Fetches shipment tracking for a retail order into LogisticsRetailBean. getLogisticsWhole is
     * the wholesale counterpart, with its own route and model.
     */
    fun getLogisticsRetail(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<LogisticsRetailBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/mall/v1/RetailOrder/Logistics")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "查询物流信息-零售订单:$url  $map")
        NetManager2.getInstance()
            .request(
                "getLogisticsRetail",
                mapss,
                url,
                LogisticsRetailBean::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Publishes scores to students through the live service. The route path is reused as the tag.
     */
    fun publicScoreToStudent(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/live/PublicScoreToStudent")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "公布成绩给学生:$url  $map")
        NetManager2.getInstance()
            .request(
                "/live/PublicScoreToStudent",
                mapss,
                url,
                BaseNetModel::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Reads one contract's details from mechismContracts/CheckContractsDetail into
     * ContractDetailBean. The contract id must be in map, since nothing is added here apart from
     * token parameters.
     */
    fun checkContractsDetail(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<ContractDetailBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/organization/mechismContracts/CheckContractsDetail")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "查询合约详情 :$url  $map")
        NetManager2.getInstance()
            .request(
                "checkContractsDetail",
                mapss,
                url,
                ContractDetailBean::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Fetches tracking for a wholesale order. It differs from getLogisticsRetail only in route and
     * response model.
     */
    fun getLogisticsWhole(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<LogisticsWholeBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/mall/v1/WholeOrder/Logistics")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "查询物流信息-批发订单:$url  $map")
        NetManager2.getInstance()
            .request(
                "getLogisticsWhole",
                mapss,
                url,
                LogisticsWholeBean::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Removes a trial student from an audition course on the recruit service. Which student and
     * course are set by map.
     */
    fun deleteAuditionUser(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/recruit/AuditionCourse/DelUser")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "移除试听学员:$url  $map")
        NetManager2.getInstance()
            .request("/recruit/AuditionCourse/DelUser", mapss, url, BaseNetModel::class.java, successListener, errorListener)
    }

    //获取是否支付
    fun checkContractsPayStatus(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<ContractPayStatusBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        // Reads the contract payment state into ContractPayStatusBean. checkPayStatus is the
        // TV-order equivalent and returns the raw BaseNetModel instead.
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/organization/mechismContracts/CheckPayStatus")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "查询合约是否支付 :$url  $map")
        NetManager2.getInstance()
            .request(
                "checkContractsPayStatus",
                mapss,
                url,
                ContractPayStatusBean::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Reads a user's detail for a match activity page into MatchDetailModel. Its tag,
     * liveAffirmWatch, is the same string that affirmWatchPlayback passes.
     */
    fun liveAffirmWatchDetail(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<MatchDetailModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/match/cpMatch/GetUserDetail")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "H5活动-用户信息详情 :url:$url $map")
        NetManager2.getInstance()
            .request(
                "liveAffirmWatch",
                mapss,
                url,
                MatchDetailModel::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Fetches every reduction of the school without paging into AllReduceBean. reduceList is the
     * paged variant, parsed into DiscountListBean.
     */
    fun reduceAllList(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<AllReduceBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/educational/v3/reduce/ReduceAllList")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "获取校区全部优惠列表:$url  $map")
        NetManager2.getInstance()
            .request("reduceAllList", mapss, url, AllReduceBean::class.java, successListener, errorListener)
    }

    /**
     * Checks whether a TV order is paid through orderTv/CheckPayStatus. The answer comes back as
     * the generic BaseNetModel.
     */
    fun checkPayStatus(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/v1.0.0/teaching/orderTv/CheckPayStatus")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "工厂后台查看订单详情 :$url  $map")
        NetManager2.getInstance()
            .request("checkPayStatus", mapss, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * Unlike the other methods, this one uses a fixed absolute address and calls
     * requestWithoutParams, so no CloudUrlBuilder base and no token parameters are involved. pid
     * is placed straight into the query string: pid 3 produces a query ending in pid=3.
     */
    fun getNetAddress(
        pid: Int,
        successListener: NetManager2.SuccessListener<NetAddressModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        // pid is an Int, so interpolation yields only digits and an optional minus sign and needs
        // no encoding; -1 is sent as pid=-1.
        val url = "https://api.music-app.example/config_addr?pid=$pid"
        Logger.log("log", "获取地址列表:url:$url")
        NetManager2.getInstance()
            .requestWithoutParams("getNetAddress", url, NetAddressModel::class.java, successListener, errorListener)
    }

    /**
     * Paged reduction list parsed into DiscountListBean, the same model that getDiscountList fills
     * from the discount route.
     */
    fun reduceList(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<DiscountListBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/educational/v3/reduce/ReduceListPage")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "优惠列表(减免):$url  $map")
        NetManager2.getInstance()
            .request("reduceList", mapss, url, DiscountListBean::class.java, successListener, errorListener)
    }


    /**
     * Fetches courier tracking for a TV order into TvLogisticsInfoBean. The order id travels in
     * map.
     */
    fun checkTvCourier(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<TvLogisticsInfoBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/v1.0.0/teaching/orderTv/CheckCourier")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "查询物流信息 :$url  $map")
        NetManager2.getInstance()
            .request(
                "checkTvCourier",
                mapss,
                url,
                TvLogisticsInfoBean::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Reads the current teacher's courseware permissions into CourseTeacherUseList.
     * addPackageLimit writes these permissions through the same auth/teacher controller.
     */
    fun getPackLists(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<CourseTeacherUseList>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/v1.0.0/auth/teacher/GetPackgeLists")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "获取当前老师的课件权限:$url  $map")
        NetManager2.getInstance()
            .request(
                "getPackLists",
                mapss,
                url,
                CourseTeacherUseList::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Sends the SMS that goes with a star reduction. reduceStudentStar performs the reduction
     * itself through StudentStar/Reduce.
     */
    fun reduceStarSms(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/educational/v2/StudentStar/ReduceSms")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "减少星星_发送短信:url:" + url + " " + map)
        NetManager2.getInstance()
            .request("reduceStarSms", mapss, url, BaseNetModel::class.java, successListener, errorListener)
    }

    //电视是否在线
    fun checkTvOnline(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<TvLineStatusModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        // Queries online state through the public IM message QueryState route and parses
        // TvLineStatusModel. The identifier to check comes from map.
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/v1.0.0/public/imMsg/QueryState")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "检查电视否在线:$url  $map")
        NetManager2.getInstance()
            .request(
                "/v1.0.0/public/imMsg/QueryState",
                mapss,
                url,
                TvLineStatusModel::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Gets a courseware package price into PackPriceModel. createCWPackOrder places the order on
     * the same orderCWPack controller.
     */
    fun getPackPrice(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<PackPriceModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/v1.0.0/teaching/orderCWPack/GetPrice")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "买课件包_查价格:" + url + " " + map)
        NetManager2.getInstance()
            .request(
                "/v1.0.0/teaching/orderCWPack/GetPrice",
                mapss,
                url,
                PackPriceModel::class.java,
                successListener,
                errorListener
            )
    }

    //小班课
    fun getRtcClassBaseInfo(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<SmallLiveInfoBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        // Fetches the base information for entering a small-class room into SmallLiveInfoBean.
        // smallLiveCheck and createSmallLive use sibling rtcClass routes on the live service.
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/live/rtcClass_BaseInfo")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "小班课-进入房间的各种基础信息 :$url  $map")
        NetManager2.getInstance()
            .request(
                "rtcClassBaseInfo",
                mapss,
                url,
                SmallLiveInfoBean::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Books a student into an online class session through live_user_appointment. The outcome
     * arrives as the generic BaseNetModel.
     */
    fun classChatAppointment(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/live/live_user_appointment")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "网课班级学生预约:url:$url $map")
        NetManager2.getInstance()
            .request(
                "classChatAppointment",
                mapss,
                url,
                BaseNetModel::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Builds a failure record from the error code, the endpoint and its parameters, adds the
     * current activity and a timestamp, and posts it as one JSON string. Both outcome listeners
     * are no-ops, so the caller learns nothing about whether the report was delivered.
     */
    fun reportPortError(
        errorCode: Int,
        portUrl: String,
        paramMap: Map<String, Any>
    ) {
        // The current activity is recorded through its toString text only, so the record
        // identifies the screen by that string.
        val activity = ActivityStack.getInstance().currentActivity()
        // Milliseconds are divided by 1000 in Long arithmetic, which truncates to whole seconds;
        // 1234567 ms becomes 1234.
        val time = System.currentTimeMillis() / 1000
        // The field order passed to PortErrorModel is time, code, screen, endpoint, then
        // parameters, which must match that model's constructor.
        val errorModel: PortErrorModel = PortErrorModel(
            time, errorCode, activity.toString(),
            portUrl, paramMap
        )
        // A fresh HashMap is used rather than paramMap, because paramMap is a read-only Map and
        // travels inside the JSON instead.
        val map = HashMap<String, Any>()
        // The whole model is serialized by Gson into one string stored under the key error. The
        // server therefore receives a single field, not one field per property, with the failing
        // request's parameters nested inside that JSON.
        val json: String = Gson().toJson(errorModel)
        map["error"] = json
        // The trailing lambda is the ErrorListener. Passing the private no-op functions makes the
        // report fire-and-forget.
        postPortError(map, { ignorePortSuccess(it) }) { code, message -> ignorePortError(code, message) }
    }

    /**
     * Private transport for reportPortError that posts to the count service's ErrorApp route. Its
     * tag, getPortError, differs from the method name.
     */
    private fun postPortError(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/count/ErrorApp")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "app接口错误收集:url:$url $map")
        NetManager2.getInstance()
            .request(
                "getPortError",
                mapss,
                url,
                BaseNetModel::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Outcome sinks for the error report; both do nothing, so a failed report produces no toast
     * and no callback.
     */
    private fun ignorePortSuccess(model: BaseNetModel<*>) {}
    private fun ignorePortError(code: Int, message: String) {}

    /**
     * Cancels sharing of a school cloud file. Like the other SchoolCloud write routes, it takes
     * the file identifiers from map and returns only BaseNetModel.
     */
    fun cancelSharing(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/teaching/SchoolCloud/CancelSharing")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "校区网盘---取消分享 参数:url:" + url + " " + map)
        NetManager2.getInstance()
            .request(
                "/v1.0.0/teaching/SchoolCloud/CancelSharing",
                mapss,
                url,
                BaseNetModel::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Ends a class through the v4 homework EndClass route. The generic reply signals success by
     * its code.
     */
    fun classEnd(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/educational/v4/homework/EndClass")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "v3下课:$url  $map")
        NetManager2.getInstance()
            .request("classEnd", mapss, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * Deletes from the school cloud's DeleteFile route. Personal cloud items live under the
     * separate myCloud routes.
     */
    fun deleteCloudFile(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/v1.0.0/teaching/SchoolCloud/DeleteFile")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "校区网盘---删除文件 参数:url:" + url + " " + map)
        NetManager2.getInstance()
            .request(
                "/v1.0.0/teaching/SchoolCloud/DeleteFile",
                mapss,
                url,
                BaseNetModel::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Lists the users of a class through the v4 studentAccount route into ClassUserListBean.
     */
    fun classUserList(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<ClassUserListBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/educational/v4/studentAccount/ClassUserList")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "班级用户列表 :$url  $map")
        NetManager2.getInstance()
            .request(
                "classUserList",
                mapss,
                url,
                ClassUserListBean::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * According to its log label, both favouriting and sharing a school cloud file go through this
     * one FavFile route. With a fixed URL, the action can only be told apart by a value in map.
     */
    fun favCloudFile(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/v1.0.0/teaching/SchoolCloud/FavFile")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "校区网盘---收藏或分享文件 参数:url:" + url + " " + map)
        NetManager2.getInstance()
            .request(
                "/v1.0.0/teaching/SchoolCloud/FavFile",
                mapss,
                url,
                BaseNetModel::class.java,
                successListener,
                errorListener
            )
    }

    //核销直播卡券
    fun confirmUsedLiveCoupon(map: MutableMap<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        // Posts to SchoolCoupons/Update. The map decides which coupon is updated and how, and the
        // reply is the generic BaseNetModel.
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/organization/SchoolCoupons/Update")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "确认核销使用:url:" + url + " " + map)
        NetManager2.getInstance()
            .request("confirmUsedLiveCoupon", mapss, url, BaseNetModel::class.java, successListener, errorListener)
    }

    //cp获取直播模板列表
    fun getPosterTemplate(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<PosterTemplateListModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        // Loads live poster templates from the public config LiveImage route into
        // PosterTemplateListModel.
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/v1.0.0/public/config/LiveImage")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "直播模版:url:" + url + " " + map)
        NetManager2.getInstance().request(
            "getPosterTemplate", mapss,
            url, PosterTemplateListModel::class.java, successListener, errorListener
        )
    }

    /**
     * Calls SchoolCloud/GetListPath and parses SchoolDropBoxPathBean, the same model that
     * searchSchoolFile gets from SearchFile.
     */
    fun searchSchoolCloud(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<SchoolDropBoxPathBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/teaching/SchoolCloud/GetListPath")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "校区网盘---搜索 参数:url:" + url + " " + map)
        NetManager2.getInstance()
            .request(
                "/v1.0.0/teaching/SchoolCloud/GetListPath",
                mapss,
                url,
                SchoolDropBoxPathBean::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Posts the do-not-remind setting to mechismContracts/CpMechanismNotRemind.
     * getCpMechanismRemindStatus reads the state back from the same controller.
     */
    fun contractNotRemind(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/organization/mechismContracts/CpMechanismNotRemind")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "本月不再提醒 :$url  $map")
        NetManager2.getInstance()
            .request("contractNotRemind", mapss, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * Reads one retail order from RetailOrder/GetOrderInfo into RetailOrderBean.
     */
    fun getRetailOrderInfo(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<RetailOrderBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/mall/v1/RetailOrder/GetOrderInfo")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "获取订单详情:$url  $map")
        NetManager2.getInstance()
            .request(
                "getRetailOrderInfo",
                mapss,
                url,
                RetailOrderBean::class.java,
                successListener,
                errorListener
            )
    }

    //校区网盘---新建文件夹
    fun mkdirCloud(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        // Creates a folder in the school cloud. The parent and name come from map, and only code
        // and message return.
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/teaching/SchoolCloud/MkdirFolder")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "校区网盘---新建文件夹 参数:url:" + url + " " + map)
        NetManager2.getInstance()
            .request(
                "/v1.0.0/teaching/SchoolCloud/MkdirFolder",
                mapss,
                url,
                BaseNetModel::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Records a contract payment made by another method through JoinPayByOther. contractPayWeChat
     * is its counterpart and returns payment information instead of the bare BaseNetModel.
     */
    fun contractPayOther(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/organization/v2/mechismContracts/JoinPayByOther")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "其他支付方式 :$url  $map")
        NetManager2.getInstance().request(
            "contractPayOther",
            mapss, url, BaseNetModel::class.java, successListener, errorListener
        )
    }

    /**
     * Lists the students in the current live room into LiveRhythmStuBean. It shares the live
     * service with sendLiveMusic and judgeStudentFinished.
     */
    fun getLiveStudentList(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<LiveRhythmStuBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/live/GetStudentList")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "获取直播中的学员列表:$url  $map")
        NetManager2.getInstance()
            .request(
                "/live/GetStudentList",
                mapss,
                url,
                LiveRhythmStuBean::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Moves a school cloud file through SchoolCloud/MoveFile. moveMobileFolder is the personal
     * cloud route.
     */
    fun moveCloudFile(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/v1.0.0/teaching/SchoolCloud/MoveFile")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "校区网盘---新建文件夹 参数:url:" + url + " " + map)
        NetManager2.getInstance()
            .request(
                "/v1.0.0/teaching/SchoolCloud/MoveFile",
                mapss,
                url,
                BaseNetModel::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Starts a WeChat payment for franchise certification through JoinPayByWechat and parses
     * ContractWeChatInfoBean.
     */
    fun contractPayWeChat(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<ContractWeChatInfoBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/organization/v2/mechismContracts/JoinPayByWechat")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "加盟认证微信支付 :$url  $map")
        NetManager2.getInstance().request(
            "contractPayWeChat",
            mapss,
            url, ContractWeChatInfoBean::class.java, successListener, errorListener
        )
    }

    /**
     * Reads the school cloud's capacity from SchoolCloud/GetSize into SchoolNetDiskSizeBean.
     */
    fun getSchoolNetDiskSize(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<SchoolNetDiskSizeBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/v1.0.0/teaching/SchoolCloud/GetSize")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "校区网盘获取网盘容量 参数:url:" + url + " " + map)
        NetManager2.getInstance()
            .request(
                "/v1.0.0/teaching/SchoolCloud/GetSize",
                mapss,
                url,
                SchoolNetDiskSizeBean::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Renames a school cloud item through SchoolCloud/UpdateName. The new name and item id come
     * from map.
     */
    fun updateCloudName(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/v1.0.0/teaching/SchoolCloud/UpdateName")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "校区网盘---新建文件夹 参数:url:" + url + " " + map)
        NetManager2.getInstance()
            .request(
                "/v1.0.0/teaching/SchoolCloud/UpdateName",
                mapss,
                url,
                BaseNetModel::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Lists next month's contracts, per the log label, into MainTeachContractBean.
     * cpMechanismListByUserId and getContractsByUserId fill the same model.
     */
    fun contractsExpireRemind(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<MainTeachContractBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/organization/mechismContracts/ContractsExpireRemind")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "列出下月的合约列表 :$url  $map")
        NetManager2.getInstance().request(
            "contractsExpireRemind",
            mapss,
            url, MainTeachContractBean::class.java, successListener, errorListener
        )
    }

    /**
     * Reads the school detail as a raw BaseNetModel. getSchoolInfo uses a different route and the
     * typed SchoolInfoModel.
     */
    fun getSchoolDetail(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/organization/school/get_school_detail")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "机构——获取校区详情:url:$url $map")
        NetManager2.getInstance()
            .request("getSchoolDetail", mapss, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * Searches school cloud files through SchoolCloud/SearchFile into SchoolDropBoxPathBean.
     */
    fun searchSchoolFile(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<SchoolDropBoxPathBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/teaching/SchoolCloud/SearchFile")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "校区网盘---搜索 参数:url:" + url + " " + map)
        NetManager2.getInstance()
            .request(
                "/v1.0.0/teaching/SchoolCloud/SearchFile",
                mapss,
                url,
                SchoolDropBoxPathBean::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Calls the classLearning DataInit route that initialises student account data, per the log
     * label. Only code and message return.
     */
    fun courseConvertInit(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/educational/v3/classLearning/DataInit")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "学生账户--数据初始化:$url  $map")
        NetManager2.getInstance()
            .request("courseConvertInit", mapss, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * Lists a school cloud folder into SchoolDropBoxBean under the tag schoolDropBoxFile.
     */
    fun getSchoolDropBoxFiles(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<SchoolDropBoxBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/v1.0.0/teaching/SchoolCloud/GetList")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "网盘-校区网盘列表  参数:url:" + url + " " + map)
        NetManager2.getInstance()
            .request(
                "schoolDropBoxFile",
                mapss,
                url,
                SchoolDropBoxBean::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Registers a file record in the school cloud from the metadata in map. No file bytes pass
     * through this method.
     */
    fun uploadSchoolCloud(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/teaching/SchoolCloud/UploadCloud")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "校区网盘---上传文件 参数:url:" + url + " " + map)
        NetManager2.getInstance()
            .request(
                "/v1.0.0/teaching/SchoolCloud/UploadCloud",
                mapss,
                url,
                BaseNetModel::class.java,
                successListener,
                errorListener
            )
    }

    //通过用户id获取合约相关信息
    fun cpMechanismListByUserId(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<MainTeachContractBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        // Fetches contract data keyed by user id from CpMechanismListByUserId into
        // MainTeachContractBean.
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/organization/mechismContracts/CpMechanismListByUserId")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "通过用户id获取合约相关信息 :$url  $map")
        NetManager2.getInstance().request(
            "cpMechanismListByUserId",
            mapss,
            url, MainTeachContractBean::class.java, successListener, errorListener
        )
    }

    /**
     * Reads a school together with its organization, per the log label, into SchoolInfoModel.
     */
    fun getSchoolInfo(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<SchoolInfoModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/organization/school/GetInfo")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "查询校区及其所在机构信息:url:" + url + " " + map)
        NetManager2.getInstance()
            .request("getSchoolInfo", mapss, url, SchoolInfoModel::class.java, successListener, errorListener)
    }

    /**
     * Lists the coupons a school has issued into CouponListModel. getCouponInfo reads one of them,
     * and confirmUsedLiveCoupon posts usage to the same SchoolCoupons controller.
     */
    fun schoolLiveCoupon(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<CouponListModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/organization/SchoolCoupons/ListSchool")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "校区已发抵扣券:url:" + url + " " + map)
        NetManager2.getInstance().request(
            "schoolLiveCoupon",
            mapss,
            url, CouponListModel::class.java, successListener, errorListener
        )
    }

    /**
     * Creates a courseware package order through orderCWPack/create and parses CWPackOrderModel.
     */
    fun createCWPackOrder(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<CWPackOrderModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/v1.0.0/teaching/orderCWPack/create")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "买课件包:" + url + " " + map)
        NetManager2.getInstance().request(
            "/v1.0.0/teaching/orderCWPack/create",
            mapss,
            url, CWPackOrderModel::class.java, successListener, errorListener
        )
    }

    /**
     * Lists schools through get_school_list into SchoolListModel, the model from the login bean
     * package.
     */
    fun getSchoolList(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<SchoolListModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/v1.0.0/organization/school/get_school_list")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "获取校区列表:" + url + "  " + map)
        NetManager2.getInstance().request(
            "/v1.0.0/organization/school/get_school_list",
            mapss,
            url,
            SchoolListModel::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * Searches the personal cloud through myCloud/SearchFile. The reply is parsed into the same
     * NetDirListItemModel as getNetDirList.
     */
    fun searchMyCloud(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<NetDirListItemModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/v1.0.0/teaching/myCloud/SearchFile")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "网盘搜索 参数:url:" + url + " " + map)
        NetManager2.getInstance()
            .request(
                "/v1.0.0/teaching/myCloud/SearchFile",
                mapss,
                url,
                NetDirListItemModel::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Assigns recruitment clues. Which clues are assigned, and to whom, is decided entirely by
     * map.
     */
    fun assignClues(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/recruit/clue/AssignClues")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "分配线索:$url  $map")
        NetManager2.getInstance()
            .request("/recruit/clue/AssignClues", mapss, url, BaseNetModel::class.java, successListener, errorListener)
    }

    //创建小班课
    fun createSmallLive(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<CreateSmallLiveBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        // Creates a small-class room through rtcClass_Add and parses CreateSmallLiveBean. Its tag
        // is liveRtcClassAdd.
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/live/rtcClass_Add")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "小班课-创建房间 :$url  $map")
        NetManager2.getInstance().request(
            "liveRtcClassAdd",
            mapss,
            url, CreateSmallLiveBean::class.java, successListener, errorListener
        )
    }

    /**
     * Looks up the customer service account id and returns it as a raw BaseNetModel.
     */
    fun getCustomerServiceId(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/v1.0.0/user/customerService/getUserId")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "获取客服账号:$url $map")
        NetManager2.getInstance().request(
            "/v1.0.0/user/customerService/getUserId",
            mapss,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    // 直播间发谱子
    fun sendLiveMusic(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<LiveRhythmSendBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        // Sends a score to students in the live room through SendMusicToUser and parses
        // LiveRhythmSendBean.
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/live/SendMusicToUser")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "直播间给学员发送谱子:$url  $map")
        NetManager2.getInstance()
            .request(
                "/live/SendMusicToUser",
                mapss,
                url,
                LiveRhythmSendBean::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Changes the status of several clues in one call. updateClueStatus is the single-clue route.
     */
    fun batchUpdateClueStatus(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/recruit/clue/BatchUpdateClueStatus")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "批量修改线索状态:$url  $map")
        NetManager2.getInstance().request(
            "/recruit/clue/BatchUpdateClueStatus",
            mapss,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * Asks the public url service for a short link and parses CreateUrlModel.
     */
    fun createUrl(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<CreateUrlModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/v1.0.0/public/url/Create")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "生成短链接:url:" + url + " " + map)
        NetManager2.getInstance()
            .request("createUrl", mapss, url, CreateUrlModel::class.java, successListener, errorListener)
    }

    /**
     * Reads TV information into TvInfoBean. The tag GetTvMessage matches the route's last segment.
     */
    fun getTvInfo(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<TvInfoBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/teaching/orderTv/GetTvMessage")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "查询合约详情 :$url  $map")
        NetManager2.getInstance()
            .request("GetTvMessage", mapss, url, TvInfoBean::class.java, successListener, errorListener)
    }

    /**
     * Posts to myCloud/UploadCloud. addCloudFile comes through here with IsDir 0, and
     * uploadFolderCloud posts to the same route with a map built by the caller.
     */
    fun uploadMyCloud(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/teaching/myCloud/UploadCloud")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "获取文件列表 参数:url:" + url + " " + map)
        NetManager2.getInstance()
            .request(
                "/v1.0.0/teaching/myCloud/UploadCloud",
                mapss,
                url,
                BaseNetModel::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Checks whether a student has enrolled in the current organization, per the log label, into
     * StuBelongMecBean.
     */
    fun checkStudentBelongMechanism(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<StuBelongMecBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/user/students/CheckStudentBelongMechanism")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "查询学生是否在当前机构报课:$url  $map")
        NetManager2.getInstance().request(
            "/v1.0.0/user/students/CheckStudentBelongMechanism", mapss, url,
            StuBelongMecBean::class.java, successListener, errorListener
        )
    }

    //用户还款
    fun debtRepayMent(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<ContractWeChatInfoBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        // Starts a debt repayment through mechismContracts/RepayMent and parses
        // ContractWeChatInfoBean, the same model used for the WeChat contract payment.
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/organization/mechismContracts/RepayMent")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "用户还款 :$url  $map")
        NetManager2.getInstance().request(
            "debtRepayMent",
            mapss,
            url, ContractWeChatInfoBean::class.java, successListener, errorListener
        )
    }

    /**
     * Reads TV pricing from the public config GetTvPrice route into TvPriceInfoBean.
     */
    fun getTvPrice(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<TvPriceInfoBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/public/config/GetTvPrice")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "通过用户id获取合约相关信息 :$url  $map")
        NetManager2.getInstance()
            .request("getTvPrice", mapss, url, TvPriceInfoBean::class.java, successListener, errorListener)
    }

    /**
     * Loads one clue's detail into ClueDetailBean. updateClueDetail writes changes back through
     * UpdateCluesDetail.
     */
    fun getClueDetail(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<ClueDetailBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/recruit/clue/showCluesDetail")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "展示线索详情:$url  $map")
        NetManager2.getInstance().request(
            "/recruit/clue/showCluesDetail",
            mapss,
            url,
            ClueDetailBean::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * Appends a communication record to a clue. showHistoryComm lists these records.
     */
    fun addCommRecord(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/recruit/clue/AddCommRecord")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "增加沟通记录:$url  $map")
        NetManager2.getInstance().request(
            "/recruit/clue/AddCommRecord",
            mapss,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * Deletes course data whose progress is 0 of 0, per the log label. Nothing here checks that
     * condition before sending.
     */
    fun deleteAccountData(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/educational/v3/studentAccount/DeleteAccountData")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "删除进度是0/0的课程:$url  $map")
        NetManager2.getInstance()
            .request("deleteAccountData", mapss, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * Reads the unhandled-item badge counts into UnreadMessageModel.
     */
    fun getUnreadMessages(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<UnreadMessageModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/v1.0.0/organization/school/GetUnreadMessages")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "未处理-红点数:$url  $map")
        NetManager2.getInstance()
            .request(
                "getUnreadMessages",
                mapss,
                url,
                UnreadMessageModel::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Checks whether a small online class is in progress through rtcClass_IsRtc and parses
     * SmallLiveCheckBean.
     */
    fun smallLiveCheck(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<SmallLiveCheckBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/live/rtcClass_IsRtc")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "小班课-检查是否在上小班网课 :$url  $map")
        NetManager2.getInstance()
            .request("smallLiveCheck", mapss, url, SmallLiveCheckBean::class.java, successListener, errorListener)
    }

    /**
     * Adds a remark to a clue. showHistoryRemarks lists these remarks.
     */
    fun addRemarks(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/recruit/clue/AddRemarks")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "新增备注:$url  $map")
        NetManager2.getInstance()
            .request("/recruit/clue/AddRemarks", mapss, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * Paged discount list parsed into DiscountListBean under the tag discountList.
     * getDiscountAllList returns the full list without paging as AllReduceBean.
     */
    fun getDiscountList(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<DiscountListBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/educational/v3/discount/DisCountListPage")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "优惠列表:$url  $map")
        NetManager2.getInstance()
            .request("discountList", mapss, url, DiscountListBean::class.java, successListener, errorListener)
    }

    /**
     * Reads the organization head's CP join status, per the log label, into UserJoinCpInfoModel.
     */
    fun getUserJoinCpInfo(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<UserJoinCpInfoModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/v1.0.0/organization/cp/GetUserJoinCpInfo")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "获取该机构负责人加盟cp的情况:url:" + url + "  " + map)
        NetManager2.getInstance().request(
            "/v1.0.0/organization/cp/GetUserJoinCpInfo",
            mapss,
            url,
            UserJoinCpInfoModel::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * Adds stars to a student through StudentStar/Increase. The tag studentAddStar is also the one
     * reduceStudentStar passes.
     */
    fun addStudentStar(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/educational/v2/StudentStar/Increase")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "增加星星:url:" + url + " " + map)
        NetManager2.getInstance()
            .request("studentAddStar", mapss, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * Links a clue to an order through CluesAssociateOrder. Only code and message return.
     */
    fun cluesAssociateOrder(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/recruit/clue/CluesAssociateOrder")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "线索关联订单:$url  $map")
        NetManager2.getInstance().request(
            "/recruit/clue/CluesAssociateOrder",
            mapss,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * Unpaged discount list under the tag discountListAll, parsed into AllReduceBean like
     * reduceAllList.
     */
    fun getDiscountAllList(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<AllReduceBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/educational/v3/discount/DisCountAllList")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "优惠列表:$url  $map")
        NetManager2.getInstance()
            .request("discountListAll", mapss, url, AllReduceBean::class.java, successListener, errorListener)
    }

    /**
     * Confirms a group-buy order through recruitStudents/ConfirmOrder; the log calls this
     * verifying the user.
     */
    fun groupBuyVerify(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/recruit/recruitStudents/ConfirmOrder")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "核销该用户 :$url  $map")
        NetManager2.getInstance().request(
            "groupBuyVerify",
            mapss,
            url, BaseNetModel::class.java, successListener, errorListener
        )
    }

    /**
     * Reduces a student's stars through StudentStar/Reduce. reduceStarSms posts the SMS side
     * separately.
     */
    fun reduceStudentStar(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/educational/v2/StudentStar/Reduce")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "减少星星:url:" + url + " " + map)
        NetManager2.getInstance()
            .request("studentAddStar", mapss, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * Signs a contract through ConfirmSignContract. getPreviewContract shows the contract first,
     * and getSchoolUnsignedContracts lists the contracts still unsigned.
     */
    fun confirmSignContract(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/v1.0.0/organization/usContract/ConfirmSignContract")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "签署合同:" + url + "  " + map)
        NetManager2.getInstance().request(
            "/v1.0.0/organization/usContract/ConfirmSignContract",
            mapss,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * Sends a renewal invitation for a contract. isRenewed reports whether an expired contract can
     * still be renewed.
     */
    fun inviteRenewed(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/organization/mechismContracts/InviteRenewed")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "查询合约详情 :$url  $map")
        NetManager2.getInstance()
            .request("InviteRenewed", mapss, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * Fetches the homework part of a study record into StudyProgressModel.
     * getStudyProgressReduceHours returns the lesson-consumption part in the same model.
     */
    fun getStudyProgressHomework(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<StudyProgressModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/educational/v3/classLearning/StudyProgressOfHomework")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "学习记录之作业记录:url:" + url + " " + map)
        NetManager2.getInstance().request(
            "/educational/v3/classLearning/StudyProgressOfHomework",
            mapss,
            url,
            StudyProgressModel::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * Lists the school's unsigned contracts into SchoolStuContractBean.
     */
    fun getSchoolUnsignedContracts(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<SchoolStuContractBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/organization/usContract/GetSchoolUnConfirmContractList")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "获取校区下未签署的合同列表:$url  $map")
        NetManager2.getInstance().request(
            "/v1.0.0/organization/usContract/GetSchoolUnConfirmContractList", mapss, url,
            SchoolStuContractBean::class.java, successListener, errorListener
        )
    }

    /**
     * Creates a share of personal cloud items into DBCreateShareModel. dropBoxShareGet opens a
     * share, and dropBoxShareSave stores its files.
     */
    fun dropBoxShareCreate(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<DBCreateShareModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/v1.0.0/teaching/myCloud/ShareCreate")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "网盘-创建分享:url:" + url + " " + map)
        NetManager2.getInstance()
            .request("dropBoxShareCreate", mapss, url, DBCreateShareModel::class.java, successListener, errorListener)
    }

    /**
     * Asks whether the client's IP is in China. It takes no map and calls requestWithoutParams, so
     * no token parameters are added. Its tag, webConfig, is shared with getWebConfig and
     * listCpLiveBackImage.
     */
    fun getWebConfigIp(
        successListener: NetManager2.SuccessListener<IpCheckModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/v1.0.0/public/location/IpIsChina")
        Logger.log("log", "网页配置信息:url:$url")
        NetManager2.getInstance()
            .requestWithoutParams("webConfig", url, IpCheckModel::class.java, successListener, errorListener)
    }

    /**
     * Fetches the lesson-consumption part of a study record into StudyProgressModel. The path
     * doubles as the tag.
     */
    fun getStudyProgressReduceHours(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<StudyProgressModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/educational/v3/classLearning/StudyProgressOfReduceHours")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "学习记录之课消记录:url:" + url + " " + map)
        NetManager2.getInstance().request(
            "/educational/v3/classLearning/StudyProgressOfReduceHours", mapss, url,
            StudyProgressModel::class.java, successListener, errorListener
        )
    }

    /**
     * Reads one student's contract data within the school into MineContractBean.
     */
    fun getSchoolStudentContract(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<MineContractBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/organization/usContract/GetSchoolStudentContract")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "获取校区下某个学生的合同数据:$url  $map")
        NetManager2.getInstance().request(
            "/v1.0.0/organization/usContract/GetSchoolStudentContract",
            mapss,
            url, MineContractBean::class.java, successListener, errorListener
        )
    }

    /**
     * Opens a personal cloud share into DBShareDetailModel. The share identifier comes from map.
     */
    fun dropBoxShareGet(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<DBShareDetailModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/v1.0.0/teaching/myCloud/ShareGet")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "网盘-查看分享:url:" + url + " " + map)
        NetManager2.getInstance()
            .request("dropBoxShareGet", mapss, url, DBShareDetailModel::class.java, successListener, errorListener)
    }

    /**
     * Submits franchise certification through JoinCertification. mechanismSecondConfirm posts the
     * follow-up confirmation on the same v2 controller.
     */
    fun joinCertification(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/organization/v2/mechismContracts/JoinCertification")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "进行加盟认证 :$url  $map")
        NetManager2.getInstance()
            .request("joinCertification", mapss, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * Lists a user's TV orders through OrderListByUser into TvOrderListBean.
     */
    fun getTvOrderList(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<TvOrderListBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/teaching/orderTv/OrderListByUser")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "通过用户id获取合约相关信息 :$url  $map")
        NetManager2.getInstance().request(
            "tvOrderListByUser",
            mapss,
            url,
            TvOrderListBean::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * Checks whether an expired contract can be renewed, per the log label, and returns a raw
     * BaseNetModel.
     */
    fun isRenewed(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/organization/mechismContracts/IsRenewed")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "用于判断已过期状态下能否续约 :$url  $map")
        NetManager2.getInstance().request(
            "IsRenewed",
            mapss,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * Saves files from a share into the user's personal cloud through myCloud/ShareSave.
     */
    fun dropBoxShareSave(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/v1.0.0/teaching/myCloud/ShareSave")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "网盘-保存分享的文件:url:" + url + " " + map)
        NetManager2.getInstance()
            .request("dropBoxShareSave", mapss, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * Applies for the teacher to join a school through applyFor/teacher/Join. Only code and
     * message return.
     */
    fun applyJoinSchool(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/applyFor/teacher/Join")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "加入校区:url:$url  $map")
        NetManager2.getInstance()
            .request("applyJoinSchool", mapss, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * Changes a class's age range through v3 class/UpdateAgeRange. The new range comes from map.
     */
    fun updateClassAgeRange(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/educational/v3/class/UpdateAgeRange")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "修改 班级年龄段:$url  $map")
        NetManager2.getInstance()
            .request("updateClassAgeRange", mapss, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * Lists the organization's students through the v4 studentAccount route into MecStuListBean.
     */
    fun getMechanismStudentList(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<MecStuListBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/educational/v4/studentAccount/ListMechanismStudent")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "机构学员列表:$url  $map")
        NetManager2.getInstance().request(
            "/educational/v4/studentAccount/ListMechanismStudent",
            mapss,
            url, MecStuListBean::class.java, successListener, errorListener
        )
    }

    /**
     * Reads one finance audit's detail into DebtApprovalBean. getFinanceAuditList lists the
     * audits, and updateStatusAboutCp changes their status.
     */
    fun getFinanceAuditDetail(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<DebtApprovalBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/teaching/FinanceAudit/FinanceAuditDetail")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "欠款审批-详情 :$url  $map")
        NetManager2.getInstance().request(
            "financeAuditDetail",
            mapss,
            url, DebtApprovalBean::class.java, successListener, errorListener
        )
    }

    /**
     * Checks, per the log label, whether any student has not finished the previous score, and
     * parses LiveRhythmFinishBean.
     */
    fun judgeStudentFinished(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<LiveRhythmFinishBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/live/JudgeStuIsFinish")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "判断上一个谱子是否有学员未完成:$url  $map")
        NetManager2.getInstance()
            .request("/live/JudgeStuIsFinish", mapss, url, LiveRhythmFinishBean::class.java, successListener, errorListener)
    }

    /**
     * Saves a class's unique code through v3 class/UpdateClassCode. getClassCode generates a code.
     */
    fun updateClassCode(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/educational/v3/class/UpdateClassCode")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "修改班级唯一code:url:" + url + " " + map)
        NetManager2.getInstance()
            .request("updateClassCode", mapss, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * Sends a message as the system administrator, per the log label, through the public IM
     * LiveSend route.
     */
    fun sendLiveMessage(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/public/imMsg/LiveSend")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "以系统管理员身份给用户发消息:$url  $map")
        NetManager2.getInstance().request(
            "/v1.0.0/public/imMsg/LiveSend",
            mapss,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * Lists finance audits into DebtApprovalListBean under the tag financeAuditList.
     */
    fun getFinanceAuditList(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<DebtApprovalListBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/teaching/FinanceAudit/FinanceAuditList")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "欠款审批-详情 :$url  $map")
        NetManager2.getInstance().request(
            "financeAuditList",
            mapss,
            url, DebtApprovalListBean::class.java, successListener, errorListener
        )
    }

    /**
     * Changes a class's schedule cycle through v3 class/UpdateClassCycle.
     */
    fun updateClassCycle(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/educational/v3/class/UpdateClassCycle")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "修改 上课周期接口:$url  $map")
        NetManager2.getInstance()
            .request("updateClassCycle", mapss, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * Previews a contract into MineContractPreviewBean before it is signed through
     * confirmSignContract.
     */
    fun getPreviewContract(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<MineContractPreviewBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/organization/usContract/PreviewContract")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "预览合同:" + url + "  " + map)
        NetManager2.getInstance().request(
            "/v1.0.0/organization/usContract/PreviewContract",
            mapss,
            url,
            MineContractPreviewBean::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * Reads the school account balance through schoolAccount/GetSurplus into FlowSurModel.
     */
    fun getFlowSur(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<FlowSurModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/organization/schoolAccount/GetSurplus")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "查询余额:url:$url $map")
        NetManager2.getInstance()
            .request("flowSur", mapss, url, FlowSurModel::class.java, successListener, errorListener)
    }

    /**
     * Changes a class's level through v3 class/UpdateLevel.
     */
    fun updateClassLevel(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/educational/v3/class/UpdateLevel")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "修改班级唯一code:url:" + url + " " + map)
        NetManager2.getInstance()
            .request("updateClassLevel", mapss, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * Lists every clue through ShowAllCluesList into AllCluesBean. The filter values come from
     * showAllFilter's options as placed in map by the caller.
     */
    fun showAllClues(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<AllCluesBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/recruit/clue/ShowAllCluesList")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "展示全部线索:$url  $map")
        NetManager2.getInstance().request(
            "/recruit/clue/ShowAllCluesList",
            mapss,
            url,
            AllCluesBean::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * Lists the students following a trial lesson into SNoClassStuListModel, the model that
     * getStudentsInClassList also uses.
     */
    fun getFollowAuditionStuList(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<SNoClassStuListModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/recruit/clue/FollowAuditionStuList")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "随堂试听课学员列表:url:$url $map")
        NetManager2.getInstance().request(
            "/recruit/clue/FollowAuditionStuList",
            mapss,
            url,
            SNoClassStuListModel::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * Changes a contract's status through mechismContracts/UpdateContractStatus.
     */
    fun updateContractStatus(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/organization/mechismContracts/UpdateContractStatus")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "欠款审批-详情 :$url  $map")
        NetManager2.getInstance().request(
            "updateContractStatus",
            mapss,
            url, BaseNetModel::class.java, successListener, errorListener
        )
    }

    /**
     * Reads all clue filter options into ClueAllFilterBean.
     */
    fun showAllFilter(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<ClueAllFilterBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/recruit/clue/ShowAllFilter")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "展示全部筛选项:$url  $map")
        NetManager2.getInstance().request(
            "/recruit/clue/ShowAllFilter",
            mapss,
            url,
            ClueAllFilterBean::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * Same URL, tag and model as getNetDirList. Only the contents of map make this the unpaged
     * variant.
     */
    fun getNetDirListNoPage(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<NetDirListItemModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/teaching/myCloud/GetNewList")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "获取网盘文件列表 无分页 参数:url:" + url + " " + map)
        NetManager2.getInstance()
            .request(
                "/v1.0.0/teaching/myCloud/GetNewList",
                mapss,
                url,
                NetDirListItemModel::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Updates contract data through mechismContracts/UpdateContractsData.
     */
    fun updateContractsData(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/organization/mechismContracts/UpdateContractsData")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "欠款审批-详情 :$url  $map")
        NetManager2.getInstance().request(
            "updateContractsData",
            mapss,
            url, BaseNetModel::class.java, successListener, errorListener
        )
    }

    /**
     * Lists promotion activities through recruit/promotion/ShowList into ClueMethodBean.
     * updatePromotionMethod sets a clue's promotion method.
     */
    fun showPromotionList(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<ClueMethodBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/recruit/promotion/ShowList")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "展示推广活动列表:$url  $map")
        NetManager2.getInstance().request(
            "/recruit/promotion/ShowList",
            mapss,
            url, ClueMethodBean::class.java, successListener, errorListener
        )
    }

    /**
     * Lists entries through organization/cp/GetList into AllContractBean. It writes no log line
     * before the request.
     */
    fun getAllContracts(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<AllContractBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/organization/cp/GetList")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        NetManager2.getInstance().request(
            "getAllContracts",
            mapss,
            url,
            AllContractBean::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * Lists a CP's live background images into LiveBgListModel under the shared tag webConfig.
     */
    fun listCpLiveBackImage(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<LiveBgListModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/v1.0.0/public/image/ListCpLiveBackImage")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "获取cp所有的直播背景图:url:$url  $map")
        NetManager2.getInstance()
            .request("webConfig", mapss, url, LiveBgListModel::class.java, successListener, errorListener)
    }

    // 欠款审批修改状态信息
    fun updateStatusAboutCp(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        // Changes a finance audit's status through FinanceAudit/UpdateStatusAboutCp.
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/teaching/FinanceAudit/UpdateStatusAboutCp")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "欠款审批-详情 :$url  $map")
        NetManager2.getInstance()
            .request(
                "updateStatusAboutCp",
                mapss,
                url,
                BaseNetModel::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Reads the in-follow-up clue filter options into ClueFollowFilterBean.
     */
    fun showFollowFilter(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<ClueFollowFilterBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/recruit/clue/ShowFollowFilter")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "展示跟进中:$url  $map")
        NetManager2.getInstance().request(
            "/recruit/clue/ShowFollowFilter",
            mapss,
            url,
            ClueFollowFilterBean::class.java,
            successListener,
            errorListener
        )
    }

    //课程商学院
    fun listCategory(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        // Lists video categories through teaching/video/ListCategory as a raw BaseNetModel.
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/v1.0.0/teaching/video/ListCategory")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "商学院--列表 :url:$url  $map")
        NetManager2.getInstance().request(
            "/v1.0.0/teaching/video/ListCategory",
            mapss, url, BaseNetModel::class.java, successListener, errorListener
        )
    }

    /**
     * Lists the students of one class session into ClassTableStuListBean.
     */
    fun listStudentByClassTable(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<ClassTableStuListBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/educational/v3/classLearning/ListStudentByClassTable")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "获取该堂课的学员列表:$url  $map")
        NetManager2.getInstance().request(
            "listStudentByClassTable",
            mapss,
            url,
            ClassTableStuListBean::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * Lists the schools the teacher belongs to through auth/teacher/SchoolList into
     * UserJoinSchoolListModel.
     */
    fun getUserInSchoolList(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<UserJoinSchoolListModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/auth/teacher/SchoolList")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "我的校区列表:url:$url  $map")
        NetManager2.getInstance().request(
            "userInSchoolList",
            mapss,
            url,
            UserJoinSchoolListModel::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * Lists a clue's communication records into ClueRecordRemarkBean. showHistoryRemarks parses
     * its own route into the same model.
     */
    fun showHistoryComm(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<ClueRecordRemarkBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/recruit/clue/ShowHistoryComm")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "展示沟通记录:$url  $map")
        NetManager2.getInstance().request(
            "/recruit/clue/ShowHistoryComm",
            mapss,
            url, ClueRecordRemarkBean::class.java, successListener, errorListener
        )
    }

    /**
     * Reads bank-related tips from the public config GetBankTips route into ContractBankInfoBean.
     */
    fun getBankTips(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<ContractBankInfoBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/v1.0.0/public/config/GetBankTips")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "获取银行相关提示 :$url  $map")
        NetManager2.getInstance()
            .request("getBankTips", mapss, url, ContractBankInfoBean::class.java, successListener, errorListener)
    }

    //回放确认观看
    fun affirmWatchPlayback(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        // Confirms watching a playback through playback_AddWatch. It shares the tag
        // liveAffirmWatch with liveAffirmWatchDetail.
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/live/playback_AddWatch")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "回放-确认观看:url:" + url + " " + map)
        NetManager2.getInstance()
            .request("liveAffirmWatch", mapss, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * Queries teacher user information through user/teacher/query as a raw BaseNetModel.
     * queryUserId queries without regard to user type.
     */
    fun queryUser(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/v1.0.0/user/teacher/query")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "查询用户信息:url:$url  $map")
        NetManager2.getInstance().request(
            "/v1.0.0/user/teacher/query",
            mapss,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * Lists a clue's remark history into ClueRecordRemarkBean.
     */
    fun showHistoryRemarks(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<ClueRecordRemarkBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/recruit/clue/ShowHistoryRemarks")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "展示历史备注记录:$url  $map")
        NetManager2.getInstance().request(
            "/recruit/clue/ShowHistoryRemarks",
            mapss,
            url, ClueRecordRemarkBean::class.java, successListener, errorListener
        )
    }

    /**
     * Sends a business licence for recognition through the public GetBizLicenseOCR route and
     * parses LicenseOCRBean.
     */
    fun getBizLicenseOCR(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<LicenseOCRBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/v1.0.0/public/weiXin/GetBizLicenseOCR")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "识别证件-营业执照 :$url  $map")
        NetManager2.getInstance()
            .request("getBizLicenseOCR", mapss, url, LicenseOCRBean::class.java, successListener, errorListener)
    }

    /**
     * Reads every score sent during this live session into LiveRhythmMusicRecordBean.
     */
    fun getLiveAllMusicRecord(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<LiveRhythmMusicRecordBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/live/LiveAllMusicRecord")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "获取这场直播所有发送的乐谱数据:$url  $map")
        NetManager2.getInstance()
            .request(
                "/live/LiveAllMusicRecord",
                mapss,
                url,
                LiveRhythmMusicRecordBean::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Queries user information through user/queryId regardless of user type, per the log label, as
     * a raw BaseNetModel.
     */
    fun queryUserId(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/v1.0.0/user/queryId")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "查询用户信息(不分类型):url:$url  $map")
        NetManager2.getInstance().request(
            "/v1.0.0/user/queryId",
            mapss,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * Reads the visit-appointment filter options into ClueVisitFilterBean.
     */
    fun showVisitFilter(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<ClueVisitFilterBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/recruit/clue/ShowVisitFilter")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "展示预约到访筛选项:$url  $map")
        NetManager2.getInstance().request(
            "/recruit/clue/ShowVisitFilter",
            mapss,
            url,
            ClueVisitFilterBean::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * Generates a unique class code through v3 class/ClassCode into CreateClassCodeModel.
     */
    fun getClassCode(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<CreateClassCodeModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/educational/v3/class/ClassCode")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "生成班级唯一code:url:" + url + " " + map)
        NetManager2.getInstance()
            .request("getClassCode", mapss, url, CreateClassCodeModel::class.java, successListener, errorListener)
    }

    //回放获取观看情况
    fun getPlaybackWatchInfo(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<LivePlaybackWatchInfo>,
        errorListener: NetManager2.ErrorListener
    ) {
        // Reads playback watch information through playback_GetWatchInfo into
        // LivePlaybackWatchInfo.
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/live/playback_GetWatchInfo")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "回放-获取观看情况:url:" + url + " " + map)
        NetManager2.getInstance()
            .request(
                "livePlaybackWatchInfo",
                mapss,
                url,
                LivePlaybackWatchInfo::class.java,
                successListener,
                errorListener
            )
    }

    /**
     * Reads page configuration from public config/url into WebConfigModel. Unlike getWebConfigIp,
     * it sends the caller's map with token parameters.
     */
    fun getWebConfig(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<WebConfigModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/v1.0.0/public/config/url")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "网页配置信息:url:$url  $map")
        NetManager2.getInstance()
            .request("webConfig", mapss, url, WebConfigModel::class.java, successListener, errorListener)
    }

    /**
     * Lists all of the school's classes for today through ClassTimeTable/TodaySchoolCourse into
     * TodaySchoolCourseBean.
     */
    fun getTodaySchoolCourse(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<TodaySchoolCourseBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/educational/v2/ClassTimeTable/TodaySchoolCourse")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "校区今日全部课程:$url  $map")
        NetManager2.getInstance().request(
            "/educational/v2/ClassTimeTable/TodaySchoolCourse",
            mapss,
            url,
            TodaySchoolCourseBean::class.java,
            successListener,
            errorListener
        )
    }

    //配置文件
    fun getConfig(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        // Reads a configuration entry from public configDb/Get as a raw BaseNetModel; the log
        // describes it as the rhythm configuration.
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/public/configDb/Get")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "获取节奏配置文件:$url  $map")
        NetManager2.getInstance().request(
            "getConfig",
            mapss,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    //买直播套件
    fun addLiveSuite(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        // Adds a live suite purchase through tvLiveSuite/Add. getLiveSuiteList lists the suites
        // under the same log label.
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/v1.0.0/teaching/tvLiveSuite/Add")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "买直播套件:$url  $map")
        NetManager2.getInstance().request(
            "liveSuiteAdd",
            mapss,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * Writes clue detail changes through UpdateCluesDetail.
     */
    fun updateClueDetail(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/recruit/clue/UpdateCluesDetail")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "修改线索详情:$url  $map")
        NetManager2.getInstance().request(
            "/recruit/clue/UpdateCluesDetail",
            mapss,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    //根据userId 获取机构信息及对应合约信息
    fun getContractsByUserId(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<MainTeachContractBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        // Reads the organization and contract information for a user id into MainTeachContractBean
        // under the tag getContractList.
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/organization/mechismContracts/GetContractsByUserId")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "通过userId 获取机构信息及对应合约信息 :$url  $map")
        NetManager2.getInstance().request(
            "getContractList",
            mapss,
            url, MainTeachContractBean::class.java, successListener, errorListener
        )
    }

    /**
     * Lists live suites through tvLiveSuite/List into LiveSuiteModel.
     */
    fun getLiveSuiteList(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<LiveSuiteModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/teaching/tvLiveSuite/List")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "买直播套件:$url  $map")
        NetManager2.getInstance()
            .request("liveSuiteList", mapss, url, LiveSuiteModel::class.java, successListener, errorListener)
    }

    /**
     * Changes one clue's status. batchUpdateClueStatus handles several clues at once.
     */
    fun updateClueStatus(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/recruit/clue/UpdateCluesStatus")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "修改线索状态:$url  $map")
        NetManager2.getInstance().request(
            "/recruit/clue/UpdateCluesStatus",
            mapss,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    //工厂跟踪订单详情
    fun getContractsOrderDetail(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<ContractOrderBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        // Reads a TV order's detail through orderTv/GetOrderDetail into ContractOrderBean.
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/teaching/orderTv/GetOrderDetail")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "工厂后台查看订单详情 :$url  $map")
        NetManager2.getInstance().request(
            "getContractsOrderDetail",
            mapss,
            url, ContractOrderBean::class.java, successListener, errorListener
        )
    }

    //加盟认证
    fun mechanismSecondConfirm(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        // Submits the second confirmation through v2 mechismContracts/SecondConfirm.
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/organization/v2/mechismContracts/SecondConfirm")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "二次确认提交 :$url  $map")
        NetManager2.getInstance().request(
            "mechanismSecondConfirm",
            mapss,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * Changes a clue's promotion method through UpdatePromotionMethodsId.
     */
    fun updatePromotionMethod(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/recruit/clue/UpdatePromotionMethodsId")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "修改线索推广方式:$url  $map")
        NetManager2.getInstance().request(
            "/recruit/clue/UpdatePromotionMethodsId",
            mapss,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    //获取抵扣券详情
    fun getCouponInfo(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<CouponInfoModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        // Reads one school coupon through SchoolCoupons/GetInfo into CouponInfoModel.
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/organization/SchoolCoupons/GetInfo")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "抵扣券详情:url:" + url + " " + map)
        NetManager2.getInstance()
            .request("getCouponInfo", mapss, url, CouponInfoModel::class.java, successListener, errorListener)
    }

    //用户欠款列表
    fun getMineDebtList(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<MineDebtListBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        // Lists the user's own debts through RepayMentListWithMine into MineDebtListBean.
        // debtRepayMent starts a repayment.
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/organization/mechismContracts/RepayMentListWithMine")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "用户的欠款列表 :$url  $map")
        NetManager2.getInstance().request(
            "mineDebtList",
            mapss,
            url, MineDebtListBean::class.java, successListener, errorListener
        )
    }

    /**
     * Posts to the same myCloud/UploadCloud route and tag as uploadMyCloud; the log describes a
     * new folder. What is created is decided by the caller's map.
     */
    fun uploadFolderCloud(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/teaching/myCloud/UploadCloud")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "新建网盘文件夹 参数:url:" + url + " " + map)
        NetManager2.getInstance().request(
            "/v1.0.0/teaching/myCloud/UploadCloud",
            mapss,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    //获取课程信息
    fun getCourseInfo(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<CourseInfoBean>,
        errorListener: NetManager2.ErrorListener
    ) {
        // Reads course information through v2 Course/GetCourseInfo into CourseInfoBean.
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/educational/v2/Course/GetCourseInfo")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "获取课程详情 :$url  $map")
        NetManager2.getInstance().request(
            "getCourseInfo",
            mapss,
            url,
            CourseInfoBean::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * Moves a personal cloud item through myCloud/MobileFile.
     */
    fun moveMobileFolder(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/v1.0.0/teaching/myCloud/MobileFile")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "移动网盘文件夹 参数:url:" + url + " " + map)
        NetManager2.getInstance().request(
            "/v1.0.0/teaching/myCloud/MobileFile",
            mapss,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * Adds a clue manually through recruit/clue/addClues.
     */
    fun addClues(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/recruit/clue/addClues")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "手动新增线索:$url  $map")
        NetManager2.getInstance()
            .request("/recruit/clue/addClues", mapss, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * Lists the courseware packages available to the school into CourseSchoolCanUseList.
     */
    fun getCourseSchoolCanUseList(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<CourseSchoolCanUseList>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        // The address is built with buildIntlUrl rather than buildBgoUrl, the only such call in
        // this object. Token parameters are still added the same way.
        val url = cloudUrlBuilder.buildIntlUrl("/book/courseware/AppSmallList")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "课件包——App课件包选择列表:url:" + url + " " + map)
        NetManager2.getInstance().request(
            "getCourseSchoolCanUseList",
            mapss,
            url,
            CourseSchoolCanUseList::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * Reads a class's full detail through v2 class/GetInfo into NewClassDetailModel.
     */
    fun getClassDetail(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<NewClassDetailModel>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url =
            cloudUrlBuilder.buildBgoUrl("/educational/v2/class/GetInfo")
        val mapss = cloudUrlBuilder.addTokenParams(map)
        Logger.log("log", "班级--班级详情(带各种信息):url:" + url + " " + map)
        NetManager2.getInstance().request(
            "/educational/v2/class/GetInfo",
            mapss,
            url,
            NewClassDetailModel::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * Cancels the user's file-box shares named in Id (comma-joined), as the file box's share list asks
     * (MyDropBoxActivity). The code names no path for it: myCloud/ShareCancel beside ShareCreate, ShareGet, ShareSave.
     */
    fun cancelShareFiles(
        map: MutableMap<String, Any>,
        successListener: NetManager2.SuccessListener<BaseNetModel<*>>,
        errorListener: NetManager2.ErrorListener
    ) {
        val cloudUrlBuilder = CloudUrlBuilder.getInstance()
        val url = cloudUrlBuilder.buildBgoUrl("/v1.0.0/teaching/myCloud/ShareCancel")
        NetManager2.getInstance().request("cancelShareFiles", cloudUrlBuilder.addTokenParams(map), url,
            BaseNetModel::class.java, successListener, errorListener)
    }
}
