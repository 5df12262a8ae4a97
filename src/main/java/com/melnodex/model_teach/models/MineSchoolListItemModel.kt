/*
 * Combines one mechanism and one school into a single flat row, with the mechanism fields of
 * MineMechanismListItemModel next to the school fields of MineMechanismItemSchoolModel; all fields
 * default to null.
 */
package com.melnodex.model_teach.models

import java.io.Serializable

data class MineSchoolListItemModel(
    var id: String? = null,
    var MechanismId: String? = null,
    var MechanismName: String? = null,
    var MechanismNickName: String? = null,
    var SchoolId: String? = null,
    var SchoolName: String? = null,
    var RoleName: String? = null,
    var QrCodeUrl: String? = null
) :
    Serializable
