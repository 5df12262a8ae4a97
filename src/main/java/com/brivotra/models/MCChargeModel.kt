/*
 * Serializable charge option pairing a coin amount with its price and unit.
 */
package com.brivotra.models

import java.io.Serializable

data class MCChargeModel(var id: Int, var coinNum: Float, var price: Float, var unit: String): Serializable
