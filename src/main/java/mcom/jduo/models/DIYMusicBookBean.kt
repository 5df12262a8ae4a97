/*
 * Serializable entry describing one file at a list position, with every string defaulting to
 * empty.
 */
package mcom.jduo.models

import java.io.Serializable

class DIYMusicBookBean : Serializable {

    var listPosition = 0
    var listType: String = ""
    var fileName: String = ""
    var fileType: String = ""
    var fileLocalPath: String = ""

}
