/*
 * Shared constants: two numeric ids paired with string keys, and one further key.
 */
package com.brivotra.constants

class MineConstants {
    companion object {

        val feshId = 1

        val feshKey = "mcm_fesh"

        val dayId = 2

        val dayKey = "mcm_day"

        val chargeNumKey="chargeNum"
    }
}
