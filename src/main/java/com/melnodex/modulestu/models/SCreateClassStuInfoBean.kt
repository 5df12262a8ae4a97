/*
 * Serializable pair of String ids, both empty by default.
 */
package com.melnodex.modulestu.models

import java.io.Serializable

data class SCreateClassStuInfoBean(
    var UserId: String = "",
    var AccountId: String = ""
) : Serializable
