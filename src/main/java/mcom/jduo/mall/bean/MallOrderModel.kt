/*
 * Describes the order-list result as nested immutable data classes, with no logic of their own.
 * BaseNetModel carries a mutable list of DataBean, one per order. Each order holds its own
 * address, a school address and a list of Detail lines, and each address holds a Location or
 * LocationX.
 */
package mcom.jduo.mall.bean

import com.valtarex.baseview.BaseNetModel
import com.valtarex.model.GoodsAttributeArrBean
import java.io.Serializable

/**
 * Every nested class is Serializable, so the whole object graph can be written out. Values stored
 * in Any-typed fields, such as Courier's elements, must also be serializable at runtime.
 */
class MallOrderModel : BaseNetModel<MutableList<MallOrderModel.DataBean>>(), Serializable {

    data class DataBean(
        val AddressId: String, val AddressInfo: AddressInfo, val AppId: String,
        val CompletionAt: Int, val Courier: List<Any>, val CreateAt: Int, val CustomerRemarks: String,
        val Detail: List<Detail>, val Id: String, val OrderStatus: Int, val OutTradeNo: String, val PayUserId: String,
        val PayUserName: String, val ReceivingAt:Int, val RefundAt: Int,
        val RefundReason: String, val Remarks: String, val SchoolAddressInfo: SchoolAddressInfo, val SchoolId: String
        , val SellerId: String, val SendAt: Int, val SingleStatus: Int, val Status: Int, val StudentSchoolId: String
        , val SubUserId: String, val SubUserName: String, val TotalCommission: String, val TotalFreight: Int,
        val TotalGoodsMoney: Double, val TotalMoney: Double, val TradeNo: String, val UpdateAt: Int
    ): Serializable

    data class AddressInfo(
        val Address: String, val Area: String, val City: String, val CreateAt: Int, val Id: String,
        val IsDefault: Int, val IsSchool: Int, val Location: Location, val Name: String, val Phone: String, val Province: String,
        val SchoolId: String, val Status: Int, val UpdateAt: Int, val UserId: String
    ): Serializable

    /**
     * Only RetailPrice is numeric; Commission, Freight and WholesalePrice are strings and must be
     * parsed before arithmetic.
     */
    data class Detail(
        val Commission: String, val Freight: String, val GoodsAttributeArr: List<GoodsAttributeArrBean>, val GoodsId: String,
        val GoodsName: String, val Image: String, val IsComment: Int,val IsStock: Int, val Num: Int,
        val RetailPrice: Double, val SkuId: String, val WholesalePrice: String
    ): Serializable

    data class SchoolAddressInfo(
        val Distance: Int, val GenusName: String, val GenusSchoolId: String,
        val Location: LocationX, val SendName: String, val SendSchoolId: String
    ): Serializable

    data class Location(val coordinates: MutableList<Double>, val type: String):Serializable

    /**
     * Unlike Location, coordinates is untyped here, so callers must check its runtime type before
     * use.
     */
    data class LocationX(val coordinates: Any, val type: String):Serializable
}
