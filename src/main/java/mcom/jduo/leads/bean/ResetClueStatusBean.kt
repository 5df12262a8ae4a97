/*
 * Holds the mutable state of one clue status step: step, label and button tags, a status code, a
 * date kept both as a Long and as a string, and display strings, all in a Serializable object.
 */
package mcom.jduo.leads.bean

import java.io.Serializable

class ResetClueStatusBean : Serializable {
    var stepTag = 0/*第几步骤*/
    var itemTag = 0/*当前标签状态*/
    var btnTag = 0/*第几个按钮*/
    var status = 0
    var date: Long = 0
    var dateStr = ""
    var dataListTag = ""
    var dataTag = ""
    var showStr1 = ""
    var showStr2 = ""
    var stepPid = ""
    var stepPidName = ""
    var audiId = ""
}
