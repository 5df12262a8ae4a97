/*
 * Bundles a sorted string list with feshList and dayList entries into one Serializable value.
 */
package com.brivotra.models

import java.io.Serializable
import java.util.ArrayList

data class MCMissionModel(
    var sortedList: ArrayList<String>,
    var feshList: ArrayList<MCMFeshModel>,
    var dayList: ArrayList<MCMDayModel>
) : Serializable
