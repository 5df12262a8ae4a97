/*
 * Holds contract, license, identity-card and school details as one mutable, serializable data
 * class. Every field except contractInfo has an empty, zero or empty-list default. Java
 * serialization also needs ContractInfoBean to be serializable.
 */
package com.valtarex.bean

import com.valtarex.model.ContractInfoBean

import java.io.Serializable

data class JmAuthBean(
    var contractInfo: ContractInfoBean,
    var teachCategory: MutableList<String>? = mutableListOf(),
    var licenseImage: String = "",
    var operateEntity: String = "",
    var operateEntityType: String = "",
    var operateEntityAddr: String = "",
    var idCard: String = "",
    var idCardFace: String = "",
    var idCardRear: String = "",
    var idCardInHand: String = "",
    var schoolCreate: Long = 0,
    var schoolArea: Int = 0,
    var address: String = "",
    var userName: String = "",
    var jmType: Int = 0
) : Serializable
