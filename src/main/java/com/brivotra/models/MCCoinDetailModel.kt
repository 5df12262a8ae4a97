/*
 * Serializable coin detail entry holding a Long time and its mission list.
 */
package com.brivotra.models

import java.io.Serializable

data class MCCoinDetailModel(var id: Int, var time: Long, var missionList: ArrayList<MCCoinDetailMissionModel>): Serializable
