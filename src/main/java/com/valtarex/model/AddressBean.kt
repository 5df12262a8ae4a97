/*
 * Serializable address holder whose country starts at a fixed default and whose location is
 * optional.
 */
package com.valtarex.model

import java.io.Serializable

class AddressBean : Serializable {
    var country: String = "中国"
    var province: String = ""
    var city: String = ""
    var area: String = ""
    var address: String = ""
    var location: LocationBean? = null
}
