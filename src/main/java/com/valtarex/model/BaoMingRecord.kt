/*
 * Serializable count, defaulting to 1, plus a Long unit price.
 */
package com.valtarex.model

import java.io.Serializable

data class BaoMingRecord(
    var courseNum: Int = 1,
    var unitPrice: Long = 0
) : Serializable
