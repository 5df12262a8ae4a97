/*
 * Holds one user record as a serializable data class with mutable, defaulted fields, and adds
 * mEquals to compare two records field by field, logging the first pair of values that differs.
 */
package com.valtarex.model

import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.CommonUtils
import java.io.Serializable

data class LocalDbUserModel (var uid: String = "",
                             var name: String = "",
                             var portrait:String = "",
                             var grade:String = "",
                             var gender: String = "",
                             var type: String = "",
                             var status: Int = 0,
                             var markName: String = ""
): Serializable {

    /**
     * Checks six fields in a fixed order and returns false at the first one
     * CommonUtils.isEqualOrBothEmpty rejects. status and markName are never compared, so two
     * records that differ only in those fields count as equal.
     */
    fun mEquals(model: LocalDbUserModel?): Boolean {

        if (model != null) {

            // Each check logs the argument's value before this instance's value.
            if (CommonUtils.isEqualOrBothEmpty(model.uid, uid).not()) {
                Logger.logInfo(model.uid + " 不同 " + uid)
                return false
            }
            if (CommonUtils.isEqualOrBothEmpty(model.name, name).not()) {
                Logger.logInfo(model.name + " 不同 " + name)
                return false
            }
            if (CommonUtils.isEqualOrBothEmpty(model.portrait, portrait).not()) {
                Logger.logInfo(model.portrait + " 不同 " + portrait)
                return false
            }
            if (CommonUtils.isEqualOrBothEmpty(model.grade, grade).not()) {
                Logger.logInfo(model.grade + " 不同 " + grade)
                return false
            }
            if (CommonUtils.isEqualOrBothEmpty(model.gender, gender).not()) {
                Logger.logInfo(model.gender + " 不同 " + gender)
                return false
            }
            if (CommonUtils.isEqualOrBothEmpty(model.type, type).not()) {
                Logger.logInfo(model.type + " 不同 " + type)
                return false
            }
        } else {
            // A null argument never matches.
            return false
        }
        // Reached only when all six compared fields passed.
        return true
    }
}
