/*
 * Serializable holder pairing a nullable id with a nullable name.
 */
package com.melnodex.modulestu.models

import java.io.Serializable

data class ClassListItemCommonModel(
    var id: String?=null,
    var name: String?=null
): Serializable
