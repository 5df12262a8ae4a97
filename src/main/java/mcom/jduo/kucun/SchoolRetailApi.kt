/*
 * Wraps each remote endpoint of the stock and order module in one function with the same four
 * steps. Each function builds the full URL from a path with buildBgoUrl and passes the caller's
 * map through addTokenParams. It then writes a log line and hands everything to
 * NetManager2.request, together with a request name, the model class to parse into and the
 * caller's two listeners. The functions keep nothing between calls and return Unit, so the object
 * holds no state, and replies or failures reach the caller only through successListener or
 * errorListener. Calls whose reply has no dedicated model use BaseNetModel.
 */
package mcom.jduo.kucun

import com.valtarex.baseview.BaseNetModel
import com.valtarex.net.CloudUrlBuilder
import com.valtarex.net.NetManager2
import com.valtarex.net.NetManager2.ErrorListener
import com.zalrabex.bl.log.Logger
import mcom.jduo.kucun.bean.GoodsInfoModel
import mcom.jduo.kucun.bean.GoodsKuCunModel
import mcom.jduo.kucun.bean.GoodsRecordModel
import mcom.jduo.kucun.bean.OrderWaitListModel
import mcom.jduo.kucun.bean.SearchGoodsListModel
import mcom.jduo.kucun.bean.SearchGoodsNameModel
import mcom.jduo.kucun.bean.ShopSkuListModel
import mcom.jduo.kucun.bean.VerifySchoolOrderModel

/**
 * Declared as a Kotlin object, so all callers share one instance; each function fetches the
 * CloudUrlBuilder and NetManager2 instances anew on every call.
 */
object SchoolRetailApi {

    /**
     * Searches goods and parses the reply into SearchGoodsListModel. Like every function here, the
     * log line prints the caller's param, not the params returned by addTokenParams.
     */
    fun getGoodsList(param: Map<String, Any?>
                     , successListener: NetManager2.SuccessListener<SearchGoodsListModel>
                     , errorListener: ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/schoolRetail/GoodsList")
        val params = CloudUrlBuilder.getInstance().addTokenParams(param)
        Logger.print("log", "校区 非订单扫码出出库:url:$url  $param")
        NetManager2.getInstance().request("goodsList", params, url, SearchGoodsListModel::class.java, successListener, errorListener)
    }

    /**
     * Looks up goods details by barcode under the wholesale path rather than schoolRetail, and
     * parses the reply into GoodsInfoModel.
     */
    fun getGoodsDetailByBarcode(param: Map<String, Any?>
                     , successListener: NetManager2.SuccessListener<GoodsInfoModel>
                     , errorListener: ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/wholesale/GetGoodsDetailWithBarcode")
        val params = CloudUrlBuilder.getInstance().addTokenParams(param)
        Logger.print("log", "校区 扫码出入库校验条形码 获取商品详详情:url:$url  $param")
        NetManager2.getInstance().request("getGoodsDetailWithBarcode", params, url, GoodsInfoModel::class.java, successListener, errorListener)
    }

    /**
     * Asks ListBarcodeWithSkuId for the barcodes of a SKU and parses the reply into
     * ShopSkuListModel.
     */
    fun listBarcodeBySkuId(param: Map<String, Any?>
                     , successListener: NetManager2.SuccessListener<ShopSkuListModel>
                     , errorListener: ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/schoolRetail/ListBarcodeWithSkuId")
        val params = CloudUrlBuilder.getInstance().addTokenParams(param)
        Logger.print("log", "校区 获取商品的唯一码列表（等同于查看货架货位）:url:$url  $param")
        NetManager2.getInstance().request("listBarcodeWithSkuId", params, url, ShopSkuListModel::class.java, successListener, errorListener)
    }

    /**
     * Parses into SearchGoodsNameModel; the request name listGoodsName is singular, while the
     * function name is plural.
     */
    fun listGoodsNames(param: Map<String, Any?>
                         , successListener: NetManager2.SuccessListener<SearchGoodsNameModel>
                         , errorListener: ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/schoolRetail/ListGoodsName")
        val params = CloudUrlBuilder.getInstance().addTokenParams(param)
        Logger.print("log", "校区 非订单扫码出出库:url:$url  $param")
        NetManager2.getInstance().request("listGoodsName", params, url, SearchGoodsNameModel::class.java, successListener, errorListener)
    }

    /**
     * Parses the full goods listing into GoodsKuCunModel; this request name, like ListSchoolLog
     * below, starts with a capital letter, unlike most others here.
     */
    fun listSchoolGoods(param: Map<String, Any?>
                     , successListener: NetManager2.SuccessListener<GoodsKuCunModel>
                     , errorListener: ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/schoolRetail/ListSchoolGoods")
        val params = CloudUrlBuilder.getInstance().addTokenParams(param)
        Logger.print("log", "校区 校区全部货品:$url  $param")
        NetManager2.getInstance().request("ListSchoolGoods", params, url, GoodsKuCunModel::class.java, successListener, errorListener)
    }

    /**
     * Fetches the inbound and outbound log entries and parses them into GoodsRecordModel.
     */
    fun listSchoolLogs(param: Map<String, Any?>
                     , successListener: NetManager2.SuccessListener<GoodsRecordModel>
                     , errorListener: ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/schoolRetail/ListSchoolLog")
        val params = CloudUrlBuilder.getInstance().addTokenParams(param)
        Logger.print("log", "校区 校区出入库记录:$url  $param")
        NetManager2.getInstance().request("ListSchoolLog", params, url, GoodsRecordModel::class.java, successListener, errorListener)
    }

    /**
     * Shares OrderWaitListModel with listOrderOut, so one listener type can handle both the
     * waiting and the already-shipped order lists.
     */
    fun listWaitingOutBound(param: Map<String, Any?>
                     , successListener: NetManager2.SuccessListener<OrderWaitListModel>
                     , errorListener: ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/schoolRetail/ListWaitingOutBound")
        val params = CloudUrlBuilder.getInstance().addTokenParams(param)
        Logger.print("log", "校区 商品待出库列表:url:$url  $param")
        NetManager2.getInstance().request("listWaitingOutBound", params, url, OrderWaitListModel::class.java, successListener, errorListener)
    }

    /**
     * Same model as listWaitingOutBound but a different path and request name, OrderOutList and
     * orderOutList.
     */
    fun listOrderOut(param: Map<String, Any?>
                     , successListener: NetManager2.SuccessListener<OrderWaitListModel>
                     , errorListener: ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/schoolRetail/OrderOutList")
        val params = CloudUrlBuilder.getInstance().addTokenParams(param)
        Logger.print("log", "校区 商品已经出库列表:url:$url  $param")
        NetManager2.getInstance().request("orderOutList", params, url, OrderWaitListModel::class.java, successListener, errorListener)
    }

    /**
     * BaseNetModel::class.java is the raw class, because Kotlin cannot write a class literal for
     * BaseNetModel<*>; it pairs with SuccessListener<BaseNetModel<*>>.
     */
    fun orderOutWarehouse(param: Map<String, Any?>
                     , successListener: NetManager2.SuccessListener<BaseNetModel<*>>
                     , errorListener: ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/schoolRetail/OrderOutWareHouse")
        val params = CloudUrlBuilder.getInstance().addTokenParams(param)
        Logger.print("log", "校区 校区订单出库:url:$url  $param")
        NetManager2.getInstance().request("orderOutWareHouse", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * Unlike the other endpoints, the path starts with /v1.0.0/organization instead of /mall/v1,
     * although it goes through the same buildBgoUrl.
     */
    fun addSchoolToFenRun(param: Map<String, Any?>
                          , successListener: NetManager2.SuccessListener<BaseNetModel<*>>
                          , errorListener: ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/v1.0.0/organization/school/SchoolJoinDistribution")
        val params = CloudUrlBuilder.getInstance().addTokenParams(param)
        Logger.print("log", "校区加入分润系统:url:$url  $param")
        NetManager2.getInstance().request("schoolAddFenRun", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * Differs from orderSweepCodeIn only in path and request name: this one posts to
     * SchoolSweepCode with the name schoolSweepCode.
     */
    fun schoolSweepCodeIn(param: Map<String, Any?>
                         , successListener: NetManager2.SuccessListener<BaseNetModel<*>>
                         , errorListener: ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/schoolRetail/SchoolSweepCode")
        val params = CloudUrlBuilder.getInstance().addTokenParams(param)
        Logger.print("log", "校区 非订单扫码入库:url:$url  $param")
        NetManager2.getInstance().request("schoolSweepCode", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * Posts to OrderSchoolSweepCode with the request name schoolSweepCodeOrder; its parameters and
     * reply model match schoolSweepCodeIn.
     */
    fun orderSweepCodeIn(param: Map<String, Any?>
                         , successListener: NetManager2.SuccessListener<BaseNetModel<*>>
                         , errorListener: ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/schoolRetail/OrderSchoolSweepCode")
        val params = CloudUrlBuilder.getInstance().addTokenParams(param)
        Logger.print("log", "校区 订单扫码入库:url:$url  $param")
        NetManager2.getInstance().request("schoolSweepCodeOrder", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * Posts to SweepCodeOutbound; the reply is parsed only into BaseNetModel.
     */
    fun sweepCodeOutbound(param: Map<String, Any?>
                     , successListener: NetManager2.SuccessListener<BaseNetModel<*>>
                     , errorListener: ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/schoolRetail/SweepCodeOutbound")
        val params = CloudUrlBuilder.getInstance().addTokenParams(param)
        Logger.print("log", "校区 非订单扫码出出库:url:$url  $param")
        NetManager2.getInstance().request("sweepCodeOutbound", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * Posts to UpdateLog; its log text is the same as that of getGoodsList, listGoodsNames and
     * sweepCodeOutbound, so the URL in the log line is what tells these calls apart.
     */
    fun updateLog(param: Map<String, Any?>
                          , successListener: NetManager2.SuccessListener<BaseNetModel<*>>
                          , errorListener: ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/schoolRetail/UpdateLog")
        val params = CloudUrlBuilder.getInstance().addTokenParams(param)
        Logger.print("log", "校区 非订单扫码出出库:url:$url  $param")
        NetManager2.getInstance().request("updateLog", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * Posts to UpdateOrderOut under the request name updateOrderOut, with a BaseNetModel reply.
     */
    fun updateOrderOut(param: Map<String, Any?>
                      , successListener: NetManager2.SuccessListener<BaseNetModel<*>>
                      , errorListener: ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/schoolRetail/UpdateOrderOut")
        val params = CloudUrlBuilder.getInstance().addTokenParams(param)
        Logger.print("log", "生成条形码:url:$url  $param")
        NetManager2.getInstance().request("updateOrderOut", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * Sends the scanned code to SchoolSweepCodeCheck before a scan is accepted; the result comes
     * back as a BaseNetModel through the listeners.
     */
    fun verifyBarcode(param: Map<String, Any?>
                      , successListener: NetManager2.SuccessListener<BaseNetModel<*>>
                      , errorListener: ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/schoolRetail/SchoolSweepCodeCheck")
        val params = CloudUrlBuilder.getInstance().addTokenParams(param)
        Logger.print("log", "扫码校验唯一码是否被出库过:url:$url  $param")
        NetManager2.getInstance().request("verifyBarcode", params, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * Split across lines but follows the same four steps; the path is under WholeOrder, not
     * schoolRetail, and the reply is parsed into VerifySchoolOrderModel.
     */
    fun acceptWholesaleOrders(
        param: Map<String, Any?>,
        successListener: NetManager2.SuccessListener<VerifySchoolOrderModel>,
        errorListener: ErrorListener
    ) {
        val url =
            CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/WholeOrder/AcceptanceWholesaleOrders")
        val params = CloudUrlBuilder.getInstance().addTokenParams(param)
        Logger.print("log", "校区批发订单商品入库列表:url:$url  $param")
        NetManager2.getInstance().request(
            "acceptanceWholesaleOrders",
            params,
            url,
            VerifySchoolOrderModel::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * Posts to the goods Barcode path; its log text is the same as that of updateOrderOut, so the
     * URL in the log line is what tells the two apart.
     */
    fun createBarcode(param: Map<String, Any?>
                      , successListener: NetManager2.SuccessListener<BaseNetModel<*>>
                      , errorListener: ErrorListener) {
        val url = CloudUrlBuilder.getInstance().buildBgoUrl("/mall/v1/goods/Barcode")
        val params = CloudUrlBuilder.getInstance().addTokenParams(param)
        Logger.print("log", "生成条形码:url:$url  $param")
        NetManager2.getInstance().request("createGoodsBarcode", params, url, BaseNetModel::class.java, successListener, errorListener)
    }
}
