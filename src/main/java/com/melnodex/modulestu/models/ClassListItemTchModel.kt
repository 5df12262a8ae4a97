/*
 * Serializable record of nullable String fields that all default to null, including Sex.
 */
package com.melnodex.modulestu.models

import java.io.Serializable

data class ClassListItemTchModel(
    var Id: String?=null,
    var Name: String?=null,
    var HeaderImage: String?=null,
    var IdCard: String?=null,
    var Sex: String?=null,
    var Phone: String?=null
): Serializable
