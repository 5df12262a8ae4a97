/*
 * Holds one school entry, with the user's role name and a QR code URL, as a Serializable object.
 */
package com.melnodex.model_teach.models

import java.io.Serializable

data class MineMechanismItemSchoolModel(
    var SchoolId: String? = null,
    var Name: String? = null,
    var RoleName: String? = null,
    var QrCodeUrl: String? = null
) :
    Serializable
