/*
 * Mutable serializable holder of five String fields, each empty by default.
 */
package com.melnodex.modulestu.models

import java.io.Serializable

class EBDKBean : Serializable {
    var event = ""
    var teacherId = ""
    var teacherName = ""
    var reason = ""
    var bmType = ""
}
