/*
 * Serializable location record holding coordinates, address text, tag and region names; every
 * field starts at zero or empty.
 */
package mcom.jduo.mall.bean

import java.io.Serializable

internal class PoiAddressModel : Serializable {
    var latitude: Double = 0.0 //纬度
    var longitude: Double = 0.0 //经度
    var address: String = "" //详细地址
    var key: String = ""
    var Id: String = ""
    var tag: String = "" //标签
    var uid: String = ""
    var province: String = ""
    var city: String = ""
    var area: String = ""
    var country: String = ""
}
