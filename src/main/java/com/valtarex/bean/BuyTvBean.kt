/*
 * Wraps a ContractInfoBean together with price, quantity, cost and address fields in one mutable
 * Serializable data class.
 */
package com.valtarex.bean

import com.valtarex.model.ContractInfoBean
import java.io.Serializable

/**
 * Every field except contractInfo has a default of zero or an empty string, so contractInfo is the
 * only required argument.
 */
data class BuyTvBean(var contractInfo: ContractInfoBean, var hPrice: Long = 0, var sPrice: Long = 0,
                     var month: Long = 0, var needCost: String = "", var realCost: String = "",
                     var costDesc: String = "", var oneCost: String = "", var buyNum: Int = 0, var address: String = ""
                      ): Serializable
