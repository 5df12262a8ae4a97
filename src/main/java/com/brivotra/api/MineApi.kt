/*
 * Wraps the "mine" backend endpoints (invoices, cloud drive files, traffic recharge and billing,
 * withdrawal, invite codes) as calls that return nothing and report results only through the
 * listeners passed in. Every function follows the same three steps. First it resolves a fixed path
 * with CloudUrlBuilder.buildBgoUrl. Next it copies the caller's map and passes the copy through
 * addTokenParams. Finally it hands a string tag, the params, the URL and a response class to the
 * NetManager2 singleton. The object holds no state, so the calls have no required order, and the
 * Class argument in each must match the success listener's type parameter.
 */
package com.brivotra.api

import com.valtarex.baseview.BaseNetModel
import com.valtarex.net.CloudUrlBuilder
import com.valtarex.net.NetManager2
import com.brivotra.models.FlowRecordInfoModel
import com.brivotra.models.FlowRecordListModel
import com.brivotra.models.InvoiceDefaultInfoModel
import com.brivotra.models.MineCloudListModel
import com.brivotra.models.MineInviteCodeInfoModel
import com.brivotra.models.SchoolInvoiceModel
import com.brivotra.request.model.FlowBuyModel
import com.brivotra.request.model.FlowOptionModel
import com.zalrabex.bl.log.Logger

/**
 * 我的业务请求api
 */
object MineApi {


    /**
     * 发票-校区开发票
     */
    fun addSchoolInvoice(map: Map<String, Any>,
                         successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        //url
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/schoolInvoice/AddInvoice")
        // toMutableMap builds a fresh copy, so anything addTokenParams adds goes into the copy and
        // the caller's map is left as it was.
        val param = CloudUrlBuilder.get().addTokenParams(map.toMutableMap())
        //request
        Logger.log("log", "发票-校区开发票:url:$url $map")
        // The log line above prints the caller's map, not param, so values added by addTokenParams
        // never show in the log. The raw BaseNetModel class is passed for a BaseNetModel<*>
        // listener because Kotlin cannot form a Class literal for a star-projected type.
        NetManager2.getInstance().request("addInvoice", param, url, BaseNetModel::class.java, successListener, errorListener)

    }

    //删除网盘中的文件
    fun deleteCloudFile(map: Map<String, Any>, successListener: NetManager2.SuccessListener<MineCloudListModel>, errorListener: NetManager2.ErrorListener) {
        //url
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/teaching/myCloud/DeleteFile")
        // Same copy-then-add-token step as every call here; the deletion answers with a
        // MineCloudListModel instead of a bare BaseNetModel.
        val param = CloudUrlBuilder.get().addTokenParams(map.toMutableMap())
        //request
        Logger.log("log", "删除网盘中的文件 参数:url:$url $map")
        // The tag given to request is the full path string, as in the other cloud-drive calls
        // (UploadCloud, UploadImage, UpdateCloudName), so changing the endpoint means editing both
        // the buildBgoUrl path and this tag.
        NetManager2.getInstance().request("/v1.0.0/teaching/myCloud/DeleteFile", param, url, MineCloudListModel::class.java, successListener, errorListener)
    }

    //充值选项
    fun getFlowOptions(map: Map<String, Any>, successListener: NetManager2.SuccessListener<FlowOptionModel>, errorListener: NetManager2.ErrorListener) {
        //url
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/public/traffic/ListTraffic")
        val param = CloudUrlBuilder.get().addTokenParams(map.toMutableMap())
        //request
        Logger.log("log", "充值选项:url:$url $map")
        // FlowOptionModel comes from the request.model package rather than models, as does
        // FlowBuyModel in rechargeFlow, so moving model classes must keep both imports in step.
        NetManager2.getInstance().request("flowAccountOption", param, url, FlowOptionModel::class.java, successListener, errorListener)
    }

    //流量卡充值
    fun buyFlowCard(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        //url
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/schoolAccount/BuyCard")
        // Goes to schoolAccount/BuyCard, while rechargeFlow uses schoolAccount/Buy.
        val param = CloudUrlBuilder.get().addTokenParams(map.toMutableMap())
        //request
        Logger.log("log", "校区流量卡-流量卡充值:url:$url $map")
        // The caller only learns success or failure here, since the response is parsed as the base
        // model with no typed payload.
        NetManager2.getInstance().request("flowBuyCard", param, url, BaseNetModel::class.java, successListener, errorListener)
    }

    //充值
    fun rechargeFlow(map: Map<String, Any>, successListener: NetManager2.SuccessListener<FlowBuyModel>, errorListener: NetManager2.ErrorListener) {
        //url
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/schoolAccount/Buy")
        val param = CloudUrlBuilder.get().addTokenParams(map.toMutableMap())
        //request
        Logger.log("log", "充值:url:$url $map")
        // The success listener's type must stay FlowBuyModel to match the Class argument, or the
        // parsed object and the listener disagree.
        NetManager2.getInstance().request("flowRecharge", param, url, FlowBuyModel::class.java, successListener, errorListener)
    }

    //立即充值点击记录
    fun recordFlowRechargeClick(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        //url
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/public/traffic/ClickNun")
        val param = CloudUrlBuilder.get().addTokenParams(map.toMutableMap())
        //request
        Logger.log("log", "立即充值点击记录:url:$url $map")
        // Both click counters, this one and countTeacherInviteClicks, expect only BaseNetModel
        // back, so their listeners get no payload beyond the base fields.
        NetManager2.getInstance().request("flowRechargeClick", param, url, BaseNetModel::class.java, successListener, errorListener)
    }

    //账单详情
    fun getFlowRecordDetail(map: Map<String, Any>, successListener: NetManager2.SuccessListener<FlowRecordInfoModel>, errorListener: NetManager2.ErrorListener) {
        //url
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/schoolAccount/GetInfo")
        val param = CloudUrlBuilder.get().addTokenParams(map.toMutableMap())
        //request
        Logger.log("log", "账单详情:url:$url $map")
        // Detail and list share the schoolAccount prefix but parse into different classes:
        // FlowRecordInfoModel for one record, FlowRecordListModel for the list below.
        NetManager2.getInstance().request("flowRecordGetInfo", param, url, FlowRecordInfoModel::class.java, successListener, errorListener)
    }

    //账单列表
    fun getFlowRecordList(map: Map<String, Any>, successListener: NetManager2.SuccessListener<FlowRecordListModel>, errorListener: NetManager2.ErrorListener) {
        //url
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/schoolAccount/List")
        val param = CloudUrlBuilder.get().addTokenParams(map.toMutableMap())
        //request
        Logger.log("log", "账单列表:url:$url $map")
        // Any paging or filter keys must already be in map, since this function adds nothing but
        // what addTokenParams puts in.
        NetManager2.getInstance().request("flowRecordList", param, url, FlowRecordListModel::class.java, successListener, errorListener)
    }

    //提现
    fun withdrawFlow(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        //url
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/SchoolCoupons/Withdrawal")
        // Unlike the other money calls, withdrawal sits under SchoolCoupons rather than
        // schoolAccount.
        val param = CloudUrlBuilder.get().addTokenParams(map.toMutableMap())
        //request
        Logger.log("log", "提现:url:$url $map")
        // Tag "flowWithdrawal" is distinct from every other tag in this object; keep tags unique
        // when adding calls, as each call here uses its own.
        NetManager2.getInstance().request("flowWithdrawal", param, url, BaseNetModel::class.java, successListener, errorListener)
    }

    //默认发票信息
    fun getDefaultInvoiceInfo(map: Map<String, Any>, successListener: NetManager2.SuccessListener<InvoiceDefaultInfoModel>, errorListener: NetManager2.ErrorListener) {
        //url
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/schoolInvoice/GetSchoolDataLog")
        val param = CloudUrlBuilder.get().addTokenParams(map.toMutableMap())
        //request
        Logger.log("log", "发票-校区发票默认信息:url:$url $map")
        // InvoiceDefaultInfoModel is parsed from the GetSchoolDataLog endpoint, so the path and
        // tag names differ from what the function name suggests.
        NetManager2.getInstance().request("getDefaultInvoiceInfo", param, url, InvoiceDefaultInfoModel::class.java, successListener, errorListener)
    }

    //可开发票列表
    fun getSchoolInvoiceLog(map: Map<String, Any>, successListener: NetManager2.SuccessListener<SchoolInvoiceModel>, errorListener: NetManager2.ErrorListener) {
        //url
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/schoolInvoice/GetSchoolInvoiceLog")
        val param = CloudUrlBuilder.get().addTokenParams(map.toMutableMap())
        //request
        Logger.log("log", "发票-校区可开发票列表:url:$url $map")
        // getSchoolInvoiceLog and getAppliedInvoiceLog both parse into SchoolInvoiceModel and
        // differ only in path (GetSchoolInvoiceLog vs GetSchoolToInvoiceLog) and tag, so one
        // listener type serves both lists.
        NetManager2.getInstance().request("getSchoolInvoiceLog", param, url, SchoolInvoiceModel::class.java, successListener, errorListener)
    }

    //已申请开发票列表
    fun getAppliedInvoiceLog(map: Map<String, Any>, successListener: NetManager2.SuccessListener<SchoolInvoiceModel>, errorListener: NetManager2.ErrorListener) {
        //url
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/organization/schoolInvoice/GetSchoolToInvoiceLog")
        val param = CloudUrlBuilder.get().addTokenParams(map.toMutableMap())
        //request
        Logger.log("log", "发票-校区已申请开发票列表:url:$url $map")
        // Tag "getSchoolToInvoiceLog" follows the endpoint name, not the function name
        // getAppliedInvoiceLog.
        NetManager2.getInstance().request("getSchoolToInvoiceLog", param, url, SchoolInvoiceModel::class.java, successListener, errorListener)
    }

    //把文件地址绑定到网盘
    fun uploadCloudFile(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        //url
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/teaching/myCloud/UploadCloud")
        // Only the file address in map is sent to the cloud drive; no file bytes go through this
        // call.
        val param = CloudUrlBuilder.get().addTokenParams(map.toMutableMap())
        //request
        Logger.log("log", "把文件地址绑定到网盘 参数:url:$url $map")
        // Path doubles as tag, as in deleteCloudFile.
        NetManager2.getInstance().request("/v1.0.0/teaching/myCloud/UploadCloud", param, url, BaseNetModel::class.java, successListener, errorListener)
    }


    //网盘-上传多张图
    fun uploadCloudImages(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        //url
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/teaching/myCloud/UploadImage")
        val param = CloudUrlBuilder.get().addTokenParams(map.toMutableMap())
        //request
        Logger.log("log", "网盘-上传多张图 参数:url:$url $map")
        // Several images go in one request, packed into map by the caller; the reply is parsed
        // only as BaseNetModel.
        NetManager2.getInstance().request("/v1.0.0/teaching/myCloud/UploadImage", param, url, BaseNetModel::class.java, successListener, errorListener)
    }


    //出发邀请按钮次数统计
    fun countTeacherInviteClicks(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        //url
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/user/friend/ClickNum")
        // Shares the user/friend prefix with getInviteCodeInfo but returns only the base model.
        val param = CloudUrlBuilder.get().addTokenParams(map.toMutableMap())
        //request
        Logger.log("log", "出发邀请按钮次数统计:url:$url  $map")
        NetManager2.getInstance().request("teacherInviteClickNum", param, url, BaseNetModel::class.java, successListener, errorListener)
    }

    //获取邀请码详情页
    fun getInviteCodeInfo(map: Map<String, Any>, successListener: NetManager2.SuccessListener<MineInviteCodeInfoModel>, errorListener: NetManager2.ErrorListener) {
        //url
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/user/friend/GetUserInfo")
        val param = CloudUrlBuilder.get().addTokenParams(map.toMutableMap())
        //request
        Logger.log("log", "获取邀请码详情页:url:$url  $map")
        // MineInviteCodeInfoModel is the only typed payload among the user/friend calls.
        NetManager2.getInstance().request("teacherInviteGetInfo", param, url, MineInviteCodeInfoModel::class.java, successListener, errorListener)
    }

    //网盘-重命名
    fun renameCloudFile(map: Map<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        //url
        val url = CloudUrlBuilder.get().buildBgoUrl("/v1.0.0/teaching/myCloud/UpdateCloudName")
        val param = CloudUrlBuilder.get().addTokenParams(map.toMutableMap())
        //request
        Logger.log("log", "网盘-重命名 参数:url:$url $map")
        // Path doubles as tag again, so a rename of the endpoint must touch both string literals
        // here.
        NetManager2.getInstance().request("/v1.0.0/teaching/myCloud/UpdateCloudName", param, url, BaseNetModel::class.java, successListener, errorListener)
    }
}
