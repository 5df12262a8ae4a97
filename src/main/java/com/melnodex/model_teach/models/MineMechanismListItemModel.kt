/*
 * Groups one mechanism's ids and names with a nullable list of MineMechanismItemSchoolModel
 * entries; every field defaults to null.
 */
package com.melnodex.model_teach.models

import java.io.Serializable

data class MineMechanismListItemModel(
    var Id: String? = null,
    var MechanismId: String? = null,
    var MechanismName: String? = null,
    var MechanismNickName: String? = null,
    var Schools: ArrayList<MineMechanismItemSchoolModel>? = null

) :
    Serializable
