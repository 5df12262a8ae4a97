/*
 * Holds two fixed type numbers and three storage key strings in a companion object, read through
 * getters. Nothing here reassigns them after initialization.
 */
package com.brivotra.config

class MineConfig {

    companion object {
        private var feshType: Int = 1
        private var feshKey: String = "mcm_fesh"
        private var dayType: Int = 2
        private var dayKey: String = "mcm_day"
        private var chargeNumKey: String = "chargeNum"

        fun getFeshType() = feshType
        fun getFeshKey() = feshKey

        fun getDayType() = dayType
        fun getDayKey() = dayKey

        fun getChargeNumKey() = chargeNumKey
    }
}
