/*
 * Serializable named mission entry carrying an id and an integer coin amount.
 */
package com.brivotra.models

import java.io.Serializable

data class MCCoinDetailMissionModel(var id: Int, var name: String, var coin: Int): Serializable
