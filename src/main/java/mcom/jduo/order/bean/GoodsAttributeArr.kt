/*
 * Serializable record pairing one goods attribute name with its value and id.
 */
package mcom.jduo.order.bean

import java.io.Serializable

data class GoodsAttributeArr(
    val AttributeName: String,
    val AttributeValue: String,
    val Id: String
) : Serializable
