package com.valtarex.model

import java.io.Serializable

/**
 * @ClassName:        EBUserUnRegist
 */
data class EBUserUnRegist(var event: String, var userId: String, var status: Int) :
    Serializable
