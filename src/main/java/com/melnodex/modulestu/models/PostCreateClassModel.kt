/*
 * Collects the choices made while creating a class: course details, teacher and students, a
 * timetable and a class name. The timetable is a two-level map from an outer key to cell IDs to
 * slots. addTT builds each cell ID, cancelTT takes one back to remove a slot, and checkStats uses
 * one to skip the slot being tested. Each clear method resets one group of fields and returns the
 * same object, so the calls can be chained.
 */
package com.melnodex.modulestu.models

import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.CommonUtils
import java.io.Serializable

class PostCreateClassModel:Serializable {
    var categoryName: String = ""
    var courseId: String = ""
    var courseName: String = ""
    var courseMaxNum: Int = 0
    var courseDuration: Int = 0
    var slcTch: STchUserModel? = null
    var className: String = ""
    var slcGW: STchUserModel? = null
    var classStu: ArrayList<SStuClassModel>? = null
    var classTTMap: HashMap<String, HashMap<String, ClassTimeTableModel>?> = HashMap()
    var pkList: ArrayList<ClassTimeTableModel> = ArrayList()
    /**
     * Counts slots across every inner map and skips null ones; for example, two outer keys holding
     * 3 and 2 slots give 5.
     */
    fun getSlcNum(): Int {
        var n = 0
        if (!classTTMap.isEmpty()) {
            for (map in classTTMap.values) {
                if (map != null && !map.isEmpty()) {
                    n += map.size
                }
            }
        }
        return n
    }

    fun getTT(key: String): HashMap<String, ClassTimeTableModel>? {
        if (classTTMap.containsKey(key)) {
            return classTTMap[key]
        }
        return null
    }

    /**
     * Joins the key and the start time, so "A" and 900 give "A,900"; a null time yields "A,null".
     */
    fun getCellID(key: String, l: Long?): String {
        return "$key,$l"
    }

    /**
     * A slot with the same key and start time replaces the earlier one, and the returned cell ID
     * is the ck that cancelTT expects.
     */
    fun addTT(key: String, value: ClassTimeTableModel): String {
        val cellID = getCellID(key, value.StartTime)
        if (classTTMap.containsKey(key)) {
            val point = classTTMap[key]
            point?.put(cellID, value)
        } else {
            val point = HashMap<String, ClassTimeTableModel>()
            point.put(cellID, value)
            classTTMap.put(key, point)

        }
        return cellID
    }

    fun cancelTT(pk: String, ck: String) {
        if (classTTMap.containsKey(pk)) {
            val point = classTTMap[pk]
            if (point != null && point.containsKey(ck)) {
                point.remove(ck)
                Logger.logInfo("已移除 $pk 中的 $ck")
            }
        }
    }

    fun clearFirst():PostCreateClassModel {
        categoryName = ""
        courseId = ""
        courseName = ""
        courseMaxNum = 0
        courseDuration = 0
        return this
    }

    fun clearSecond():PostCreateClassModel {
        slcTch= null
        classStu= null
        slcGW= null
        return this
    }

    /**
     * Removes every timetable slot but leaves pkList as it is.
     */
    fun clearThread(): PostCreateClassModel {
        classTTMap.clear()
        return this
    }

    fun clearFour():PostCreateClassModel {
        className=""
        return this
    }

    /**
     * Returns the first slot, other than the one stored under cellId, whose open interval overlaps
     * timeFrom to timeTo, or null if none does. Given a slot from 10 to 12, the range 11 to 13
     * matches. The range 12 to 13 does not, because touching ends are not a clash.
     */
    fun checkStats(timeFrom: Long, timeTo: Long, cellId: String): ClassTimeTableModel? {
        if (!classTTMap.isEmpty()) {
            for (map1 in classTTMap.values) {
                if (map1 != null&& !map1.isEmpty()) {
                    for (entry in map1.entries) {
                        if(!CommonUtils.isEqualOrBothEmpty(entry.key,cellId)) {
                            val v = entry.value
                            if (v != null) {
                                if (timeFrom > v.StartTime && timeFrom < v.EndTime) {
                                    return v
                                }
                                if (timeTo > v.StartTime && timeFrom < v.EndTime) {
                                    return v
                                }
                            }
                        }
                    }

                }
            }
            return null
        } else {
            return null
        }

    }

}
