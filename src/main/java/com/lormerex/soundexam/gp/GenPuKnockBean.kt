/*
 * Serializable record of a Long time, an Int strength and an instrType string.
 */
package com.lormerex.soundexam.gp

import java.io.Serializable

class GenPuKnockBean:Serializable {
    var time: Long = 0
    var strength: Int = 0
    var instrType = ""
}
