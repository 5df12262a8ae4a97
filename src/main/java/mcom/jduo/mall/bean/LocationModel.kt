package mcom.jduo.mall.bean

import java.io.Serializable

/**
 * An address's point as NewAddressActivity sends and reads it: type "Point", coordinates longitude
 * first, then latitude.
 */
data class LocationModel(val type: String?, val coordinates: List<Double>?) : Serializable
