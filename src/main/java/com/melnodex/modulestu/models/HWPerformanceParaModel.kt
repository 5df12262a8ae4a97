/*
 * Serializable record with nullable Id and Name, where MaxScore defaults to 1 and Score to 0.
 */
package com.melnodex.modulestu.models

import java.io.Serializable

data class HWPerformanceParaModel(
    var Id: String?=null,
    var Name: String?=null,
    var MaxScore: Int=1,
    var Score: Int=0
): Serializable
