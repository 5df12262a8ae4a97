/*
 * Wraps several HTTP calls to the order and school backends in one singleton object. Every method
 * follows the same steps. It turns a fixed path into a full URL with CloudUrlBuilder.buildBgoUrl,
 * passes the caller's map through addTokenParams, and hands the result to NetManager2.request. The
 * request also gets a per-call string key and the class the response is read into. The methods
 * share no state and can be called in any order, and results come back only through the two
 * listeners.
 */
package mcom.jduo.v2

import com.valtarex.baseview.BaseNetModel
import com.valtarex.net.CloudUrlBuilder
import com.valtarex.net.NetManager2
import com.zalrabex.bl.log.Logger
import mcom.jduo.order.bean.CampusOrderBean
import mcom.jduo.order.bean.DaiFuOrderBean
import mcom.jduo.order.bean.DealStuOrderBean
import mcom.jduo.order.bean.PayInfoModel
import mcom.jduo.order.bean.TeacherModel

/**
 * 订单相关接口
 */
object OrderApi {

    /**
     * 支付接口
     * @param map 支付参数
     */
    fun payOrder(map: MutableMap<String, Any>, successListener: NetManager2.SuccessListener<PayInfoModel>, errorListener: NetManager2.ErrorListener) {
        // The log line below prints the map as the caller passed it, while the request sends
        // realParams, the map returned by addTokenParams.
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/WholeOrder/PayAdd")
        val realParams = CloudUrlBuilder.getInstance().addTokenParams(map)
        Logger.info("log", "订单支付:$url  $map")
        // The first argument is a string key that is different in each method of this object, and
        // PayInfoModel::class.java tells request which type to produce for successListener.
        NetManager2.getInstance().request("orderPayInfo", realParams, url, PayInfoModel::class.java, successListener, errorListener)
    }

    fun listMineOrders(map: MutableMap<String, Any>, successListener: NetManager2.SuccessListener<CampusOrderBean>, errorListener: NetManager2.ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/WholeOrder/ListOrder")
        val realParams = CloudUrlBuilder.getInstance().addTokenParams(map)
        Logger.info("log", "订单列表:$url  $map")
        NetManager2.getInstance().request("getMineOrderList", realParams, url, CampusOrderBean::class.java, successListener, errorListener)
    }

    fun getOrderInfo(map: MutableMap<String, Any>, successListener: NetManager2.SuccessListener<DaiFuOrderBean>, errorListener: NetManager2.ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/WholeOrder/GetOrderInfo")
        val realParams = CloudUrlBuilder.getInstance().addTokenParams(map)
        Logger.info("log", "获取订单详情:$url  $map")
        NetManager2.getInstance().request("getOrderInfo", realParams, url, DaiFuOrderBean::class.java, successListener, errorListener)
    }

    /**
     * 确认收货
     */
    fun confirmReceipt(map: MutableMap<String, Any>, successListener: NetManager2.SuccessListener<BaseNetModel<*>>, errorListener: NetManager2.ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/WholeOrder/ConfirmReceipt")
        val realParams = CloudUrlBuilder.getInstance().addTokenParams(map)
        Logger.info("log", "确认收货:$url  $map")
        // The raw BaseNetModel class is passed because a Kotlin class literal cannot carry a type
        // argument, and the listener is declared with BaseNetModel<*> to match it.
        NetManager2.getInstance().request("confirmReceipt", realParams, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 接单-查询详情
     */
    fun receiveStuOrderInfo(map: MutableMap<String, Any>, successListener: NetManager2.SuccessListener<DealStuOrderBean>, errorListener: NetManager2.ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/RetailOrder/ReceivingOrdersInfo")
        val realParams = CloudUrlBuilder.getInstance().addTokenParams(map)
        Logger.info("log", "接单详情:$url  $map")
        NetManager2.getInstance().request("receiveStuOrderInfo", realParams, url,DealStuOrderBean::class.java, successListener, errorListener)
    }

    /**
     * 查询出校长或负责人
     */
    fun getPersonWithSchoolId(map: MutableMap<String, Any>, successListener: NetManager2.SuccessListener<TeacherModel>, errorListener: NetManager2.ErrorListener) {
        // Unlike the other paths here, this one is not under /mall/v1 but under the
        // organization/school prefix, yet it still goes through buildBgoUrl and addTokenParams.
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/v1.0.0/organization/school/GetPersonWithSchoolId")
        val realParams = CloudUrlBuilder.getInstance().addTokenParams(map)
        Logger.info("log", "查询出校长和负责人:$url  $map")
        NetManager2.getInstance().request("getPersonWithSchoolId", realParams, url, TeacherModel::class.java, successListener, errorListener)
    }
}
