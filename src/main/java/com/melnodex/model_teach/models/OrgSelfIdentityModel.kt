/*
 * Serializable pair of a name, empty by default, and a required ident.
 */
package com.melnodex.model_teach.models

import java.io.Serializable

data class OrgSelfIdentityModel(
    /**
     * 名称
     */
    var name: String = "",

    var ident: String
) : Serializable
